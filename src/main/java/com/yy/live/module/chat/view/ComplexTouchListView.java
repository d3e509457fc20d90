/*
 * A ListView that offers each touch event to an optional listener before its own dispatch. When
 * the listener returns true the event counts as consumed and the list never handles it; otherwise
 * normal ListView dispatch runs. The listener is held in one package-visible field that the getter
 * and setter share.
 */
package com.yy.live.module.chat.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ComplexTouchListView extends ListView {

    /**
     * Called with every event that reaches dispatchTouchEvent; returning true keeps that event
     * from the list.
     */
    public interface OnPreDispatchTouchEventListener {
        boolean onPreDispatchTouchEvent(MotionEvent ev);
    }

    public ComplexTouchListView(Context context) {
        super(context);
    }

    public ComplexTouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComplexTouchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ComplexTouchListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public OnPreDispatchTouchEventListener getPreDispatchTouchEventListener() {
        return mPreDispatchTouchEventListener;
    }

    public void setPreDispatchTouchEventListener(OnPreDispatchTouchEventListener preDispatchTouchEventListener) {
        mPreDispatchTouchEventListener = preDispatchTouchEventListener;
    }

    OnPreDispatchTouchEventListener mPreDispatchTouchEventListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Because && binds tighter than ||, this reads (listener set and it returns true) ||
        // super. Super is skipped only when the listener consumes the event, and with no listener
        // the list acts as a plain ListView.
        return  mPreDispatchTouchEventListener != null &&  mPreDispatchTouchEventListener.onPreDispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }
}
