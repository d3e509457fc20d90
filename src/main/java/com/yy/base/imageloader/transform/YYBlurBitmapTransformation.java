/*
 * Approximates a gaussian blur. The bitmap is scaled down, three horizontal-then-vertical box blur
 * passes run over its pixel array, and the result is returned at the reduced size.
 * BlurTransformation calls the same blur() with a sampling of 2.
 */
package com.yy.base.imageloader.transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Blurs the image with the given radius in pixels (of a copy scaled down four times, which keeps
 * the work small and widens the blur).
 */
public class YYBlurBitmapTransformation extends YYBitmapTransformation {
    private static final int SAMPLING = 4;
    private final int mRadius;

    public YYBlurBitmapTransformation(int radius) {
        // A radius below 1 is raised to 1. The stored radius is also part of the cache id.
        mRadius = Math.max(1, radius);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return blur(toTransform, mRadius, SAMPLING);
    }

    /**
     * Scales source down by sampling, then runs three box blur passes each way, close to a
     * gaussian blur of the radius.
     */
    static Bitmap blur(Bitmap source, int radius, int sampling) {
        if (source == null) {
            return null;
        }
        // Integer division, floored at 1 so a tiny source still gives at least a 1x1 bitmap.
        // Example: 1080x720 with sampling 4 gives 270x180.
        int width = Math.max(1, source.getWidth() / sampling);
        int height = Math.max(1, source.getHeight() / sampling);
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        // The radius shrinks with the image. Radius 10 with sampling 4 gives r = 2, and any radius
        // under the sampling becomes 1.
        int r = Math.max(1, radius / sampling);
        int[] buffer = new int[pixels.length];
        // Each pass blurs rows from pixels into buffer, then columns from buffer back into pixels,
        // so pixels holds the result after the loop.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, r, true);
            boxBlur(buffer, pixels, width, height, r, false);
        }
        // createScaledBitmap can hand back the source itself when the size is unchanged. Writing
        // into it would alter the caller's bitmap, so a new bitmap is made then, as it is when the
        // scaled copy can't be written.
        Bitmap result = scaled.isMutable() && scaled != source ? scaled
                : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** One box blur pass along rows (horizontal) or columns, from in to out. */
    private static void boxBlur(int[] in, int[] out, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            // Running channel sums for the window centred on position 0. Positions off the edge
            // are clamped, so the edge pixel counts several times.
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int c = in[index(line, clamp(i, length), width, horizontal)];
                a += c >>> 24; red += (c >> 16) & 0xFF; green += (c >> 8) & 0xFF; blue += c & 0xFF;
            }
            int div = 2 * r + 1;
            for (int i = 0; i < length; i++) {
                // The averages are written, then the window slides one step: the pixel at i - r
                // leaves and the one at i + r + 1 enters. Each line costs the same whatever r is.
                // Example with r = 1: out[0] = (p0 + p0 + p1) / 3, and the sum becomes p0 + p1 +
                // p2 for i = 1.
                out[index(line, i, width, horizontal)] = ((a / div) << 24) | ((red / div) << 16) | ((green / div) << 8) | (blue / div);
                int cOut = in[index(line, clamp(i - r, length), width, horizontal)];
                int cIn = in[index(line, clamp(i + r + 1, length), width, horizontal)];
                a += (cIn >>> 24) - (cOut >>> 24);
                red += ((cIn >> 16) & 0xFF) - ((cOut >> 16) & 0xFF);
                green += ((cIn >> 8) & 0xFF) - ((cOut >> 8) & 0xFF);
                blue += (cIn & 0xFF) - (cOut & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        // Out-of-range positions read the nearest edge pixel.
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // Rows use line as y and i as x, while columns swap them, both over the same row-major
        // array of width columns.
        return horizontal ? line * width + i : i * width + line;
    }

    @Override
    public String getId() {
        return "com.yy.base.imageloader.transform.YYBlurBitmapTransformation" + mRadius;
    }
}
