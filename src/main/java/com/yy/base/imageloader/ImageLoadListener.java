/*
 * Callback for an image load: the ready resource with a light-cache flag, or the failure.
 */
package com.yy.base.imageloader;

public interface ImageLoadListener {

    void onResourceReady(Object drawable, boolean isUseLightCache);

    void onLoadFailed(Exception e);
}
