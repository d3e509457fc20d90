package com.yy.framework.core.ui;

import android.view.KeyEvent;

/**
 * What a window ({@link AbstractWindow}) reports to the one that manages it. Every method has a
 * default that does nothing, so a manager implements only what it needs.
 */
public interface WindowCallbacks {

    /** The window's state changed; one of the {@code AbstractWindow.STATE_*} values. */
    default void onWindowStateChange(byte state) {
    }

    default void onWindowStateChange(AbstractWindow window, byte state) {
    }

    /** A key reached the window; return true to consume it. */
    default boolean onWindowKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    /** The user closed the window by a gesture (see {@link WindowSwipeHelper}). */
    default void onWindowExitEvent(boolean withAnimation) {
    }
}
