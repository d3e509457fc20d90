// Stand-in for the push SDK's runtime helper (com.yy.pushsvc.util.AppRuntimeUtil).
package com.yy.pushsvc.util;

import android.app.Application;
import android.content.Context;

public class AppRuntimeUtil {

    /** Whether this process is the app's main one (its name is the package name). */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        String processName = Application.getProcessName();
        return processName == null || processName.equals(context.getPackageName());
    }
}
