package com.yy.base.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.yy.base.compress.CompressOptions;
import com.yy.base.imageloader.ImageConfig;
import com.yy.base.imageloader.ImageUtil;
import com.yy.base.logger.MLog;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image file checks and recompression.
 */
public final class ImageUtils {
    private static final String TAG = "ImageUtils";

    private ImageUtils() {
    }

    /** The image's size as a Rect from (0, 0); empty when the file is no image. */
    public static Rect getImageBounds(String path) {
        return YYImageUtils.decodeBmpSize(path);
    }

    public static boolean isValidImage(String path) {
        return YYImageUtils.isImage(path);
    }

    /**
     * Rewrites the image file in the options' format at the quality. In DEFAULT mode it is
     * decoded no larger than the screen (ImageConfig full size); when adjustOrientation it is
     * turned upright as its EXIF data says.
     *
     * @return whether the file was rewritten
     */
    public static boolean compress(String path, boolean adjustOrientation, CompressOptions options, int quality) {
        CompressOptions opts = options != null ? options
                : new CompressOptions(CompressOptions.Format.JPEG, CompressOptions.Mode.DEFAULT);
        ImageConfig config = opts.getFormat() == CompressOptions.Format.PNG
                ? new ImageConfig(ImageConfig.ImagePrecision.Full, ImageConfig.ImageTransparency.ARGB_8888)
                : new ImageConfig(ImageConfig.ImagePrecision.Full, ImageConfig.ImageTransparency.RGB_565);
        Bitmap bitmap;
        if (opts.getMode() == CompressOptions.Mode.ORIGINAL_SIZE) {
            bitmap = android.graphics.BitmapFactory.decodeFile(path);
            if (bitmap != null && adjustOrientation) {
                bitmap = ImageUtil.rorateBitmap(path, bitmap);
            }
        } else {
            bitmap = ImageUtil.decodeSampledBitmapFile(path, config, adjustOrientation);
        }
        if (bitmap == null) {
            MLog.error(TAG, "compress decode failed: %s", path);
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(opts.getFormat().getCompressFormat(), quality, out);
        } catch (IOException e) {
            MLog.error(TAG, "compress write failed: %s", e);
            return false;
        }
    }
}
