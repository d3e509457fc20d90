package com.yy.framework.core.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The base layer of a window: the bottom layer that holds the window's content.
 */
public class BaseLayer extends FrameLayout {

    public BaseLayer(Context context) {
        super(context);
    }

    public static class BaseLayerParams extends FrameLayout.LayoutParams {
        public BaseLayerParams(int width, int height) {
            super(width, height);
        }
    }
}
