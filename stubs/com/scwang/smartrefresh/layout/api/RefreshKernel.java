// Stand-in for SmartRefreshLayout 1.x's refresh kernel (com.scwang.smartrefresh.layout.api.RefreshKernel):
// what a header or footer may ask of its layout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshKernel {
    /** The layout that hosts the header or footer. */
    RefreshLayout getRefreshLayout();

    /** Moves the content (and header/footer) to the given offset, animated or at once. */
    RefreshKernel moveSpinner(int spinner, boolean isAnimator);

    RefreshKernel setState(RefreshState state);
}
