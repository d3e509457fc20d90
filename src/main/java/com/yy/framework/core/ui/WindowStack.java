package com.yy.framework.core.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Work done for the window stack when a window leaves the screen.
 */
public class WindowStack {

    /** A hidden window gives up the soft keyboard it may hold. */
    public static void onWindowHidden(Context context, AbstractWindow window) {
        View focused = window.findFocus();
        if (focused == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
        focused.clearFocus();
    }
}
