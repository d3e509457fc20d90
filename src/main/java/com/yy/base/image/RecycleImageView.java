/*
 * Links an ImageView's lifecycle to ImageLoader and GifHandler. Attach and detach go to
 * ImageLoader unless closeAutoRecycleDrawables says to skip them. Each way of setting an image
 * reports the resulting drawable to ImageLoader. Drawing, drawable invalidation and the view's own
 * visibility changes are passed to GifHandler.
 */
package com.yy.base.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.yy.base.imageloader.GifHandler;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYImageView;

/**
 * ImageView whose network image is released when it leaves the window and loaded again when it
 * comes back (see ImageLoader's recycle and recovery), and whose gif animations GifHandler pauses
 * and restarts.
 */
public class RecycleImageView extends YYImageView {
    private static final String TAG = "RecycleImageView";

    public RecycleImageView(Context context) {
        super(context);
    }

    public RecycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // When closeAutoRecycleDrawables returns true, neither attach nor detach is reported, so
        // the recycle and recovery steps are skipped for this view.
        if (!closeAutoRecycleDrawables()) {
            ImageLoader.onAttachedFromWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!closeAutoRecycleDrawables()) {
            ImageLoader.onDetachedFromWindow(this);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Reported after super, so ImageLoader sees the drawable the view now holds.
        ImageLoader.onImageDrawableUpdated(this, drawable);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // The bitmap, resource and uri setters turn their input into a drawable inside super. That
        // drawable is read back with getImageDrawableInner instead of being passed in.
        ImageLoader.onImageDrawableUpdated(this, getImageDrawableInner());
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        ImageLoader.onImageDrawableUpdated(this, getImageDrawableInner());
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        ImageLoader.onImageDrawableUpdated(this, getImageDrawableInner());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A bitmap recycled elsewhere makes drawing throw; the view then shows nothing instead of
        // crashing.
        try {
            super.onDraw(canvas);
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
        // Outside the try, so GifHandler is called on every draw, including one whose drawing
        // threw.
        GifHandler.onDraw(this, getImageDrawableInner());
    }

    @Override
    public void invalidateDrawable(Drawable dr) {
        super.invalidateDrawable(dr);
        GifHandler.invalidateDrawable(this, dr);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // onVisibilityChanged also fires for changes to ancestors, but only this view's own
        // changes are passed to GifHandler.
        if (changedView == this) {
            GifHandler.onVisibilityChanged(this, visibility);
        }
    }
}
