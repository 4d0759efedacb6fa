/*
 * Builds and immediately shows a warning-style SweetAlertDialog with confirm and cancel buttons;
 * the three-argument form uses 确定 as the confirm text.
 */
package com.valledex.ice.fadasikao.Utils;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * 确认/取消对话框
 */
public class DialogUtils {

    public static SweetAlertDialog ConfirmAndCancel(Context context, String title, SweetAlertDialog.OnSweetClickListener listener) {
        return ConfirmAndCancel(context, title, "确定", listener);
    }

    /** 点“取消”关闭对话框，点确认按钮交给listener */
    public static SweetAlertDialog ConfirmAndCancel(Context context, String title, String confirmText, SweetAlertDialog.OnSweetClickListener listener) {
        // Only the confirm listener is set here; the cancel button keeps the library's own
        // handling.
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(title)
                .setConfirmText(confirmText)
                .setCancelText("取消")
                .showCancelButton(true)
                .setConfirmClickListener(listener);
        dialog.show();
        // The dialog is returned already showing, so callers can update or dismiss it.
        return dialog;
    }
}
