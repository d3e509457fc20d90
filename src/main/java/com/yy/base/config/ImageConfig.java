package com.yy.base.config;

/**
 * The image decode settings under their older package; the same as
 * com.yy.base.imageloader.ImageConfig (whose static factories, e.g. defaultConfig(), it inherits).
 */
public class ImageConfig extends com.yy.base.imageloader.ImageConfig {

    public ImageConfig(ImagePrecision precision, ImageTransparency transparency) {
        super(precision, transparency);
    }
}
