// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): presents a fragment "modally" by adding it over the
// content of the host activity (which must be a support FragmentActivity, e.g. AppCompatActivity).
package org.lasque.tusdk.modules.components;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.lasque.tusdk.core.utils.TLog;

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
        if (!(activity instanceof FragmentActivity) || activity.isFinishing())
        {
            TLog.w("presentModalNavigationActivity: %s is not a live FragmentActivity", activity);
            return;
        }
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "tusdk_" + fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }
}
