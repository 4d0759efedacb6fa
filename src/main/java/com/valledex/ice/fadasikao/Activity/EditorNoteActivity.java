/*
 * Lets the user type a note for one exam question and save it to the server. onCreate reads the
 * question id, its answer and an is_note flag from the launching Intent, then wires the save and
 * back buttons. sendNote checks the text, builds the request parameters and, depending on the
 * flag, calls either the add or the update endpoint. Both response handlers parse the same nested
 * status and map it to a message. On success they broadcast an ExamEditorEvent over EventBus and
 * close the screen.
 */
package com.valledex.ice.fadasikao.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.MyJsonRequset;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.util.ExamEditorEvent;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EditorNoteActivity extends Activity {

    private EditText note_edit;
    private TextView fdsk_note_save;
    /**
     * Filled once from the launching Intent in onCreate and sent unchanged with every save; a
     * missing extra stays null and is still put into the request map.
     */
    private String question_id;
    private String question_answer;
    /**
     * Chooses the endpoint in sendNote: "0" means no note exists yet, so addNote is called; any
     * other value, including null, goes to updateNote.
     */
    private String is_note;
    private ImageView fdsk_note_left_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fdsk_activity_note);
        fdsk_note_save = (TextView) findViewById(R.id.fdsk_note_save);
        note_edit = (EditText) findViewById(R.id.note_edit);
        fdsk_note_left_back = (ImageView) findViewById(R.id.fdsk_note_left_back);
        // The caller must set these extras before starting the screen; it has no other source for
        // the question being edited.
        Intent intent = getIntent();
        question_id = intent.getStringExtra("question_id");
        question_answer = intent.getStringExtra("question_answer");
        is_note = intent.getStringExtra("is_note");
        // Each tap calls sendNote, which reads the text as it is at that moment.
        fdsk_note_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendNote();
            }
        });
        fdsk_note_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without saving; no event is posted, so listeners keep their old note
                // text.
                finish();
            }
        });
    }

    /**
     * The text is trimmed first, so input made only of spaces counts as empty and only shows a
     * prompt. Otherwise the text, the question fields and the current login token go into a
     * parameter map sent to one of two endpoints. The result arrives later in the Volley
     * listeners, after this method has returned.
     */
    private void sendNote() {
        // Declared final so both anonymous listeners can capture it and post exactly the text that
        // was sent.
        final String ed_content = note_edit.getText().toString().trim();
        if (TextUtils.isEmpty(ed_content)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
        } else {
            // TreeMap keeps the parameters ordered by key name, and it accepts null values such as
            // an absent question_answer.
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("question_id", question_id);
            treeMap.put("question_answer", question_answer);
            // The token is read at send time, so a login that changed after this screen opened is
            // picked up.
            treeMap.put("token", UserAuth.getInstance().getToken());
            treeMap.put("content", ed_content);
            // Comparing from the literal side avoids a NullPointerException when the extra was
            // absent; null falls through to the update branch.
            if ("0".equals(is_note)) {
                LogUtils.e("编辑笔记       添加笔记接口");
                MyJsonRequset.getInstance().getJson(this, "https://app.example/Home/KsQuestionNote/addNote", treeMap, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject json = new JSONObject(response);
                                    String string = json.getString("content");
                                    // The content field is itself JSON text, so its string form is
                                    // parsed again to reach status. If either level is not valid
                                    // JSON, the catch below only prints the trace and the user
                                    // sees no message.
                                    JSONObject json2 = new JSONObject(string);
                                    String status = json2.getString("status");
                                    // Shifts the server's codes before the switch below: "1"
                                    // becomes "0" (success), "2" becomes "1", "3" becomes "2", "4"
                                    // becomes "3" and "0" wraps round to "4" (failure). A code
                                    // outside 0 to 4, such as "7", is left unchanged and matches
                                    // no case below, so nothing is shown.
                                    switch (status) {
                                        case "1":
                                            status = "0";
                                            break;
                                        case "2":
                                            status = "1";
                                            break;
                                        case "3":
                                            status = "2";
                                            break;
                                        case "4":
                                            status = "3";
                                            break;
                                        case "0":
                                            status = "4";
                                            break;
                                    }
                                    // These cases use the remapped codes, so "0" here stands for
                                    // the server's "1".
                                    switch (status) {
                                        case "0":
                                            // The event carries the saved text and its question
                                            // so listeners can update without reloading. It is
                                            // posted before finish() so listeners get it while
                                            // this screen is closing.
                                            EventBus.getDefault().post(new ExamEditorEvent(ed_content, question_id));
                                            finish();
                                            Toast.makeText(EditorNoteActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                                            break;
                                        case "1":
                                            Toast.makeText(EditorNoteActivity.this, "尚未登录", Toast.LENGTH_SHORT).show();
                                            break;
                                        case "2":
                                            Toast.makeText(EditorNoteActivity.this, "缺少关键参数", Toast.LENGTH_SHORT).show();
                                            break;
                                        case "3":
                                            Toast.makeText(EditorNoteActivity.this, "试题id有误", Toast.LENGTH_SHORT).show();
                                            break;
                                        case "4":
                                            Toast.makeText(EditorNoteActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Covers transport or HTTP errors reported by Volley; the screen
                                // stays open and the typed text is kept, so the user can tap save
                                // again.
                                Toast.makeText(EditorNoteActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                );
            } else {
                LogUtils.e("编辑笔记       修改笔记接口");
                // Same parameters and the same response handling as the add branch; only the
                // endpoint differs.
                MyJsonRequset.getInstance().getJson(this, "https://app.example/Home/KsQuestionNote/updateNote", treeMap, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject json = new JSONObject(response);
                                    String string = json.getString("content");
                                    JSONObject json2 = new JSONObject(string);
                                    String status = json2.getString("status");
                                    // Same remapping as in the add branch: a server "1" means
                                    // success and a server "0" means failure.
                                    switch (status) {
                                        case "1":
                                            status = "0";
                                            break;
                                        case "2":
                                            status = "1";
                                            break;
                                        case "3":
                                            status = "2";
                                            break;
                                        case "4":
                                            status = "3";
                                            break;
                                        case "0":
                                            status = "4";
                                            break;
                                    }
                                    switch (status) {
                                        case "0":
                                            // Success posts the same event type as the add branch,
                                            // so listeners need not know whether the note was new
                                            // or edited.
                                            EventBus.getDefault().post(new ExamEditorEvent(ed_content, question_id));
                                            finish();
                                            Toast.makeText(EditorNoteActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                                            break;
                                        case "1":
                                            Toast.makeText(EditorNoteActivity.this, "尚未登录", Toast.LENGTH_SHORT).show();
                                            break;
                                        case "2":
                                            Toast.makeText(EditorNoteActivity.this, "缺少关键参数", Toast.LENGTH_SHORT).show();
                                            break;
                                        case "3":
                                            Toast.makeText(EditorNoteActivity.this, "试题id有误", Toast.LENGTH_SHORT).show();
                                            break;
                                        case "4":
                                            Toast.makeText(EditorNoteActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(EditorNoteActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                );
            }
        }
    }
}
