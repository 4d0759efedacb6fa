/*
 * Collects the details needed to bind a bank card: holder name, ID number, bank name, a branch
 * area from a picker dialog, branch details, and the card number typed twice. It checks them in
 * order and posts them to bindBankCard. OnViewClick handles the title's confirm text, the area row
 * and the dialog buttons. The picker's confirm button fills the area ids and names, which
 * chekParam and the success callback both read. On success a BankInfo is built from the form and
 * returned as the serializable "bankinfo" extra with result code 2, the code BindBankInfoActivity
 * looks for.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.RegexUtil;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.valledex.ice.fadasikao.base.BaseDialog;
import com.valledex.ice.fadasikao.bean.BankInfo;
import com.valledex.ice.fadasikao.bean.Province;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;
import com.valledex.ice.fadasikao.picker.AreaPicker;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 绑定银行卡
 */
public class BindingBankCardActivity extends BaseActivity {

    private List<Province> areaList;
    /**
     * The picker's confirm button sets these, and they stay null until it is used. bank_info is
     * the label made of the three area names joined by spaces.
     */
    private String provincesId, cityId, countyId, bank_info, area_name, city_name;//城市 区码
    private View areaView;
    private RelativeLayout rl_bank_branch_info_container;
    private AreaPicker areaPicker;
    private BaseDialog dialog;
    private EditText et_name, et_user_id, et_open_bank, et_bank_branch_detail_info, et_bank_number, et_again_input;
    private TextView tv_bank_branch_info;
    /**
     * chekParam fills these from the inputs, and the success callback reads them again to build
     * the returned BankInfo.
     */
    private String user_name, user_id, open_bank, bank_branch_detail_info, bank_number, again_input,province_name;

    @Override
    public int getLayout() {
        return R.layout.fdsk_myself_binding_bank_card_layout;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        setTitle("绑定银行卡");
        showTitleRightText("确定");
        initView();
        initData();
    }

    private void initView() {
        // The dialog is created before any click can reach showAreaDialog or call dismiss on it.
        dialog = new BaseDialog(this);
        /*姓名*/
        et_name = (EditText) findViewById(R.id.et_name);
        /* 身份证号*/
        et_user_id = (EditText) findViewById(R.id.et_user_id);
        /* 开户银行*/
        et_open_bank = (EditText) findViewById(R.id.et_open_bank);
/*开户所在地*/
        rl_bank_branch_info_container = (RelativeLayout) findViewById(R.id.rl_bank_branch_info_container);
        tv_bank_branch_info = (TextView) findViewById(R.id.tv_bank_branch_info);
        /*开户 分支*/
        et_bank_branch_detail_info = (EditText) findViewById(R.id.et_bank_branch_detail_info);
        /*银行卡号*/
        et_bank_number = (EditText) findViewById(R.id.et_bank_number);
        /*再次输入*/
        et_again_input = (EditText) findViewById(R.id.et_again_input);

        // Taps on the area row go to OnViewClick, which opens the picker dialog.
        setViewClick(R.id.rl_bank_branch_info_container);
    }

