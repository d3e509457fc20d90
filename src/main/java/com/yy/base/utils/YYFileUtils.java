package com.yy.base.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's own file places and common file jobs. Files live under the root directory (the app's
 * external files directory, or its internal one when there is none): "saved" for kept pictures,
 * "config/NAME" for downloaded configs, "image" for normalized photos; temporary files go to the
 * cache directory's "temp".
 */
public final class YYFileUtils {
    private static final String TAG = "YYFileUtils";
    private static final String TEMP_DIR = "temp";

    private YYFileUtils() {
    }

    private static Context app() {
        return RuntimeContext.sApplicationContext;
    }

    private static File ensureDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The app's root directory path. */
    public static String getRootDir() {
        Context context = app();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return ensureDir(dir).getPath();
    }

    /** Where saved pictures go. */
    public static String getSavedFileDir() {
        return ensureDir(new File(getRootDir(), "saved")).getPath();
    }

    /** The directory of a kind of config, created when missing. */
    public static File getConfigDir(String name) {
        return ensureDir(new File(new File(getRootDir(), "config"), name));
    }

    /** A file named name in the temporary directory (which is created; the file is not). */
    public static File getTempFile(Context context, String name) {
        Context c = context != null ? context : app();
        return new File(ensureDir(new File(c.getCacheDir(), TEMP_DIR)), name);
    }

    /** Whether the path is inside the temporary directory. */
    public static boolean isTempFile(Context context, String path) {
        if (path == null) {
            return false;
        }
        Context c = context != null ? context : app();
        return path.startsWith(new File(c.getCacheDir(), TEMP_DIR).getPath());
    }

    /** Where the normalized copy of a picture goes: the "image" directory, same file name. */
    public static String getYYImageFileLocalPath(String path) {
        File dir = ensureDir(new File(getRootDir(), "image"));
        return new File(dir, getFileName(path)).getPath();
    }

    public static boolean isFileExisted(String path) {
        return path != null && new File(path).exists();
    }

    /** The last path part. */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int i = path.lastIndexOf(File.separatorChar);
        return i >= 0 ? path.substring(i + 1) : path;
    }

    /** The extension with its dot (".jpg"), or "" when there is none. */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        int i = name.lastIndexOf('.');
        return i >= 0 ? name.substring(i) : "";
    }

    /** The directory part of a file path, without the trailing separator. */
    public static String getDirOfFilePath(String path) {
        if (path == null) {
            return "";
        }
        int i = path.lastIndexOf(File.separatorChar);
        return i > 0 ? path.substring(0, i) : "";
    }

    public static boolean removeFile(String path) {
        if (path == null) {
            return false;
        }
        File f = new File(path);
        return !f.exists() || f.delete();
    }

    /** Deletes everything inside the directory (not the directory itself). */
    public static void removeDirFiles(String dir) {
        removeDirFiles(dir, null);
    }

    /** Deletes everything inside the directory except the file at keepPath. */
    public static void removeDirFiles(String dir, String keepPath) {
        if (dir == null) {
            return;
        }
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (keepPath != null && f.getPath().equals(keepPath)) {
                continue;
            }
            deleteRecursively(f);
        }
    }

    private static void deleteRecursively(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteRecursively(c);
            }
        }
        f.delete();
    }

    /** Copies a file; false when it fails. */
    public static boolean copyFile(String src, String dest) {
        if (src == null || dest == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(src)) {
            return copy(in, new File(dest));
        } catch (IOException e) {
            MLog.error(TAG, "copyFile %s failed: %s", src, e);
            return false;
        }
    }

    /** Copies the content behind a uri into the file. */
    public static boolean copyFile(Context context, Uri uri, File dest) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return false;
            }
            return copy(in, dest);
        }
    }

    private static boolean copy(InputStream in, File dest) throws IOException {
        File parent = dest.getParentFile();
        if (parent != null) {
            ensureDir(parent);
        }
        try (OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return true;
    }

    /** The file path behind a content or file uri, or null. */
    public static String getImageFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            MLog.error(TAG, "getImageFilePathFromUri failed: %s", e);
        }
        return null;
    }

    /** Writes the bitmap in the format; false when it fails. */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            ensureDir(file.getParentFile());
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            MLog.error(TAG, "saveBitmap %s failed: %s", path, e);
            return false;
        }
    }

    public static boolean saveBitmapToJPG(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path, Bitmap.CompressFormat.JPEG, 100);
    }

    /** Writes the bytes to dir/name; false when it fails. */
    public static boolean saveToFile(byte[] data, String dir, String name) {
        if (data == null || dir == null || name == null) {
            return false;
        }
        File file = new File(ensureDir(new File(dir)), name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            MLog.error(TAG, "saveToFile %s failed: %s", file, e);
            return false;
        }
    }
}
