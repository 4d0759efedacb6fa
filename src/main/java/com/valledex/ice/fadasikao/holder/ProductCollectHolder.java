/*
 * Binds one collected product to a row with an image, title and price, and opens
 * ProductDetailsActivity when the row is tapped. refreshView reads getData() and installs a fresh
 * click listener that sends the sku and skn ids. It then loads the image with Picasso and formats
 * the sell price to two decimals. bt_delete is only located here; what it does is left to outside
 * code.
 */
package com.valledex.ice.fadasikao.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valledex.ice.fadasikao.Activity.ProductDetailsActivity;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.UIUtils;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.bean.ProductCollect;
import com.squareup.picasso.Picasso;

/**
 * Description: 商品收藏holder
 */
public class ProductCollectHolder extends BaseHolder<ProductCollect.ProductCollectDetail> {
    private TextView tv_product_title;//标题
    private TextView tv_price;//价格
    private ImageView iv_left_product_image;//商品图片
    private ProductCollect.ProductCollectDetail pcd;//数据类
    /**
     * Public and given no listener here, so the delete action is wired by whoever owns the holder.
     */
    public Button bt_delete;
    private RelativeLayout rl_product;
    @Override
    public void refreshView() {
        pcd = getData();


        // A new listener is set on each refresh; it reads the pcd field at click time, and
        // refreshView has just set that field to the current item.
        rl_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(BaseApplication.getContext(), ProductDetailsActivity.class);
                // Prefixing with "" makes sku a String extra whatever type getSku_id returns.
                intent.putExtra("sku","" + pcd.getSku_id());
                intent.putExtra("skn", pcd.getSkn_id());
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context rather than from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApplication.getContext().startActivity(intent);
            }
        });
        Picasso.with(BaseApplication.getInstance()).load(
        ""+ pcd.getPic())
                .placeholder(R.mipmap.fdsk_defult_image_logo).error(R.mipmap.fdsk_defult_image_logo).into(iv_left_product_image);


        tv_product_title.setText(pcd.getTitle());//名称
        //价格
        String price = pcd.getSell_price();
        // A null or empty price shows as 0.00; any other value must parse with Double.valueOf,
        // e.g. "12.5" displays as "¥ 12.50".
        Double priceD = null;
        if(!TextUtils.isEmpty(price)) {
            priceD  = Double.valueOf(price);
        }else{
            priceD = 0.0;
        }
        // String.format uses the default locale, so the decimal separator follows the device
        // locale.
        tv_price.setText("¥ "+ String.format("%.2f",priceD));
    }

    @Override
    public View initView() {
        View view = UIUtils.inflate(R.layout.fdsk_myself_product_collect_item);
        rl_product = (RelativeLayout) view.findViewById(R.id.rl_product);
        iv_left_product_image = (ImageView) view.findViewById(R.id.iv_left_product_image);
        tv_product_title = (TextView) view.findViewById(R.id.tv_product_title);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        bt_delete = (Button) view.findViewById(R.id.bt_delete);
        return view;
    }
}
