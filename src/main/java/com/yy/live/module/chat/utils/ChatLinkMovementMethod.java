/*
 * Extends LinkMovementMethod so that a touch held still for more than 500 ms before release does
 * not reach link handling. DOWN records the position and time and clears both flags. MOVE marks
 * the gesture as moved once it goes more than 20 units from the start. UP marks a long click if
 * there was no move. Only events that arrive while longClick is false are forwarded to the
 * superclass, and the method always returns false, so the event stays unhandled.
 */
package com.yy.live.module.chat.utils;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.yy.base.logger.MLog;

/**
 * 区分点击与长按：按下后未移动且超过500ms才抬起视为长按，
 * 长按时不交给LinkMovementMethod处理（不触发url点击）。
 */
public class ChatLinkMovementMethod extends LinkMovementMethod {
    private static ChatLinkMovementMethod sInstance;

    /**
     * One shared instance, as LinkMovementMethod.getInstance gives; each touch starts its state
     * afresh on DOWN.
     */
    public static ChatLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new ChatLinkMovementMethod();
        }
        return sInstance;
    }

    /**
     * Per-gesture state. It lives in the shared singleton, so every TextView using it shares the
     * same fields.
     */
    private long downTime = 0;
    private float x;
    private float y;

    private boolean move = false;
    private boolean longClick = false;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                downTime = System.currentTimeMillis();
                longClick = false;
                move = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!move) {
                    float distance = TouchEventHandlerUtil.distance(x, y, event.getX(), event.getY());
                    if (distance > 20) {
                        move = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Example: down at 1000 ms and up at 1600 ms without moving. 600 > 500, so this UP
                // is not forwarded and no link fires.
                if (!move && System.currentTimeMillis() - downTime > 500) {
                    longClick = true;
                }
                MLog.info("zycheck", "" + move);
                break;
        }
        if (!longClick) {
            super.onTouchEvent(widget, buffer, event);
        } else {
            MLog.info("zycheck", "longclick2333");
        }

        return false;

    }
}
