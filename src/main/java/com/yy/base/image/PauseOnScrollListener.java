/*
 * Links list scrolling to the request pause and resume calls of
 * com.yy.base.imageloader.ImageLoader. Each scroll-state change pauses or resumes first, then goes
 * to the caller's listener and after that to the exposure listener. onScroll only forwards its
 * call.
 */
package com.yy.base.image;

import android.widget.AbsListView;

import com.yy.base.imageloader.ImageLoader;

/**
 * List scroll listener that pauses image loading while the list scrolls (pauseOnScroll) or
 * flings (pauseOnFling) and resumes it when the list stops; calls are handed on to an optional
 * listener of the caller and to the exposure-report ("hiido pose") listener, when one is set.
 */
public class PauseOnScrollListener implements AbsListView.OnScrollListener {
    private final boolean mPauseOnScroll;
    private final boolean mPauseOnFling;
    private final AbsListView.OnScrollListener mExternalListener;
    /**
     * Not final, unlike the other fields, because it is set after construction through
     * setmHiddoPoseListener.
     */
    private AbsListView.OnScrollListener mHiddoPoseListener;

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        this(pauseOnScroll, pauseOnFling, null);
    }

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling, AbsListView.OnScrollListener customListener) {
        mPauseOnScroll = pauseOnScroll;
        mPauseOnFling = pauseOnFling;
        mExternalListener = customListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Idle resumes whatever pause flags were given, so a listener built with both flags
            // false still calls resumeRequests on every stop.
            case SCROLL_STATE_IDLE:
                ImageLoader.resumeRequests();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                if (mPauseOnScroll) {
                    ImageLoader.pauseRequests();
                }
                break;
            case SCROLL_STATE_FLING:
                if (mPauseOnFling) {
                    ImageLoader.pauseRequests();
                }
                break;
            default:
                break;
        }
        // The caller's listener runs before the exposure listener, and both run after pausing or
        // resuming has been applied.
        if (mExternalListener != null) {
            mExternalListener.onScrollStateChanged(view, scrollState);
        }
        if (mHiddoPoseListener != null) {
            mHiddoPoseListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mExternalListener != null) {
            mExternalListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (mHiddoPoseListener != null) {
            mHiddoPoseListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Replaces any earlier exposure listener, and null stops the forwarding. It can change at any
     * time, while the caller's listener is fixed at construction.
     */
    public void setmHiddoPoseListener(AbsListView.OnScrollListener listener) {
        mHiddoPoseListener = listener;
    }
}
