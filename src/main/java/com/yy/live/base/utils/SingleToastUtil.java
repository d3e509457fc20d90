/*
 * Shows long toasts through the application context. A message identical to the last one shown is
 * dropped if it repeats within 3.5 seconds. The last text and time are static state shared by
 * every overload.
 */
package com.yy.live.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.utils.ToastUtils;

public class SingleToastUtil {
    private static final String TAG = "SingleToastUtil";
    private static String mLastShownMsg;
    private static long mLastShownTime;

    /**
     * 35 × 100,000,000 ns is 3.5 seconds, and it is compared against differences of
     * System.nanoTime values.
     */
    private static final long TOAST_GAP = 35 * 100000000L;

    public static void showToast(final String text) {
        showToast(RuntimeContext.sApplicationContext, text);
    }

    private static void doShowToast(final String text){
        MLog.info("SingleToastUtil","do show toast: %s", text);
        mLastShownMsg = text;
        mLastShownTime = System.nanoTime();
        ToastUtils.showToast(RuntimeContext.sApplicationContext, text, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, final String text) {
        // A dropped repeat does not refresh mLastShownTime, so the window counts from the last
        // real show. For example, A at 0s is shown, A at 2s is dropped, and A at 4s is shown. Any
        // different message in between replaces mLastShownMsg and ends the suppression.
        if (mLastShownMsg != null && TextUtils.equals(text, mLastShownMsg)) {
            long now = System.nanoTime();
            if (now - mLastShownTime < TOAST_GAP) {
                MLog.info("SingleToastUtil","show same toast too frequently, drop it: %s", text);
                return;
            }
        }
        doShowToast(text);
    }

    /**
     * Resolves the string from the application context first, then applies the same duplicate
     * check.
     */
    public static void showToast(final int resId) {
        showToast(RuntimeContext.sApplicationContext, RuntimeContext.sApplicationContext.getString(resId));
    }

    public static void showToast(Context context, final int resId) {
        showToast(context, context.getString(resId));
    }

}
