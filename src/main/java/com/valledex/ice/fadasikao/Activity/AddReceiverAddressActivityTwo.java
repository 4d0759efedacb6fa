/*
 * Shows a form for a receiver's name, phone, region, street address and postcode, checks the
 * input, and sends it to the server as an edit or as a new address. chekIsEdit runs first and sets
 * user and isEdit from the intent; initView then fills the form from that record when editing. The
 * region comes from an AreaPicker inside a dialog, and its submit button overwrites the shared id
 * and name fields that chekParam later sends. On a successful request the activity hands the
 * address back to its caller with setResult, using code 1, 2 or 3 depending on the mode, and then
 * finishes.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.RegexUtil;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.valledex.ice.fadasikao.base.BaseDialog;
import com.valledex.ice.fadasikao.bean.Address;
import com.valledex.ice.fadasikao.bean.Province;
import com.valledex.ice.fadasikao.db.DbHelper;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;
import com.valledex.ice.fadasikao.picker.AreaPicker;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 添加收货地址页面
 */
public class AddReceiverAddressActivityTwo extends BaseActivity {
    private EditText et_receiver_person, et_phone, et_detailed_address, et_postcode;
    private CheckBox cb_defult_address;
    private RelativeLayout rl_address_container;
    private boolean checked;
    private String zip_code;
    private String truename;
    private String mobile;

    private DbHelper helper;
    /**
     * Only areaList is written in this class, when the picker's submit button is pressed.
     */
    private List<Province> mlist, areaList, mTlist, mTTlist;
    private View areaView;
    private BaseDialog dialog;
    private AreaPicker areaPicker;

    /**
     * Region state shared by the edit prefill, the picker callback and the request; address is the
     * space-joined display text that also acts as a "region chosen" flag in chekParam.
     */
    private String address, provincesId, provincesName, cityId, cityName, countyId, countyName;
    private Address user;
    /**
     * True only when the intent carried an Address under "address_detail"; it chooses the edit
     * request and result code 1 over the add request.
     */
    private boolean isEdit;
    /**
     * A non-empty value means the screen was opened from order confirmation; new addresses are
     * then forced to default and returned with result code 3.
     */
    private String isConfirmOrder;
    private String address_id;

    @Override
    public int getLayout() {
        return R.layout.fdsk_myself_add_receiver_address_layout;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        setTitle("添加收货地址");
        showTitleRightText("保存");
        setTitleRightTextListener(this);
        dialog = new BaseDialog(this);
        // Must run before initView, because initView reads isEdit and user to prefill the form.
        chekIsEdit(getIntent());
        initView();
    }

    private void chekIsEdit(Intent intent) {
        user = (Address) intent.getSerializableExtra("address_detail");
        isConfirmOrder = intent.getStringExtra("isConfirmOrder");
        if (user != null) {
            isEdit = true;
        }
    }

