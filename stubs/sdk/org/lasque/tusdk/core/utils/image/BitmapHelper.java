// Stand-in for TuSDK (org.lasque.tusdk, which can't be had here): reads and writes image files.
package org.lasque.tusdk.core.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.lasque.tusdk.core.utils.TLog;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapHelper
{
    /** null when the file is missing or not an image; the flag (use sample size) is ignored. */
    public static Bitmap getBitmap(File file, boolean useSampleSize)
    {
        if (file == null || !file.exists()) return null;
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** Writes the bitmap as JPEG; false on failure. */
    public static boolean saveBitmap(File file, Bitmap bitmap, int quality)
    {
        if (file == null || bitmap == null) return false;
        FileOutputStream out = null;
        try
        {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return true;
        }
        catch (Exception e)
        {
            TLog.w("saveBitmap(%s) failed: %s", file, e);
            return false;
        }
        finally
        {
            try { if (out != null) out.close(); } catch (Exception ignored) { }
        }
    }
}
