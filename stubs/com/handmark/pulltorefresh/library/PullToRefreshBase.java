// Stand-in for com.handmark.pulltorefresh.library.PullToRefreshBase (Android-PullToRefresh, not served):
// a LinearLayout that holds the refreshable view and, in a pull mode, turns a drag past a threshold
// from the top (or bottom) into a refresh that calls the listener until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        public static Mode getDefault() { return PULL_FROM_START; }

        boolean permitsPullToRefresh() { return !(this == DISABLED || this == MANUAL_REFRESH_ONLY); }

        public boolean showHeaderLoadingLayout() { return this == PULL_FROM_START || this == BOTH; }

        public boolean showFooterLoadingLayout() { return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY; }
    }

    public enum AnimationStyle { ROTATE, FLIP; public static AnimationStyle getDefault() { return ROTATE; } }

    public enum State { RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private Mode mMode = Mode.getDefault();
    private Mode mCurrentMode = mMode;
    private State mState = State.RESET;
    private boolean mShowIndicator = true;
    private boolean mScrollingWhileRefreshingEnabled = false;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private float mInitialY;
    private boolean mBeingDragged;
    private final int mTouchSlop;
    protected T mRefreshableView;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, (AttributeSet) null);
        setMode(mode);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, mode);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() { return mRefreshableView; }

    public final Mode getMode() { return mMode; }

    public final Mode getCurrentMode() { return mCurrentMode; }

    public final void setMode(Mode mode) {
        if (mode != null && mode != mMode) {
            mMode = mode;
            mCurrentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
        }
    }

    public final State getState() { return mState; }

    public final boolean isRefreshing() { return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING; }

    public final boolean isPullToRefreshEnabled() { return mMode.permitsPullToRefresh(); }

    public void setShowIndicator(boolean showIndicator) { mShowIndicator = showIndicator; }

    public boolean isShowIndicator() { return mShowIndicator; }

    public final void setScrollingWhileRefreshingEnabled(boolean enabled) { mScrollingWhileRefreshingEnabled = enabled; }

    public final boolean isScrollingWhileRefreshingEnabled() { return mScrollingWhileRefreshingEnabled; }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /** Shows the refreshing state and calls the listener, as a pull would. */
    public final void setRefreshing() { setRefreshing(true); }

    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            setState(State.MANUAL_REFRESHING, true);
        }
    }

    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET, false);
        }
    }

    protected void setState(State state, boolean notify) {
        mState = state;
        if ((state == State.REFRESHING || state == State.MANUAL_REFRESHING) && notify) {
            callRefreshListener();
        } else if (state == State.RESET && mMode == Mode.BOTH) {
            mCurrentMode = Mode.PULL_FROM_START;
        }
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private boolean isReadyForPull() {
        switch (mMode) {
            case PULL_FROM_START: return isReadyForPullStart();
            case PULL_FROM_END: return isReadyForPullEnd();
            case BOTH: return isReadyForPullStart() || isReadyForPullEnd();
            default: return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        if (isRefreshing() && mScrollingWhileRefreshingEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPull()) {
                    float diff = event.getY() - mInitialY;
                    if (Math.abs(diff) > mTouchSlop) {
                        if (diff > 0 && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
                            mCurrentMode = Mode.PULL_FROM_START;
                            mBeingDragged = true;
                        } else if (diff < 0 && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
                            mCurrentMode = Mode.PULL_FROM_END;
                            mBeingDragged = true;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled() || !mBeingDragged) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float pulled = Math.abs(event.getY() - mInitialY);
                setState(pulled > getHeight() / 6f ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                if (mState == State.RELEASE_TO_REFRESH) {
                    setState(State.REFRESHING, true);
                } else if (!isRefreshing()) {
                    setState(State.RESET, false);
                }
                return true;
            default:
                return true;
        }
    }
}
