/*
 * Collects text snapshots from the /proc filesystem for crash reports: system memory info, this
 * process's memory status, its memory mappings and the names of its threads. Before Lollipop the
 * memory readers run cat in a child process and read its output line by line; from Lollipop on
 * they read the file directly. Each method catches its own exceptions and returns whatever text it
 * gathered so far. A failure therefore yields a partial or empty string rather than an error.
 */
package com.yy.sdk.crashreport.util;

import android.os.Build;

import com.yy.sdk.crashreport.CrashLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class CrashReportUtil {

    private static final String TAG = "CrashReportUtil";

    public static String getMemInfo() {
        StringBuilder sb = new StringBuilder();
        // Below API 21 the file is read through a cat child process, and each line is
        // re-terminated with \n because readLine strips line endings.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                Process process = Runtime.getRuntime().exec("cat /proc/meminfo");
                InputStreamReader isr = new InputStreamReader(process.getInputStream());
                BufferedReader reader = new BufferedReader(isr, 1024);
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                reader.close();
            } catch (Exception e) {
                CrashLogger.log(TAG, e.getMessage());
            }
        } else {
            try {
                // try-with-resources closes the reader, and with it the file stream, even when a
                // read fails.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/meminfo")))) {
                    int ch;
                    // Reads char by char until read returns -1 at end of stream or a NUL character
                    // is met, so the original line breaks are kept as they are.
                    while ((ch = reader.read()) > 0) {
                        sb.append((char) ch);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

    public static String getProcessStatm() {
        StringBuilder sb = new StringBuilder();
        // Uses the same two paths as getMemInfo, but reads /proc/self/statm, the memory status of
        // this process only.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                Process process = Runtime.getRuntime().exec("cat /proc/self/statm");
                InputStreamReader isr = new InputStreamReader(process.getInputStream());
                BufferedReader reader = new BufferedReader(isr, 1024);
                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                reader.close();
            } catch (Exception e) {
                CrashLogger.log(TAG, e.getMessage());
            }
        } else {
            try {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/self/statm")))) {
                    int ch;
                    while ((ch = reader.read()) > 0) {
                        sb.append((char) ch);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

    public static String getShellOutput() {
        StringBuilder sb = new StringBuilder();
        try {
            Process process = Runtime.getRuntime().exec("");
            InputStreamReader isr = new InputStreamReader(process.getInputStream());
            BufferedReader reader = new BufferedReader(isr, 1024);
            String line = "";
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            reader.close();
        } catch (Exception e) {
            CrashLogger.log(TAG, e.getMessage());
        }
        return sb.toString();
    }

    public static String getSelfMaps() {
        StringBuilder sb = new StringBuilder();
        try {
            File f = new File("/proc/self/maps");
            // If the file is absent, nothing is read and an empty string is returned.
            if (f.isFile() && f.exists()) {
                InputStreamReader in = new InputStreamReader(new FileInputStream(f));
                BufferedReader reader = new BufferedReader(in);

                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                in.close();
                reader.close();
            }
            f.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * Lists each task directory under /proc/self/task, one per thread. For each it appends the
     * thread id, "---" and the content of its comm file, which is the thread name followed by a
     * newline, giving lines such as 1234---main.
     */
    public static String getThreadNames() {
        StringBuilder sb = new StringBuilder();
        try {
            File f = new File("/proc/self/task");
            File[] files = f.listFiles();
            // If the listing fails, listFiles returns null and the loop throws; the catch below
            // logs it and the method returns an empty string.
            for (File item : files) {
                if (item.isDirectory()) {
                    String fileString = item.getAbsolutePath() + File.separator + "comm";
                    File file = new File(fileString);
                    if (file.isFile() && file.exists()) {
                        InputStreamReader in = new InputStreamReader(new FileInputStream(file));
                        BufferedReader reader = new BufferedReader(in);
                        sb.append(item.getName());
                        sb.append("---");
                        int ch;
                        // Like the memory readers, this stops at end of stream or at a NUL
                        // character.
                        while ((ch = reader.read()) > 0) {
                            sb.append((char) ch);
                        }
                        in.close();
                        reader.close();
                    }
                    file.delete();
                }
            }
        } catch (Exception e) {
            // An exception partway through keeps the threads already appended in the returned
            // string.
            CrashLogger.log(TAG, e.getMessage());
        }
        return sb.toString();
    }
}
