/*
 * A NestedScrollView that decides, for each touch gesture, whether it scrolls itself, lets its
 * children take the gesture, or stretches a header background when pulled down at the top.
 * dispatchTouchEvent sees every event first: it asks the listener for the tab strip height, sorts
 * the scroll position into EXPAND, MIDDLE or SHRINK, and locks the gesture direction once the
 * touch slop is passed. It sets isIntercept, pullToRefreshBase and mDirection, which
 * onInterceptTouchEvent and onTouchEvent then read for the same event. Header views are looked up
 * and cached on ACTION_DOWN, and resetTouch puts them back on UP or CANCEL.
 */
package com.yy.yylite.module.profile.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import com.yy.appbase.ui.widget.auto.AutoAdjustImageView;
import com.yy.appbase.ui.widget.auto.AutoAdjustView;
import com.yy.base.logger.MLog;
import com.yy.base.utils.ResolutionUtils;
import com.yy.yylite.R;

public class NewCustomScrollView extends NestedScrollView {
    private static final String TAG = "NewCustomScrollView";

    /**
     * Scroll-position bucket recomputed on every dispatched event: EXPAND at scrollY <= 0, SHRINK
     * at or past a nonzero tabTopHeight, MIDDLE in between.
     */
    public enum HeaderExpand {
        EXPAND,
        MIDDLE,
        SHRINK
    }

    /**
     * Axis locked for the current gesture once movement passes touch slop; NONE before the lock
     * and after a reset.
     */
    public enum Direction {
        NONE,
        TOPORBOTTOM,
        LEFTORRIGHT
    }

    private static final int HEADER_VIEW_MARGIN = 0;
    /**
     * heightScale divides the pull distance when growing the background; both values are truncated
     * to whole numbers in init.
     */
    private float heightScale,marginScale;
    private float lastX;
    private float lastY;
    private float density;
    /**
     * Pull distance in pixels (150dp) after which the grow branch of onTouchMoveView accepts no
     * further steps.
     */
    private int maxOffset;
    private int mTouchSlop;
    private float mInitialMotionX;
    private float mInitialMotionY;
    /**
     * Top margin restored on release; HEADER_VIEW_MARGIN is 0, so this is 0 px.
     */
    private int minHeaderViewTopMargin;
    private int headerViewMoveMargin;
    private int factor;
    /**
     * Resting background height, screen width / 1.0744; a 1080 px wide screen gives 1005.
     */
    private int mBgHeight;
    /**
     * Last value sent through listener.isTitleTop, so the callback fires only when the state
     * changes.
     */
    private boolean isTitleTop;
    /**
     * True once a direction is locked, which stops the direction from being decided again within
     * the same gesture.
     */
    private boolean mIsBeingMove;
    private AutoAdjustImageView mImageView;
    private AutoAdjustView mImageViewCover;

    /**
     * Refreshed from the listener on every dispatched event; while it is 0, neither SHRINK nor the
     * title-top state can be reached.
     */
    private int tabTopHeight;
    /**
     * Accumulated pull-down distance in pixels for the current gesture; zeroed on down and on
     * release.
     */
    private float moveOffset;
    private int mMinimumFlingVelocity;
    private int mMaximumFlingVelocity;
    private View mTopHeader;
    /**
     * True while the current gesture is stretching the header; onTouchEvent then consumes moves
     * without scrolling.
     */
    private boolean pullToRefreshBase;

    private Interpolator mInterpolator = new DecelerateInterpolator();
    private HeaderExpand mIsHeaderExpand = HeaderExpand.EXPAND;

    /**
     * Whether this view should handle vertical moves itself; changed through setTouchEvent and set
     * back to true on release.
     */
    private boolean isIntercept = true;
    private Direction mDirection = Direction.NONE;
    /**
     * Set when onInterceptTouchEvent passes a move to the children, so the closing UP or CANCEL is
     * intercepted; cleared only on the next DOWN.
     */
    private boolean isSliding;

