// Stand-in for the obfuscated name of Glide 3's BitmapRequestBuilder; hands on to the real one of Glide 3.7.0.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.b.lu;
import com.bumptech.glide.request.kl;
import com.bumptech.glide.request.target.Target;

public class q<M> {
    protected BitmapRequestBuilder<M, Bitmap> mBuilder;

    public q(BitmapRequestBuilder<M, Bitmap> builder) {
        mBuilder = builder;
    }

    /** atMost(): never upscales past the target size. */
    public q<M> dx() {
        mBuilder = mBuilder.atMost();
        return this;
    }

    /** sizeMultiplier(multiplier). */
    public q<M> ea(float multiplier) {
        mBuilder = mBuilder.sizeMultiplier(multiplier);
        return this;
    }

    /** transform(transformations). */
    public q<M> ei(BitmapTransformation... transformations) {
        mBuilder = mBuilder.transform(transformations);
        return this;
    }

    /** dontAnimate(). */
    public q<M> er() {
        mBuilder = mBuilder.dontAnimate();
        return this;
    }

    /** placeholder(resourceId). */
    public q<M> ew(int resourceId) {
        mBuilder = mBuilder.placeholder(resourceId);
        return this;
    }

    /** placeholder(drawable). */
    public q<M> ex(Drawable drawable) {
        mBuilder = mBuilder.placeholder(drawable);
        return this;
    }

    /** error(resourceId). */
    public q<M> fa(int resourceId) {
        mBuilder = mBuilder.error(resourceId);
        return this;
    }

    /** error(drawable). */
    public q<M> fb(Drawable drawable) {
        mBuilder = mBuilder.error(drawable);
        return this;
    }

    /** listener(listener). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public q<M> fc(kl listener) {
        mBuilder = mBuilder.listener((RequestListener) kl.adapt(listener));
        return this;
    }

    /** skipMemoryCache(skip). */
    public q<M> fd(boolean skip) {
        mBuilder = mBuilder.skipMemoryCache(skip);
        return this;
    }

    /** diskCacheStrategy(strategy). */
    public q<M> fe(DiskCacheStrategy strategy) {
        mBuilder = mBuilder.diskCacheStrategy(strategy);
        return this;
    }

    /** override(width, height). */
    public q<M> ff(int width, int height) {
        mBuilder = mBuilder.override(width, height);
        return this;
    }

    /** into(imageView). */
    public Target<Bitmap> fm(ImageView view) {
        return mBuilder.into(view);
    }

    /** into(target). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <Y extends lu> Y jd(Y target) {
        mBuilder.into((Target) target);
        return target;
    }
}
