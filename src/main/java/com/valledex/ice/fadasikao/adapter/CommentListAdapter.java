/*
 * Binds a list of Comment objects to rows showing avatar, nickname, date and text, and offers a
 * delete label on rows whose status is "1". Tapping the label opens a confirmation dialog.
 * Confirming sends the comment id and the login token to a delete endpoint through MyJsonRequset.
 * The reply's status picks the toast. On success the comment is removed from the list, the rows
 * are redrawn and a CommentEvent is posted on the default EventBus.
 */
package com.valledex.ice.fadasikao.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valledex.ice.fadasikao.R;
import com.valledex.ice.fadasikao.Utils.LogUtils;
import com.valledex.ice.fadasikao.Utils.MyJsonRequset;
import de.hdodenhof.circleimageview.CircleImageView;
import com.valledex.ice.fadasikao.auth.UserAuth;
import com.valledex.ice.fadasikao.bean.Comment;
import com.valledex.ice.fadasikao.util.CommentEvent;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so deletions made here also change the caller's list.
     */
    private ArrayList<Comment> list;
    private String[] content;
    private ArrayList<Boolean> tag;

    public CommentListAdapter(Context context, String[] content) {
        this.context = context;
        this.content = content;
    }

    public CommentListAdapter(Context context, ArrayList<Comment> list ) {
        this.context = context;
        this.list = list;
    }

    /**
     * Counts rows from list, which only the ArrayList constructor assigns.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row to reuse, and with a null parent, so the
        // list's layout params are not applied to the root.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fdsk_exam_comment_listitem, null);
        }

        // Time holds seconds since the epoch as a string and is scaled to milliseconds for
        // SimpleDateFormat; for example "90" becomes 90000 ms. A null or non-numeric value makes
        // parseLong throw NumberFormatException.
        long Ctime = Long.parseLong(list.get(position).getTime()) * 1000;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Formatted as year-month-day in the device's default time zone.
        String ctime = formatter.format(Ctime);
        CircleImageView fdsk_comment_img = (CircleImageView) convertView.findViewById(R.id.fdsk_comment_img);
        TextView fdsk_comment_title = (TextView) convertView.findViewById(R.id.fdsk_comment_title);
        TextView fdsk_comment_time = (TextView) convertView.findViewById(R.id.fdsk_comment_time);
        TextView fdsk_comment_content = (TextView) convertView.findViewById(R.id.fdsk_comment_content);
        TextView fdsk_comment_del = (TextView) convertView.findViewById(R.id.fdsk_comment_del);

        // Views are recycled, so the button is hidden again for rows with another status.
        if ("1".equals(list.get(position).getStatus())){
            fdsk_comment_del.setVisibility(View.VISIBLE);
        } else {
            fdsk_comment_del.setVisibility(View.GONE);
        }
        // Picasso only gets a URL that is non-null and non-empty; with no URL the image view is
        // not touched here.
        if (!"".equals(list.get(position).getHeadImage()) && list.get(position).getHeadImage() != null) {
            Picasso.with(context).load(list.get(position).getHeadImage()).placeholder(R.mipmap.fdsk_ic_default_head).error(R.mipmap.fdsk_ic_default_head).into(fdsk_comment_img);
        }
        fdsk_comment_title.setText(list.get(position).getNickName());
        fdsk_comment_time.setText(ctime);
        fdsk_comment_content.setText(list.get(position).getComment_content());

        // A fresh listener is attached on every bind, so a recycled delete label acts on the row
        // now shown; position is captured when the row is bound.
        fdsk_comment_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder=new AlertDialog.Builder(context);
                builder.setMessage("确认要删除评论吗？");
                builder.setTitle("提示");
                //设置确认按钮
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes before the request is sent, so the outcome is reported
                        // only through toasts.
                        dialog.dismiss();
                        // The request carries two parameters: the bound row's comment id and the
                        // current login token.
                        TreeMap<String,String> map = new TreeMap<String,String>();
                        map.put("id",list.get(position).getComment_id());
                        map.put("token", UserAuth.getInstance().getToken());
                        // Both listeners run later, when the reply or the failure arrives; on
                        // success the comment is removed by the position captured at bind time.
                        MyJsonRequset.getInstance().getJson(context,"https://api.example/Home/KsQuestionComment/deleteComment", map, new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        LogUtils.e("................answer:.", "" + response);
                                        try {
                                            // The "content" field is itself a JSON string, which
                                            // is parsed a second time to read "status"; a missing
                                            // field throws JSONException and ends in the catch
                                            // below.
                                            String answ = new JSONObject(response).getString("content");
                                            String status = new JSONObject(answ).getString("status");
                                            int code;
                                            // The server status is remapped to a local code: "1"
                                            // becomes 0 (success), "2" becomes 1, "3" becomes 2,
                                            // "0" becomes 3, and anything else becomes -1, which
                                            // shows nothing. For example, status "2" yields code 1
                                            // and the not-logged-in toast.
                                            switch (status) {
                                                case "0":
                                                    code = 3;
                                                    break;
                                                case "1":
                                                    code = 0;
                                                    break;
                                                case "2":
                                                    code = 1;
                                                    break;
                                                case "3":
                                                    code = 2;
                                                    break;
                                                default:
                                                    code = -1;
                                                    break;
                                            }

                                            switch (code) {
                                                case 0:
                                                    //1成功
                                                    list.remove(position);
                                                    // Redraws the rows, because the removal shifted
                                                    // every later comment up one position.
                                                    notifyDataSetChanged();
                                                    // Tells EventBus subscribers elsewhere that a
                                                    // comment was deleted; the event text is fixed.
                                                    EventBus.getDefault().post(new CommentEvent("删除评论"));
                                                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                                                    break;
                                                case 1:
                                                    //2未传入Token
                                                    Toast.makeText(context, "尚未登录", Toast.LENGTH_SHORT).show();
                                                    break;
                                                case 2:
                                                    //3未传入必须参数
                                                    Toast.makeText(context, "缺少关键参数", Toast.LENGTH_SHORT).show();
                                                    break;
                                                case 3:
                                                    //0失败
                                                    Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                                                    break;
                                                default:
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
                                        // Covers Volley failures such as no connection, timeouts
                                        // or HTTP error responses.
                                        Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                        );
                    }
                });

                //设置取消按钮
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Nothing is sent unless the positive button is pressed; the negative button only
                // closes the dialog.
                builder.create().show();
            }
        });

        return convertView;
    }

    /**
     * Formats a Date with date and time to the second in the default time zone; a new formatter
     * per call avoids sharing a SimpleDateFormat, which is not thread-safe.
     */
    public static String dateToString(Date time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(time);
    }

    /**
     * Only stores the flag list; it does not call notifyDataSetChanged.
     */
    public void updateAdapter(ArrayList<Boolean> tag) {

        this.tag = tag;
    }
}
