/*
 * Binds one free video item to a list row showing a selection checkbox, cover image, title and
 * video count. It fills the same fields as the cache row but uses its own layout and has no
 * download progress widgets. initView inflates the row and caches its child views. refreshView
 * reads getData() and fills them, so it assumes initView has run.
 */
package com.valledex.ice.fadasikao.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.UIUtils;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.bean.FreeVideo;
import com.squareup.picasso.Picasso;

/**
 * Description: 免费视频viewholder
 */
public class FreeVideoHolder extends BaseHolder<FreeVideo.FreeVideoItems> {
    private TextView tv_product_title;//标题
    private TextView tv_price;//视频数量
    private ImageView iv_left_product_image;//视频封面
    private FreeVideo.FreeVideoItems fvi;//数据类

    private RelativeLayout rl_product;
    /**
     * Public so the list owner can reach the checkbox; refreshView resets its state from isSelect
     * on every call.
     */
    public CheckBox cb_settle_accounts_shop;
    @Override
    public void refreshView() {
        fvi = getData();
        // Setting the checkbox in both branches clears any state left over from a reused row.
        if (fvi.isSelect()){
            cb_settle_accounts_shop.setChecked(true);
        }else {
            cb_settle_accounts_shop.setChecked(false);
        }

        // A null or empty path means no image request is made and the default icon is shown.
        if(TextUtils.isEmpty(fvi.getPic_path())){
            iv_left_product_image.setImageResource(R.mipmap.fdsk_icon_defut_video);
        }else{
            Picasso.with(BaseApplication.getInstance()).load(
                    fvi.getPic_path())
                    .placeholder(R.mipmap.fdsk_icon_defut_video).error(R.mipmap.fdsk_icon_defut_video).into(iv_left_product_image);
        }

        tv_product_title.setText(fvi.getTitle());//名称
        //视频数量
        tv_price.setText(fvi.getVideo_num()+"个视频");
    }

    @Override
    public View initView() {
        View view = UIUtils.inflate(R.layout.fdsk_myself_my_video_item);

        rl_product = (RelativeLayout) view.findViewById(R.id.rl_product);
        cb_settle_accounts_shop = (CheckBox) view.findViewById(R.id.cb_settle_accounts_shop);
        iv_left_product_image = (ImageView) view.findViewById(R.id.iv_left_product_image);
        tv_product_title = (TextView) view.findViewById(R.id.tv_product_title);
        tv_price = (TextView) view.findViewById(R.id.tv_price);

        return view;
    }
}
