/*
 * Menu screen for a question bank that opens one of several practice, exam, note and history
 * screens. OnActCreate picks the title from the is_free extra and binds the menu rows. Taps arrive
 * in OnViewClick, which chooses the target screen and the extras it needs. Only the practice entry
 * forwards is_free; the others are opened with a title extra or with no extras.
 */
package com.valledex.ice.fadasikao.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.View.CustomSettingItemView;
import com.valledex.ice.fadasikao.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class FreeTikuActivity extends BaseActivity {

    private CustomSettingItemView tiku_exercise, tiku_Simulation_test, tiku_real_exam, tiku_my_note, tiku_my_collection, tiku_my_wrongtopic, tiku_mytestrecord, tiku_mytestpaper;
    private String is_free;

    @Override
    public int getLayout() {
        return R.layout.fdsk_activity_mytiku;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        is_free = getIntent().getStringExtra("is_free");
        // "0" gives the free-bank title; any other value, including a missing extra, shows the
        // members-only title.
        if ("0".equals(is_free)) {
            setTitle("免费题库");
        } else {
            setTitle("学员专享题库");
        }

        intView();

    }


    @Override
    public void OnViewClick(View v) {
        switch (v.getId()) {
            case R.id.tiku_exercise:

                // is_free is passed on so that practice uses the same bank this menu was opened
                // for.
                Intent intent = new Intent(this, LianYiLianActivity.class);
                intent.putExtra("is_free", is_free);
                startActivity(intent);
                break;
            case R.id.tiku_Simulation_test:

                // Opened without extras; the mock-exam start screen sets all of its own exam
                // parameters.
                Intent intent2 = new Intent(this, ExamMoNiStartActivity.class);
                startActivity(intent2);
                break;
            // Real-exam mode opens the same screen as practice history, below, and only the title
            // extra tells the two apart.
            case R.id.tiku_real_exam:
                Intent intent3 = new Intent(this, MyTestRecordActivity.class);
                intent3.putExtra("title", "真题模考");
                startActivity(intent3);
                break;
            // Notes, favourites and wrong questions all open MyNoteActivity; the title string is
            // the only thing that distinguishes the three.
            case R.id.tiku_my_note:
                Intent intent5 = new Intent(this, MyNoteActivity.class);
                intent5.putExtra("title", "我的笔记");
                startActivity(intent5);
                break;
            case R.id.tiku_my_collection:
                Intent intent6 = new Intent(this, MyNoteActivity.class);
                intent6.putExtra("title", "收藏题目");
                startActivity(intent6);
                break;
            case R.id.tiku_my_wrongtopic:
                Intent intent7 = new Intent(this, MyNoteActivity.class);
                intent7.putExtra("title", "错题本");
                startActivity(intent7);
                break;
            case R.id.tiku_mytestrecord:
                Intent intent8 = new Intent(this, MyTestRecordActivity.class);
                intent8.putExtra("title", "练习历史");
                startActivity(intent8);
                break;
        }
    }

    /**
     * A row needs both a setViewClick call here and a case in OnViewClick for its tap to open
     * anything.
     */
    private void intView() {
        tiku_exercise = (CustomSettingItemView) findViewById(R.id.tiku_exercise);
        tiku_Simulation_test = (CustomSettingItemView) findViewById(R.id.tiku_Simulation_test);
        tiku_real_exam = (CustomSettingItemView) findViewById(R.id.tiku_real_exam);
        tiku_my_note = (CustomSettingItemView) findViewById(R.id.tiku_my_note);
        tiku_my_collection = (CustomSettingItemView) findViewById(R.id.tiku_my_collection);
        tiku_my_wrongtopic = (CustomSettingItemView) findViewById(R.id.tiku_my_wrongtopic);
        tiku_mytestrecord = (CustomSettingItemView) findViewById(R.id.tiku_mytestrecord);
        setViewClick(R.id.tiku_exercise);
        setViewClick(R.id.tiku_Simulation_test);
        setViewClick(R.id.tiku_real_exam);
        setViewClick(R.id.tiku_my_note);
        setViewClick(R.id.tiku_my_collection);
        setViewClick(R.id.tiku_my_wrongtopic);
        setViewClick(R.id.tiku_mytestrecord);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this page to analytics under the same name in onResume and onPause, keeping
        // start and end paired.
        MobclickAgent.onPageStart("myWallet");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("myWallet");
        MobclickAgent.onPause(this);
    }
}
