/*
 * Turns GunPowder items into Shells: bitmaps with text drawn on them, whose pixels are copied into
 * a direct ByteBuffer. Construction measures a reference character and the line height with one
 * TextPaint. gunPowderToShell picks the horizontal or vertical path, takes a bitmap from
 * ShellCache, locks it, draws, copies the pixels and unlocks. The Canvas and TextPaint are changed
 * on every draw, so calls on one builder must not overlap.
 */
package com.yy.appbase.module.glbarrage.shell;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextPaint;

import com.yy.appbase.module.glbarrage.barrage.BarrageConfig;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.utils.ResolutionUtils;
import com.yy.lite.plugin.live.R;

import java.nio.ByteBuffer;

public class ShellBuilder {

    /**
     * Static and shared by every builder and by getDefaultBarrageHeight; each new builder
     * overwrites it with its own paint's line height.
     */
    private static int mCharHeight = 0;
    /**
     * canvas
     */
    private Canvas mCanvas = null;
    /**
     * painter
     */
    private TextPaint mTextPaint = new TextPaint();
    /**
     * 预设单个文字大小
     */
    private int mCharWidth = 0;

    private int[] mCharWidthEnglish = new int[127];

    /**
     * 默认的颜色
     */
    public static final int DefaultColor = 0xfff5f5f5;
    /**
     * 判断左右字体大小的临时参考文字
     */
    private static final int Chinese = R.string.live_barrage_chinese;
    private static final int English = R.string.live_barrage_english;

    public int[] getCharSize() {
        return new int[]{mCharWidth, mCharHeight};
    }

    /**
     * 弹幕Shell
     */
    public class Shell {
        /**
         * The pixel getters report the cached bitmap, which may be larger than mWidth and mHeight;
         * they dereference mCachePixels, so check hasPixels first.
         */
        public int getPixelsWidth() {
            return mCachePixels.getBitmap().getWidth();
        }

        public int getPixelsHeight() {
            return mCachePixels.getBitmap().getHeight();
        }

        public ByteBuffer getPixels() {
            return mCachePixels.getPixelBuffer();
        }

        public boolean hasPixels() {
            return (mCachePixels != null && mCachePixels.getBitmap() != null && mCachePixels.getPixelBuffer() != null);
        }

        private int mWidth;
        private int mHeight;
        private float mDuration;
        private ShellCache.CacheObject mCachePixels;

        public void setCacheObject(ShellCache.CacheObject cachePixels) {
            if (cachePixels == null || cachePixels.getBitmap() == null) {
                return;
            }
            mHeight = cachePixels.getBitmap().getHeight();
            mWidth = cachePixels.getBitmap().getWidth();
            mCachePixels = cachePixels;
        }

        public float getDuration() {
            return mDuration;
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }
    }

    /**
     * 预检测charSize,并且预设canvas和painter
     */
    public ShellBuilder(int size, int radius) {
        initPainter(size, radius);
        initCanvas();
    }


    public static int getDefaultBarrageHeight() {
        // Returns the height from any earlier builder or call; only when no height exists yet is a
        // paint measured at LANDSCAPE_SIZE_BIG.
        if (mCharHeight > 0)
            return mCharHeight;
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(BarrageConfig.LANDSCAPE_SIZE_BIG);
        initBarrageHeight(textPaint);
        return mCharHeight;
    }

    private static void initBarrageHeight(Paint textPaint) {
        // Adds half a pixel to ascent and descent before truncating, so ascent -30.2, descent 7.9
        // and zero spacing give (int)39.1 = 39.
        mCharHeight = (int) (-textPaint.ascent() + 0.5f + textPaint.descent() + 0.5f + BarrageConfig.LANDSCAPE_LINE_SPACE_INNER);
        if (mCharHeight <= 0) {
            int height = (int) (BarrageConfig.LANDSCAPE_SIZE_BIG * 1.1f + 1);
            MLog.error("barrage_shell_builder", "char heightFromUrl %d error,set to %d ", mCharHeight, height);
            mCharHeight = height;
        }
    }

    /**
     * 预设画笔的颜色和大小等等，方便重复使用
     */
    private void initPainter(int size, int radius) {
        mTextPaint.setTextSize(size);
        mTextPaint.setColor(DefaultColor);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setShadowLayer(radius, 0.5f, 0.5f, 0xcf000000);
        // This reference width becomes the column width of vertical shells; a non-positive width
        // falls back to the text size.
        mCharWidth = (int) mTextPaint.measureText(RuntimeContext.sApplicationContext.getString(Chinese));
        if (mCharWidth <= 0) {
            MLog.error("barrage_shell_builder", "char widthFromUrl %d error,set to %d ", mCharWidth, size);
            mCharWidth = size;
        }

        for (int n = 0; n <= 126; n++) {
            char c = (char) n;
            int cWidth = (int) (mTextPaint.measureText(String.valueOf(c)));
            mCharWidthEnglish[n] = cWidth > 0 ? cWidth : (int) (size * 0.875f);
        }

        initBarrageHeight(mTextPaint);
    }

    /**
     * 预设Canvas，留待位图生成时候使用
     */
    private void initCanvas() {
        mCanvas = new Canvas();
    }

    /**
     * 生成弹幕的Shell
     */
    public Shell gunPowderToShell(GunPowder powder) {
        if (powder.mDirection == GunPowder.DIRECTION_LTR) {
            return horizontalShell(powder);
        } else {
            return verticalShell(powder);
        }
    }

