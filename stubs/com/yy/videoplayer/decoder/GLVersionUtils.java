// Stand-in for the video renderer SDK's GL check (com.yy.videoplayer.decoder.GLVersionUtils): whether the device
// reports OpenGL ES 2.0 (ActivityManager's reqGlEsVersion), read once through the renderer's application context.
package com.yy.videoplayer.decoder;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

public final class GLVersionUtils {
    private GLVersionUtils() {}

    public static boolean isGLES20Supported() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app == null) return false;
            ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
            ConfigurationInfo info = am == null ? null : am.getDeviceConfigurationInfo();
            return info != null && info.reqGlEsVersion >= 0x20000;
        } catch (Exception e) {
            return false;
        }
    }
}
