// Stand-in for SmartRefreshLayout 1.x's refresh kernel (com.scwang.smartrefresh.layout.api.RefreshKernel):
// what a header may ask of its layout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshKernel extends yy_2 {
    /** Moves the content (and header/footer) to the given offset, animated or at once. */
    RefreshKernel moveSpinner(int spinner, boolean isAnimator);

    RefreshKernel setState(RefreshState state);
}
