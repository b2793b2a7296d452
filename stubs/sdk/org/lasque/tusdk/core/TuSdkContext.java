// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): holds the app context, looks resources up by name, keeps small caches.
package org.lasque.tusdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.DisplayMetrics;

import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.TLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class TuSdkContext
{
    private static Context context;
    private static SharedCache sharedCache;

    /** Set by TuSdk.init(Context, String). */
    public static void init(Context ctx)
    {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        sharedCache = null;
    }

    public static Context context()
    {
        return context;
    }

    private static int resId(String name, String type)
    {
        if (context == null || name == null) return 0;
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutResId(String name) { return resId(name, "layout"); }

    public static int getIdResId(String name) { return resId(name, "id"); }

    /** 0 when the app has no such color. */
    public static int getColor(String name)
    {
        int id = resId(name, "color");
        return id == 0 ? 0 : context.getResources().getColor(id);
    }

    /** null when the app has no such string. */
    public static String getString(String name)
    {
        int id = resId(name, "string");
        return id == 0 ? null : context.getString(id);
    }

    /** null when the app has no such drawable. */
    public static Drawable getDrawable(String name)
    {
        int id = resId(name, "drawable");
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    public static int dip2px(float dip)
    {
        float density = context == null ? 1f : context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static TuSdkSize getScreenSize()
    {
        if (context == null) return TuSdkSize.create(0, 0);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return TuSdkSize.create(dm.widthPixels, dm.heightPixels);
    }

    public static SharedCache sharedPreferences()
    {
        if (sharedCache == null) sharedCache = new SharedCache(context.getSharedPreferences("tusdk_shared_cache", Context.MODE_PRIVATE));
        return sharedCache;
    }

    /** Key/value cache in the app's SharedPreferences; objects are stored serialized. */
    public static class SharedCache
    {
        private final SharedPreferences preferences;

        SharedCache(SharedPreferences preferences) { this.preferences = preferences; }

        public void saveSharedCache(String key, String value)
        {
            preferences.edit().putString(key, value).apply();
        }

        public String loadSharedCache(String key)
        {
            return preferences.getString(key, null);
        }

        public void saveSharedCacheObject(String key, Object value)
        {
            if (value == null) { saveSharedCache(key, null); return; }
            if (value instanceof List) value = new ArrayList<Object>((List<?>) value);
            try
            {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(value);
                out.close();
                saveSharedCache(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            }
            catch (Exception e)
            {
                TLog.w("saveSharedCacheObject(%s) failed: %s", key, e);
            }
        }

        public Object loadSharedCacheObject(String key)
        {
            String data = loadSharedCache(key);
            if (data == null) return null;
            try
            {
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)));
                Object value = in.readObject();
                in.close();
                return value;
            }
            catch (Exception e)
            {
                TLog.w("loadSharedCacheObject(%s) failed: %s", key, e);
                return null;
            }
        }
    }
}
