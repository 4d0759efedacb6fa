/*
 * Shows the user's bound bank card, using the load, reload and content hooks from
 * LoadingBaseActivity. load fetches the card with the user's token. A missing card or a blank card
 * number shows an empty tip and an "添加" title action, which opens BindingBankCardActivity for a
 * result. Otherwise the page shows its success state, and getChidView builds the card view from
 * mBankInfo through setData. When the binding screen returns result code 2 with a "bankinfo"
 * extra, that card is stored and the fetch runs again.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.View.CustomerScrollView;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.LoadingBaseActivity;
import com.valledex.ice.fadasikao.bean.BankInfo;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;
import com.umeng.analytics.MobclickAgent;

public class BindBankInfoActivity extends LoadingBaseActivity {

    private View view;
    private BankInfo mBankInfo;
    private ImageView iv_bank_logo;
    private TextView tv_bank_name, tv_bank_describe;
    private CustomerScrollView csv_container;
    private FrameLayout fl_empty;

    private void initData() {
        setTitle("银行卡信息");
        MyHttpRequest.getInstance().getBankCardInfo(this, UserAuth.getInstance().getToken(), new QGHttpHandler<BankInfo>(this, false) {

            @Override
            public void onGetDataSuccess(BankInfo data) {
                mBankInfo = data;
                // A null response or a blank card number means no card is bound.
                if (mBankInfo == null || TextUtils.isEmpty(mBankInfo.getBank_no())) {
                    contentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, "银行卡为空");
                    showTitleRightText("添加");
                    setTitleRightTextListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(BindBankInfoActivity.this, BindingBankCardActivity.class);
                            // The request code is 1, but onActivityResult checks only for result
                            // code 2.
                            startActivityForResult(intent, 1);
                        }
                    });
                } else {
                    contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                }
            }

            @Override
            public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                super.onFailure(statusCode, message, responseString, throwable);
                // Any failed request puts the pager into its error state, and from there
                // clikReload can try again.
                contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
            }
        });
    }

    public void setData(BankInfo data) {
        // Hides the title's right text, so the "添加" action is gone once a card is shown.
        setRightTextVisible(false);
        /*银行名称*/
        tv_bank_name.setText(data.getBank_name());

        /* 银行卡描述*/
        String bankNumber = data.getBank_no();
        // Numbers shorter than 11 characters get an empty description. Otherwise the last four
        // digits are shown, for example "12345678901234" gives "尾号 1234 银行卡".
        if (TextUtils.isEmpty(bankNumber) || bankNumber.length() < 11) {
            tv_bank_describe.setText("");
            return;
        }
        String end = bankNumber.substring(bankNumber.length() - 4, bankNumber.length());
        tv_bank_describe.setText("尾号 " + end + " 银行卡");

    }

    @Override
    public void OnViewClick(View v) {
    }

    @Override
    protected View getChidView() {
        view = View.inflate(this, R.layout.fdsk_myself_bank_card_info_layout, null);
        /*银行Logo*/
        iv_bank_logo = (ImageView) view.findViewById(R.id.iv_bank_logo);
        /*银行名字*/
        tv_bank_name = (TextView) view.findViewById(R.id.tv_bank_name);
        /*银行描述信息*/
        tv_bank_describe = (TextView) view.findViewById(R.id.tv_bank_describe);
        /*滑动布局*/
        csv_container = (CustomerScrollView) view.findViewById(R.id.csv_container);
        fl_empty = (FrameLayout) view.findViewById(R.id.fl_empty);

        // setData reads data directly, so mBankInfo must already hold a card when this view is
        // built.
        setData(mBankInfo);
        return view;
    }

    @Override
    protected void load() {
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 is what BindingBankCardActivity sets after a successful bind.
        if (resultCode == 2) {
            BankInfo bankinfo = (BankInfo) data.getSerializableExtra("bankinfo");
            if (bankinfo != null){
                mBankInfo = bankinfo;
                // The page reloads from the server, and the fetched result then replaces
                // mBankInfo.
                load();
                LogUtils.e(mBankInfo.getArea_name()+"---"+mBankInfo.getCity_id()+"---"+mBankInfo.getCity_name()+" "+mBankInfo.getArea_name());
            }
        }
    }

    @Override
    protected void clikReload() {
        // The reload action runs the same fetch as the first load.
        load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause for this screen's analytics.
        MobclickAgent.onPageStart("bindBankInfo");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("bindBankInfo");
        MobclickAgent.onPause(this);
    }
}
