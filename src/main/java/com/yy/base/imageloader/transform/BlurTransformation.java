package com.yy.base.imageloader.transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Blurs the image with the given radius in pixels, on a copy scaled down twice.
 */
public class BlurTransformation extends YYBitmapTransformation {
    private final float mRadius;

    public BlurTransformation(float radius) {
        mRadius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return YYBlurBitmapTransformation.blur(toTransform, Math.max(1, Math.round(mRadius)), 2);
    }

    @Override
    public String getId() {
        return "com.yy.base.imageloader.transform.BlurTransformation" + mRadius;
    }
}
