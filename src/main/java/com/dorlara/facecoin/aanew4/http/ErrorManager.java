/*
 * Turns server result codes and network failures into user feedback: a short toast, or, for code
 * -100, a dialog that cannot be cancelled and opens the login screen. The Context given at
 * construction shows the toasts, builds the dialog and starts the login activity.
 */
package com.dorlara.facecoin.aanew4.http;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.dorlara.facecoin.aanew4.activity.LoginActivity;
import com.dorlara.facecoin.utils.ToastUtil;

public class ErrorManager {

    private Context mContext;
    private String TAG = "ErrorManager";

    public ErrorManager(Context context) {
        mContext = context;
    }

    /**
     * Returns true only for -100. Code 1 and every other code return false, so the value says
     * whether the login prompt took over, not whether the call succeeded; for example, result 0
     * shows msg as a toast and returns false.
     */
    public boolean serverResponseErrorHandler(int result, String msg) {

        if (result == 1) {
            return false;
        }

        if (result == -100) {
            showNeedLoginDialog();
            return true;
        }
        ToastUtil.showShort(mContext, msg);
        return false;
    }

    public void httpErrorHandler(String TAG, Throwable t) {
        Log.e(TAG, "httpErrorHandler()");

        // With a null Throwable, only the log line is written and no toast is shown.
        if (t != null) {
            t.printStackTrace();
            ToastUtil.showShort(mContext, "网络出错，请稍后再试");
        }
    }

    public void showNeedLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setMessage("登录超时，为了您的账户安全，请重新登录");

        builder.setCancelable(false);

        builder.setPositiveButton("去登录", (dialogInterface, i) -> {
            Intent intent = new Intent(mContext, LoginActivity.class);
            // CLEAR_TASK works together with NEW_TASK, so the login screen starts as the only
            // activity of a fresh task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            dialogInterface.dismiss();
        });

        // 调用 create() 方法创建 AlertDialog 对象，再调用 show() 方法将对话框显示出来
        builder.create().show();
    }

}
