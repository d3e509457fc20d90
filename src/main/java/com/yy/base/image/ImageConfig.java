package com.yy.base.image;

import android.content.res.Resources;

/**
 * How an image is decoded or saved: the output form (PNG, JPEG, or JPEG turned upright by its EXIF
 * orientation) and the size class, whose pixel bounds follow the screen.
 */
public class ImageConfig {

    public enum Precision {
        PNG,
        JPEG,
        /** JPEG, turned as the source's EXIF orientation says. */
        ROTATED
    }

    public enum Size {
        SMALL(0.25f),
        STANDARD(0.5f),
        BIG(1f);

        private final float mScreenRatio;

        Size(float screenRatio) {
            mScreenRatio = screenRatio;
        }

        public int getWidth() {
            android.util.DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            return Math.max(1, (int) (Math.min(dm.widthPixels, dm.heightPixels) * mScreenRatio));
        }

        public int getHeight() {
            android.util.DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            return Math.max(1, (int) (Math.max(dm.widthPixels, dm.heightPixels) * mScreenRatio));
        }
    }

    private static final ImageConfig DEFAULT = new ImageConfig(Precision.JPEG, Size.STANDARD);

    private final Precision mPrecision;
    private final Size mSize;

    public ImageConfig(Precision precision, Size size) {
        mPrecision = precision;
        mSize = size;
    }

    public static ImageConfig getDefault() {
        return DEFAULT;
    }

    public static ImageConfig defaultConfig() {
        return DEFAULT;
    }

    public Precision getPrecision() {
        return mPrecision;
    }

    public Size getSize() {
        return mSize;
    }

    @Override
    public String toString() {
        return "ImageConfig{" + mPrecision + ", " + mSize + "}";
    }
}
