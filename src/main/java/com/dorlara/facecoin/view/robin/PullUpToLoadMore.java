/*
 * Stacks its children one container-height apart and moves between the first two by scrolling
 * itself. It intercepts a vertical drag only past the touch slop. Upward drags are taken from the
 * first page once its child is at the bottom, and downward drags from the second page when the
 * static flag allows. onTouchEvent then follows the finger within 0..height. On release, the
 * Scroller animates to the nearer page, and computeScroll drives it frame by frame.
 */
package com.dorlara.facecoin.view.robin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 上拉查看下一页：两个子View上下排列，各占一屏。
 * 第一页滑到底部后继续上拉进入第二页；第二页内容在顶部（bottomChildViewIsTop）时下拉回到第一页。
 */
public class PullUpToLoadMore extends ViewGroup {

    /**
     * 第二页的内容是否在顶部，由页面根据其ScrollView/WebView的滑动位置设置
     */
    public static boolean bottomChildViewIsTop = false;

    private final Scroller scroller;
    private final int touchSlop;
    private int lastY;
    private int downY;

    public PullUpToLoadMore(Context context) {
        this(context, null);
    }

    public PullUpToLoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child gets the container's measured height rather than its own, so each page
            // fills exactly one screen.
            child.layout(0, top, r - l, top + getMeasuredHeight());
            top += getMeasuredHeight();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int y = (int) ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning false on ACTION_DOWN leaves the gesture with the child until a later move
            // decides to intercept it.
            lastY = downY = y;
            return false;
        }
        // Moves smaller than the touch slop stay with the child, so taps and small jitters don't
        // switch pages.
        if (ev.getAction() != MotionEvent.ACTION_MOVE || Math.abs(y - downY) < touchSlop) {
            return false;
        }
        // Only offset 0 counts as the first page. Any other offset, including one mid-animation,
        // is handled as the second page.
        if (getScrollY() == 0) {
            // 第一页：滑到底部后继续上拉
            View top = getChildAt(0);
            // A first child that is not a MyScrollView counts as always at the bottom.
            boolean atBottom = !(top instanceof MyScrollView) || ((MyScrollView) top).isAtBottom();
            return y < downY && atBottom;
        }
        // 第二页：内容在顶部时下拉
        return y > downY && bottomChildViewIsTop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int dy = lastY - y;
                // The offset is clamped to one page. With height 1000, scrollY 950 and dy 100, the
                // target is 1000.
                int target = Math.max(0, Math.min(getHeight(), getScrollY() + dy));
                scrollTo(0, target);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 超过一半进入第二页，否则回到第一页
                int end = getScrollY() > getHeight() / 2 ? getHeight() : 0;
                // Landing on the second page assumes its content starts at the top. The pages
                // update the flag as their content scrolls.
                bottomChildViewIsTop = end != 0;
                // startScroll takes a delta. From scrollY 600 with height 1000, end is 1000 and
                // the delta is 400. From 400, end is 0 and the delta is -400.
                scroller.startScroll(0, getScrollY(), 0, end - getScrollY());
                invalidate();
                break;
        }
        lastY = y;
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Keeps requesting frames until the Scroller reports that it has finished.
            postInvalidate();
        }
    }
}
