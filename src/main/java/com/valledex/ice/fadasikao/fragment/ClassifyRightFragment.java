/*
 * Fills the right-hand pane of a category screen with grids of tappable cells, working in one of
 * two modes chosen by cate_id. When cate_id is "teacher", load fetches teacher data over HTTP into
 * teacherList. Otherwise it shows the dataList handed to the constructor. getChildView then builds
 * the views from whichever list holds data, so that list has to be filled before getChildView
 * runs. A tap opens SearchActivity for a category cell or TeacherDetailsActivity for a teacher
 * cell.
 */
package com.valledex.ice.fadasikao.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valledex.ice.fadasikao.Activity.SearchActivity;
import com.valledex.ice.fadasikao.Activity.TeacherDetailsActivity;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.MyJsonRequset;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.View.NoScrollGridView;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.base.BaseDetailFragmentTwo;
import com.valledex.ice.fadasikao.bean.ClassifyTeacher;
import com.valledex.ice.fadasikao.bean.ClassifyTotal;
import com.valledex.ice.fadasikao.http.CheckJson;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructors take arguments, and this suppresses Android lint's check that fragments be
 * built through a no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class ClassifyRightFragment extends BaseDetailFragmentTwo {


    /**
     * Category children shown as a single grid; null when one of the two shorter constructors is
     * used.
     */
    private List<ClassifyTotal.Content.Data.Children> dataList;
    /**
     * Teachers kept from the network response, one titled section each; starts empty so size
     * checks never meet null.
     */
    private List<ClassifyTeacher.Content.Data.Teacher> teacherList = new ArrayList<>();
    private NoScrollGridView gridView, gridView2;
    private ImageView imageView;
    private View view;
    private GridViewAdapter adapter, adapter2;
    /**
     * img_url can be replaced by the teacher response banner, and store_id is only forwarded to
     * the search screen.
     */
    private String img_url, cate_id, store_id;
    private Context context;
    private LinearLayout layout_item;

    public ClassifyRightFragment(Context context, String cate_id) {
        this.context = context;
        this.cate_id = cate_id;

    }

    public ClassifyRightFragment(Context context, String cate_id, String img_url) {
        this.context = context;
        this.cate_id = cate_id;
        this.img_url = img_url;
    }

    /**
     * Only this constructor supplies dataList and store_id, so category mode needs it (or
     * setDataList) to show anything.
     */
    public ClassifyRightFragment(Context context, String cate_id, String img_url, List<ClassifyTotal.Content.Data.Children> dataList, String store_id) {


        this.context = context;
        this.cate_id = cate_id;
        this.img_url = img_url;
        this.dataList = dataList;
        this.store_id = store_id;


    }

    /**
     * Only stores the list; the click listener reads the field on every tap, so a later call
     * changes what existing cells open.
     */
    public void setDataList(List<ClassifyTotal.Content.Data.Children> dataList) {
        this.dataList = dataList;
    }

    @Override
    public View getChildView() {
        // findview must run first because initViewData writes into imageView and layout_item.
        view = View.inflate(context, R.layout.fdsk_fragment_classifyright, null);
        findview();
        initViewData();

        return view;
    }

    @Override
    protected void load() {
        LogUtils.e("ClassifyRightFragment加载分类右侧碎片---------");
        setRightData();
    }

    private void initViewData() {

        // An empty or null URL skips loading, leaving whatever the layout puts in imageView.
        if (!TextUtils.isEmpty(img_url)) {
            BaseApplication.getPicasso().load(img_url)
                    .placeholder(R.mipmap.fdsk_classify_top)
                    .error(R.mipmap.fdsk_classify_top).into(imageView);
        }

        // A non-empty dataList takes priority, so teacherList is shown only when there is no
        // category data.
        if (dataList != null && dataList.size() > 0) {

            View viewright = LayoutInflater.from(context).inflate(R.layout.fdsk_classify_rightitem, null);
            TextView textView = (TextView) viewright.findViewById(R.id.tv_classifyrightitem);
            gridView = (NoScrollGridView) viewright.findViewById(R.id.gv_classifyrightitem);
            layout_item.addView(viewright);
            // Category mode builds one section with its title hidden, and its grid gets tag 0,
            // which the click handler ignores in this mode.
            textView.setVisibility(View.GONE);

            adapter = new GridViewAdapter(dataList, null);
            gridView.setAdapter(adapter);
            setListener(gridView, 0);

        } else if (teacherList.size() > 0) {

            int teacherSize = teacherList.size();

            // One inflated section per teacher, added to layout_item in list order; e.g. two kept
            // teachers give two titled grids.
            for (int i = 0; i < teacherSize; i++) {
                View viewright = LayoutInflater.from(context).inflate(R.layout.fdsk_classify_rightitem, null);
                TextView textView = (TextView) viewright.findViewById(R.id.tv_classifyrightitem);
                gridView2 = (NoScrollGridView) viewright.findViewById(R.id.gv_classifyrightitem);
                layout_item.addView(viewright);

                ClassifyTeacher.Content.Data.Teacher teacher = teacherList.get(i);
                textView.setText(teacher.getName());
                // Guards the adapter, whose getCount would fail if both of its lists were null.
                if (teacher.getChild() == null) {
                    teacher.setChild(new ArrayList<ClassifyTeacher.Content.Data.Teacher.Child>());
                }
                adapter2 = new GridViewAdapter(null, teacher.getChild());
                gridView2.setAdapter(adapter2);
                // The loop index becomes the tag, so taps in section i look up teacherList.get(i).
                setListener(gridView2, i);

            }

        }

    }

    private void setListener(NoScrollGridView gridView, final int tag) {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                // The branch is chosen by whether dataList has items, not by which grid was
                // tapped, so position indexes dataList directly.
                if (dataList != null && dataList.size() > 0) {
                    ClassifyTotal.Content.Data.Children data = dataList.get(position);
                    intent = new Intent(context, SearchActivity.class);
                    LogUtils.e("===================data.getName():" + data.getName());
                    intent.putExtra("keywords", data.getName());
                    intent.putExtra("category", data.getId());
                    intent.putExtra("store_id", store_id);

                } else {

                    // The tag picks the teacher and position picks the child; e.g. tag 1, position
                    // 2 opens the third child of the second kept teacher.
                    ClassifyTeacher.Content.Data.Teacher.Child child = teacherList.get(tag).getChild().get(position);
                    intent = new Intent(context, TeacherDetailsActivity.class);
                    intent.putExtra("teacherid", child.getId());
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    private void setRightData() {

        // Only the teacher mode touches the network; every other cate_id takes the local-data
        // branch below.
        if ("teacher".equals(cate_id)) {
            MyJsonRequset.getInstance().getJson(context, "http://app.host.example/Home/Teacher/getTeacerBySubject", null, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    Log.i("-----右边教师碎片------", "" + s);
                    // The body is parsed only when CheckJson accepts it; on false this listener
                    // sets no result itself.
                    if (CheckJson.getJsonBoolean(s, mContentView)) {
                        Gson gson = new Gson();
                        ClassifyTeacher classifyTeacher = gson.fromJson(s, new TypeToken<ClassifyTeacher>() {
                        }.getType());
                        // The banner replaces any img_url passed in, and initViewData later loads
                        // it into the top image.
                        img_url = classifyTeacher.getContent().getData().getBanner();

                        List<ClassifyTeacher.Content.Data.Teacher> teachers = classifyTeacher.getContent().getData().getTeacher();
                        int teacherSize = teachers.size();
                        // Only teachers that have at least one child entry are shown
                        for (int i = 0; i < teacherSize; i++) {
                            if (teachers.get(i).getChild() != null && teachers.get(i).getChild().size() > 0) {
                                teacherList.add(teachers.get(i));
                            }
                        }

                        // E.g. three teachers where the second has an empty child list leave two
                        // entries, giving SUCCEED; if all are empty the result is EMPTY.
                        if (teacherList.size() > 0) {
                            mContentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
                        } else {
                            mContentView.showResult(LoadingPagerTwo.LoadResult.EMPTY);
                        }

                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Any Volley failure maps to the ERROR state.
                    mContentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
                }
            });

        } else {

            // Category mode decides success from dataList alone, without any request.
            if (dataList != null && dataList.size() > 0) {
                mContentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
            } else {
                mContentView.showResult(LoadingPagerTwo.LoadResult.EMPTY);
            }

        }

    }

    @Override
    protected void clikReload() {
        super.clikReload();
        // Reloading repeats the same mode choice and, in teacher mode, the request.
        setRightData();
    }

    @Override
    protected boolean Refresh() {
        // Refresh and isPullRefreshOff return fixed values that do not depend on any state of this
        // fragment.
        return false;
    }

    @Override
    public boolean isPullRefreshOff() {
        return true;
    }

    /**
     * Serves either category children or one teacher's children, never both; list wins whenever it
     * is non-null.
     */
    class GridViewAdapter extends BaseAdapter {

        private List<ClassifyTotal.Content.Data.Children> list;
        private List<ClassifyTeacher.Content.Data.Teacher.Child> childList;


        public GridViewAdapter(List<ClassifyTotal.Content.Data.Children> list, List<ClassifyTeacher.Content.Data.Teacher.Child> childList) {
            this.list = list;
            this.childList = childList;
        }

        @Override
        public int getCount() {
            // One of the two lists must be non-null, or this throws; e.g. a list of 4 children
            // gives 4 cells and childList is ignored.
            return list != null ? list.size() : childList.size();
        }

        @Override
        public Object getItem(int position) {
            return list != null ? list.get(position) : childList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            // Recycles cell views, keeping the looked-up children in a ViewHolder tag so
            // findViewById runs once per inflated cell.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.fdsk_classify_gridviewitem, null);
                viewHolder = new ViewHolder();
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_gridviewitem);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_gridviewitem);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            if (list != null) {
                ClassifyTotal.Content.Data.Children data = list.get(position);

                viewHolder.textView.setText(data.getName());

                // Picasso shows the placeholder while loading and on error; empty image strings
                // skip the request.
                if (!TextUtils.isEmpty(data.getPrev_img())) {
                    BaseApplication.getPicasso().load(data.getPrev_img())
                            .placeholder(R.mipmap.fdsk_classify_item)
                            .error(R.mipmap.fdsk_classify_item).into(viewHolder.imageView);
                }

            } else {

                ClassifyTeacher.Content.Data.Teacher.Child child = childList.get(position);

                viewHolder.textView.setText(child.getName());

                if (!TextUtils.isEmpty(child.getImage())) {
                    BaseApplication.getPicasso().load(child.getImage())
                            .placeholder(R.mipmap.fdsk_classify_item)
                            .error(R.mipmap.fdsk_classify_item).into(viewHolder.imageView);
                }

            }


            return convertView;
        }

        class ViewHolder {
            ImageView imageView;
            TextView textView;
        }
    }

    private void findview() {
        // Both ids belong to fdsk_fragment_classifyright, the layout inflated in getChildView.
        imageView = (ImageView) view.findViewById(R.id.iv_classifyright);
        layout_item = (LinearLayout) view.findViewById(R.id.layout_classifyright);
    }

    @Override
    public void onDestroy() {
        // Adds nothing beyond the base teardown.
        super.onDestroy();
    }
}
