// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a vertical
// pull-to-refresh / pull-up-to-load-more container. It holds a content view and optional header and
// footer views (RefreshHeader / RefreshFooter children or set in code); dragging past the content's top or
// bottom edge moves everything by the "spinner" offset, and letting go beyond the header (footer) height starts
// a refresh (load), which the listener answers and finishRefresh / finishLoadmore ends.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    protected RefreshState mState = RefreshState.None;
    /** Offset of the content: positive while the header shows, negative while the footer shows. */
    protected int mSpinner;
    protected int mHeaderHeight;
    protected int mFooterHeight;
    protected float mHeaderMaxDragRate = 2.5f;
    protected float mDragRate = 0.5f;
    protected int mReboundDuration = 250;
    protected RefreshHeader mRefreshHeader;
    protected RefreshFooter mRefreshFooter;
    protected View mRefreshContent;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadmore = false;
    /**
     * In this stub the flag is only stored and returned by isEnableAutoLoadmore: nothing starts a
     * load when the content scrolls to its bottom. The library starts a load at that point when
     * the flag is set.
     */
    protected boolean mEnableAutoLoadmore = true;
    protected boolean mLoadmoreFinished = false;
    protected OnRefreshListener mRefreshListener;
    protected OnLoadmoreListener mLoadmoreListener;
    protected ValueAnimator mReboundAnimator;

    private final int mTouchSlop;
    private float mTouchY;
    private float mLastY;
    private boolean mDragging;

    private final RefreshKernel mKernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel moveSpinner(int spinner, boolean isAnimator) {
            SmartRefreshLayout.this.moveSpinner(spinner, isAnimator);
            return this;
        }

        @Override
        public RefreshKernel setState(RefreshState state) {
            notifyStateChanged(state);
            return this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = DensityUtil.dp2px(100);
        mFooterHeight = DensityUtil.dp2px(60);
        setClipToPadding(false);
    }

    // ---- set up ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This stub accepts any number of children: the first header, first footer and first other
        // child take their roles, and every further child is laid out like content but never moved
        // by the spinner. The library throws when the layout holds more than three children.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
            } else if (mRefreshContent == null) {
                mRefreshContent = child;
            }
        }
        if (mRefreshHeader != null) {
            mRefreshHeader.onInitialized(mKernel, mHeaderHeight, (int) (mHeaderHeight * (mHeaderMaxDragRate - 1)));
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onInitialized(mKernel, mFooterHeight, mFooterHeight);
        }
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        if (header != null) {
            addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            header.onInitialized(mKernel, mHeaderHeight, (int) (mHeaderHeight * (mHeaderMaxDragRate - 1)));
        }
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        if (footer != null) {
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            footer.onInitialized(mKernel, mFooterHeight, mFooterHeight);
        }
        return this;
    }

    /** Sets the header with its own size (pixels, or MATCH_PARENT / WRAP_CONTENT). */
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header, int width, int height) {
        setRefreshHeader(header);
        if (header != null) {
            header.getView().setLayoutParams(new LayoutParams(width, height));
        }
        return this;
    }

    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    public RefreshFooter getRefreshFooter() {
        return mRefreshFooter;
    }

    /** Height in dp. */
    public SmartRefreshLayout setHeaderHeight(float dp) {
        mHeaderHeight = DensityUtil.dp2px(dp);
        requestLayout();
        return this;
    }

    /** Height in dp. */
    public SmartRefreshLayout setFooterHeight(float dp) {
        mFooterHeight = DensityUtil.dp2px(dp);
        requestLayout();
        return this;
    }

    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        mHeaderMaxDragRate = rate;
        return this;
    }

    public SmartRefreshLayout setPrimaryColors(int... colors) {
        if (mRefreshHeader != null) mRefreshHeader.setPrimaryColors(colors);
        if (mRefreshFooter != null) mRefreshFooter.setPrimaryColors(colors);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        mEnableAutoLoadmore = enable;
        return this;
    }

    public boolean isEnableAutoLoadmore() {
        return mEnableAutoLoadmore;
    }

    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    public boolean isEnableLoadmore() {
        return mEnableLoadmore;
    }

    /** With true, pulling up no longer loads, and the footer is told there is no more. */
    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        if (mRefreshFooter != null) mRefreshFooter.setLoadmoreFinished(finished);
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        mEnableLoadmore = mEnableLoadmore || listener != null;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mRefreshListener = listener;
        mLoadmoreListener = listener;
        mEnableLoadmore = mEnableLoadmore || listener != null;
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    // ---- refresh and load ----

    /** Starts a refresh after delayed ms, as if the user had pulled. */
    public boolean autoRefresh(int delayed) {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                autoRefresh();
            }
        }, Math.max(delayed, 0));
        return true;
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        notifyStateChanged(RefreshState.PullDownToRefresh);
        ValueAnimator animator = animSpinner(mHeaderHeight, 0);
        if (animator == null) {
            setStateRefreshing();
        } else {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setStateRefreshing();
                }
            });
        }
        return true;
    }

    @Override
    public boolean autoLoadmore() {
        if (mState != RefreshState.None || !mEnableLoadmore || mLoadmoreFinished) {
            return false;
        }
        notifyStateChanged(RefreshState.PullToUpLoad);
        ValueAnimator animator = animSpinner(-mFooterHeight, 0);
        if (animator == null) {
            setStateLoading();
        } else {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setStateLoading();
                }
            });
        }
        return true;
    }

    protected void setStateRefreshing() {
        notifyStateChanged(RefreshState.Refreshing);
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(this, mHeaderHeight, mHeaderHeight);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    protected void setStateLoading() {
        notifyStateChanged(RefreshState.Loading);
        if (mRefreshFooter != null) {
            mRefreshFooter.onStartAnimator(this, mFooterHeight, mFooterHeight);
        }
        if (mLoadmoreListener != null) {
            mLoadmoreListener.onLoadmore(this);
        }
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    /** Ends a running refresh after delayed ms; the header's onFinish says how long it stays. */
    @Override
    public SmartRefreshLayout finishRefresh(int delayed, final boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing || mRefreshHeader == null) {
                    return;
                }
                int stay = mRefreshHeader.onFinish(SmartRefreshLayout.this, success);
                notifyStateChanged(RefreshState.RefreshFinish);
                if (stay < Integer.MAX_VALUE) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mSpinner == 0) {
                                resetStatus();
                            } else {
                                animSpinner(0, 0);
                            }
                        }
                    }, Math.max(stay, 0));
                }
            }
        }, Math.max(delayed, 0));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(0, true);
    }

    @Override
    public SmartRefreshLayout finishLoadmore(int delayed) {
        return finishLoadmore(delayed, true);
    }

    public SmartRefreshLayout finishLoadmore(boolean success) {
        return finishLoadmore(0, success);
    }

    /** Ends a running load after delayed ms; the footer's onFinish says how long it stays. */
    @Override
    public SmartRefreshLayout finishLoadmore(int delayed, final boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Loading || mRefreshFooter == null) {
                    return;
                }
                int stay = mRefreshFooter.onFinish(SmartRefreshLayout.this, success);
                notifyStateChanged(RefreshState.LoadFinish);
                if (stay < Integer.MAX_VALUE) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mSpinner == 0) {
                                resetStatus();
                            } else {
                                animSpinner(0, 0);
                            }
                        }
                    }, Math.max(stay, 0));
                }
            }
        }, Math.max(delayed, 0));
        return this;
    }

    // ---- state and spinner ----

    protected void notifyStateChanged(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) mRefreshHeader.onStateChanged(this, old, state);
        if (mRefreshFooter != null) mRefreshFooter.onStateChanged(this, old, state);
    }

    protected void resetStatus() {
        if (mState != RefreshState.None && mSpinner == 0) {
            notifyStateChanged(RefreshState.None);
        }
    }

    /** Animates the spinner to endSpinner after startDelay ms; null when it is already there. */
    protected ValueAnimator animSpinner(int endSpinner, int startDelay) {
        if (mSpinner == endSpinner) {
            if (endSpinner == 0) resetStatus();
            return null;
        }
        if (mReboundAnimator != null) {
            mReboundAnimator.cancel();
        }
        mReboundAnimator = ValueAnimator.ofInt(mSpinner, endSpinner);
        mReboundAnimator.setDuration(mReboundDuration);
        mReboundAnimator.setStartDelay(startDelay);
        mReboundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), true);
            }
        });
        mReboundAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mReboundAnimator = null;
                if (mSpinner == 0 && (mState == RefreshState.RefreshFinish || mState == RefreshState.LoadFinish
                        || mState == RefreshState.PullDownCanceled || mState == RefreshState.PullUpCanceled
                        || mState == RefreshState.PullDownToRefresh || mState == RefreshState.PullToUpLoad)) {
                    notifyStateChanged(RefreshState.None);
                }
            }
        });
        mReboundAnimator.start();
        return mReboundAnimator;
    }

    /** Puts the content at spinner pixels and tells the header or footer how far it is pulled. */
    protected void moveSpinner(int spinner, boolean isAnimator) {
        if (mSpinner == spinner && mRefreshContent != null
                && mRefreshContent.getTranslationY() == spinner) {
            return;
        }
        mSpinner = spinner;
        if (mRefreshContent != null) {
            mRefreshContent.setTranslationY(spinner);
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.setTranslationY(Math.max(spinner, 0));
            if (spinner >= 0) {
                float percent = mHeaderHeight == 0 ? 0 : spinner * 1f / mHeaderHeight;
                int extend = (int) (mHeaderHeight * (mHeaderMaxDragRate - 1));
                if (isAnimator) {
                    mRefreshHeader.onReleasing(percent, spinner, mHeaderHeight, extend);
                } else {
                    mRefreshHeader.onPullingDown(percent, spinner, mHeaderHeight, extend);
                }
            }
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            footer.setTranslationY(Math.min(spinner, 0));
            if (spinner <= 0) {
                float percent = mFooterHeight == 0 ? 0 : -spinner * 1f / mFooterHeight;
                if (isAnimator) {
                    mRefreshFooter.onPullReleasing(percent, -spinner, mFooterHeight, mFooterHeight);
                } else {
                    mRefreshFooter.onPullingUp(percent, -spinner, mFooterHeight, mFooterHeight);
                }
            }
        }
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            boolean isHeader = mRefreshHeader != null && child == mRefreshHeader.getView();
            boolean isFooter = mRefreshFooter != null && child == mRefreshFooter.getView();
            int childWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            if (isHeader || isFooter) {
                LayoutParams lp = child.getLayoutParams();
                int h = isHeader ? mHeaderHeight : mFooterHeight;
                int heightSpec = lp != null && lp.height > 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST);
                child.measure(childWidthSpec, heightSpec);
                if (lp != null && lp.height > 0) {
                    if (isHeader) mHeaderHeight = lp.height;
                }
            } else {
                int mode = MeasureSpec.getMode(heightMeasureSpec);
                int available = height - getPaddingTop() - getPaddingBottom();
                int heightSpec = mode == MeasureSpec.UNSPECIFIED
                        ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                        : MeasureSpec.makeMeasureSpec(Math.max(available, 0), MeasureSpec.EXACTLY);
                child.measure(childWidthSpec, heightSpec);
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
            }
        }
        int measuredHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? contentHeight + getPaddingTop() + getPaddingBottom() : height;
        setMeasuredDimension(width, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                child.layout(left, top - h, left + w, top);
            } else if (mRefreshFooter != null && child == mRefreshFooter.getView()) {
                int bottom = b - t - getPaddingBottom();
                child.layout(left, bottom, left + w, bottom + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mReboundAnimator != null) {
            mReboundAnimator.cancel();
            mReboundAnimator = null;
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    // ---- dragging ----

    private boolean contentCanScroll(int direction) {
        return mRefreshContent != null && mRefreshContent.canScrollVertically(direction);
    }

    /**
     * This stub decides on interception from the first pointer's y alone and takes no part in
     * nested scrolling, so a nested scrolling child never hands its overscroll to the spinner. The
     * library also handles that case.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchY;
                if (Math.abs(dy) > mTouchSlop && !isRefreshing() && !isLoading()) {
                    if (dy > 0 && mEnableRefresh && !contentCanScroll(-1)) {
                        mDragging = true;
                    } else if (dy < 0 && mEnableLoadmore && !mLoadmoreFinished && !contentCanScroll(1)) {
                        mDragging = true;
                    }
                    mLastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = (ev.getY() - mLastY) * mDragRate;
                mLastY = ev.getY();
                int spinner = (int) (mSpinner + dy);
                if (spinner > 0 && mEnableRefresh) {
                    spinner = Math.min(spinner, (int) (mHeaderHeight * mHeaderMaxDragRate));
                    moveSpinner(spinner, false);
                    notifyStateChanged(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (spinner < 0 && mEnableLoadmore && !mLoadmoreFinished) {
                    spinner = Math.max(spinner, -mFooterHeight * 2);
                    moveSpinner(spinner, false);
                    notifyStateChanged(-spinner >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullToUpLoad);
                } else {
                    moveSpinner(0, false);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                onRelease();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            ValueAnimator animator = animSpinner(mHeaderHeight, 0);
            if (animator == null) {
                setStateRefreshing();
            } else {
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setStateRefreshing();
                    }
                });
            }
        } else if (mState == RefreshState.ReleaseToLoad) {
            ValueAnimator animator = animSpinner(-mFooterHeight, 0);
            if (animator == null) {
                setStateLoading();
            } else {
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setStateLoading();
                    }
                });
            }
        } else if (mState == RefreshState.PullDownToRefresh) {
            notifyStateChanged(RefreshState.PullDownCanceled);
            animSpinner(0, 0);
        } else if (mState == RefreshState.PullToUpLoad) {
            notifyStateChanged(RefreshState.PullUpCanceled);
            animSpinner(0, 0);
        } else if (mSpinner != 0 && !isRefreshing() && !isLoading()) {
            animSpinner(0, 0);
        }
    }
}
