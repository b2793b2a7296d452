// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): a text button; it keeps its selected-state text color.
package org.lasque.tusdk.core.view.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TuSdkTextButton extends TextView
{
    private int selectedColor;

    public TuSdkTextButton(Context context) { super(context); setClickable(true); }

    public TuSdkTextButton(Context context, AttributeSet attrs) { super(context, attrs); setClickable(true); }

    public void setSelectedColor(int color) { this.selectedColor = color; }
}
