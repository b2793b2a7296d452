/*
 * Finds picture directories and moves bitmaps between the network and files. getPicFileDir gives
 * the app's private pictures folder, used for photo and crop output. returnBitmap downloads and
 * decodes an image, and saveBitmapToFile writes a bitmap as JPEG into DCIM.
 */
package com.dorlara.facecoin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具：图片目录，下载网络图片，保存到相册目录
 */
public class BitmapUtils {

    /**
     * 本应用存放照片的目录（拍照、裁剪）
     */
    public static String getPicFileDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is unavailable, so files/pictures
        // in internal storage is used instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        // The mkdirs result is ignored; a directory that already exists is fine.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 系统相册目录
     */
    public static String getDCIMDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * 下载网络图片（在子线程调用）
     */
    public static Bitmap returnBitmap(String url) {
        try {
            // Blocking network I/O, so this must not run on the main thread.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns null; decodeStream also returns null for data that is not an
            // image.
            return null;
        }
    }

    /**
     * 把图片存进相册目录，name 形如 "/xxx.jpg"
     */
    public static void saveBitmapToFile(Context context, Bitmap bitmap, String name) {
        if (bitmap == null) {
            return;
        }
        // name is appended directly to the directory path, so it must start with a separator.
        try (FileOutputStream out = new FileOutputStream(getDCIMDir() + name)) {
            // 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