    public void setOnTouchlistener(final OnScrollViewTouchListener onScrollViewTouchListener) {
        mOnScrollViewTouchListener = onScrollViewTouchListener;
    }

    private OnScrollViewTouchListener mOnScrollViewTouchListener;

    /**
     * getTabStripTopHeight is queried on every event, isSlidingTop on downward moves while SHRINK,
     * and isTitleTop when the scroll crosses the tab strip height.
     */
    public interface OnScrollViewTouchListener {

        void onMoveStarted(float x);

        void onMove(float deltaX, float scrollX);

        void onMoveEnded(boolean init, float dx);

        int getTabStripTopHeight(MotionEvent ev);

        boolean isViewBeingDragged(MotionEvent event);

        boolean isSlidingTop(MotionEvent event);

        void isTitleTop(boolean isTitleTop);
    }

    public NewCustomScrollView(Context context) {
        super(context);
        init();
    }

    public NewCustomScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Reads density and ViewConfiguration thresholds once; mTouchSlop is the distance at which a
     * gesture's direction locks.
     */
    private void init() {
        density = getContext().getResources().getDisplayMetrics().density;
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        int width = ResolutionUtils.getScreenWidth(getContext());
        mBgHeight =  (int)(width / 1.0744d);
        minHeaderViewTopMargin = (int)ResolutionUtils.convertDpToPixel(HEADER_VIEW_MARGIN, getContext());
        // With density 3, maxOffset is 450 px.
        maxOffset =  (int)(150f * density);
        // The int casts truncate: density 3 gives marginScale 5 (from 5.1) and heightScale 3 (from
        // 3.54).
        marginScale =  (int)(density * 1.7d);
        heightScale =  (int)(density * 1.18d);
        if (MLog.isLogLevelAboveDebug() == false) {
            MLog.debug(TAG, "init mTouchSlop  = " + mTouchSlop + " density = " + density + " mBgHeight = " + mBgHeight + "  mMinimumFlingVelocity = " + mMinimumFlingVelocity + "  mMaximumFlingVelocity = " + mMaximumFlingVelocity);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The three branches mirror the HeaderExpand buckets: at the top and in the middle the
        // title state becomes false, and at or past the tab height it becomes true. With
        // tabTopHeight 600, scrolling from 0 to 700 reports true once, and scrolling back to 300
        // reports false once.
        if (getScrollY() <= 0) {
            if (mOnScrollViewTouchListener != null) {
                if (isTitleTop) {
                    isTitleTop = !isTitleTop;
                    mOnScrollViewTouchListener.isTitleTop(isTitleTop);
                    if (MLog.isLogLevelAboveDebug() == false) {
                        MLog.debug(TAG, "1onScrollChanged getScrollY  = " + getScrollY());
                    }
                }
            }
        }else if (getScrollY() >= tabTopHeight && tabTopHeight != 0) {
            if (mOnScrollViewTouchListener != null) {
                if (!isTitleTop) {
                    isTitleTop = !isTitleTop;
                    mOnScrollViewTouchListener.isTitleTop(isTitleTop);
                    if (MLog.isLogLevelAboveDebug() == false) {
                        MLog.debug(TAG, "2onScrollChanged getScrollY  = " + getScrollY());
                    }
                }
            }
        }else {
            if (mOnScrollViewTouchListener != null) {
                if (isTitleTop) {
                    isTitleTop = !isTitleTop;
                    mOnScrollViewTouchListener.isTitleTop(isTitleTop);
                    if (MLog.isLogLevelAboveDebug() == false) {
                        MLog.debug(TAG, "3onScrollChanged getScrollY  = " + getScrollY());
                    }
                }
            }
        }
    }



    public HeaderExpand getHeaderExpandState() {
        return mIsHeaderExpand;
    }

    /**
     * Runs before intercept and touch handling, so state set here is seen by both for the same
     * event; the return value comes from the superclass.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnScrollViewTouchListener != null) {
            tabTopHeight = mOnScrollViewTouchListener.getTabStripTopHeight(ev);
            MLog.isLogLevelAboveDebug();
        }
        final int action = ev.getAction();
        // Uses the tabTopHeight just fetched; for example, with tabTopHeight 600 and scrollY 300
        // the state is MIDDLE.
        if (getScrollY() <= 0) {
            mIsHeaderExpand = HeaderExpand.EXPAND;
        }else if (getScrollY() >= tabTopHeight && tabTopHeight != 0) {
            mIsHeaderExpand = HeaderExpand.SHRINK;
        }else {
            mIsHeaderExpand = HeaderExpand.MIDDLE;
        }

        final float x = ev.getX();
        final float y = ev.getY();
        if (MLog.isLogLevelAboveDebug() == false) {
            MLog.debug(TAG, "dispatchTouchEvent x =" + x + " y = " + y + " action = " + action);
        }
        switch (action) {
            // Records the start point and caches the header views for this gesture.
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = x;
                lastX = x;
                mInitialMotionY = y;
                lastY = y;
                initTouch();
                if (MLog.isLogLevelAboveDebug() == false) {
                    MLog.debug(TAG, "dispatchTouchEvent action:ACTION_DOWN" + " tabTopHeight = " + tabTopHeight+" action = "+action);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // Diffs are taken from lastX/lastY, which change only after a direction locks, so
                // before the lock they grow from the down point.
                final float xDiff = Math.abs(x - lastX);
                final float yDiff = Math.abs(y - lastY);
                // Vertical wins ties, and once TOPORBOTTOM is set every later move takes this
                // branch whatever the diffs. With slop 24, dx 10 and dy 30 locks vertical.
                if (((yDiff >= xDiff) && (yDiff >= mTouchSlop && !mIsBeingMove)) || mDirection == Direction.TOPORBOTTOM) {
                    mDirection = Direction.TOPORBOTTOM;
                    mIsBeingMove = true;
                    if (y >= lastY) {
                        // When the list is scrolled past the tab strip, the listener's
                        // isSlidingTop decides whether this view takes the downward drag.
                        if (mIsHeaderExpand == HeaderExpand.SHRINK) {
                            if (mOnScrollViewTouchListener != null&&mOnScrollViewTouchListener.isSlidingTop(ev)) {
                                setTouchEvent(ev, true);
                            }else {
                                setTouchEvent(ev, false);
                            }
                        } else if (mIsHeaderExpand == HeaderExpand.MIDDLE) {
                            setTouchEvent(ev, true);
                        } else if (mIsHeaderExpand == HeaderExpand.EXPAND) {
                            pullToRefreshBase = true;
                            isIntercept = true;
                            onTouchMoveView(y - lastY, true);
                        }
                    } else if (y < lastY) {
                        // Finger moving up while the header is still translated: shrink it back
                        // before anything scrolls.
                        if (pullToRefreshBase && mTopHeader != null && mTopHeader.getTranslationY() > 0) {
                            pullToRefreshBase = true;
                            isIntercept = true;
                            onTouchMoveView(lastY - y, false);
                        } else if (!pullToRefreshBase) {
                            if (mIsHeaderExpand == HeaderExpand.SHRINK) {
                                setTouchEvent(ev, false);
                                Log.d("ScrollDebug","not intercept");
                            } else if (mIsHeaderExpand == HeaderExpand.MIDDLE) {
                                Log.d("ScrollDebug","intercept");
                                setTouchEvent(ev, true);
                            } else if (mIsHeaderExpand == HeaderExpand.EXPAND) {
                                Log.d("ScrollDebug","intercept");
                                setTouchEvent(ev, true);
                            }
                        }
                    }
                    lastX = x;
                    lastY = y;
                } else if ((xDiff > yDiff && xDiff >= mTouchSlop && !mIsBeingMove) || mDirection == Direction.LEFTORRIGHT) {
                    mDirection = Direction.LEFTORRIGHT;
                    mIsBeingMove = true;
                    setTouchEvent(ev, false);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
            // Both end the gesture and restore the header.
            case MotionEvent.ACTION_CANCEL:
                resetTouch();
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * The grow branch checks moveOffset < maxOffset before adding, so the last step can overshoot
     * the limit. Height = mBgHeight + moveOffset / heightScale; with 1005, 90 and 3 it is 1035.
     * The header is translated by the raw yDiff, so it follows the finger 1:1 while the background
     * grows at 1/heightScale.
     */
    private void onTouchMoveView(final float yDiff, final boolean isOnMove) {
        if (MLog.isLogLevelAboveDebug() == false) {
            MLog.debug(TAG, "dispatchTouchEvent onTouchMoveView   yDiff = " + yDiff);
        }
        if (isOnMove && mImageView != null && mImageViewCover != null && mTopHeader != null && moveOffset < maxOffset) {
            moveOffset += yDiff;
            headerViewMoveMargin += yDiff;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
            lp.height = (int)(mBgHeight + moveOffset / heightScale);
            if (MLog.isLogLevelAboveDebug() == false) {
                MLog.debug(TAG, "dispatchTouchEvent onTouchMoveView headerViewMargin = " + headerViewMoveMargin + " layoutParams.topMargin " + lp.topMargin + "  offset = " + moveOffset + " offset / 10 = " + (moveOffset / 10) + "  layoutParams.height = " + lp.height + "");
            }
            mImageView.setLayoutParams(lp);

            FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) mImageViewCover.getLayoutParams();
            lp2.height = (int)(mBgHeight + moveOffset / heightScale);
            mImageViewCover.setLayoutParams(lp2);
            mTopHeader.setTranslationY(mTopHeader.getTranslationY() + yDiff);
        } else if (!isOnMove && moveOffset >= 0 && mImageView != null && mImageViewCover != null && mTopHeader != null) {
            moveOffset -= yDiff;
            moveOffset = moveOffset > 0 ? moveOffset : 0;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
            lp.height = (int)(mBgHeight + moveOffset / heightScale);
            if (MLog.isLogLevelAboveDebug() == false) {
                MLog.debug(TAG, "dispatchTouchEvent onTouchMoveView headerViewMoveMargin = " + headerViewMoveMargin + " layoutParams.topMargin " + lp.topMargin + "  offset = " + moveOffset + " offset / 10 = " + (moveOffset / 10) + "  layoutParams.height = " + lp.height + "");
            }
            mImageView.setLayoutParams(lp);
            FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) mImageViewCover.getLayoutParams();
            lp2.height =(int)(mBgHeight + moveOffset / heightScale);
            mImageViewCover.setLayoutParams(lp2);
            mTopHeader.setTranslationY(mTopHeader.getTranslationY() - yDiff);
        }
    }

    /**
     * When the wanted ownership differs from the current one, it rewrites the caller's event to
     * ACTION_DOWN before super.dispatchTouchEvent, so a fresh gesture starts for whoever now
     * handles it. Repeated calls with the same value leave the event untouched.
     */
    private void setTouchEvent(final MotionEvent ev, final boolean isIntercept) {
        if (isIntercept) {
            if (!NewCustomScrollView.this.isIntercept) {
                if (MLog.isLogLevelAboveDebug() == false) {
                    MLog.debug(TAG, "setTouchEvent isIntercept = " + NewCustomScrollView.this.isIntercept);
                }
                ev.setAction(MotionEvent.ACTION_DOWN);
                NewCustomScrollView.this.isIntercept = true;
            }
        } else {
            if (NewCustomScrollView.this.isIntercept) {
                if (MLog.isLogLevelAboveDebug() == false) {
                    MLog.debug(TAG, "setTouchEvent  isIntercept = " + NewCustomScrollView.this.isIntercept);
                }
                ev.setAction(MotionEvent.ACTION_DOWN);
                NewCustomScrollView.this.isIntercept = false;
            }
        }
    }

    /**
     * Views are found by id from the root view and cached on the first DOWN; auto-adjust is turned
     * off on both background views until resetTouch turns it back on.
     */
    private void initTouch() {
        if (mTopHeader == null) {
            mTopHeader = getRootView().findViewById(R.id.rl_header);
        }
        if (mImageView == null) {
            mImageView = (AutoAdjustImageView) getRootView().findViewById(R.id.backgroundIv);
        }
        if (mImageViewCover == null) {
            mImageViewCover = (AutoAdjustView) getRootView().findViewById(R.id.iv_header_bg_cover);
        }
        moveOffset = 0;
        headerViewMoveMargin = 0;
        mImageView.setAutoAdjust(false);
        mImageViewCover.setAutoAdjust(false);
        mDirection = Direction.NONE;
        pullToRefreshBase = false;
        mIsBeingMove = false;
        isSliding = false;
    }

    /**
     * The translation snaps to 0 with no animation time, top margins are restored, and all
     * per-gesture flags return to their defaults, with isIntercept set to true.
     */
    private void resetTouch() {
        if (mTopHeader != null) {
            mTopHeader.animate().translationY(0).setDuration(0).setInterpolator(mInterpolator).start();
        }
        if (mImageView != null) {
            mImageView.setAutoAdjust(true);
            FrameLayout.LayoutParams LayoutParams = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
            LayoutParams.topMargin = minHeaderViewTopMargin;
            mImageView.setLayoutParams(LayoutParams);
            mImageView.requestLayout();
        }
        if (mImageViewCover != null) {
            mImageViewCover.setAutoAdjust(true);
            FrameLayout.LayoutParams LayoutParams = (FrameLayout.LayoutParams) mImageViewCover.getLayoutParams();
            LayoutParams.topMargin = minHeaderViewTopMargin;
            mImageViewCover.setLayoutParams(LayoutParams);
            mImageViewCover.requestLayout();
        }
        isIntercept = true;
        mIsBeingMove = false;
        pullToRefreshBase = false;
        mDirection = Direction.NONE;
        moveOffset = 0;
        headerViewMoveMargin = 0;
        lastX = 0;
        lastY = 0;
    }

    /**
     * On MOVE it declines when dispatch gave the gesture to the children or locked it horizontal,
     * marking isSliding. The following UP or CANCEL then returns true so this view takes the end
     * event. Every other case defers to NestedScrollView.
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        final int action = ev.getAction();
        if (MLog.isLogLevelAboveDebug() == false) {
            MLog.debug(TAG, "onInterceptTouchEvent ev.getAction() = " + ev.getAction() + " getScrollY() = " + getScrollY() + "  tabTopHeight = " + tabTopHeight);
        }
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isSliding) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isIntercept || mDirection == Direction.LEFTORRIGHT) {
                    isSliding = true;
                    return false;
                }
                return super.onInterceptTouchEvent(ev);
        }
        boolean superTouch = super.onInterceptTouchEvent(ev);
        if (MLog.isLogLevelAboveDebug() == false) {
            MLog.debug(TAG, "onInterceptTouchEvent ev.getAction() = " + ev.getAction() + " getScrollY() = " + getScrollY() + "  superTouch = " + superTouch);
        }
        return superTouch;
    }

    /**
     * A MOVE is consumed without scrolling while pulling, when horizontal, when not intercepting,
     * or before a direction locks; otherwise it falls through to the superclass scroll. Exceptions
     * are logged and the event is reported as unhandled.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        try {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (pullToRefreshBase || (mDirection == Direction.LEFTORRIGHT) || !isIntercept || !mIsBeingMove) {
                        return true;
                    }
                // MOVE deliberately falls through into this branch.
                default:
                    if (MLog.isLogLevelAboveDebug() == false) {
                        MLog.debug(TAG, "onTouchEvent ev.getAction() = " + ev.getAction());
                    }
                    return super.onTouchEvent(ev);
            }
            if (MLog.isLogLevelAboveDebug() == false) {
                MLog.debug(TAG, "onTouchEvent ev.getAction() = " + ev.getAction());
            }
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            MLog.error(TAG,e);
            return false;
        }
    }
}
