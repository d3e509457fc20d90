// What the stand-in for Glide 3's GifRequestBuilder.into(ImageView) did, on the real Glide 3.7.0: the
// gif is set on the view directly, without the requested cross-fade, and started looping forever.
package com.bumptech.glide.request.target;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;

public class LoopingGifImageViewTarget extends ImageViewTarget<GifDrawable> {
    public LoopingGifImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(GifDrawable resource) {
        view.setImageDrawable(resource);
    }

    @Override
    public void onResourceReady(GifDrawable resource, GlideAnimation<? super GifDrawable> animation) {
        // Set directly: the builder's cross-fade is not applied.
        super.onResourceReady(resource, null);
        resource.setLoopCount(GifDrawable.LOOP_FOREVER);
        resource.start();
    }
}
