// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): logging.
package org.lasque.tusdk.core.utils;

import android.util.Log;

public class TLog
{
    public static void w(String format, Object... args)
    {
        Log.w("TuSdk", args == null || args.length == 0 ? format : String.format(format, args));
    }
}
