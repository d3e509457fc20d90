// Stand-in for the library's gesture-aware pull-to-refresh list (com.handmark.pulltorefresh.library.GuesturePullRefreshListView):
// a PullToRefreshListView that hands horizontal gestures on to its parent (e.g. a ViewPager).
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
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
