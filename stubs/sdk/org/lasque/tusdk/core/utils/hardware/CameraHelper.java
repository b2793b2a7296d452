// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): camera check. The stand-in camera needs no hardware, so it is always usable.
package org.lasque.tusdk.core.utils.hardware;

import android.content.Context;

public class CameraHelper
{
    /** Returns true (after alerting) when there is no usable camera; the stand-in camera is always usable. */
    public static boolean showAlertIfNotSupportCamera(Context context)
    {
        return false;
    }
}
