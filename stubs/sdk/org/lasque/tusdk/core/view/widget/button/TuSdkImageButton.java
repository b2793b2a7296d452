// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): an image button.
package org.lasque.tusdk.core.view.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class TuSdkImageButton extends ImageButton
{
    public TuSdkImageButton(Context context) { super(context); }

    public TuSdkImageButton(Context context, AttributeSet attrs) { super(context, attrs); }
}
