package com.yy.appbase.module.glbarrage.barrage.barrage;

import android.graphics.Rect;
import android.util.SparseIntArray;

import com.yy.appbase.module.glbarrage.animation.GLAnimation;
import com.yy.appbase.module.glbarrage.animation.GLAnimationHolder;
import com.yy.appbase.module.glbarrage.shell.GunPowder;
import com.yy.appbase.module.glbarrage.shell.ShellBuilder;
import com.yy.appbase.module.glbarrage.shell.ShellQueue;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public abstract class AbsBarrageRect {
    public static final int POSITION_TOP = 1;
    public static final int POSITION_BOTTOM = 2;

    /**
     * Sentinel coordinate that BarrageQueue uses as the y of barrages it builds before they are
     * placed.
     */
    protected static final int InValid = -1948;

    protected int mLeft;
    protected int mTop;
    protected int mRight;
    protected int mBottom;

    /**
     * This class only recycles and clears it, in reset.
     */
    protected BarrageAnimation mBarrageCache = null;

    // 弹幕队列
    protected ShellQueue mShells;

    protected int position;
    protected int mRange;

    /**
     * One Boolean per line, telling whether a barrage has been started on that line:
     * 1,0,0,0
     */
    protected List<Boolean> mLockers = null;

    /**
     * One animation listener per line.
     */
    protected List<AnimationListenerImpl> mAnimationListenerImpl = null;

    protected GLBarrage mBarrageHolder;

    protected AbsBarrageRect(GLBarrage barrage, int lines) {
        mBarrageHolder = barrage;
        mLockers = new ArrayList<Boolean>(lines);
        mAnimationListenerImpl = new ArrayList<AnimationListenerImpl>(lines);
        for (int i = 0; i < lines; ++i) {
            mLockers.add(false);
            mAnimationListenerImpl.add(createAnimationListener());
        }
        mShells = new ShellQueue();

        mLeft = 0;
        mTop = 0;
        mRight = 0;
        mBottom = 0;
    }

    public void setRect(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    public Rect getRect() {
        return new Rect(mLeft, mTop, mRight, mBottom);
    }

    public void offerShell(GunPowder powder) {
        mShells.offer(powder);
    }

    public void fireReal() {
        if (mLockers.isEmpty() || mLockers.get(0)) {
            return;
        }
        GunPowder powder = mShells.poll();
        if (null != powder) {
            ShellBuilder.Shell shell = mBarrageHolder.getShellBuilder().gunPowderToShell(powder);
            if (null == shell) {
                return;
            }

            float[] start = calculateAnimationPosition(shell, 0);
            BarrageAnimation animation = createBarrageAnimation(shell, start[0], start[1]);
            if (null != animation) {
                animation.start(mBarrageHolder, 0/* index */);
            }
        }
    }

    /**
     * Empties the queue and unlocks every line but leaves animations already in the holder
     * running; GLBarrage.ceaseFire ends those first.
     */
    public void reset() {
        if (mBarrageCache != null) {
            mBarrageCache.recycle();
            mBarrageCache = null;
        }
        mShells.clear();
        resetLockers();
    }

    public int getLineCount() {
        return mLockers.size();
    }

    public void setLineCount(int lineCount, List<GLAnimation> animations) {
        final int lastSize = mLockers.size();
        if (lineCount == lastSize) {
            return;
        }

        final int absValue = Math.abs(lineCount - lastSize);
        if (lineCount < lastSize) {
            for (int i = 1; i <= absValue; ++i) {
                final int index = lastSize - i;
                mLockers.remove(index);
                final AnimationListenerImpl listener = mAnimationListenerImpl.get(index);
                if (null != listener) {
                    listener.setTarget(null);
                }
                mAnimationListenerImpl.remove(index);
            }
        } else {
            SparseIntArray array = new SparseIntArray();
            for (GLAnimation animation : animations) {
                if (animation instanceof BarrageAnimation) {
                    BarrageAnimation barrage = (BarrageAnimation) animation;
                    if (barrage.mLineIndex >= lastSize) {
                        array.put(barrage.mLineIndex, 0);
                    }
                }
            }

            for (int i = 0; i < absValue; ++i) {
                final int index = lastSize + i;
                // SparseIntArray returns the -1 default for indexes never put, which marks the
                // line as free.
                mLockers.add(index, (array.get(index, -1) == -1) ? false : true);
                mAnimationListenerImpl.add(index, createAnimationListener());
            }
        }
    }

    private void resetLockers() {
        for (int i = 0; i < mLockers.size(); ++i) {
            mLockers.set(i, false);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    protected abstract float[] calculateAnimationPosition(ShellBuilder.Shell shell, int index);

    public abstract void calculateBarrageReal(BarrageAnimation animation);

    protected abstract AnimationListenerImpl createAnimationListener();

    protected abstract BarrageAnimation createBarrageAnimation(ShellBuilder.Shell shell, float x, float y);

    public void onCalculateFinish() {
        // do nothing.
    }

    public class BarrageAnimation extends GLAnimation {
        protected int mWidth = 0;
        protected int mHeight = 0;
        protected int mLineIndex = 0;
        protected boolean mWholeDraw = false;
        /**
         * Filled from the order argument; GLBarrage compares it with the TYPE_ constants to route
         * frame work and line trimming.
         */
        private int mTarget = GLBarrage.TYPE_HORIZONTAL;

        protected BarrageAnimation(ByteBuffer buffer, int frames, int target, int width, int height, int order) {
            super(buffer, frames, target);
            mWidth = width;
            mHeight = height;
            mWholeDraw = false;
            mTarget = order;
        }

        @Override
        public GLAnimation setListener(GLAnimationHolder.OnAnimationListener listener) {
            BarrageAnimation result = (BarrageAnimation) super.setListener(listener);
            if (listener instanceof AnimationListenerImpl) {
                ((AnimationListenerImpl) listener).setTarget(result);
            }
            return result;
        }

        @Override
        protected void recycle() {
            super.recycle();
        }

        /**
         * An index past the line count is ignored. The listener is bound before the animation
         * starts, and the line is locked afterwards.
         */
        public void start(GLAnimationHolder holder, int index) {
            if (index >= mLockers.size()) {
                return;
            }
            mLineIndex = index;

            setListener(mAnimationListenerImpl.get(mLineIndex));
            start(holder);
            mLockers.set(mLineIndex, true);
        }

        public int getTarget() {
            return mTarget;
        }

        public void setAlpha(float alpha) {
            // Writes alpha into slot 2 of the current frame; GLBarrage.setAlpha calls this for
            // non-flash barrages.
            setCurrentFrame(2, alpha);
        }

        public void setScale(float sx) {
            // The same factor goes into both slots 3 and 4.
            setCurrentFrame(3, sx);
            setCurrentFrame(4, sx);
        }
    }
}
