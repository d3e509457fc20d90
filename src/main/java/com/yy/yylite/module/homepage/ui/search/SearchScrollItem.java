/*
 * Moves one view between a container inside the list and an outside container, and slides the
 * outside container's translationY between mSlideDownStartPos and mSlideDownEndPos as the list
 * scrolls. It reads the containers without null checks, so it relies on the controller calling it
 * only when isEnable is true.
 */
package com.yy.yylite.module.homepage.ui.search;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

public class SearchScrollItem extends ScrollItem {
    @Override
    public Animator getAnimatorOnScrollDown(boolean isInsideTotallyVisible, boolean isRunningAnim, int diff) {

        // With the list at its top, the view goes back into the list's container and no animation
        // is made.
        if (isInsideTotallyVisible) {// 内容已经全显了
            if (mReactiveView.getParent() != mInsideContainer) {
                removeFormParent(mReactiveView);
                mInsideContainer.addView(mReactiveView);
            }
        } else {// 内容还未完全显示
            // Moves shorter than DEFAULT_SCROLL_OFFSET in one callback are ignored; at 2 px per dp
            // that threshold is 130 px.
            if (diff < DEFAULT_SCROLL_OFFSET) {
                return null;
            }

            if (!isRunningAnim && mOutsideContainer.getTranslationY() != mSlideDownEndPos) {
                if (mReactiveView.getParent() != mOutsideContainer) {
                    removeFormParent(mReactiveView);
                    if (mOutsideContainer.getChildCount() > 0) {
                        mOutsideContainer.removeAllViews();
                    }
                    mOutsideContainer.addView(mReactiveView);
                    mOutsideContainer.setTranslationY(mSlideDownEndPos);
                }
                return ObjectAnimator.ofFloat(mOutsideContainer, View.TRANSLATION_Y, new float[]{mSlideDownStartPos, mSlideDownEndPos});
            }


        }

        return null;
    }


    @Override
    public Animator getAnimatorOnScrollUp(boolean isInsideTotallyVisible, boolean isRunningAnim, int diff) {
        // While the inside container is attached and its top is still below the start position,
        // nothing happens.
        if (mInsideContainer.getParent() != null && mInsideContainer.getTop() > mSlideDownStartPos) {
            return null;
        }

        if (mReactiveView.getParent() != mOutsideContainer) {
            removeFormParent(mReactiveView);
            if (mOutsideContainer.getChildCount() > 0) {
                mOutsideContainer.removeAllViews();
            }

            mOutsideContainer.addView(mReactiveView);
            mOutsideContainer.setTranslationY(mSlideDownStartPos);
            // The first upward call only moves the view out, without animation; later calls can
            // slide it.
            return null;
        }

        if (diff < DEFAULT_SCROLL_OFFSET) {
            return null;
        }

        return !isRunningAnim && mOutsideContainer.getTranslationY() != mSlideDownStartPos ?
                ObjectAnimator.ofFloat(mOutsideContainer, View.TRANSLATION_Y, new float[]{mSlideDownEndPos, mSlideDownStartPos}) : null;
    }

    @Override
    public void ensureRemoveFromOutsideContainer() {
        super.ensureRemoveFromOutsideContainer();
        if (mOutsideContainer != null && mOutsideContainer.getChildCount() > 0) {
            mOutsideContainer.removeAllViews();
            mOutsideContainer.setTranslationY(mSlideDownStartPos);
        }
    }

    /**
     * Detaches the view from its current parent; a view with no parent is left as is.
     */
    public void removeFormParent(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

}
