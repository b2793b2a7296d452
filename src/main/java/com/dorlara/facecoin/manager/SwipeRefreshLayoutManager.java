/*
 * Gives SwipeRefreshLayouts a shared blue spinner color and can start the spinner when a page
 * opens.
 */
package com.dorlara.facecoin.manager;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.dorlara.facecoin.R;

/**
 * 下拉刷新控件的统一样式
 */
public class SwipeRefreshLayoutManager {

    public static void initSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.blue);
    }

    /**
     * 显示刷新中（页面进入时主动加载）
     */
    public static void refresh(Context context, SwipeRefreshLayout swipeRefreshLayout) {
        initSwipeRefreshLayout(swipeRefreshLayout);
        // Posted to the view's queue, so setRefreshing runs after the current layout work.
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
    }
}
