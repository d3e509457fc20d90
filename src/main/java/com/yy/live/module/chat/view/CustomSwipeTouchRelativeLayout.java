/*
 * A RelativeLayout that also passes every touch event it dispatches to one extra view, by calling
 * that view's onTouchEvent directly, unless this has been switched off with
 * setInterceptTouch(true). Its own children still get the event through the normal dispatch
 * afterwards.
 */
package com.yy.live.module.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class CustomSwipeTouchRelativeLayout extends RelativeLayout {

    private static final String TAG = "CustomSwipeTouchRelativeLayout";

    public CustomSwipeTouchRelativeLayout(Context context) {
        this(context, null);
    }

    public CustomSwipeTouchRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSwipeTouchRelativeLayout(Context context, AttributeSet attrs,
                                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The extra view's return value is ignored, so it cannot consume the event. The flag
        // starts false, so passing begins as soon as a view is set.
        if (!isInterceptTouch && null != view) {
            view.onTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }

    private View view;

    public void setOnTouchView(View v) {
        this.view = v;
    }

    private boolean isInterceptTouch;

    public void setInterceptTouch(boolean interceptTouch) {
        isInterceptTouch = interceptTouch;
    }

}
