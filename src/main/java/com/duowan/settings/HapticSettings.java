/*
 * Reads and writes the system haptic feedback setting as 1 or 0.
 */
package com.duowan.settings;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

public class HapticSettings {
    public static boolean isHapticFeedbackEnabled(Context context) {
        // A missing setting defaults to 0 and reads as disabled; any non-zero value counts as
        // enabled.
        return Settings.System.getInt(context.getContentResolver(), "haptic_feedback_enabled", 0) != 0;
    }

    public static boolean setHapticFeedbackEnabled(Context context, boolean enabled) {
        ContentResolver r = context.getContentResolver();
        if (enabled) {
            return Settings.System.putInt(r, "haptic_feedback_enabled", 1);
        }
        return Settings.System.putInt(r, "haptic_feedback_enabled", 0);
    }
}
