/*
 * Shows every item of a ListAdapter side by side in one row and scrolls the row itself with
 * scrollTo. fill() rebuilds all item views from the adapter whenever one is set or reports a
 * change. onMeasure sums their widths plus the dividers into mContentWidth, which maxScroll()
 * turns into the scroll limit used by layout, selection and dragging. Touch handling tells a drag
 * from a tap: a drag starts once the finger passes the touch slop and there is room to scroll, and
 * a tap is matched to the item under it on release.
 */
package com.yy.appbase.ui.widget.horizontallist;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;

/**
 * A horizontal list: every item of the adapter side by side, a divider gap between them, scrolled
 * by dragging and tapped to hand the item to the click listener. The list refills when the
 * adapter's data change.
 */
public class HListView extends AbsHListView {

    private ListAdapter mAdapter;
    private int mDividerWidth;
    /**
     * When false, maxScroll() returns 0, so the list neither drags nor keeps an offset.
     */
    private boolean mCanScrollWhenOverFlow = true;
    /**
     * Sum of item widths and dividers from the last measure, without padding; maxScroll() reads it
     * between measures.
     */
    private int mContentWidth;
    /**
     * Distance in pixels the finger must move from mDownX before a move counts as a drag.
     */
    private final int mTouchSlop;
    /**
     * mDownX is where the gesture began and decides the drag; mLastX is the previous event's x, so
     * each move scrolls by its own delta; mDragging stays true from the drag's start until up or
     * cancel, and a release while it is true is no tap.
     */
    private float mDownX;
    private float mLastX;
    private boolean mDragging;

    /**
     * Both a change and an invalidation rebuild every item view, since fill() keeps no views to
     * update in place.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first so its later changes no longer refill this list.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // The scroll resets to the start because the new items' widths have nothing to do with the
        // old offset.
        scrollTo(0, 0);
        fill();
    }

    /** The gap between two items, in pixels. */
    public void setDividerWidth(int width) {
        mDividerWidth = width;
        requestLayout();
    }

    public int getDividerWidth() {
        return mDividerWidth;
    }

    /** Whether items wider than the list together may be dragged into view. */
    public void setCanScrollWhenOverFlow(boolean canScroll) {
        mCanScrollWhenOverFlow = canScroll;
        // With scrolling off, maxScroll() is 0, so any offset already set is dropped here.
        if (!canScroll) {
            scrollTo(0, 0);
        }
    }

    /** Scrolls the item at position to the left edge, as far as the list scrolls. */
    public void setSelection(int position) {
        // Child indexes match adapter positions because fill() adds one child per item in order.
        // Example: items 100px wide with a 10px divider put position 2 at left 220; if the list
        // can scroll only 150px, it scrolls to 150.
        if (position >= 0 && position < getChildCount()) {
            scrollTo(Math.min(getChildAt(position).getLeft(), maxScroll()), 0);
        }
    }

    private void fill() {
        // Every child is removed and each item is asked for with a null convertView, so the
        // adapter builds every item view anew.
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                // Items without layout params get WRAP_CONTENT width and MATCH_PARENT height;
                // params of another type are copied into this list's type, whose width and height
                // onMeasure reads.
                LayoutParams lp = child.getLayoutParams() == null
                        ? (LayoutParams) generateDefaultLayoutParams()
                        : child.getLayoutParams() instanceof LayoutParams
                                ? (LayoutParams) child.getLayoutParams()
                                : new LayoutParams(child.getLayoutParams());
                // Passing true skips a layout request per child; the single requestLayout below
                // covers them all.
                addViewInLayout(child, -1, lp, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int maxChildHeight = 0;
        mContentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            android.view.ViewGroup.LayoutParams lp = child.getLayoutParams();
            // A fixed width is exact; any other width is measured unbounded so the item takes its
            // natural width, and the row may grow wider than the list.
            int childWidthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeightSpec;
            // A fixed height is exact; under an unbounded parent the item picks its own;
            // MATCH_PARENT under an exact parent gets exactly the height inside the padding;
            // anything else is capped at that height. Math.max keeps padding larger than the size
            // from giving a negative spec size.
            if (lp.height >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (heightMode == MeasureSpec.UNSPECIFIED) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(height, 0),
                        lp.height == LayoutParams.MATCH_PARENT && heightMode == MeasureSpec.EXACTLY
                                ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            }
            child.measure(childWidthSpec, childHeightSpec);
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
            // Dividers go only between items: three items of 100px with a 10px divider give 320.
            mContentWidth += child.getMeasuredWidth() + (i > 0 ? mDividerWidth : 0);
        }
        // resolveSize follows the parent's spec, so an exact or capped width can be narrower than
        // the content; the rest is reached by scrolling.
        int width = resolveSize(mContentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int measuredHeight = resolveSize(maxChildHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Items are placed left to right from the left padding in content coordinates;
            // scrolling shifts them as a whole.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth() + mDividerWidth;
        }
        // When the content has shrunk, for example after the adapter lost items, the offset is
        // pulled back so no empty space shows past the last item.
        if (getScrollX() > maxScroll()) {
            scrollTo(maxScroll(), 0);
        }
    }

    private int maxScroll() {
        if (!mCanScrollWhenOverFlow) {
            return 0;
        }
        // Example: content 320px, no padding and a list 200px wide give 120px; content that fits
        // gives 0.
        return Math.max(0, mContentWidth + getPaddingLeft() + getPaddingRight() - getWidth());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down is seen here before the children get it, so the start point is recorded
                // for both this method and onTouchEvent.
                mDownX = mLastX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the move passes the slop and there is room to scroll, returning true takes
                // the gesture from the item views, and the parent is told not to take it.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop && maxScroll() > 0) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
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
                mDownX = mLastX = ev.getX();
                mDragging = false;
                // Returning true on down is what makes the later moves and the up arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop && maxScroll() > 0) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // Moving the finger left scrolls right: scrollX 50, last x 200 and new x 170
                    // give 80, then clamped to 0..maxScroll().
                    int target = (int) (getScrollX() + mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(target, maxScroll())), 0);
                }
                // Updated even before the drag starts, so the first scrolled move uses only the
                // distance since the previous event, not the whole slop.
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    // The tap is matched in content coordinates: a touch at 50 with scrollX 80 is
                    // 130, inside the second of 100px items with a 10px divider (110 to 210); a
                    // tap on a divider gap matches no item.
                    int x = (int) ev.getX() + getScrollX();
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        if (x >= child.getLeft() && x < child.getRight()) {
                            // Without an adapter the position doubles as the id.
                            performItemClick(child, i, mAdapter == null ? i : mAdapter.getItemId(i));
                            break;
                        }
                    }
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
