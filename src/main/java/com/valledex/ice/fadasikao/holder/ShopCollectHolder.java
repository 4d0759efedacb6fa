/*
 * Binds one collected shop to a row with its logo, name and product count, using fallback text
 * when fields are empty. initView inflates the row and finds its views plus the two public
 * buttons, whose actions are left to the owning list code. refreshView fills the views from
 * getData(), so initView must run first.
 */
package com.valledex.ice.fadasikao.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.UIUtils;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.bean.ShopCollect;
import com.squareup.picasso.Picasso;

/**
 * Description: 商家收藏holder
 */
public class ShopCollectHolder extends BaseHolder<ShopCollect.ShopDetail> {
    private ImageView iv_left_product_image;
    private TextView tv_shop_name;
    private TextView tv_count;//宝贝数量
    private ShopCollect.ShopDetail sd;//数据类
    /**
     * Both buttons are public and get no listeners here, so the delete and visit-shop actions are
     * attached by the owner.
     */
    public Button bt_delete;
    public Button bt_go_shop;

    @Override
    public void refreshView() {
        sd = getData();
        Picasso.with(BaseApplication.getInstance()).load(
        ""+ sd.getShop_logo())
                .placeholder(R.mipmap.fdsk_defult_image_logo).error(R.mipmap.fdsk_defult_image_logo).into(iv_left_product_image);

        // A null or empty shop name falls back to a fixed name string.
        if(TextUtils.isEmpty(sd.getShop_name())){
            tv_shop_name.setText("政法司考");
        }else{
            tv_shop_name.setText(sd.getShop_name());
        }
        // product_num is a String; null or empty shows a count of 0, while e.g. "8" shows
        // "全部宝贝：8".
        if(TextUtils.isEmpty(sd.getProduct_num())){
            tv_count.setText("全部宝贝：0");
        }else{
            tv_count.setText("全部宝贝：" + sd.getProduct_num());
        }



    }

    @Override
    public View initView() {
        View view = UIUtils.inflate(R.layout.fdsk_myself_shop_collect_item);
        iv_left_product_image = (ImageView) view.findViewById(R.id.iv_left_product_image);
        tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        bt_delete = (Button) view.findViewById(R.id.bt_delete);
        bt_go_shop = (Button) view.findViewById(R.id.bt_go_shop);
        return view;
    }
}
