// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): the SDK entry point; init() keeps the app context.
package org.lasque.tusdk;

import android.content.Context;

import org.lasque.tusdk.core.TuSdkContext;

public class TuSdk
{
    /** Call once from Application.onCreate(); the app key is ignored by the stand-in. */
    public static void init(Context context, String appKey)
    {
        TuSdkContext.init(context);
    }
}
