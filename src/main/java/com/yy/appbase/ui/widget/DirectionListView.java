/*
 * A pull-to-refresh list that reports vertical drag direction and scroll-state changes to a single
 * OnScrollDirectionListener, and can keep its scroll position across detaching from and
 * reattaching to a window. Direction comes from raw touch events inspected in dispatchTouchEvent
 * before they are passed on. Scroll state comes from a scroll listener registered in init. When
 * setNeedRestorePosition(true) has been called, the first visible row and its pixel offset are
 * saved on detach and reapplied on the next attach.
 */
package com.yy.appbase.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.yy.lite.bizapiwrapper.appbase.ui.listview.StatusPullToRefreshListView;

public class DirectionListView extends StatusPullToRefreshListView {

    /**
     * A distance in pixels taken from ViewConfiguration; a drag must exceed it before a direction
     * is reported.
     */
    private int mTouchSlop;
    /**
     * The y position that drags are measured from, reset on each down event and after each
     * direction report.
     */
    private float startY = 0;
    private OnScrollDirectionListener mListener;
    /**
     * Gates both saving and restoring, so it must be set before the view is detached for anything
     * to be kept.
     */
    private boolean isNeedRestorePosition;
    /**
     * Together with the next field, these are the adapter index of the top row and that row's top
     * offset in pixels at the last save.
     */
    private int firstVisiblePosition;
    private int firstVisiblePositionTop;

    public DirectionListView(Context context) {
        super(context);
        init(context);
    }

    public DirectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DirectionListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        init(context);
    }

    private void init(Context context) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        // Only the idle and touch-scroll states reach the listener: fling is ignored, so a
        // flinging list reports nothing until it settles into idle.
        setOnScrollListener2(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当屏幕停止滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        if (mListener != null) {
                            mListener.onStopScroll();
                        }
                        break;
                    // 当屏幕滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        if (mListener != null) {
                            mListener.onScroll();
                        }
                        break;
                    // 由于用户的操作，屏幕产生惯性滑动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture measures from where the finger first lands.
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // startY moves only when a direction is reported, so this measures the drag since
                // the down or the last report: with a slop of 8px, steps of 5px fire on the second.
                if (Math.abs(ev.getY() - startY) > mTouchSlop) {
                    // A positive difference means the finger moved down the screen. Zero never
                    // gets here, because the absolute difference already exceeds the slop.
                    if (ev.getY() - startY >= 0) {
                        if (mListener != null) {
                            mListener.onScrollDown();
                        }
                    } else {
                        if (mListener != null) {
                            mListener.onScrollUp();
                        }
                    }
                    // Moving the reference point means each further report needs another slop's
                    // worth of travel in either direction.
                    startY = ev.getY();
                }
                break;
            default:
                break;
        }


        // The event always continues to the list, so scrolling works the same whether or not a
        // listener is set.
        return super.dispatchTouchEvent(ev);
    }

    public void setOnScrollDirectionListener(OnScrollDirectionListener listener) {
        mListener = listener;
    }

    public interface OnScrollDirectionListener {
        void onScrollUp();

        void onScrollDown();

        void onScroll();

        void onStopScroll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores after super has attached the view; if nothing was saved yet, both fields are 0
        // and the list goes to its top.
        if (isNeedRestorePosition) {
            restoreListViewPosition();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isNeedRestorePosition) {
            // Saves after super has handled the detach, reading the list's rows as they stand at
            // that point.
            saveListViewPositionAndTop();
        }
    }

    private void saveListViewPositionAndTop() {
        if (getRefreshableView() != null) {
            firstVisiblePosition = getRefreshableView().getFirstVisiblePosition();
            View topView = getRefreshableView().getChildAt(0);
            if (topView != null) {
                // The offset is negative when the top row is partly scrolled off. For example, -30
                // restores through setSelectionFromTop(pos, -30), showing the same row shifted
                // 30px up.
                firstVisiblePositionTop = topView.getTop();
            } else {
                // With no child rows there is no offset to keep, so the restore starts at 0.
                firstVisiblePositionTop = 0;
            }

        }
    }

    private void restoreListViewPosition() {

        if (getRefreshableView() != null) {
            getRefreshableView().setSelectionFromTop(firstVisiblePosition, firstVisiblePositionTop);
        }
    }

    public void setNeedRestorePosition(boolean isNeedRestorePosition) {
        this.isNeedRestorePosition = isNeedRestorePosition;
    }
}
