/*
 * Shows a list of article titles fetched from the server and opens a tapped article's HTML in a
 * web view activity. load requests the list for category "29". When the list is not empty, load
 * stores it in artlist and reports SUCCEED to mContentView. The ListView built by getChildView has
 * an adapter that reads artlist directly. A tap requests that article's detail by id, then passes
 * its title and HTML to ShowWebViewActivity.
 */
package com.valledex.ice.fadasikao.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valledex.ice.fadasikao.Activity.ShowWebViewActivity;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.base.BaseDetailFragmentTwo;
import com.valledex.ice.fadasikao.bean.InformationHtml;
import com.valledex.ice.fadasikao.bean.NewInformation;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;

import java.util.List;

public class NewInformationVideoFragment extends BaseDetailFragmentTwo {

    private ListView listView;
    private  List<NewInformation.Artlist> artlist;
    private  NewInformationAdapter newInformationAdapter;
    @Override
    public View getChildView() {
        // The adapter set up below has no list of its own; it reads the artlist field, which only
        // a successful load fills.
        listView = new ListView(mContext);
        initChildData();
        return listView;
    }

    /**
     * 设置数据
     */
    private void initChildData() {
        newInformationAdapter = new NewInformationAdapter();
        listView.setAdapter(newInformationAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows map one-to-one to artlist entries, so the clicked position indexes artlist
                // directly.
                requstArtDetailHtml(position);
            }
        });
    }
    /**
     *   请求资讯详情
     */
    private void requstArtDetailHtml(final int position) {
        // Both callbacks below dismiss this dialog, so success and failure of the request each
        // close it.
        showProgressDialog("加载中");
        MyHttpRequest.getInstance().getArtDetailHtml(mContext,artlist.get(position).getId(),new QGHttpHandler<InformationHtml>(mContext, false) {
            @Override
            public void onGetDataSuccess(InformationHtml data) {
                disMissDialog();
                Intent intent = new Intent(mContext,ShowWebViewActivity.class);
                // A null response or empty detail HTML shows a toast and returns without opening
                // the web view; the dialog is already dismissed at this point.
                if (data == null || TextUtils.isEmpty(data.getArtdetail())){
                    ToastUtil.showToast("数据错误");
                    return;
                }
                // The title comes from the list entry at the clicked position and the HTML from
                // the response, passed under the keys title and html.
                intent.putExtra("title",artlist.get(position).getTitle());
                intent.putExtra("html",data.getArtdetail());
                LogUtils.e("detail--"+data.getArtdetail());
                startActivity(intent);

            }

            @Override
            public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                super.onFailure(statusCode, message, responseString, throwable);
                disMissDialog();
            }
        });
    }

    @Override
    protected void load() {
        MyHttpRequest.getInstance().getArticleList(mContext,"29", new QGHttpHandler<NewInformation>(mContext,false){
            @Override
            public void onGetDataSuccess(NewInformation data) {
                // A null or empty result reports EMPTY with a tip instead of SUCCEED and leaves
                // artlist unchanged.
                if (data == null || data.getArtlist().size() <= 0){
                    mContentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY," 资讯为空！");
                    return;
                }
                artlist = data.getArtlist();
                mContentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);

            }

            @Override
            public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                super.onFailure(statusCode, message, responseString, throwable);
                // After the parent handler runs, the loading pager is told the load failed.
                mContentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
            }
        });
    }

    /**
     * Refresh does nothing and reports false; with isPullRefreshOff returning true,
     * pull-to-refresh is switched off for this list.
     */
    @Override
    protected boolean Refresh() {
        return false;
    }

    @Override
    public boolean isPullRefreshOff() {
        return true;
    }

    /**
     * Adapter over the artlist field; item ids are simply the row positions.
     */
    class NewInformationAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return artlist.size();
        }

        @Override
        public Object getItem(int position) {
            return artlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row instead of reusing convertView, and fills in only the
            // entry's title.
            View view = LayoutInflater.from(mContext).inflate(R.layout.fdsk_information_list_item,parent,false);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_title.setText(artlist.get(position).getTitle());
            return view;
        }
    }
}
