package com.yy.framework.core.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A window of the window stack with its layers (see {@link AbstractWindow}).
 */
public class BaseWindow extends AbstractWindow {

    /** Layout of a full-size layer inside a window. */
    public static final FrameLayout.LayoutParams LAYER_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public BaseWindow(Context context, WindowCallbacks callbacks) {
        super(context, callbacks);
    }
}
