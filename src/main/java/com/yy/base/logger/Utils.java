/*
 * Helpers for the logger package: safe message formatting, null-tolerant string comparison, naming
 * the current thread, and creating a missing file together with its parent directories.
 */
package com.yy.base.logger;

import android.os.Looper;

import java.io.File;
import java.io.IOException;

public class Utils {

    private static Thread sMainThread;

    /**
     * Formats only when at least one argument is given, so a template holding "%" with no
     * arguments is returned unchanged; any exception from String.format also yields the raw
     * template.
     */
    public static String createMessage(String template, Object... args){
        try{
            if (args != null && args.length != 0){
                return String.format(template, args);
            }
        }catch (Exception e){
            // 格式化失败时返回原始模板
        }
        return template;
    }


    public static Boolean isEmpty(String value){
        return value == null || value.equals("");
    }


    public static boolean equal(String source, String target){
        return equal(source, target, false);
    }

    public static boolean equal(String source, String target, boolean ignoreCase){
        // Two nulls count as equal; exactly one null counts as unequal.
        if (source == null || target == null){
            return source == null && target == null;
        }

        if (ignoreCase){
            return source.equalsIgnoreCase(target);
        } else {
            return source.equals(target);
        }
    }

    public static String getCurrentThreadName()
    {
        // The main thread is looked up once from the main Looper and cached for later calls.
        if (sMainThread == null)
        {
            Looper l = Looper.getMainLooper();
            if (l != null)
            {
                sMainThread = l.getThread();
            }
        }

        Thread curThread = Thread.currentThread();
        if (sMainThread == curThread)
        {
            return "main";
        }

        // A thread with no name is identified by its numeric id instead.
        if (curThread.getName() == null || curThread.getName().length() == 0)
        {
            return String.valueOf(curThread.getId());
        }

        return curThread.getName();
    }

    /**
     * Returns true only when the file was absent and createNewFile threw no IOException; a null
     * file or an existing file gives false.
     */
    public static boolean ensureFileExist(File file){
        if (file == null){
            return false;
        }
        if (!file.exists()){
            File dir = new File(file.getParent());
            dir.mkdirs();
            try {
                file.createNewFile();
                return true;
            } catch (IOException e) {
                return false;
            }
        } else {
            return false;
        }
    }
}
