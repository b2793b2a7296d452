// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): RelativeLayout that calls initView() from its constructors.
package org.lasque.tusdk.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class TuSdkRelativeLayout extends RelativeLayout
{
    public TuSdkRelativeLayout(Context context) { super(context); initView(); }

    public TuSdkRelativeLayout(Context context, AttributeSet attrs) { super(context, attrs); initView(); }

    public TuSdkRelativeLayout(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); initView(); }

    protected void initView() { }

    /** VISIBLE or GONE. */
    public void showView(View view, boolean show)
    {
        if (view != null) view.setVisibility(show ? VISIBLE : GONE);
    }

    /** VISIBLE or INVISIBLE. */
    public void showViewIn(View view, boolean show)
    {
        if (view != null) view.setVisibility(show ? VISIBLE : INVISIBLE);
    }
}
