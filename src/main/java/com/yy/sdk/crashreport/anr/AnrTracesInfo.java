/*
 * Connects a native ANR trace hook to Java. init loads the nativeanr library, registers the trace
 * directory with native code on Android N and later, and stores the package name. The native side
 * calls javaTraceCallback, which gathers its files and text into one traces.txt and records that
 * path for ANRInfo. The callback also sets the renamed flag that ANRDetector's fallback check
 * polls.
 */
package com.yy.sdk.crashreport.anr;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class AnrTracesInfo {
  private static final String TAG            = "CrashReport";
  private static       String tracesPath     = null;
  private static       boolean tracesRenamed = false;
  private static       String packageName    = null;

  /**
   * The status from initNativeHandler is discarded, so a failed hook shows only in the log;
   * packageName is set either way.
   */
  public static void init(Context context, String traceFileDir) {
    AnrTracesInfo.initNativeHandler(context, traceFileDir, true, true, true);
    AnrTracesInfo.packageName = context.getPackageName();
  }

  /**
   * Returns 0 only when the SDK level is at least N, the library loads and nativeInit returns 0.
   * Every other case logs and returns -1.
   */
  private static int initNativeHandler(
      Context context,
      String traceFileDir,
      boolean catchJavaException,
      boolean catchNativeException,
      boolean catchSignal) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      Log.i(TAG, "Android N less app can get traces");
      return -1;
    }

    try {
      System.loadLibrary("nativeanr");
    } catch (Throwable e) {
      Log.e(TAG, "NativeHandler System.loadLibrary failed", e);
      return -1;
    }

    int ret = -1;
    try {
      ret = nativeInit(
          Build.VERSION.SDK_INT,
          traceFileDir, catchJavaException, catchNativeException, catchSignal);
    } catch (Throwable e) {
      Log.e(TAG, "nativeInit init failed", e);
      return -1;
    }

    if (ret != 0) {
      Log.e(TAG, "nativeInit init failed");
      return -1;
    }
    return 0;
  }

  // Called from native code
  private static void javaTraceCallback(String filename, String content) {
    // For a file dir/a.txt the target is dir/traces.txt. If that target is absent, the file is
    // renamed to it and it becomes tracesPath. If it already exists, the new file is deleted
    // unread and only the content text is appended. If the rename fails, content is dropped and
    // tracesPath keeps its earlier value or falls back to the file name.
    if (TextUtils.isEmpty(filename)) {
      return;
    }

    FileWriter fileWriter = null;
    try {
      File file = new File(filename);
      final String anrTracesPath = file.getParent() + File.separator + "traces.txt";
      File anrTraces = new File(anrTracesPath);
      if (!anrTraces.exists()) {
        String path = anrTraces.getAbsolutePath();
        // Set before the rename is tried, so ANRDetector's fallback sees it even when renaming
        // fails.
        tracesRenamed = true;
        // rename
        if (file.renameTo(anrTraces)) {
          tracesPath = path;
        } else {
          if (tracesPath == null) {
            tracesPath = filename;
          }
          return;
        }
      } else {
        tracesPath = anrTraces.getAbsolutePath();
        file.delete();
      }

      if (content != null) {
        fileWriter = new FileWriter(anrTraces, true);
        fileWriter.write(content);
      }
    } catch (Exception e) {
      Log.i(TAG, "NullPointerException!", e);
    } finally {
      if (null != fileWriter) {
        try {
          fileWriter.close();
        } catch (Exception exception) {
          Log.i(TAG, "javaTraceCallback: ", exception);
        }
      }
    }

    // Leaves a non-null path after any call with a non-empty name, even when an exception cut the
    // steps above short.
    if (tracesPath == null) {
      tracesPath = filename;
    }
  }

  /**
   * Appends the source file to newPath with FileChannel.transferFrom at the target's current size,
   * then forces both channels to disk. Once the source exists, finally deletes it whether or not
   * the copy worked. Returns false for a null source, an empty target, a missing source or an I/O
   * error.
   */
  private static boolean appendFile(String srcPath, String newPath) {
    if (srcPath == null || TextUtils.isEmpty(newPath)) {
      return false;
    }

    File srcFile = new File(srcPath);
    if (!srcFile.exists()) {
      return false;
    }
    File newFile = new File(newPath);

    FileChannel outChannel = null;
    FileChannel inChannel = null;
    try {
      outChannel = new FileOutputStream(newFile, true).getChannel();
      inChannel = new FileInputStream(srcFile).getChannel();
      outChannel.transferFrom(inChannel, outChannel.size(), inChannel.size());
      inChannel.force(true);
      outChannel.force(true);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      return false;
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    } finally {
      if (inChannel != null) {
        try {
          inChannel.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      if (outChannel != null) {
        try {
          outChannel.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      srcFile.delete();
    }
    return true;
  }

  public static String getTracesPath() {
    return tracesPath;
  }

  public static boolean isTracesRenamed() {
    return tracesRenamed;
  }

  public static String getPackageName() {
    return packageName;
  }

  /**
   * Implemented in the nativeanr library; initNativeHandler treats any non-zero result as failure.
   */
  private static native int nativeInit(int sdkVersion,
      String traceFileDir,
      boolean catchJavaException,
      boolean catchNativeException,
      boolean catchSignal);
}
