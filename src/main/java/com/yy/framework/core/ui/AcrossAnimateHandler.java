package com.yy.framework.core.ui;

/**
 * Runs the animation of a window moving across the window stack.
 */
public interface AcrossAnimateHandler {

    /** Stops the running animation. */
    void cancel();
}
