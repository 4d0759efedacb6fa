/*
 * Lets the signed-in user edit nickname, avatar, sex, email and contact address, and sends them to
 * the server. Email, address and sex come from the "baseinfo" preferences, and are fetched over
 * the network only when both email and address are empty; nickname and avatar always come from the
 * in-memory user held by UserAuth. Tapping the avatar opens a dialog that leads to the camera or
 * the gallery, and the result goes to a crop activity whose bitmap becomes headBase64. checkInfo
 * validates the fields and posts them, and the reply is written back to two preference files and
 * to the user object.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.BaseViewUtils;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.RegexUtil;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.base.BaseDialog;
import com.valledex.ice.fadasikao.bean.BaseUserMainInfo;
import com.valledex.ice.fadasikao.bean.QingChunUser;
import com.valledex.ice.fadasikao.constant.Constant;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class MyInfoModificationActivity extends BaseActivity {

    /**
     * Bottom dialog reused for choosing the avatar source; it is created in initView, so the
     * avatar click handling depends on initView having run.
     */
    private BaseDialog dialog;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult, so the three
     * values must stay distinct.
     */
    private static final int TAKEPHOTO = 1;//拍照
    private static final int GALLERY = 2;//相册
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    /**
     * Set in startCameraPicCut before the camera launches, and read back when the TAKEPHOTO result
     * arrives.
     */
    private String headIconPath;//头像存储路径
    private File headFile;//头像
    /**
     * Stays null until a crop succeeds, so a save without a new photo passes null for the avatar
     * to modifinUserInfo.
     */
    private String headBase64;//头像Base64
    /**
     * "1" means male and "0" female, as set in checkInfo; setView treats any value other than "1"
     * as female.
     */
    private String sex;//性别
    private String nickName;//昵称
    private String email1;
    private String address;


    private BaseUserMainInfo mInfo;
    private CircleImageView civ_user_head;
    private EditText et_nice_name;
    private RadioGroup rg_choose_sex;
    private RadioButton rb_man;
    private RadioButton rb_female;
    private EditText et_email;
    private EditText et_contact_address;
    private TextView tv_save;

    @Override
    public int getLayout() {
        return R.layout.fdsk_myself_info_modification_layout;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            headIconPath = savedInstanceState.getString("headIconPath");
        }
        setTitle("修改信息");
        // The right title text acts as the save button; initView makes this activity its listener,
        // and its click arrives in OnViewClick as ll_title_right_text.
        showTitleRightText("保存");
        // initView must run before initData, because setView, reached from initData directly or
        // from the network callback, writes into the views looked up there.
        initView();
        initData();


    }

    private void initData() {
        SharedPreferences sp = getSharedPreferences("baseinfo", Context.MODE_PRIVATE);
        email1 = sp.getString("email", "");
        address = sp.getString("link_address", "");
        sex = sp.getString("sex", "1");
        // The cache counts as present if either email or address is non-empty, and sex falls back
        // to "1". Example: email "" with address "" triggers the fetch, while email "" with
        // address "x" uses the cache.
        if (TextUtils.isEmpty(email1) && TextUtils.isEmpty(address)) {
            //没有保存数据
            showProgressDialog("获取用户信息中");
            // The reply supplies only email, address and sex; setView still takes nickname and
            // avatar from UserAuth. On failure the dialog closes but setView is never called, so
            // the form stays blank.
            MyHttpRequest.getInstance().getUserMainInfo(this, UserAuth.getInstance().getToken(), new QGHttpHandler<BaseUserMainInfo>(this, false) {
                @Override
                public void onGetDataSuccess(BaseUserMainInfo data) {
                    disMissDialog();
                    mInfo = data;
                    email1 = mInfo.getEmail();
                    address = mInfo.getLink_address();
                    // An empty or null sex from the server defaults to male ("1").
                    if (TextUtils.isEmpty(mInfo.getSex())) {
                        sex = "1";
                    } else {
                        sex = mInfo.getSex();
                    }
                    setView();
                }

                @Override
                public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, message, responseString, throwable);
                    disMissDialog();

                }
            });
        } else {
            setView();
        }
    }

    private void initView() {
        dialog = new BaseDialog(this);
        setTitleRightTextListener(this);
        civ_user_head = (CircleImageView) findViewById(R.id.civ_user_head);
        et_nice_name = (EditText) findViewById(R.id.et_nice_name);
        rg_choose_sex = (RadioGroup) findViewById(R.id.rg_choose_sex);
        rb_man = (RadioButton) findViewById(R.id.rb_man);
        rb_female = (RadioButton) findViewById(R.id.rb_female);
        et_email = (EditText) findViewById(R.id.et_email);
        et_contact_address = (EditText) findViewById(R.id.et_contact_address);
        tv_save = (TextView) findViewById(R.id.tv_save);
        setViewClick(R.id.civ_user_head);


    }

    private void setView() {
        // Expects UserAuth to hold a user, whose nickname and head_icon fill the form instead of
        // the fetched mInfo.
        QingChunUser userInfo = UserAuth.getInstance().getUserInfo();
        LogUtils.e(userInfo.getHead_icon() + " ---" + userInfo.getNickname());
        et_nice_name.setText(userInfo.getNickname());
        if (TextUtils.isEmpty(userInfo.getHead_icon())) {
            civ_user_head.setImageResource(R.mipmap.fdsk_ic_default_head);
        } else {
            // Picasso shows the default head while the image loads and again if the URL fails.
            Picasso.with(this).load(userInfo.getHead_icon()).placeholder(R.mipmap.fdsk_ic_default_head).error(R.mipmap.fdsk_ic_default_head).into(civ_user_head);
        }
        if ("1".equals(sex)) {
            rb_man.setChecked(true);
        } else {
            rb_female.setChecked(true);
        }
        et_email.setText(email1);
        et_contact_address.setText(address);
    }

    @Override
    public void OnViewClick(View v) {
        // One handler serves the save button, the avatar and the three dialog items, because each
        // of them has this activity as its click listener. Each dialog choice dismisses the dialog
        // before it starts its activity.
        switch (v.getId()) {
            case R.id.photo_pop_tv_capture://照相
                dialog.dismiss();
                startCameraPicCut();
                break;
            case R.id.photo_pop_tv_album://选择相册
                dialog.dismiss();
                startImageCaptrue();
                break;
            case R.id.photo_pop_tv_cancel://取消
                dialog.dismiss();
                break;
            case R.id.ll_title_right_text://保存
                checkInfo();

                break;
            case R.id.civ_user_head://修改头像
                showAvatarDialog();
                break;
        }
    }

    private View avatorView;

    /**
     * 更换头像
     */
    private void showAvatarDialog() {
        // The dialog layout is inflated once and kept in avatorView, so its listeners are attached
        // only on first use.
        if (avatorView == null) {
            avatorView = getLayoutInflater()
                    .inflate(R.layout.fdsk_dialog_modify_avator, null);
            // 设置popwindow的item
            avatorView.findViewById(R.id.photo_pop_tv_capture).setOnClickListener(this);
            avatorView.findViewById(R.id.photo_pop_tv_album).setOnClickListener(this);
            avatorView.findViewById(R.id.photo_pop_tv_cancel).setOnClickListener(this);
        }
        dialog.show(avatorView);
    }

    /**
     * 拍照并裁剪
     */
    private void startCameraPicCut() {
        // 先验证手机是否有sdcard
        String status = Environment.getExternalStorageState();
        // If external storage is not mounted, no camera is launched and only a toast appears.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            String imageSavePath = Constant.SAVED_IMAGE_DIR_PATH;
            // 创建保存相片的sdcard目录
            File dirs = new File(imageSavePath);
            if (!dirs.exists()) {
                dirs.mkdirs();
            }
            //拍照
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("camerasensortype", 2); // 调用前置摄像头
            intent.putExtra("autofocus", true); // 自动对焦
            intent.putExtra("fullScreen", false); // 非全屏

            intent.putExtra("showActionIcons", false);
            // The same file name is used for every photo, so each capture overwrites the last one.
            headIconPath = imageSavePath + File.separator + "userHeader.jpg";
            // EXTRA_OUTPUT makes the camera write the image to this file instead of returning it,
            // which is why onActivityResult rebuilds the Uri from headIconPath.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(headIconPath)));
            startActivityForResult(intent, TAKEPHOTO);
        } else {
            ToastUtil.showToast("请确认已经插入SD卡");
        }
    }

    // 选择相册
    private void startImageCaptrue() {
        // The chosen image comes back as the Uri in the result Intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, GALLERY);
    }

    private void checkInfo() {
        nickName = et_nice_name.getText().toString().trim();
        email1 = et_email.getText().toString().trim();
        address = et_contact_address.getText().toString().trim();
        // If neither button is checked, the sex loaded earlier is kept.
        int id = rg_choose_sex.getCheckedRadioButtonId();
        if (id == R.id.rb_man) {
            sex = "1";
        } else if (id == R.id.rb_female) {
            sex = "0";
        }
        // The checks run in order and stop at the first failure, marking only that field. Nickname
        // and address are required; email may be empty, but if given it must pass
        // RegexUtil.isEmail. Example: nickname "a", email "", address "x" passes, while email
        // "abc" stops at the email check.
        if (TextUtils.isEmpty(nickName)) {
            et_nice_name.setError("昵称不能为空");
            et_nice_name.requestFocus();
        } else if (!TextUtils.isEmpty(email1) && !RegexUtil.isEmail(email1)) {
            et_email.setError("请输入正确邮箱地址");
            et_email.requestFocus();
        } else if (TextUtils.isEmpty(address)) {
            et_contact_address.setError("地址不能为空");
            et_contact_address.requestFocus();
        } else {//校验通过
            requstUserInfo();
        }
    }


    /**
     * 修改用户信息的请求
     */
    private void requstUserInfo() {
        showProgressDialog("保存中");
        // On success the server's reply, not the local values, is stored and the screen closes. On
        // failure only the progress dialog closes and the form keeps its input.
        MyHttpRequest.getInstance().modifinUserInfo(this, nickName, headBase64, sex, email1, address, UserAuth.getInstance().getToken(), new QGHttpHandler<BaseUserMainInfo>(this, false) {
            @Override
            public void onGetDataSuccess(BaseUserMainInfo data) {
                disMissDialog();
                ToastUtil.showToast("修改成功");
                updataUserInfo(data);
                finish();
            }

            @Override
            public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                super.onFailure(statusCode, message, responseString, throwable);
                disMissDialog();
            }
        });


    }

    private void updataUserInfo(BaseUserMainInfo data) {
        // Nickname and avatar go to "qingchundao" through the application context, while email,
        // address and sex go to "baseinfo", the file initData reads. commit writes synchronously
        // before the activity finishes.
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("qingchundao", Context.MODE_PRIVATE);
        SharedPreferences baseSp = getSharedPreferences("baseinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        SharedPreferences.Editor baseEdit = baseSp.edit();
        edit.putString("head_icon", data.getUser_logo());
        edit.putString("nickname", data.getNickname());
        edit.commit();

        baseEdit.putString("email", data.getEmail());
        baseEdit.putString("link_address", data.getLink_address());
        baseEdit.putString("sex", data.getSex());
        baseEdit.commit();

        // The in-memory user is updated as well, because setView reads nickname and avatar from it
        // rather than from preferences.
        QingChunUser userInfo = UserAuth.getInstance().getUserInfo();
        userInfo.setHead_icon(data.getUser_logo());
        userInfo.setNickname(data.getNickname());

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may outlast this screen; its photo is found again by this path.
        outState.putString("headIconPath", headIconPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 拍照返回
            case TAKEPHOTO:
                // A cancelled camera leaves no photo to crop.
                if (resultCode == RESULT_OK) {
                    // Crops the file the camera wrote at headIconPath; 150 becomes the crop's
                    // output width and height in pixels.
                    startPhotoZoom(Uri.fromFile(new File(headIconPath)), 150);
                }
                break;
            case GALLERY:
                if (data != null) {
                    startPhotoZoom(data.getData(), 150);
                }
                break;
            // 取得裁剪后的图片
            case PHOTO_REQUEST_CUT:
                // The cropped bitmap comes back inside the result Intent, as return-data in
                // startPhotoZoom requests.
                if (data != null) {
                    saveImage(data);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    private void startPhotoZoom(Uri uri, int size) {
        // The crop is an implicit intent, so it depends on an installed app handling this action.
        // With return-data set, the bitmap comes back in the extras under "data".
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 显示裁剪后的头像并转换为Base64
     *
     * @param picdata void
     */
    private void saveImage(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            // A crop app that ignores return-data leaves "data" absent; the avatar is then kept.
            Bitmap photo = extras.getParcelable("data");
            if (photo == null) {
                return;
            }
            headFile = new File(BaseViewUtils.getFileSavePath(this) + "head.png");
            civ_user_head.setImageBitmap(photo);
            // headBase64 becomes a data URI, the prefix followed by the encoded bytes, and
            // requstUserInfo sends it unchanged.
            headBase64 = "data:image/jpeg;base64,";
            headBase64 += bitmaptoString(photo, 100);

        }
    }

    /**
     * 将bitmap转换为base64
     *
     * @param bitmap        完成裁剪的图片
     * @param bitmapQuality 保存质量
     * @return
     */
    public String bitmaptoString(Bitmap bitmap, int bitmapQuality) {
        String string = null;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument does not change the output. NO_WRAP keeps the
        // Base64 text on a single line.
        bitmap.compress(Bitmap.CompressFormat.PNG, bitmapQuality, bStream);
        byte[] bytes = bStream.toByteArray();
        string = Base64.encodeToString(bytes, Base64.NO_WRAP);

        return string;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking; onPageStart here pairs with onPageEnd in onPause under the same
        // page name.
        MobclickAgent.onPageStart("myInfoModification");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myInfoModification");
        MobclickAgent.onPause(this);
    }
}
