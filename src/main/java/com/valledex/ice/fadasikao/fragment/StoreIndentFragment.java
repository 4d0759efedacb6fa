/*
 * Loads and shows the signed-in user's orders for one status tab, in either a per-order layout or
 * a per-store layout chosen by the pro flag. Construction or onCreate fixes the tab position,
 * request URL and mode, and setCode turns the position into the tabCode the server expects.
 * getChildView picks an adapter for that tab. load, reload or flushFragment call initData, which
 * posts tabCode and token and parses the reply into lists, child_orderList or storeList before
 * setting the loading result. Row taps either open detail, logistics or payment screens, or send
 * cancel, confirm and delete requests whose success re-runs initData with actionDone set so the
 * refreshed reply shows the toast.
 */
package com.valledex.ice.fadasikao.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valledex.ice.fadasikao.Activity.IndentDetailsActivity;
import com.valledex.ice.fadasikao.Activity.IndentLogisticsActivity;
import com.valledex.ice.fadasikao.Activity.ProductDetailsActivity;
import com.valledex.ice.fadasikao.Activity.SelectPaymentActivity;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.DialogUtils;
import com.valledex.ice.fadasikao.Utils.MyJsonRequset;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.View.NoScrollListView;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.valledex.ice.fadasikao.adapter.ProductAdapter;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.base.BaseDetailFragmentTwo;
import com.valledex.ice.fadasikao.bean.Indent;
import com.valledex.ice.fadasikao.bean.Order;
import com.valledex.ice.fadasikao.bean.StoreIndent;
import com.valledex.ice.fadasikao.http.CheckJson;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tab of an order list; each instance serves a single fixed position (0 to 3) and a single
 * mode, so every branch below keys off fragmentposition and pro that never change after onCreate.
 */
public class StoreIndentFragment extends BaseDetailFragmentTwo
{
    private View view;
    private ListView listView;
    private Context context;
    /**
     * Unpaid orders for position 0; replaced wholesale by each response, and LvAdapter reads this
     * field directly rather than holding a copy, so notifyDataSetChanged sees the new list.
     */
    private List<Indent.Content.Data.List> lists;
    private LvAdapter lvAdapter;
    /**
     * Child orders for positions 1 to 3; created once and only cleared and refilled, never
     * reassigned, because the NOScrollLvAdapter built in getChildView keeps this same reference.
     */
    private List<Indent.Content.Data.List.Child_order> child_orderList = new ArrayList<>();
    private NOScrollLvAdapter confirmAdapter;
    private NOScrollLvAdapter finishAdapter;
    private String StoreUrl;
    /**
     * Sent as the tabCode parameter; stays null if fragmentposition is outside 0 to 3, since
     * setCode has no default branch.
     */
    private String tabcode;
    /**
     * 0 selects the per-store layout with StoreProAdapter and 1 the per-order layout; any other
     * value builds no adapter, parses no response and ignores clicks.
     */
    private int pro;
    private List<StoreIndent.Content.Data.Items> storeList;
    private int fragmentposition;
    /**
     * Raised by a successful cancel, confirm or delete just before initData runs again, and
     * consumed by the next response so the success toast appears once, after the list has been
     * refreshed.
     */
    private boolean actionDone;

    /**
     * Needed so the system can recreate the fragment; the fields are then restored from the
     * arguments in onCreate.
     */
    public StoreIndentFragment()
    {
    }

    @SuppressLint("ValidFragment")
    public StoreIndentFragment(Context context, int position, String StoreUrl, int pro)
    {
        this.context = context;
        this.fragmentposition = position;
        this.StoreUrl = StoreUrl;
        this.pro = pro;
        setCode();
        // Kept as arguments too, so that a fragment the system recreates gets them back.
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("StoreUrl", StoreUrl);
        args.putInt("pro", pro);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Context is taken from mContext rather than the constructor value, so an instance built
        // through the empty constructor still has one for inflating views and starting activities.
        context = mContext;
        // Reads the position, URL and mode back from arguments and recomputes tabcode, so both
        // construction paths reach the same state before any load.
        fragmentposition = arguments.getInt("position");
        StoreUrl = arguments.getString("StoreUrl");
        pro = arguments.getInt("pro");
        setCode();
    }

    /**
     * Maps the tab position to the server tab code; for example position 2 makes initData send
     * tabCode=waitConfirm.
     */
    private void setCode()
    {
        switch (fragmentposition)
        {
            case 0:
                tabcode = "waitPay";
                break;
            case 1:
                tabcode = "waitSend";
                break;
            case 2:
                tabcode = "waitConfirm";
                break;
            case 3:
                tabcode = "finished";
                break;
        }
    }

