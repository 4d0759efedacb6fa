/*
 * Asks the user in an alert dialog whether to download the given version. On confirmation it opens
 * the version's URL with an ACTION_VIEW intent, so another app handles the download. It compares
 * no versions itself; calling it always shows the dialog, so the caller decides that an update
 * exists.
 */
package com.valledex.ice.fadasikao.checkversion;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.valledex.ice.fadasikao.bean.VersionVo;

/**
 * 有新版本时提示，并用浏览器打开下载地址
 */
public class UpdateChecker {
    private Context mContext;

    public UpdateChecker(Context context) {
        mContext = context;
    }

    public void checkForUpdates(final VersionVo versionVo) {
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本")
                .setMessage("最新版本：" + versionVo.getVersion() + "，是否下载更新？")
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionVo.getUrl())));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