    /**
     * 生成横向弹幕的Shell，位图取自内存中的LRU缓存
     */
    private Shell horizontalShell(GunPowder powder) {

        Shell shell = new Shell();
        shell.mDuration = powder.mDuration;

        if (powder.mCacheObject != null) {
            shell.setCacheObject(powder.mCacheObject);
            return shell;
        } else if (powder.mAttachObject != null) {
            return null;
        }

        // Height is the shared line height; width is the measured text plus one pixel, clamped to
        // at least 1 so the bitmap size is never zero.
        shell.mHeight = mCharHeight;
        new SpannableString(powder.mPowder);
        shell.mWidth = (int) (mTextPaint.measureText(powder.mPowder)) + 1;
        shell.mWidth = shell.mWidth > 0 ? shell.mWidth : 1;
        shell.mHeight = shell.mHeight > 0 ? shell.mHeight : 1;
        // High-effect items get three extra dp of width and, further down, a border.
        if (GunPowder.EXPLOSIVE_HIGH == powder.mExplosive)
            shell.mWidth += ResolutionUtils.dip2Px(3f);

        // The lookup is keyed by width, so any cached bitmap from width up to 1.5 times width may
        // come back, e.g. 140 px for a request of 100.
        shell.mCachePixels = ShellCache.getHorizontal(shell.mWidth, shell.mHeight);
        if (shell.mCachePixels == null || shell.mCachePixels.getBitmap() == null)
            return shell;

        // State 2 means another draw or the cache's eviction holds the bitmap; giving up here
        // avoids drawing into a bitmap that is being recycled.
        if (!shell.mCachePixels.mLock.compareAndSet(1, 2)) {
            return null;
        }
        if (shell.mCachePixels.getBitmap().isRecycled()) {
            shell.mCachePixels.mLock.set(1);
            return null;
        }
        shell.mCachePixels.getBitmap().eraseColor(Color.TRANSPARENT);
        mCanvas.setBitmap(shell.mCachePixels.getBitmap());

        if (GunPowder.EXPLOSIVE_HIGH == powder.mExplosive) {
            drawBorder(shell.mWidth, shell.mHeight);
        }
        // drawBorder leaves the paint orange, so the text color must be set after it; the value
        // -8947849 is drawn as DefaultColor.
        mTextPaint.setColor(-8947849 == powder.mColor ? DefaultColor : powder.mColor);
        float yCoord = -mTextPaint.ascent() + 2.5f;
        mCanvas.drawText(powder.mPowder, 2, yCoord, mTextPaint);

        // Pixels are copied while the lock is still held, then the lock is released for eviction
        // or the next draw.
        shell.mCachePixels.swapPixel();
        shell.mCachePixels.mLock.set(1);

        return shell;
    }

    /**
     * Stacks one character per row: height is the line height times the character count and width
     * is the reference character width, so 4 characters at 39 px give 156 px. Here the cache is
     * keyed by height.
     */
    private Shell verticalShell(GunPowder powder) {
        Shell shell = new Shell();
        float yCoord = -mTextPaint.ascent() + 0.5f;

        shell.mHeight = mCharHeight * powder.mPowder.length();
        shell.mWidth = mCharWidth;
        shell.mWidth = shell.mWidth > 0 ? shell.mWidth : 1;
        shell.mHeight = shell.mHeight > 0 ? shell.mHeight : 1;

        shell.mCachePixels = ShellCache.getVertical(shell.mWidth, shell.mHeight);
        if (shell.mCachePixels != null && shell.mCachePixels.getBitmap() != null) {
            if (!shell.mCachePixels.mLock.compareAndSet(1, 2)) {
                return null;
            }
            if (shell.mCachePixels.getBitmap().isRecycled()) {
                shell.mCachePixels.mLock.set(1);
                return null;
            }
            shell.mCachePixels.getBitmap().eraseColor(Color.TRANSPARENT);
            mCanvas.setBitmap(shell.mCachePixels.getBitmap());
            if (GunPowder.EXPLOSIVE_HIGH == powder.mExplosive) {
                drawBorder(shell.mWidth, shell.mHeight);
            }
            mTextPaint.setColor(-8947849 == powder.mColor ? DefaultColor : powder.mColor);

            for (int m = 0; m < powder.mPowder.length(); m++)
                mCanvas.drawText(powder.mPowder.substring(m, m + 1), 0, m * mCharHeight + yCoord, mTextPaint);

            shell.mCachePixels.swapPixel();
            shell.mCachePixels.mLock.set(1);
        }

        // Duration is set even when no bitmap was available, but not on the null returns above.
        shell.mDuration = powder.mDuration;
        return shell;
    }

    /**
     * Draws an orange stroked rectangle 2 dp wide around the whole bitmap, then restores the style
     * and stroke width but not the color.
     */
    private void drawBorder(int width, int height) {
        Paint.Style oStyle = mTextPaint.getStyle();
        float size = mTextPaint.getStrokeWidth();
        mTextPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setStrokeWidth(ResolutionUtils.dip2Px(2));
        mTextPaint.setColor(0xffffa200);
        mCanvas.drawRect(0, 0, width, height, mTextPaint);

        mTextPaint.setStyle(oStyle);
        mTextPaint.setStrokeWidth(size);
    }
}
