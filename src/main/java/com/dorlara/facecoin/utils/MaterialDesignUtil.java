/*
 * Switches status bar icons between dark and light by toggling one flag, keeping the other system
 * UI flags.
 */
package com.dorlara.facecoin.utils;

import android.os.Build;
import android.view.View;
import android.view.Window;

public class MaterialDesignUtil {

    /**
     * 状态栏文字用深色（dark = true）或浅色
     */
    public static void changeStatusTextColor(Window window, boolean dark) {
        // The light status bar flag exists from API 23; older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                // Setting the light status bar flag gives dark icons.
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
