/*
 * Shows one exam question as a page: onCreate reads the question fields and a JSON option list
 * from the arguments Bundle, and onCreateView inflates the layout and builds the boolean list tag
 * that ExamSelectListViewAdapter draws as checked options. It preselects letters from the earlier
 * pick or from the correct answer, depending on type. Taps rewrite tag, turn it back into letters
 * and post a SelectEvent on the default EventBus. Callers toggle the analysis and note panels
 * through showJieXi and showNote, whose flags are replayed when the view is rebuilt, and an
 * ExamEditorEvent carrying this question's id replaces the note text.
 */
package com.valledex.ice.fadasikao.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valledex.ice.fadasikao.Activity.EditorNoteActivity;
import com.valledex.ice.fadasikao.Activity.ExaminationActivity;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.View.MyNoScollListView;
import com.valledex.ice.fadasikao.adapter.ExamSelectListViewAdapter;
import com.valledex.ice.fadasikao.bean.Examation;
import com.valledex.ice.fadasikao.util.ExamEditorEvent;
import com.valledex.ice.fadasikao.util.SelectEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExaminationFragment extends Fragment implements View.OnClickListener{
    private MyNoScollListView listView;//自定义的ListView
    private ExamSelectListViewAdapter adapter;//适配器
    private Bundle bundle;//数据的bundle对象
    private Context context;//上下文
    private TextView examination_title;//题目
    private TextView answer;//提示正确答案
    private ArrayList<Examation> list;//集合Bean对象的题目
    private ArrayList<String> list_select = new ArrayList<String>();//要显示选项
    private ArrayList<String> select_list = new ArrayList<String>();//选中的选项
    private View view;//根View
    private String question_title;//题目
    private String question_type;//题目类型
    private String question_select;//选项
    private String question_answer;//正确选项
    private String question_describe;//题目解析
    private int question_num;//题目序号
    /**
     * After every tap this and error_answer hold the same letters, so a rebuilt view preselects
     * the latest pick.
     */
    private String select_answer;//被动选中的选项
    private String error_answer;//自己选中的选项
    private RelativeLayout note_layout;//笔记的布局
    private LinearLayout jiexi_layout;//解析布局
    private TextView note_textview2;//笔记显示TextView
    private TextView note_textview3;//笔记点击修改TextView
    private TextView jiexi_text;//解析内容
    /**
     * Set by showNote and read again in onCreateView, so the note panel survives the view being
     * recreated while the fragment lives.
     */
    private boolean note_tag = false;//笔记显示标志位
    private boolean jiexi_tag = false;//解析标志位
    /**
     * Position i is true when option i is checked; position 0 stands for letter A, 1 for B, and so
     * on, matching the order of list_select.
     */
    private ArrayList<Boolean> tag;//一个被ListView引用的标签list
    private ExaminationActivity mContext;
    private String id;//题目ID
    /**
     * Only the exact string "答题模式" selects the answering branch; any other value, null included,
     * takes the other branch.
     */
    private String type;//判断是背题还是答题模式
    private String note_content = "";//笔记内容

    /**
     * 得到ExaminationFragment
     * @param args
     * @return
     */
    public static ExaminationFragment newInstance(Bundle args) {
        // The Bundle must use the keys read in onCreate, such as question_select and question_num.
        ExaminationFragment f = new ExaminationFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every question field stays null and list_select stays empty, so no
        // options are shown.
        bundle = getArguments();
        if (bundle != null) {
            question_title = bundle.getString("question_title");
            id = bundle.getString("id");
            LogUtils.e("              id:" + id);
            question_type = bundle.getString("question_type");
            question_select = bundle.getString("question_select");
            question_answer = bundle.getString("question_answer");
            question_describe = bundle.getString("question_describe");
            question_num = bundle.getInt("question_num");
            error_answer = bundle.getString("error_answer");
            type = bundle.getString("type");
            try {
                JSONArray jsonArray = new JSONArray(question_select);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each array element must be an object with a string "value"; the catch
                        // sits outside the loop, so a bad element keeps the options parsed before
                        // it and drops the rest.
                        list_select.add(jsonObject.getString("value"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        //获取fragment的布局
        view = inflater.inflate(R.layout.fdsk_fragment_examinationfragment, container, false);
        // Rebuilt on every view creation so the preselection starts from the current error_answer
        // or question_answer rather than stale flags.
        tag = new ArrayList<Boolean>();
        // A fragment instance can create its view several times, so the guard stops a second
        // registration; the matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
          }
        // initView needs the inflated view, and addTag must run before the adapter is built so the
        // first draw already shows the preselected options.
        initView();
        addTag();
        adapter = new ExamSelectListViewAdapter(getActivity(), list_select, tag);
        listView.setAdapter(adapter);
        listView.setItemsCanFocus(false);
        if("答题模式".equals(type)){
            if (note_tag) {
                note_layout.setVisibility(View.VISIBLE);
                note_textview2.setText(note_content);
            }
            if (jiexi_tag) {
                jiexi_layout.setVisibility(View.VISIBLE);
                answer.setVisibility(View.VISIBLE);
                answer.setText("你的选项是" + error_answer + " , " + "正确答案是" + question_answer + "。");
            }
        }else{
            // In the other mode taps are ignored and the analysis with the correct answer is
            // always shown.
            listView.setEnabled(false);
            jiexi_tag = true;
            if (jiexi_tag) {
                jiexi_layout.setVisibility(View.VISIBLE);
                answer.setVisibility(View.VISIBLE);
                answer.setText("你的选项是" + error_answer + " , " + "正确答案是" + question_answer + "。");
            }
            if (note_tag) {
                note_layout.setVisibility(View.VISIBLE);
                note_textview2.setText(note_content);
            }

        }



        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // These two types toggle the tapped option, e.g. tag [true,false,true] and a tap
                // on 0 gives [false,false,true], which select turns into "C".
                if ("多选题".equals(question_type)||"不定项".equals(question_type)) {
                    if (tag.get(position)) {
                        tag.set(position, false);
                        select_answer = select(tag);
                        error_answer = select_answer;
                        EventBus.getDefault().post(new SelectEvent(select_answer,question_num));
                    } else {
                        tag.set(position, true);
                        select_answer = select(tag);
                        error_answer = select_answer;
                        EventBus.getDefault().post(new SelectEvent(select_answer,question_num));
                    }
                    answer.setText("你的选项是" + select_answer + " , " + "正确答案是" + question_answer + "。");
                    adapter.updateAdapter(tag);
                    adapter.notifyDataSetChanged();
                } else {
                    // Any other type is single choice: all flags are cleared first, so tapping
                    // position 2 over [false,true,false] leaves only C checked.
                    for (int i = 0; i < list_select.size(); i++) {
                        tag.set(i, false);
                    }
                    tag.set(position, true);
                    select_answer = select(tag);
                    error_answer = select_answer;
                    EventBus.getDefault().post(new SelectEvent(select_answer,question_num));
                    answer.setText("你的选项是" + select_answer + " , " + "正确答案是" + question_answer + "。");
                    adapter.updateAdapter(tag);
                    adapter.notifyDataSetChanged();
                }
            }
        });




        return view;
    }


    /**
     * 被动选中
     * @param tag
     * @return
     */
    private String select(ArrayList<Boolean> tag) {
        // Builds letters in option order from the checked positions, e.g. [true,false,true,true]
        // gives "ACD"; no checked position gives "".
        String select = "";
        for (int i = 0; i < tag.size(); i++) {
            if (tag.get(i) && i == 0) {
                select += "A";
            }
            if (tag.get(i) && i == 1) {
                select += "B";
            }
            if (tag.get(i) && i == 2) {
                select += "C";
            }
            if (tag.get(i) && i == 3) {
                select += "D";
            }
            if (tag.get(i) && i == 4) {
                select += "E";
            }
            if (tag.get(i) && i == 5) {
                select += "F";
            }
            if (tag.get(i) && i == 6) {
                select += "G";
            }
            if (tag.get(i)&&i==7) {
                select += "H";
            }
            if (tag.get(i)&&i==8) {
                select += "I";
            }
        }
        return select;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        jiexi_layout = (LinearLayout) view.findViewById(R.id.jiexi_layout);
        jiexi_text = (TextView) view.findViewById(R.id.jiexi_text);
        listView = (MyNoScollListView) view.findViewById(R.id.examselect_listview);
        examination_title = (TextView) view.findViewById(R.id.examination_title);
        note_textview2 = (TextView) view.findViewById(R.id.note_textview2);
        note_textview3 = (TextView) view.findViewById(R.id.note_textview3);
        answer = (TextView) view.findViewById(R.id.answer);
        note_layout = (RelativeLayout) view.findViewById(R.id.note_layout);
        jiexi_text.setText(question_describe);
        // Title reads number, type in brackets, then text, e.g. question 3 gives "3.(type)title".
        examination_title.setText(question_num + ".(" + question_type + ")" + question_title);

        if("".equals(error_answer)){
            answer.setText("你的选项是" + error_answer + " , " + "正确答案是" + question_answer + "。");
        } else {
            answer.setText("你的选项是" + error_answer + " , " + "正确答案是" + question_answer + "。");
        }

        note_textview3.setOnClickListener(this);
    }

    /**
     * 添加标签
     */
    private void addTag() {
        // Both modes fill one false per option; the answering mode then marks the user's earlier
        // letters, the other mode marks the correct ones.
        if("答题模式".equals(type)) {
            for (int i = 0; i < list_select.size(); i++) {
                tag.add(false);
            }

            LogUtils.e("进入答题模式         " + error_answer);
            show_select(error_answer);
        }else{
            for (int i = 0; i < list_select.size(); i++) {
                tag.add(false);
            }
            LogUtils.e("       " + question_answer);
            show_select(question_answer);
        }

    }

    /**
     * 选中被动选项
     * @param answer
     */
    private void show_select(String answer) {
        // Uses indexOf, so letter order and other characters do not matter: "CA" checks positions
        // 0 and 2. Flags are only set here, never cleared, relying on addTag having just filled
        // them with false.
        if (answer.indexOf("A") != -1) {
            LogUtils.e("A");
            tag.set(0, true);
        }
        if (answer.indexOf("B") != -1) {
            LogUtils.e("B");
            tag.set(1, true);
        }
        if (answer.indexOf("C") != -1) {
            LogUtils.e("C");
            tag.set(2, true);
        }
        if (answer.indexOf("D") != -1) {
            LogUtils.e("D");
            tag.set(3, true);
        }
        if (answer.indexOf("E") != -1) {
            LogUtils.e("E");
            tag.set(4, true);
        }
        if (answer.indexOf("F") != -1) {
            LogUtils.e("F");
            tag.set(5, true);
        }
        if (answer.indexOf("G") != -1) {
            LogUtils.e("G");
            tag.set(6, true);
        }
    }


    /**
     * 外部控制解析是否显示
     * @param tag
     */
   public void showJieXi(boolean tag) {
       // Touches views, so it must follow onCreateView; the stored flag lets a rebuilt view
       // restore the panel.
       if (tag) {
           jiexi_layout.setVisibility(View.VISIBLE);
           answer.setVisibility(View.VISIBLE);
           jiexi_tag = tag;
       } else {
           jiexi_layout.setVisibility(View.GONE);
           answer.setVisibility(View.GONE);
           jiexi_tag = tag;
       }

    }

    /**
     * 外部控制是否显示笔记
     * @param tag
     * @param question_id
     * @param content
     */
    public void showNote(boolean tag,int question_id,String content) {
        // Hiding keeps note_content, so the edit link still reports an existing note afterwards.
        if (tag) {
            note_layout.setVisibility(View.VISIBLE);
            note_textview2.setText(content);
            note_content = content;
            note_tag = true;
        } else {
            note_layout.setVisibility(View.GONE);
            note_tag = false;
        }


    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.note_textview3:
                //跳转到笔记编辑
                Intent intent = new Intent(getActivity(), EditorNoteActivity.class);
                // The id comes from the arguments and lets the editor's ExamEditorEvent be matched
                // back to this question.
                intent.putExtra("question_id",id);
                intent.putExtra("question_answer",question_answer);
                // Reports "0" when no note text is known yet, "1" otherwise.
                if ("".equals(note_content)) {
                    intent.putExtra("is_note","0");
                } else {
                    intent.putExtra("is_note","1");
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * 接收笔记编辑页面的数据修改笔记
     * @param event
     */
    @Subscribe
    public void onEventMainThread(ExamEditorEvent event) {
        // Only the question whose note was saved takes the text.
        if (event != null && TextUtils.equals(id, event.getQuestionId())) {
            String content = event.getMsg();
            note_textview2.setText(content);
            // Stored so onClick reports an existing note and a rebuilt view shows this text.
            note_content = content;
        }
    }


}