    @Override
    public View getChildView()
    {
        // The layout is inflated without a parent; initView must run before the adapter is set
        // because it fills the listView field.
        view = View.inflate(context, R.layout.fdsk_storeindentfragment, null);
        initView();
        if (pro == 0)
        {
            // Per-store mode binds whatever storeList holds now; initData later replaces the
            // adapter with one built on the loaded list.
            listView.setAdapter(new StoreProAdapter(storeList));
        } else if (pro == 1)
        {
            // Per-order mode: position 0 uses the nested order adapter, positions 1 to 3 share
            // child_orderList and differ only in the status label each row shows.
            switch (fragmentposition)
            {
                case 0:
                    // Held in a field so a later response can call notifyDataSetChanged on it
                    // instead of rebuilding the list.
                    lvAdapter = new LvAdapter();
                    listView.setAdapter(lvAdapter);
                    break;
                case 1:
                    listView.setAdapter(new NOScrollLvAdapter(child_orderList, "买家已付款"));
                    break;
                case 2:
                    // Kept in a field; in initData a non-null confirmAdapter or finishAdapter
                    // identifies the tab and chooses the success toast, and only one of the two
                    // can exist per fragment.
                    confirmAdapter = new NOScrollLvAdapter(child_orderList, "卖家已发货");
                    listView.setAdapter(confirmAdapter);
                    break;
                case 3:
                    finishAdapter = new NOScrollLvAdapter(child_orderList, "交易成功");
                    listView.setAdapter(finishAdapter);
                    break;
            }
        }
        return view;
    }

    private void initView()
    {
        this.listView = (ListView) view.findViewById(R.id.lv_storeindentfragment);
    }


    @Override
    protected void load()
    {
        // Hook invoked by the base class to start loading; all loads go through initData.
        initData();
    }

