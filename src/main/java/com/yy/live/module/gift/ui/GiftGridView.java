/*
 * Lays out item views from an adapter in a fixed grid of rows and columns, with optional divider
 * lines between cells. onMeasure splits the measured size, minus the gaps, evenly into cells.
 * onLayout then places the children in row-major order using that cell size, so it relies on
 * measure having run first, as the framework does. Children are rebuilt each time the registered
 * adapter signals a change, reusing cached views by position. Children beyond row × columns are
 * neither measured nor placed.
 */
package com.yy.live.module.gift.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.yy.base.logger.MLog;
import com.yy.base.utils.ResolutionUtils;

public class GiftGridView extends ViewGroup {
    /**
     * Defaults to 5 columns by 2 rows. The setters clamp both values to at least 1, so the cell
     * division never divides by zero.
     */
    int columns = 5 ;
    int row = 2 ;
    /**
     * Gap between cells in pixels, which is also the stroke width of the divider lines; 0 turns
     * the lines off.
     */
    int divider = 0;
    /**
     * Set by caculate during onMeasure and reused by onLayout and dispatchDraw.
     */
    int  gridWidth = 0 ;
    int gridHeight = 0 ;
    Paint paint ;
    /**
     * Starts at 0, a fully transparent colour, so dividers stay invisible until setDividerColor is
     * called.
     */
    int dividerColor ;

    /**
     * Keyed by position, so each position reuses its own item view. Position 12 reuses the
     * view in slot 12.
     */
    private final SparseArray<View> mCacheView = new SparseArray<>(10);
    private GiftGridViewAdapter mAdapter;

    public GiftGridViewAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Records whether mDataSetObserver is currently registered on mAdapter, so it is never
     * registered twice or unregistered when absent.
     */
    private boolean hadRegister = false;

    private DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override public void onChanged() {
            super.onChanged();
            onDataChange();
        }
    };

    /**
     * Switching adapters builds no children by itself; they appear on the new adapter's next
     * notifyDataSetChanged.
     */
    public void setAdapter(GiftGridViewAdapter adapter) {
        if (mAdapter != null && hadRegister) {
            hadRegister = false;
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null && !hadRegister) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
            hadRegister = true;
        }
    }

    private void onDataChange() {
        // Every change drops all children and re-adds one view per adapter item. The cached view
        // for each position is passed in so the adapter can rebind it instead of inflating a new
        // one.
        removeAllViews();
        if (mAdapter != null) {
            int count = mAdapter.getCount();
            for (int i = 0; i < count; i++) {
                int pos = i;
                View convertView = mCacheView.get(pos);
                View view = mAdapter.getView(i, convertView, this);
                if (convertView == null) {
                    mCacheView.put(pos, view);
                }
                // addView throws if the child still has a parent, so a cached view is detached
                // first.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup)view.getParent()).removeView(view);
                }
                addView(view);
            }
        }

    }



    public GiftGridView(Context context) {
        super(context);
        createView(context);
    }

    public GiftGridView(Context context, AttributeSet attrs) {
        super(context,attrs);
        createView(context);
    }

    public GiftGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        createView(context);
    }

    private void createView(Context context) {
        // The default gap is half a dip.
        divider =  ResolutionUtils.dip2Px(0.5f);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerColor = 0 ;
        paint.setColor(dividerColor);
        paint.setStrokeWidth(divider);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setRowAndColumns(int row , int columns){
        this.row = row <= 1 ? 1 :row ;
        this.columns = columns <= 1 ?  1 :columns ;
        requestLayout();
    }

    public void setColumns(int columns){
        this.columns = columns <= 1 ?  1 :columns ;
        requestLayout();
    }

    public void setRow(int row){
        this.row = row <= 1 ? 1 :row ;
        requestLayout();
    }

    /**
     * Takes effect on the next measure and draw; no layout or redraw is requested here.
     */
    public void setDivider(int dividerSpa){
        divider = dividerSpa;
    }

    public void setDividerColor(int dividerColor){
        this.dividerColor = dividerColor;
        paint.setColor(dividerColor);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int size = row * columns;
        if (count > size) {
            count = size;
        }
        for (int rowIndex = 0; rowIndex < row; rowIndex++) {
            // A row's top is its index times one cell plus one gap; columns follow the same rule
            // for left.
            int top = (gridHeight + divider ) * rowIndex;
            for (int columnIndex = 0; columnIndex < columns; columnIndex++) {
                int index = rowIndex * columns + columnIndex;
                if (index < count) {
                    View card = getChildAt(index);
                    int left = (gridWidth  + divider ) * columnIndex;
                    card.layout(left, top, left + gridWidth , top + gridHeight);
                }
            }
        }
    }
    private void caculate(){
        // Example: with 5 columns, a 500 px width and a 1 px gap, cells are (500 - 4) / 5 = 99 px
        // after integer division, so column 3 starts at (99 + 1) * 3 = 300.
        gridWidth = (getMeasuredWidth() - ( columns - 1 ) * divider ) / columns ;
        gridHeight =(getMeasuredHeight() - ( row - 1 ) * divider ) / row ;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets the measured size first because caculate reads it. Each placed
        // child is then forced to exactly one cell.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        caculate();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(gridWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(gridHeight, MeasureSpec.EXACTLY);
        int count = getChildCount();
        int size = row *columns;
        if(count > size){
            count = size;
        }
        for (int a = 0; a < count; a++) {
            View child = getChildAt(a);
            child.measure(childWidthSpec, childHeightSpec);
        }
    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if((!MLog.isLogLevelAboveDebug())){
            MLog.debug(this,"dispatchDraw");
        }
        // With no gap there is no room between cells, so no lines are drawn.
        if(divider == 0){
            return;
        }
        for(int a = 0 ;a < row -1 ;a++){
            // top is where the gap below row a begins: a + 1 cells plus the a gaps above it. The
            // vertical lines use the same rule across columns.
            int top =  (  a + 1 ) * gridHeight + a * divider ;
            canvas.drawLine(0, top, getMeasuredWidth(), top + divider , paint);
        }

        for(int a = 0 ;a < columns -1 ;a++){
            int left = (  a + 1 ) * gridWidth + a * divider ;
            canvas.drawLine(left , 0 , left + divider,  getBottom() , paint);
        }
    }

}
