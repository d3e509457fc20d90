/*
 * A FrameLayout that arranges children fed by a ViewAdapter in a two-column grid.
 * notifyDataSetChange creates or removes children until their number matches the adapter's count,
 * then rebinds every child. onMeasure gives each child half the width and sizes the layout from
 * the first child's height times the number of rows. onLayout then places children alternately
 * left and right, row by row. Every row is assumed to be as tall as the first child.
 */
package com.yy.appbase.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DoubleLayout extends FrameLayout {
    private ViewAdapter mViewAdapter;
    public DoubleLayout(@NonNull Context context) {
        super(context);
    }

    public DoubleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DoubleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewAdapter(ViewAdapter viewAdapter) {
        this.mViewAdapter = viewAdapter;
        // Setting an adapter syncs the children at once; a null adapter makes the sync return
        // without changes.
        notifyDataSetChange();
    }

    public void notifyDataSetChange() {
        if (mViewAdapter == null) {
            return;
        }

        // Existing children are kept and reused; only the difference is created or removed.
        int currentItemCount = getChildCount();
        int itemCount = mViewAdapter.getItemCount();

        if (currentItemCount < itemCount) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = currentItemCount; i < itemCount; i++) {
                addView(mViewAdapter.onCreateView(inflater));
            }

        } else if (currentItemCount > itemCount) {
            // Removes from the end, so the indices of the children that stay remain valid during
            // the loop.
            for (int i = currentItemCount - 1; i >= itemCount; i--) {
                removeViewAt(i);
            }
        }

        // Every child is rebound, reused ones included, so an adapter can update content by
        // calling notifyDataSetChange.
        for (int i = 0; i < getChildCount(); i++) {
            mViewAdapter.onBindView(i, getChildAt(i));
        }

        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        // With no children the height is 0, and the width is taken from the spec size.
        if (getChildCount() == 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
            return;
        }
        // Any odd pixel is dropped; for example, a width of 1081 gives 540 per column.
        int itemWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            // A height spec of 0 is UNSPECIFIED mode, so each child picks its own height.
            view.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY), 0);
        }

        // Rows are ceil(count / 2). For example, 5 children that are each 100px tall give 3 rows,
        // a height of 300.
        int height = MeasureSpec.makeMeasureSpec(getChildAt(0).getMeasuredHeight() * (int) Math.ceil(getChildCount() / 2f), MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildAt(0) == null) {
            return;
        }
        // Every row uses the first child's measured height, so taller later children are clipped
        // to it.
        int itemWidth = getMeasuredWidth() / 2;
        int itemHeight = getChildAt(0).getMeasuredHeight();
        int count = getChildCount();
        int row = 0;
        for (int i = 0; i < count; i++) {
            // The row advances after each right-hand cell. Index 0 goes to column 0 row 0, index 1
            // to column 1 row 0, and index 2 to column 0 row 1.
            int column = i % 2;
            int l = column * itemWidth;
            int t = row * itemHeight;
            if (column == 1) {
                row++;
            }
            getChildAt(i).layout(l, t, l + itemWidth, t + itemHeight);
        }
    }

    /**
     * onCreateView is called only for children that do not exist yet, while onBindView runs for
     * every position on each notify.
     */
    public interface ViewAdapter {
        View onCreateView(LayoutInflater inflater);
        void onBindView(int itemPosition, View view);
        int getItemCount();
    }
}