    private void initData()
    {
        // Request parameters go into a TreeMap, which orders them by key, so tabCode comes before
        // token when MyJsonRequset reads them.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("tabCode", tabcode);
        treeMap.put("token", UserAuth.getInstance().getUserInfo().getToken());
        // The callbacks run after the request completes, possibly after the view was rebuilt,
        // which is why listView and the adapters are null-checked before use.
        MyJsonRequset.getInstance().getJson(context, StoreUrl, treeMap, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String s)
            {
                Log.i("-----订单-----", s);
                // Captures and clears the flag before parsing, so exactly one response after an
                // action can show its toast and any other reload shows none.
                boolean showToast = actionDone;
                actionDone = false;
                // Parsing only happens when CheckJson accepts the reply; when it does not, the
                // lists and adapters keep their previous contents.
                if (CheckJson.getJsonBoolean(s, mContentView))
                {
                    Gson gson = new Gson();
                    if (pro == 1)
                    {
                        if (fragmentposition == 0)
                        {
                            // Position 0 maps the whole reply into Indent with Gson and uses its
                            // order list.
                            Indent indent = gson.fromJson(s, new TypeToken<Indent>()
                            {
                            }.getType());
                            lists = indent.getContent().getData().getList();
                            // A missing or empty list becomes a fresh empty list so
                            // LvAdapter.getCount returns 0 instead of failing on null, and the
                            // empty tip is shown.
                            if (lists == null || lists.size() <= 0)
                            {
                                lists = new ArrayList<>();
                                mContentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, "订单为空！");
                            } else
                            {
                                // lvAdapter is null when the view has not been built yet; the
                                // adapter created later in getChildView reads the same field, so
                                // nothing is lost.
                                if (lvAdapter != null)
                                {
                                    lvAdapter.notifyDataSetChanged();
                                    if (showToast) ToastUtil.showToast("订单取消成功！");
                                }
                                mContentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                            }
                        } else
                        {
                            try
                            {
                                // Positions 1 to 3 read content.data.list by hand and convert each
                                // element to a Child_order separately with Gson.
                                JSONObject jsonObject3 = new JSONObject(s).getJSONObject("content").getJSONObject("data");
                                // Cleared in place before the null check, so an empty reply also
                                // empties the adapter's list rather than leaving stale rows.
                                child_orderList.clear();
                                // isNull is true both for an absent key and for a JSON null, and
                                // either case shows the empty tip.
                                if (jsonObject3.isNull("list"))
                                {
                                    mContentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, "订单为空！");
                                } else
                                {
                                    JSONArray jsonArray = jsonObject3.getJSONArray("list");
                                    int arrSize = jsonArray.length();
                                    for (int i1 = 0; i1 < arrSize; i1++)
                                    {
                                        Indent.Content.Data.List.Child_order child_order = gson.fromJson(jsonArray.getJSONObject(i1).toString(), new TypeToken<Indent.Content.Data.List.Child_order>()
                                        {
                                        }.getType());
                                        child_orderList.add(child_order);
                                    }
                                    // Only one of the two adapters exists in a given fragment:
                                    // position 2 gives the confirm-receipt toast and position 3
                                    // the delete toast; position 1 has neither, so it gets no
                                    // notify and no toast.
                                    if (confirmAdapter != null)
                                    {
                                        confirmAdapter.notifyDataSetChanged();
                                        if (showToast) ToastUtil.showToast("确认收货成功！");
                                    } else if (finishAdapter != null)
                                    {
                                        finishAdapter.notifyDataSetChanged();
                                        if (showToast) ToastUtil.showToast("删除订单成功！");
                                    }
                                    if (mContentView != null) mContentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                                }
                            } catch (JSONException e)
                            {
                                // A malformed reply is only logged; the loading result is not
                                // changed here.
                                e.printStackTrace();
                            }
                        }
                    } else if (pro == 0)
                    {
                        // Per-store mode maps the reply into StoreIndent and takes its items, one
                        // entry per store.
                        StoreIndent storeIndent = gson.fromJson(s, new TypeToken<StoreIndent>()
                        {
                        }.getType());
                        storeList = storeIndent.getContent().getData().getItems();
                        // A missing or empty items list becomes an empty list so the store
                        // adapter's constructor and getCount can call size on it.
                        if (storeList == null || storeList.size() <= 0)
                        {
                            storeList = new ArrayList<>();
                            mContentView.showResultAndTip(LoadingPagerTwo.LoadResult.EMPTY, "订单为空！");
                        } else
                        {
                            // A new StoreProAdapter is set on each successful load, which also
                            // discards any checkbox selections held by the previous adapter.
                            if (listView != null) listView.setAdapter(new StoreProAdapter(storeList));
                            mContentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                        }
                    }
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                // Clears the flag on failure too, so a later unrelated reload does not show a
                // stale success toast.
                actionDone = false;
                mContentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
            }
        });
    }

    @Override
    protected void clikReload()
    {
        super.clikReload();
        // Runs after the base reload handling so the fetch starts once the base class has updated
        // its own state.
        initData();
    }

    public void flushFragment()
    {
        initData();
    }

    /**
     * Lists unpaid orders; each row shows totals and action buttons and nests the order's child
     * orders, one per store, in a NoScrollListView.
     */
    private class LvAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            // Reads the fragment field at call time, so it must not be null; initData replaces a
            // null list with an empty one.
            return lists.size();
        }

        @Override
        public Object getItem(int position)
        {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder viewHolder;
            // Standard holder pattern: views are looked up once per inflated row and reused when
            // the list recycles convertView.
            if (convertView == null)
            {
                convertView = View.inflate(context, R.layout.fdsk_indent_item, null);
                viewHolder = new ViewHolder();
                viewHolder.listView = (NoScrollListView) convertView.findViewById(R.id.lv_noscroll_indent);
                viewHolder.tv_left = (TextView) convertView.findViewById(R.id.tvleft_indentitem);
                viewHolder.tv_center = (TextView) convertView.findViewById(R.id.tvcenter_indentitem);
                viewHolder.tv_right = (TextView) convertView.findViewById(R.id.tvright_indentitem);
                viewHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_select_number);
                viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_pay_money);
                viewHolder.layout_bottom = (RelativeLayout) convertView.findViewById(R.id.layout_indentbottom);
                convertView.setTag(viewHolder);
            } else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Indent.Content.Data.List listitem = lists.get(position);
            // Each bind attaches fresh listeners carrying this row's order, so the buttons act on
            // itemList fields (id, order number, amount) and child_order stays null in these
            // listeners.
            viewHolder.tv_left.setOnClickListener(new ClickListener(listitem));
            viewHolder.tv_center.setOnClickListener(new ClickListener(listitem));
            viewHolder.tv_right.setOnClickListener(new ClickListener(listitem));
            List<Indent.Content.Data.List.Child_order> child_order_list = listitem.getChild_order();
            // A missing child list becomes empty so the nested adapter's getCount works.
            if (child_order_list == null) child_order_list = new ArrayList<>();
            viewHolder.tv_count.setText("共" + listitem.getProduct_count() + "件商品");
            // Two-decimal formatting: a pay_money of 12.5 shows as "应付：¥ 12.50".
            viewHolder.tv_price.setText("应付：¥ " + String.format("%.2f", listitem.getPay_money()));

            // The nested adapter is rebuilt on every bind with the fixed unpaid status label; its
            // rows pick their layout from fragmentposition, which is 0 here.
            viewHolder.listView.setAdapter(new NOScrollLvAdapter(child_order_list, "买家未付款"));
            return convertView;
        }

        private class ViewHolder
        {
            RelativeLayout layout_bottom;
            NoScrollListView listView;
            TextView tv_left;
            TextView tv_center;
            TextView tv_right;
            TextView tv_count;
            TextView tv_price;
        }
    }

    /**
     * Renders child orders; it is the top-level adapter for positions 1 to 3 and the nested
     * adapter inside LvAdapter rows for position 0, with the row layout chosen by
     * fragmentposition.
     */
    private class NOScrollLvAdapter extends BaseAdapter
    {

        private List<Indent.Content.Data.List.Child_order> child_order_list;
        private String state;

        public NOScrollLvAdapter(List<Indent.Content.Data.List.Child_order> child_order_list, String state)
        {
            // Keeps the caller's list reference, so clearing and refilling child_orderList in
            // initData is visible here after notifyDataSetChanged.
            this.child_order_list = child_order_list;
            this.state = state;
        }

        @Override
        public int getCount()
        {
            return child_order_list.size();
        }

        @Override
        public Object getItem(int position)
        {
            return child_order_list.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            final Indent.Content.Data.List.Child_order child_order = child_order_list.get(position);
            ViewHolder2 viewHolder2;
            if (convertView == null)
            {
                viewHolder2 = new ViewHolder2();
                // Each position has its own layout; position 0 has no count, price or buttons and
                // position 1 has no buttons, so those holder fields stay null and are skipped when
                // binding. Recycled views always come from the same fragment, so the holder
                // matches the layout.
                switch (fragmentposition)
                {
                    case 0:
                        convertView = View.inflate(context, R.layout.fdsk_indent_itemitem, null);
                        break;
                    case 1:
                        convertView = View.inflate(context, R.layout.fdsk_indent_item2, null);
                        viewHolder2.tv_count = (TextView) convertView.findViewById(R.id.tv_select_number);
                        viewHolder2.tv_price = (TextView) convertView.findViewById(R.id.tv_pay_money);
                        break;
                    case 2:
                        convertView = View.inflate(context, R.layout.fdsk_indent_itemitem2, null);
                        viewHolder2.tv_count = (TextView) convertView.findViewById(R.id.tv_select_number);
                        viewHolder2.tv_price = (TextView) convertView.findViewById(R.id.tv_pay_money);
                        viewHolder2.tv_left = (TextView) convertView.findViewById(R.id.tvleft_indentitem);
                        viewHolder2.tv_center = (TextView) convertView.findViewById(R.id.tvcenter_indentitem);
                        viewHolder2.tv_right = (TextView) convertView.findViewById(R.id.tvright_indentitem);
                        break;
                    case 3:
                        convertView = View.inflate(context, R.layout.fdsk_indent_itemitem3, null);
                        viewHolder2.tv_count = (TextView) convertView.findViewById(R.id.tv_select_number);
                        viewHolder2.tv_price = (TextView) convertView.findViewById(R.id.tv_pay_money);
                        viewHolder2.tv_center = (TextView) convertView.findViewById(R.id.tvcenter_indentitem);
                        viewHolder2.tv_right = (TextView) convertView.findViewById(R.id.tvright_indentitem);
                        break;
                }
                // These three views are looked up for every layout, so each of the four row
                // layouts must contain them.
                viewHolder2.listView = (NoScrollListView) convertView.findViewById(R.id.lv_noscroll_indent);
                viewHolder2.tv_storename = (TextView) convertView.findViewById(R.id.tv_shop_name);
                viewHolder2.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                convertView.setTag(viewHolder2);
            } else
            {
                viewHolder2 = (ViewHolder2) convertView.getTag();
            }
            ((RelativeLayout) convertView.findViewById(R.id.rl_shop_name_head)).setOnClickListener(new ClickListener(child_order));
            viewHolder2.tv_state.setText(state);
            // A blank store name is replaced with a placeholder and written back into the model,
            // so the details screen receives the same name the row shows.
            if (TextUtils.isEmpty(child_order.getStore_name())) child_order.setStore_name("示例书店");
            viewHolder2.tv_storename.setText(child_order.getStore_name());
            List<Indent.Content.Data.List.Child_order.Product> productlist = child_order.getProduct();
            // A new ProductAdapter is created for each bind on this child order's products.
            viewHolder2.listView.setAdapter(new ProductAdapter(productlist, context));
            viewHolder2.listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // The click position here is the product's position inside the nested list and
                    // shadows the outer row position.
                    Indent.Content.Data.List.Child_order.Product product = child_order.getProduct().get(position);
                    Intent intent = new Intent(context, ProductDetailsActivity.class);
                    intent.putExtra("sku", product.getSku_id());
                    intent.putExtra("skn", product.getCommodity_base_id());
                    intent.putExtra("storeid", child_order.getStore_id());
                    context.startActivity(intent);
                }
            });
            // Buttons exist only in some layouts: position 2 has all three, position 3 the center
            // and right ones, and positions 0 and 1 none.
            if (viewHolder2.tv_left != null) viewHolder2.tv_left.setOnClickListener(new ClickListener(child_order));
            if (viewHolder2.tv_center != null)
                viewHolder2.tv_center.setOnClickListener(new ClickListener(child_order));
            if (viewHolder2.tv_right != null)
                viewHolder2.tv_right.setOnClickListener(new ClickListener(child_order));
            if (viewHolder2.tv_count != null)
                viewHolder2.tv_count.setText("共" + child_order.getProduct_count() + "件商品");
            if
                    (viewHolder2.tv_price != null)
                viewHolder2.tv_price.setText("实付：¥ " + String.format("%.2f", child_order.getPay_moeny()));
            return convertView;
        }

        private class ViewHolder2
        {
            NoScrollListView listView;
            TextView tv_left;
            TextView tv_center;
            TextView tv_right;
            TextView tv_count;
            TextView tv_price;
            TextView tv_state;
            TextView tv_storename;
        }
    }

    /**
     * Routes taps by tab and view id; one of two constructors fills either itemList (unpaid order
     * buttons) or child_order (shop headers and child order buttons), and the other field stays
     * null.
     */
    private class ClickListener implements View.OnClickListener
    {
        private Indent.Content.Data.List itemList;
        private Indent.Content.Data.List.Child_order child_order;

        public ClickListener(Indent.Content.Data.List itemList)
        {
            this.itemList = itemList;
        }

        public ClickListener()
        {
        }

        public ClickListener(Indent.Content.Data.List.Child_order child_order)
        {
            this.child_order = child_order;
        }

        @Override
        public void onClick(View v)
        {
            // In per-store mode taps are not handled here.
            if (pro == 0)
            {
                switch (v.getId())
                {

                }
            } else if (pro == 1)
            {
                // Cases that open a screen only build the intent, which is started once at the
                // end; cases that show a dialog or send a request leave it null.
                Intent intent = null;
                //0--未付款    --取消订单/去支付
                //1--已付款    --订单详情
                //2--已发货    -- 订单详情/确认收货
                //3--完成      -- 订单详情/删除订单
                switch (fragmentposition)
                {
                    case 0://--取消订单/去支付
                        switch (v.getId())
                        {
                            // On position 0 the shop header belongs to a nested child order row,
                            // so this listener carries child_order and the details screen gets
                            // that child order.
                            case R.id.rl_shop_name_head:
                                intent = new Intent(context, IndentDetailsActivity.class);
                                Bundle bundle0 = new Bundle();
                                bundle0.putSerializable("indentdetails", child_order);
                                intent.putExtras(bundle0);
                                intent.putExtra("state", "买家未付款");
                                break;
                            case R.id.tvleft_indentitem://联系客服
                                // Confirmation dialog; on confirm it dismisses itself and starts a
                                // dial intent through the fragment's startActivity.
                                DialogUtils.ConfirmAndCancel(context, "联系客服", "拨打", new SweetAlertDialog.OnSweetClickListener()
                                {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog)
                                    {
                                        sweetAlertDialog.dismissWithAnimation();
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:01000000000"));
                                        startActivity(intent);
                                    }
                                });
                                break;
                            case R.id.tvcenter_indentitem://取消订单
                                DialogUtils.ConfirmAndCancel(context, "取消订单", new SweetAlertDialog.OnSweetClickListener()
                                {
                                    @Override
                                    public void onClick(final SweetAlertDialog sweetAlertDialog)
                                    {
                                        // The first confirm still has the cancel button, so it
                                        // switches the dialog to progress mode and sends the
                                        // request; a later confirm while the cancel button is
                                        // hidden only dismisses the dialog.
                                        if (!sweetAlertDialog.isShowCancelButton())
                                        {
                                            sweetAlertDialog.dismissWithAnimation();
                                        } else
                                        {
                                            sweetAlertDialog.setTitleText("取消订单中...")
                                                    .showCancelButton(false)
                                                    .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                                            TreeMap<String, String> treeMap = new TreeMap<>();
                                            // Cancels the top-level order using itemList, which
                                            // the unpaid row buttons carry.
                                            treeMap.put("order_id", itemList.getId());
                                            treeMap.put("token", UserAuth.getInstance().getUserInfo().getToken());
                                            MyJsonRequset.getInstance().getJson(context, "http://app.shop.example/Home/MyOrder/cancelOrder", treeMap, new Response.Listener<String>()
                                            {
                                                @Override
                                                public void onResponse(String s)
                                                {
                                                    Log.i("-----取消订单-----", s);
                                                    sweetAlertDialog.dismissWithAnimation();
                                                    if (CheckJson.getJsonBoolean(s, null))
                                                    {
                                                        // Success sets actionDone and reloads; the toast is
                                                        // shown by initData once the refreshed list arrives,
                                                        // not here.
                                                        actionDone = true;
                                                        initData();
                                                    } else
                                                    {
                                                        ToastUtil.showToast("请重试！");
                                                    }
                                                }
                                            }, new Response.ErrorListener()
                                            {
                                                @Override
                                                public void onErrorResponse(VolleyError volleyError)
                                                {
                                                    ToastUtil.showToast("请重试！");
                                                    sweetAlertDialog.dismissWithAnimation();
                                                }
                                            });
                                        }
                                    }
                                });
                                break;
                            case R.id.tvright_indentitem://立即付款
                                // Payment needs the order id, number and amount; the amount is
                                // turned into text by concatenation, so it has no two-decimal
                                // formatting, for example 12.5 becomes "12.5".
                                intent = new Intent(context, SelectPaymentActivity.class);
                                Order order = new Order();
                                order.setOrder_id(itemList.getId());
                                order.setOrder_number(itemList.getOrder_no());
                                order.setPay_money(itemList.getPay_money() + "");
                                Bundle bundle_pay = new Bundle();
                                bundle_pay.putSerializable("order", order);
                                intent.putExtras(bundle_pay);
                                break;
                        }
                        break;
                    case 1://已付款
                        // Paid orders only open details; other ids fall through with a null
                        // intent.
                        switch (v.getId())
                        {
                            case R.id.rl_shop_name_head:
                                intent = new Intent(context, IndentDetailsActivity.class);
                                Bundle bundle1 = new Bundle();
                                bundle1.putSerializable("indentdetails", child_order);
                                intent.putExtras(bundle1);
                                intent.putExtra("state", "买家已付款");
                                break;
                        }
                        break;
                    case 2://已发货    -- 订单详情/确认收货
                        switch (v.getId())
                        {
                            case R.id.rl_shop_name_head:
                                intent = new Intent(context, IndentDetailsActivity.class);
                                Bundle bundle2 = new Bundle();
                                bundle2.putSerializable("indentdetails", child_order);
                                intent.putExtras(bundle2);
                                intent.putExtra("state", "卖家已发货");

                                break;
                            case R.id.tvcenter_indentitem://查看物流
                                // Opens the logistics screen for this child order.
                                intent = new Intent(context, IndentLogisticsActivity.class);
                                Bundle bundle_log = new Bundle();
                                bundle_log.putSerializable("indentdetails", child_order);
                                intent.putExtras(bundle_log);
                                break;
                            case R.id.tvright_indentitem://确认收货
                                DialogUtils.ConfirmAndCancel(context, "确认收货", new SweetAlertDialog.OnSweetClickListener()
                                {
                                    @Override
                                    public void onClick(final SweetAlertDialog sweetAlertDialog)
                                    {
                                        if (!sweetAlertDialog.isShowCancelButton())
                                        {
                                            sweetAlertDialog.dismissWithAnimation();
                                        } else
                                        {
                                            sweetAlertDialog.setTitleText("确认收货中...")
                                                    .showCancelButton(false)
                                                    .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                                            TreeMap<String, String> treeMap = new TreeMap<>();
                                            // Confirms receipt for the child order shown on this
                                            // row, then reloads on success with actionDone set.
                                            treeMap.put("order_id", child_order.getId());
                                            treeMap.put("token", UserAuth.getInstance().getUserInfo().getToken());
                                            MyJsonRequset.getInstance().getJson(context, "http://app.shop.example/Home/MyOrder/OrderConfirm", treeMap, new Response.Listener<String>()
                                            {
                                                @Override
                                                public void onResponse(String s)
                                                {
                                                    Log.i("-----确认收货-----", s);
                                                    sweetAlertDialog.dismissWithAnimation();
                                                    if (CheckJson.getJsonBoolean(s, null))
                                                    {
                                                        actionDone = true;
                                                        initData();
                                                    } else
                                                    {
                                                        ToastUtil.showToast("请重试！");
                                                    }
                                                }
                                            }, new Response.ErrorListener()
                                            {
                                                @Override
                                                public void onErrorResponse(VolleyError volleyError)
                                                {
                                                    sweetAlertDialog.dismissWithAnimation();
                                                    ToastUtil.showToast("请重试！");
                                                }
                                            });
                                        }
                                    }
                                });
                                break;

                        }
                        break;
                    case 3://交易成功  --- 订单详情/删除订单
                        switch (v.getId())
                        {
                            case R.id.rl_shop_name_head:
                                intent = new Intent(context, IndentDetailsActivity.class);
                                Bundle bundle3 = new Bundle();
                                bundle3.putSerializable("indentdetails", child_order);
                                intent.putExtras(bundle3);
                                intent.putExtra("state", "交易成功");
                                break;
                            case R.id.tvcenter_indentitem://删除订单
                                // Delete has no confirmation dialog; it shows the base progress
                                // dialog and hides it in both callbacks.
                                showProgressDialog("删除订单中...");
                                TreeMap<String, String> treeMap = new TreeMap<>();
                                treeMap.put("order_id", child_order.getId());
                                treeMap.put("token", UserAuth.getInstance().getUserInfo().getToken());
                                MyJsonRequset.getInstance().getJson(context, "http://app.shop.example/Home/MyOrder/delOrder", treeMap, new Response.Listener<String>()
                                {
                                    @Override
                                    public void onResponse(String s)
                                    {
                                        Log.i("-----删除完成订单-----", s);
                                        disMissDialog();
                                        if (CheckJson.getJsonBoolean(s, null))

                                        {
                                            actionDone = true;
                                            initData();
                                        } else
                                        {
                                            ToastUtil.showToast("请重试！");
                                        }
                                    }
                                }, new Response.ErrorListener()
                                {
                                    @Override
                                    public void onErrorResponse(VolleyError volleyError)
                                    {
                                        disMissDialog();
                                        ToastUtil.showToast("请重试！");
                                    }
                                });
                                break;

                        }
                        break;
                }
                // Uses context rather than the fragment to start the activity.
                if (intent != null) context.startActivity(intent);
            }
        }
    }

    /**
     * Answers the base class's refresh hook with false.
     */
    @Override
    protected boolean Refresh()
    {
        return false;
    }

    /**
     * Reports pull-to-refresh as off to the base class, so reloads come from load, clikReload or
     * flushFragment.
     */
    @Override
    public boolean isPullRefreshOff()
    {
        return true;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Page start and end are paired in onResume and onPause so the analytics page timing
        // covers only the visible period.
        MobclickAgent.onPageStart("storeIndentFragment");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("storeIndentFragment");
    }

    //========================按商家==========================
    private class StoreProAdapter extends BaseAdapter
    {
        /**
         * The same list object initData stored in the fragment's storeList, so removing a store
         * here also changes that field.
         */
        private List<StoreIndent.Content.Data.Items> storeList;
        /**
         * Stores whose store-level checkbox is checked; consulted when a recycled row is bound
         * again.
         */
        private List<StoreIndent.Content.Data.Items> checkBoxList = new ArrayList<>();
        /**
         * Parallel to storeList: entry i holds the selected goods of store i, and index alignment
         * must be kept when stores are removed.
         */
        private List<List<StoreIndent.Content.Data.Items.Groods>> delectList = new ArrayList<>();

        public StoreProAdapter(List<StoreIndent.Content.Data.Items> storeList)
        {
            this.storeList = storeList;
            // One empty selection list per store so delectList.get(position) is valid for every
            // row from the start.
            for (int i = 0; i < storeList.size(); i++)
            {
                List<StoreIndent.Content.Data.Items.Groods> storeDelectList = new ArrayList<>();
                delectList.add(storeDelectList);
            }
        }

        @Override
        public int getCount()
        {
            return storeList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return storeList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent)
        {
            final ViewHolder viewHolder;
            if (convertView == null)
            {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.fdsk_storeindent_item, null);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_settle_accounts_shop);
                viewHolder.tv_delect = (TextView) convertView.findViewById(R.id.iv_access_shop);
                viewHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_select_number);
                viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_pay_money);
                viewHolder.listView = (NoScrollListView) convertView.findViewById(R.id.lv_storeindentfragment);
                convertView.setTag(viewHolder);
            } else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final StoreIndent.Content.Data.Items items = storeList.get(position);
            viewHolder.tv_count.setText("共" + items.getProduct_count() + "件商品");
            viewHolder.tv_price.setText("实付：¥ " + String.format("%.2f", items.getPay_moeny()));
            // The nested adapter gets this store's selection list and the store checkbox, so item
            // taps can update both.
            final StoreProductAdapter storeProductAdapter = new StoreProductAdapter(items.getGroods(), delectList.get(position), viewHolder.checkBox);
            viewHolder.listView.setAdapter(storeProductAdapter);
            viewHolder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    StoreIndent.Content.Data.Items.Groods groods = items.getGroods().get(position);
                    Intent intent = new Intent(context, ProductDetailsActivity.class);
                    intent.putExtra("sku", groods.getSku_id());
                    intent.putExtra("skn", groods.getSkn_id());
                    intent.putExtra("storeid", items.getStore_id());
                    context.startActivity(intent);
                }
            });
            // Restores the store checkbox from checkBoxList because recycled rows would otherwise
            // show another store's state.
            if (checkBoxList.contains(storeList.get(position)))
            {
                viewHolder.checkBox.setChecked(true);
            } else
            {
                viewHolder.checkBox.setChecked(false);
            }
            final ViewHolder finalViewHolder = viewHolder;
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Records the store state, then walks the nested rows; the casts require each
                    // item row to be a LinearLayout whose first child is a RelativeLayout whose
                    // first child is the CheckBox.
                    if (finalViewHolder.checkBox.isChecked()) checkBoxList.add(storeList.get(position));
                    else checkBoxList.remove(storeList.get(position));
                    int childCount = finalViewHolder.listView.getChildCount();
                    for (int i = 0; i < childCount; i++)
                    {
                        LinearLayout linearLayout = (LinearLayout) finalViewHolder.listView.getChildAt(i);
                        RelativeLayout childLayout = (RelativeLayout) linearLayout.getChildAt(0);
                        CheckBox childCb = (CheckBox) childLayout.getChildAt(0);
                        // The selection list is reset once at the first row and, when checked,
                        // filled with every item of the store; for 3 goods checking gives 3
                        // selected and unchecking gives 0. This update only runs when the nested
                        // list has child views.
                        if (i == 0) delectList.get(position).clear();
                        if (finalViewHolder.checkBox.isChecked())
                        {
                            childCb.setChecked(true);
                            if (i == 0) delectList.get(position).addAll(items.getGroods());
                        } else
                        {
                            childCb.setChecked(false);
                        }
                    }
                }
            });
            viewHolder.tv_delect.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Deletes the selected goods locally, without a request; for a store of 3
                    // goods with 2 selected, 1 remains, the selection is cleared and the store box
                    // unchecked.
                    items.getGroods().removeAll(delectList.get(position));
                    if (items.getGroods().size() == 0)
                    {
                        // When a store has no goods left it is removed from all three lists and
                        // the outer list is refreshed.
                        checkBoxList.remove(storeList.get(position));
                        storeList.remove(storeList.get(position));
                        delectList.remove(delectList.get(position));
                        notifyDataSetChanged();
                    } else
                    {
                        storeProductAdapter.notifyDataSetChanged();
                        delectList.get(position).clear();
                        finalViewHolder.checkBox.setChecked(false);
                    }
                }
            });
            return convertView;
        }

        private class ViewHolder
        {
            CheckBox checkBox;
            NoScrollListView listView;
            TextView tv_delect;
            TextView tv_count;
            TextView tv_price;
        }

        /**
         * Lists one store's goods with a checkbox each; item selection lives in storeDelectList,
         * the store's entry in delectList.
         */
        private class StoreProductAdapter extends BaseAdapter
        {
            private List<StoreIndent.Content.Data.Items.Groods> groodsList;
            private List<StoreIndent.Content.Data.Items.Groods> storeDelectList;
            private CheckBox checkBox;

            public StoreProductAdapter(List<StoreIndent.Content.Data.Items.Groods> groodsList, List<StoreIndent.Content.Data.Items.Groods> storeDelectList, CheckBox checkBox)
            {
                this.groodsList = groodsList;
                this.storeDelectList = storeDelectList;
                this.checkBox = checkBox;
            }

            @Override
            public int getCount()
            {
                return groodsList.size();
            }

            @Override
            public Object getItem(int position)
            {
                return groodsList.get(position);
            }

            @Override
            public long getItemId(int position)
            {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                StoreViewHolder storeViewHolder;
                if (convertView == null)
                {
                    convertView = View.inflate(context, R.layout.fdsk_storeindent_itemitem, null);
                    storeViewHolder = new StoreViewHolder();
                    storeViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_settle_accounts_message);
                    storeViewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_commodity_iamge);
                    storeViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_detail);
                    storeViewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_commodity_money);
                    storeViewHolder.tv_color = (TextView) convertView.findViewById(R.id.tv_commodity_color);
                    storeViewHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_indent_count);
                    convertView.setTag(storeViewHolder);
                } else
                {
                    storeViewHolder = (StoreViewHolder) convertView.getTag();
                }
                final StoreIndent.Content.Data.Items.Groods groods = groodsList.get(position);
                // Loads the image through the shared Picasso instance only when a path is present,
                // with the app icon as placeholder and error image.
                if (!TextUtils.isEmpty(groods.getImg_path()))
                {
                    BaseApplication.getPicasso().load(groods.getImg_path()).placeholder(R.mipmap.fdsk_icon).error(R.mipmap.fdsk_icon).into(storeViewHolder.iv_icon);
                }
                storeViewHolder.tv_title.setText(groods.getTitle());
                storeViewHolder.tv_price.setText("¥ " + String.format("%.2f", groods.getPrice()));
                storeViewHolder.tv_color.setText("规格：" + groods.getSpecifications());
                storeViewHolder.tv_count.setText("×" + groods.getAmount() + "件");
                // Restores the item checkbox from the selection list so recycled rows match the
                // data.
                if (storeDelectList.contains(groods))
                {
                    storeViewHolder.checkBox.setChecked(true);
                } else
                {
                    storeViewHolder.checkBox.setChecked(false);
                }
                storeViewHolder.checkBox.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Checking the last unchecked item checks the store box, for example the
                        // 3rd of 3 goods; unchecking any item unchecks it. setChecked does not run
                        // the store box's click listener, so checkBoxList is left unchanged by
                        // these taps.
                        if (((CheckBox) v).isChecked())
                        {
                            storeDelectList.add(groods);
                            if (storeDelectList.size() == groodsList.size()) checkBox.setChecked(true);
                        } else
                        {
                            storeDelectList.remove(groods);
                            checkBox.setChecked(false);
                        }
                    }
                });
                return convertView;
            }

            private class StoreViewHolder
            {
                CheckBox checkBox;
                ImageView iv_icon;
                TextView tv_color;
                TextView tv_price;
                TextView tv_count;
                TextView tv_title;
            }
        }
    }
}
