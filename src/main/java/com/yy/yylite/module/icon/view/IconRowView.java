/*
 * Lays out icon views in a grid of at most four per row. setAdapter resets all state, copies the
 * adapter's items, and works out the row count from the item count and the adapter's type.
 * notifyDataSetChange then rebuilds one IconView child per kept item. onMeasure sets the height to
 * the first child's height times the row count plus the gaps between rows. onLayout places the
 * children row by row, with fixed side margins and equal gaps between columns.
 */
package com.yy.yylite.module.icon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.yylite.R;
import com.yy.yylite.module.icon.bean.IconData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class IconRowView extends ViewGroup {
    private List<IconData> mIconDatas = new ArrayList<>();
    private IconViewAdapter mAdapter;
    /**
     * The items actually shown: a prefix of mIconDatas capped at mRows * 4 entries.
     */
    private List<IconData> mRealAddedIcons = new ArrayList<>();
    //单行最多ITEM个数
    public static final int DEFAULT_ROW_ITEM_SIZE = 4;
    //默认行间间距
    public static final int DEFAULT_ROW_MARGIN = ResolutionUtils.dip2Px(23);
    //view和父布局的边距 左右
    public static final int DEFAULT_VIEW_MARGIN_PARENT = ResolutionUtils.dip2Px(20);

    private int mRows;

    private int mViewType;

    private boolean mShowEntrance;

    public IconRowView(Context context) {
        super(context);
        // Only this constructor sets a white background. The attribute constructors leave the
        // background to XML.
        setBackgroundColor(ResourceUtils.getColor(R.color.white));
    }

    public IconRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(IconViewAdapter adapter) {
        //重设属性
        reset();
        mAdapter = adapter;

        if (mAdapter == null || mAdapter.getAllItems() == null || mAdapter.getAllItems().isEmpty()) {
            notifyDataSetChange();
            return;
        }
        List<IconData> allItems = adapter.getAllItems();
        mIconDatas.addAll(allItems);
        mShowEntrance = adapter.showMoreEntrance();
        mViewType = adapter.getType();
        mRows = getRowsWithType(allItems.size(), DEFAULT_ROW_ITEM_SIZE, mViewType);
        notifyDataSetChange();
    }

    /**
     * Replaces the children with one IconView per kept item, at most mRows * 4.
     */
    private void addViews() {
        removeAllViews();
        // a partially filled last row holds fewer items than a full one
        mRealAddedIcons.addAll(mIconDatas.subList(0, Math.min(mRows * DEFAULT_ROW_ITEM_SIZE, mIconDatas.size())));

        for (int i = 0; i < mRealAddedIcons.size(); i++) {
            IconView iconView = new IconView(getContext());
            addView(iconView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    /**
     * 根据类型获取行数
     */
    private int getRowsWithType(int dataSize, int maxItemInRow, int type) {
        // For TYPE_REAL, 5 items give 1 row with remainder 1, so 2 rows. For TYPE_SUMMARY, 3 items
        // give 0 rows, so nothing is shown, and 7 items give 1 row. Any other type gives 0 rows.
        if (dataSize == 0 || maxItemInRow == 0) {
            return 0;
        }
        if (type == IconViewAdapter.TYPE_REAL) {
            int rows = dataSize / maxItemInRow;
            return dataSize % maxItemInRow == 0 ? rows : rows + 1;
        } else if (type == IconViewAdapter.TYPE_SUMMARY) {
            if (dataSize < maxItemInRow) return 0;
            return dataSize / maxItemInRow;
        }
        return 0;
    }

    private void reset() {
        mRows = 0;
        mIconDatas.clear();
        mRealAddedIcons.clear();
        mShowEntrance = false;
        // Matches the adapter's default type.
        mViewType = IconViewAdapter.TYPE_SUMMARY;
    }

    private void notifyDataSetChange() {
        if (mIconDatas == null || mIconDatas.isEmpty()) {
            removeAllViews();
            return;
        }
        addViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentW = MeasureSpec.getSize(widthMeasureSpec);
        int parentH = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // With no icons shown, the view simply takes the sizes it was offered.
        if (mRealAddedIcons == null || mRealAddedIcons.isEmpty()) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        } else {
            if (mRows >= 1) {
                View childAt = getChildAt(0);
                int childH = childAt.getMeasuredHeight();
                // Every child has the same layout, so the first child's height stands for all. For
                // example, a child 80 px tall in 2 rows gives 160 plus one DEFAULT_ROW_MARGIN.
                setMeasuredDimension(parentW, childH * mRows + (mRows - 1) * DEFAULT_ROW_MARGIN);
            } else {
                setMeasuredDimension(parentW, parentH);
            }

        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Zero rows means there are no children, so getChildAt(0) below would be null.
        if (mRows == 0) return;
        int currentLeft = DEFAULT_VIEW_MARGIN_PARENT;
        int currentTop = 0;
        int itemWidth = getChildAt(0).getMeasuredWidth();
        int itemHeight = getChildAt(0).getMeasuredHeight();
        // The width left after the two side margins and four item widths is split across three
        // gaps. For example, with a width of 1080, margins of 60 and items of 200, the gap is
        // (1080-120-800)/3 = 53. Integer division leaves any remainder at the right edge.
        int halfVPadding = (getWidth() - DEFAULT_VIEW_MARGIN_PARENT * 2 - itemWidth * DEFAULT_ROW_ITEM_SIZE) / (DEFAULT_ROW_ITEM_SIZE - 1);
        for (int index = 0; index < getChildCount(); index++) {
            int rowIndex = index / DEFAULT_ROW_ITEM_SIZE;
            int columnIndex = index % DEFAULT_ROW_ITEM_SIZE;
            if (columnIndex == 0) {
                currentLeft = DEFAULT_VIEW_MARGIN_PARENT;
            } else {
                currentLeft = currentLeft + itemWidth + halfVPadding;
            }

            if (columnIndex == 0) {
                // The top is computed once per row, at its first column, and reused for the rest
                // of that row.
                currentTop = rowIndex * (DEFAULT_ROW_MARGIN + itemHeight);
            }
            getChildAt(index).layout(currentLeft, currentTop, currentLeft + itemWidth, currentTop + itemHeight);
        }
    }

    //抽象出数据类型为单独的行数据类型, TYPE_REAL情况下，正常计算行数，有一项就占全一行。 TYPE_SUMMARY情况下，类似表格行，不足一行，不显示
    public static abstract class IconViewAdapter {
        //生成区域
        public static final int TYPE_REAL = 0;
        //总览
        public static final int TYPE_SUMMARY = 1;


        @Retention(RetentionPolicy.SOURCE)
        public @interface IconType {
        }

        public abstract boolean showMoreEntrance();

        public abstract List<IconData> getAllItems();

        //default is TYPE_SUMMARY
        public @IconType int getType() {
            return TYPE_SUMMARY;
        }
    }
}
