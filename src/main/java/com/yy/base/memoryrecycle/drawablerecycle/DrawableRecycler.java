package com.yy.base.memoryrecycle.drawablerecycle;

import android.view.View;

import com.yy.base.memoryrecycle.views.IRecycleView;
import com.yy.lite.framework.R;

/**
 * Decides whether a view's drawables may be released while it is off screen: recycling is on
 * unless the remote switch turned it off, a view closed it for itself, or the view says so
 * through {@link IRecycleView#closeAutoRecycleDrawables()}.
 */
public class DrawableRecycler {
    private static volatile boolean sAutoRecycleOn = true;

    public static void updateSwitch(boolean autoRecycleOn) {
        sAutoRecycleOn = autoRecycleOn;
    }

    public static boolean isAutoRecycleOn() {
        return sAutoRecycleOn;
    }

    /** Keeps this view's drawables whatever the switch says. */
    public static void closeAutoRecycle(View view) {
        if (view != null) {
            view.setTag(R.id.yy_close_auto_recycle, Boolean.TRUE);
        }
    }

    public static boolean canRecycle(View view) {
        if (!sAutoRecycleOn || view == null) {
            return false;
        }
        if (Boolean.TRUE.equals(view.getTag(R.id.yy_close_auto_recycle))) {
            return false;
        }
        return !(view instanceof IRecycleView) || !((IRecycleView) view).closeAutoRecycleDrawables();
    }
}
