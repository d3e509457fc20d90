/*
 * Reads and writes the system auto-rotate setting, which is stored as 1 for on and 0 for off.
 */
package com.duowan.settings;

import android.content.Context;
import android.provider.Settings;

public class AutoRotationSettings {
    public static boolean isAutoRotationEnabled(Context context) {
        try {
            // getInt without a default throws when the setting is absent; that and any other error
            // read as disabled.
            int mode = Settings.System.getInt(context.getContentResolver(), "accelerometer_rotation");
            return mode == 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean setAutoRotationEnabled(Context context, boolean enabled) {
        return Settings.System.putInt(context.getContentResolver(), "accelerometer_rotation", enabled ? 1 : 0);
    }
}
