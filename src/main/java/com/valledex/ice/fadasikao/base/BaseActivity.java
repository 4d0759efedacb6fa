/*
 * Base screen for subclasses: onCreate sets the layout from getLayout, keeps the launching intent,
 * binds the shared title bar views and only then calls OnActCreate. Title and search helpers act
 * only when the layout contains the title bar, which titleLoaded records. Clicks registered
 * through setViewClick, and the title back button, reach onClick, which handles back and then
 * passes every such click on to OnViewClick. It also keeps a single progress dialog and offers
 * login checks that open LoginActivity when no session is found.
 */
package com.valledex.ice.fadasikao.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valledex.ice.fadasikao.Activity.LoginActivity;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.UIUtils;
import com.valledex.ice.fadasikao.bean.QingChunUser;

import me.drakeet.materialdialog.MaterialDialog;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * 标题栏布局
     */
    private View rl_title_layout;
    private LinearLayout ll_title_left_back;
    private TextView tv_title;
    public LinearLayout ll_title_right_text;
    public TextView tv_title_right_text;
    public TextView tv_title_left_back;
    public LinearLayout ll_title_right_img;
    private ImageView iv_title_right_img;
    private ImageView iv_title_left_back;
    private ImageView iv_title_left_open_drawerLayout;
    private RelativeLayout rl_searh_container;
    private TextView tv_search;
    public Intent intent;

    private LinearLayout fenxiao_left_linearlayout;
    private ImageView iv_right_email;
    private TextView iv_left_fenxiao;

    private MaterialDialog myCustomProgressDialog;
    private boolean titleLoaded = false;

    private WindowManager.LayoutParams lp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips setContentView. Content set later, for example in OnActCreate,
        // gets no title bar handling, because loadTitle has already run and found nothing.
        if (getLayout() != 0) {
            setContentView(getLayout());
        }
        intent = getIntent();
        /**初始化标题栏*/
        loadTitle();

        lp = getWindow().getAttributes();
        // OnActCreate runs last, so subclasses can already use intent, the title helpers and the
        // window attributes.
        OnActCreate(savedInstanceState);

    }


    /**
     * Each lookup returns null for a view the layout lacks. The bar counts as loaded only when
     * rl_title_view is found, and ll_title_left_back must then exist too, since its listener is
     * set without a check.
     */
    private void loadTitle() {
        rl_title_layout = findViewById(R.id.rl_title_view);
        ll_title_left_back = (LinearLayout) findViewById(R.id.ll_title_left_back);
        tv_title = (TextView) findViewById(R.id.title_name_text);
        ll_title_right_text = (LinearLayout) findViewById(R.id.ll_title_right_text);
        tv_title_right_text = (TextView) findViewById(R.id.tv_title_right_text);
        tv_title_left_back = (TextView) findViewById(R.id.tv_title_left_back);
        ll_title_right_img = (LinearLayout) findViewById(R.id.ll_title_right_img);
        iv_title_right_img = (ImageView) findViewById(R.id.iv_title_right_img);
        iv_title_left_back = (ImageView) findViewById(R.id.iv_title_left_back);
        iv_title_left_open_drawerLayout = (ImageView) findViewById(R.id.iv_title_left_open_drawerLayout);
        rl_searh_container = (RelativeLayout) findViewById(R.id.rl_searh_container);
        tv_search = (TextView) findViewById(R.id.tv_search);
        iv_left_fenxiao = (TextView) findViewById(R.id.iv_left_fenxiao);
        fenxiao_left_linearlayout= (LinearLayout) findViewById(R.id.fenxiao_left_linearlayout);
        iv_right_email= (ImageView) findViewById(R.id.iv_right_email);

        if (rl_title_layout != null) {
            ll_title_left_back.setOnClickListener(this);
            titleLoaded = true;
            LogUtils.i("titleView loaded.");
        }
    }

    public abstract void OnActCreate(Bundle savedInstanceState);

    public abstract void OnViewClick(View v);

    public abstract int getLayout();

    /**
     * Like the other guarded title helpers, this does nothing when the layout has no title bar.
     */
    public void setTitle(String title) {
        if (titleLoaded) {
            tv_title.setText(title);
        }
    }

    /**
     * 隐藏标题栏
     */
    public void hideTitle() {
        // Hiding the title shows the search box in its place, and visibleTitle does the reverse;
        // INVISIBLE keeps the title's space in the layout.
        if (titleLoaded) {

            rl_title_layout.setVisibility(View.INVISIBLE);
            rl_searh_container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示标题栏
     */
    public void visibleTitle() {
        if (titleLoaded) {
            LogUtils.e("标题被显示了------");
            rl_title_layout.setVisibility(View.VISIBLE);
            rl_searh_container.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示向左滑出菜单
     */
    public void visibleLeftMenu() {
        if (titleLoaded) {
            iv_title_left_open_drawerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏标题左侧返回按钮
     */

    public void hideTitleLeftBackImg() {
        if (titleLoaded) {
            ll_title_left_back.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the view, or null when resId is not in the layout, in which case no listener is set.
     */
    public View setViewClick(int resId, View.OnClickListener listener) {
        View view = findViewById(resId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    /**
     * Routes clicks to this activity, so they pass through onClick and then OnViewClick.
     */
    public View setViewClick(int resId) {
        return setViewClick(resId, this);
    }

    public void showTitleRightImage(int res) {

        if (titleLoaded) {
            ll_title_right_img.setVisibility(View.VISIBLE);
            iv_title_right_img.setImageResource(res);
        }

    }

    public void showTitleRightText(String text) {

        if (titleLoaded) {
            ll_title_right_text.setVisibility(View.VISIBLE);
            tv_title_right_text.setText(text);
        }

    }

    /**
     * Unlike the other title helpers, this makes no titleLoaded check, so it needs a layout that
     * contains both right-text views.
     */
    public void setRightTextVisible(boolean isVisible) {
        LogUtils.e("被设置了---------isVisible---------"+isVisible);
        if (isVisible) {
            tv_title_right_text.setVisibility(View.VISIBLE);
            ll_title_right_text.setVisibility(View.VISIBLE);
        } else {
            tv_title_right_text.setVisibility(View.GONE);
            ll_title_right_text.setVisibility(View.GONE);
        }
    }



    public void showTitleLeftText(String text) {

        if (titleLoaded) {
            tv_title_left_back.setVisibility(View.VISIBLE);
            tv_title_left_back.setText(text);
        }

    }

    public void changeCity(String city){
        if (titleLoaded){
            iv_left_fenxiao.setText(city);
        }
    }

    public void setTitleLeftTextListener( View.OnClickListener listener) {
        if (titleLoaded) {
            tv_title_left_back.setOnClickListener(listener);
        }

    }

    /**
     * 打开左侧菜单的监听
     *
     * @param listener
     */
    public void setOpenLeftMenuListener(View.OnClickListener listener) {
        if (titleLoaded) {
            iv_title_left_open_drawerLayout.setOnClickListener(listener);
        }

    }

    public void setTitleRightTextListener(View.OnClickListener listener) {
        if (titleLoaded) {
            ll_title_right_text.setOnClickListener(listener);
        }

    }

    public void setTitleRightTextSelfListener(View.OnClickListener listener) {
        if (titleLoaded) {
            tv_title_right_text.setOnClickListener(listener);
        }

    }

    public void setTitleRightImageListener(View.OnClickListener listener) {
        if (titleLoaded) {
            ll_title_right_img.setOnClickListener(listener);
        }

    }


    /**
     * 隐藏搜索
     */

    public void hideSearh() {
        if (titleLoaded) {
            rl_searh_container.setVisibility(View.GONE);
        }
    }
    public void visibleSearh() {
        if (titleLoaded) {
            rl_searh_container.setVisibility(View.VISIBLE);
        }
    }

    public void setSearhListener(View.OnClickListener listener) {
        if (titleLoaded) {
            tv_search.setOnClickListener(listener);
        }
    }

     public void setInformationListener(View.OnClickListener listener) {
        if (titleLoaded) {
            iv_right_email.setOnClickListener(listener);
        }
     }

    public void setFenXiaoListener(View.OnClickListener listener) {
        if (titleLoaded) {
            fenxiao_left_linearlayout.setOnClickListener(listener);
        }
    }



    /**
     * Each call makes a new dialog; any previous one is dismissed first, so only one is shown at
     * a time.
     */
    public void showProgressDialog() {
        disMissDialog();
        myCustomProgressDialog = new MaterialDialog(this);
        myCustomProgressDialog.setCanceledOnTouchOutside(false);
        myCustomProgressDialog.show();

    }

    /**
     * Same as the plain version, but with a transparent background and a custom view showing msg,
     * which is set as the content after show.
     */
    public void showProgressDialog(String msg) {
        disMissDialog();
        myCustomProgressDialog = new MaterialDialog(this);

        myCustomProgressDialog.setCanceledOnTouchOutside(false);
        myCustomProgressDialog.setBackgroundResource(R.color.fdsk_transparent);
        myCustomProgressDialog.show();
        View view = View.inflate(this, R.layout.fdsk_view_progressdialog, null);//自定义的进度条
        TextView tv_progress_name = (TextView) view.findViewById(R.id.tv_progress_name);
        tv_progress_name.setText(msg);
        myCustomProgressDialog.setContentView(view);

    }

    /**
     * Does nothing when no dialog is held. Clearing the field makes a second dismiss a no-op and
     * lets the next show start from nothing.
     */
    public void disMissDialog() {
        if (myCustomProgressDialog != null) {

            myCustomProgressDialog.dismiss();

            myCustomProgressDialog = null;

        }
    }

    /**
     * Window features must be requested before content is added, and onCreate adds it before
     * OnActCreate when getLayout is nonzero, so this has to run before super.onCreate. Both
     * branches drop the window title, and true also sets the fullscreen flag.
     */
    public void setFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        }
    }

    public void showToast(String info) {
        UIUtils.showToastSafe(info);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Uses the application's login flag. When it is false, LoginActivity is started and false is
     * returned, so the caller can stop the action it was about to take.
     */
    public boolean isLogin(){
        // 判断是否已登陆
        boolean isLogin = BaseApplication.getInstance().isLogin();
        if(isLogin){
            return true;
        }else{
            Intent intent = new Intent(this,LoginActivity.class);
            startActivity(intent);
            return false;
        }
    }

    /**
     * 判断是否已有用户信息，没有则跳转到登录界面
     */
    public boolean isBeforeLogined(){
        // Tests for the application's user object instead of the login flag that isLogin uses.
        QingChunUser userinfo = BaseApplication.getInstance().getUserinfo();
        if(userinfo != null){
            return true;
        }else{
            Intent intent = new Intent(this,LoginActivity.class);
            startActivity(intent);
            return false;
        }
    }

    /**
     * Same test as isBeforeLogined, but without opening LoginActivity, for callers that only need
     * the answer.
     */
    public boolean isHasLoginInfo(){
       QingChunUser userinfo = BaseApplication.getInstance().getUserinfo();
       if(userinfo != null){
           return true;
       }else{
           return false;
       }
    }
    @Override
    public void onClick(View v) {
        // Only the title back button gets special handling. Every click, including that one, then
        // goes to OnViewClick, so subclasses see the back click after onBackPressed has run.
        switch (v.getId()) {
            case R.id.ll_title_left_back:

                onBackPressed();
                break;
        }
        OnViewClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
