/*
 * Static helpers that read and write the screen-off timeout, brightness mode and brightness in
 * system settings, and check whether the screen is on. The getters return 0 or false when a
 * setting is missing or cannot be read.
 */
package com.duowan.settings;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

public class ScreenSettings {

    /**
     * The timeout is stored in milliseconds.
     */
    public static int getScreenOffTimeout(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), "screen_off_timeout");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static boolean setScreenOffTimeout(Context context, int timeout) {
        return Settings.System.putInt(context.getContentResolver(), "screen_off_timeout", timeout);
    }

    /**
     * Brightness mode 1 means automatic and 0 means manual.
     */
    public static boolean isAutoBrightnessEnabled(Context context) {
        int mode;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                mode = Settings.System.getInt(context.getContentResolver(), "screen_brightness_mode");
                return mode == 1;
            }
            mode = Settings.System.getInt(context.getContentResolver(), "screen_brightness_mode");
            return mode == 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean setAutoBrightnessEnabled(Context context, boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            return Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode", enabled ? 1 : 0);
        }
        return Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode", enabled ? 1 : 0);
    }

    public static int getScreenBrightness(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), "screen_brightness");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static boolean setScreenBrightness(Context context, Window window, int brightness) {
        // Values outside 0..255 are rejected before anything is written, and a failed putInt also
        // returns false without touching the window.
        if (brightness < 0 || brightness > 255 || !Settings.System.putInt(context.getContentResolver(), "screen_brightness", brightness)) {
            return false;
        }
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Scales to the window's 0..1 range: 128 gives 128/255, about 0.502, and 255 gives
            // 1.0.
            params.screenBrightness = Float.valueOf(((float) brightness) / 255.0f);
            window.setAttributes(params);
        }
        return true;
    }

    public static boolean isScreenOn(Context context) {
        // "power" is the value of Context.POWER_SERVICE.
        return ((PowerManager) context.getSystemService("power")).isScreenOn();
    }
}
