package com.yy.base.imageloader;

/**
 * {@link ImageLoadListener} under the name some callers use.
 */
public interface ImageLoadCallback extends ImageLoadListener {
}
