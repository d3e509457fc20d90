package com.yy.base.utils;

import android.os.Environment;

import com.yy.base.env.RuntimeContext;

import java.io.File;

/**
 * Where user-visible files go.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    /**
     * The directory saved photos go to (created): the app's external pictures directory, or
     * "saved" under its files directory when there is no external storage.
     */
    public static String getPhotoSaveDir() {
        File dir = RuntimeContext.sApplicationContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(RuntimeContext.sApplicationContext.getFilesDir(), "saved");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }
}
