/*
 * ImageView that draws its content description centred over the image after drawing it. The text
 * goes down first as a dark outline and then in white on top.
 */
package com.dorlara.facecoin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.dorlara.facecoin.R;

/**
 * 只有图标的按钮：在图标上写出它的 contentDescription（白字黑边，深浅底色上都看得清）
 */
public class LabelImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int edgeColor;

    public LabelImageView(Context context) {
        // Delegates so the paint setup in the two-argument constructor runs for both.
        this(context, null);
    }

    public LabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // The outline colour is read once here from the app's black colour resource.
        edgeColor = ContextCompat.getColor(context, R.color.black);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence label = getContentDescription();
        if (TextUtils.isEmpty(label)) {
            return;
        }
        String text = label.toString();
        // Text size is at most 12sp and shrinks to about one size unit per character of content
        // width. Example: 60 px of width and 10 characters give 6 px.
        float maxSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        paint.setTextSize(Math.min(maxSize, contentWidth / (float) text.length()));
        float x = getPaddingLeft() + contentWidth / 2f;
        // Subtracting the midpoint of ascent and descent centres the glyphs vertically in the
        // padded area; x is the centre because the paint is centre-aligned.
        float y = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f - (paint.descent() + paint.ascent()) / 2f;
        // The stroke, a fifth of the text size wide, is drawn first so the white fill covers its
        // inner half and leaves a dark rim.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(paint.getTextSize() / 5f);
        paint.setColor(edgeColor);
        canvas.drawText(text, x, y, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, x, y, paint);
    }
}
