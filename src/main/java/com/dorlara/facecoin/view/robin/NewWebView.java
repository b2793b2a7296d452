/*
 * Sorts each scroll change into page end, page top or a plain scroll, and passes it with the raw
 * offsets to a single listener.
 */
package com.dorlara.facecoin.view.robin;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可监听是否滑到顶部或底部的WebView
 */
public class NewWebView extends WebView {

    private OnScrollChangeListener onScrollChangeListener;

    public NewWebView(Context context) {
        super(context);
    }

    public NewWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.onScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener == null) {
            return;
        }
        // 网页内容高度（已缩放）
        float contentHeight = getContentHeight() * getScale();
        // The tolerance of 1 absorbs rounding from the scaled height. Content of 3000.4 minus (800
        // + 2200) is 0.4, which counts as the end. End is checked before top, so a page no taller
        // than the view reports end at offset 0.
        if (contentHeight - (getHeight() + t) <= 1) {
            onScrollChangeListener.onPageEnd(l, t, oldl, oldt);
        } else if (t == 0) {
            onScrollChangeListener.onPageTop(l, t, oldl, oldt);
        } else {
            onScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangeListener {
        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
