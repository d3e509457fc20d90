/*
 * Stands in for a ViewPager by showing at most one adapter page at a time inside a frame layout.
 * setCurrentItem asks the adapter to destroy the page at currentPos and to instantiate the new
 * one. setAdapter tears down the old adapter's page and observer, then shows position 0 of the new
 * adapter. A DataSetObserver rebuilds the current page whenever the adapter reports a change; it
 * is registered on attach and on setAdapter, removed on detach, and adapterRegistered stops a
 * second registration.
 */
package com.yy.yylite.module.homepage.ui.subnav;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;

import com.yy.base.memoryrecycle.views.YYFrameLayout;

/**
 * 用于替代ViewPager
 */
public class CustomViewpager extends YYFrameLayout {
    private static final String TAG = "CustomViewpager";

    private PageAdapter adapter;

    /**
     * -1 means no page is shown; a value from 0 to count-1 is the page currently instantiated.
     */
    private int currentPos = -1;

    /**
     * On a data change, the page at the current position is destroyed and recreated so it shows
     * the new data. Nothing happens if that position no longer fits the new count.
     */
    DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            int pos = currentPos;
            if (adapter != null && pos >= 0 && pos < adapter.getCount()) {
                adapter.destroyItem(CustomViewpager.this, pos);
                adapter.instantiateItem(CustomViewpager.this, pos);
            }
        }
    };

    /**
     * Android's observable throws if the same observer is registered twice, so each register and
     * unregister call checks and updates this flag.
     */
    private volatile boolean adapterRegistered = false;

    public CustomViewpager(Context context) {
        super(context);
        initView(context);
    }

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomViewpager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(PageAdapter adapter) {

        // The old adapter destroys its own page before the switch. Resetting currentPos to -1
        // afterwards also stops setCurrentItem(0) from returning early when the old adapter was
        // already on page 0.
        PageAdapter old = this.adapter;
        if (old != null) {
            if (adapterRegistered) {
                old.unregisterDataSetObserver(observer);
                adapterRegistered = false;
            }
            if (currentPos >= 0 && currentPos < old.getCount()) {
                old.destroyItem(this, currentPos);
            }
        }
        currentPos = -1;
        this.adapter = adapter;

        if(!adapterRegistered){
            adapter.registerDataSetObserver(observer);
            adapterRegistered = true;
        }
        setCurrentItem(0);
    }

    public void setCurrentItem(int position) {
        // Selecting the page already shown does nothing, so that page is not rebuilt. Example:
        // with 3 pages and currentPos 1, setCurrentItem(2) destroys page 1, instantiates page 2
        // and sets currentPos to 2.
        if(position == currentPos)
            return;

        if (adapter != null) {
            int count = adapter.getCount();

            if (currentPos >= 0 && currentPos < count) {
                adapter.destroyItem(this, currentPos);
            }

            if (position >= 0 && position < count) {
                adapter.instantiateItem(this, position);
                currentPos = position;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adapter != null && !adapterRegistered) {
            adapter.registerDataSetObserver(observer);
            adapterRegistered = true;
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adapter != null) {
            if(adapterRegistered){
                adapter.unregisterDataSetObserver(observer);
                adapterRegistered = false;
            }

        }
    }

    public int getCurrentPos(){
        return currentPos;
    }

}
