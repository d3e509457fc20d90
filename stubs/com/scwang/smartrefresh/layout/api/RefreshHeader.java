// Stand-in for SmartRefreshLayout 1.x's header (com.scwang.smartrefresh.layout.api.RefreshHeader).
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    /** While the user pulls down: percent is offset / height. */
    void onPullingDown(float percent, int offset, int headerHeight, int extendHeight);

    /** While the header springs back after the user let go. */
    void onReleasing(float percent, int offset, int headerHeight, int extendHeight);
}
