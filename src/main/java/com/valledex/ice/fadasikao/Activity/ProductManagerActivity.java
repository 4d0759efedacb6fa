/*
 * Shows the shop's header card (name, level value, logo and level badge) from the user info cached
 * in the application, using default text or images when a field is empty. It also routes taps on
 * four menu entries to other screens. OnActCreate sets the title, binds the views, then fills
 * them, so initView must run before initData. Clicks reach OnViewClick through the setViewClick
 * registrations.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.bean.QingChunUser;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

/**
 * function:商品管理
 *
 */
public class ProductManagerActivity extends BaseActivity {
    private TextView tv_name;
    private TextView tv_level;
    private View view;
    private CircleImageView civ_shop_head;
    private ImageView imageView_levelimg;

    @Override
    public int getLayout() {
        return R.layout.fdsk_activtiy_pm;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        setTitle("商品管理");
        initView();
        initData();
    }

    private void initView() {
        // The header widgets are looked up inside the storenews view, not from the activity root.
        view = this.findViewById(R.id.storenews);
        tv_name = (TextView) view.findViewById(R.id.tvname_storenews);
        tv_level = (TextView) view.findViewById(R.id.tv_integration);
        civ_shop_head = (CircleImageView)view.findViewById(R.id.civ_storenews);
        imageView_levelimg = (ImageView)view.findViewById(R.id.iv_levelimg);
        // Each id registered here needs a matching case in OnViewClick, or the tap does nothing.
        this.setViewClick(R.id.csi_proclass);
        this.setViewClick(R.id.csi_magapro);
        this.setViewClick(R.id.csi_saleapro);
        this.setViewClick(R.id.csi_addpro);
    }

    private void initData() {
        // Expects the application to already hold user info; each empty field falls back to a
        // fixed value.
        QingChunUser userinfo = BaseApplication.getInstance().getUserinfo();
        if(TextUtils.isEmpty(userinfo.getShop_name())){
            tv_name.setText("佚名小店");
        }else{
            tv_name.setText(userinfo.getShop_name());
        }

        if(TextUtils.isEmpty(userinfo.getGroup_level())){
            // The level value follows the "积分" label; an empty value shows 0.
            tv_level.setText("积分：0");
        }else{
            tv_level.setText("积分："+userinfo.getGroup_level());
        }

        // An empty logo URL shows the default head, while a URL that fails to load shows the
        // classify image instead.
        if(TextUtils.isEmpty(userinfo.getShop_logo())){
            civ_shop_head.setImageResource(R.mipmap.fdsk_ic_default_head);
        }else{
            Picasso.with(this).load(userinfo.getShop_logo()).placeholder(R.mipmap.fdsk_classify_item).error(R.mipmap.fdsk_classify_item).into(civ_shop_head);
        }

        if(TextUtils.isEmpty(userinfo.getLevel_pic())){
            imageView_levelimg.setImageResource(R.mipmap.fdsk_level_icon);
        }else{
            Picasso.with(this).load(userinfo.getLevel_pic()).placeholder(R.mipmap.fdsk_level_icon).error(R.mipmap.fdsk_level_icon).into(imageView_levelimg);
        }

    }

    @Override
    public void OnViewClick(View v) {
        Intent intent = null;
        // Both storage entries open ProductStorageActivity and differ only in the "product" extra:
        // 0 for csi_magapro and 1 for csi_saleapro.
        switch (v.getId()) {
            case R.id.csi_proclass:
                intent = new Intent(this, ProductClMaActivity.class);
                break;
            case R.id.csi_magapro:
                intent = new Intent(this, ProductStorageActivity.class);
                intent.putExtra("product",0);
                break;
            case R.id.csi_saleapro:
                intent = new Intent(this, ProductStorageActivity.class);
                intent.putExtra("product",1);
                break;
            case R.id.csi_addpro:
                intent = new Intent(this, ProductStoreAddActivity.class);
                break;
        }
        // An id with no case leaves intent null, so nothing is started.
        if (intent != null)
            this.startActivity(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("productManager");
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("productManager");
        MobclickAgent.onPause(this);
    }
}
