/*
 * Lists the videos for one order. load reads sku and orderId from the launching intent and
 * requests the video list with the user's token. A non-empty reply is stored in videoList and the
 * success state is shown; an empty sku or empty reply shows the empty tip, and a failed request
 * shows the error state. getChidView builds the ListView, and both its adapter and its click
 * handler read videoList. Tapping a row opens PlayVideoActivity with that row's src. Umeng
 * tracking uses the page name "videoList".
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.LoadingBaseActivity;
import com.valledex.ice.fadasikao.bean.VideoInfo;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 功 能：视频列表
 */
public class VideoListActivity extends LoadingBaseActivity {

    private View mChildView;
    private ListView lv_video_list;
    private VideoInfo mVideoInfo;
    private VideoAdapter videoAdapter;
    /**
     * Assigned only in onGetDataSuccess, and only when the reply holds at least one video; the
     * adapter and the item click handler both index into it.
     */
    private List<VideoInfo.VideoList> videoList;

    @Override
    protected void load() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String sku = intent.getStringExtra("sku");
        String orderId = intent.getStringExtra("orderId");
        setTitle("视频列表");
        // Without a sku there is nothing to ask for, so the empty tip is shown and no network call
        // is made.
        if (TextUtils.isEmpty(sku)) {
            contentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, " 视频为空！");
        } else {
            LogUtils.e("orderId----" + orderId);
            // The request carries sku, orderId and the current token, and its result arrives in
            // one of the two callbacks below.
            MyHttpRequest.getInstance().getVideoUrl(this, sku, orderId, UserAuth.getInstance().getToken(), new QGHttpHandler<VideoInfo>(this, false) {
                @Override
                public void onGetDataSuccess(VideoInfo data) {
                    // A null reply or a list of size zero both lead to the empty tip; a list of 3
                    // entries is stored and the success state is shown.
                    if (data != null && data.getVideoList().size() > 0) {
                        mVideoInfo = data;
                        // videoList is set before success is reported, so the list already has
                        // data when it is displayed.
                        videoList = mVideoInfo.getVideoList();
                        contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                    } else {
                        contentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, " 视频为空！");
                    }
                }

                @Override
                public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                    // The super call keeps the handler's own failure handling before this screen
                    // switches to the error state.
                    super.onFailure(statusCode, message, responseString, throwable);

                    contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
                }
            });
        }

    }


    @Override
    protected View getChidView() {
        mChildView = View.inflate(this, R.layout.fdsk_myself_my_video_list_layout, null);
        lv_video_list = (ListView) mChildView.findViewById(R.id.lv_video_list);
        videoAdapter = new VideoAdapter();
        lv_video_list.setAdapter(videoAdapter);
        lv_video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes videoList directly, the same way getItem does, because the list
                // has no header rows.
                VideoInfo.VideoList videoData = videoList.get(position);
                if (videoData != null) {
                    Intent intent = new Intent();
                    // PlayVideoActivity receives only the src value of the tapped item.
                    intent.putExtra("src", videoData.getSrc());
                    LogUtils.e("src:" + videoData.getSrc());
                    intent.setClass(VideoListActivity.this, PlayVideoActivity.class);
                    startActivity(intent);
                }
            }
        });
        return mChildView;
    }


    @Override
    public void OnViewClick(View v) {

    }

    /**
     * Holds no data of its own: every method reads the activity's videoList, so the rows always
     * follow the last list stored by a successful request.
     */
    class VideoAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return videoList.size();
        }

        @Override
        public Object getItem(int position) {
            return videoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position also serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call, and the convertView passed in is not reused.
            convertView = LayoutInflater.from(VideoListActivity.this).inflate(R.layout.fdsk_myself_my_video_list_item, parent, false);

            TextView tv_video_title = (TextView) convertView.findViewById(R.id.tv_video_title);
            ImageView iv_left_product_image = (ImageView) convertView.findViewById(R.id.iv_left_product_image);
            // Appending "" turns a null title into the text "null" instead of throwing.
            tv_video_title.setText(videoList.get(position).getTitle() + "");
            return convertView;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("videoList");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("videoList");
        MobclickAgent.onPause(this);
    }
}
