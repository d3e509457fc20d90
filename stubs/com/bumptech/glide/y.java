// Stand-in for the obfuscated name of Glide 3's com.bumptech.glide.Glide; hands on to the real Glide 3.7.0.
package com.bumptech.glide;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.load.b.ev;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.request.b.lu;
import com.bumptech.glide.request.target.Target;

public class y {
    private final Glide mGlide;

    public y(Glide glide) {
        mGlide = glide;
    }

    public Glide getGlide() {
        return mGlide;
    }

    /** Glide.get(context). */
    public static y lk(Context context) {
        return new y(Glide.get(context));
    }

    /** Glide.with(context). */
    public static ab mp(Context context) {
        return new ab(Glide.with(context));
    }

    /** Glide.clear(target). */
    public static void me(lu<?> target) {
        Glide.clear((Target<?>) target);
    }

    /** Glide.clear(view). */
    public static void mg(View view) {
        Glide.clear(view);
    }

    /** clearMemory(). */
    public void ma() {
        mGlide.clearMemory();
    }

    /** trimMemory(level). */
    public void mb(int level) {
        mGlide.trimMemory(level);
    }

    /** clearDiskCache(); must run off the main thread. */
    public void mc() {
        mGlide.clearDiskCache();
    }

    /**
     * register(modelClass, resourceClass, factory). The obfuscated url model {@link ev} stands for
     * GlideUrl, so a factory for it is registered for GlideUrl.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T, Y> void mh(Class<T> modelClass, Class<Y> resourceClass, ModelLoaderFactory<? super T, Y> factory) {
        Class model = modelClass == ev.class ? GlideUrl.class : modelClass;
        mGlide.register(model, resourceClass, (ModelLoaderFactory) factory);
    }
}
