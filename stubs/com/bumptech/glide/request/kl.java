// Stand-in for the obfuscated name of Glide 3's RequestListener; adapt() makes the real listener.
package com.bumptech.glide.request;

import com.bumptech.glide.load.resource.b.hr;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.b.lu;
import com.bumptech.glide.request.target.Target;

public interface kl<T, R> {
    /** Returning true means the failure was handled, and the error drawable is not set. */
    boolean onException(Exception e, T model, lu<R> target, boolean isFirstResource);

    /** Returning true means the resource was handled, and the target does not get it. */
    boolean onResourceReady(R resource, T model, lu<R> target, boolean isFromMemoryCache, boolean isFirstResource);

    /** The real listener that hands each call on to this one; drawables reach it as hr. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <T, R> RequestListener<T, R> adapt(final kl listener) {
        if (listener == null) {
            return null;
        }
        return new RequestListener<T, R>() {
            @Override
            public boolean onException(Exception e, T model, Target<R> target, boolean isFirstResource) {
                return listener.onException(e, model, target instanceof lu ? (lu) target : null, isFirstResource);
            }

            @Override
            public boolean onResourceReady(R resource, T model, Target<R> target, boolean isFromMemoryCache, boolean isFirstResource) {
                Object value = resource instanceof GlideDrawable ? hr.of((GlideDrawable) resource) : resource;
                return listener.onResourceReady(value, model, target instanceof lu ? (lu) target : null,
                        isFromMemoryCache, isFirstResource);
            }
        };
    }
}