    private void initData() {
        // The title's confirm text also goes to OnViewClick, where its id starts chekParam.
        setTitleRightTextListener(this);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.pop_area_close:
                dialog.dismiss();
                break;
            case R.id.pop_area_submit:
                // The picker must give at least three levels: index 0 is the province, 1 the city
                // and 2 the county.
                areaList = areaPicker.getAreaList();

                provincesId = areaList.get(0).getId();
                cityId = areaList.get(1).getId();
                countyId = areaList.get(2).getId();

                province_name = areaList.get(0).getName();
                city_name = areaList.get(1).getName();
                area_name = areaList.get(2).getName();

                // For example, province "A", city "B" and county "C" give "A B C". chekParam
                // checks this label and the success callback stores it in BankInfo.
                bank_info = province_name + " " + city_name + " " +area_name;
                dialog.dismiss();
                tv_bank_branch_info.setText(bank_info);
                break;
            case R.id.ll_title_right_text:
                chekParam();
                break;
            case R.id.rl_bank_branch_info_container:
                showAreaDialog();
                break;
        }
    }

    /**
     * 校验绑定参数
     */
    private void chekParam() {
        // Every field is trimmed, so input made only of spaces counts as empty, and spaces around
        // the two card numbers don't stop them matching.
        user_name = et_name.getText().toString().trim();
        user_id = et_user_id.getText().toString().trim();
        open_bank = et_open_bank.getText().toString().trim();
        bank_branch_detail_info = et_bank_branch_detail_info.getText().toString().trim();
        bank_number = et_bank_number.getText().toString().trim();
        again_input = et_again_input.getText().toString().trim();

        // The first check that fails marks its field or shows a toast and then returns, so only
        // one problem is reported at a time.
        if (TextUtils.isEmpty(user_name)) {
            et_name.setError("开户名不能为空");
            et_name.requestFocus();
            return;
        }
        // Empty input and input rejected by RegexUtil.isIdCardNo get the same message.
        if (TextUtils.isEmpty(user_id) || !RegexUtil.isIdCardNo(user_id)) {
            et_user_id.setError("身份证格式不正确");
            et_user_id.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(open_bank)) {
            et_open_bank.setError("开户银行不能为空");
            et_open_bank.requestFocus();
            return;
        }

        // Only the province and city ids are required here.
        if (TextUtils.isEmpty(provincesId) || TextUtils.isEmpty(cityId)) {
            ToastUtil.showToast("分行信息不能为空");
            return;
        }
        if (TextUtils.isEmpty(bank_info)) {
            ToastUtil.showToast("分行信息不能为空");
            return;
        }

        if (TextUtils.isEmpty(bank_branch_detail_info)) {
            et_bank_branch_detail_info.setError("分行信息不能为空");
            et_bank_branch_detail_info.requestFocus();
            return;
        }

        // Each card entry must pass RegexUtil.isBankCard on its own, and then the two must be
        // exactly equal.
        if (TextUtils.isEmpty(bank_number) || !RegexUtil.isBankCard(bank_number)) {
            et_bank_number.setError("银行卡格式不正确");
            et_bank_number.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(again_input) || !RegexUtil.isBankCard(again_input)) {
            et_again_input.setError("银行卡格式不正确");
            et_again_input.requestFocus();
            return;
        }
        if (!bank_number.equals(again_input)) {
            et_again_input.setError("两次输入卡号不一致");
            et_again_input.requestFocus();
            return;
        }

        // The progress dialog opens before the request, and both callbacks close it.
        showProgressDialog("绑定中");
        requstBindBank();


    }

    /**
     * 绑定银行卡
     */
    private void requstBindBank() {
        // Arguments in order: name, card number, ID number, bank, branch details, province, city
        // and county ids, login token.
        MyHttpRequest.getInstance().bindBankCard(this, user_name, bank_number, user_id, open_bank, bank_branch_detail_info, provincesId,
                cityId, countyId, UserAuth.getInstance().getToken(), new QGHttpHandler<String>(this, false) {
                    @Override
                    public void onGetDataSuccess(String data) {
                        disMissDialog();
                        ToastUtil.showToast("绑定成功");
                        // The BankInfo is built from this form's fields, not from the server
                        // response. The card number goes into two positions, and two positions get
                        // empty strings.
                        BankInfo bankinfo = new BankInfo(user_name, area_name, city_name, "", provincesId,
                                bank_info, bank_number, open_bank, "", countyId, bank_number,
                                cityId, province_name);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bankinfo", bankinfo);
                        intent.putExtras(bundle);
                        // Result code 2 is the code BindBankInfoActivity checks before it reads
                        // the "bankinfo" extra.
                        setResult(2, intent);
                        finish();

                    }


                    @Override
                    public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, message, responseString, throwable);
                        // The base handler deals with the failure first. Then the progress dialog
                        // is closed and the form stays open to be sent again.
                        disMissDialog();
                    }
                }
        );

    }

    public void showAreaDialog() {
        // The area view is inflated only once. The same view and AreaPicker are reused every time
        // the dialog opens.
        if (areaView == null) {
            areaView = getLayoutInflater().inflate(R.layout.fdsk_dialog_modify_area, null);
            areaView.findViewById(R.id.pop_area_close).setOnClickListener(this);
            areaView.findViewById(R.id.pop_area_submit).setOnClickListener(this);
            areaPicker = (AreaPicker) areaView.findViewById(R.id.areaPicker);
        }
        dialog.show(areaView);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause for this screen's analytics.
        MobclickAgent.onPageStart("bindingBankCar");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("bindingBankCar");
        MobclickAgent.onPause(this);
    }
}
