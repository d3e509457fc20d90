// Stand-in for the obfuscated name of Glide 3's GlideDrawable. Glide 3.7.0 makes real GlideDrawables;
// this wraps one (see of()) and hands drawing, bounds, visibility and animation on to it.
package com.bumptech.glide.load.resource.b;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.bitmap.hd;
import com.bumptech.glide.load.resource.d.hz;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class hr extends GlideDrawable implements Drawable.Callback {
    protected final GlideDrawable mReal;

    public hr(GlideDrawable real) {
        mReal = real;
        real.setCallback(this);
        setBounds(real.getBounds());
    }

    /** The stand-in for a drawable Glide made: hd for a bitmap, hz for a gif; null stays null. */
    public static hr of(GlideDrawable drawable) {
        if (drawable == null || drawable instanceof hr) {
            return (hr) drawable;
        }
        if (drawable instanceof GlideBitmapDrawable) {
            return new hd((GlideBitmapDrawable) drawable);
        }
        if (drawable instanceof GifDrawable) {
            return new hz((GifDrawable) drawable);
        }
        return new hr(drawable);
    }

    public GlideDrawable getWrapped() {
        return mReal;
    }

    @Override
    public boolean isAnimated() {
        return mReal.isAnimated();
    }

    @Override
    public void setLoopCount(int loopCount) {
        mReal.setLoopCount(loopCount);
    }

    @Override
    public void start() {
        mReal.start();
    }

    @Override
    public void stop() {
        mReal.stop();
    }

    @Override
    public boolean isRunning() {
        return mReal.isRunning();
    }

    @Override
    public void draw(Canvas canvas) {
        mReal.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mReal.setBounds(bounds);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        mReal.setVisible(visible, restart);
        return super.setVisible(visible, restart);
    }

    @Override
    public int getIntrinsicWidth() {
        return mReal.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mReal.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mReal.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mReal.setColorFilter(colorFilter);
    }

    @Override
    @SuppressWarnings("deprecation")
    public int getOpacity() {
        return mReal.getOpacity();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
