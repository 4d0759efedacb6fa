/*
 * Collects an application to open a branch school and posts it to the server. The form takes an
 * email, a province, city and county chosen in a picker dialog, a detailed address, an optional QQ
 * number and landline, and a mobile number. The title's right text, the area row and the dialog's
 * close and confirm buttons all lead to OnViewClick. The picker's confirm button fills the area
 * fields, and chekParam reads them later when it checks the form. When the request succeeds,
 * isOpened is set to 1 in the "qingchundao" preferences and on the cached user, and then the
 * screen closes.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.base.BaseDialog;
import com.valledex.ice.fadasikao.bean.Province;
import com.valledex.ice.fadasikao.bean.QingChunUser;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;
import com.valledex.ice.fadasikao.picker.AreaPicker;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 申请分校
 */
public class ApplyOpenShopActivity extends BaseActivity {

    private List<Province> areaList;
    /**
     * These are set only when the picker dialog is confirmed. Until then they stay null, so
     * chekParam blocks the submit.
     */
    private String provincesId, cityId, countyId, address;//城市 区码
    private View areaView;
    private RelativeLayout rl_address_container;
    private AreaPicker areaPicker;
    private BaseDialog dialog;
    private EditText et_email, et_detailed_address, et_qq, et_telephone, et_phone_number;
    private String email, detailedAddress, qq, telephone, phoneNumber;
    private TextView tv_address;

    @Override
    public int getLayout() {
        return R.layout.fdsk_myself_open_shop_layout;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        setTitle("申请分校");
        showTitleRightText("提交");
        initData();
        initView();
    }

    private void initData() {

    }

    private void initView() {
        // The dialog is created before any click can reach showAreaDialog or call dismiss on it.
        dialog = new BaseDialog(this);
        et_email = (EditText) findViewById(R.id.et_email);

        et_detailed_address = (EditText) findViewById(R.id.et_detailed_address);
        rl_address_container = (RelativeLayout) findViewById(R.id.rl_address_container);
        tv_address = (TextView) findViewById(R.id.tv_address);

        et_qq = (EditText) findViewById(R.id.et_qq);
        et_telephone = (EditText) findViewById(R.id.et_telephone);

        et_phone_number = (EditText) findViewById(R.id.et_phone_number);

        // The submit text and the address row both report to OnViewClick, and their ids pick
        // chekParam or showAreaDialog.
        setTitleRightTextListener(this);
        setViewClick(R.id.rl_address_container);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            // The close and confirm buttons get listeners only inside showAreaDialog, so
            // areaPicker already exists by the time these cases run.
            case R.id.pop_area_close:
                dialog.dismiss();
                break;
            case R.id.pop_area_submit:
                // The picker must give at least three levels: index 0 is the province, 1 the city
                // and 2 the county. For example, names "A", "B" and "C" give the label "A B C".
                areaList = areaPicker.getAreaList();
                provincesId = areaList.get(0).getId();
                cityId = areaList.get(1).getId();
                countyId = areaList.get(2).getId();
                address = areaList.get(0).getName() + " " + areaList.get(1).getName() + " " + areaList.get(2).getName();
                dialog.dismiss();
                tv_address.setText(address);
                break;
            case R.id.ll_title_right_text:
                chekParam();
                break;
            case R.id.rl_address_container:
                showAreaDialog();
                break;
        }
    }

    /**
     * 校验申请参数
     */
    private void chekParam() {
        // Every field is trimmed, so input made only of spaces counts as empty.
        email = et_email.getText().toString().trim();
        detailedAddress = et_detailed_address.getText().toString().trim();
        qq = et_qq.getText().toString().trim();
        telephone = et_telephone.getText().toString().trim();
        phoneNumber = et_phone_number.getText().toString().trim();


        // The checks follow the form's order. The first one that fails marks its field or shows a
        // toast and then returns, so only one problem is reported at a time.
        if (TextUtils.isEmpty(email)) {
            et_email.setError("邮件不能为空");
            et_email.requestFocus();
            return;
        }

        // The ids are still null if the user never confirmed an area in the picker.
        if (TextUtils.isEmpty(provincesId) || TextUtils.isEmpty(cityId) || TextUtils.isEmpty(countyId)) {
            ToastUtil.showToast("地址不能为空");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showToast("地址不能为空");
            return;
        }

        if (TextUtils.isEmpty(detailedAddress)) {
            et_detailed_address.setError("店铺详细地址不能为空");
            et_detailed_address.requestFocus();
            return;
        }
        // QQ and landline are optional and may be sent as empty strings.
        if (TextUtils.isEmpty(qq)) {
            qq = "";
        }
        if (TextUtils.isEmpty(telephone)) {
            telephone = "";
        }


        if (TextUtils.isEmpty(phoneNumber)) {
            et_phone_number.setError("手机号码不能为空");
            et_phone_number.requestFocus();
            return;
        }


        // The progress dialog opens before the request, and both callbacks close it.
        showProgressDialog("申请提交中");
        // Arguments in order: mobile, landline, email, QQ, the three area ids, detailed address,
        // login token.
        MyHttpRequest.getInstance().applyOpenShop(this, phoneNumber, telephone, email, qq, provincesId, cityId, countyId, detailedAddress,
                UserAuth.getInstance().getToken(), new QGHttpHandler<String>(this, false) {
                    @Override
                    public void onGetDataSuccess(String data) {
                        disMissDialog();
                        // The open state is written to preferences and to the cached user object,
                        // so both agree. commit writes to preferences at once, before the screen
                        // closes.
                        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("qingchundao", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putInt("isOpened", 1);
                        edit.commit();

                        QingChunUser userInfo = UserAuth.getInstance().getUserInfo();
                        userInfo.setIsOpened(1);

                        ToastUtil.showToast("申请成功");
                        finish();
                    }


                    @Override
                    public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                        // The base handler deals with the failure first. Then the progress dialog
                        // goes away and the form stays open to be sent again.
                        super.onFailure(statusCode, message, responseString, throwable);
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
        // Page start and end are paired in onResume and onPause, so analytics records the time
        // spent on this screen.
        MobclickAgent.onPageStart("applyOpenShop");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("applyOpenShop");
        MobclickAgent.onPause(this);
    }
}
