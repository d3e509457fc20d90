/*
 * String constants for crash handling: a log tag, version and stack-trace key names, the
 * uncaught-exception file name built from its base name plus .txt, and a crash-file suffix.
 */
package com.yy.yylite.crash;

public class CrashHandlerConstants {

    public static final String TAG                    = "CrashHandler";
    public static final String KEY_VERSION_NAME       = "versionName";
    public static final String KEY_VERSION_CODE       = "versionCode";
    public static final String KEY_STACK_TRACE        = "STACK_TRACE";
    public static final String UNCAUGHT_EXCEPTION_NAME = "uncaught_exception";
    public static final String UNCAUGHT_EXCEPTION_FILE = UNCAUGHT_EXCEPTION_NAME + ".txt";

    //用于标记crash文件
    public static final String CRASH_FILE_SUFFIX      = ".cp";
}
