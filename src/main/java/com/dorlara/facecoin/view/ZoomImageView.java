/*
 * Draws an image through its own matrix at all times. fitCenter scales the drawable's intrinsic
 * size to fit the view, centers it and resets scale to 1 whenever the drawable or the view size
 * changes. Pinches and double taps both go through zoomTo, which clamps the total scale to 1..4
 * around a focus point. A double tap zooms to 2x, or refits when already zoomed. While zoomed,
 * scroll gestures pan the matrix and keep the parent from intercepting. A confirmed single tap
 * becomes a click.
 */
package com.dorlara.facecoin.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放图片：双指缩放、双击放大/还原、放大后拖动，单击触发点击事件
 */
public class ZoomImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix zoomMatrix = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // onSingleTapConfirmed waits out the double-tap window, so a double tap never also
                // fires a click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale > 1f) {
                    fitCenter();
                } else {
                    zoomTo(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale <= 1f) {
                    return false;
                }
                // Stops a parent, such as a pager, from taking over the drag while the zoomed
                // image is being panned.
                getParent().requestDisallowInterceptTouchEvent(true);
                // GestureDetector reports distance as the previous position minus the current one,
                // so it is negated to make the image follow the finger.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
    }

    private void zoomTo(float target, float focusX, float focusY) {
        // factor is the step from the current scale to the clamped target. From 1, a double tap's
        // target of 2 gives factor 2. From 3, a pinch toward 1.5 gives 0.5. A target of 0.8 is
        // clamped to 1, giving factor 1/scale.
        float factor = Math.max(1f, Math.min(MAX_SCALE, target)) / scale;
        scale *= factor;
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        setImageMatrix(zoomMatrix);
    }

    /**
     * 图片等比缩放居中显示
     */
    private void fitCenter() {
        Drawable drawable = getDrawable();
        // Scale is reset before the early return. That return covers a missing drawable, a view
        // not yet laid out, or a drawable with no intrinsic size (-1).
        scale = 1f;
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        // ScaleToFit.CENTER keeps the aspect ratio and centers the result. For example, a 1000x500
        // image in a 500x800 view is scaled by 0.5 to 500x250 and placed 275 px down.
        zoomMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(zoomMatrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor may call this before this class's field initializers have run.
        // The view width is still 0 then, so fitCenter returns before it touches zoomMatrix.
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any size change refits the image, which discards the current zoom and pan.
        fitCenter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true for every event, ACTION_DOWN included, is what lets both detectors see
        // the later moves and taps.
        return true;
    }
}
