/*
 * Shows the result card after an exam is submitted: the score, the time used, a grid marking each
 * question right or wrong, and buttons to review wrong answers, review all, or redo the paper.
 * load reads everything from the launching Intent and parses the items JSON into one is_right
 * string per question. getChidView then builds the view from those fields, so load must have run
 * first for the texts and grid to be filled. Each button reopens ExaminationActivity, with extras
 * chosen by the exam type.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.View.fenxiaochengshi.MyGridView;
import com.valledex.ice.fadasikao.adapter.ExamGridAdapter;
import com.valledex.ice.fadasikao.base.LoadingBaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamSubmitActivity extends LoadingBaseActivity {

    private View view;
    private MyGridView gridView;
    private TextView examsubmit_ringttext;
    private RelativeLayout examsubmit_zuoti, examsubmit_allanalysis;
    private TextView examsubmit_text2, examsubmit_text3;
    private ExamGridAdapter adapter;
    private static String[] titles = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
    /**
     * One entry per answered question, in the order of items; its size is the total shown, and it
     * backs the grid adapter.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Time used, split up in load: minutes of 60 or more are carried into hour.
     */
    private int hour;
    private int minute;
    private int second;
    private TextView title_text1;
    private TextView wrong_jiexi;
    private String title;
    private String examtitle;
    private String examtype;
    private String type1;
    private String history_id;
    private String right_count;
    private String items;
    private String knowledge_id;
    private String is_free;

    @Override
    protected View getChidView() {
        view = View.inflate(ExamSubmitActivity.this, R.layout.fdsk_activity_examsubmit, null);
        findview();
        // The adapter is created at the end of findview, so findview must run before this line or
        // the grid gets no adapter.
        gridView.setAdapter(adapter);
        return view;
    }

    private void findview() {
        gridView = (MyGridView) view.findViewById(R.id.examsubmit_gridview);
        examsubmit_ringttext = (TextView) view.findViewById(R.id.examsubmit_ringttext);
        examsubmit_text2 = (TextView) view.findViewById(R.id.examsubmit_text2);
        examsubmit_text3 = (TextView) view.findViewById(R.id.examsubmit_text3);
        title_text1 = (TextView) view.findViewById(R.id.title_text1);
        wrong_jiexi = (TextView) view.findViewById(R.id.wrong_jiexi);
        examsubmit_zuoti = (RelativeLayout) view.findViewById(R.id.examsubmit_zuoti);
        examsubmit_allanalysis = (RelativeLayout) view.findViewById(R.id.examsubmit_allanalysis);
        examsubmit_ringttext.setText(right_count);
        title_text1.setText(title);
        // Pads hour, minute and second each with a leading zero when below 10, giving eight
        // branches. For example, 1 h 5 min 9 s shows as 实际用时:01:05:09, and 12 h 30 min 7 s shows
        // as 12:30:07.
        if (hour >= 10) {
            if (minute >= 10) {
                if (second >= 10) {
                    examsubmit_text2.setText("实际用时:" + hour + ":" + minute + ":" + second);
                } else {
                    examsubmit_text2.setText("实际用时:" + hour + ":" + minute + ":0" + second);
                }
            } else {
                if (second >= 10) {
                    examsubmit_text2.setText("实际用时:" + hour + ":0" + minute + ":" + second);
                } else {
                    examsubmit_text2.setText("实际用时:" + hour + ":0" + minute + ":0" + second);
                }
            }

        } else {
            if (minute >= 10) {
                if (second >= 10) {
                    examsubmit_text2.setText("实际用时:0" + hour + ":" + minute + ":" + second);
                } else {
                    examsubmit_text2.setText("实际用时:0" + hour + ":" + minute + ":0" + second);
                }
            } else {
                if (second >= 10) {
                    examsubmit_text2.setText("实际用时:0" + hour + ":0" + minute + ":" + second);
                } else {
                    examsubmit_text2.setText("实际用时:0" + hour + ":0" + minute + ":0" + second);
                }
            }
        }
        // list.size() is the number of parsed items; for example, 20 questions gives 道/20道.
        examsubmit_text3.setText("道/" + list.size() + "道");
        // Taps on these views are routed to OnViewClick through the base class's listener.
        wrong_jiexi.setOnClickListener(this);
        examsubmit_zuoti.setOnClickListener(this);
        examsubmit_allanalysis.setOnClickListener(this);
        // The adapter gets the per-question results together with the same history_id and examtype
        // that the buttons below use.
        adapter = new ExamGridAdapter(ExamSubmitActivity.this, list, history_id, examtype);
    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            // Wrong-answer review and full review differ only in is_error ("1" versus "0"). Both
            // open the answer card for the record given by history_id, starting from question id
            // "0".
            case R.id.wrong_jiexi://错题解析
                Intent intent = new Intent(this, ExaminationActivity.class);
                intent.putExtra("history_id", history_id);
                intent.putExtra("examtype", examtype);
                intent.putExtra("type", "答题卡");
                intent.putExtra("question_id", "0");
                intent.putExtra("is_error", "1");
                startActivity(intent);
                break;
            // Redo starts a fresh attempt from the knowledge point rather than the history record,
            // and closes this card so that back does not return to the old result.
            case R.id.examsubmit_zuoti://重新做题
                Intent intent2 = new Intent(this, ExaminationActivity.class);
                intent2.putExtra("knowledge_id", knowledge_id);
                intent2.putExtra("examtype", examtype);
                intent2.putExtra("type", "答题模式");//做题模式
                intent2.putExtra("question_id", "0");
                intent2.putExtra("is_free", is_free);
                // For exam type "1" only the knowledge id, mode and free flag are sent. Other
                // types also send category, id and paper title, matching load, which reads type1
                // only for those types.
                if (!"1".equals(examtype)) {
                    intent2.putExtra("type1", type1);//对应知识点类别
                    intent2.putExtra("id", knowledge_id);//对应知识点id
                    intent2.putExtra("title", examtitle);// submitExam 需要试卷标题
                }
                startActivity(intent2);
                finish();
                break;
            case R.id.examsubmit_allanalysis://全部解析
                Intent intent3 = new Intent(this, ExaminationActivity.class);
                intent3.putExtra("history_id", history_id);
                intent3.putExtra("examtype", examtype);
                intent3.putExtra("type", "答题卡");
                intent3.putExtra("question_id", "0");
                intent3.putExtra("is_error", "0");
                startActivity(intent3);
                break;
        }
    }

    @Override
    protected void load() {
        setTitle("答题卡");
        Intent intent = getIntent();
        history_id = intent.getStringExtra("history_id");//数据提交后  id查找对应的作答情况
        right_count = intent.getStringExtra("right_count");// 此次作答的分数
        items = intent.getStringExtra("items");//每道题的作答情况
        examtype = intent.getStringExtra("examtype");//练习类型
        title = intent.getStringExtra("title");
        examtitle = intent.getStringExtra("examtitle");
        // type1 is read only when examtype is not "1", the same condition under which redo sends
        // it back.
        if (!"1".equals(examtype)) {
            type1 = intent.getStringExtra("type1");//对应知识点类别
        }
        knowledge_id = intent.getStringExtra("knowledge_id");//对应知识点id
        is_free = intent.getStringExtra("is_free");//是否为试题
        // Both default to 0 when absent, which shows as 00:00:00.
        minute = intent.getIntExtra("minute", 0);//实际用时
        second = intent.getIntExtra("second", 0);//实际用时
        // minute arrives as total minutes; for example, 135 gives hour 2 and minute 15. Below 60
        // the modulo is skipped, since it would change nothing.
        hour = minute / 60;//实际用时
        if (hour > 0) {
            minute = minute % 60;//实际用时
        }
        try {
            // Malformed items text throws here and switches the page to its error state instead of
            // showing a partial card.
            JSONArray array = new JSONArray(items);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                // A missing question_id or is_right field also throws and sends the page to the
                // error state.
                String question_id = json.getString("question_id");
                String is_right = json.getString("is_right");
                list.add(is_right);
            }
            contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
        } catch (JSONException e) {
            contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
