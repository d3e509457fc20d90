package com.yy.base.utils;

import android.content.Context;
import android.widget.Toast;

import com.yy.base.env.RuntimeContext;

/**
 * Toasts; see ToastUtils.
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void showToast(Context context, CharSequence message, int length) {
        ToastUtils.showToast(context, message, length);
    }

    /** A short toast of the string resource, on the application context. */
    public static void showToast(int messageResId) {
        ToastUtils.showToast(RuntimeContext.sApplicationContext, messageResId, Toast.LENGTH_SHORT);
    }
}
