package com.yy.framework.core.ui;

import android.animation.Animator;

/**
 * Builds the {@link AcrossAnimateHandler} of an animation type.
 */
public class AcrossAnimateFactory {

    /** No cross-stack animation. */
    public static final int TYPE_NONE = 0;

    /** A handler that cancels the animator it was last given; null for {@link #TYPE_NONE}. */
    public static AcrossAnimateHandler create(int type) {
        if (type == TYPE_NONE) {
            return null;
        }
        return new AnimatorHandler();
    }

    static class AnimatorHandler implements AcrossAnimateHandler {
        private Animator mAnimator;

        void setAnimator(Animator animator) {
            mAnimator = animator;
        }

        @Override
        public void cancel() {
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }
        }
    }
}
