/*
 * Reads screen metrics from resources: density for dp conversion, and the system navigation bar
 * height.
 */
package com.dorlara.facecoin.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算
 */
public class ADKDisplayUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before truncating rounds to nearest: 10dp at density 2.75 is 27.5, plus 0.5,
        // giving 28px.
        return (int) (dipValue * getDisplayMetrics(context).density + 0.5f);
    }

    public static int getNavigationBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // Returns 0 when the system dimension is missing; the value is the resource height, not
        // proof that a bar is shown.
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
