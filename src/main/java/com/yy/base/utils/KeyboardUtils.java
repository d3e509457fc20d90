/*
 * Four differently named entry points that all hide the soft keyboard by forwarding to
 * ImeUtil.hideIME. Three take a context and a view, and one takes an activity.
 */
package com.yy.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Hides the soft keyboard; see ImeUtil.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void hideKeyboard(Context context, View view) {
        ImeUtil.hideIME(context, view);
    }

    public static void hideSoftKeyboard(Context context, View view) {
        ImeUtil.hideIME(context, view);
    }

    public static void hideSoftInput(Context context, View view) {
        ImeUtil.hideIME(context, view);
    }

    public static void hideActivityKeyboard(Activity activity) {
        // Falls back to the window's decor view when nothing in the activity has focus.
        ImeUtil.hideIME(activity);
    }
}
