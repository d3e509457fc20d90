/*
 * Groups small device helpers around one Activity. An instance keeps a context and lazily builds a
 * per-context rotation helper from it. The static methods need no instance: they take the Activity
 * whose window, orientation or focus they change, hide or show the soft keyboard, set or clear the
 * full-screen flag, pin the orientation, or put text on the clipboard.
 */
package com.yy.framework.core.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.yy.appbase.autorotate.AutoRotateHelper;
import com.yy.base.env.RuntimeContext;

/**
 * Device facts for the Activity an environment is bound to.
 */
public class DeviceManager {

    /**
     * Must be an Activity if getAutoRotateHelper is ever called, because that method casts it; any
     * other Context throws ClassCastException there.
     */
    private final Context mContext;

    public DeviceManager(Context context) {
        mContext = context;
    }

    private AutoRotateHelper mAutoRotateHelper;

    /** Turns the environment's activity with the device (a player's full screen); made on first use. */
    public AutoRotateHelper getAutoRotateHelper() {
        // There is no locking, so the helper is built exactly once only when calls come from a
        // single thread.
        if (mAutoRotateHelper == null) {
            mAutoRotateHelper = new AutoRotateHelper((Activity) mContext);
        }
        return mAutoRotateHelper;
    }

    /** Hides the soft keyboard shown for the view (or for the activity's focused view). */
    public static void hideInputMethod(Activity activity, View view) {
        if (activity == null) {
            return;
        }
        // A null view falls back to the focused view; with neither there is no window token to
        // hide for, so the method returns.
        View target = view != null ? view : activity.getCurrentFocus();
        if (target == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard however it was shown, unlike HIDE_IMPLICIT_ONLY.
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /** Shows the soft keyboard for the view, which takes the focus. */
    public static void showInputMethod(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        // Focus comes first because showSoftInput only acts for the view that holds input focus.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void enterFullScreen(Activity activity) {
        // These four helpers do not check for null; the activity must be non-null or the call
        // throws.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void exitFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void lockLandscape(Activity activity) {
        // The orientation stays pinned until another setRequestedOrientation call, for example a
        // lockPortrait after a lockLandscape.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static void lockPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void copyStringToClipboard(String text) {
        // Uses the application context, so it works without an Activity; the clip has a null
        // label.
        ClipboardManager clipboard = (ClipboardManager) RuntimeContext.sApplicationContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
