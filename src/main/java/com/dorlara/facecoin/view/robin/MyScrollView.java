/*
 * On every scroll change, tells the listener whether the scroll reached the bottom, the top or
 * neither, then reports the new vertical offset.
 */
package com.dorlara.facecoin.view.robin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滑动位置的ScrollView（上拉加载详情页的上下两部分）
 */
public class MyScrollView extends ScrollView {

    private ScrollListener scrollListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * 是否已滑到底部
     */
    public boolean isAtBottom() {
        // With no child, the view counts as at the bottom. Otherwise the visible bottom edge must
        // reach the child's measured height: offset 1200 + height 800 >= 2000 counts as bottom.
        return getChildCount() == 0 || getScrollY() + getHeight() >= getChildAt(0).getMeasuredHeight();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) {
            return;
        }
        // Bottom is checked before top, so content shorter than the view reports bottom even at
        // offset 0 and never reports top.
        if (isAtBottom()) {
            scrollListener.onScrollToBottom();
        } else if (t == 0) {
            scrollListener.onScrollToTop();
        } else {
            scrollListener.notBottom();
        }
        scrollListener.onScroll(t);
    }

    public interface ScrollListener {
        void onScrollToBottom();

        void onScrollToTop();

        void onScroll(int scrollY);

        void notBottom();
    }
}
