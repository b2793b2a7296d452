// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): GeeV2 factories for the rich-edit, album and editor components.
package org.lasque.tusdk.geev2;

import android.app.Activity;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.geev2.impl.components.TuAlbumMultipleComponent;
import org.lasque.tusdk.geev2.impl.components.TuEditMultipleComponent;
import org.lasque.tusdk.geev2.impl.components.TuRichEditComponent;
import org.lasque.tusdk.modules.components.TuSdkComponent.TuSdkComponentDelegate;

public class TuSdkGeeV2
{
    /** Returns the project's own TuRichEditComponent. */
    public static TuRichEditComponent richEditCommponent(Activity activity, TuSdkComponentDelegate delegate)
    {
        return TuRichEditComponent.component(activity, delegate);
    }

    public static TuAlbumMultipleComponent albumMultipleCommponent(Activity activity, TuSdkComponentDelegate delegate, int maxSelection)
    {
        TuAlbumMultipleComponent component = new TuAlbumMultipleComponent(activity);
        component.setDelegate(delegate);
        component.componentOption().albumListOption().setMaxSelection(maxSelection);
        return component;
    }

    public static TuEditMultipleComponent editMultipleCommponentWithResult(TuSdkResult result, Activity activity, TuSdkComponentDelegate delegate)
    {
        TuEditMultipleComponent component = new TuEditMultipleComponent(activity);
        component.setDelegate(delegate);
        component.setResult(result);
        return component;
    }
}
