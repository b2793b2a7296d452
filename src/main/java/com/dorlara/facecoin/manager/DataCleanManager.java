/*
 * Measures and empties the app's internal cache directory, and the external cache directory as
 * well when external storage is mounted. Sizes come from a recursive walk that sums file lengths,
 * and getFormatSize turns that byte total into a short display string.
 */
package com.dorlara.facecoin.manager;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清除（内部和外部缓存目录）
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static void deleteDir(File dir) {
        // A null dir or a plain file makes listFiles give null, which ends the recursion; the top
        // cache directories are kept and only their contents are removed.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
                // Children are emptied first because File.delete fails on a non-empty directory.
                child.delete();
            }
        }
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles gives null for a plain file, so its length is counted here; an unreadable
        // directory also lands here and adds its own length.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * 格式化大小：B、KB、MB、GB
     */
    public static String getFormatSize(double size) {
        String[] units = {"KB", "MB", "GB"};
        // Example: 512 bytes gives 0.5 and returns 512B; 1536 bytes gives 1.50KB; 5*1024^3 bytes
        // loops twice to 5.00GB, and GB is the cap for larger sizes.
        double value = size / 1024;
        if (value < 1) {
            return (long) size + "B";
        }
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
