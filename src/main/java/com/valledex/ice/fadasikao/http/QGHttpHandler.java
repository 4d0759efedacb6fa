/*
 * Base class for Volley string callbacks that turns the server's JSON envelope into a typed
 * result; it implements both the response and the error listener. Constructors may overlay a
 * loading view on a given container. onResponse or onErrorResponse then decodes the reply and
 * calls onGetDataSuccess or onFailure, and onFinish takes the overlay away. T is read at run time
 * from the subclass's generic superclass, and Gson parses the chosen content field into it.
 */
package com.valledex.ice.fadasikao.http;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.EncryptUtil;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley请求结果处理器
 */
public abstract class QGHttpHandler<T> implements Response.Listener<String>, Response.ErrorListener {

	private Context mContext;
	/**
	 * Parent that the loading overlay is added to; when it is null, no overlay is shown.
	 */
	private ViewGroup container;
	/**
	 * Defaults to true, so the context-only, container and pop-window constructors all remove the
	 * overlay in onFinish.
	 */
	private boolean isdialog=true;
	/**
	 * Inflated on the first addLoading call and reused by later calls.
	 */
	private RelativeLayout loading;
	AnimationDrawable animationDrawable;
	/**
	 * 正在加载的请求数量,小于等于零时移除加载框
	 * */
	private int requestingSize;

    /**是否显示popwindow*/
    private boolean isShowPop = false;
    private String loadingText;
    private PopupWindow popupWindow;
    private AnimationDrawable animation;

    /**
     * Schedules the overlay at construction, so loading shows as soon as the handler is created.
     */
    public QGHttpHandler(Context context){
		this.mContext = context;
		showLoading();
	}

	public QGHttpHandler(Context context, ViewGroup container){
		this.mContext = context;
		this.container = container;
		showLoading();
	}

	public QGHttpHandler(Context context, boolean isdialog){
		this.mContext = context;
		this.isdialog = isdialog;
		if(isdialog){
			showLoading();
		}
	}

	public QGHttpHandler(Context context, boolean isdialog, ViewGroup container){
		this.isdialog = isdialog;
		this.mContext = context;
		this.container = container;
		if(isdialog){
			showLoading();
		}

	}

    public QGHttpHandler(Context context, boolean isShowPop, ViewGroup container, String loadingText){
        this.mContext = context;
        this.isShowPop = isShowPop;
        this.container = container;
        this.loadingText = loadingText;
        showPopWindoLoading();
    }

	public abstract void onGetDataSuccess(T t);

	public void onGetDataListSuccess(List<T> tList){};
	/**
	 * 正常返回结果的处理逻辑
	 * 		1.在返回的json数据中,根据特定的字段(来判断是否返回数据成功)
     * 			标准格式json数据如下：{"content":{"status":1,"data":"83","msg":"返回成功"}}
	 * 		2.如果成功,亦根据特定的字段取出内容,并且解析成对应的数据实体
	 */
	@Override
	public void onResponse(String response) {
		try {
			LogUtils.e(response);
			JSONObject origin_json = new JSONObject(response);
			//正常状态信息
			JSONObject jobj = origin_json.optJSONObject("content");


			// 请求成功
			if (origin_json.has("statusCode") && origin_json.getString("statusCode").equals("200")) {

				Gson gson = new Gson();

				// Resolved once per response. It falls back to String when the subclass does not
				// name T directly.
				Type type = getType();

				//如果类型里没有内容
				if(!origin_json.has("content")){
					// A 200 reply without content still counts as success and delivers null.
					onGetDataSuccess(null);
					onFinish();
					return;
				}

				//如果有data
				if(jobj.has("data") && Integer.parseInt(jobj.getString("status")) == 1){
					String obj = jobj.getString("data");
					T result;

					// String and Object receive the raw data text; any other T is parsed by Gson.
					// An empty string gives null. For example, data "83" arrives as "83" when T is
					// String and as 83 when T is Integer.
					if(type != String.class && type != Object.class)
						result=obj.equals("") ? null : gson.fromJson(obj, type);
					else
						result=obj == null || obj.equals("") ? null : (T)obj;
					
					onGetDataSuccess(result);
	            // 如果有項是items的情况,一般是获取列表
				} else if(jobj.has("items")){
					// A JSON array here parses only when T is a list or array type; otherwise Gson
					// throws and the catch reports the failure.
					String obj = jobj.getString("items");
					T result=obj.equals("") ? null : gson.fromJson(obj, type);
					
					onGetDataSuccess(result);
				
				 // 如果有項是url的情况
				} else if(jobj.has("url")){
					// Unlike the other branches, this one parses the whole content object into T
					// rather than the url value, so T must model the content fields. An empty url
					// gives null.
					T result = jobj.getString("url").equals("") ? null : gson.fromJson(jobj.toString(), type);

					onGetDataSuccess(result);

				} else if(!jobj.has("data") && Integer.parseInt(jobj.getString("status")) == 1){
                    // The msg string is passed only when T is String or Object. Any other type
                    // receives null.
                    onGetDataSuccess(type == String.class || type == Object.class ? (T) jobj.getString("msg") : null);
                } else {
                    // Any status other than 1 that matched no branch above ends here. For example,
                    // {"status":0,"data":"x","msg":"m"} leads to onFailure with code 0 and m after
                    // decodeUnicode.
                    int errorCode=jobj.getInt("status");
					String errorMsg=EncryptUtil.decodeUnicode(jobj.getString("msg"));
					
					onFailure(errorCode, null, errorMsg, null);
				}

			} else
                if ( origin_json.has("statusCode") && Integer.parseInt(origin_json.getString("statusCode")) >= 300) {
				// Error replies carry errorCode and errorMsg instead of status and msg. If content
				// is missing, jobj is null and the catch reports a generic failure. A statusCode
				// from 201 to 299 matches neither branch and only reaches onFinish.
				int errorCode=jobj.getInt("errorCode");
                String errorMsg=EncryptUtil.decodeUnicode(jobj.getString("errorMsg"));
                onFailure(errorCode, null, errorMsg, null);
				}

		} catch (JSONException e) {
			e.printStackTrace();
            // Parsing errors pass an empty message, which onFailure turns into the generic busy
            // toast.
            onFailure(0,null,"",e);
		}catch (Exception e){
			e.printStackTrace();
			onFailure(0,null,"",e);
		}

		// Runs on every path through the try block, so a reply that went through onFailure reaches
		// onFinish twice.
		onFinish();
	}
	

