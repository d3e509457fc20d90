// Stand-in for SmartRefreshLayout 1.x's footer (com.scwang.smartrefresh.layout.api.RefreshFooter).
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    void onPullingUp(float percent, int offset, int footerHeight, int extendHeight);

    void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight);

    /** Tells the footer that there is nothing more to load; returns whether it shows that. */
    boolean setLoadmoreFinished(boolean finished);
}
