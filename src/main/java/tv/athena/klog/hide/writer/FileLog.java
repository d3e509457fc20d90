/*
 * JNI bindings to a native file logger. They set sync or async mode, level and console echo, and
 * open a directory with size and retention limits. Records are then written, flushed and closed.
 * Each call needs the backing native library loaded, or it throws UnsatisfiedLinkError.
 */
package tv.athena.klog.hide.writer;

public class FileLog {

    public static final int MODE_SYNC  = 0;
    public static final int MODE_ASYNC = 1;

    public static native void mode(int mode);

    public static native void level(int level);

    public static native void useConsoleLog(boolean use);

    public static native void fileMaxSize(int maxSize);

    public static native void open(String dirPath, String filePrefix, String fileSuffix, int fileMaxSize, int keepDays, String extralog);

    public static native void close();

    public static native void flush(boolean sync);

    public  static native void logWrite(int level, String tag, String file, String func, int line, int pid,
                                      long tid, long mainTid, String message);
}
