/*
 * Ties rotation to whether the bar can be seen: it starts at attach when visible and follows each
 * later visibility change.
 */
package com.yy.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A BallRotationProgressBar that turns by itself whenever it is shown and attached, and stops when
 * hidden or detached.
 */
public class InstantBallRotationProgressBar extends BallRotationProgressBar {

    public InstantBallRotationProgressBar(Context context) {
        this(context, null);
    }

    public InstantBallRotationProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InstantBallRotationProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the view's own visibility is checked at attach; the parent's onDetachedFromWindow
        // handles stopping on detach.
        if (getVisibility() == View.VISIBLE) {
            startRotate();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // isShown also needs every ancestor visible, so hiding a parent stops the bar; repeated
        // starts are ignored while it turns.
        if (isAttachedToWindow() && isShown()) {
            startRotate();
        } else {
            stopRotate();
        }
    }
}