    private void initView() {
        et_receiver_person = (EditText) findViewById(R.id.et_receiver_person);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_detailed_address = (EditText) findViewById(R.id.et_detailed_address);
        et_postcode = (EditText) findViewById(R.id.et_postcode);
        cb_defult_address = (CheckBox) findViewById(R.id.cb_defult_address);
        rl_address_container = (RelativeLayout) findViewById(R.id.rl_address_container);
        tv_address = (TextView) findViewById(R.id.tv_address);
        setViewClick(R.id.rl_address_container);
        if (isEdit) {
            et_receiver_person.setText(user.getTruename());
            et_phone.setText(user.getMobile());
            et_detailed_address.setText(user.getFull_address());
            et_postcode.setText(user.getZip_code());
            // Without an area name the display text keeps a trailing space, for example "P C "
            // instead of "P C A".
            if (!TextUtils.isEmpty(user.getArea_name())) {
                address = user.getProvince_name() + " " + user.getCity_name() + " " + user.getArea_name();
            } else {
                address = user.getProvince_name() + " " + user.getCity_name() + " ";
            }
            // code_address holds comma-separated ids, province first, then city, then optional
            // county; "11,1101,110101" gives three ids, while "11,1101" leaves countyId empty.
            String[] split = user.getCode_address().split(",");
            provincesName = user.getProvince_name();
            cityName = user.getCity_name();
            countyName = user.getArea_name();
            provincesId = split[0];
            cityId = split[1];
            if (split.length <= 2) {
                countyId = "";
            } else {
                countyId = split[2];
            }
            tv_address.setText(address);
            // Only the exact string "0" leaves the box unchecked; any other value checks it.
            if (user.getIs_default().equals("0")) {
                cb_defult_address.setChecked(false);
            } else {
                cb_defult_address.setChecked(true);
            }

        } else {
            // A new address made during order confirmation is locked as the default, so the user
            // cannot untick it.
            if (!TextUtils.isEmpty(isConfirmOrder)) {
                cb_defult_address.setClickable(false);
                cb_defult_address.setChecked(true);
            }
        }

    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.pop_area_close:
                dialog.dismiss();
                break;
            case R.id.pop_area_submit:
                // The picker list is read as province, city and county at indices 0 to 2; this
                // replaces any prefilled ids, so the request uses the picked region.
                areaList = areaPicker.getAreaList();
                provincesId = areaList.get(0).getId();
                cityId = areaList.get(1).getId();
                countyId = areaList.get(2).getId();
                provincesName = areaList.get(0).getName();
                cityName = areaList.get(1).getName();
                countyName = areaList.get(2).getName();
                address = provincesName + " " + cityName + " " + countyName;
                tv_address.setText(address);
                LogUtils.e(provincesId + "-provincesId--cityId---" + cityId + "----countyId" + countyId + "-------" + provincesName + cityName + countyName);
                dialog.dismiss();
                break;
            // The title bar's right-hand save text, registered via setTitleRightTextListener in
            // OnActCreate.
            case R.id.ll_title_right_text:
                chekParam();//保存地址
                break;
            case R.id.rl_address_container:
                showAreaDialog();
                break;
        }
    }

    private String full_address;
    private TextView tv_address;

    /**
     * Checks the fields in a fixed order and stops at the first failure, either marking and
     * focusing the field or showing a toast. Only when every check passes is a request sent.
     * Values are trimmed, so input made only of spaces counts as empty.
     */
    private void chekParam() {
        truename = et_receiver_person.getText().toString().trim();
        mobile = et_phone.getText().toString().trim();
        full_address = et_detailed_address.getText().toString().trim();
        zip_code = et_postcode.getText().toString().trim();
        if (TextUtils.isEmpty(truename)) {
            et_receiver_person.setError("名字不能为空");
            et_receiver_person.requestFocus();
        } else if (TextUtils.isEmpty(mobile) || !RegexUtil.isMobile(mobile)) {

            et_phone.setError("请输入正确手机号码");
            et_phone.requestFocus();
        } else if (TextUtils.isEmpty(provincesId) || TextUtils.isEmpty(cityId)) {
            ToastUtil.showToast("地址不能为空");
        } else if (TextUtils.isEmpty(address)) {
            ToastUtil.showToast("地址不能为空");
        } else if (TextUtils.isEmpty(full_address)) {
            et_detailed_address.setError("收货详细地址不能为空");
            et_detailed_address.requestFocus();
        } else if (TextUtils.isEmpty(zip_code)) {
            et_postcode.setError("邮政编码不能为空");
            et_postcode.requestFocus();
        } else {
            // The checkbox becomes the "1"/"0" string that both the request and the Address bean
            // use.
            checked = cb_defult_address.isChecked();
            String is_default;
            if (checked) {
                is_default = "1";
            } else {
                is_default = "0";
            }
            if (isEdit) {
                showProgressDialog("保存中...");
                // A final copy is needed so the anonymous handler below can capture it.
                final String finalIs_default1 = is_default;
                MyHttpRequest.getInstance().editReceiverAddress(this, UserAuth.getInstance().getToken(), user.getId(), truename, mobile, provincesId, cityId, countyId, full_address, zip_code, is_default, new QGHttpHandler<String>(this, false) {
                    @Override
                    public void onGetDataSuccess(String data) {
                        disMissDialog();
                        ToastUtil.showToast("修改成功");
                        user.setTruename(truename);
                        user.setMobile(mobile);
                        user.setProvince_name(provincesName);
                        user.setCity_name(cityName);
                        user.setArea_name(countyName);
                        user.setFull_address(full_address);
                        user.setZip_code(zip_code);
                        user.setIs_default(finalIs_default1);
                        // With an empty countyId this builds "11,1101,"; split(",") drops the
                        // trailing empty string, so a later edit reads countyId as "" again.
                        user.setCode_address(provincesId + "," + cityId + "," + countyId);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("result_address", user);
                        intent.putExtras(bundle);
                        // Edits return result code 1 under the key "result_address".
                        setResult(1, intent);
                        finish();
                    }

                    @Override
                    public void onFailure(int statusCode, String str, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, str, responseString, throwable);
                        disMissDialog();
                    }
                });

            } else {
                showProgressDialog("提交中...");
                final String finalIs_default = is_default;
                MyHttpRequest.getInstance().addReceiverAddress(this, UserAuth.getInstance().getToken(), truename, mobile, provincesId, cityId, countyId, full_address, zip_code, is_default, new QGHttpHandler<String>(this, false) {
                    @Override
                    public void onGetDataSuccess(String data) {
                        disMissDialog();
                        // This local variable hides the address field; it gets no id or
                        // code_address, only the values that were entered.
                        Address address = new Address();
                        ToastUtil.showToast("添加成功");
                        address.setTruename(truename);
                        address.setMobile(mobile);
                        address.setProvince_name(provincesName);
                        address.setCity_name(cityName);
                        address.setArea_name(countyName);
                        address.setFull_address(full_address);
                        address.setZip_code(zip_code);
                        address.setIs_default(finalIs_default);
                        Intent intent = new Intent();
                        // From order confirmation the new address goes back with code 3 under
                        // "isConfirmOrder"; otherwise it goes back with code 2 under
                        // "result_address1".
                        if (!TextUtils.isEmpty(isConfirmOrder)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("isConfirmOrder", address);
                            intent.putExtras(bundle);
                            setResult(3, intent);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("result_address1", address);
                            intent.putExtras(bundle);
                            setResult(2, intent);
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(int statusCode, String str, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, str, responseString, throwable);
                        disMissDialog();
                    }
                });
            }
        }


    }

    /**
     * The dialog view is inflated once and then reused, so the picker keeps its last selection;
     * areaPicker is set only here, before pop_area_submit can be clicked.
     */
    public void showAreaDialog() {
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
        // Page tracking for analytics, closed by the matching calls in onPause.
        MobclickAgent.onPageStart("addReceiver");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("addReceiver");
        MobclickAgent.onPause(this);
    }
}
