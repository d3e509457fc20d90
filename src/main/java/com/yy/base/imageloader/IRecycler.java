/*
 * Frees and restores an image view's image; recycle returns true on success.
 */
package com.yy.base.imageloader;

import android.widget.ImageView;

public interface IRecycler {

    boolean recycle(ImageView imageView);

    boolean recovery(ImageView imageView);
}
