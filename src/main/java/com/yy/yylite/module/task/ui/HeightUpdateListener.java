/*
 * Applies each animated integer to the tip view's layout height. Once the height reaches
 * tipHeight, it clears the running flag and sets pendingHide, which collapse requires before it
 * will start.
 */
package com.yy.yylite.module.task.ui;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    TopTipView tipView;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = tipView.getLayoutParams();
        layoutParams.height = value;
        tipView.requestLayout();

        // Exact equality depends on the last frame reporting the end value, so this only fires
        // when the animation ends at tipHeight.
        if (value == tipView.tipHeight) {
            tipView.animationRunning = false;
            tipView.pendingHide = true;
        }
    }
}
