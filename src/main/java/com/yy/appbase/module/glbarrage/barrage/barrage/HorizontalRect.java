/*
 * Lays out barrages that scroll right to left across a rectangle in stacked horizontal lines.
 * Shells become HorizontalBarrageAnimation objects that run from x = mRange to minus their scaled
 * width. Barrages waiting for a line sit in mQueue, keyed by line index. onCalculateFinish starts
 * a queued barrage on a line that mLockers shows as free, and calculateBarrageReal chains the next
 * queued barrage onto a busy line once the current one has moved far enough. The listener frees a
 * line when its last item ends, and resetMaxLineCount recomputes how many lines fit in the rect's
 * height.
 */
package com.yy.appbase.module.glbarrage.barrage.barrage;

import com.yy.appbase.module.glbarrage.Coordinate;
import com.yy.appbase.module.glbarrage.animation.GLAnimationHolder;
import com.yy.appbase.module.glbarrage.barrage.BarrageConfig;
import com.yy.appbase.module.glbarrage.shell.ShellBuilder;
import com.yy.base.logger.MLog;

import java.nio.ByteBuffer;

public class HorizontalRect extends AbsBarrageRect {
    /**
     * Largest fraction (30%) by which adjustShowDuration shortens a duration.
     */
    private static final float ACCLERATE = 0.3f;

    private int mMaxLineCount;
    private BarrageQueue mQueue = new BarrageQueue(this);
    private boolean mAutoIncrease;

    protected HorizontalRect(GLBarrage holder, int lines) {
        super(holder, lines);

        mMaxLineCount = lines;
        mQueue.setMaxLine(mMaxLineCount);
    }

    public boolean isAutoIncrease() {
        return mAutoIncrease;
    }

    public void setAutoIncrease(boolean increase) {
        this.mAutoIncrease = increase;
    }

    public void resetMaxLineCount() {
        int charHeight = (int) Math.ceil((float) mBarrageHolder.getShellBuilder().getCharSize()[1] * mBarrageHolder.getScale());
        int lineSpace = mBarrageHolder.getLineSpace();

        // Counts lines so that n lines and n-1 gaps fit, e.g. height 100, charHeight 20, lineSpace
        // 5 gives (100+5)/25 = 4.
        mMaxLineCount = (Math.abs(mBottom - mTop) + lineSpace) / (charHeight + lineSpace);
        // 自动增长或当前行数超出上限时，重设行数
        if (mAutoIncrease || mMaxLineCount < getLineCount()) {
            // 行数为负时不更新
            if (mMaxLineCount >= 0) {
                setLineCount(mMaxLineCount, mBarrageHolder.getAnimations());

                // Keeps the queue's line limit in step with the new line count.
                mQueue.setMaxLine(mMaxLineCount);
            }
        }
    }

    @Override
    public void setRect(int left, int top, int right, int bottom) {
        super.setRect(left, top, right, bottom);
        // The rect width serves as both the start x of every barrage and its base travel distance.
        mRange = Math.abs(left - right);
    }

    @Override
    public void reset() {
        super.reset();
        mQueue.clear();
    }

    @Override
    public void calculateBarrageReal(BarrageAnimation ba) {
        int spaceX = mBarrageHolder.getSpaceX();
        // True once the barrage's trailing edge (x plus scaled width) has moved more than spaceX
        // left of mRange.
        if (mRange - ba.mWidth * ba.getCurrentFrame().scaleX() > Coordinate.toWorldPositionX(ba.getCurrentFrame().x()) + spaceX) {
            // 如果自己已经画完
            if (ba.mWholeDraw) {
                return;
            }
            BarrageAnimation nextBA = mQueue.getBarrage(ba.mLineIndex);
            // 没有下一个弹幕
            if (nextBA == null) {
                return;
            }

            // Ends as the first unlocked line, or mLockers.size() if every line is locked, so the
            // check below chains only when all lines up to and including this one are locked.
            int lastLockerIndex = mLockers.size();
            for (int i = 0; i < mLockers.size(); ++i) {
                if (!mLockers.get(i)) {
                    lastLockerIndex = i;
                    break;
                }
            }

            float remainDuration = ba.getDuration() - ba.getCurrentTime();
            float duration = adjustShowDuration(nextBA.getDuration());
            // The next barrage covers mRange plus its scaled width in duration, so the threshold
            // below is its time to cover mRange - spaceX, e.g. mRange 1000, width 200, scale 1,
            // spaceX 50, duration 8 gives 950 * 8 / 1200 ≈ 6.33.
            float distance = mRange + nextBA.mWidth * mBarrageHolder.getScale();
            // 剩余时间少于下一条弹幕移动 (mRange - spaceX) 所需时间时，在同一行启动下一条
            if (remainDuration < (mRange - spaceX) * duration / distance
                    && mLockers.size() > ba.mLineIndex
                    && lastLockerIndex > ba.mLineIndex) {
                float posY = getAnimationPosY(ba.mHeight, ba.mLineIndex);
                BarrageAnimation animation = mQueue.pollBarrage(ba.mLineIndex);
                if (animation == null) {
                    MLog.error("HorizontalRect", "null == barrageAnimation");
                    return;
                }
                animation.y(posY, posY);
                animation.duration(duration);
                // Marking ba as mWholeDraw makes later frames return early, so each barrage chains
                // at most one successor.
                animation.start(mBarrageHolder, ba.mLineIndex);

                // 标示已经画完
                ba.mWholeDraw = true;
            }
        }
    }

