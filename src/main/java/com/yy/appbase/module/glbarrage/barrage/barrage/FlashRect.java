package com.yy.appbase.module.glbarrage.barrage.barrage;

import com.yy.appbase.module.glbarrage.animation.GLAnimationHolder;
import com.yy.appbase.module.glbarrage.shell.GunPowder;
import com.yy.appbase.module.glbarrage.shell.ShellBuilder;

import java.nio.ByteBuffer;

/**
 * Barrage area whose items flash up centred on one of its rows and fade out where they stand.
 * Line i is the i-th row from the top of the area; a row is free again when its item has faded.
 */
public class FlashRect extends AbsBarrageRect {

    protected FlashRect(GLBarrage holder, int lines) {
        super(holder, lines);
    }

    /**
     * Starts a waiting item on every free row, from the top.
     */
    @Override
    public void fireReal() {
        for (int i = 0; i < mLockers.size(); ++i) {
            if (mLockers.get(i)) {
                continue;
            }
            GunPowder powder = mShells.poll();
            if (powder == null) {
                return;
            }
            ShellBuilder.Shell shell = mBarrageHolder.getShellBuilder().gunPowderToShell(powder);
            if (shell == null) {
                continue;
            }
            BarrageAnimation animation = createBarrageAnimation(shell, 0, InValid);
            if (animation != null) {
                animation.start(mBarrageHolder, i);
            }
        }
    }

    @Override
    public void calculateBarrageReal(BarrageAnimation animation) {
        // A flash item does not move, so nothing follows it before it has faded.
    }

    @Override
    protected float[] calculateAnimationPosition(ShellBuilder.Shell shell, int index) {
        return new float[]{getPosX(shell.getWidth()), getPosY(shell.getHeight(), index)};
    }

    private float getPosX(int width) {
        return mLeft + (Math.abs(mRight - mLeft) - width * mBarrageHolder.getScale()) / 2f;
    }

    private float getPosY(int height, int lineIndex) {
        return mTop + lineIndex * (height * mBarrageHolder.getScale() + mBarrageHolder.getLineSpace());
    }

    @Override
    protected AnimationListenerImpl createAnimationListener() {
        return new FlashAnimationListener();
    }

    @Override
    protected BarrageAnimation createBarrageAnimation(ShellBuilder.Shell shell, float x, float y) {
        if (!shell.hasPixels()) {
            return null;
        }
        BarrageAnimation animation = new FlashBarrageAnimation(shell.getPixels(),
                shell.getPixelsWidth(),
                shell.getPixelsHeight(),
                shell.getWidth(),
                shell.getHeight(),
                GLBarrage.TYPE_FLASH);
        animation.duration(shell.getDuration());
        return animation;
    }

    private class FlashAnimationListener extends AnimationListenerImpl {
        @Override
        protected void onLastItemEnd(BarrageAnimation animation) {
            if (animation.mLineIndex >= mLockers.size()) {
                return;
            }
            mLockers.set(animation.mLineIndex, false);
            fireReal();
        }
    }

    private class FlashBarrageAnimation extends BarrageAnimation {
        protected FlashBarrageAnimation(ByteBuffer pixels, int width, int height, int origWidth, int origHeight, int target) {
            super(pixels, width, height, origWidth, origHeight, target);
        }

        @Override
        public void start(GLAnimationHolder holder, int lineIndex) {
            float scale = mBarrageHolder.getScale();
            float x = getPosX(mWidth);
            float y = getPosY(mHeight, lineIndex);
            x(x, x);
            y(y, y);
            scaleX(scale, scale);
            scaleY(scale, scale);
            // Its own alpha: fully shown, then faded out.
            alpha(1f, 0f);
            super.start(holder, lineIndex);
        }
    }
}
