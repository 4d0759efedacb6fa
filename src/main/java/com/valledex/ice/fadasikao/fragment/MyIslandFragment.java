/*
 * Runs the account page of the app. It fills a header (avatar, nickname, points, level icon,
 * branch-school label) and a set of entries, then routes each tap to a screen. chekIsLogin is the
 * one refresh path. It runs from initView and again on every onResume and onHiddenChanged. When
 * logged in it fills the header from UserAuth, and otherwise it resets the header to defaults.
 * initMyInfo caches the user in userInfo, and onClick later reads its isOpened flag, while shop
 * ids are re-read from UserAuth at click time. onClick checks the network, then login state, and
 * starts at most one activity; the opened-shop path switches MainActivity's tab instead.
 */
package com.valledex.ice.fadasikao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valledex.ice.fadasikao.Activity.ApplyOpenShopActivity;
import com.valledex.ice.fadasikao.Activity.DistributionManageActivity;
import com.valledex.ice.fadasikao.Activity.LoginActivity;
import com.valledex.ice.fadasikao.Activity.MyCollectActivity;
import com.valledex.ice.fadasikao.Activity.MyCouponActivity;
import com.valledex.ice.fadasikao.Activity.MyInfoSettingActivity;
import com.valledex.ice.fadasikao.Activity.MyReceiverAddressActivity;
import com.valledex.ice.fadasikao.Activity.MyReferralCodeActivity;
import com.valledex.ice.fadasikao.Activity.MyTikuActivity;
import com.valledex.ice.fadasikao.Activity.MyVideoActivity;
import com.valledex.ice.fadasikao.Activity.MyVideoCacheActivity;
import com.valledex.ice.fadasikao.Activity.MyWalletActivity;
import com.valledex.ice.fadasikao.Activity.ShowWebViewActivity;
import com.valledex.ice.fadasikao.Activity.StoreAnnexActivity;
import com.valledex.ice.fadasikao.Activity.StoreIndentActivity;
import com.valledex.ice.fadasikao.Activity.StoreSettingActivity;
import com.valledex.ice.fadasikao.MainActivity;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.NetworkUtils;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseDialog;
import com.valledex.ice.fadasikao.base.BaseFragment;
import com.valledex.ice.fadasikao.bean.QingChunUser;
import com.valledex.ice.fadasikao.picker.AreaPicker;
import com.valledex.ice.fadasikao.util.FenXiaoEvent;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/*
    我的 Fragment
 */
