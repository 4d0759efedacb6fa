/*
 * Robolectric tests that drive the question-bank screens end to end against stubbed HTTP answers,
 * from the VIP check through practice, mock and real exams, the result card, history, notes,
 * comments and refused server replies. Each test first stores a login, then queues canned JSON per
 * host and path with StubServer.answer, opens an activity with an Intent, clicks views, and passes
 * the Intent each screen starts on to the next open call. Request parameters are then read back
 * with sent and count. The small helpers below write JSON with single quotes, build Intents from
 * key/value pairs, and wait for views, fragments and toasts, because loading happens
 * asynchronously.
 */
package com.valledex.ice.fadasikao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valledex.ice.fadasikao.Activity.CommentActivity;
import com.valledex.ice.fadasikao.Activity.EditorNoteActivity;
import com.valledex.ice.fadasikao.Activity.ExamMoNiStartActivity;
import com.valledex.ice.fadasikao.Activity.ExamSubmitActivity;
import com.valledex.ice.fadasikao.Activity.ExaminationActivity;
import com.valledex.ice.fadasikao.Activity.FreeTikuActivity;
import com.valledex.ice.fadasikao.Activity.LianYiLianActivity;
import com.valledex.ice.fadasikao.Activity.LianYiLianActivity2;
import com.valledex.ice.fadasikao.Activity.MyNoteActivity;
import com.valledex.ice.fadasikao.Activity.MyNoteActivity2;
import com.valledex.ice.fadasikao.Activity.MyTestRecordActivity;
import com.valledex.ice.fadasikao.Activity.MyTikuActivity;
import com.valledex.ice.fadasikao.Activity.VIPGuidActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuestionBankTest extends AppTestCase {

    /**
     * Host names passed to StubServer.answer; each endpoint is stubbed on one of them.
     */
    private static final String EXAM = "app.exam-prep.example", APP = "app.example";
    /**
     * Two questions in one list: q1 is single-choice with answer B and a stored user and error
     * answer A, while q2 is multi-choice with answer AC and no user answer. question_select is
     * itself a JSON string, so its inner quotes are written with backticks.
     */
    private static final String QUESTIONS = j("{'items':[{'id':'q1','question_type':'单选题','question_title':'甲','question_select':'[{`value`:`对`},{`value`:`错`}]',"
            + "'question_answer':'B','question_describe':'解析一','error_answer':'A','user_answer':'A'},"
            + "{'id':'q2','question_type':'多选题','question_title':'乙','question_select':'[{`value`:`一`},{`value`:`二`},{`value`:`三`}]',"
            + "'question_answer':'AC','question_describe':'解析二','error_answer':'','user_answer':''}]}");

    /**
     * Stores a session with token tk1 and user 7; the vip argument becomes the is_vip field as
     * given, so "" leaves the flag unset and "0" or "1" fix it.
     */
    private static void login(String vip) {
        loginAs(j("{'token':'tk1','user_id':'7','is_vip':'" + vip + "'}"));
    }

    /** JSON with ' for quotes and ` for quotes inside a string value. */
    private static String j(String s) {
        // For example, j("{'a':'[{`v`:`x`}]'}") yields {"a":"[{\"v\":\"x\"}]"}, which lets JSON
        // nested inside a string value keep escaped quotes.
        return s.replace("`", "\\\"").replace('\'', '"');
    }

    /** AppTestCase.ok for data written as j takes it. */
    protected static String ok(String data) {
        // Being static, this hides the inherited ok, so every ok(...) call in this class passes
        // its argument through j first.
        return AppTestCase.ok(j(data));
    }

    private static String status(String s) {
        // Builds the status envelope itself rather than calling ok, with content.status set to s;
        // the endpoints that reply this way read "1" as success and other codes as refusals (see
        // the last test).
        return j("{'statusCode':'200','content':{'status':'" + s + "'}}");
    }

    /**
     * Arguments alternate key, value; an odd count makes pairs[i + 1] run past the array. All
     * extras are strings, and the Intent is returned so callers can chain putExtra for int extras.
     */
    private static Intent extras(String... pairs) {
        Intent in = new Intent();
        for (int i = 0; i < pairs.length; i += 2) {
            in.putExtra(pairs[i], pairs[i + 1]);
        }
        return in;
    }

    /** Waits until the screen holds the view (a LoadingBaseActivity adds its content once loaded). */
    @SuppressWarnings("unchecked")
    private static <V extends View> V find(Activity a, int id) {
        // The cast is unchecked, so a wrong V surfaces as a ClassCastException where the result is
        // assigned, not here.
        waitFor(() -> a.findViewById(id) != null);
        return (V) a.findViewById(id);
    }

    private static void confirm() {
        // Needs a dialog to have been shown already; it presses the positive button of the most
        // recent one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static void longPressAndConfirm(ListView rows, int position) {
        // Calls the long-click listener directly with a null view and id 0, so position must count
        // any header rows the list has.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, position, 0);
        confirm();
    }

    private static void click(Activity a, int id) {
        // Does not wait, so the view must already be on screen; use find first for screens that
        // load their content.
        a.findViewById(id).performClick();
    }

    private static void toast(String text) {
        // Waits rather than reading once, because the toast appears only after the asynchronous
        // reply arrives.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static View page(ExaminationActivity exam, int i) {
        // Takes the fragment for position i from the pager's adapter and waits until it has a
        // view, so tests can read a question page that is not the current one.
        Fragment f = ((FragmentStatePagerAdapter) ((ViewPager) find(exam, R.id.viewpager_shiti)).getAdapter()).getItem(i);
        waitFor(() -> f.getView() != null);
        return f.getView();
    }

    @Test
    public void entryAsksVipAndOpensPaidBankOnlyForVip() {
        login(""); // the flag is not known yet, so the answer is stored
        MyTikuActivity tiku = open(MyTikuActivity.class, new Intent());
        // No answer is queued yet for getIs_Vip, so the request fails and nothing starts.
        click(tiku, R.id.csi_my_tiku_charge); // no answer yet: 404
        toast("网络请求失败");
        assertNull(shadowOf(tiku).getNextStartedActivity());
        // A false result leads to the VIP guide and stores the flag as "0" under is_vip in the
        // qingchundao preferences, which is checked below.
        StubServer.answer(APP, "/Home/Account/getIs_Vip", j("{'statusCode':'200','content':false}"));
        click(tiku, R.id.csi_my_tiku_charge);
        next(VIPGuidActivity.class);
        assertEquals("tk1", sent("/Home/Account/getIs_Vip", "token"));
        assertEquals("0", tiku.getSharedPreferences("qingchundao", Context.MODE_PRIVATE).getString("is_vip", null));

        // Once the server says true, the same button opens the hub with is_free "1", while the
        // free button always opens it with "0".
        StubServer.answer(APP, "/Home/Account/getIs_Vip", j("{'statusCode':'200','content':true}"));
        click(tiku, R.id.csi_my_tiku_charge);
        Intent next = next(FreeTikuActivity.class);
        assertEquals("1", next.getStringExtra("is_free"));
        click(tiku, R.id.csi_my_tiku_free);
        assertEquals("0", started().getStringExtra("is_free"));
    }

    @Test
    public void hubRowsOpenTheirScreens() {
        FreeTikuActivity hub = open(FreeTikuActivity.class, extras("is_free", "0"));
        assertEquals("免费题库", text(hub, R.id.title_name_text));
        // The three arrays are read by index together, so they must keep the same length and
        // order. A null title means that row's Intent carries no title extra.
        int[] rows = {R.id.tiku_exercise, R.id.tiku_Simulation_test, R.id.tiku_real_exam, R.id.tiku_my_note, R.id.tiku_my_collection,
                R.id.tiku_my_wrongtopic, R.id.tiku_mytestrecord};
        Class<?>[] screens = {LianYiLianActivity.class, ExamMoNiStartActivity.class, MyTestRecordActivity.class, MyNoteActivity.class,
                MyNoteActivity.class, MyNoteActivity.class, MyTestRecordActivity.class};
        String[] titles = {null, null, "真题模考", "我的笔记", "收藏题目", "错题本", "练习历史"};
        for (int i = 0; i < rows.length; i++) {
            hub.findViewById(rows[i]).performClick();
            assertEquals(titles[i], next(screens[i]).getStringExtra("title"));
        }
    }

    @Test
    public void practiceLeadsFromSubjectThroughChapterToFreeQuestions() {
        login("0");
        // section is a JSON string holding chapters, each with knowledge points; the test clicks
        // the second point, k2, so k2 is the knowledge_id sent later.
        StubServer.answer(APP, "/Home/KsQuestionSSK/getSSKTree", ok("{'subject':[{'id':'1','name':'刑法','section':"
                + "'[{`name`:`总则`,`knowledge`:[{`id`:`k1`,`name`:`犯罪构成`},{`id`:`k2`,`name`:`正当防卫`}]}]'}]}"));
        LianYiLianActivity subjects = open(LianYiLianActivity.class, extras("is_free", "0"));
        ListView rows = find(subjects, R.id.zhentilistview);
        rows.performItemClick(null, 0, 0);
        // The Intent the subject list started is opened directly as the chapter screen; it carries
        // the subject name shown as its title.
        LianYiLianActivity2 chapters = open(LianYiLianActivity2.class, started());
        assertEquals("刑法", text(chapters, R.id.title_name_text));

        ListView chapterList = find(chapters, R.id.lianyilian2list);
        chapterList.performItemClick(null, 0, 0); // expands the chapter
        // The chapter row is built again from the adapter after it expands; child 1 of its layout
        // is the second knowledge point.
        ViewGroup points = (ViewGroup) chapterList.getAdapter().getView(0, null, chapterList).findViewById(R.id.layout);
        points.getChildAt(1).performClick();
        Intent next = started();
        assertEquals("答题模式", next.getStringExtra("type"));

        StubServer.answer(EXAM, "/Home/KsQuestions/getFreePractice", ok(QUESTIONS));
        ExaminationActivity exam = open(ExaminationActivity.class, next);
        // The page title is the position plus one, the type in parentheses, then the question
        // title: "1.(单选题)甲" for q1 at index 0.
        assertEquals("1.(单选题)甲", text(page(exam, 0), R.id.examination_title));
        assertEquals("k2", sent("/Home/KsQuestions/getFreePractice", "knowledge_id"));
    }

    @Test
    public void mockExamStartsAssembledPaperAndSubmitsItAsExam() {
        login("0");
        ExamMoNiStartActivity start = open(ExamMoNiStartActivity.class, new Intent());
        find(start, R.id.exam_moni_start).performClick();
        Intent next = started();
        // The start screen finishes itself once it hands over to the exam.
        assertTrue(start.isFinishing());

        StubServer.answer(EXAM, "/Home/Exam/getQuestionsFromRealKS", ok(QUESTIONS));
        ExaminationActivity exam = open(ExaminationActivity.class, next);
        page(exam, 0);
        // With the start screen's Intent the paper request uses type 2 and id 0, and isfree 1
        // because the stored flag is "0".
        assertEquals("2", sent("/Home/Exam/getQuestionsFromRealKS", "type"));
        assertEquals("0", sent("/Home/Exam/getQuestionsFromRealKS", "id"));
        assertEquals("1", sent("/Home/Exam/getQuestionsFromRealKS", "isfree")); // not VIP

        // The submit reply's history_id h3 is what the review later sends to getExamAnalyse.
        StubServer.answer(EXAM, "/Home/Exam/submitExam", ok("{'right_count':'0','history_id':'h3','items':'[]'}"));
        click(exam, R.id.exam_submit);
        confirm();
        ExamSubmitActivity card = open(ExamSubmitActivity.class, started());
        assertEquals("模拟考试", sent("/Home/Exam/submitExam", "title"));
        assertEquals("2", sent("/Home/Exam/submitExam", "type"));
        find(card, R.id.title_text1);
        assertEquals("组卷模考", text(card, R.id.title_text1));
        click(card, R.id.examsubmit_allanalysis); // an exam's review asks the exam analysis
        StubServer.answer(EXAM, "/Home/Exam/getExamAnalyse", ok(QUESTIONS));
        page(open(ExaminationActivity.class, started()), 0);
        assertEquals("h3", sent("/Home/Exam/getExamAnalyse", "history_id"));
    }

    @Test
    public void realPapersPageAndOpenAPaper() {
        login("0");
        // %<d reuses the previous argument, so page 1 formats as id p1 with title 卷1.
        String page = "{'list':[{'id':'p%d','title':'卷%<d','create_time':'2016'}]}";
        StubServer.answer(APP, "/Home/Exam/getRealKSList", ok(String.format(page, 1)));
        MyTestRecordActivity papers = open(MyTestRecordActivity.class, extras("title", "真题模考"));
        PullToRefreshListView list = find(papers, R.id.historylistview);
        assertEquals("1", sent("/Home/Exam/getRealKSList", "page"));
        assertEquals("1", sent("/Home/Exam/getRealKSList", "isfree"));

        StubServer.answer(APP, "/Home/Exam/getRealKSList", ok(String.format(page, 2)));
        // Pulling up asks for the next page; the list waits for both papers plus its header and
        // footer rows.
        pullUp(list);
        ListView rows = list.getRefreshableView();
        waitFor(() -> rows.getAdapter().getCount() == 2 + rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        assertEquals("2", sent("/Home/Exam/getRealKSList", "page"));
        // A body of '' is not a list, so this page fails, shows the failure text and is not
        // counted as loaded.
        StubServer.answer(APP, "/Home/Exam/getRealKSList", ok("''"));
        pullUp(list);
        waitFor(() -> "加载失败，请重试！".equals(text(papers, R.id.tv_nomoredata_history)));
        pullUp(list);
        // Four requests in all: pages 1 and 2, the failed page 3, and page 3 again.
        waitFor(() -> count("/Home/Exam/getRealKSList") == 4);
        assertEquals("3", sent("/Home/Exam/getRealKSList", "page")); // the failed page is asked again

        rows.performItemClick(null, 2, 0); // the list's header takes position 0
        Intent next = started();
        assertEquals("p2", next.getStringExtra("id"));
        assertEquals("卷2", next.getStringExtra("title"));
        assertEquals("1", next.getStringExtra("type1"));
    }

    @Test
    public void answeringPicksCollectsAnnotatesAndSubmitsAfterConfirm() {
        login("0");
        StubServer.answer(EXAM, "/Home/KsQuestions/getFreePractice", ok(QUESTIONS));
        // examtype "1" with type 答题模式 and knowledge_id k1 makes the exam load getFreePractice, and
        // submitFreePractice later sends the same k1.
        ExaminationActivity exam = open(ExaminationActivity.class, extras("knowledge_id", "k1", "type", "答题模式", "examtype", "1", "is_free", "0"));
        View q1 = page(exam, 0);
        // Matches 00:01 through 00:59, so at least one second has passed but the timer has not
        // reached a minute.
        waitFor(() -> text(exam, R.id.examtime).matches("00:(0[1-9]|[1-5]\\d)")); // the timer ticks each second
        assertTrue(exam.findViewById(R.id.examtime).isShown());

        ((ListView) q1.findViewById(R.id.examselect_listview)).performItemClick(null, 1, 1);
        // Item position 1 is option B; the answer line shows the pick next to q1's correct answer
        // B.
        assertEquals("你的选项是B , 正确答案是B。", text(q1, R.id.answer));

        StubServer.answer(EXAM, "/Home/KsQuestionCollection/SetQuestionCollect", j("{'statusCode':'200','content':{'is_ok':'1'}}"));
        click(exam, R.id.examactivity_collect);
        toast("收藏成功");
        assertEquals("q1", sent("/Home/KsQuestionCollection/SetQuestionCollect", "question_id"));

        click(exam, R.id.examactivity_analysis);
        assertEquals(View.VISIBLE, q1.findViewById(R.id.jiexi_layout).getVisibility());

        // An existing note (here the stubbed old note) makes the edit link start the editor with
        // is_note "1", meaning update rather than add.
        StubServer.answer(EXAM, "/Home/KsQuestionNote/getQuestionNote", ok("{'content':'旧笔记'}"));
        click(exam, R.id.examactivity_note);
        waitFor(() -> "旧笔记".equals(text(q1, R.id.note_textview2)));
        q1.findViewById(R.id.note_textview3).performClick();
        Intent edit = started();
        assertEquals("1", edit.getStringExtra("is_note"));
        // q2's page is fetched before the edit so the check below can show the saved note only
        // reaches q1.
        View q2 = page(exam, 1);
        StubServer.answer(APP, "/Home/KsQuestionNote/updateNote", status("1"));
        // updateNote answering status 1 makes the editor finish and push the new text back to q1's
        // page.
        EditorNoteActivity editor = open(EditorNoteActivity.class, edit);
        ((EditText) editor.findViewById(R.id.note_edit)).setText("新笔记");
        click(editor, R.id.fdsk_note_save);
        waitFor(editor::isFinishing);
        assertEquals("新笔记", text(q1, R.id.note_textview2));
        assertNotEquals("新笔记", text(q2, R.id.note_textview2)); // the next question keeps its own note
        click(exam, R.id.examactivity_comment);
        assertEquals("q1", started().getStringExtra("question_id"));

        StubServer.answer(EXAM, "/Home/KsQuestions/submitFreePractice",
                ok("{'right_count':'1','history_id':'h9','items':'[{`question_id`:`q1`,`is_right`:`1`}]'}"));
        click(exam, R.id.examactivity_Submit);
        assertNull(StubServer.last("/Home/KsQuestions/submitFreePractice")); // nothing is sent before the confirm
        confirm();
        Intent card = started();
        assertEquals("h9", card.getStringExtra("history_id"));
        // The elapsed time travels as the int extra second; it is at least 1 because the timer
        // above already ticked.
        assertTrue(card.getIntExtra("second", 0) >= 1);
        assertTrue(exam.isFinishing());
        assertEquals("k1", sent("/Home/KsQuestions/submitFreePractice", "knowledge_id"));
        // Each question sends its id and picked letters, with "" for the unanswered q2.
        assertEquals(j("[{'ans':'B','id':'q1'},{'ans':'','id':'q2'}]"), sent("/Home/KsQuestions/submitFreePractice", "answers"));
    }

    @Test
    public void resultCardShowsScoreTimeAndGridAndOpensReviews() {
        login("0");
        // minute and second are int extras; 125 minutes and 7 seconds display as 02:05:07, since
        // 125 minutes is 2 hours and 5 minutes.
        ExamSubmitActivity card = open(ExamSubmitActivity.class, extras("right_count", "1", "history_id", "h9", "examtype", "1",
                "items", j("[{'question_id':'q1','is_right':'1'},{'question_id':'q2','is_right':'0'}]"), "knowledge_id", "k1", "title", "练一练", "is_free", "0")
                .putExtra("minute", 125).putExtra("second", 7));
        GridView grid = find(card, R.id.examsubmit_gridview);
        // The ring shows right_count, and the total after the slash is the number of items, 2.
        assertEquals("1", text(card, R.id.examsubmit_ringttext));
        assertEquals("道/2道", text(card, R.id.examsubmit_text3));
        assertEquals("实际用时:02:05:07", text(card, R.id.examsubmit_text2));
        View cell = grid.getAdapter().getView(1, null, grid);
        // Grid cells are numbered from 1, so cell position 1 shows "2".
        assertEquals("2", text(cell, R.id.examsubmit_griditem_text));
        cell.findViewById(R.id.examsubmit_griditem_text).performClick();
        Intent review = shadowOf(card).getNextStartedActivity();
        // The review receives the zero-based position as a string in question_id ("1" for the
        // second cell), and is_error "0" reviews all questions.
        assertEquals("1", review.getStringExtra("question_id"));
        assertEquals("0", review.getStringExtra("is_error"));
        // The wrong-answer review sends is_error "1" instead.
        click(card, R.id.wrong_jiexi);
        assertEquals("1", shadowOf(card).getNextStartedActivity().getStringExtra("is_error"));
        click(card, R.id.examsubmit_zuoti);
        Intent redo = shadowOf(card).getNextStartedActivity();
        // Redo starts a fresh answering run for the same knowledge_id and finishes the card.
        assertEquals("答题模式", redo.getStringExtra("type"));
        assertEquals("k1", redo.getStringExtra("knowledge_id"));
        assertTrue(card.isFinishing());

        StubServer.answer(EXAM, "/Home/KsQuestions/getPracticeAnalyse", ok(QUESTIONS));
        ExaminationActivity exam = open(ExaminationActivity.class, review);
        View q2 = page(exam, 1);
        // The pager opens on the question whose position was passed, item 1 here.
        assertEquals(1, ((ViewPager) exam.findViewById(R.id.viewpager_shiti)).getCurrentItem());
        assertEquals("h9", sent("/Home/KsQuestions/getPracticeAnalyse", "history_id"));
        // q2 has no user answer, so nothing appears between the text and the comma; in review the
        // option list is disabled and submitting is refused.
        assertEquals("你的选项是 , 正确答案是AC。", text(q2, R.id.answer));
        assertFalse(q2.findViewById(R.id.examselect_listview).isEnabled());
        click(exam, R.id.examactivity_Submit);
        assertEquals("非答题状态不支持交卷", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void redoOfAPaperSubmitsItAgainWithItsTitle() {
        login("0");
        StubServer.answer(EXAM, "/Home/Exam/getQuestionsFromRealKS", ok(QUESTIONS));
        StubServer.answer(EXAM, "/Home/Exam/submitExam", ok("{'right_count':'0','history_id':'h3','items':'[]'}"));
        // as the real papers list opens a paper
        Intent paper = extras("type", "答题模式", "id", "p2", "examtype", "2", "is_free", "试题", "type1", "1", "title", "2018年卷三");
        // The second round opens the Intent that the card's redo button started, so the paper id,
        // title and heading must survive the round trip.
        for (int round = 1; round <= 2; round++) {
            ExaminationActivity exam = open(ExaminationActivity.class, paper);
            page(exam, 0);
            assertEquals("p2", sent("/Home/Exam/getQuestionsFromRealKS", "id"));
            click(exam, R.id.exam_submit);
            confirm();
            ExamSubmitActivity card = open(ExamSubmitActivity.class, started());
            // Each round adds exactly one submitExam request.
            assertEquals(round, count("/Home/Exam/submitExam"));
            assertEquals("2018年卷三", sent("/Home/Exam/submitExam", "title"));
            find(card, R.id.title_text1);
            assertEquals("真题模考", text(card, R.id.title_text1));
            find(card, R.id.examsubmit_zuoti).performClick(); // redo
            paper = started();
        }
    }

    @Test
    public void historyPagesOpensAReviewAndDeletesOnLongPress() {
        login("0");
        // create_time is in seconds; is_value '否' makes the row show the unfinished label after
        // the date.
        StubServer.answer(APP, "/Home/KsQuestionHistory/getQuestionHistory", ok("{'list':["
                + "{'id':'h1','title':'练习一','create_time':'1500033600','is_value':'否','examtype':'1'},"
                + "{'id':'h2','title':'练习二','create_time':'1500033600','is_value':'是','examtype':'2'}]}"));
        MyTestRecordActivity history = open(MyTestRecordActivity.class, extras("title", "练习历史"));
        PullToRefreshListView list = find(history, R.id.historylistview);
        ListView rows = list.getRefreshableView();
        // The first history row is at adapter position 1 because the pull-to-refresh list adds a
        // header at 0.
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("练习一", text(row, R.id.history_item_text1));
        assertEquals("2017/07/14           未完成", text(row, R.id.history_item_text2));

        // An empty list ends paging with the no-more-data text instead of the failure text.
        StubServer.answer(APP, "/Home/KsQuestionHistory/getQuestionHistory", ok("{'list':[]}"));
        pullUp(list);
        waitFor(() -> "没有更多数据了！".equals(text(history, R.id.tv_nomoredata_history)));
        assertEquals("2", sent("/Home/KsQuestionHistory/getQuestionHistory", "page"));

        // Position 2 is the second history entry, h2, whose id is sent to getHistoryQuestion.
        rows.performItemClick(null, 2, 0);
        StubServer.answer(EXAM, "/Home/KsQuestionHistory/getHistoryQuestion", ok(QUESTIONS));
        ExaminationActivity exam = open(ExaminationActivity.class, started());
        // The review shows q1's stored user answer A against the correct B.
        assertEquals("你的选项是A , 正确答案是B。", text(page(exam, 0), R.id.answer));
        assertEquals("h2", sent("/Home/KsQuestionHistory/getHistoryQuestion", "id"));

        StubServer.answer(APP, "/Home/KsQuestionHistory/deleteHistory", status("1"));
        // Long-pressing position 1 deletes h1; once the server confirms, the row is removed, so
        // position 1 now holds the second entry.
        longPressAndConfirm(rows, 1);
        toast("删除成功");
        assertEquals("h1", sent("/Home/KsQuestionHistory/deleteHistory", "id"));
        assertEquals("练习二", text(rows.getAdapter().getView(1, null, rows), R.id.history_item_text1));
    }

    @Test
    public void notesOpenAQuestionWhoseEmptyNoteIsRefusedThenAdded() {
        login("0");
        // Each note group carries its questions as a JSON string, which the group screen hands on
        // to MyNoteActivity2.
        StubServer.answer(APP, "/Home/KsQuestionNote/getUserNote", ok("[{'id':'n1','name':'刑法笔记','question':'[{`question_id`:`q1`,`question_title`:`甲`}]'}]"));
        MyNoteActivity notes = open(MyNoteActivity.class, extras("title", "我的笔记"));
        ((ListView) find(notes, R.id.zhentilistview)).performItemClick(null, 0, 0);
        MyNoteActivity2 questions = open(MyNoteActivity2.class, started());
        ListView rows = find(questions, R.id.zhentilistview);
        assertEquals("甲", text(rows.getAdapter().getView(0, null, rows), R.id.lianyilian_testname));
        rows.performItemClick(null, 0, 0);

        // The note question endpoint replies with a single question object rather than an items
        // list.
        StubServer.answer(EXAM, "/Home/KsQuestionNote/getNoteQuestion", ok("{'id':'q1','question_type':'单选题','question_title':'甲',"
                + "'question_select':'[{`value`:`对`}]','question_answer':'A','question_describe':'','error_answer':''}"));
        // A note body of '' counts as no note, so the edit link sends is_note "0" and the editor
        // adds instead of updating.
        StubServer.answer(EXAM, "/Home/KsQuestionNote/getQuestionNote", ok("''"));
        ExaminationActivity exam = open(ExaminationActivity.class, started());
        View q1 = page(exam, 0);
        click(exam, R.id.examactivity_note);
        waitFor(() -> q1.findViewById(R.id.note_layout).getVisibility() == View.VISIBLE);
        q1.findViewById(R.id.note_textview3).performClick();
        Intent edit = started();
        assertEquals("0", edit.getStringExtra("is_note"));

        EditorNoteActivity editor = open(EditorNoteActivity.class, edit);
        ((EditText) editor.findViewById(R.id.note_edit)).setText("  ");
        click(editor, R.id.fdsk_note_save);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        StubServer.answer(APP, "/Home/KsQuestionNote/addNote", status("1"));
        ((EditText) editor.findViewById(R.id.note_edit)).setText("记住构成要件");
        click(editor, R.id.fdsk_note_save);
        waitFor(editor::isFinishing);
        assertEquals("记住构成要件", text(q1, R.id.note_textview2));
        q1.findViewById(R.id.note_textview3).performClick();
        assertEquals("1", started().getStringExtra("is_note")); // the saved note is now one to update
        assertEquals(1, count("/Home/KsQuestionNote/addNote")); // the blank note sent nothing
        // sent with two keys returns their values joined by "|": the question id and the answer
        // letter it was opened with.
        assertEquals("q1|A", sent("/Home/KsQuestionNote/addNote", "question_id", "question_answer"));
        assertEquals("记住构成要件", sent("/Home/KsQuestionNote/addNote", "content"));

        StubServer.answer(APP, "/Home/KsQuestionNote/deleteNote", status("1"));
        // rows still belongs to the open MyNoteActivity2; long-press deletion sends the question's
        // id.
        longPressAndConfirm(rows, 0);
        waitFor(() -> rows.getAdapter().getCount() == 0);
        assertEquals("q1", sent("/Home/KsQuestionNote/deleteNote", "id"));
    }

    @Test
    public void commentsListAddAndDelete() {
        login("0");
        // The first getAllComment fills the count header with the number of comments returned.
        StubServer.answer("api.lawprep.example", "/Home/KsQuestionComment/getAllComment",
                ok("[{'headImage':'','nickName':'小王','time':'1500033600','comment_content':'好题','status':'1','comment_id':'c1'}]"));
        CommentActivity comments = open(CommentActivity.class, extras("question_id", "q1"));
        View submit = find(comments, R.id.comment_submit);
        assertEquals("该题评论(1)", text(comments, R.id.comment_num));
        submit.performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.last("/Home/KsQuestionComment/addComment"));

        StubServer.answer("api.lawprep.example", "/Home/KsQuestionComment/addComment", status("1"));
        ((EditText) ((View) submit.getParent()).findViewById(R.id.fdsk_comment_content)).setText("同意"); // list rows reuse the input's id
        submit.performClick();
        // A successful add reloads the comments, which makes the second getAllComment request.
        waitFor(() -> count("/Home/KsQuestionComment/getAllComment") == 2);
        assertEquals("同意", sent("/Home/KsQuestionComment/addComment", "content"));

        ListView list = find(comments, R.id.fdsk_comment_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        StubServer.answer("api.example", "/Home/KsQuestionComment/deleteComment", status("1"));
        // The delete button is taken from a freshly built row view; once confirmed and accepted,
        // the row and the count header both drop to zero.
        list.getAdapter().getView(0, null, list).findViewById(R.id.fdsk_comment_del).performClick();
        confirm();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals("c1", sent("/Home/KsQuestionComment/deleteComment", "id"));
        assertEquals("该题评论(0)", text(comments, R.id.comment_num));
    }

    @Test
    public void storedVipFlagSelectsThePaidSets() {
        login("1");
        // With the stored flag "1", the real-paper request sends isfree 2 rather than 1.
        open(ExaminationActivity.class, extras("type", "答题模式", "is_free", "试题", "type1", "1", "id", "p1"));
        waitFor(() -> StubServer.last("/Home/Exam/getQuestionsFromRealKS") != null);
        assertEquals("2", sent("/Home/Exam/getQuestionsFromRealKS", "isfree"));
        // is_free "1" with a knowledge id selects getVipPractice, and getFreePractice is never
        // requested.
        open(ExaminationActivity.class, extras("type", "答题模式", "is_free", "1", "knowledge_id", "k1"));
        waitFor(() -> StubServer.last("/Home/KsQuestions/getVipPractice") != null);
        assertNull(StubServer.last("/Home/KsQuestions/getFreePractice"));
    }

    @Test
    public void refusedSavesAndDeletesKeepScreenAndRows() {
        login("0");
        EditorNoteActivity editor = open(EditorNoteActivity.class, extras("question_id", "q1", "question_answer", "AB", "is_note", "1"));
        ((EditText) editor.findViewById(R.id.note_edit)).setText("改");
        // Each refused status code maps to its own toast; the editor stays open through all four.
        String[][] cases = {{"2", "尚未登录"}, {"3", "缺少关键参数"}, {"4", "试题id有误"}, {"0", "操作失败"}};
        for (String[] c : cases) {
            StubServer.answer(APP, "/Home/KsQuestionNote/updateNote", status(c[0]));
            click(editor, R.id.fdsk_note_save);
            toast(c[1]);
        }
        assertFalse(editor.isFinishing());

        StubServer.answer(APP, "/Home/KsQuestionError/deleteError", status("2"));
        // The wrong-question list takes its rows from the question extra, so no list request is
        // needed.
        MyNoteActivity2 wrong = open(MyNoteActivity2.class, extras("title", "错题本", "question", j("[{'question_id':'q5','question_title':'丙'}]")));
        ListView rows = find(wrong, R.id.zhentilistview);
        longPressAndConfirm(rows, 0);
        // A refused delete (status 2) shows the login toast and leaves the row in place.
        toast("尚未登录");
        assertEquals(1, rows.getAdapter().getCount());
    }
}
