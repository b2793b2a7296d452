// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): string checks.
package org.lasque.tusdk.core.utils;

public class StringHelper
{
    public static boolean isEmpty(String s) { return s == null || s.length() == 0; }

    public static boolean isBlank(String s) { return s == null || s.trim().length() == 0; }
}
