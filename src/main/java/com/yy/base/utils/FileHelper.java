package com.yy.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;

import com.yy.base.image.ImageConfig;
import com.yy.base.logger.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Photo file jobs of the profile pages: bounds, EXIF rotation, and recompression to an
 * ImageConfig (its Precision picks PNG, JPEG, or JPEG turned upright; its Size bounds the pixels).
 */
public final class FileHelper {
    private static final String TAG = "FileHelper";

    private FileHelper() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** The image's size as a Rect from (0, 0); empty when the file is no image. */
    public static Rect getImageBounds(String path) {
        return YYImageUtils.decodeBmpSize(path);
    }

    /** The clockwise turn (0, 90, 180 or 270) the EXIF orientation asks for; 0 when unknown. */
    public static int getRotationDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /**
     * Rewrites the image file: decoded within the config's size, turned upright when the config
     * says ROTATED (or when adjustOrientation), written as PNG or JPEG at the quality.
     *
     * @return whether the file was rewritten
     */
    public static boolean compressImage(String path, boolean adjustOrientation, ImageConfig config, int quality) {
        ImageConfig cfg = config != null ? config : ImageConfig.getDefault();
        Rect bounds = getImageBounds(path);
        if (bounds.isEmpty()) {
            MLog.error(TAG, "compressImage: not an image %s", path);
            return false;
        }
        int reqW = cfg.getSize().getWidth();
        int reqH = cfg.getSize().getHeight();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.width() / (options.inSampleSize * 2) >= reqW
                && bounds.height() / (options.inSampleSize * 2) >= reqH) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return false;
        }
        int degree = (adjustOrientation || cfg.getPrecision() == ImageConfig.Precision.ROTATED)
                ? getRotationDegree(path) : 0;
        if (degree != 0) {
            Matrix m = new Matrix();
            m.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        Bitmap.CompressFormat format = cfg.getPrecision() == ImageConfig.Precision.PNG
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            MLog.error(TAG, "compressImage write failed: %s", e);
            return false;
        }
    }
}
