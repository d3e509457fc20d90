// Stand-in for the obfuscated name of Glide 3's GlideAnimation.
package com.bumptech.glide.request.a;

import com.bumptech.glide.request.animation.GlideAnimation;

public interface ku<R> extends GlideAnimation<R> {

    /** The stand-in for a real animation; null stays null. */
    @SuppressWarnings("unchecked")
    static <R> ku<R> of(final GlideAnimation<R> animation) {
        if (animation == null || animation instanceof ku) {
            return (ku<R>) animation;
        }
        return new ku<R>() {
            @Override
            public boolean animate(R current, ViewAdapter adapter) {
                return animation.animate(current, adapter);
            }
        };
    }
}
