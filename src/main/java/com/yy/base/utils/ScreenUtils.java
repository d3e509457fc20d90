/*
 * Screen helpers. The static methods read display metrics from a given Context, or configuration
 * from the application context, and request activity orientations. A lazily created singleton
 * caches the density and screen size once in init. Its dp/px conversions and percentages then use
 * those cached values without rereading the display.
 */
package com.yy.base.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;

import java.lang.reflect.Method;

public final class ScreenUtils {
    public static final int DENSITY_DEFAULT = 160;
    public static final int Rotate_LandScape = 0;
    public static final int Rotate_Portrait = 3;
    public static final int Rotate_ReverseLandScape = 2;
    public static final int Rotate_ReversePortrait = 1;
    public static final int SCREEN_SIZE_Y_LARGE = 640;
    private static final int SYSTEM_UI_FLAG_HIDE_NAVIGATION = 2;
    private static final String TAG = "ScreenUtils";
    private static ScreenUtils mInstance = null;
    private DisplayMetrics mDM;
    private float mDensity = 0.0f;
    private int mWidthPixels = 0;
    private int mHeightPixels = 0;

    private ScreenUtils() {
    }

    /**
     * Maps the Rotate_ constants to Android requested-orientation values. 0 means landscape, 1
     * means reverse portrait (9), 2 means reverse landscape (8) and 3 means portrait (1).
     * Unlocking requests -1, which is unspecified. An unknown rotate while locking changes
     * nothing, and the method returns true in every case.
     */
    public static boolean lockScreen(Activity activity, int rotate, boolean isLock) {
        MLog.info(TAG, "lock screen, rotation: %d, is lock: %b", Integer.valueOf(rotate), Boolean.valueOf(isLock));
        if (isLock) {
            switch (rotate) {
                case 0:
                    activity.setRequestedOrientation(0);
                    break;
                case 1:
                    activity.setRequestedOrientation(9);
                    break;
                case 2:
                    activity.setRequestedOrientation(8);
                    break;
                case 3:
                    activity.setRequestedOrientation(1);
                    break;
                default:
                    break;
            }
        } else {
            activity.setRequestedOrientation(-1);
        }
        return true;
    }

    /** The same as getScreenOrientation. */
    public static int getOrientation() {
        return getScreenOrientation();
    }

    /** The same as lockScreen. */
    public static boolean setScreenOrientation(Activity activity, int rotate, boolean isLock) {
        return lockScreen(activity, rotate, isLock);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float pxToDp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Returns the Configuration orientation value (1 for portrait, 2 for landscape), which is not
     * on the same scale as the Rotate_ constants.
     */
    public static int getScreenOrientation() {
        return RuntimeContext.sApplicationContext.getResources().getConfiguration().orientation;
    }

    /**
     * The first call creates the instance and initialises it from the application context. Every
     * later call returns that cached object.
     */
    public static ScreenUtils getInstance() {
        if (mInstance == null) {
            mInstance = new ScreenUtils();
            mInstance.init(RuntimeContext.sApplicationContext);
        }
        return mInstance;
    }

    public static boolean hideNavigationBar(View decorView) {
        try {
            Method methodSetSystemUiVisibility = View.class.getMethod("setSystemUiVisibility", new Class[]{Integer.TYPE});
            // Calls setSystemUiVisibility with 2, the hide-navigation flag matching
            // SYSTEM_UI_FLAG_HIDE_NAVIGATION. This replaces the whole visibility value instead of
            // adding one flag to it.
            methodSetSystemUiVisibility.invoke(decorView, new Object[]{Integer.valueOf(2)});
            return true;
        } catch (Exception e) {
            MLog.processSilentException(e);
            return false;
        }
    }

    /**
     * Width is stored as the shorter side and height as the longer side, so both stay fixed
     * whatever the orientation. For example, 1920x1080 in landscape stores width 1080 and height
     * 1920. A null context leaves density 0.
     */
    public void init(Context context) {
        if (context != null) {
            this.mDM = context.getResources().getDisplayMetrics();
            this.mDensity = this.mDM.density;
            this.mWidthPixels = Math.min(this.mDM.widthPixels, this.mDM.heightPixels);
            this.mHeightPixels = Math.max(this.mDM.widthPixels, this.mDM.heightPixels);
        }
    }

    public DisplayMetrics getDisplayMetrics() {
        return this.mDM;
    }

    public float getDensity() {
        return this.mDensity;
    }

    public int getWidthPixels() {
        return this.mWidthPixels;
    }

    public int getHeightPixels() {
        return this.mHeightPixels;
    }

    public int dip2px(int dipValue) {
        // Adds 0.5 before truncating to round. With density 1.5, 7dp becomes 10.5 + 0.5 = 11px.
        return (int) ((((float) dipValue) * this.mDensity) + 0.5f);
    }

    public int px2dip(int pxValue) {
        return (int) ((((float) pxValue) / this.mDensity) + 0.5f);
    }

    public int dip2px(float dipValue) {
        return (int) ((this.mDensity * dipValue) + 0.5f);
    }

    public int px2dip(float pxValue) {
        return (int) ((pxValue / this.mDensity) + 0.5f);
    }

    /**
     * Truncates the result. A height of 1920 with fScale 0.33 gives 633.6, which becomes 633.
     */
    public int percentHeight(float fScale) {
        return (int) (((float) getHeightPixels()) * fScale);
    }

    public int percentWidth(float fScale) {
        return (int) (((float) getWidthPixels()) * fScale);
    }
}
