/*
 * Two static shortcuts that hand a message to ToastUtils.showToast: show fixes the length at
 * Toast.LENGTH_SHORT, and showToast passes the caller's length through.
 */
package com.yy.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts; see ToastUtils.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, CharSequence message) {
        ToastUtils.showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence message, int length) {
        ToastUtils.showToast(context, message, length);
    }
}
