/*
 * Pairs a target size with a bitmap pixel format for decoding. The five shared configs are created
 * lazily by synchronized factories, so each factory returns the same instance on every call, and
 * defaultConfig returns the same object as defaultImageConfig. Sizes are worked out on each
 * getWidth or getHeight call from the application context's display metrics. Width uses the
 * shorter screen side and height the longer, so rotating the screen does not swap them.
 */
package com.yy.base.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.yy.base.env.RuntimeContext;

/**
 * How large (precision) and with which pixel format (transparency) an image is decoded. Precision
 * sizes follow the screen: Full is the screen size, Big three quarters of it, Middle half, Small a
 * quarter; Portrait is a fixed square for user avatars.
 */
public class ImageConfig {

    /**
     * Each cached config is filled on the first call of its factory and is never replaced after
     * that.
     */
    private static ImageConfig sDefaultConfig;
    private static ImageConfig sBigConfig;
    private static ImageConfig sFullConfig;
    private static ImageConfig sSmallConfig;
    private static ImageConfig sPortraitConfig;

    private final ImagePrecision mImagePrecision;
    private final ImageTransparency mImageTransparency;

    public ImageConfig(ImagePrecision precision, ImageTransparency transparency) {
        mImagePrecision = precision;
        mImageTransparency = transparency;
    }

    public ImagePrecision getImagePrecision() {
        return mImagePrecision;
    }

    public ImageTransparency getImageTransparency() {
        return mImageTransparency;
    }

    /** Half-screen size, no alpha. */
    public static synchronized ImageConfig defaultImageConfig() {
        // The factory is synchronized, so two threads calling at the same moment still share one
        // instance.
        if (sDefaultConfig == null) {
            sDefaultConfig = new ImageConfig(ImagePrecision.Middle, ImageTransparency.RGB_565);
        }
        return sDefaultConfig;
    }

    public static ImageConfig defaultConfig() {
        return defaultImageConfig();
    }

    public static synchronized ImageConfig bigImageConfig() {
        if (sBigConfig == null) {
            sBigConfig = new ImageConfig(ImagePrecision.Big, ImageTransparency.RGB_565);
        }
        return sBigConfig;
    }

    /** Screen size with alpha. */
    public static synchronized ImageConfig fullImageConfig() {
        if (sFullConfig == null) {
            sFullConfig = new ImageConfig(ImagePrecision.Full, ImageTransparency.ARGB_8888);
        }
        return sFullConfig;
    }

    public static synchronized ImageConfig smallImageConfig() {
        if (sSmallConfig == null) {
            sSmallConfig = new ImageConfig(ImagePrecision.Small, ImageTransparency.RGB_565);
        }
        return sSmallConfig;
    }

    /** Avatars: a small square with alpha, so round crops keep transparent corners. */
    public static synchronized ImageConfig portraitConfig() {
        if (sPortraitConfig == null) {
            sPortraitConfig = new ImageConfig(ImagePrecision.Portrait, ImageTransparency.ARGB_8888);
        }
        return sPortraitConfig;
    }

    @Override
    public String toString() {
        return "ImageConfig{" + mImagePrecision + ", " + mImageTransparency + "}";
    }

    /**
     * Target size of a decoded image. Screen-relative sizes are measured when first asked for, so
     * they follow the display the app runs on.
     */
    public static class ImagePrecision {
        public static final ImagePrecision Small = new ImagePrecision("Small", 0.25f, 0);
        public static final ImagePrecision Middle = new ImagePrecision("Middle", 0.5f, 0);
        public static final ImagePrecision Big = new ImagePrecision("Big", 0.75f, 0);
        public static final ImagePrecision Full = new ImagePrecision("Full", 1f, 0);
        /**
         * The ratio of 0 is never used, because a fixed size above 0 takes priority in getWidth
         * and getHeight. Every avatar is 200 by 200.
         */
        public static final ImagePrecision Portrait = new ImagePrecision("Portrait", 0f, 200);

        private final String mName;
        private final float mScreenRatio;
        private final int mFixedSize;

        /**
         * Private, so the five constants are the only precisions that can exist.
         */
        private ImagePrecision(String name, float screenRatio, int fixedSize) {
            mName = name;
            mScreenRatio = screenRatio;
            mFixedSize = fixedSize;
        }

        private static DisplayMetrics metrics() {
            // This is null until the application context is set, and callers then get the fallback
            // sizes below.
            Context context = RuntimeContext.sApplicationContext;
            return context == null ? null : context.getResources().getDisplayMetrics();
        }

        public int getWidth() {
            if (mFixedSize > 0) {
                return mFixedSize;
            }
            DisplayMetrics dm = metrics();
            // Uses the shorter screen side, or 720 when there are no metrics. Middle on a 1080 by
            // 2340 screen gives 540, and 360 without metrics.
            int screen = dm == null ? 720 : Math.min(dm.widthPixels, dm.heightPixels);
            // The floor of 1 keeps a very small ratio or screen from producing a zero size.
            return Math.max(1, (int) (screen * mScreenRatio));
        }

        public int getHeight() {
            if (mFixedSize > 0) {
                return mFixedSize;
            }
            DisplayMetrics dm = metrics();
            // Uses the longer screen side, or 1280 when there are no metrics. Big on a 1080 by
            // 2340 screen gives 1755, and Small without metrics gives 320.
            int screen = dm == null ? 1280 : Math.max(dm.widthPixels, dm.heightPixels);
            return Math.max(1, (int) (screen * mScreenRatio));
        }

        @Override
        public String toString() {
            // The name appears inside ImageConfig's toString, as in ImageConfig{Middle, RGB_565}.
            return mName;
        }
    }

    /** Pixel format of a decoded image. */
    public enum ImageTransparency {
        /**
         * Two bytes per pixel and no alpha, which is half the memory of ARGB_8888.
         */
        RGB_565(Bitmap.Config.RGB_565),
        ARGB_8888(Bitmap.Config.ARGB_8888);

        private final Bitmap.Config mBitmapConfig;

        ImageTransparency(Bitmap.Config config) {
            mBitmapConfig = config;
        }

        public Bitmap.Config getBitmapConfig() {
            return mBitmapConfig;
        }
    }
}
