package com.yy.base.imageloader;

/**
 * Process-wide handle of the image loading set up by {@link ImageLoader#init(int, int)} at
 * application start; loads themselves go through ImageLoader's static methods.
 */
public final class ImageLoaderManager {
    private static final ImageLoaderManager sInstance = new ImageLoaderManager();

    private ImageLoaderManager() {
    }

    public static ImageLoaderManager getInstance() {
        return sInstance;
    }
}
