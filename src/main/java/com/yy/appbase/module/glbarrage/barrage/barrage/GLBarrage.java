/*
 * Animation holder that drives three barrage regions (horizontal, vertical and flash) and routes
 * shells and per-frame work to them by the TYPE_ bit flags. Shells enter through offerShell and
 * leave through fireReal. Each render pass polls every held animation, computes its frame, lets
 * the region matching its getTarget value adjust it, re-adds it, and then draws. mType is a
 * bitmask of enabled kinds, and a disabled kind is cut to zero lines. Orientation 2 is treated as
 * landscape and selects margins, spacing and scale.
 */
package com.yy.appbase.module.glbarrage.barrage.barrage;

import com.yy.appbase.module.glbarrage.animation.AbsAnimationShader;
import com.yy.appbase.module.glbarrage.animation.GLAnimation;
import com.yy.appbase.module.glbarrage.animation.GLAnimationHolder;
import com.yy.appbase.module.glbarrage.barrage.BarrageConfig;
import com.yy.appbase.module.glbarrage.shell.GunPowder;
import com.yy.appbase.module.glbarrage.shell.ShellBuilder;
import com.yy.appbase.module.glbarrage.utils.Camera;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GLBarrage extends GLAnimationHolder {
    public static final int TYPE_NULL = 0x0000;
    public static final int TYPE_HORIZONTAL = 0x0001;
    public static final int TYPE_VERTICAL = 0x0010;
    public static final int TYPE_FLASH = 0x0100;

    private int mType = -1;
    private float mScale;
    private float mAlpha;
    private ShellBuilder mShellBuilder;

    private HorizontalRect mHorizontalRect; //水平弹幕区域
    private VerticalRect mVerticalRect; //垂直弹幕区域
    private FlashRect mFlashRect; //闪现弹幕区域
    private AtomicInteger mOrientation;

    /**
     * The regions are built before setBarrageType and setAutoIncrease resize their lines, and
     * mOrientation is set before setAutoIncrease reads it. Because mType starts at -1, the first
     * setBarrageType call is applied.
     */
    public GLBarrage(int type, boolean autoIncrease, int orientation, float alpha) {
        mAlpha = alpha;
        mShellBuilder =
                new ShellBuilder(BarrageConfig.LANDSCAPE_SIZE_BIG, BarrageConfig.ShadowRadius);

        mHorizontalRect = new HorizontalRect(this, 3);
        mVerticalRect = new VerticalRect(this, 5);
        mFlashRect = new FlashRect(this, 5);

        mOrientation = new AtomicInteger(orientation);

        setBarrageType(type);
        setAutoIncrease(type, autoIncrease);

        initScale();
    }

    @Override
    public void renderAnimation(AbsAnimationShader shader, Camera camera, float time) {
        recycleUnusedFrame();

        calculateBarrage(time);
        drawCurrentFrame(shader, camera);
    }

    public void setOrientation(int orientation) {
        if (mOrientation.get() != orientation) {
            mOrientation.set(orientation);
            initScale();
        }
    }

    public void setPosition(int position) {
        mHorizontalRect.setPosition(position);
    }

    /**
     * left and top are not used. With width 1080 and height 600, the vertical region is (108, 0,
     * 1080, 600) and the flash region is the lower half, (0, 300, 1080, 600). The horizontal line
     * count is recomputed on every call.
     */
    public void setRect(int left, int top, int width, int height) {
        mVerticalRect.setRect(width / 10, 0, width, height);
        mFlashRect.setRect(0, height / 2, width, height);

        // orientation 2: landscape
        int top_margin = mOrientation.get() == 2 ?
                BarrageConfig.LANDSCAPE_TOP_MARGIN : BarrageConfig.PORTRAIT_TOP_MARGIN;

        mHorizontalRect.setRect(0, top_margin, width, height);

        setHorizontalRectLineCount(mHorizontalRect.isAutoIncrease());
    }

    /**
     * With auto increase in landscape, the horizontal region's resetMaxLineCount decides the
     * count; auto increase in other orientations gives 5 lines, and a fixed count gives 3.
     */
    private void setHorizontalRectLineCount(boolean autoIncrease) {
        if (autoIncrease) {
            if (mOrientation.get() == 2) {
                mHorizontalRect.resetMaxLineCount();
            } else {
                setLineCount(mHorizontalRect,
                        TYPE_HORIZONTAL,
                        5);
            }
        } else {
            setLineCount(mHorizontalRect, TYPE_HORIZONTAL, 3);
        }
    }

    /**
     * type must equal exactly one flag; a combined mask or TYPE_NULL drops the shell.
     */
    public void offerShell(GunPowder gunPowder, int type) {
        switch (type) {
            case TYPE_HORIZONTAL:
                mHorizontalRect.offerShell(gunPowder);
                break;
            case TYPE_VERTICAL:
                mVerticalRect.offerShell(gunPowder);
                break;
            case TYPE_FLASH:
                mFlashRect.offerShell(gunPowder);
                break;
            default:
                break;
        }
    }

    //发射弹幕
    public void fire() {
    	// ceaseFire runs first, ending all animations and resetting every region before any region
    	// fires.
    	ceaseFire();
        fireReal();
    }
    
    //清除弹幕队列
    public void cleanQueue() {
    	mHorizontalRect.reset();
        mVerticalRect.reset();
        mFlashRect.reset();
    }
    
    //停止发射弹幕
    public void ceaseFire() {
        endAllAnimation();
        cleanQueue();
    }
    
    //发射弹幕
    public void fireReal() {
        mHorizontalRect.fireReal();
        mVerticalRect.fireReal();
        mFlashRect.fireReal();
    }

    public void onBarrageSizeChanged(int newBarrageSize) {
        // A size equal to LANDSCAPE_SIZE_BIG gives 1.0 and half of it gives 0.5; an unchanged
        // scale returns without touching the line count.
        float newScale = newBarrageSize * 1.0f / BarrageConfig.LANDSCAPE_SIZE_BIG;
        if (newScale == mScale) {
            return;
        }

        mScale = newScale;
        mHorizontalRect.resetMaxLineCount();
    }

    public int getBarrageType() {
        return mType;
    }

    public void setBarrageType(int type) {
        if (type == mType) {
            return;
        }

        mType = type;
        // Horizontal lines are only cut to zero here; setRect and setAutoIncrease set them again.
        // For type 0x0101 (horizontal and flash), vertical gets 0 lines, flash gets 5 and
        // horizontal keeps its count.
        if (TYPE_HORIZONTAL != (mType & TYPE_HORIZONTAL)) { // 如果没有水平弹幕需要修正关闭
            setLineCount(mHorizontalRect, TYPE_HORIZONTAL, 0);
        }

        setLineCount(mVerticalRect, TYPE_VERTICAL,
                TYPE_VERTICAL == (mType & TYPE_VERTICAL) ? 5 : 0);
        setLineCount(mFlashRect, TYPE_FLASH,
                TYPE_FLASH == (mType & TYPE_FLASH) ? 5 : 0);
    }

    public void setAutoIncrease(int type, boolean autoIncrease) {
        // Ignored unless type includes TYPE_HORIZONTAL.
        if (TYPE_HORIZONTAL == (type & TYPE_HORIZONTAL)) {
            mHorizontalRect.setAutoIncrease(autoIncrease);
            setHorizontalRectLineCount(autoIncrease);
        }
    }

    private void initScale() {
        // Landscape uses getBarrageSize and other orientations use getVerticalBarrageSize, each
        // divided by LANDSCAPE_SIZE_BIG.
        mScale = (mOrientation.get() == 2 ? BarrageConfig.getBarrageSize() : BarrageConfig.getVerticalBarrageSize())
                * 1.0F / BarrageConfig.LANDSCAPE_SIZE_BIG;
    }

    private void setLineCount(AbsBarrageRect rect, int type, int newLineCount) {
        final int oldLineCount = rect.getLineCount();
        if (oldLineCount == newLineCount) {
            return;
        }

        // When shrinking, barrages of this type on lines about to be removed are recycled, and the
        // other barrages are added back to the holder.
        if (newLineCount < oldLineCount) {
            List<GLAnimation> animations = pollAnimations();
            for (GLAnimation animation : animations) {
                if (animation instanceof AbsBarrageRect.BarrageAnimation) {
                    AbsBarrageRect.BarrageAnimation barrage =
                            (AbsBarrageRect.BarrageAnimation) animation;
                    if (barrage.mLineIndex >= newLineCount && type == barrage.getTarget()) {
                        barrage.recycle();
                    } else {
                        addAnimation(animation);
                    }
                }
            }
        }
        rect.setLineCount(newLineCount, getAnimations());
        rect.fireReal();
    }

    ShellBuilder getShellBuilder() {
        return mShellBuilder;
    }

    float getAlpha() {
        return mAlpha;
    }


    public void setAlpha(float alpha) {
        if (alpha != mAlpha) {
            mAlpha = alpha;
            List<GLAnimation> animations = getAnimations();
            for (GLAnimation a : animations) {
                if (a instanceof AbsBarrageRect.BarrageAnimation) {
                    AbsBarrageRect.BarrageAnimation animation = (AbsBarrageRect.BarrageAnimation) a;
                    // Only barrages already held change here, and flash barrages are skipped.
                    if (GLBarrage.TYPE_FLASH != animation.getTarget()) {
                        animation.setAlpha(alpha);
                    }
                }
            }
        }
    }

    float getScale() {
        return mScale;
    }

    int getLineSpace() {
        return mOrientation.get() == 2 ?
                24 : BarrageConfig.PORTRAIT_LINE_SPACE;
    }

    int getSpaceX() {
        return mOrientation.get() == 2 ?
                BarrageConfig.LANDSCAPE_SPACE_X : BarrageConfig.PORTRAIT_SPACE_X;
    }

    private void calculateBarrage(float time) {
        // Each animation is taken out, computed, handed to its region and added back; only the
        // horizontal region gets onCalculateFinish after the pass.
        List<GLAnimation> animations = pollAnimations();
        for (GLAnimation animation : animations) {
            calculateCurrentFrameReal(animation, time);
            if (animation instanceof AbsBarrageRect.BarrageAnimation) {
                calculateBarrage((AbsBarrageRect.BarrageAnimation) animation);
            }
            addAnimation(animation);
        }
        mHorizontalRect.onCalculateFinish();
    }

    private void calculateBarrage(AbsBarrageRect.BarrageAnimation animation) {
        // A target matching no TYPE_ constant gets no region step.
        switch (animation.getTarget()) {
            case TYPE_HORIZONTAL:
                mHorizontalRect.calculateBarrageReal(animation);
                break;
            case TYPE_VERTICAL:
                mVerticalRect.calculateBarrageReal(animation);
                break;
            case TYPE_FLASH:
                mFlashRect.calculateBarrageReal(animation);
                break;
            default:
                break;
        }
    }

    private void endAllAnimation() {
        super.clearAnimations();
    }
 }
