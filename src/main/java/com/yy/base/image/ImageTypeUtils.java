/*
 * Answers gif, jpg and png checks on a url by passing each one unchanged to
 * com.yy.base.imageloader.ImageLoader.
 */
package com.yy.base.image;

import com.yy.base.imageloader.ImageLoader;

/**
 * Tells an image's type from its url.
 */
public class ImageTypeUtils {
    public static boolean isGif(String url) {
        return ImageLoader.isGif(url);
    }

    public static boolean isJpg(String url) {
        return ImageLoader.isJpg(url);
    }

    public static boolean isPng(String url) {
        return ImageLoader.isPng(url);
    }
}
