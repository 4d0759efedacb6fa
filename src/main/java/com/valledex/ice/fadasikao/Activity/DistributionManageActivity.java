/*
 * Shows the signed-in user's shop profile (name, points, logo and level badge) and a menu of shop
 * functions. initData reads the user held by BaseApplication and falls back to default text or
 * images for empty fields. It runs on create and again on every resume, so edits made in other
 * screens appear on return. Each menu click checks the shop id from UserAuth; when it is null, it
 * shows a prompt and opens the shop settings screen instead of the requested one.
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
import com.valledex.ice.fadasikao.View.CustomSettingItemView;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.bean.QingChunUser;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

/**
 * 分销中心
 */

public class DistributionManageActivity extends BaseActivity {
    private CircleImageView civ_shop_head;              //头像
    private TextView tv_shop_name;                      //名称
    private TextView tv_integration;                    //积分
    private TextView tv_level;                          //等级
    private ImageView imageView_levelimg;                //等级照片
    private CustomSettingItemView csi_my_shop;          //我的店铺
    private CustomSettingItemView csi_shop_setting;     //店铺设置
    private CustomSettingItemView csi_product_manage;   //商品管理
    private CustomSettingItemView csi_shop_order;       //店铺订单
    private CustomSettingItemView csi_my_subbranch;     //我的子店
    private CustomSettingItemView csi_generalize_code;  //推广二维码

    @Override
    public int getLayout() {
        return R.layout.fdsk_myself_my_distribution_manage_layout;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        setTitle("分享中心");
        initView();
        initData();
    }

    private void initData() {
        QingChunUser userinfo = BaseApplication.getInstance().getUserinfo();
        // An empty or null shop name falls back to a fixed placeholder name.
        if(TextUtils.isEmpty(userinfo.getShop_name())){
            tv_shop_name.setText("佚名小店");
        }else {
            tv_shop_name.setText(userinfo.getShop_name());
        }

        if(TextUtils.isEmpty(userinfo.getGroup_level())){
            // The points line shows getGroup_level(), and shows 0 when that value is empty.
            tv_integration.setText("积分：0");
        }else {
            tv_integration.setText("积分："+userinfo.getGroup_level());
        }

        // With no logo URL the default head image is shown. With a URL, Picasso loads it
        // asynchronously and shows fdsk_classify_item while loading or if loading fails.
        if(TextUtils.isEmpty(userinfo.getShop_logo())){
            civ_shop_head.setImageResource(R.mipmap.fdsk_ic_default_head);
        }else {
            Picasso.with(this).load(userinfo.getShop_logo())
                    .placeholder(R.mipmap.fdsk_classify_item)
                    .error(R.mipmap.fdsk_classify_item).into(civ_shop_head);
        }

        // The level badge uses the same icon as its empty-URL fallback, placeholder and error
        // image, so it looks the same until a remote picture loads.
        if(TextUtils.isEmpty(userinfo.getLevel_pic())){
            imageView_levelimg.setImageResource(R.mipmap.fdsk_level_icon);
        }else {
            Picasso.with(this).load(userinfo.getLevel_pic())
                    .placeholder(R.mipmap.fdsk_level_icon)
                    .error(R.mipmap.fdsk_level_icon).into(imageView_levelimg);
        }
    }

    private void initView() {
        civ_shop_head = (CircleImageView) findViewById(R.id.civ_shop_head);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_integration = (TextView) findViewById(R.id.tv_integration);
        tv_level = (TextView) findViewById(R.id.tv_level);
        // The field name differs from its view id, iv_levelimg.
        imageView_levelimg =(ImageView) findViewById(R.id.iv_levelimg);
        csi_my_shop = (CustomSettingItemView) findViewById(R.id.csi_my_shop);
        csi_shop_setting = (CustomSettingItemView) findViewById(R.id.csi_shop_setting);
        csi_product_manage = (CustomSettingItemView) findViewById(R.id.csi_product_manage);
        csi_shop_order = (CustomSettingItemView) findViewById(R.id.csi_shop_order);
        csi_my_subbranch = (CustomSettingItemView) findViewById(R.id.csi_my_subbranch);
        csi_generalize_code = (CustomSettingItemView) findViewById(R.id.csi_generalize_code);
        setViewClick(R.id.csi_my_shop);
        setViewClick(R.id.csi_shop_setting);
        setViewClick(R.id.csi_product_manage);
        setViewClick(R.id.csi_shop_order);
        setViewClick(R.id.csi_my_subbranch);
        setViewClick(R.id.csi_generalize_code);
    }

    @Override
    public void OnViewClick(View v) {
        // Stays null for any view id not handled below, in which case nothing is started.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.csi_my_shop://我的店铺
                // Every branch below repeats this check, so a user without a shop id is always
                // sent to StoreSettingActivity with a prompt, whichever item was tapped.
                if (UserAuth.getInstance().getUserInfo().getShop_id() == null) {
                    showToast("请设置店铺信息！");
                    intent = new Intent(this, StoreSettingActivity.class);
                } else {
                    intent = new Intent(this, MyStoreActivity.class);
                }
                break;
            case R.id.csi_shop_setting://店铺设置
                if (UserAuth.getInstance().getUserInfo().getShop_id() == null) {
                    showToast("请设置店铺信息！");
                    intent = new Intent(this, StoreSettingActivity.class);
                } else {
                    // Both branches open the settings screen; only the prompt depends on whether a
                    // shop id exists.
                    intent = new Intent(this, StoreSettingActivity.class);
                }
                break;
            case R.id.csi_product_manage://商品管理
                if (UserAuth.getInstance().getUserInfo().getShop_id() == null) {
                    showToast("请设置店铺信息！");
                    intent = new Intent(this, StoreSettingActivity.class);
                } else {
                    intent = new Intent(this, ProductManagerActivity.class);
                }
                break;
            case R.id.csi_shop_order://店铺订单
                if (UserAuth.getInstance().getUserInfo().getShop_id() == null) {
                    showToast("请设置店铺信息！");
                    intent = new Intent(this, StoreSettingActivity.class);
                } else {
                    intent = new Intent(this, StoreIndentActivity.class);
                    intent.putExtra("indent",0);
                }
                break;
            case R.id.csi_my_subbranch://我的子店
                if (UserAuth.getInstance().getUserInfo().getShop_id() == null) {
                    showToast("请设置店铺信息！");
                    intent = new Intent(this, StoreSettingActivity.class);
                } else {
                    intent = new Intent(this, StoreAnnexActivity.class);
                }
                break;
            case R.id.csi_generalize_code://推广二维码
                if (UserAuth.getInstance().getUserInfo().getShop_id() == null) {
                    showToast("请设置店铺信息！");
                    intent = new Intent(this, StoreSettingActivity.class);
                } else {
                    // With a shop, the promotion code item opens MyInfoSettingActivity.
                    intent = new Intent(this, MyInfoSettingActivity.class);
                }
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // initData runs again here after its call in OnActCreate, so shop details changed in the
        // settings screen show on return; on first start it therefore runs twice.
        initData();
        // Umeng page tracking, ended in onPause with the same page name.
        MobclickAgent.onPageStart("distributionManage");
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("distributionManage");
        MobclickAgent.onPause(this);
    }

}
