// Stand-in for com.handmark.pulltorefresh.library.GuesturePullRefreshListView (the app's copy of the
// library, not served): a PullToRefreshListView that leaves sideways drags to its children.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GuesturePullRefreshListView extends PullToRefreshListView {

    private float mDownX;
    private float mDownY;

    public GuesturePullRefreshListView(Context context) {
        super(context);
    }

    public GuesturePullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuesturePullRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public GuesturePullRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - mDownX) > Math.abs(event.getY() - mDownY)) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}
