package com.yy.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.yy.base.imageloader.ImageConfig;
import com.yy.base.imageloader.ImageUtil;
import com.yy.base.logger.MLog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap sizing, clipping and the photo fix-up done before an upload.
 */
public final class YYImageUtils {
    private static final String TAG = "YYImageUtils";

    private YYImageUtils() {
    }

    /** The bitmap scaled to exactly width x height; the input when it can't be. */
    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The bitmap scaled by the factor (0.5f gives half width and height). */
    public static Bitmap resize(Bitmap bitmap, float scale) {
        if (bitmap == null || scale <= 0) {
            return bitmap;
        }
        return resize(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)));
    }

    /** The part of the bitmap inside rect (cut to the bitmap's bounds), or null when none is. */
    public static Bitmap createClipBitmap(Bitmap bitmap, Rect rect) {
        if (bitmap == null || rect == null) {
            return null;
        }
        Rect r = new Rect(rect);
        if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || r.width() <= 0 || r.height() <= 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    /** The size of the image file without decoding it: a Rect from (0, 0); empty when unreadable. */
    public static Rect decodeBmpSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (path != null) {
            BitmapFactory.decodeFile(path, options);
        }
        return new Rect(0, 0, Math.max(0, options.outWidth), Math.max(0, options.outHeight));
    }

    /** Whether the file decodes as an image. */
    public static boolean isImage(String path) {
        Rect size = decodeBmpSize(path);
        return size.width() > 0 && size.height() > 0;
    }

    /**
     * Rewrites the photo at path as a JPEG of the given quality, decoded at the config's size and,
     * when adjustOrientation, turned upright as its EXIF orientation says.
     *
     * @return whether the file was rewritten
     */
    public static boolean fixPictureOrientation(String path, boolean adjustOrientation, ImageConfig config, int quality) {
        Bitmap bitmap = ImageUtil.decodeSampledBitmapFile(path, config, adjustOrientation);
        if (bitmap == null) {
            MLog.error(TAG, "fixPictureOrientation decode failed: %s", path);
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            MLog.error(TAG, "fixPictureOrientation write failed: %s", e);
            return false;
        }
    }
}
