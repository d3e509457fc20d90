package com.yy.base.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yy.base.imageloader.ImageUtil;

/**
 * Decodes an image file no larger than a config's size class needs.
 */
public class BitmapDecoder {

    /**
     * Null for a missing or undecodable file. With adjustOrientation the bitmap is turned as the
     * file's EXIF orientation says.
     */
    public static Bitmap decode(String path, ImageConfig config, boolean adjustOrientation) {
        if (path == null || path.length() == 0) {
            return null;
        }
        ImageConfig.Size size = (config == null ? ImageConfig.getDefault() : config).getSize();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = ImageUtil.calculateInSampleSize(options, size.getWidth(), size.getHeight());
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
        if (bitmap != null && adjustOrientation) {
            bitmap = ImageUtil.rorateBitmap(path, bitmap);
        }
        return bitmap;
    }
}
