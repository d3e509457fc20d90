// Stand-in for Android-PullToRefresh's base view (com.handmark.pulltorefresh.library.PullToRefreshBase):
// a vertical LinearLayout around a refreshable view T, with a loading header (and footer) shown by
// pulling past the start (end) of T; letting go past the header's height starts a refresh that the
// OnRefreshListener(2) answers and onRefreshComplete ends.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        public boolean permitsPullToRefresh() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;

    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private T mRefreshableView;
    private TextView mHeaderLayout;
    private TextView mFooterLayout;
    private boolean mShowIndicator = true;
    private boolean mScrollingWhileRefreshingEnabled = false;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private final int mTouchSlop;
    private float mInitialY;
    private float mLastY;
    private boolean mIsBeingDragged;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (mode != null) mMode = mode;
        init(context, null);
    }

    /**
     * AnimationStyle is ignored in this stub, unlike the library, which picks its rotating or
     * flipping loading layout from it.
     */
    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, mode);
    }

    /**
     * No attributes are read here, so a mode set in XML has no effect in this stub; the library
     * reads its pull-to-refresh attributes, such as the mode, from attrs.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mRefreshableView = createRefreshableView(context, attrs);
        mHeaderLayout = createLoadingLayout(context);
        mFooterLayout = createLoadingLayout(context);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateUIForMode();
    }

    /**
     * The loading layout is a plain TextView with fixed texts and no icon, where the library
     * builds a LoadingLayout with an image, a progress bar and string resources.
     */
    private TextView createLoadingLayout(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setText("下拉刷新");
        view.setVisibility(View.INVISIBLE);
        return view;
    }

    /** Makes the view that scrolls inside (a ListView, a WebView...). */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when T shows its start, so a pull down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** True when T shows its end, so a pull up may begin. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        if (mode != null && mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final State getState() {
        return mState;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    public final boolean isPullToRefreshEnabled() {
        return mMode.permitsPullToRefresh();
    }

    /**
     * The flag is stored but never read in this stub; the library uses it to show or hide its
     * indicator arrows.
     */
    public void setShowIndicator(boolean showIndicator) {
        mShowIndicator = showIndicator;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
        mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
    }

    public final boolean isScrollingWhileRefreshingEnabled() {
        return mScrollingWhileRefreshingEnabled;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /** Shows the header as refreshing and calls the listener, as a pull would. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * doScroll is ignored in this stub, which always moves the layout into view; the library only
     * scrolls when it is true and otherwise calls the refresh listener straight away.
     */
    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            mCurrentMode = mMode.showHeaderLoadingLayout() || mMode == Mode.DISABLED ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
            setState(State.MANUAL_REFRESHING, true);
        }
    }

    /** Ends a refresh: hides the loading header/footer and goes back to rest. */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET, false);
        }
    }

    /**
     * Every change of scroll here is an instant scrollTo, where the library animates with a smooth
     * scroll, so a reset or a refresh snaps into place in this stub.
     */
    private void setState(State state, boolean notify) {
        mState = state;
        switch (state) {
            case RESET:
                scrollTo(0, 0);
                mHeaderLayout.setVisibility(View.INVISIBLE);
                mFooterLayout.setVisibility(View.INVISIBLE);
                updateUIForMode();
                break;
            case PULL_TO_REFRESH:
                currentLayout().setText(mCurrentMode == Mode.PULL_FROM_END ? "上拉加载" : "下拉刷新");
                currentLayout().setVisibility(View.VISIBLE);
                break;
            case RELEASE_TO_REFRESH:
                currentLayout().setText("释放立即刷新");
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                currentLayout().setText("正在加载...");
                currentLayout().setVisibility(View.VISIBLE);
                int height = currentLayout().getHeight();
                scrollTo(0, mCurrentMode == Mode.PULL_FROM_END ? height : -height);
                if (notify) {
                    callRefreshListener();
                }
                break;
            default:
                break;
        }
    }

    private TextView currentLayout() {
        return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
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

    private void updateUIForMode() {
        // The loading layouts sit outside the visible area; negative margins hide them at rest.
        LayoutParams header = (LayoutParams) mHeaderLayout.getLayoutParams();
        LayoutParams footer = (LayoutParams) mFooterLayout.getLayoutParams();
        mHeaderLayout.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int h = mHeaderLayout.getMeasuredHeight();
        if (header != null) header.topMargin = -h;
        if (footer != null) footer.bottomMargin = -h;
        mCurrentMode = mMode != Mode.PULL_FROM_END ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
        requestLayout();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        if (isRefreshing() && mScrollingWhileRefreshingEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - mLastY;
                if (Math.abs(dy) > mTouchSlop && !isRefreshing()) {
                    if (dy > 0 && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
                        mCurrentMode = Mode.PULL_FROM_START;
                        mIsBeingDragged = true;
                    } else if (dy < 0 && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
                        mCurrentMode = Mode.PULL_FROM_END;
                        mIsBeingDragged = true;
                    }
                    mLastY = event.getY();
                }
                break;
            }
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled() || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE: {
                if (!mIsBeingDragged) {
                    return false;
                }
                mLastY = event.getY();
                int distance = Math.round((mInitialY - mLastY) / FRICTION);
                int size = currentLayout().getMeasuredHeight();
                if (mCurrentMode == Mode.PULL_FROM_START) {
                    distance = Math.min(distance, 0);
                } else {
                    distance = Math.max(distance, 0);
                }
                scrollTo(0, distance);
                if (distance != 0) {
                    setState(Math.abs(distance) >= size ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH, false);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING, true);
                    } else {
                        setState(State.RESET, false);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
