/*
 * Reads the system screen brightness as a 0–1 value, and sets or clears a brightness override on
 * one window. getScreenBrightness checks the system brightness mode and then takes the automatic
 * or the manual reading. Each reader logs a failed settings read and falls back to a default. Only
 * the window attributes are written; system settings are only read.
 */
package com.yy.appbase.brightness;

import android.app.Activity;
import android.content.ContentResolver;
import android.view.WindowManager;

import com.yy.base.logger.MLog;

/**
 * Screen Brightness Util
 */
public class BrightnessUtil {
    private static final String TAG = "BrightnessUtil";

    /**
     * 设置当前窗口的亮度
     * 建议取值0~1,系统亮度的可选范围为 0~255
     */
    public static void setBrightness(Activity activity, float brightness) {
        // Values of 0 or below become -1, which WindowManager treats as no override, so the window
        // follows the system level; resetBrightness relies on this. Values above 1 pass through
        // unchanged.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // 0~1 为允许的可调节亮度,-1表示取Androiddefault的ScreenBrightness模式(无论是自动还是手动)
        params.screenBrightness = brightness <= 0f ? -1f : brightness;// 使用默认屏幕亮度
        activity.getWindow().setAttributes(params);
    }

    /**
     * 重置当前窗口的亮度
     */
    public static void resetBrightness(Activity activity) {
        setBrightness(activity, -1f);
    }

    /**
     * 获取当前窗口的亮度
     * 返回的是两个模式下的归一化后的有效亮度，[0-1]
     * (可用于设置当前窗口的亮度)
     */
    public static float getScreenBrightness(Activity activity) {
        return isAutoBrightness(activity) ? getAutoScreenBrightness(activity) : getManualScreenBrightness(activity);
    }

    /**
     * 手动模式下获取系统的亮度
     */
    public static float getManualScreenBrightness(Activity activity) {
        float value = 0f;
        ContentResolver cr = activity.getContentResolver();
        try {
            // [0-255]
            int progress = android.provider.Settings.System.getInt(cr,
                    android.provider.Settings.System.SCREEN_BRIGHTNESS);
            // Scales the 0–255 setting to 0–1, so 128 gives about 0.502. If the read fails, value
            // stays 0.
            value = progress / 255.0f;
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
        return value;
    }

    /**
     * 自动模式下获取系统的亮度
     * 系统值范围:-1.0~0.0~1.0
     *
     * @param activity
     * @return [0~1]
     */
    public static float getAutoScreenBrightness(Activity activity) {
        float value = 0f;
        ContentResolver cr = activity.getContentResolver();
        try {
            value = android.provider.Settings.System.getFloat(cr,
                    "screen_auto_brightness_adj");
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
        // Maps -1..1 to 0..1: -1 gives 0, 0 gives 0.5 and 1 gives 1. If the read failed, value is
        // 0, so the result is 0.5.
        return (value + 1) / 2;
    }

    /**
     * 是否开启了系统亮度的自动调节模式
     */
    public static boolean isAutoBrightness(Activity activity) {
        boolean flag = false;
        try {
            int mode = android.provider.Settings.System.getInt(activity
                    .getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE);
            // Mode 1 is Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC. A failed read leaves
            // false, so getScreenBrightness uses the manual reading.
            flag = (mode == 1);
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
        return flag;
    }

}
