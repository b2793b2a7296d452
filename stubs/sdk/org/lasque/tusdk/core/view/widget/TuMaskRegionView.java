// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): the crop-region mask over an image; it only keeps its settings.
package org.lasque.tusdk.core.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TuMaskRegionView extends View
{
    private int edgeMaskColor;
    private int edgeSideColor;
    private float regionRatio;

    public TuMaskRegionView(Context context) { super(context); }

    public TuMaskRegionView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setEdgeMaskColor(int color) { this.edgeMaskColor = color; }

    public void setEdgeSideColor(int color) { this.edgeSideColor = color; }

    public void setRegionRatio(float ratio) { this.regionRatio = ratio; }
}
