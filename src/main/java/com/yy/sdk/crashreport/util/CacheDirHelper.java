/*
 * Chooses a directory for cached files, preferring external storage when it is mounted and
 * otherwise falling back to the app's internal cache dir. On API levels above P it uses the app's
 * external cache dir. On older levels, a granted WRITE_EXTERNAL_STORAGE permission selects a
 * folder named after the package at the external storage root. getInstance returns one eagerly
 * created instance that holds no state.
 */
package com.yy.sdk.crashreport.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class CacheDirHelper {

    private static final String WRITE_STORAGE_PERMISSION =
            "android.permission.WRITE_EXTERNAL_STORAGE";

    private static CacheDirHelper INSTANCE = new CacheDirHelper();

    private CacheDirHelper() {
    }

    public static CacheDirHelper getInstance() {
        return INSTANCE;
    }

    public File getCacheDir(Context context) {
        if (context == null) {
            return null;
        }

        // Above P the permission check is skipped and the shared storage root is never used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    ? getExternalCacheDirOrDefault(context)
                    : context.getCacheDir();
        }

        // Mounted with permission gives the package folder at the root, mounted without permission
        // gives the external cache dir, and unmounted storage gives the internal cache.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && hasStoragePermission(context)
                ? new File(Environment.getExternalStorageDirectory(), context.getPackageName())
                : Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? getExternalCacheDirOrDefault(context)
                : context.getCacheDir();
    }

    private File getExternalCacheDirOrDefault(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable; in that case
        // control falls through to building the Android/data/<package>/cache path by hand.
        if (context.getExternalCacheDir() != null && context.getExternalCacheDir().exists()) {
            return context.getExternalCacheDir();
        }
        File cacheDir =
                new File(
                        new File(new File(Environment.getExternalStorageDirectory(), "Android"),
                                "data"), context.getPackageName());
        cacheDir = new File(cacheDir, "cache");
        if (!cacheDir.exists()) {
            // Returns null if the directory cannot be created, so callers of getCacheDir must
            // handle null even when they pass a non-null context.
            if (!cacheDir.mkdirs()) {
                return null;
            }
        }
        return cacheDir;
    }

    private boolean hasStoragePermission(Context context) {
        return context.checkCallingOrSelfPermission(WRITE_STORAGE_PERMISSION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
