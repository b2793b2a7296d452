// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): GeeV1 factory for the multi-step photo editor.
package org.lasque.tusdk;

import android.app.Activity;

import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.TuEditMultipleComponent;
import org.lasque.tusdk.modules.components.TuSdkComponent.TuSdkComponentDelegate;

public class TuSdkGeeV1
{
    public static TuEditMultipleComponent editMultipleCommponent(Activity activity, TuSdkComponentDelegate delegate)
    {
        TuEditMultipleComponent component = new TuEditMultipleComponent(activity);
        component.setDelegate(delegate);
        return component;
    }

    public static TuEditMultipleComponent editMultipleCommponent(TuFragment fragment, TuSdkComponentDelegate delegate)
    {
        return editMultipleCommponent(fragment.getActivity(), delegate);
    }
}
