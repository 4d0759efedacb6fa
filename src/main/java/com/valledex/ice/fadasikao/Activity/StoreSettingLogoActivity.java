/*
 * Lets a shop owner replace the shop logo with a photo from the camera or the gallery, cut to a
 * square and sent to the server as a base64 JPEG. On start, initData fetches the current shop info
 * and loads the present logo into the image view. Tapping the image opens a dialog; either photo
 * source ends in startPhotoZoom, whose crop result saveImage turns into the preview and into
 * headBase64. The save button posts headBase64, so a crop must finish first. A successful save
 * copies the returned logo and shop id into shared preferences and the in-memory user, then closes
 * the screen.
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
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.BaseViewUtils;
import com.valledex.ice.fadasikao.Utils.MyJsonRequset;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.base.BaseDialog;
import com.valledex.ice.fadasikao.bean.MyStoreNews;
import com.valledex.ice.fadasikao.bean.QingChunUser;
import com.valledex.ice.fadasikao.bean.StoreSettingInfo;
import com.valledex.ice.fadasikao.constant.Constant;
import com.valledex.ice.fadasikao.http.CheckJson;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.TreeMap;

/**
 * 店铺LOGO设置
 */
public class StoreSettingLogoActivity extends BaseActivity {

    private File headFile;
    private ImageView imageView;
    private BaseDialog dialog;
    private View avatorView;
    private String token;
    /**
     * Holds the data-URI prefix plus the base64 JPEG; stays null until a crop returns a bitmap,
     * and the save button checks this.
     */
    private String headBase64;

    /**
     * Request codes passed to startActivityForResult and told apart in onActivityResult; their
     * values only need to differ from each other.
     */
    private static final int TAKEPHOTO = 1;
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    /**
     * Set only in startCameraPicCut and read when the TAKEPHOTO result arrives, because the camera
     * writes to this file and returns no picture of its own.
     */
    private String headIconPath;
    private static final int GALLERY = 2;

    @Override
    public int getLayout() {
        return R.layout.fdsk_activity_store_setting;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // The bundle is null on a first start; after recreation it restores the camera path
        // written by onSaveInstanceState.
        if (savedInstanceState != null) {
            headIconPath = savedInstanceState.getString("headIconPath");
        }
        setTitle("设置店铺LOGO");

        initView();
        initData();
    }

    private void initData() {
        // Kept in a field because the save request sends the same token.
        token = UserAuth.getInstance().getToken();

        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("token", token);
        MyJsonRequset.getInstance().getJson(this, "https://app.example/Home/Store/getShopMainInfo", treeMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("-----店铺logo-----", s);
                // If the response check fails, nothing is shown and no message appears.
                if(CheckJson.getJsonBoolean(s,null)) {
                    Gson gson = new Gson();
                    MyStoreNews myStoreNews = gson.fromJson(s, new TypeToken<MyStoreNews>() {
                    }.getType());
                    MyStoreNews.Content.Data data = myStoreNews.getContent().getData();
                    // A missing data block or logo URL leaves the image from the layout in place
                    // and only shows a toast.
                    if (data != null && data.getShop_logo() != null) {
                        // The same drawable is shown while loading and if the download fails.
                        BaseApplication.getPicasso().load(data.getShop_logo()).placeholder(R.mipmap.fdsk_classify_item).error(R.mipmap.fdsk_classify_item).into(imageView);
                    } else {
                        showToast("店铺LOGO获取失败！");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("店铺LOGO获取失败！");
            }
        });
    }

    private void initView() {
        dialog = new BaseDialog(this);

        imageView = (ImageView) findViewById(R.id.iv_storeicon);

        setViewClick(R.id.tv_save);
        setViewClick(R.id.iv_storeicon);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // Null here means no crop has finished yet, so nothing is sent.
                if(headBase64 != null) {
                    TreeMap<String, String> treeMap = new TreeMap<>();
                    treeMap.put("operation", "setlogo");
                    treeMap.put("shop_logo", headBase64);
                    treeMap.put("token", token);
                    setStoreInfo(treeMap);
                }else{
                    showToast("请选择图片！");
                }
                break;
            case R.id.iv_storeicon:
                showAvatarDialog();
                break;
            // These three ids belong to the dialog view, not the layout; they reach this method
            // because showAvatarDialog sets this activity as their click listener.
            case R.id.photo_pop_tv_capture:
                dialog.dismiss();
                startCameraPicCut();
                break;
            case R.id.photo_pop_tv_album:
                dialog.dismiss();
                startImageCaptrue();
                break;
            case R.id.photo_pop_tv_cancel:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    private void setStoreInfo(TreeMap<String, String> treeMap) {
        showProgressDialog("正在提交中...");
        MyJsonRequset.getInstance().getJson(this, "https://app.example/Home/Store/setStoreBase", treeMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("-----店铺设置-----", s);
                // On success the progress dialog is hidden, local data is updated and the screen
                // closes; on a failed check only the dialog is hidden, with no message from this
                // method.
                if (CheckJson.getJsonBoolean(s, null)) {
                    disMissDialog();
                    Gson gson = new Gson();
                    StoreSettingInfo storeSettingInfo = gson.fromJson(s, new TypeToken<StoreSettingInfo>() {
                    }.getType());
                    StoreSettingLogoActivity.this.updataUserInfo(storeSettingInfo.getContent().getData());
                    showToast("修改成功!");
                    finish();
                }else{
                    disMissDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                disMissDialog();
                ToastUtil.showToast("请重试！");
            }
        });
    }

