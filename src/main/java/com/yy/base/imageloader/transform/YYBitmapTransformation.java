package com.yy.base.imageloader.transform;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.yy.base.imageloader.ImageLoader;

/**
 * Base of the app's bitmap transformations. Intermediate bitmaps come from and go back to the
 * shared pool of ImageLoader, the one Glide is set up with.
 */
public abstract class YYBitmapTransformation extends BitmapTransformation {

    public YYBitmapTransformation() {
        super(ImageLoader.getBitmapPool());
    }
}
