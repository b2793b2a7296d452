/*
 * Keeps a single ProgressDialog in a static field. Each show first closes the previous dialog, and
 * closeProgressDialog is safe to call at any time, even when nothing is shown.
 */
package com.dorlara.facecoin.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局只显示一个的加载框
 */
public class CustomDialog {

    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context) {
        showProgressDialog(context, "加载中...");
    }

    public static void showProgressDialog(Context context, String message) {
        closeProgressDialog();
        // A finishing activity cannot show a dialog, so nothing is created and the field stays
        // null.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void closeProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (IllegalArgumentException ignored) {
                    // 页面已经销毁
                }
            }
            // Cleared in every case, so the next show starts from nothing.
            progressDialog = null;
        }
    }
}
