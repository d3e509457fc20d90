/*
 * Rounds a bitmap's corners by drawing it through a shader as a rounded rectangle onto a bitmap of
 * the same size, pooled when possible. The radius is converted from dp to pixels once, at
 * construction, with the system display density. It is part of the cache id, so different radii
 * are cached apart.
 */
package com.yy.base.imageloader.transform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Rounds the image's corners (4 dp unless another radius in dp is given).
 */
public class GlideRoundTransform extends YYBitmapTransformation {
    private final float mRadius;

    public GlideRoundTransform() {
        this(4);
    }

    public GlideRoundTransform(int radiusDp) {
        // Example: 4 dp at density 3.0 gives a 12 px radius.
        mRadius = Resources.getSystem().getDisplayMetrics().density * radiusDp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        if (source == null) {
            return null;
        }
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // The rectangle spans the whole source, so the output keeps the source size whatever
        // outWidth and outHeight ask.
        canvas.drawRoundRect(new RectF(0f, 0f, source.getWidth(), source.getHeight()), mRadius, mRadius, paint);
        return result;
    }

    @Override
    public String getId() {
        return "com.yy.base.imageloader.transform.GlideRoundTransform" + mRadius;
    }
}
