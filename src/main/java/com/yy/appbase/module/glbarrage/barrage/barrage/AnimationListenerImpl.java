/*
 * Per-line listener that remembers, through a weak reference, the one barrage animation it
 * currently serves, and when an animation ends passes that remembered animation to onLastItemEnd,
 * a no-op hook for subclasses.
 */
package com.yy.appbase.module.glbarrage.barrage.barrage;

import com.yy.appbase.module.glbarrage.animation.GLAnimation;
import com.yy.appbase.module.glbarrage.animation.GLAnimationHolder;

import java.lang.ref.WeakReference;

public class AnimationListenerImpl implements GLAnimationHolder.OnAnimationListener {
    private WeakReference<AbsBarrageRect.BarrageAnimation> mLastTarget = null;

    public void setTarget(AbsBarrageRect.BarrageAnimation target) {
        if (null != mLastTarget) {
            AbsBarrageRect.BarrageAnimation lastTarget = mLastTarget.get();
            if (null != lastTarget) {
                lastTarget.setListener(null);
            }
        }
        mLastTarget = new WeakReference<AbsBarrageRect.BarrageAnimation>(target);
    }

    @Override
    public void onAnimationEnd(GLAnimation animation) {
        // Uses the remembered target, not the animation argument, and skips the hook once that
        // target has been collected.
        AbsBarrageRect.BarrageAnimation lastTarget = mLastTarget.get();
        if (null != lastTarget) {
            onLastItemEnd(lastTarget);
        }
    }

    protected void onLastItemEnd(AbsBarrageRect.BarrageAnimation animation) {
        // do nothing;
    }
}
