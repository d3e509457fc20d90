/*
 * Extends PauseOnScrollListener with a list of extra scroll listeners that holds no nulls or
 * duplicates. Each call first runs the parent's pause or resume and its forwarding, then calls the
 * extra listeners in the order they were added.
 */
package com.yy.base.image;

import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link PauseOnScrollListener} that also hands every scroll call on to the listeners added with
 * {@link #addScrollListener}, in the order they were added, after the first listener.
 */
public class ScrollPauseListener extends PauseOnScrollListener {
    private final List<AbsListView.OnScrollListener> mListeners = new ArrayList<>();

    public ScrollPauseListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    public ScrollPauseListener(boolean pauseOnScroll, boolean pauseOnFling, AbsListView.OnScrollListener listener) {
        super(pauseOnScroll, pauseOnFling, listener);
    }

    public void addScrollListener(AbsListView.OnScrollListener listener) {
        // Null and repeated adds are ignored, so a listener added twice is still called once per
        // event.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeScrollListener(AbsListView.OnScrollListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        // Iterating over a copy lets a listener add or remove listeners during the call without a
        // ConcurrentModificationException. The change takes effect from the next call.
        for (AbsListView.OnScrollListener listener : new ArrayList<>(mListeners)) {
            listener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        for (AbsListView.OnScrollListener listener : new ArrayList<>(mListeners)) {
            listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
