/*
 * Shows an image fitted and centered until a pinch zooms it, then draws it through its own matrix
 * and lets one finger pan it. The pinch callback clamps the total scale to 1..4. On the first step
 * it switches to MATRIX by copying the current fit-center matrix, and at scale 1 it drops back to
 * FIT_CENTER. Each touch goes to the scale detector first. While zoomed and no pinch is running, a
 * move pans by the finger delta and notifies the listener. canScrollHorizontally reports whether
 * the mapped image still extends past an edge, which scrolling parents such as ViewPager consult.
 */
package com.dorlara.facecoin.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可双指缩放、放大后可拖动的图片
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private float lastX, lastY;
    private OnTouchImageViewListener touchImageViewListener;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // factor is the step that lands the total on the clamped value. At scale 3, a
                // pinch factor of 2 asks for 6, which is clamped to 4, so factor = 4/3 and scale
                // becomes 4.
                float factor = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor())) / scale;
                // Must run before the matrix is scaled, so the first step starts from the fitted
                // image matrix rather than the identity matrix zoomMatrix begins with.
                startZoom();
                scale *= factor;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyZoom();
                return true;
            }
        });
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        touchImageViewListener = listener;
    }

    public boolean isZoomed() {
        return scale > 1f;
    }

    /**
     * 放大后向 direction 方向（负数为向左）是否还能拖动
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF bounds = imageBounds();
        if (!isZoomed() || bounds == null) {
            return false;
        }
        return direction < 0 ? bounds.left < 0 : bounds.right > getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Panning is skipped while a pinch is in progress, so two-finger moves are not also read
        // as drags.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && isZoomed() && !scaleDetector.isInProgress()) {
            zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            applyZoom();
            if (touchImageViewListener != null) {
                touchImageViewListener.onMove();
            }
        }
        // Updated on every event, including ACTION_DOWN, so the first move's delta is measured
        // from the touch-down point.
        lastX = event.getX();
        lastY = event.getY();
        // Claiming ACTION_DOWN is what delivers the rest of the gesture here. While zoomed, every
        // event is consumed.
        return super.onTouchEvent(event) || isZoomed() || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    private void startZoom() {
        // Only the switch into MATRIX copies the fitted matrix. After that, zoomMatrix accumulates
        // each scale and pan step.
        if (getScaleType() != ScaleType.MATRIX) {
            zoomMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    private void applyZoom() {
        // onScale never takes scale below 1, so this fires when a pinch returns exactly to 1.
        // Returning to FIT_CENTER discards the pan, and the next zoom re-copies the fitted matrix
        // because the scale type is no longer MATRIX.
        if (scale <= 1f) {
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        setImageMatrix(zoomMatrix);
    }

    private RectF imageBounds() {
        if (getDrawable() == null) {
            return null;
        }
        // Mapping the drawable's bounds through the current image matrix gives its on-screen
        // rectangle in view coordinates. canScrollHorizontally compares that rectangle with 0 and
        // the view width.
        RectF bounds = new RectF(getDrawable().getBounds());
        getImageMatrix().mapRect(bounds);
        return bounds;
    }

    public interface OnTouchImageViewListener {
        void onMove();
    }
}
