// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): view helpers.
package org.lasque.tusdk.core.view;

import android.view.View;

public class TuSdkViewHelper
{
    /** Click listener; the stand-in passes every click straight to onSafeClick. */
    public static abstract class OnSafeClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            onSafeClick(v);
        }

        public abstract void onSafeClick(View v);
    }
}
