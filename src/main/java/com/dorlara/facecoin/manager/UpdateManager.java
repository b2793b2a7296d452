/*
 * Shows new-version dialogs built from an AppUpdate and starts AppDownloadService with its
 * download_url when the user taps update. The forced dialog cannot be cancelled; declining it
 * sends a "finish_action" broadcast after three seconds. updateLogic sends the same broadcast
 * after ten seconds when version_name has no "v". The optional dialog just closes on cancel.
 */
package com.dorlara.facecoin.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

import com.dorlara.facecoin.bean.AppUpdate;
import com.dorlara.facecoin.service.AppDownloadService;
import com.dorlara.facecoin.utils.ToastUtil;

import java.text.MessageFormat;

public class UpdateManager {

    Context mContext;

    public UpdateManager(Context context) {
        mContext = context;
    }

    public void showForceUpdateDialog(AppUpdate item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        // A "v" prefix is added only when version_name lacks one: "1.2" becomes "新版本v1.2", and
        // "v1.2" stays "新版本v1.2".
        if (item.version_name.contains("v")) {
            builder.setTitle(MessageFormat.format("新版本{0}", item.version_name));
        } else {
            builder.setTitle(MessageFormat.format("新版本v{0}", item.version_name));
        }
        builder.setMessage(MessageFormat.format("您的当前版本过低，为保证您的正常使用，请更新到最新版本\n{0}", item.version_desc));
        // Back presses and outside touches cannot dismiss it, so only the two buttons close the
        // dialog.
        builder.setCancelable(false);
        builder.setNegativeButton("取消", (dialog, which) -> {

            ToastUtil.showShort(mContext, "3秒后程序自动退出");

            // 延迟关闭所有activity
            new Handler().postDelayed(() -> {
                Intent intent = new Intent();
                intent.setAction("finish_action");
                mContext.sendBroadcast(intent);

            }, 3000);

        });

        builder.setPositiveButton("更新", (dialog, which) -> {
            Intent intent = new Intent();
            intent.setClass(mContext, AppDownloadService.class);
            // The download URL reaches the service under the "url" extra.
            intent.putExtra("url", item.download_url);
            mContext.startService(intent);
        });

        builder.create().show();

    }


    public void showUpdateDialog(AppUpdate item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        if (item.version_name.contains("v")){
            builder.setTitle(MessageFormat.format("新版本{0}", item.version_name));
        } else {
            builder.setTitle(MessageFormat.format("新版本v{0}", item.version_name));
        }

        builder.setMessage(MessageFormat.format("{0}", item.version_desc));

        // A null listener means cancel only dismisses the dialog, with no other effect.
        builder.setNegativeButton("取消", null);

        builder.setPositiveButton("更新", (dialog, which) -> {
            Intent intent = new Intent();
            intent.setClass(mContext, AppDownloadService.class);
            intent.putExtra("url", item.download_url);
            mContext.startService(intent);
        });

        builder.create().show();
    }

    /**
     * 强制升级的处理逻辑
     */
    public void updateLogic(final Context context, AppUpdate item) {
        // The delayed broadcast is scheduled only when version_name has no "v": "2.0" schedules
        // it, "v2.0" does nothing; it is sent through the context argument, not mContext.
        if (!item.version_name.contains("v")) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setAction("finish_action");
                    context.sendBroadcast(intent);
                }
            }, 10000);
        }
    }
}
