/*
 * Fetches the signed-in user's referral code and shows it in a text field inside the loading pager
 * of LoadingBaseActivity. load sends the request with the current token. The callback stores the
 * code, then sets the pager to SUCCEED, to EMPTY with a tip when the code is blank, or to ERROR on
 * failure. getChidView inflates the content layout and fills the field from the stored code.
 */
package com.valledex.ice.fadasikao.Activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.LoadingBaseActivity;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;
import com.umeng.analytics.MobclickAgent;

public class MyReferralCodeActivity extends LoadingBaseActivity {
    private View view;
    private EditText et_referral_code;
    /**
     * Written by the request callback. It stays null until a successful response arrives.
     */
    private String mReferralCode;

    @Override
    protected void load() {
        setTitle("我的邀请码");
        MyHttpRequest.getInstance().getMyReferralCode(this, UserAuth.getInstance().getToken(), new QGHttpHandler<String>(this,false) {
            @Override
            public void onGetDataSuccess(String data) {
                LogUtils.e(data + "----code");
                mReferralCode = data;
                // A null or empty code counts as an empty result, not a success.
                if (TextUtils.isEmpty(data)) {
                    contentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, "邀请码为空");
                } else {
                    contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                }
            }

            @Override
            public void onFailure(int statusCode, String str, String responseString, Throwable throwable) {
                // The superclass handler runs first, then the pager switches to its error state.
                // From there clikReload calls load again.
                super.onFailure(statusCode, str, responseString, throwable);
                contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
            }
        });
    }

    @Override
    protected View getChidView() {
        view = View.inflate(this, R.layout.fdsk_myself_my_referral_code_layout, null);
        initChildView();
        return view;
    }

    private void initChildView() {
        et_referral_code = (EditText) view.findViewById(R.id.et_referral_code);
        // Uses whatever mReferralCode holds at the moment the content view is built.
        et_referral_code.setText(mReferralCode);
    }

    @Override
    protected void clikReload() {
        load();
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("myReferralCode");
        //统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myReferralCode");
        MobclickAgent.onPause(this);
    }
}
