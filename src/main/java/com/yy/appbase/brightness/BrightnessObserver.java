package com.yy.appbase.brightness;

import android.app.Activity;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.yy.base.logger.MLog;
import com.yy.lite.bizapiwrapper.yylite.BaseApplication;

/**
 * Watches the system brightness settings (mode, level and auto adjustment). When the user changes
 * one of them, the current window drops any brightness a live room set on it and follows the
 * system again.
 */
public class BrightnessObserver extends ContentObserver {
    private static final String TAG = "BrightnessObserver";

    public static final Uri BRIGHTNESS_MODE_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    public static final Uri BRIGHTNESS_URI = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    public static final Uri BRIGHTNESS_ADJ_URI = Settings.System.getUriFor("screen_auto_brightness_adj");

    public BrightnessObserver() {
        super(new Handler(Looper.getMainLooper()));
    }

    @Override
    public void onChange(boolean selfChange) {
        Activity activity = BaseApplication.Companion.getCurActivity();
        MLog.info(TAG, "system brightness changed, selfChange: " + selfChange);
        if (activity != null) {
            BrightnessUtil.resetBrightness(activity);
        }
    }
}
