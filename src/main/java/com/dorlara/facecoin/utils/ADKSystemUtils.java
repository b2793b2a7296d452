/*
 * Unrelated static helpers: app version lookup, phone number check, keyboard show and hide,
 * clipboard copy with a toast, location permission check, countdown formatting, and the activity
 * list kept by App.
 */
package com.dorlara.facecoin.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorlara.facecoin.app.App;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 系统相关的小工具
 */
public class ADKSystemUtils {

    /**
     * Anchored at both ends: 1, then a digit from 3 to 9, then nine more digits.
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to an empty string, or to 0 in getVersionCode, if the package lookup
            // fails.
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isPhoneNumber(String phone) {
        // Null is rejected; 13912345678 matches, while 12345678901 fails on its second digit.
        return phone != null && PHONE_NUMBER.matcher(phone).matches();
    }

    public static void hideKeyboard(Activity activity) {
        // With no focused view there is no window token, so nothing is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput toggles, so if the keyboard is already open this call hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void copyString(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtil.showShort(context, "已复制到剪贴板");
    }

    public static boolean checkLocationPermission(Context context) {
        // A granted coarse location permission is enough to return true.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 秒数格式化为 时:分:秒
     */
    public static String formatCountDownTime(long seconds) {
        // Example: 3725 seconds gives 01:02:05; hours are not capped, so 360000 seconds prints
        // 100:00:00.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 当前还在运行的页面
     */
    public static List<Activity> getActivitiesByApplication(Application application) {
        // Throws ClassCastException if the application is not the app's App class.
        return ((App) application).getActivities();
    }
}
