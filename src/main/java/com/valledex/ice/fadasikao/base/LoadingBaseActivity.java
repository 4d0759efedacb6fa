/*
 * Base activity that inflates a fixed layout holding a title bar and a FrameLayout, and puts a
 * LoadingPagerTwo inside that frame. onCreate finds the title views and builds the pager, whose
 * loaded view comes from getChidView() and whose reload goes to clikReload(). It then calls the
 * subclass's load() and only after that attaches the pager. Title helpers act only when the title
 * bar exists. Clicks first handle the back button and then always reach OnViewClick. One
 * MaterialDialog progress dialog is kept at a time.
 */
package com.valledex.ice.fadasikao.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.CommonUtil;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.UIUtils;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;

import me.drakeet.materialdialog.MaterialDialog;

public abstract class LoadingBaseActivity extends FragmentActivity implements View.OnClickListener {

	private LinearLayout ll_title_left_back;
	private TextView tv_title;
	private MaterialDialog myCustomProgressDialog;
	private View rl_title_layout;
	public LinearLayout ll_title_right_text;
	public LinearLayout ll_title_right_img;
	public TextView tv_title_right_text;
	private ImageView iv_title_right_img;
	/**
	 * True only when rl_title_view is found. Every title helper except setRightTextVisible checks
	 * it before touching a view.
	 */
	private boolean titleLoaded = false;
	private FrameLayout fl_my_receiver_address;
	public LoadingPagerTwo contentView;
    Window window;
	private WindowManager.LayoutParams lp;
	private TextView examtime;


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fdsk_myself_my_receiver_address_layout);
		loadTitle();
		// A pager assigned before onCreate, such as by a subclass field initializer, is kept
		// instead of being replaced.
		if (contentView == null) {
			contentView = new LoadingPagerTwo(this) {
				@Override
				public View createLoadedView() {
					return LoadingBaseActivity.this.getChidView();
				}

				@Override
				public void reload() {
					LoadingBaseActivity.this.clikReload();
				}
			};
		}

		// load() runs before the pager is attached, so it can set the pager's state while the
		// pager is still detached.
		load();
		// addView throws for a child that already has a parent, so the pager is taken out of any
		// earlier parent first.
		CommonUtil.removeSelfFromParent(contentView);
		fl_my_receiver_address.addView(contentView);
	}

    private void loadTitle(){
        rl_title_layout = findViewById(R.id.rl_title_view);
        ll_title_left_back = (LinearLayout) findViewById(R.id.ll_title_left_back);
        tv_title = (TextView) findViewById(R.id.title_name_text);
		examtime = (TextView)findViewById(R.id.examtime);
        ll_title_right_text = (LinearLayout) findViewById(R.id.ll_title_right_text);
        tv_title_right_text = (TextView) findViewById(R.id.tv_title_right_text);
        ll_title_right_img = (LinearLayout) findViewById(R.id.ll_title_right_img);
        iv_title_right_img = (ImageView) findViewById(R.id.iv_title_right_img);
        // Only rl_title_view is tested; once it is found, the back button and other title views
        // are used without null checks.
        if (rl_title_layout != null) {

            ll_title_left_back.setOnClickListener(this);
            titleLoaded = true;
        }

        // Looked up whether or not the title exists, and the layout must contain it because
        // onCreate adds the pager to it.
        fl_my_receiver_address = (FrameLayout) findViewById(R.id.fl_my_receiver_address);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_left_back:
                onBackPressed();
                break;

            default:
                break;
        }
        // Runs after the switch for every click, including the back button, so subclasses also see
        // that click.
        OnViewClick(v);
    }

	public void setTitle(String title) {
        if (titleLoaded) {
            tv_title.setText(title);
        }
	}
	public void setTime(String time) {
        if (titleLoaded) {
			examtime.setText(time);
        }
	}

	public void hideTitle() {
		if (titleLoaded) {
		rl_title_layout.setVisibility(View.GONE);
		}
	}
	public void showTitle() {
		if (titleLoaded) {
			rl_title_layout.setVisibility(View.VISIBLE);
		}
	}
	public void hideTitleLeftBackImg() {
        if (titleLoaded) {
			ll_title_left_back.setVisibility(View.GONE);
		}
	}

	public View setViewClick(int id, View.OnClickListener listener) {
        View view = findViewById(id);
		if (view != null) {
			view.setOnClickListener(listener);
		}
		return view;
	}
	public View setViewClick(int id) {
		return setViewClick(id, this);
	}
	public void showTitleRightImage(int res) {
		if (titleLoaded) {
			ll_title_right_img.setVisibility(View.VISIBLE);
			iv_title_right_img.setImageResource(res);
		}
	}
	/**
	 * Unlike the other title helpers, this one does not check titleLoaded, so ll_title_right_text
	 * must exist.
	 */
	public void setRightTextVisible(boolean isVisible) {
		LogUtils.e("被设置了---------isVisible---------" + isVisible);
		if (isVisible) {
			ll_title_right_text.setVisibility(View.VISIBLE);
			ll_title_right_text.setClickable(true);
		} else {
			ll_title_right_text.setVisibility(View.GONE);
			ll_title_right_text.setClickable(false);
		}
	}
	public void showTitleRightText(String text) {
		if (titleLoaded) {
			ll_title_right_text.setVisibility(View.VISIBLE);
			tv_title_right_text.setText(text);
		}
	}
	public void setTitleRightTextListener(View.OnClickListener listener) {
		if (titleLoaded) {
			ll_title_right_text.setOnClickListener(listener);
		}
	}
	public void setTitleRightImageListener(View.OnClickListener listener) {
		if (titleLoaded) {
			ll_title_right_img.setOnClickListener(listener);
		}
	}
	/**
	 * A new dialog is created on every call; any previous one is dismissed first, so only one is
	 * shown at a time.
	 */
	public void showProgressDialog() {
		disMissDialog();
		myCustomProgressDialog = new MaterialDialog(this);
		myCustomProgressDialog.setCanceledOnTouchOutside(false);
		myCustomProgressDialog.show();
	}
    public void showProgressDialog(String msg) {
        disMissDialog();
        myCustomProgressDialog = new MaterialDialog(this);
        myCustomProgressDialog.setCanceledOnTouchOutside(false);
        // The transparent background leaves only the inflated progress view visible.
        myCustomProgressDialog.setBackgroundResource(R.color.fdsk_transparent);
        myCustomProgressDialog.show();
        View view = View.inflate(this, R.layout.fdsk_view_progressdialog, null);
        TextView tv_progress_name = (TextView) view.findViewById(R.id.tv_progress_name);
        tv_progress_name.setText(msg);
        myCustomProgressDialog.setContentView(view);
    }
	/**
	 * Does nothing when no dialog exists. Unlike the fragment versions, it dismisses whether or
	 * not the dialog is showing.
	 */
	public void disMissDialog() {
		if (myCustomProgressDialog != null) {
			myCustomProgressDialog.dismiss();
			myCustomProgressDialog = null;
		}
	}
    /**
     * requestWindowFeature must come before setContentView, which this onCreate calls, so a
     * subclass has to call this before super.onCreate. Both branches remove the title bar; only
     * true also sets the fullscreen flag.
     */
    public void setFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
    }

    public void showToast(String message) {
        UIUtils.showToastSafe(message);
	}

	@Override
	protected void onDestroy() {
        super.onDestroy();
    }
	public abstract void OnViewClick(View v);

	protected void clikReload(){

	}

    protected abstract void load();

	protected abstract View getChidView();


	private void hideVirtualButtons() {
		// 隐藏虚拟按键，并且全屏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			View decorView = getWindow().getDecorView();
			// Hides both the navigation and status bars. Without an immersive flag, the system
			// shows them again on the next touch.
			int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
			decorView.setSystemUiVisibility(uiOptions);
		}
	}
}
