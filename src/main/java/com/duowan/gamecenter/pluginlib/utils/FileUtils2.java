/*
 * Static file helpers that copy a stream or a file to a destination, make sure a directory exists,
 * and read the calling app's package name from PackageManager; the methods share no state.
 */
package com.duowan.gamecenter.pluginlib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

/**
 * 简单的文件工具类
 */
public class FileUtils2 {
    /**
     * 复制Stream
     *
     * @param is
     * @param destFile
     * @throws IOException
     */
    public static void copyStream(InputStream is, File destFile)
            throws IOException {
        // Opening the FileOutputStream creates or truncates destFile; the input stream stays owned
        // by the caller and is not closed here.
        BufferedOutputStream os = new BufferedOutputStream(
                new FileOutputStream(destFile));
        try {
            byte[] buf = new byte[1024];
            int num;
            // Copies in 1024-byte chunks until read returns -1; a read may fill less than the
            // buffer, so only num bytes are written.
            while ((num = is.read(buf, 0, buf.length)) != -1) {
                os.write(buf, 0, num);
            }
        } finally {
            // Closing in finally flushes the buffer and releases the file even when a read or
            // write throws.
            os.close();
        }
    }


    /**
     * 判断目录是否存在,不存在则创建
     *
     * @param file
     */
    public static boolean ensureDir(File file) {
        if (!file.exists()) {
            file.mkdirs();
        }
        // The mkdirs result is not used; the answer comes from isDirectory, so a path that exists
        // as a regular file, or could not be created, gives false.
        return file.isDirectory();
    }

    /**
     * IOExceptions are only printed, never thrown, so callers get no signal that the copy failed.
     */
    public static void copyFile(File srcFile, File destFile) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        FileChannel fc_s = null;
        FileChannel fc_d = null;
        try {
            inputStream = new FileInputStream(srcFile);
            fc_s = inputStream.getChannel();
            outputStream = new FileOutputStream(destFile);
            fc_d = outputStream.getChannel();
            fc_s.transferTo(0, fc_s.size(), fc_d);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fc_s != null) {
                try {
                    fc_s.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fc_d != null) {
                try {
                    fc_d.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取包名
     *
     * @param context
     * @return
     */
    public synchronized static String getPackageName(Context context) {
        // Looks up the PackageInfo for the context's own package name; any exception is printed
        // and null is returned.
        String packageName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }
}
