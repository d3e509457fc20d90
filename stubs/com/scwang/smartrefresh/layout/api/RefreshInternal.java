// Stand-in for SmartRefreshLayout 1.x's common header/footer callbacks (com.scwang.smartrefresh.layout.api.RefreshInternal).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshInternal {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Called when the refresh (or load) starts; height is the header's (footer's) height. */
    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    /** Called when it ends; returns how long (ms) the layout keeps it shown before closing. */
    int onFinish(RefreshLayout layout, boolean success);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
