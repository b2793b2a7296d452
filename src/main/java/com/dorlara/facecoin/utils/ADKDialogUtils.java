/*
 * Shows a titled alert dialog whose only button closes it.
 */
package com.dorlara.facecoin.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * 常用对话框
 */
public class ADKDialogUtils {

    /**
     * 提示框：只有一个"知道了"按钮
     */
    public static void showTipsDialog(Context context, String message) {
        // A null listener makes the button only dismiss the dialog.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("知道了", null)
                .show();
    }
}
