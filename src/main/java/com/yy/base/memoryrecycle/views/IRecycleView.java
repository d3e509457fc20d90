/*
 * A contract for views that report window attachment, let callers read and clear their background
 * drawable, and answer closeAutoRecycleDrawables.
 */
package com.yy.base.memoryrecycle.views;

import android.graphics.drawable.Drawable;

public interface IRecycleView{

    boolean isAttachToWindow();

    void setBackgroundToNull();

    Drawable getBackgroundInner();

    boolean closeAutoRecycleDrawables();
}
