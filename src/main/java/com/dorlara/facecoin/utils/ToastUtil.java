/*
 * Shows short or long Snackbar messages for an activity, optionally with one action button. The
 * Context overloads cast it to an Activity, anchor the Snackbar on the first child of the
 * activity's content frame, and recolor its message text through setSnackbarMessageTextColor
 * before showing it. The View overload skips the recoloring and uses the caller's view directly.
 */
package com.dorlara.facecoin.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlara.facecoin.R;

/**
 * Snackbar的用法示例：
 * 1.单行  Snackbar.make(coordinatorLayout, "单行文本内容", Snackbar.LENGTH_LONG).show();
 * 2.两行  Snackbar.make(coordinatorLayout, "单行文本内容\n两行文内容", Snackbar.LENGTH_LONG).show();
 * 3.动作  Snackbar.make(coordinatorLayout, "单行文本内容", Snackbar.LENGTH_LONG).setAction("撤销", this).show();
 * 4.动作changeColor  Snackbar.make(coordinatorLayout, "设置动作", Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).setAction("确认", this).show();
 */

public class ToastUtil {

    /**
     * The context must be an Activity, or the cast throws ClassCastException. Unlike the other
     * Context overloads, there is no null return here.
     */
    public static void showShort(Context context, String tips) {
        View view = ((Activity) context).findViewById(android.R.id.content);
        // The anchor is the first view the activity placed in its content frame. Snackbar.make
        // only needs some view inside the window, and walks up from it to find a parent to attach
        // to.
        View rootLayout = ((ViewGroup) view).getChildAt(0);
        Snackbar snackbar = Snackbar.make(rootLayout, tips, Snackbar.LENGTH_SHORT);
        // Forces white message text, the same as every other Context overload.
        setSnackbarMessageTextColor(context, snackbar, Color.parseColor("#FFFFFF"));
        snackbar.show();
    }

    public static void showShort(Context context, String tips, String action, View.OnClickListener onClickListener) {
        Activity activity = (Activity) context;
        // A null context casts to a null Activity, so the message is silently dropped rather than
        // failing on findViewById.
        if (activity == null)
            return;
        View view = activity.findViewById(android.R.id.content);
        View rootLayout = ((ViewGroup) view).getChildAt(0);
        Snackbar snackbar = Snackbar.make(rootLayout, tips, Snackbar.LENGTH_SHORT);
        setSnackbarMessageTextColor(context, snackbar, Color.parseColor("#FFFFFF"));
        // The action text and listener are passed on unchanged; clicking the action also dismisses
        // the Snackbar.
        snackbar.setAction(action, onClickListener);
        snackbar.show();
    }

    /**
     * Keeps the Snackbar's default text color, because setSnackbarMessageTextColor is not called.
     */
    public static void showShort(View rootLayout, String tips) {
        Snackbar.make(rootLayout, tips, Snackbar.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String tips) {
        Activity activity = (Activity) context;
        if (activity == null)
            return;
        View view = activity.findViewById(android.R.id.content);
        View rootLayout = ((ViewGroup) view).getChildAt(0);
        Snackbar snackbar = Snackbar.make(rootLayout, tips, Snackbar.LENGTH_LONG);
        setSnackbarMessageTextColor(context, snackbar, Color.parseColor("#FFFFFF"));
        snackbar.show();
    }

    /**
     * Same as the short action variant, except the message stays up for LENGTH_LONG.
     */
    public static void showLong(Context context, String tips, String actionTips, View.OnClickListener onClickListener) {
        Activity activity = (Activity) context;
        if (activity == null)
            return;
        View view = activity.findViewById(android.R.id.content);
        View rootLayout = ((ViewGroup) view).getChildAt(0);
        Snackbar snackbar = Snackbar.make(rootLayout, tips, Snackbar.LENGTH_LONG);
        setSnackbarMessageTextColor(context, snackbar, Color.parseColor("#FFFFFF"));
        snackbar.setAction(actionTips, onClickListener);
        snackbar.show();
    }

    /**
     * 设置snackbar字体颜色
     */
    public static void setSnackbarMessageTextColor(Context context, Snackbar snackbar, int messageColor) {
        View view = snackbar.getView();
        // Looks up the message TextView inside the Snackbar's own layout by the design library's
        // snackbar_text id.
        TextView textView = view.findViewById(R.id.snackbar_text);
        textView.setTextColor(messageColor);
    }


}
