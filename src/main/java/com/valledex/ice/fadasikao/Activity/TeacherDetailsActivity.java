/*
 * Shows one teacher's details. load() reads the teacher id from the launching intent and requests
 * the teacher record, and that request's success handler then requests the teacher's subject
 * names. SUCCEED is reported to contentView only after both replies parse. getChidView inflates
 * the layout and fills it from the teacher and subjects fields, so those fields must already be
 * set when it runs. Two buttons open SearchActivity filtered by this teacher, and onResume/onPause
 * report the screen to Umeng analytics.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.MyJsonRequset;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.base.BaseApplication;
import com.valledex.ice.fadasikao.base.LoadingBaseActivity;
import com.valledex.ice.fadasikao.bean.TeacherDetails;
import com.valledex.ice.fadasikao.bean.TeacherSubject;
import com.valledex.ice.fadasikao.http.CheckJson;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.TreeMap;

/**
 * 教师详情界面
 */
public class TeacherDetailsActivity extends LoadingBaseActivity {

    /**
     * Sent as the "id" parameter of the detail request; read from the intent extra "teacherid" and
     * null if that extra is absent.
     */
    private String teacher_id;
    private TextView tv_name, tv_subject;
    private TextView tv_des, tv_teachingmaterial,tv_teachingvideo;
    private ImageView imageView;
    /**
     * Set by the detail response; initDetails and both click handlers dereference it, so it must
     * be non-null before the view is built.
     */
    private TeacherDetails.Content.Data teacher;
    /**
     * Subject text from the second request, shown after the "课目：" label; it stays null until that
     * reply parses.
     */
    private String subjects;
    private View view;

    @Override
    protected void load() {
        setTitle("教师详情");
        teacher_id = getIntent().getStringExtra("teacherid");
        getTeacherData();
    }

    @Override
    protected View getChidView() {
        // The root must be inflated first because initView finds every child view through it.
        view = View.inflate(this, R.layout.fdsk_activity_teacherdetails, null);
        initView();
        initDetails();
        initOnclick();
        return view;
    }
    private void initOnclick() {
        // Both buttons send the same keywords (the teacher name) and teacher id to SearchActivity
        // and differ only in the category extra.
        tv_teachingmaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeacherDetailsActivity.this, SearchActivity.class);
                intent.putExtra("keywords", teacher.getName());
                intent.putExtra("teacher", teacher.getId());
                intent.putExtra("category", "23");
                startActivity(intent);

            }
        });
        tv_teachingvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeacherDetailsActivity.this, SearchActivity.class);
                intent.putExtra("keywords", teacher.getName());
                intent.putExtra("teacher", teacher.getId());
                intent.putExtra("category", "31");
                startActivity(intent);
            }
        });
    }

    private void initView() {
        tv_name = (TextView) view.findViewById(R.id.tv_name_tp);
        tv_subject = (TextView) view.findViewById(R.id.tv_sub_tp);
        tv_des = (TextView) view.findViewById(R.id.tv_des_tp);
        tv_teachingmaterial = (TextView) view.findViewById(R.id.addshopping_detail);
        tv_teachingvideo = (TextView) view.findViewById(R.id.buynow_detail);
        imageView = (ImageView) view.findViewById(R.id.iv_tp);
    }

    //设置教师详情的数据
    private void initDetails() {

        tv_name.setText("主讲：" + teacher.getName());
        tv_subject.setText("课目：" + subjects);
        tv_des.setText("教师介绍：" + teacher.getDes());

        // Skipped for a null or empty URL, which leaves the layout's own image; if loading fails,
        // the same placeholder image is kept.
        if (!TextUtils.isEmpty(teacher.getImage())) {
            BaseApplication.getPicasso().load(teacher.getImage()).placeholder(R.mipmap.fdsk_details_bg).error(R.mipmap.fdsk_details_bg).into(imageView);
        }
    }

    //获取教师详情数据
    private void getTeacherData() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("id", teacher_id);
        MyJsonRequset.getInstance().getJson(this, "http://app.example/Home/Teacher/detail", treeMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("-----教师详情-----", s);
                Gson gson = new Gson();
                // When this check fails nothing is parsed, teacher stays unset, the subject
                // request is never made, and this listener reports no result itself.
                if (CheckJson.getJsonBoolean(s, contentView)) {
                    TeacherDetails teacherDetails = gson.fromJson(s, new TypeToken<TeacherDetails>() {
                    }.getType());
                    teacher = teacherDetails.getContent().getData();
                    // The subject request is chained here rather than made in load() because the
                    // subject ids are only known once the teacher record is parsed.
                    initSubjectData(teacher.getSubject_ids());//科目
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // A failure of either request ends the screen in the ERROR state.
                contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
            }
        });
    }

    //获取科目数据
    private void initSubjectData(String subject_ids) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("id", subject_ids);
        MyJsonRequset.getInstance().getJson(this, "http://app.example/Home/Teacher/getSubject", treeMap, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("-----科目-----", s);
                Gson gson = new Gson();
                if (CheckJson.getJsonBoolean(s, contentView)) {
                    TeacherSubject teacherSubject = gson.fromJson(s, new TypeToken<TeacherSubject>() {
                    }.getType());
                    subjects = teacherSubject.getContent().getData();

                    // Reached only after both replies passed CheckJson, so teacher and subjects
                    // are both set at this point.
                    contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
            }
        });
    }

    @Override
    public void OnViewClick(View v) {

    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("teacherDetail");
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("teacherDetail");
        MobclickAgent.onPause(this);
    }
}
