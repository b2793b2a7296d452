/*
 * Rescales a bitmap for Picasso to a fixed width, taking the height from the source's aspect
 * ratio, and recycles the source whenever a new bitmap replaces it.
 */
package com.dorlara.facecoin.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso 按目标宽度等比例缩放
 */
public class TransformEqualProportion implements Transformation {

    private final int targetWidth;

    public TransformEqualProportion(int targetWidth) {
        this.targetWidth = targetWidth;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        if (source.getWidth() == 0 || source.getWidth() == targetWidth) {
            return source;
        }
        // Multiplying in long avoids int overflow. For example, 800x600 scaled to width 400 gives
        // 600*400/800 = 300. Math.max keeps a very flat source from reaching height 0.
        int targetHeight = (int) ((long) source.getHeight() * targetWidth / source.getWidth());
        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, Math.max(1, targetHeight), false);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "equal_proportion_" + targetWidth;
    }
}