    /**
     * Writes the new logo and shop id both to the "qingchundao" preferences and to the user held
     * by UserAuth, so later readers of either source see the new values.
     */
    private void updataUserInfo(StoreSettingInfo.Content.Data data) {
        //更新sp的数据
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("qingchundao", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();

        edit.putString("shop_logo", data.getShop_logo());
        edit.putString("shop_id", data.getShop_id());
        // commit writes synchronously, so the values are on disk before the screen finishes.
        edit.commit();

        //更新单例用户信息
        QingChunUser userInfo = UserAuth.getInstance().getUserInfo();
        userInfo.setShop_logo(data.getShop_logo());
        userInfo.setShop_id(data.getShop_id());
    }

    private void showAvatarDialog() {
        // The dialog layout is inflated once and reused, so its listeners are attached only once.
        if (avatorView == null) {
            avatorView = getLayoutInflater().inflate(R.layout.fdsk_dialog_modify_avator, null);
            avatorView.findViewById(R.id.photo_pop_tv_capture).setOnClickListener(this);
            avatorView.findViewById(R.id.photo_pop_tv_album).setOnClickListener(this);
            avatorView.findViewById(R.id.photo_pop_tv_cancel).setOnClickListener(this);
        }
        dialog.show(avatorView);

    }

    //从摄像头获取图片
    private void startCameraPicCut(){
        // The camera is only started when external storage is mounted, because the photo is
        // written there.
        if(Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String imageSavePath = Constant.SAVED_IMAGE_DIR_PATH;
            File dir = new File(imageSavePath);
            // The directory is created first so the camera has a place to write the file.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra("camerasensortype", 2);
            intent.putExtra("autofocus", true);
            intent.putExtra("fullScreen", false);
            intent.putExtra("showActionIcons", false);
            // 设置图片保存的路径为指定路径
            headIconPath = imageSavePath + File.separator + "userHeader.jpg";
            // 这样就将文件的存储方式和uri指定到了Camera应用中
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(headIconPath)));

            // The result returns to onActivityResult with TAKEPHOTO.
            startActivityForResult(intent, TAKEPHOTO);
        } else {
            ToastUtil.showToast("请确认已经插入SD卡");
        }
    }

    //从本地相册获取图片
    private void startImageCaptrue() {
        // The gallery returns the chosen image as a content URI in the result intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, GALLERY);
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
            case TAKEPHOTO:
                // Only a successful capture is cropped; the photo is read from headIconPath rather
                // than from the intent.
                if (resultCode == RESULT_OK) {
                    startPhotoZoom(Uri.fromFile(new File(headIconPath)), 150);
                }
                break;
            case GALLERY:
                // The gallery and crop cases test only for result data, so a cancel that returns
                // no intent does nothing.
                if (data != null) {
                    // The 150 becomes outputX and outputY, giving a 150 by 150 pixel crop.
                    startPhotoZoom(data.getData(), 150);
                }
                break;
            case PHOTO_REQUEST_CUT:
                if (data != null) {
                    saveImage(data);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requests a 1:1 crop scaled to size by size pixels, with return-data set so the cropped
     * bitmap comes back in the result extras under "data" for saveImage.
     */
    private void startPhotoZoom(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    private void saveImage(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            Bitmap header = bundle.getParcelable("data");
            // No bitmap in the extras leaves the preview and headBase64 unchanged.
            if (header == null) {
                return;
            }
            headFile = new File(BaseViewUtils.getFileSavePath(this) + "head.png");
            imageView.setImageBitmap(header);
            // 将图片转成base64给服务器 ："data:image/jpeg;base64,"+String;
            headBase64 = "data:image/jpeg;base64,";
            headBase64 += bitmaptoString(header,100);
        }
    }
    /**
     *将图片转换成Base64编码的字符串
     */
    public  String bitmaptoString(Bitmap bitmap, int bitmapQuality) {
        String string = null;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, bitmapQuality, bStream);
        byte[] bytes = bStream.toByteArray();
        string = Base64.encodeToString(bytes, Base64.NO_WRAP);
        return string;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-start and resume analytics calls, paired with the page-end and pause calls in
        // onPause.
        MobclickAgent.onPageStart("storeSettingLogo");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("storeSettingLogo");
        MobclickAgent.onPause(this);
    }
}
