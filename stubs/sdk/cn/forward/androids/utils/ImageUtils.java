/*
 * Stand-in for the Androids library's cn.forward.androids.utils.ImageUtils (not served here):
 * addImage makes a saved picture known to the gallery, as the library does.
 */
package cn.forward.androids.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageUtils {

    public static Uri addImage(ContentResolver resolver, String path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
