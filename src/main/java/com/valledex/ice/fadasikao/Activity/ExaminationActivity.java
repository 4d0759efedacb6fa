/*
 * Runs a question-paging screen for live practice, real or mock exams, and review lists. load()
 * picks an endpoint from the intent's type, examtype and is_free extras, and parses the nested
 * content, data and items JSON into Examation entries. It also fills three parallel flag lists for
 * notes, collections and analysis. getChidView builds one ExaminationFragment per entry and pages
 * them in a ViewPager, and num_id tracks the current page for every toolbar action. Answers arrive
 * as EventBus SelectEvents and are stored in each entry's error_answer, which dialog() submits
 * before opening ExamSubmitActivity. A Timer ticking once a second drives an mm:ss clock through a
 * main-thread Handler; onResume starts it and onPause stops it.
 */
package com.valledex.ice.fadasikao.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.MyJsonRequset;
import com.valledex.ice.fadasikao.View.LoadingPagerTwo;
import com.valledex.ice.fadasikao.adapter.ExamViewPagerAdapter;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.base.LoadingBaseActivity;
import com.valledex.ice.fadasikao.bean.Examation;
import com.valledex.ice.fadasikao.fragment.ExaminationFragment;
import com.valledex.ice.fadasikao.http.CheckJson;
import com.valledex.ice.fadasikao.util.SelectEvent;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExaminationActivity extends LoadingBaseActivity {
	/**
	 * Elapsed answering time: the tick handler advances second and rolls it into minute, and
	 * dialog() passes both to the results screen. stopTime does not reset them, so a pause keeps
	 * the count.
	 */
	private int minute = 0;
	private int second = 0;
	private TextView exam_submit;
	private LinearLayout belowLinearLayout;
	private RelativeLayout belowrelativelayout;
	//笔记图片，  答题卡 提交
	private RelativeLayout exam_collect, exam_analysis, exam_note, exam_Submit,exam_comment;
	/**
	 * Questions in page order: index i matches page i, fragment i and entry i of each flag list.
	 * Only load()'s response handlers fill it, and each entry's error_answer holds the user's
	 * answer for that question.
	 */
	private ArrayList<Examation> list_data = new ArrayList<>();
	//笔记，解析，收藏文字
	private TextView examactivity_note_text, examactivity_collect_text,examactivity_analysis_text;
	private FragmentTransaction transaction;
	private LinearLayout ll_title_left_back;
	private FragmentManager fragmentManager;
	private List<ExaminationFragment> listFragments;
	private SharedPreferences sp;
	private String select_answer;
	private boolean isAnswer = true;
	private ArrayList<String> select_list = new ArrayList<>();
	private ViewPager viewpager_shiti;
	// 默认显示哪一条题目
	private int num_id = 0;
	private String time;
	private View view;
	/**
	 * The three flag lists are kept parallel to list_data: every parsed question appends one value
	 * to each, so num_id indexes all of them. Practice mode starts every flag false; review modes
	 * start analysis true.
	 */
	private ArrayList<Boolean> note_tag = new ArrayList<>();//笔记
	private ArrayList<Boolean> collect_tag = new ArrayList<>();//收藏
	private ArrayList<Boolean> jiexi_tag = new ArrayList<>();//解析
	/**
	 * Intent "type" extra. "答题模式" marks live answering, where submitting and the exit confirmation
	 * apply; other values pick a review list.
	 */
	private String type;
	/**
	 * Scratch list of id/ans maps, cleared and refilled by each dialog() call.
	 */
	private List<Map> answer_list = new ArrayList<>();
	/**
	 * Exam type from the intent for the "试题" case. It is resent on submit and compared with "2" to
	 * title the results screen.
	 */
	private String type1;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Sent as knowledge_id when submitting any non-"试题" practice; stays empty unless set in answer
	 * mode.
	 */
	private String knowledge_id = "";
	/**
	 * Chooses both the fetch URL in load() and the submit URL in dialog() from "试题", "0" or "1";
	 * any other value leaves the URL empty.
	 */
	private String is_free;
	/**
	 * examid and examtitle are only filled for "试题", and dialog() resends them as id and title.
	 */
	private String examid = "";
	private String examtitle = "";

	/**
	 * Receives an answer chosen in a fragment. question_num is one-based because initData numbers
	 * fragments from 1, so question 3 writes into list_data index 2. A null selection leaves the
	 * stored answer as it was.
	 */
	@Subscribe
	public void onEventMainThread(SelectEvent event) {
		if (event.getSelect() != null) {
			String answer = event.getSelect();
			int question_num = event.getQuestion_num();
			list_data.get(question_num - 1).setError_answer(answer);
		}
	}

	/**
	 * "1" marks practice-based review, and any other value is handled as a mock exam. It decides
	 * whether show() highlights icons or swaps the lower toolbar.
	 */
	String examtype;

	/**
	 * Builds the content view from list_data and the flag lists, so these must already hold an
	 * entry at num_id; show() and the pager both index them. Registers with EventBus here, paired
	 * with the unregister in onDestroy.
	 */
	@Override
	protected View getChidView() {
		view = View.inflate(this, R.layout.fdsk_activity_examination, null);
		viewpager_shiti = (ViewPager) view.findViewById(R.id.viewpager_shiti);
		// Looked up on the activity rather than the inflated view, so this back control belongs to
		// the activity's own layout.
		ll_title_left_back = (LinearLayout) findViewById(R.id.ll_title_left_back);
		//开启注册
		EventBus.getDefault().register(this);
		findview();
		initData();
		show();
		// The cast needs listFragments to be an ArrayList, which initData creates.
		viewpager_shiti.setAdapter(new ExamViewPagerAdapter(getSupportFragmentManager(), (ArrayList<ExaminationFragment>) listFragments));
		// Opens at num_id, which the 答题卡 path sets to the requested question and which is 0
		// otherwise.
		viewpager_shiti.setCurrentItem(num_id);
		//笔记、解析标签显示
		viewpager_shiti.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			// Syncs the three toolbar icons to the new page's flags. Unlike show(), it draws both
			// on and off states, because the previous page may have left an icon highlighted.
			public void onPageSelected(int position) {
				Log.e("---------------------2", "position:" + position);
				num_id = position;
				Drawable drawable;
				//笔记
				if (note_tag.get(num_id)) {
					drawable = getResources().getDrawable(R.mipmap.fdsk_exam_note1);
					// Bounds must be set before setCompoundDrawables, which draws with the
					// drawable's own bounds; here they are the image's minimum size.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					examactivity_note_text.setCompoundDrawables(null, drawable, null, null);
					examactivity_note_text.setTextColor(Color.RED);
				} else {
					drawable = getResources().getDrawable(R.mipmap.fdsk_exam_bote0);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					examactivity_note_text.setCompoundDrawables(null, drawable, null, null);
					examactivity_note_text.setTextColor(getResources().getColor(R.color.fdsk_exam_note0));
				}
				//收藏
				if (collect_tag.get(num_id)) {
					drawable = getResources().getDrawable(R.mipmap.fdsk_exam_collect1);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					examactivity_collect_text.setCompoundDrawables(null, drawable, null, null);
					examactivity_collect_text.setTextColor(Color.RED);
				} else {
					drawable = getResources().getDrawable(R.mipmap.fdsk_exam_collect0);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					examactivity_collect_text.setCompoundDrawables(null, drawable, null, null);
					examactivity_collect_text.setTextColor(getResources().getColor(R.color.fdsk_exam_note0));
				}
				//解析
				if (jiexi_tag.get(num_id)) {
					drawable = getResources().getDrawable(R.mipmap.fdsk_exam_jiexi1);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					examactivity_analysis_text.setCompoundDrawables(null, drawable, null, null);
					examactivity_analysis_text.setTextColor(Color.RED);
					// The fragment gets the same flag that chose the icon, so its analysis area
					// matches the toolbar on every page change.
					listFragments.get(num_id).showJieXi(jiexi_tag.get(num_id));
				} else {
					drawable = getResources().getDrawable(R.mipmap.fdsk_exam_jiexi0);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					examactivity_analysis_text.setCompoundDrawables(null, drawable, null, null);
					examactivity_analysis_text.setTextColor(getResources().getColor(R.color.fdsk_exam_note0));
					listFragments.get(num_id).showJieXi(jiexi_tag.get(num_id));
				}


			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		ll_title_left_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only live answering asks before leaving; review screens close at once.
				if ("答题模式".equals(type)) {
					dialog2();
				} else {
					finish();
				}
			}
		});
		SharedPreferences mySharedPreferences = this.getSharedPreferences("test", MODE_PRIVATE);
		// Shows the swipe hint only when exam_isfirst is stored as true. The read defaults to
		// false, so with no stored value no dialog appears.
		boolean isFirst = mySharedPreferences.getBoolean("exam_isfirst", false);
		if (isFirst) {
			SharedPreferences.Editor editor = mySharedPreferences.edit();
			editor.putBoolean("exam_isfirst", false);
			// commit writes synchronously, so the cleared flag is stored before the dialog opens
			// and the hint shows only once.
			editor.commit();
			dialog3();

		}
		return view;
	}

	/**
	 * Sets the initial toolbar state. For examtype "1" it only highlights icons whose flag is true
	 * and leaves the others as laid out. Otherwise it hides the lower LinearLayout with INVISIBLE,
	 * which keeps its space, and shows the mock-exam bar.
	 */
	private void show() {
		if ("1".equals(examtype)) {
			if(note_tag.get(num_id)){
				Drawable	drawable = getResources().getDrawable(R.mipmap.fdsk_exam_note1);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				examactivity_note_text.setCompoundDrawables(null, drawable, null, null);
				examactivity_note_text.setTextColor(Color.RED);
			}
			if(collect_tag.get(num_id)){
				Drawable	drawable = getResources().getDrawable(R.mipmap.fdsk_exam_collect1);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				examactivity_collect_text.setCompoundDrawables(null, drawable, null, null);
				examactivity_collect_text.setTextColor(Color.RED);
			}
			if(jiexi_tag.get(num_id)){
				Drawable	drawable = getResources().getDrawable(R.mipmap.fdsk_exam_jiexi1);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				examactivity_analysis_text.setCompoundDrawables(null, drawable, null, null);
				examactivity_analysis_text.setTextColor(Color.RED);
			}
        } else {
			belowLinearLayout.setVisibility(View.INVISIBLE);
			belowrelativelayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Every lookup goes through view, so this must run after inflation. Each button uses the
	 * activity itself as listener, and the ids it handles are the cases in OnViewClick.
	 */
	private void findview() {
		//笔记图标，解析图标
		exam_collect = (RelativeLayout) view.findViewById(R.id.examactivity_collect);
		exam_analysis = (RelativeLayout) view.findViewById(R.id.examactivity_analysis);
		exam_comment = (RelativeLayout) view.findViewById(R.id.examactivity_comment);
		exam_note = (RelativeLayout) view.findViewById(R.id.examactivity_note);
		exam_Submit = (RelativeLayout) view.findViewById(R.id.examactivity_Submit);
		//左布局笔记，收藏文字
		examactivity_collect_text = (TextView) view.findViewById(R.id.examactivity_collect_text);
		examactivity_note_text = (TextView) view.findViewById(R.id.examactivity_note_text);
		exam_submit = (TextView) view.findViewById(R.id.exam_submit);
		//解析文字
		examactivity_analysis_text = (TextView) view.findViewById(R.id.examactivity_analysis_text);
		//模考布局
		belowrelativelayout = (RelativeLayout) view.findViewById(R.id.belowrelativelayout);
		//帮助布局
		belowLinearLayout = (LinearLayout) view.findViewById(R.id.belowLinearLayout);
		//点击监听
		exam_collect.setOnClickListener(this);
		exam_analysis.setOnClickListener(this);
		exam_comment.setOnClickListener(this);
		exam_note.setOnClickListener(this);
		exam_Submit.setOnClickListener(this);
		// exam_Submit (a layout) and exam_submit (a text view) are separate views that lead to the
		// same submit check.
		exam_submit.setOnClickListener(this);

	}

	/**
	 * Creates one fragment per question and copies the question fields into its arguments.
	 * error_answer seeds the fragment with an answer already given; it is empty in practice mode.
	 */
	private void initData() {
		fragmentManager = getSupportFragmentManager();
		listFragments = new ArrayList<>();
		for (int i = 0; i < list_data.size(); i++) {
			Bundle arguments = new Bundle();
			arguments.putString("id", list_data.get(i).getId());
			arguments.putString("question_type",list_data.get(i).getQuestion_type());
			arguments.putString("question_title", list_data.get(i).getQuestion_title());
			arguments.putString("question_select", list_data.get(i).getQuestion_select());
			arguments.putString("question_answer",  list_data.get(i).getQuestion_answer());
			arguments.putString("question_describe", list_data.get(i).getQuestion_describe());
			arguments.putString("error_answer", list_data.get(i).getError_answer());
			// The one-based number here is what SelectEvent sends back as question_num.
			arguments.putInt("question_num", (i + 1));
			// Passing type lets each fragment tell answering from review.
			arguments.putString("type", type);
			ExaminationFragment examinationFragment = ExaminationFragment
					.newInstance(arguments);
			listFragments.add(examinationFragment);
		}

	}

	@Override
	protected void load() {
		setTitle("答题页面");
		// The clock starts at zero; the tick handler takes over once onResume starts the timer.
		setTime("00:00");
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		LogUtils.e(type);
		// TreeMap keeps the request parameters sorted by key.
		TreeMap<String, String> map = new TreeMap<>();
		// Live answering: fetches fresh questions for practice or for a real exam.
		if ("答题模式".equals(type)) {
			LogUtils.e("免费练一练");
			is_free = intent.getStringExtra("is_free");
			String URL = "";
			if("试题".equals(is_free)){
				type1 = intent.getStringExtra("type1");
				map.put("type", intent.getStringExtra("type1"));
				examid = intent.getStringExtra("id");
				map.put("id", intent.getStringExtra("id"));
				examtitle = intent.getStringExtra("title");
				// Users whose Is_Vip is "0" request with isfree 1, all others with 2.
				if ("0".equals(UserAuth.getInstance().getIs_Vip())) {
					map.put("isfree", "1");
				} else {
					map.put("isfree", "2");
				}
			} else {
				knowledge_id = intent.getStringExtra("knowledge_id");
				map.put("knowledge_id", knowledge_id);
			}
			// is_free must be present: a switch on a null String throws NullPointerException.
			// Unlisted values leave URL empty.
			switch (is_free) {
				case "试题":
					URL = "http://app.exam-prep.example/Home/Exam/getQuestionsFromRealKS";
					break;
				case "0":
					URL = "http://app.exam-prep.example/Home/KsQuestions/getFreePractice";
					break;
				case "1":
					URL = "http://app.exam-prep.example/Home/KsQuestions/getVipPractice";
					break;
				default:
					break;
			}
			// Read here as well so dialog() can pass it on to the results screen.
			examtype = intent.getStringExtra("examtype");
			map.put("token", UserAuth.getInstance().getToken());
			MyJsonRequset.getInstance().getJson(this, URL, map, new Response.Listener<String>() {
				@Override
				public void onResponse(String s) {
					Log.i(".................", s + "");
					LogUtils.e("................s:.", s + "");
					// CheckJson receives contentView and decides whether the reply is usable. When
					// it returns false, nothing is parsed and no result is shown here.
					boolean jsonBoolean = CheckJson.getJsonBoolean(s, contentView);
					if (jsonBoolean) {
						new Gson();
						try {
							JSONObject s_jsonObject = new JSONObject(s);
							String s_content = s_jsonObject.getString("content");

							JSONObject ss_jsonObject = new JSONObject(s_content);
							String ss_content = ss_jsonObject.getString("data");

							JSONObject sss_jsonObject = new JSONObject(ss_content);
							JSONArray sss_items = sss_jsonObject.getJSONArray("items");

							// Each practice question starts unanswered with every flag off, so its
							// analysis stays hidden until toggled.
							for (int i = 0; i < sss_items.length(); i++) {
								JSONObject item = sss_items.getJSONObject(i);
								// getString throws when a field is missing, which stops the loop
								// and drops the remaining items.
								String id = item.getString("id");
                                String question_type = item.getString("question_type");
                                String question_title = item.getString("question_title");
								Examation data = new Examation();
								data.setId(id);
								data.setQuestion_type(question_type);
								data.setQuestion_title(question_title);
								data.setQuestion_select(item.getString("question_select"));
								data.setQuestion_answer(item.getString("question_answer"));
								data.setQuestion_describe(item.getString("question_describe"));
								data.setError_answer("");
                                note_tag.add(false);
                                collect_tag.add(false);
                                jiexi_tag.add(false);
								list_data.add(data);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
						contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);

					}

				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);

				}
			});

		} else {
			// 判断为哪一个页面，从intent中拿到是练习历史、笔记、收藏、错题中的哪一个
			 examtype = intent.getStringExtra("examtype");
			map.put("token", UserAuth.getInstance().getToken());
			// examtype "1": reviews built from practice records.
			if ("1".equals(examtype)) {
				String question_id = intent.getStringExtra("question_id");
				String URL = "";

				// History review: analysis opens by default on every question.
				if ("练习历史".equals(type)) {
					String id = intent.getStringExtra("id");
					map.put("token", UserAuth.getInstance().getToken());
					map.put("id", id);
					MyJsonRequset.getInstance().getJson(this, "http://app.exam-prep.example/Home/KsQuestionHistory/getHistoryQuestion", map, new Response.Listener<String>() {
						@Override
						public void onResponse(String s) {
							Log.i(".................", s + "");
							LogUtils.e("................s:.", s + "");
							boolean jsonBoolean = CheckJson.getJsonBoolean(s, contentView);
							if (jsonBoolean) {
								new Gson();
								try {
									JSONObject s_jsonObject = new JSONObject(s);
									String s_content = s_jsonObject.getString("content");

									JSONObject ss_jsonObject = new JSONObject(s_content);
									String ss_content = ss_jsonObject.getString("data");

									JSONObject sss_jsonObject = new JSONObject(ss_content);
									JSONArray sss_items = sss_jsonObject.getJSONArray("items");

									for (int i = 0; i < sss_items.length(); i++) {
										JSONObject item = sss_items.getJSONObject(i);
										String id = item.getString("id");
										String question_type = item.getString("question_type");
										String question_title = item.getString("question_title");
										Examation data = new Examation();
										data.setId(id);
										data.setQuestion_type(question_type);
										data.setQuestion_title(question_title);
										data.setQuestion_select(item.getString("question_select"));
										data.setQuestion_answer(item.getString("question_answer"));
										data.setQuestion_describe(item.getString("question_describe"));
										// History replies carry the saved answer under
										// error_answer.
										data.setError_answer(item.getString("error_answer"));
										note_tag.add(false);
										collect_tag.add(false);
										jiexi_tag.add(true);
										list_data.add(data);
									}
									LogUtils.e("        note_tag:" + note_tag.size());
								} catch (JSONException e) {
									e.printStackTrace();
								}
								contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);

							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);

						}
					});
				}  else if("答题卡".equals(type)){
					// Answer-card entry: question_id is the zero-based page to open.
					// Integer.valueOf throws NumberFormatException for null or non-numeric text,
					// and then num_id stays 0.
					String question_id1 = intent.getStringExtra("question_id");
					try {
						num_id = Integer.valueOf(question_id1);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					intent.getStringExtra("id");
					map.put("token", UserAuth.getInstance().getToken());
					// history_id and is_error select which answered set the server analyses.
					map.put("history_id", intent.getStringExtra("history_id"));
					map.put("is_error", intent.getStringExtra("is_error"));
					MyJsonRequset.getInstance().getJson(ExaminationActivity.this, "http://app.exam-prep.example/Home/KsQuestions/getPracticeAnalyse", map, new Response.Listener<String>() {
						@Override
						public void onResponse(String s) {
							Log.i(".................", s + "");
							LogUtils.e("................s:.", s + "");
							boolean jsonBoolean = CheckJson.getJsonBoolean(s, contentView);
							if (jsonBoolean) {
								new Gson();
								try {
									JSONObject s_jsonObject = new JSONObject(s);
									String s_content = s_jsonObject.getString("content");

									JSONObject ss_jsonObject = new JSONObject(s_content);
									String ss_content = ss_jsonObject.getString("data");

									JSONObject sss_jsonObject = new JSONObject(ss_content);
									JSONArray sss_items = sss_jsonObject.getJSONArray("items");

									for (int i = 0; i < sss_items.length(); i++) {
										JSONObject item = sss_items.getJSONObject(i);
										String id = item.getString("id");
										String question_type = item.getString("question_type");
										String question_title = item.getString("question_title");
										Examation data = new Examation();
										data.setId(id);
										data.setQuestion_type(question_type);
										data.setQuestion_title(question_title);
										data.setQuestion_select(item.getString("question_select"));
										data.setQuestion_answer(item.getString("question_answer"));
										data.setQuestion_describe(item.getString("question_describe"));
										// Analysis replies carry the user's answer as user_answer
										// rather than error_answer.
										data.setError_answer(item.getString("user_answer"));
										note_tag.add(false);
										collect_tag.add(false);
										jiexi_tag.add(true);
										list_data.add(data);
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}
								contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);

							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);

						}
					});
				} else {
					// Note, collection and wrong-answer lists each fetch one question by
					// question_id.
					map.put("question_id", question_id);
					if ("我的笔记".equals(type)) {
						URL = "http://app.exam-prep.example/Home/KsQuestionNote/getNoteQuestion";//练习历史笔记
					} else if ("收藏题目".equals(type)) {
						URL = "http://app.exam-prep.example/Home/KsQuestionCollection/getCollectQuestion";//练习历史收藏
					} else if ("错题本".equals(type)) {
						URL = "http://app.exam-prep.example/Home/KsQuestionError/getErrorQuestion";//练习历史错题
					}
					// A type outside the three names leaves URL empty.
					MyJsonRequset.getInstance().getJson(this, URL, map, new Response.Listener<String>() {
						@Override
						public void onResponse(String s) {
							Log.i(".................", s + "");
							LogUtils.e("................s:.", s + "");
							boolean jsonBoolean = CheckJson.getJsonBoolean(s, contentView);
							if (jsonBoolean) {
								new Gson();
								try {
									JSONObject s_jsonObject = new JSONObject(s);
									String s_content = s_jsonObject.getString("content");

									JSONObject ss_jsonObject = new JSONObject(s_content);
									String ss_content = ss_jsonObject.getString("data");

									JSONObject sss_jsonObject = new JSONObject(ss_content);
									// Here data is a single question object, not an items array,
									// so list_data gets exactly one entry.
									String id = sss_jsonObject.getString("id");
									String question_type = sss_jsonObject.getString("question_type");
									String question_title = sss_jsonObject.getString("question_title");
									Examation data = new Examation();
									data.setId(id);
									data.setQuestion_type(question_type);
									data.setQuestion_title(question_title);
									data.setQuestion_select(sss_jsonObject.getString("question_select"));
									data.setQuestion_answer(sss_jsonObject.getString("question_answer"));
									data.setQuestion_describe(sss_jsonObject.getString("question_describe"));
									data.setError_answer(sss_jsonObject.getString("error_answer"));
									note_tag.add(false);
									jiexi_tag.add(true);
									// Collected questions open with the collect icon on. Notes
									// start off because their text is only fetched when the note
									// button is pressed.
									if ("收藏题目".equals(type)) {
										collect_tag.add(true);
									} else {
										collect_tag.add(false);
									}
									list_data.add(data);

								} catch (JSONException e) {
									e.printStackTrace();
								}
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
			} else {//模考
				// Mock-exam reviews; any other type value sends no request.
				if ("练习历史".equals(type)) {
					String id = intent.getStringExtra("id");
					map.put("token", UserAuth.getInstance().getToken());
					map.put("id", id);
					MyJsonRequset.getInstance().getJson(this, "http://app.exam-prep.example/Home/KsQuestionHistory/getHistoryQuestion", map, new Response.Listener<String>() {
						@Override
						public void onResponse(String s) {
							Log.i(".................", s + "");
							LogUtils.e("................s:.", s + "");
							boolean jsonBoolean = CheckJson.getJsonBoolean(s, contentView);
							if (jsonBoolean) {
								new Gson();
								try {
									JSONObject s_jsonObject = new JSONObject(s);
									String s_content = s_jsonObject.getString("content");

									JSONObject ss_jsonObject = new JSONObject(s_content);
									String ss_content = ss_jsonObject.getString("data");

									JSONObject sss_jsonObject = new JSONObject(ss_content);
									JSONArray sss_items = sss_jsonObject.getJSONArray("items");

									for (int i = 0; i < sss_items.length(); i++) {
										JSONObject item = sss_items.getJSONObject(i);
										String id = item.getString("id");
										String question_type = item.getString("question_type");
										String question_title = item.getString("question_title");
										Examation data = new Examation();
										data.setId(id);
										data.setQuestion_type(question_type);
										data.setQuestion_title(question_title);
										data.setQuestion_select(item.getString("question_select"));
										data.setQuestion_answer(item.getString("question_answer"));
										data.setQuestion_describe(item.getString("question_describe"));
										data.setError_answer(item.getString("error_answer"));
                                        note_tag.add(false);
                                        collect_tag.add(false);
                                        jiexi_tag.add(true);
										list_data.add(data);
									}
									LogUtils.e("        note_tag:" + note_tag.size());
								} catch (JSONException e) {
									e.printStackTrace();
								}
								contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);

							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							contentView.showResult(LoadingPagerTwo.LoadResult.ERROR);

						}
					});
				} else if("答题卡".equals(type)){
					String question_id1 = intent.getStringExtra("question_id");
					try {
						num_id = Integer.valueOf(question_id1);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					map.put("token", UserAuth.getInstance().getToken());
					map.put("history_id", intent.getStringExtra("history_id"));
					map.put("is_error", intent.getStringExtra("is_error"));
					String URL = "";
					// This branch is only reached when examtype is not "1", so the exam-analysis
					// URL is the one requested.
					if ("1".equals(examtype)) {
						URL = "http://app.exam-prep.example/Home/KsQuestions/getPracticeAnalyse";
					} else {
						URL = "http://app.exam-prep.example/Home/Exam/getExamAnalyse";
					}
					MyJsonRequset.getInstance().getJson(ExaminationActivity.this, URL, map, new Response.Listener<String>() {
						@Override
						public void onResponse(String s) {
							Log.i(".................", s + "");
							LogUtils.e("................s:.", s + "");
							boolean jsonBoolean = CheckJson.getJsonBoolean(s, contentView);
							if (jsonBoolean) {
								new Gson();
								try {
									JSONObject s_jsonObject = new JSONObject(s);
									String s_content = s_jsonObject.getString("content");

									JSONObject ss_jsonObject = new JSONObject(s_content);
									String ss_content = ss_jsonObject.getString("data");

									JSONObject sss_jsonObject = new JSONObject(ss_content);
									JSONArray sss_items = sss_jsonObject.getJSONArray("items");

									for (int i = 0; i < sss_items.length(); i++) {
										JSONObject item = sss_items.getJSONObject(i);
										String id = item.getString("id");
										String question_type = item.getString("question_type");
										String question_title = item.getString("question_title");
										Examation data = new Examation();
										data.setId(id);
										data.setQuestion_type(question_type);
										data.setQuestion_title(question_title);
										data.setQuestion_select(item.getString("question_select"));
										data.setQuestion_answer(item.getString("question_answer"));
										data.setQuestion_describe(item.getString("question_describe"));
										data.setError_answer(item.getString("user_answer"));
										note_tag.add(false);
										collect_tag.add(false);
										jiexi_tag.add(true);
										list_data.add(data);
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}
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
			}

		}
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
			//收藏
			case R.id.examactivity_collect:
				// The server does the toggling. A reply with is_ok "0" means the question is now
				// uncollected, and any other value means collected. The icon and collect_tag
				// change only after the reply, at whatever num_id is then current.
				TreeMap<String, String> map1 = new TreeMap<>();
				//建立Map，将收藏状态传回去
				map1.put("question_id", list_data.get(num_id).getId());
				// Every collect request sends the fixed question_answer "A".
				map1.put("question_answer", "A");
				map1.put("token", UserAuth.getInstance().getToken());
				MyJsonRequset.getInstance().getJson(ExaminationActivity.this, "http://app.exam-prep.example/Home/KsQuestionCollection/SetQuestionCollect", map1, new Response.Listener<String>() {
					@Override
					public void onResponse(String s) {
						try {
							JSONObject jsonObject = new JSONObject(s);
							String content = jsonObject.getString("content");
							JSONObject jsonObject1 = new JSONObject(content);
							String is_ok = jsonObject1.getString("is_ok");
							if ("0".equals(is_ok)) {
								Drawable drawable = getResources().getDrawable(R.mipmap.fdsk_exam_collect0);
								drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								examactivity_collect_text.setCompoundDrawables(null, drawable, null, null);
								examactivity_collect_text.setTextColor(Color.BLACK);
								Toast.makeText(ExaminationActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
								collect_tag.set(num_id, false);
							} else {
								Drawable drawable = getResources().getDrawable(R.mipmap.fdsk_exam_collect1);
								drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								examactivity_collect_text.setCompoundDrawables(null, drawable, null, null);
								examactivity_collect_text.setTextColor(Color.RED);
								Toast.makeText(ExaminationActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
								collect_tag.set(num_id, true);
							}


						} catch (JSONException e) {
							e.printStackTrace();
						}
						LogUtils.e("=====================================");

						contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Toast.makeText(ExaminationActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
					}
				});
				break;
			//解析
			case R.id.examactivity_analysis:
				// Analysis toggles locally with no request. The flag is flipped first, and the
				// fragment then reads the new value.
				if (jiexi_tag.get(num_id)) {//判断是否已经点了解析
					Drawable	drawable = getResources().getDrawable(R.mipmap.fdsk_exam_jiexi0);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					examactivity_analysis_text.setCompoundDrawables(null, drawable, null, null);
					examactivity_analysis_text.setTextColor(getResources().getColor(R.color.fdsk_exam_note0));
					jiexi_tag.set(num_id, false);
					listFragments.get(num_id).showJieXi(jiexi_tag.get(num_id));
				} else{
					Drawable	drawable = getResources().getDrawable(R.mipmap.fdsk_exam_jiexi1);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					examactivity_analysis_text.setCompoundDrawables(null, drawable, null, null);
					examactivity_analysis_text.setTextColor(Color.RED);
					jiexi_tag.set(num_id, true);
					listFragments.get(num_id).showJieXi(jiexi_tag.get(num_id));
				}
				break;
			case R.id.examactivity_comment:
				//题目问题点评
				Intent it = new Intent(ExaminationActivity.this, CommentActivity.class);
				// The comment screen gets only the question id.
				it.putExtra("question_id",list_data.get(num_id).getId());
				startActivity(it);

				break;
			//笔记
			case R.id.examactivity_note:
				TreeMap<String, String> map = new TreeMap<>();
				map.put("question_id", list_data.get(num_id).getId());
				map.put("token", UserAuth.getInstance().getToken());
				// Turning the note on sets the icon and flag at once, before the request, and the
				// fetched text then goes to the fragment. A parsing failure shows an empty note; a
				// network error only toasts and leaves the flag on.
				if (!note_tag.get(num_id)) {


					Drawable	drawable = getResources().getDrawable(R.mipmap.fdsk_exam_note1);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					examactivity_note_text.setCompoundDrawables(null, drawable, null, null);
					examactivity_note_text.setTextColor(Color.RED);
					note_tag.set(num_id, true);
					LogUtils.e("  显示   question_id" + num_id);
					MyJsonRequset.getInstance().getJson(this, "http://app.exam-prep.example/Home/KsQuestionNote/getQuestionNote", map, new Response.Listener<String>() {

								@Override
								public void onResponse(String answer) {
									Log.i(".................", answer + "");
									LogUtils.e("................answer:.", answer + "");
									try {
										JSONObject object = new JSONObject(answer);
										String content = object.getString("content");
										JSONObject object1 = new JSONObject(content);
										String data = object1.getString("data");
										JSONObject object2 = new JSONObject(data);
										String content1 = object2.getString("content");
										// num_id here is the page that is current when the reply
										// arrives.
										listFragments.get(num_id).showNote(note_tag.get(num_id), num_id, content1);
									} catch (JSONException e) {
										listFragments.get(num_id).showNote(note_tag.get(num_id), num_id, "");
										e.printStackTrace();
									}
									contentView.showResult(LoadingPagerTwo.LoadResult.SUCCEED);

								}

							}
							, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError volleyError) {
									Toast.makeText(ExaminationActivity.this, "请求网络失败", Toast.LENGTH_SHORT).show();

								}
							});
				} else {
					Drawable	drawable = getResources().getDrawable(R.mipmap.fdsk_exam_bote0);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					examactivity_note_text.setCompoundDrawables(null, drawable, null, null);
					examactivity_note_text.setTextColor(getResources().getColor(R.color.fdsk_exam_note0));
					note_tag.set(num_id, false);
					// Hiding needs no request, and the empty string clears the fragment's note.
					listFragments.get(num_id).showNote(note_tag.get(num_id), num_id, "");
					LogUtils.e("  隐藏   question_id" + num_id);
				}
				break;
			//答题卡
			case R.id.examactivity_Submit:
				// Submitting is only allowed while answering; review modes show a toast instead.
				if ("答题模式".equals(type)) {
					dialog();
				} else {
					Toast.makeText(ExaminationActivity.this, "非答题状态不支持交卷", Toast.LENGTH_SHORT).show();
				}
				break;
			//交卷
			case R.id.exam_submit:
				if ("答题模式".equals(type)) {
					dialog();
				} else {
					Toast.makeText(ExaminationActivity.this, "非答题状态不支持交卷", Toast.LENGTH_SHORT).show();
				}
				break;

		}
	}

	/**
	 * Rebuilds answer_list from scratch each time, one map per question in page order with id and
	 * ans taken from error_answer, so reopening never duplicates entries. Gson makes it a JSON
	 * array. For example, two questions answered "B" and not at all give two objects, with ans "B"
	 * and ans "". The string is fixed when the dialog opens.
	 */
	protected void dialog() {
		new JSONObject();
		// 每次弹出交卷框都重新收集答案，避免重复提交
		answer_list.clear();
		for (int i = 0; i < list_data.size(); i++) {
			Map<String, String> map = new HashMap<>();
			map.put("id",list_data.get(i).getId());
			map.put("ans",list_data.get(i).getError_answer());
			answer_list.add(map);
		}
		Gson gson = new Gson();
		String json = gson.toJson(answer_list);
		LogUtils.e("             json:" + json);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认要交卷吗？");
		builder.setTitle("提示");
		// Confirm picks the submit URL from the same is_free values as load() and resends the
		// identifiers gathered there.
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				String URL = "";
				switch (is_free) {
					case "试题":
						URL = "http://app.exam-prep.example/Home/Exam/submitExam";
						break;
					case "0":
						URL = "http://app.exam-prep.example/Home/KsQuestions/submitFreePractice";
						break;
					case "1":
						URL = "http://app.exam-prep.example/Home/KsQuestions/submitVipPractice";
						break;
					default:
						break;
				}
				LogUtils.e("          knowledge_id:"+knowledge_id);
				TreeMap<String, String> map = new TreeMap<>();
				// "试题" submits by exam type, id and title; practice submits by knowledge_id.
				if("试题".equals(is_free)){
					map.put("type", type1);
					map.put("id", examid);
					map.put("title", examtitle);
				} else {
					map.put("knowledge_id", knowledge_id);
				}
				map.put("answers", json);
				map.put("token", UserAuth.getInstance().getToken());
				MyJsonRequset.getInstance().getJson(ExaminationActivity.this, URL, map, new Response.Listener<String>() {
					@Override
					public void onResponse(String s) {
						Log.i(".................", s + "");
						LogUtils.e("................s:.", s + "");
						// The reply's data must hold right_count, items and history_id; a missing
						// one throws, skips navigation and leaves this screen open.
						boolean jsonBoolean = CheckJson.getJsonBoolean(s, contentView);
						try {
							if (jsonBoolean) {
								JSONObject jsonObject = new JSONObject(s);
								String content = jsonObject.getString("content");
								JSONObject jsonObject1 = new JSONObject(content);
								String data = jsonObject1.getString("data");
								JSONObject jsonObject_final = new JSONObject(data);
								String right_count = jsonObject_final.getString("right_count");
								String items = jsonObject_final.getString("items");
								String history_id = jsonObject_final.getString("history_id");

								Intent intent = new Intent(ExaminationActivity.this,ExamSubmitActivity.class);
								intent.putExtra("right_count", right_count);
								intent.putExtra("items", items);
								intent.putExtra("history_id", history_id);
								// For real or composed exams, the exam id goes in the knowledge_id
								// extra. type1 "2" titles the result 组卷模考, and any other value
								// titles it 真题模考.
								if("试题".equals(is_free)){
									intent.putExtra("knowledge_id", examid);
									intent.putExtra("type1", type1);
									intent.putExtra("examtitle", examtitle);
									if ("2".equals(type1)) {
										intent.putExtra("title", "组卷模考");
									} else {
										intent.putExtra("title", "真题模考");
									}
								} else {
									intent.putExtra("knowledge_id", knowledge_id);
									intent.putExtra("title", "练一练");
								}
								intent.putExtra("examtype", examtype);
								intent.putExtra("is_free", is_free);
								// Passes on the elapsed time as it stands when the reply arrives.
								intent.putExtra("minute", minute );
								intent.putExtra("second", second);
								startActivity(intent);
								// Finishing removes the answered paper, so going back from the
								// results does not return to it.
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// The dialog is already dismissed, but the screen and its answers remain,
						// so the user can submit again.
						Toast.makeText(ExaminationActivity.this, "网络不好，请检查网络并重新提交", Toast.LENGTH_SHORT).show();
					}
				});

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Exit confirmation used by both the title back button and the back key in answer mode; only
	 * confirm finishes.
	 */
	protected void dialog2(){//对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认要退出答题吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * One-button swipe hint shown from getChidView.
	 */
	protected void dialog3(){//对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("左右滑动为翻页吆");
		builder.setTitle("温馨提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	//屏蔽返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts once per press and ignores auto-repeats. The method returns false for every key and
		// never calls super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if ("答题模式".equals(type)) {
				dialog2();
			} else {
				finish();
			}

		}
		return false;
	}

	// 定时器处理函数
	Handler handlerTime =new Handler(){
		// Advances the clock one second per message and formats it as mm:ss with zero padding. At
		// 59 seconds it rolls over: 09:59 becomes minute 10, second 0, shown as "10:00", while
		// 00:09 simply becomes "00:10". Minutes are not capped, so 100 or more prints three
		// digits. The handler is created with the activity on the main thread, so setTime runs
		// there.
		public void handleMessage(android.os.Message msg) {
			if (second == 59) {
				second = 0;
				minute += 1;
				if (minute >= 10) {
					if (second >= 10) {
						time = minute + ":" + second;
						setTime(time);
					} else {
						time = minute + ":0" + second;
						setTime(time);
					}
				} else {
					if (second >= 10) {
						time = "0" + minute + ":" + second;
						setTime(time);
					} else {
						time = "0" + minute + ":0" + second;
						setTime(time);
					}
				}
			}else{
				second += 1;
				if (second >= 10) {
					if (minute >= 10) {
						time = minute + ":" + second;
						setTime(time);
					} else {
						time = "0" + minute + ":" + second;
						setTime(time);
					}
				} else {
					if (minute >= 10) {
						time = minute + ":0" + second;
						setTime(time);
					} else {
						time = "0" + minute + ":0" + second;
						setTime(time);
					}
				}
			}
		}
	};

	//开始定时器
	private void startTime(){
		// Timer and task are created lazily, and stopTime clears both. A TimerTask can be
		// scheduled only once, so each start must follow a stop; scheduling the same task again
		// throws IllegalStateException.
		if (timer == null) {
			timer = new Timer();
		}
		if (timerTask == null) {
			timerTask = new TimerTask() {
				@Override
				public void run() {
					Message msg = new android.os.Message();
					msg.what = 0;
					// The task runs on the Timer's own thread, so it posts to handlerTime instead
					// of touching views; the handler ignores what.
					handlerTime.sendMessage(msg);
				}
			};
		}
		if(timer != null && timerTask != null )
			timer.schedule(timerTask, 0, 1000);
	}

	// 停止定时器
	private void stopTime(){
		// Cancels and nulls both, so the next startTime builds fresh ones. minute and second keep
		// their values, so the clock resumes where it stopped.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}
	@Override
	protected void onResume() {
		// Starts the clock through handlerStopTime with what 1, so time is counted only while the
		// screen is in front.
		super.onResume();
		MobclickAgent.onPageStart("myEarnings");
		MobclickAgent.onResume(this);
		android.os.Message msg = new android.os.Message();
		msg.what = 1;
		handlerStopTime.sendMessage(msg);
	}

	@Override
	protected void onPause() {
		// Stops the clock again with what 0.
		super.onPause();
		MobclickAgent.onPageEnd("myEarnings");
		MobclickAgent.onPause(this);
		android.os.Message msg = new android.os.Message();
		msg.what = 0;
		handlerStopTime.sendMessage(msg);
	}

	private Handler handlerStopTime = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Routes lifecycle messages: 0 stops the timer, 1 starts it, and other codes are
			// ignored. Posting through this handler runs the work after the lifecycle callback
			// returns.
			switch (msg.what) {
				case 0:
					stopTime();
					break;
				case 1:
					startTime();
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onDestroy() {
		// Pairs with the register in getChidView, so the destroyed activity stops receiving
		// SelectEvents.
		super.onDestroy();
		//反注册EventBus
		EventBus.getDefault().unregister(this);
	}
}
