/*
 * Shows shipment tracking for one order: the waybill number and carrier in a list header, then the
 * tracking events as list rows. load requests the detail of the order passed in the intent and
 * keeps its send info, and reports empty when the detail or its send info is missing. initView,
 * called from getChidView, reads that stored send info, so it expects a successful load to have
 * run first. ListViewAdapter draws each event, marking the first row as the highlighted start of
 * the timeline and the last row as its end.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.TimeUtils;
import com.valledex.ice.fadasikao.View.IndentLogTime;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.LoadingBaseActivity;
import com.valledex.ice.fadasikao.bean.Indent;
import com.valledex.ice.fadasikao.bean.OrderDetail;
import com.valledex.ice.fadasikao.http.MyHttpRequest;
import com.valledex.ice.fadasikao.http.QGHttpHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class IndentLogisticsActivity extends LoadingBaseActivity {
    private View view;
    private ListView listView;
    private View view_head;
    /**
     * Send info kept from the last successful reply; initView reads it to fill the header and the
     * list.
     */
    private OrderDetail.SendInfo sendInfo;
    private Intent intent;
    private Indent.Content.Data.List.Child_order child_order;


    @Override
    protected void load() {
        setTitle("物流详情");
        intent = getIntent();
        child_order = (Indent.Content.Data.List.Child_order) intent.getExtras().get("indentdetails");
        LogUtils.e(child_order.getId() + "-------orderid");
        MyHttpRequest.getInstance().getMyOrderDetail(this, child_order.getId(), UserAuth.getInstance().getToken(), new QGHttpHandler<OrderDetail>(this, false) {
            @Override
            public void onGetDataSuccess(OrderDetail data) {
                // A reply with no send info shows the empty tip and leaves sendInfo unchanged.
                if (data == null || data.getSend_info() == null) {
                    contentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, "物流详情为空");
                } else {
                    sendInfo = data.getSend_info();
                    contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                }
            }

            @Override
            public void onFailure(int statusCode, String message, String responseString, Throwable throwable) {
                super.onFailure(statusCode, message, responseString, throwable);
               contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
            }
        });
    }

    @Override
    protected View getChidView() {
        view = View.inflate(this, R.layout.fdsk_activity_indentlogistics, null);
        initView();
        return view;
    }

    private void initView() {
        listView = (ListView) view.findViewById(R.id.listview_indentlog);
        view_head = View.inflate(this, R.layout.fdsk_indentlog_head, null);
        ((TextView) view_head.findViewById(R.id.tv_no_indentlog)).setText("运单号：" + sendInfo.getSend_code());
        ((TextView) view_head.findViewById(R.id.tv_com_indentlog)).setText("信息来源：" + sendInfo.getCompany_name());
        // The header is added before setAdapter, because older Android versions accept header
        // views only before an adapter is set.
        listView.addHeaderView(view_head);
        // When there are no log items, no adapter is set at all.
        if (sendInfo.getLog_items() != null) {
            listView.setAdapter(new ListViewAdapter(sendInfo.getLog_items()));
        }

    }
    @Override
    public void OnViewClick(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("indentLogistics");
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("indentLogistics");
        MobclickAgent.onPause(this);
    }

    private class ListViewAdapter extends BaseAdapter {
        private List<OrderDetail.SendInfo.LogItem> logItems;

        public ListViewAdapter(List<OrderDetail.SendInfo.LogItem> logItems) {
            this.logItems = logItems;
        }

        @Override
        public int getCount() {
            // logItems is never null here, because the only caller checks it before constructing
            // the adapter.
            return logItems.size();
        }

        @Override
        public Object getItem(int position) {
            return logItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(IndentLogisticsActivity.this, R.layout.fdsk_indentlog_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_context = (TextView) convertView.findViewById(R.id.tv_context_indentlog_item);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time_indentlog_item);
                viewHolder.logTime = (IndentLogTime) convertView.findViewById(R.id.time_indentlog_item);
                // Records the layout's own colors once per inflated row, so a recycled row can be
                // reset after it has shown the highlight.
                viewHolder.contextColor = viewHolder.tv_context.getCurrentTextColor();
                viewHolder.timeColor = viewHolder.tv_time.getCurrentTextColor();
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            OrderDetail.SendInfo.LogItem logItem = logItems.get(position);
            // Only position 0 is drawn as the timeline start and highlighted; every other row gets
            // its recorded colors back, since a recycled view may previously have been row 0.
            viewHolder.logTime.setFirst(position == 0);
            if (position == 0) {
                viewHolder.tv_context.setTextColor(getResources().getColor(R.color.fdsk_indentlogtime));
                viewHolder.tv_time.setTextColor(getResources().getColor(R.color.fdsk_indentlogtime));
            } else {
                viewHolder.tv_context.setTextColor(viewHolder.contextColor);
                viewHolder.tv_time.setTextColor(viewHolder.timeColor);
            }
            // The last position marks the end of the timeline, so with a single item row 0 is both
            // the start and the end.
            viewHolder.logTime.setEnd(position == logItems.size() - 1);
            viewHolder.tv_context.setText(logItem.getContext());
            // The time string must consist of digits only, for example "123456", so it can be
            // parsed to a long before formatting; any other text throws NumberFormatException.
            viewHolder.tv_time.setText(TimeUtils.getFormaDatass(Long.parseLong(logItem.getTime())));
            return convertView;
        }

        /**
         * Holds a row's views and its original text colors, and is stored as the row's tag.
         */
        private class ViewHolder {
            IndentLogTime logTime;
            TextView tv_context, tv_time;
            int contextColor, timeColor;
        }
    }
}
