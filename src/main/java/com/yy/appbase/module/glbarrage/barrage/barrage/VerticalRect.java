package com.yy.appbase.module.glbarrage.barrage.barrage;

import com.yy.appbase.module.glbarrage.Coordinate;
import com.yy.appbase.module.glbarrage.animation.GLAnimationHolder;
import com.yy.appbase.module.glbarrage.barrage.BarrageConfig;
import com.yy.appbase.module.glbarrage.shell.GunPowder;
import com.yy.appbase.module.glbarrage.shell.ShellBuilder;

import java.nio.ByteBuffer;

/**
 * Barrage area whose items (text drawn top to bottom) fall from above the top edge to the bottom
 * along fixed columns. Line i is the i-th column from the right edge; once an item has fully
 * come in, plus SpaceY, the next waiting item follows it on the same column.
 */
public class VerticalRect extends AbsBarrageRect {

    protected VerticalRect(GLBarrage holder, int lines) {
        super(holder, lines);
    }

    /**
     * Starts a waiting item on every free column, from the right.
     */
    @Override
    public void fireReal() {
        for (int i = 0; i < mLockers.size(); ++i) {
            if (!mLockers.get(i) && !fireOnLine(i)) {
                return;
            }
        }
    }

    @Override
    public void calculateBarrageReal(BarrageAnimation ba) {
        if (ba.mWholeDraw) {
            return;
        }
        float top = Coordinate.toWorldPositionY(ba.getCurrentFrame().y());
        if (top > mTop + BarrageConfig.SpaceY && ba.mLineIndex < mLockers.size()) {
            ba.mWholeDraw = true;
            fireOnLine(ba.mLineIndex);
        }
    }

    /**
     * Returns false when no item waits.
     */
    private boolean fireOnLine(int line) {
        GunPowder powder = mShells.poll();
        if (powder == null) {
            return false;
        }
        ShellBuilder.Shell shell = mBarrageHolder.getShellBuilder().gunPowderToShell(powder);
        if (shell == null) {
            return true;
        }
        BarrageAnimation animation = createBarrageAnimation(shell, 0, InValid);
        if (animation != null) {
            animation.start(mBarrageHolder, line);
        }
        return true;
    }

    @Override
    protected float[] calculateAnimationPosition(ShellBuilder.Shell shell, int index) {
        return new float[]{getColumnX(shell.getWidth(), index), mTop - shell.getHeight() * mBarrageHolder.getScale()};
    }

    private float getColumnX(int width, int lineIndex) {
        return mRight - (width * mBarrageHolder.getScale() + BarrageConfig.COLUMN_SPACE) * (lineIndex + 1);
    }

    @Override
    protected AnimationListenerImpl createAnimationListener() {
        return new VerticalAnimationListener();
    }

    @Override
    protected BarrageAnimation createBarrageAnimation(ShellBuilder.Shell shell, float x, float y) {
        if (!shell.hasPixels()) {
            return null;
        }
        BarrageAnimation animation = new VerticalBarrageAnimation(shell.getPixels(),
                shell.getPixelsWidth(),
                shell.getPixelsHeight(),
                shell.getWidth(),
                shell.getHeight(),
                GLBarrage.TYPE_VERTICAL);
        animation.duration(shell.getDuration());
        animation.alpha(mBarrageHolder.getAlpha(), mBarrageHolder.getAlpha());
        return animation;
    }

    private class VerticalAnimationListener extends AnimationListenerImpl {
        @Override
        protected void onLastItemEnd(BarrageAnimation animation) {
            // The column is free again; a waiting item may take it at once.
            if (animation.mLineIndex >= mLockers.size()) {
                return;
            }
            mLockers.set(animation.mLineIndex, false);
            fireReal();
        }
    }

    private class VerticalBarrageAnimation extends BarrageAnimation {
        protected VerticalBarrageAnimation(ByteBuffer pixels, int width, int height, int origWidth, int origHeight, int target) {
            super(pixels, width, height, origWidth, origHeight, target);
        }

        @Override
        public void start(GLAnimationHolder holder, int lineIndex) {
            float scale = mBarrageHolder.getScale();
            float columnX = getColumnX(mWidth, lineIndex);
            // Falls from just above the top edge until its top reaches the bottom.
            x(columnX, columnX);
            y(mTop - mHeight * scale, mBottom);
            scaleX(scale, scale);
            scaleY(scale, scale);
            super.start(holder, lineIndex);
        }
    }
}
