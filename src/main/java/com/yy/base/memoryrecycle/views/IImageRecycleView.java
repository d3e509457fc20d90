/*
 * Adds access to and clearing of an image drawable to the recycle-view contract.
 */
package com.yy.base.memoryrecycle.views;

import android.graphics.drawable.Drawable;

public interface IImageRecycleView extends IRecycleView{
    Drawable getImageDrawableInner();

    void setImageDrawableToNull();
}
