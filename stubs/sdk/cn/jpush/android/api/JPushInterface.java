/*
 * Stand-in for the JPush push SDK (cn.jpush), which can't be had here: no push service
 * is reached, so setting the alias does nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setAlias(Context context, int sequence, String alias) {
    }
}
