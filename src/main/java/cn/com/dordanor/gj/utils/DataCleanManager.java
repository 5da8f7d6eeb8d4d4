/*
 * Sums and deletes the files under the internal and external cache directories. getTotalCacheSize
 * walks both trees with getFolderSize and formats the byte count; clearAllCache empties both with
 * deleteDir.
 */
package cn.com.dordanor.gj.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Measures and clears the app's cache directories.
 */
public class DataCleanManager {

    /**
     * @return the size of the internal and external cache, e.g. "0K", "12.5KB", "3.2MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable; getFolderSize
        // counts that as 0.
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) deleteDir(child);
            // A directory is emptied before its own delete, since a non-empty one cannot be
            // deleted; failed deletes are ignored, and the two cache roots stay.
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += getFolderSize(child);
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Under 1024 bytes reads "0K"; 12800 bytes is 12.5 KB, below 1 MB, so "12.50KB".
        if (kiloByte < 1) return "0K";
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) return round(kiloByte) + "KB";
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) return round(megaByte) + "MB";
        return round(gigaByte) + "GB";
    }

    private static String round(double value) {
        // Two places, half up, with trailing zeros kept: 3.2 becomes "3.20".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
