package com.yy.base.env;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Process-wide facts about the running app, set at start (MyApplication.onCreate fills them
 * through init): the application and its context (under the several names callers read), the
 * process, whether the build is debuggable, and the phone's class (1 low, 2 middle, 3 high).
 */
public class EnvConfig {
    public static Application sApplication;
    public static Context appContext;
    public static Context context;
    public static Context sAppContext;

    public static String sPackageName;
    public static String sProcessName;
    public static boolean sIsMainProcess;

    public static boolean sIsDebuggable;
    public static boolean debuggable;
    public static boolean isDebug;
    /** Whether the app talks to the test servers. */
    public static boolean isTestEnv;

    public static int sPhoneType = RuntimeContext.PHONE_LOW;
    public static boolean sIsSuperLowPhone;

    public static int getPhoneType() {
        return sPhoneType;
    }

    /**
     * Sets the application, its context under every name, and the debuggable flags from the
     * application's manifest.
     */
    public static void init(Application application) {
        sApplication = application;
        Context ctx = application.getApplicationContext() != null
                ? application.getApplicationContext() : application;
        appContext = ctx;
        context = ctx;
        sAppContext = ctx;
        ApplicationInfo info = application.getApplicationInfo();
        boolean debug = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        sIsDebuggable = debug;
        debuggable = debug;
        isDebug = debug;
    }
}
