/*
 * Base activity that hides the status bar by setting the window fullscreen before the base class's
 * onCreate runs.
 */
package com.dorlara.facecoin.aanew4.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

/**
 * 全屏页面（不显示状态栏）的基类，配合透明主题用作无界面的中转页
 */
public abstract class BaseFullScreenActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The flag is set before super.onCreate so the window is already fullscreen when content
        // is set up there.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
}
