/*
 * Reports whether the app may post notifications, as one of three int codes. Any exception from
 * the compat query maps to MODE_NO_PERMISSION, and the stack trace is logged only in debuggable
 * builds.
 */
package com.yy.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;

public class NotificationsUtils {
    private static final String TAG = "NotificationsUtils";

    public static final int MODE_FORBID = 0;// NO permission
    public static final int MODE_ALLOWED = 1;// has permission
    public static final int MODE_NO_PERMISSION = 2; // exception, no permission

    @SuppressLint("NewApi")
    public static int getNotificationStatus(Context context) {
        try {
            // NotificationManagerCompat answers on every API level, so the result is simply
            // enabled versus disabled unless the call throws.
            boolean isOpened = NotificationManagerCompat.from(
                    context).areNotificationsEnabled();
            if (isOpened) {
                MLog.info(TAG, "notification allowed");
                return MODE_ALLOWED;
            } else {
                MLog.info(TAG, "notification forbidden");
                return MODE_FORBID;
            }
        } catch (Exception e) {
            if (RuntimeContext.sIsDebuggable) {
                MLog.error(TAG, e);
            }
            MLog.info(TAG, "notification no permission");
            return MODE_NO_PERMISSION;
        }
    }
}
