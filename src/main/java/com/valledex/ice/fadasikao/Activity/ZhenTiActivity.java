/*
 * Shows a list of past exam papers built locally. getChidView fills ten rows titled by year, from
 * 2001 through 2010, each with the same difficulty text, and binds them with a SimpleAdapter.
 * Tapping any row shows a toast with its position and opens ExaminationActivity. load sets the
 * title and requests the user's earnings with the current token. The reply is stored in mEarnings
 * and the success state is shown, while a failure shows the error state. The list rows do not
 * depend on that request.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.LoadingBaseActivity;
import com.valledex.ice.fadasikao.bean.Earnings;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class ZhenTiActivity extends LoadingBaseActivity {

    private View view;
    /**
     * Set by the earnings request in load; the list rows are built without it.
     */
    private Earnings mEarnings;
    private TextView tv_left_balance;
    private TextView tv_left_usable_balance;
    private TextView tv_apply_draw_money;
    private EditText et_money;
    private PullToRefreshListView list;
    private SimpleAdapter listItemAdapter;
    private ListView zhentilistview;

    @Override
    protected View getChidView() {
        view = View.inflate(this, R.layout.fdsk_activity_zhentilist, null);

        zhentilistview = (ListView) view.findViewById(R.id.zhentilistview);
        ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
        // i runs from 0 to 9, so the titles go from 2001 (i=0) to 2010 (i=9).
        for (int i = 0; i < 10; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemTitle", (i + 2001) + "年国家司法考试真题");
            map.put("ItemText", "难度4.6");
            listItem.add(map);
        }
        // The key array and the id array pair by index: ItemTitle fills testname and ItemText
        // fills testdifficulty. Both arrays must keep the same length and order.
        listItemAdapter = new SimpleAdapter(this, listItem, R.layout.fdsk_zhentilist_item,
                new String[]{"ItemTitle", "ItemText"},
                new int[]{R.id.testname, R.id.testdifficulty});
        zhentilistview.setAdapter(listItemAdapter);
        zhentilistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is zero-based, so tapping the first row shows 0.
                Toast.makeText(ZhenTiActivity.this, "点击了第" + position + "个按钮", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(ZhenTiActivity.this, ExaminationActivity.class);
                // No extra is attached, so every row opens ExaminationActivity in the same way.
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    protected void load() {
        setTitle("真题练习");
        MyHttpRequest.getInstance().getMyEarnings(this, UserAuth.getInstance().getToken(), new QGHttpHandler<Earnings>(this, false) {
            @Override
            public void onGetDataSuccess(Earnings data) {
                mEarnings = data;

                // The success state is shown whatever data holds, including null.
                contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);

            }

            @Override
            public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                super.onFailure(statusCode, message, responseString, throwable);

                contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
            }
        });
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This page name is the same one VIPGuidActivity uses, so Umeng counts both screens under
        // it.
        MobclickAgent.onPageStart("myEarnings");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myEarnings");
        MobclickAgent.onPause(this);
    }
}
