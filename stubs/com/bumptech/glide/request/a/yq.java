// Stand-in for another obfuscated name of Glide 3's GlideAnimation (the transition a target's
// resource arrives with).
package com.bumptech.glide.request.a;

import com.bumptech.glide.request.animation.GlideAnimation;

public interface yq<R> extends GlideAnimation<R> {

    /** The stand-in for a real animation; null stays null. */
    @SuppressWarnings("unchecked")
    static <R> yq<R> of(final GlideAnimation<R> animation) {
        if (animation == null || animation instanceof yq) {
            return (yq<R>) animation;
        }
        return new yq<R>() {
            @Override
            public boolean animate(R current, ViewAdapter adapter) {
                return animation.animate(current, adapter);
            }
        };
    }
}
