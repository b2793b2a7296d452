// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): presents a fragment "modally" in an SDK activity
// of its own (TuFragmentActivity).
package org.lasque.tusdk.modules.components;

import android.app.Activity;
import android.support.v4.app.Fragment;

import org.lasque.tusdk.impl.activity.TuFragmentActivity;

public class TuSdkHelperComponent
{
    private final Activity activity;

    public TuSdkHelperComponent(Activity activity)
    {
        this.activity = activity;
    }

    public void presentModalNavigationActivity(Fragment fragment)
    {
        presentModalNavigationActivity(fragment, false);
    }

    public void presentModalNavigationActivity(Fragment fragment, boolean filpAction)
    {
        if (fragment == null) return;
        TuFragmentActivity.present(activity, fragment);
    }
}
