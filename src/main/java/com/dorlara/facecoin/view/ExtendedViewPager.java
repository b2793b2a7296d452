/*
 * ViewPager that leaves a horizontal drag to a TouchImageView page for as long as that image can
 * still scroll in the drag direction.
 */
package com.dorlara.facecoin.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 图片放大后先拖动图片，拖到边缘才翻页
 */
public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context) {
        super(context);
    }

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof TouchImageView) {
            // dx is the finger's movement while canScrollHorizontally takes a content direction,
            // hence the sign flip; true here keeps the pager from turning the page.
            return v.canScrollHorizontally(-dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
