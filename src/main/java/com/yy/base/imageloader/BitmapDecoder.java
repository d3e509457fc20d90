package com.yy.base.imageloader;

import android.graphics.Bitmap;

/**
 * Decodes image files no larger than a config's precision needs.
 */
public class BitmapDecoder {

    public static Bitmap decodeSampledBitmapFile(String path, ImageConfig config) {
        return ImageUtil.decodeSampledBitmapFile(path, config);
    }

    /** With adjustOrientation the bitmap is turned as the file's EXIF orientation says. */
    public static Bitmap decodeSampledBitmapFile(String path, ImageConfig config, boolean adjustOrientation) {
        return ImageUtil.decodeSampledBitmapFile(path, config, adjustOrientation);
    }
}