public class MyIslandFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Its text changes with state: one label when logged out, and one of two labels chosen by
     * isOpened when logged in.
     */
    private TextView csi_open_myschool_text;//申请分校的文字
    private RelativeLayout csi_my_order, csi_my_setting, csi_my_collect;//我的订单布局 设置 收藏夹
    private LinearLayout csi_my_wallet, csi_distribution_manage, csi_my_receiver_address;//我的钱包 分销管理 收货地址
    private LinearLayout csi_open_shop, csi_my_subordinate, csi_my_referral_code;//开通店铺 下级人员 推荐码
    private LinearLayout csi_my_video, csi_my_college_about, csi_my_connect_us;//我的课程 学院简介 联系我们
    private LinearLayout csi_my_we_advantage, csi_my_tiku, csi_my_ticket, csi_my_cache_video;//我们的优势 我的题库 我的代金券 离线缓存
    private Button bt_go_login;//去登录按钮
    private BaseDialog dialog;//对话框
    private TextView tv_user_name;//用户名字
    private CircleImageView civ_info_head;//头像
    private TextView tv_my_level;//级别
    private TextView tv_my_integration;//积分
    private RelativeLayout rl_head_container;//头像 名字积分等的容器
    private ImageView iv_leve_icon;//级别图标
    private AreaPicker areaPicker;
    private View areaView;
    /**
     * Host activity, cast so that onClick can call navigation on it. It is assigned only in
     * OnActCreate, after initView has run.
     */
    private MainActivity context;
    /**
     * Snapshot taken by initMyInfo. It is null until a logged-in refresh has run, and a later
     * logged-out refresh does not clear it. onClick reads it only after an isLogin check.
     */
    private QingChunUser userInfo;

    @Override
    public int getLayout() {
        // Layout resource id supplied to BaseFragment.
        return R.layout.fdsk_myself_island_layout_new;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // initView runs before context is assigned. That order only works because initView and
        // chekIsLogin touch widgets alone and never the host activity.
        initView();
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // MainActivity.
        context = (MainActivity) getActivity();
    }

    private void initView() {
        dialog = new BaseDialog(mContext);
        rl_head_container = ((RelativeLayout) view.findViewById(R.id.rl_head_container));
        iv_leve_icon = ((ImageView) view.findViewById(R.id.iv_leve_icon));
        civ_info_head = ((CircleImageView) view.findViewById(R.id.civ_info_head));
        tv_user_name = ((TextView) view.findViewById(R.id.tv_user_name));

        csi_open_myschool_text = ((TextView) view.findViewById(R.id.csi_open_myschool_text));
        csi_my_order = ((RelativeLayout) view.findViewById(R.id.csi_my_order));
        csi_my_setting = ((RelativeLayout) view.findViewById(R.id.csi_my_setting));
        csi_my_collect = ((RelativeLayout) view.findViewById(R.id.csi_my_collect));
        csi_my_wallet = ((LinearLayout) view.findViewById(R.id.csi_my_wallet));
        csi_distribution_manage = ((LinearLayout) view.findViewById(R.id.csi_distribution_manage));
        csi_my_receiver_address = ((LinearLayout) view.findViewById(R.id.csi_my_receiver_address));
        csi_open_shop = ((LinearLayout) view.findViewById(R.id.csi_open_shop));
        csi_my_subordinate = ((LinearLayout) view.findViewById(R.id.csi_my_subordinate));
        csi_my_referral_code = ((LinearLayout) view.findViewById(R.id.csi_my_referral_code));
        csi_my_video = ((LinearLayout) view.findViewById(R.id.csi_my_video));
        csi_my_cache_video = ((LinearLayout) view.findViewById(R.id.csi_my_cache_video));
        csi_my_college_about = ((LinearLayout) view.findViewById(R.id.csi_my_college_about));
        csi_my_connect_us = ((LinearLayout) view.findViewById(R.id.csi_my_connect_us));
        csi_my_we_advantage = ((LinearLayout) view.findViewById(R.id.csi_my_we_advantage));
        csi_my_tiku = ((LinearLayout) view.findViewById(R.id.csi_my_tiku));
        tv_my_integration = ((TextView) view.findViewById(R.id.tv_my_integration));//积分
        tv_my_level = ((TextView) view.findViewById(R.id.tv_my_level));//级别
        csi_my_ticket = ((LinearLayout) view.findViewById(R.id.csi_my_ticket));
        bt_go_login = ((Button) view.findViewById(R.id.bt_go_login));
        // Every entry is routed to this fragment's onClick, which dispatches by view id. A new
        // entry needs both a listener here and a case there, or taps on it do nothing.
        csi_my_setting.setOnClickListener(this);
        csi_open_shop.setOnClickListener(this);
        csi_my_order.setOnClickListener(this);
        csi_my_video.setOnClickListener(this);
        csi_my_cache_video.setOnClickListener(this);
        csi_my_tiku.setOnClickListener(this);//我的题库
        csi_my_wallet.setOnClickListener(this);//我的钱包
        csi_my_collect.setOnClickListener(this);//我的收藏
        csi_distribution_manage.setOnClickListener(this);//分销管理
        csi_my_subordinate.setOnClickListener(this);//下级人员
        csi_my_receiver_address.setOnClickListener(this);//收货地址
        csi_my_referral_code.setOnClickListener(this);//推荐码

        csi_my_ticket.setOnClickListener(this);//我的代金券
        csi_my_college_about.setOnClickListener(this);//学院简介
        csi_my_we_advantage.setOnClickListener(this);//我们的优势
        csi_my_ticket.setOnClickListener(this);//我的优惠券
        csi_my_connect_us.setOnClickListener(this);//联系我们
        bt_go_login.setOnClickListener(this);//去登录
        // Fills the header right away from the current login state, so it is correct before any
        // later refresh.
        chekIsLogin();
    }

    private void chekIsLogin() {
        LogUtils.e("可见了-----");
        if (UserAuth.getInstance().isLogin()) {
            initMyInfo();
        } else {//没有登录状态
            // The logged-out label. It differs from the label initMyInfo shows to a logged-in user
            // whose branch is not opened.
            csi_open_myschool_text.setText("申请分校");
            // INVISIBLE rather than GONE, so the name keeps its space in the layout while the
            // login button is shown.
            tv_user_name.setVisibility(View.INVISIBLE);
            bt_go_login.setVisibility(View.VISIBLE);
            civ_info_head.setImageResource(R.mipmap.fdsk_ic_default_head);
            tv_my_integration.setText("");
            iv_leve_icon.setImageResource(R.mipmap.fdsk_level_icon);
        }
    }

    private void initMyInfo() {
        // Re-read on each refresh, so changes made on other screens (nickname, avatar, opened
        // flag) appear when the page becomes visible again.
        userInfo = UserAuth.getInstance().getUserInfo();

        // Mirrors the logged-out branch: the login button hides and the nickname shows.
        bt_go_login.setVisibility(View.INVISIBLE);
        tv_user_name.setVisibility(View.VISIBLE);//昵称
        // Both a null and an empty nickname leave the name blank.
        if (TextUtils.isEmpty(userInfo.getNickname())) {
            tv_user_name.setText("");
        } else {
            tv_user_name.setText(userInfo.getNickname());
        }
        // The points value is appended to a fixed prefix, so an integral of 120 shows as 积分：120.
        tv_my_integration.setText("积分：" + userInfo.getIntegral());//积分
        if (TextUtils.isEmpty(userInfo.getHead_icon())) {
            civ_info_head.setImageResource(R.mipmap.fdsk_ic_default_head);
        } else {
            // With Picasso the default head shows while the image loads and stays if the load
            // fails. An empty URL skips Picasso and sets the default directly.
            Picasso.with(mContext)
                    .load(userInfo.getHead_icon())
                    .placeholder(R.mipmap.fdsk_ic_default_head)
                    .error(R.mipmap.fdsk_ic_default_head)
                    .into(civ_info_head);
        }
        //级别图标
        if (TextUtils.isEmpty(userInfo.getLevel_pic())) {
            iv_leve_icon.setImageResource(R.mipmap.fdsk_level_icon);
        } else {
            // Same fallback as the avatar, with the default level icon as both placeholder and
            // error image.
            Picasso.with(mContext)
                    .load(userInfo.getLevel_pic())
                    .placeholder(R.mipmap.fdsk_level_icon)
                    .error(R.mipmap.fdsk_level_icon)
                    .into(iv_leve_icon);
        }
        //我的分校
        if (userInfo.getIsOpened() == 1) {
            // Only an isOpened of exactly 1 counts as opened. Every other value shows the apply
            // label.
            csi_open_myschool_text.setText("我的分校");
        } else {
            csi_open_myschool_text.setText("申请加盟");
        }
    }


    @Override
    public void onClick(View v) {
        // Every tap except the offline cache entry, including the login button, is blocked without
        // a network. It shows a toast and returns before any branch runs.
        if (v.getId() != R.id.csi_my_cache_video && !NetworkUtils.hasNetWork(mContext)) {
            ToastUtil.showToast("网络不给力，请检查网络后重新试试！");
            return;
        }
        // Stays null when no case assigns it, in which case the tap starts nothing.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.bt_go_login://去登录
                intent = new Intent(mContext, LoginActivity.class);
                break;
            case R.id.csi_my_setting://账户设置
                // Per-user entries open LoginActivity instead of their target when logged out. The
                // same fallback repeats in the cases below.
                if (UserAuth.getInstance().isLogin())
                    intent = new Intent(mContext, MyInfoSettingActivity.class);
                else
                    intent = new Intent(mContext, LoginActivity.class);
                break;
            case R.id.csi_open_shop://开通店铺
                // Three outcomes. isOpened 0 opens the application screen, and 1 goes to the shop.
                // A logged-in user with any other isOpened value falls to the final else and is
                // sent to LoginActivity.
                if (UserAuth.getInstance().isLogin() && userInfo.getIsOpened() == 0)
                    intent = new Intent(mContext, ApplyOpenShopActivity.class);
                else if (UserAuth.getInstance().isLogin() && userInfo.getIsOpened() == 1) {
                    // TextUtils.isEmpty treats both a null and an empty shop id as unset, so the
                    // user is sent to store settings with a prompt.
                    if (TextUtils.isEmpty(UserAuth.getInstance().getUserInfo().getShop_id())) {
                        intent = new Intent(mContext, StoreSettingActivity.class);
                        ToastUtil.showToast("请设置店铺信息！");
                    } else {
                        // The event carries the current shop name and id. navigation(0) then
                        // switches the host to its first tab, and intent stays null, so no
                        // activity starts for this tap.
                        EventBus.getDefault().post(new FenXiaoEvent(UserAuth.getInstance().getUserInfo().getShop_name(), UserAuth.getInstance().getUserInfo().getShop_id()));
                        LogUtils.e("================UserAuth.getInstance().getUserInfo().getShop_id():" + UserAuth.getInstance().getUserInfo().getShop_id());
                        context.navigation(0);
                    }
                } else
                    intent = new Intent(mContext, LoginActivity.class);
                break;
            case R.id.csi_my_order://我的订单
                if (UserAuth.getInstance().isLogin()) {
                    intent = new Intent(mContext, StoreIndentActivity.class);
                    // The extra "indent" is 1 here and 0 in the distribution hub's shop orders, so
                    // StoreIndentActivity receives both values.
                    intent.putExtra("indent", 1);
                } else
                    intent = new Intent(mContext, LoginActivity.class);
                break;
            case R.id.csi_my_video://我的课程
                if (UserAuth.getInstance().isLogin())

                    intent = new Intent(mContext, MyVideoActivity.class);
                else
                    intent = new Intent(mContext, LoginActivity.class);
                break;
            case R.id.csi_my_cache_video://离线缓存
                // The offline cache is the only per-user entry opened without a login check. It is
                // also exempt from the network check above.
                intent = new Intent(mContext, MyVideoCacheActivity.class);
                break;
            case R.id.csi_my_wallet://我的钱包
                if (UserAuth.getInstance().isLogin())
                    intent = new Intent(mContext, MyWalletActivity.class);
                else
                    intent = new Intent(mContext, LoginActivity.class);
                break;
            case R.id.csi_distribution_manage://分销管理
                // The outer check makes the inner isLogin calls always true here. A logged-in user
                // whose isOpened is neither 0 nor 1 matches no branch, so intent stays null and
                // the tap does nothing.
                if (UserAuth.getInstance().isLogin()) {
                    if (UserAuth.getInstance().isLogin() && userInfo.getIsOpened() == 0) {
                        intent = new Intent(mContext, ApplyOpenShopActivity.class);
                    } else if (UserAuth.getInstance().isLogin() && userInfo.getIsOpened() == 1) {
                        // Here only a null shop id counts as unset. An empty id falls through to
                        // the distribution hub.
                        if (UserAuth.getInstance().getUserInfo().getShop_id() == null) {
                            Toast.makeText(mContext, "请设置店铺信息", Toast.LENGTH_SHORT).show();
                            intent = new Intent(mContext, StoreSettingActivity.class);
                        } else {
                            intent = new Intent(mContext, DistributionManageActivity.class);
                        }
                    }
                } else
                    intent = new Intent(mContext, LoginActivity.class);
                break;
            case R.id.csi_my_collect://我的收藏
                if (UserAuth.getInstance().isLogin())
                    intent = new Intent(mContext, MyCollectActivity.class);
                else
                    intent = new Intent(mContext, LoginActivity.class);
                break;
            case R.id.csi_my_subordinate://下级人员
                if (UserAuth.getInstance().isLogin())
                    intent = new Intent(mContext, StoreAnnexActivity.class);
                else
                    intent = new Intent(mContext, LoginActivity.class);
                break;
            case R.id.csi_my_receiver_address://我的收货地址
                if (UserAuth.getInstance().isLogin())
                    intent = new Intent(mContext, MyReceiverAddressActivity.class);
                else
                    intent = new Intent(mContext, LoginActivity.class);
                break;
            case R.id.csi_my_referral_code://推荐码
                if (UserAuth.getInstance().isLogin())
                    intent = new Intent(mContext, MyReferralCodeActivity.class);
                else
                    intent = new Intent(mContext, LoginActivity.class);
                break;
            case R.id.csi_my_college_about://学院简介
                // The three web entries open without a login check. Each passes a title and a page
                // url as extras to ShowWebViewActivity.
                intent = new Intent(mContext, ShowWebViewActivity.class);
                intent.putExtra("title", "学院简介");
                intent.putExtra("url", "http://m.college.example/xyjj.html");
                break;
            case R.id.csi_my_we_advantage://我们的优势
                intent = new Intent(mContext, ShowWebViewActivity.class);
                intent.putExtra("title", "我们的优势");
                intent.putExtra("url", "http://m.college.example/youshi.html");
                break;
            case R.id.csi_my_connect_us://联系我们
                intent = new Intent(mContext, ShowWebViewActivity.class);
                intent.putExtra("title", "联系我们");
                intent.putExtra("url", "http://m.college.example/lxwm.html");
                break;
            case R.id.csi_my_ticket://我的代金券
                // Same login fallback as the other per-user entries.
                if (UserAuth.getInstance().isLogin())
                    intent = new Intent(mContext, MyCouponActivity.class);
                else
                    intent = new Intent(mContext, LoginActivity.class);
                break;
            case R.id.csi_my_tiku://我的题库
                if (UserAuth.getInstance().isLogin())
                    intent = new Intent(mContext, MyTikuActivity.class);
                else
                    intent = new Intent(mContext, LoginActivity.class);
                break;
        }
        // Guards against the null left by unmatched ids and by the shop-tab and no-branch paths
        // above.
        if (intent != null)
            startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Called when the fragment is shown or hidden through a FragmentTransaction, where
        // onResume does not fire. The refresh runs for both hidden and shown.
        super.onHiddenChanged(hidden);
        chekIsLogin();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on return from other screens, for example after logging in through
        // LoginActivity, so the header matches the new state.
        chekIsLogin();
        // Umeng page tracking. The page name must match the onPageEnd call in onPause so that the
        // start and end pair up.
        MobclickAgent.onPageStart("myIsLandFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page session opened in onResume, using the same page name.
        MobclickAgent.onPageEnd("myIsLandFragment");
    }

}
