/*
 * Stores lists of upload tasks as Gson JSON in a private SharedPreferences file named "data",
 * keeping only each task's UploadData under a caller-chosen key. Reading rebuilds an UploadTask
 * from each stored entry with the saved Context, and resets every task not in status 4 before
 * returning the list.
 */
package cn.cc.android.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.cc.android.sdk.impl.UploadData;
import cn.cc.android.sdk.impl.UploadTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Preferences {

    private static final String PREFERENCE_NAME = "data";

    private Context mContext;

    private SharedPreferences mPreferences;

    /**
     * A single editor is created in the constructor and reused for every write.
     */
    private SharedPreferences.Editor editor;

    public Preferences(Context context) {
        this.mContext = context;
        mPreferences = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        editor = mPreferences.edit();
    }

    /**
     * commit writes synchronously and replaces any earlier list stored under the same key.
     */
    public void writeUploadTasks(String key, List<UploadTask> uploadTaskList) {
        List<UploadData> uploadDataList = new ArrayList<UploadData>(uploadTaskList.size());
        for (UploadTask uploadTask : uploadTaskList) {
            uploadDataList.add(uploadTask.getUploadData());
        }
        Gson gson = new Gson();
        String saveInfo = gson.toJson(uploadDataList);
        editor.putString(key, saveInfo);
        editor.commit();
    }


    /**
     * Returns null when the stored string, or defValue if the key is absent, is null or empty; a
     * non-empty defValue is parsed as JSON.
     */
    public List<UploadTask> readUploadTasks(String key, String defValue) {
        String data = mPreferences.getString(key, defValue);
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // UploadData objects rather than plain maps.
            Type type = new TypeToken<List<UploadData>>(){}.getType();
            List<UploadData> uploadDataList = gson.fromJson(data, type);
            List<UploadTask> list = new ArrayList<UploadTask>(uploadDataList.size());
            for (UploadData uploadData : uploadDataList) {
                UploadTask uploadTask = new UploadTask(mContext, uploadData);
                int status = uploadTask.getUploadStatus();
                // Any task not in status 4 has its progress reset and is put into status 6
                if (4 != status) {
                    uploadTask.setTotalBytes(0);
                    uploadTask.setTransferedBytes(0);
                    uploadTask.setUploadStatus(6);
                }
                // Tasks in status 4 are added with their stored progress and status unchanged.
                list.add(uploadTask);
            }
            return list;
        } else {
            return null;
        }
    }
}
