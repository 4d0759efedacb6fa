/*
 * Shows a start screen for a composed mock exam. On tap it opens ExaminationActivity set up for
 * answering and closes itself. The base class builds the content through getChidView and marks it
 * ready through load, which here needs no network data.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.base.LoadingBaseActivity;
import com.umeng.analytics.MobclickAgent;

public class ExamMoNiStartActivity extends LoadingBaseActivity {

    private View view;
    private TextView exam_moni_start;

    @Override
    protected View getChidView() {
        view = View.inflate(ExamMoNiStartActivity.this, R.layout.fdsk_activity_exam_moni, null);
        findview();
        exam_moni_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All extras are fixed: answer mode, knowledge point id "0", paper type "3" and
                // category "2", so every launch from here asks for the same kind of paper.
                Intent intent = new Intent(ExamMoNiStartActivity.this, ExaminationActivity.class);
                intent.putExtra("type", "答题模式");
                intent.putExtra("id", "0");//对应知识点id
                intent.putExtra("examtype", "3");//试卷类型 组卷模考
                intent.putExtra("is_free", "试题");//是否为试题
                intent.putExtra("type1", "2");//对应知识点类别
                intent.putExtra("title", "模拟考试");
                startActivity(intent);
                // Finishing drops this screen from the back stack, so backing out of the exam does
                // not return here.
                finish();
            }
        });
        return view;
    }

    private void findview() {
        exam_moni_start = (TextView) view.findViewById(R.id.exam_moni_start);

    }

    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected void load() {
        setTitle("组卷模考");
        // Nothing is fetched, so the page switches straight to its loaded state.
        contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end use the same name in onResume and onPause, so the analytics library
        // can pair them.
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
