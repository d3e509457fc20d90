// Stand-in for another obfuscated name of Glide 3's SimpleTarget: the resource reaches brr (with
// its transition), a failed load reaches brq.
package com.bumptech.glide.request.b;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.a.ku;
import com.bumptech.glide.request.a.yq;

public abstract class zm<Z> extends lq<Z> {

    @Override
    public final void onResourceReady(Z resource, ku<? super Z> animation) {
        brr(resource, yq.of(animation));
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        brq(e, errorDrawable);
    }

    /** onResourceReady */
    public abstract void brr(Z resource, yq<? super Z> transition);

    /** onLoadFailed */
    public abstract void brq(Exception e, Drawable errorDrawable);
}