    @Override
    public void onCalculateFinish() {

        // In model 1, tries up to 10 random lines; the first unlocked pick is started or, if its
        // queue is empty, ends the call; if all 10 picks are locked, the ordered scan below runs.
        if (mBarrageHolder != null && BarrageConfig.getModel() == 1) {
            for (int i = 0; i < 10; i++) {
                int lineIndex = (int)(Math.random()* mLockers.size());
                if (mLockers.get(lineIndex)) {
                    continue;
                }

                BarrageAnimation animation = mQueue.pollBarrage(lineIndex);
                if (animation == null) {
                    return;
                }
                // 按行号重新计算纵坐标
                float posY = getAnimationPosY(animation.mHeight, lineIndex);
                animation.y(posY, posY);
                animation.start(mBarrageHolder, lineIndex);
                return;
            }
        }

        // 找一个 没有锁定的行
        for (int i = 0; i < mLockers.size(); ++i) {
            // Only the lowest-index free line is tried; an empty queue there returns without
            // checking the other lines.
            if (!mLockers.get(i)) {
                BarrageAnimation animation = mQueue.pollBarrage(i);
                if (animation == null) {
                    return;
                }
                // 按行号重新计算纵坐标
                float posY = getAnimationPosY(animation.mHeight, i);
                animation.y(posY, posY);
                animation.start(mBarrageHolder, i);
                return;
            }
        }
    }

    /**
     * Past 40 shells the duration shrinks by (excess, capped at 100) / 100 * 0.3, e.g. 90 shells
     * gives 50, delta 0.15, so 10 becomes 8.5; from 140 shells the cut stays at 30%.
     */
    private float adjustShowDuration(float duration) {
        if (mShells.size() > 40) {
            int count = mShells.size() - 40 < 0 ? 0 : (mShells.size() - 40 > 100 ? 100 : mShells.size() - 40);
            float rate = ((float)count) / 100.0f;
            float delta = rate * ACCLERATE;
            return duration * (1.0f - delta);
        }
        return duration;

    }

    @Override
    protected BarrageAnimation createBarrageAnimation(ShellBuilder.Shell shell, float x, float y) {
        // Stays null when the shell has no pixels, and null is returned as is.
        BarrageAnimation animation = null;
        if (shell.hasPixels()) {
            animation = new HorizontalBarrageAnimation(shell.getPixels(),
                    shell.getPixelsWidth(),
                    shell.getPixelsHeight(),
                    shell.getWidth(),
                    shell.getHeight(),
                    1);
        }

        if (animation != null) {
            animation.duration(shell.getDuration());
            animation.alpha(mBarrageHolder.getAlpha(), mBarrageHolder.getAlpha());
            // y is applied only when it differs from -1948.0f; otherwise the animation keeps its
            // own y.
            if (-1948.0f != y) {
                animation.y(y, y);
            }
        }

        return animation;
    }

    @Override
    protected AnimationListenerImpl createAnimationListener() {
        return new HorizontalAnimationListener();
    }

    @Override
    protected float[] calculateAnimationPosition(ShellBuilder.Shell shell, int line) {
        float y = getAnimationPosY(shell.getHeight(), line);

        // New barrages start at the right edge, x = mRange, on their line's y.
        return new float[]{mRange, y};
    }

    private float getAnimationPosY(int height, int lineIndex) {
        float posY;
        if (position == 2) {
            posY = mBottom - (height * mBarrageHolder.getScale() + mBarrageHolder.getLineSpace()) * (lineIndex + 1);
        } else {
            posY = mTop + lineIndex * (height * mBarrageHolder.getScale() + mBarrageHolder.getLineSpace());
        }
        MLog.info("barrageDebug", "height:" + height + "lineIndex:" + lineIndex + "result:" + posY);
        return posY;
    }

    private class HorizontalAnimationListener extends AnimationListenerImpl {
        @Override
        protected void onLastItemEnd(BarrageAnimation animation) {
            // 结束的时候解锁这一行
            if (animation.mLineIndex >= mLockers.size()) {
                return;
            }
            // Indexes beyond the lockers list are ignored; otherwise the line becomes free for
            // onCalculateFinish and for the chaining check.
            mLockers.set(animation.mLineIndex, false);
        }
    }

    private class HorizontalBarrageAnimation extends BarrageAnimation {
        protected HorizontalBarrageAnimation(ByteBuffer pixels, int width, int height, int origWidth, int origHeight, int repeatNum) {
            super(pixels, width, height, origWidth, origHeight, repeatNum);
        }

        @Override
        public void start(GLAnimationHolder holder, int lineIndex) {
            // x and scale are set when the barrage starts, from the current range and scale, so it
            // ends just past the left edge.
            x(mRange, -mWidth * mBarrageHolder.getScale());
            scaleX(mBarrageHolder.getScale(), mBarrageHolder.getScale());
            scaleY(mBarrageHolder.getScale(), mBarrageHolder.getScale());
            super.start(holder, lineIndex);
        }
    }
}