	/**
	 * 出错的时候回调
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		try {
			// Matches only when the error's string form is exactly the class name, which is what
			// Throwable.toString gives for a TimeoutError created without a message. Other errors
			// pass getMessage, and a null message falls to the generic toast.
			if(error.toString().equals("com.android.volley.TimeoutError")) {
				onFailure(0, null, "请求超时", null);
            }else{
				onFailure(0, null, error.getMessage(), null);
			}
		}catch (Exception e){
			e.printStackTrace();
			onFailure(0, null, e.getMessage(), e);
		}
	}

	/**
	 * Only responseString decides the toast. A null or blank value, or text starting with "java."
	 * such as an exception description, is replaced by the generic busy message. statusCode,
	 * description and throwable are not shown to the user.
	 */
	public void onFailure(int statusCode, String description, String responseString, Throwable throwable) {
		if (null != mContext) {
			if(responseString != null){
				LogUtils.e(responseString);
				if (mContext != null && !responseString.trim().equals("") && !responseString.startsWith("java.")) {
						ToastUtil.showToast(responseString);
				} else {
					ToastUtil.showToast("服务器繁忙，请稍后尝试！");
				}
			}else{
				ToastUtil.showToast("服务器繁忙，请稍后尝试！");
			}
		}

		onFinish();
	}


	public void onFinish() {
		if(isdialog){
			removeLoading();
		}
	}
	/**
	 * 返回获取当前泛型类的真实type
	 */
	private Type getType() {

		// Only the direct superclass is inspected. An anonymous new QGHttpHandler<User>(ctx){...}
		// yields User, while a subclass of such a named subclass falls back to String.
		Type type = String.class;
		
		Type mySuperClass = getClass().getGenericSuperclass();
		
		if(mySuperClass instanceof ParameterizedType){
			type=((ParameterizedType)mySuperClass).getActualTypeArguments()[0];
		}
		return type;
	}



	/**
	 * 显示Loading控件
	 */
	private void showLoading() {
		// Posted to the main looper so the constructor can run on any thread. The overlay
		// therefore appears on a later main-thread turn, not inside the constructor.
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				addLoading();
			}

		});
	}

	/**
	 * 添加loading控件到容器中
	 */
	public void addLoading() {
		// Nothing is shown without both a context and a container. The reused view must be
		// detached before another call, because addView rejects a child that already has a parent.
		if (null != mContext && null != container) {
			if (null == loading) {
				loading = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.fdsk_main_dialog, null);
			}
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			loading.setLayoutParams(lp);
			ImageView progerss_iv = (ImageView) loading
					.findViewById(R.id.progerss_iv);
			animationDrawable = (AnimationDrawable) progerss_iv
					.getBackground();
			animationDrawable.start();

                    container.addView(loading);

		}
	}

	public synchronized void removeLoading() {
		
		// Handlers built with the pop-window constructor skip the counter and go to
		// removePopwindowLoading.
		if(isShowPop){
			removePopwindowLoading();
		}else{
			// The counter is private and never increased, so each call drops it from 0 to -1,
			// removes the overlay and resets it to 0.
			requestingSize--;
			if (requestingSize <= 0) {
				if(null != animationDrawable){
					animationDrawable.stop();
				}

				// The view removal is posted to the main thread, while the animation stop above
				// runs on the calling thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						if (null != container && null != loading) {
							container.removeView(loading);
						}
					}

				});
				requestingSize = 0;
			}
		}

	}

	private void showPopWindoLoading(){
    }

	private void removePopwindowLoading(){
	}
}
