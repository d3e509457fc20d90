// Stand-in for the obfuscated name of Glide 3's GifRequestBuilder; hands on to the real one of Glide 3.7.0.
package com.bumptech.glide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.d.hz;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.kl;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

public class w<M> {
    private GifRequestBuilder<M> mBuilder;

    public w(GifRequestBuilder<M> builder) {
        mBuilder = builder;
    }

    /** sizeMultiplier(multiplier). */
    public w<M> jq(float multiplier) {
        mBuilder = mBuilder.sizeMultiplier(multiplier);
        return this;
    }

    /** crossFade(). */
    public w<M> kf() {
        mBuilder = mBuilder.crossFade();
        return this;
    }

    /** placeholder(resourceId). */
    public w<M> kk(int resourceId) {
        mBuilder = mBuilder.placeholder(resourceId);
        return this;
    }

    /** placeholder(drawable). */
    public w<M> kl(Drawable drawable) {
        mBuilder = mBuilder.placeholder(drawable);
        return this;
    }

    /** error(resourceId). */
    public w<M> ko(int resourceId) {
        mBuilder = mBuilder.error(resourceId);
        return this;
    }

    /** error(drawable). */
    public w<M> kp(Drawable drawable) {
        mBuilder = mBuilder.error(drawable);
        return this;
    }

    /** listener(listener). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public w<M> kq(kl listener) {
        mBuilder = mBuilder.listener((RequestListener) kl.adapt(listener));
        return this;
    }

    /** skipMemoryCache(skip). */
    public w<M> kr(boolean skip) {
        mBuilder = mBuilder.skipMemoryCache(skip);
        return this;
    }

    /** diskCacheStrategy(strategy). */
    public w<M> ks(DiskCacheStrategy strategy) {
        mBuilder = mBuilder.diskCacheStrategy(strategy);
        return this;
    }

    /** override(width, height). */
    public w<M> kt(int width, int height) {
        mBuilder = mBuilder.override(width, height);
        return this;
    }

    /**
     * into(imageView). The view gets the animation as its stand-in {@link hz}, so code that looks
     * for hz on a view (pausing and restarting gifs) finds it.
     */
    public Target<GifDrawable> fm(ImageView view) {
        return mBuilder.into(new ImageViewTarget<GifDrawable>(view) {
            @Override
            protected void setResource(GifDrawable resource) {
                view.setImageDrawable(resource == null ? null : new hz(resource));
            }

            @Override
            public void onResourceReady(GifDrawable resource, GlideAnimation<? super GifDrawable> animation) {
                // Set directly: a cross-fade would put the bare drawable into the view.
                super.onResourceReady(resource, null);
                resource.setLoopCount(GifDrawable.LOOP_FOREVER);
                resource.start();
            }
        });
    }
}
