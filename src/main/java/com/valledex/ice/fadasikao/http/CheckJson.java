/*
 * Decides whether a server reply string is usable before its contents are parsed, and tells the
 * user when it is not. getJsonBoolean requires statusCode "200", then tests the fields of the
 * content object in a fixed order, and the first test that matches decides the outcome. A
 * non-empty value returns true. An empty value shows a toast and switches the optional
 * LoadingPagerTwo to ERROR, or to EMPTY for list-like fields. An exception raised while reading
 * the JSON is caught and printed, and the method then returns false.
 */
package com.valledex.ice.fadasikao.http;

import android.text.TextUtils;

import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckJson {


    /**
     * 如果是空列表，数据为空，显示空页面
     * 如果不是列表，没有数据，显示错误界面
     *
     * @param json 访问成功的json数据
     */
    public static boolean getJsonBoolean(String json, LoadingPagerTwo mContentView) {
        // Set to true only inside a branch that found a non-empty value, so every other path,
        // including a caught exception, returns false.
        boolean flag = false;

        try {
            LogUtils.e(json);
            JSONObject jsonObject = new JSONObject(json);
            // statusCode is compared as a string, so a numeric 200 also passes because getString
            // converts numbers. A missing or different code toasts a retry prompt and shows ERROR.
            if (jsonObject.has("statusCode") && jsonObject.getString("statusCode").equals("200")) {

                if (!jsonObject.has("content")) {
                    if (mContentView != null) {
                        mContentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
                    }
                } else {
                    JSONObject content = jsonObject.getJSONObject("content");
                    String str;

                    // status is read with getString and then parsed, so a data field without a
                    // status throws and ends in the catch with false. With status 1, an empty data
                    // string is an error, while "[]" counts as success here.
                    if (content.has("data") && Integer.parseInt(content.getString("status")) == 1) {

                        str = content.getString("data");
                        if ("".equals(str)) {
                            String msg = content.getString("msg");
                            ToastUtil.showToast(msg);
                            if(mContentView != null){
                                mContentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
                            }
                        } else {
                            flag = true;
                        }

                    } else if (content.has("result")) {

                        str = content.getString("result");
                        if ("".equals(str)) {
                            String msg = content.getString("msg");
                            ToastUtil.showToast(msg);
                            if (mContentView != null) {
                                mContentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
                            }
                        } else {
                            flag = true;
                        }

                    } else if (content.has("base")) {

                        // For base, an empty or "[]" value means an empty list rather than an
                        // error: the page shows EMPTY with a tip and no toast appears.
                        str = content.getString("base");
                        if (TextUtils.isEmpty(str) || "[]".equals(str)) {
                            if (mContentView != null) {
                                mContentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY," 商品为空！");
                            }
                        } else {
                            flag = true;
                        }

                    } else if (content.has("spxq")) {

                        str = content.getString("spxq");
                        if ("".equals(str)) {
                            String msg = content.getString("msg");
                            ToastUtil.showToast(msg);
                            if (mContentView != null) {
                                mContentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
                            }
                        } else {
                            flag = true;
                        }

                    } else if (content.has("data") && Integer.parseInt(content.getString("status")) == 0) {

                        // Reached for status 0 with data. "[]" gives EMPTY without a toast, while
                        // "" also toasts msg first; for example, {"status":0,"data":"","msg":"m"}
                        // toasts m and then shows the empty tip.
                        str = content.getString("data");
                        if ("".equals(str) || "[]".equals(str)) {
                            if (!"[]".equals(str)) {
                                String msg = content.getString("msg");
                                ToastUtil.showToast(msg);
                            }
                            if (mContentView != null) {
                                mContentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY,"" +
                                        "商品为空！");
                            }
                        } else {
                            flag = true;
                        }

                    } else if (content.has("url")) {

                        str = content.getString("url");
                        if ("".equals(str)) {
                            String msg = content.getString("msg");
                            ToastUtil.showToast(msg);
                            if (mContentView != null) {
                                mContentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
                            }
                        } else {
                            flag = true;
                        }

                    } else if(mContentView == null && content.getString("status").equals("1")){
                        LogUtils.e("----设置----","ok");
                        flag = true;
                    } else if(content.has("indexHtml")){
                        str = content.getString("indexHtml");
                        if ("".equals(str)) {
                            String msg = content.getString("msg");
                            ToastUtil.showToast(msg);
                            if(mContentView != null){
                                mContentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
                            }
                        } else {
                            flag = true;
                        }
                    } else if(content.has("cityList")){
                        str = content.getString("cityList");
                        if ("".equals(str)) {
                            String msg = content.getString("msg");
                            ToastUtil.showToast(msg);
                            if(mContentView != null){
                                mContentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
                            }
                        } else {
                            flag = true;
                        }
                    } else {

                        // No recognised field matched, so msg is shown as-is and the page goes to
                        // ERROR. A missing msg throws here and ends in the catch.
                        str = content.getString("msg");
                        ToastUtil.showToast(str);
                        if (mContentView != null) {
                            mContentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
                        }

                    }
                }

            } else {
                ToastUtil.showToast("请重试！");
                if (mContentView != null) {
                    mContentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

}
