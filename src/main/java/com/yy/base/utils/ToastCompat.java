/*
 * Wraps a system toast made by Toast.makeText and forwards every setter and getter to it, so text,
 * view, duration and position all live in the wrapped toast. The Toast this class extends serves
 * only as the type callers hold. Only show and cancel catch and log exceptions; the other
 * forwarded calls let them propagate to the caller.
 */
package com.yy.base.utils;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.yy.base.logger.MLog;

/**
 * A Toast that never lets showing it crash the app: some systems throw (for instance a
 * BadTokenException when the window token is gone, or when notifications are blocked) from
 * show(). Every call is handed to the wrapped system toast.
 */
public class ToastCompat extends Toast {
    private static final String TAG = "ToastCompat";

    private final Toast mToast;

    private ToastCompat(Context context, Toast toast) {
        // The base Toast built here holds no state that this class reads, because each override
        // below goes to mToast instead.
        super(context);
        mToast = toast;
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        return new ToastCompat(context, Toast.makeText(context, text, duration));
    }

    public static ToastCompat makeText(Context context, int resId, int duration) {
        // The resource is resolved to text first, so a missing id throws from getText here rather
        // than inside the guarded show.
        return makeText(context, context.getResources().getText(resId), duration);
    }

    public Toast getBaseToast() {
        // Calling show on the returned toast directly skips the catch in show below.
        return mToast;
    }

    @Override
    public void show() {
        try {
            mToast.show();
        } catch (Exception e) {
            MLog.error(TAG, "show toast failed: %s", e);
        }
    }

    @Override
    public void cancel() {
        try {
            mToast.cancel();
        } catch (Exception e) {
            MLog.error(TAG, "cancel toast failed: %s", e);
        }
    }

    @Override
    public void setDuration(int duration) {
        mToast.setDuration(duration);
    }

    @Override
    public int getDuration() {
        return mToast.getDuration();
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        mToast.setGravity(gravity, xOffset, yOffset);
    }

    @Override
    public int getGravity() {
        return mToast.getGravity();
    }

    @Override
    public int getXOffset() {
        return mToast.getXOffset();
    }

    @Override
    public int getYOffset() {
        return mToast.getYOffset();
    }

    @Override
    public void setMargin(float horizontalMargin, float verticalMargin) {
        mToast.setMargin(horizontalMargin, verticalMargin);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setView(View view) {
        mToast.setView(view);
    }

    @Override
    @SuppressWarnings("deprecation")
    public View getView() {
        return mToast.getView();
    }

    @Override
    public void setText(int resId) {
        mToast.setText(resId);
    }

    @Override
    public void setText(CharSequence s) {
        mToast.setText(s);
    }
}
