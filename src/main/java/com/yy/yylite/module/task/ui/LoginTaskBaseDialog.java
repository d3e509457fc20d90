/*
 * Dialog that can dismiss itself on a tap outside its window instead of using the default
 * cancel-on-touch-outside. onTouchEvent records the press position, and on release it dismisses
 * only when the finger barely moved and the point lies outside the window.
 */
package com.yy.yylite.module.task.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;

import androidx.annotation.NonNull;

public class LoginTaskBaseDialog extends Dialog {

    private boolean closeWhenClickedOutSide;

    private float downX;
    private float downY;

    private Context mContext;

    public LoginTaskBaseDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Passing true turns off the default outside-touch cancel, so only the tap check below closes
     * the dialog; passing false leaves that default untouched.
     */
    public void setCloseWhenClickedOutSide(boolean closeWhenClickedOutSide) {
        this.closeWhenClickedOutSide = closeWhenClickedOutSide;
        if (closeWhenClickedOutSide) {
            setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (closeWhenClickedOutSide) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    float upX = Math.abs(event.getX() - downX);
                    float upY = Math.abs(event.getY() - downY);

                    // 获取具有窗口的最小距离
                    float touchSlop = ViewConfiguration.get(mContext).getScaledWindowTouchSlop();
                    // Both axes must move less than the slop, so a drag that ends outside does not
                    // close the dialog; dismiss is used here, not cancel.
                    if (upX < touchSlop && upY < touchSlop) {
                        if (isOutOfBounds(mContext, event, getWindow())) {
                            dismiss();
                        }
                    }
                    break;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * 是否点击窗口外部
     */
    private boolean isOutOfBounds(Context context, MotionEvent event, Window window) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = window.getDecorView();
        // The bounds are widened by the slop on each side: with width 480 and slop 16, an x of -10
        // counts as inside and -20 as outside.
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth()+slop))
                || (y > (decorView.getHeight()+slop));
    }
}
