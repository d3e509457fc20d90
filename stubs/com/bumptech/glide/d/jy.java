// Stand-in for the obfuscated name of Glide 3's GlideModule: a module written against it is a real
// com.bumptech.glide.module.GlideModule of Glide 3.7.0.
package com.bumptech.glide.d;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.aa;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.y;

public interface jy extends GlideModule {
    /** applyOptions(context, builder). */
    void ako(Context context, aa builder);

    /** registerComponents(context, glide). */
    void akp(Context context, y glide);

    @Override
    default void applyOptions(Context context, GlideBuilder builder) {
        ako(context, new aa(builder));
    }

    @Override
    default void registerComponents(Context context, Glide glide) {
        akp(context, new y(glide));
    }
}
