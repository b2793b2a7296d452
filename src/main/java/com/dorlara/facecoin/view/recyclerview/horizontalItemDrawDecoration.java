/*
 * Item decoration that reserves a band of dividerHeight pixels above every item and fills it with
 * mPaint. The color is transparent unless one is passed in, which gives plain spacing. The height
 * given in dp goes through ADKDisplayUtil.dip2px once in the constructor, and the result serves as
 * the pixel size for both the offset and the drawn rectangle.
 */
package com.dorlara.facecoin.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorlara.facecoin.utils.ADKDisplayUtil;

public class horizontalItemDrawDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint;

    private Context mContext;
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private final Paint mPaintText;

    private String TAG = "StickyItemDrawViewDecoration";

    /**
     * 分隔符的高度
     */
    private int dividerHeight;

    /**
     * 默认的分隔符高度
     */
    public horizontalItemDrawDecoration(Context context) {
        this.mContext = context;

        mPaint = new Paint();
        mPaint.setColor(Color.TRANSPARENT);

        mPaintText = new Paint();
        mPaintText.setColor(Color.BLACK);
        mPaintText.setTextSize(60f);

        // 8 is the default passed through dip2px when no height is given.
        this.dividerHeight = ADKDisplayUtil.dip2px(context, 8);
    }

    /**
     * 自定义分隔符的高度
     * @param dividerHeight 分隔符高度，单位dp
     */
    public horizontalItemDrawDecoration(Context context, int dividerHeight) {
        this.mContext = context;

        mPaint = new Paint();
        mPaint.setColor(Color.TRANSPARENT);

        mPaintText = new Paint();
        mPaintText.setColor(Color.BLACK);
        mPaintText.setTextSize(60f);

        this.dividerHeight = ADKDisplayUtil.dip2px(context, dividerHeight);
    }

    public horizontalItemDrawDecoration(Context context, int dividerHeight, @ColorInt int color) {
        this.mContext = context;

        mPaint = new Paint();
        // Only this constructor paints a visible color; the other two use Color.TRANSPARENT.
        mPaint.setColor(color);

        mPaintText = new Paint();
        mPaintText.setColor(Color.BLACK);
        mPaintText.setTextSize(60f);

        this.dividerHeight = ADKDisplayUtil.dip2px(context, dividerHeight);
    }

    /**
     * 在每个Item的上方留出分隔符高度的空间
     *
     * @param outRect 分隔的尺寸
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // The offset applies to every item, including the first, so a gap also appears above the
        // top row.
        outRect.top = dividerHeight;
    }

    /**
     * 在每个Item上方绘制分隔符
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        final int childCount = parent.getChildCount();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // This matches the band reserved by getItemOffsets. For example, a child whose top is
            // 100 with a height of 16 gets a rectangle from 84 to 100, spanning the list's width
            // inside its padding. Because this runs in onDraw, the band is drawn beneath the item
            // views.
            float childTop = child.getTop() - dividerHeight;
            float childBottom = child.getTop();

            c.drawRect(left, childTop, right, childBottom, mPaint);
        }
    }
}
