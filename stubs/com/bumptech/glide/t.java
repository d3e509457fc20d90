// Stand-in for the obfuscated name of Glide 3's DrawableTypeRequest; hands on to the real one of Glide 3.7.0.
package com.bumptech.glide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.b.hr;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.b.lu;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class t<M> {
    private final DrawableTypeRequest<M> mRequest;
    private DrawableRequestBuilder<M> mBuilder;

    public t(DrawableTypeRequest<M> request) {
        mRequest = request;
        mBuilder = request;
    }

    /** asGif(). */
    public w<M> iu() {
        return new w<>(mRequest.asGif());
    }

    /** asBitmap(). */
    public r<M> it() {
        return new r<>(mRequest.asBitmap());
    }

    /** transform(transformations). */
    public t<M> hm(BitmapTransformation... transformations) {
        mBuilder = mBuilder.transform(transformations);
        return this;
    }

    /** placeholder(drawable). */
    public t<M> hz(Drawable placeholder) {
        mBuilder = mBuilder.placeholder(placeholder);
        return this;
    }

    /** placeholder(resourceId). */
    public t<M> hy(int placeholderId) {
        mBuilder = mBuilder.placeholder(placeholderId);
        return this;
    }

    /** downloadOnly(width, height): the cached source file. */
    public FutureTarget<File> iw(int width, int height) {
        return mRequest.downloadOnly(width, height);
    }

    /** into(width, height): a future of the loaded drawable. */
    public FutureTarget<hr> je(int width, int height) {
        final FutureTarget<GlideDrawable> future = mBuilder.into(width, height);
        return new ConvertingFuture(future);
    }

    /** into(target). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <Y extends lu> Y jd(Y target) {
        mBuilder.into((Target) target);
        return target;
    }

    /** into(imageView). */
    public Target<GlideDrawable> fm(ImageView view) {
        return mBuilder.into(view);
    }

    /** Gives the loaded GlideDrawable as its stand-in {@link hr}. */
    private static class ConvertingFuture implements FutureTarget<hr> {
        private final FutureTarget<GlideDrawable> mFuture;

        ConvertingFuture(FutureTarget<GlideDrawable> future) {
            mFuture = future;
        }

        @Override
        public void clear() {
            mFuture.clear();
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return mFuture.cancel(mayInterruptIfRunning);
        }

        @Override
        public boolean isCancelled() {
            return mFuture.isCancelled();
        }

        @Override
        public boolean isDone() {
            return mFuture.isDone();
        }

        @Override
        public hr get() throws InterruptedException, ExecutionException {
            return hr.of(mFuture.get());
        }

        @Override
        public hr get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            return hr.of(mFuture.get(timeout, unit));
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            mFuture.onLoadStarted(placeholder);
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            mFuture.onLoadFailed(e, errorDrawable);
        }

        @Override
        public void onResourceReady(hr resource, com.bumptech.glide.request.animation.GlideAnimation<? super hr> glideAnimation) {
            throw new UnsupportedOperationException("results come from the wrapped future");
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            mFuture.onLoadCleared(placeholder);
        }

        @Override
        public void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb) {
            mFuture.getSize(cb);
        }

        @Override
        public void setRequest(com.bumptech.glide.request.Request request) {
            mFuture.setRequest(request);
        }

        @Override
        public com.bumptech.glide.request.Request getRequest() {
            return mFuture.getRequest();
        }

        @Override
        public void onStart() {
            mFuture.onStart();
        }

        @Override
        public void onStop() {
            mFuture.onStop();
        }

        @Override
        public void onDestroy() {
            mFuture.onDestroy();
        }
    }
}
