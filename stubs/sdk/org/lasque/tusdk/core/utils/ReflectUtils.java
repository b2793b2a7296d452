// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): creates an object of a class by its no-arg constructor.
package org.lasque.tusdk.core.utils;

public class ReflectUtils
{
    /** null when the class can't be instantiated. */
    public static Object classInstance(Class<?> clazz)
    {
        if (clazz == null) return null;
        try
        {
            return clazz.newInstance();
        }
        catch (Exception e)
        {
            TLog.w("classInstance(%s) failed: %s", clazz, e);
            return null;
        }
    }
}
