/*
 * Screen that loads campus cities from the server, lists them grouped by campus type, and lets the
 * user tap a city in each group's grid. A tap posts a FenXiaoEvent with the city's name and store
 * id on the default EventBus and closes the screen, so the choice reaches whatever subscriber is
 * registered. Data flows from the Volley response through Gson into cityLists, which the outer
 * adapter reads; each row builds its own grid adapter from that group's cities.
 */
package com.valledex.ice.fadasikao.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.MyJsonRequset;
import com.valledex.ice.fadasikao.Utils.ToastUtil;
import com.valledex.ice.fadasikao.View.fenxiaochengshi.MyGridView;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.valledex.ice.fadasikao.bean.CityXuanze;
import com.valledex.ice.fadasikao.http.CheckJson;
import com.valledex.ice.fadasikao.util.FenXiaoEvent;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 分校城市选择：按分校类型列出城市，点选后发出 FenXiaoEvent(城市名, store_id) 并关闭
 */
public class FenXiaoCityActivity extends BaseActivity {
    /**
     * Shared by the network callback and CityAdapter; it only grows, each accepted response
     * appending its groups without clearing.
     */
    private List<CityXuanze.Content.CityList> cityLists = new ArrayList<>();
    private CityAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.fdsk_activity_fenxiaocity;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        setTitle("选择分校");
        ListView lv_fenxiaocity = (ListView) findViewById(R.id.lv_fenxiaocity);
        adapter = new CityAdapter();
        // The adapter is attached before loading, so the list shows nothing until the response
        // arrives.
        lv_fenxiaocity.setAdapter(adapter);
        loadCityList();
    }

    private void loadCityList() {
        MyJsonRequset.getInstance().getJson(this, "http://app.site-one.example/Home/Index/getCityList",
                new TreeMap<String, String>(), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // Only a response that CheckJson accepts is parsed; any other response is
                        // ignored with no toast.
                        if (CheckJson.getJsonBoolean(s, null)) {
                            CityXuanze cityXuanze = new Gson().fromJson(s, CityXuanze.class);
                            // A null city list leaves the data unchanged, but the list is still
                            // refreshed.
                            if (cityXuanze.getContent().getCityList() != null) {
                                cityLists.addAll(cityXuanze.getContent().getCityList());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Only request errors show the retry toast; nothing reloads automatically.
                        ToastUtil.showToast("请重试！");
                    }
                });
    }

    private void choose(CityXuanze.Content.CityList.City city) {
        // EventBus post is not sticky, so a subscriber must already be registered on the default
        // bus to receive the choice.
        EventBus.getDefault().post(new FenXiaoEvent(city.getName(), city.getStore_id()));
        // Closes right after posting, so the screen never stays open after a choice.
        finish();
    }

    @Override
    public void OnViewClick(View v) {
    }

    /**
     * Each row is one campus-type group, holding its cities in a nested grid.
     */
    private class CityAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return cityLists.size();
        }

        @Override
        public Object getItem(int position) {
            return cityLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on each call and convertView is not used, so rows are not
            // recycled.
            View view = View.inflate(FenXiaoCityActivity.this, R.layout.fdsk_activity_fenxiaocity_item, null);
            final CityXuanze.Content.CityList cityList = cityLists.get(position);
            ((TextView) view.findViewById(R.id.tv_campus_type)).setText(cityList.getCampus_type());
            // A null city list becomes an empty one so the name loop and the click lookup work;
            // the grid then shows no cells.
            final List<CityXuanze.Content.CityList.City> cities = cityList.getCity() == null
                    ? new ArrayList<CityXuanze.Content.CityList.City>() : cityList.getCity();
            List<String> names = new ArrayList<>();
            for (CityXuanze.Content.CityList.City city : cities) {
                names.add(city.getName());
            }
            MyGridView gv_city = (MyGridView) view.findViewById(R.id.gv_city);
            // Grid cells show names in the same order as cities, so a clicked position indexes
            // straight into cities.
            gv_city.setAdapter(new ArrayAdapter<>(FenXiaoCityActivity.this, android.R.layout.simple_list_item_1, names));
            gv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // cities is final and captured per row, so each grid resolves clicks against
                    // its own group.
                    choose(cities.get(position));
                }
            });
            return view;
        }
    }
}
