/*
 * Shows the article titles of one category in a list and opens a tapped article's HTML in
 * ShowWebViewActivity. load() reads the title and category id from the launching Intent and
 * requests the article list. On success it stores the list in artlist, and the adapter reads that
 * same field. A tap makes a second request for that article's detail HTML, using artlist's entry
 * at the tapped position. It passes the title and HTML on as the "title" and "html" extras.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.base.LoadingBaseActivity;
import com.valledex.ice.fadasikao.bean.InformationHtml;
import com.valledex.ice.fadasikao.bean.NewInformation;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;

import java.util.List;

public class CategoryInformationActivity extends LoadingBaseActivity {

    private ListView listView;
    /**
     * Assigned only in the list request's success callback, which then reports SUCCEED; the
     * adapter and click handler both index into it.
     */
    private List<NewInformation.Artlist> artlist;
    private NewInformationAdapter newInformationAdapter;

    @Override
    protected void load() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String categoryid = intent.getStringExtra("categoryid");
        setTitle(title);

        MyHttpRequest.getInstance().getArticleList(this, categoryid, new QGHttpHandler<NewInformation>(this, false) {


            @Override
            public void onGetDataSuccess(NewInformation data) {
                // A non-null response with zero articles is treated like a null one: the page
                // shows the EMPTY state with a tip and artlist stays unassigned.
                if (data == null || data.getArtlist().size() <= 0) {
                    contentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, " 资讯为空！");
                    return;
                }
                artlist = data.getArtlist();
                contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
            }

            @Override
            public void onFailure(int i, String message, String s, Throwable throwable) {
                super.onFailure(i, message, s, throwable);

                contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
            }
        });


    }


    @Override
    protected View getChidView() {
        // The ListView is built in code rather than inflated, and its adapter and click listener
        // are attached right away in initData().
        listView = new ListView(this);
        initData();
        return listView;
    }

    private void initData() {

        newInformationAdapter = new NewInformationAdapter();
        listView.setAdapter(newInformationAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView position maps directly onto artlist's index, because the adapter
                // exposes artlist in order with no headers.
                requstArtDetailHtml(position);
            }
        });

    }

    /**
     * 获取文章详情
     * @param position
     */
    private void requstArtDetailHtml(final int position) {
        showProgressDialog("加载中");

        MyHttpRequest.getInstance().getArtDetailHtml(this, artlist.get(position).getId(), new QGHttpHandler<InformationHtml>(this,false) {

            @Override
            public void onGetDataSuccess(InformationHtml data) {
                // Dismissed first, so the progress dialog closes whether the HTML turns out usable
                // or not.
                disMissDialog();

                Intent intent = new Intent(CategoryInformationActivity.this, ShowWebViewActivity.class);

                // Empty or missing detail HTML stops here with an error toast and no navigation;
                // the Intent built above is simply discarded.
                if (data == null || TextUtils.isEmpty(data.getArtdetail())) {

                    ToastUtil.showToast("数据错误");

                    return;
                }
                intent.putExtra("title",artlist.get(position).getTitle());
                intent.putExtra("html",data.getArtdetail());


                startActivity(intent);

            }

            @Override
            public void onFailure(int i, String message, String s, Throwable throwable) {
                super.onFailure(i, message, s, throwable);
                // After the handler's own failure handling, only the dialog is closed; the list
                // stays as it was.
                disMissDialog();
            }
        });


    }


    @Override
    public void OnViewClick(View v) {

    }

    class NewInformationAdapter extends BaseAdapter {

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
            // The row position serves as the id, matching what onItemClick receives.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call; convertView is not reused.
            View view = LayoutInflater.from(CategoryInformationActivity.this).inflate(R.layout.fdsk_information_list_item, parent, false);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                tv_title.setText(artlist.get(position).getTitle());
                return view;
            }

    }
}
