// Stand-in for the obfuscated name of Glide 3's SimpleTarget: a target of a given size (the original
// size by default) that hands the result on. Drawables Glide makes reach it as their stand-ins (hr).
package com.bumptech.glide.request.b;

import com.bumptech.glide.load.resource.b.hr;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.a.ku;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;

public abstract class lq<Z> extends BaseTarget<Z> implements lu<Z> {
    private final int mWidth;
    private final int mHeight;

    public lq() {
        this(SIZE_ORIGINAL, SIZE_ORIGINAL);
    }

    public lq(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        if (!(mWidth > 0 || mWidth == SIZE_ORIGINAL) || !(mHeight > 0 || mHeight == SIZE_ORIGINAL)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + mWidth + " and height: " + mHeight);
        }
        cb.onSizeReady(mWidth, mHeight);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onResourceReady(Z resource, GlideAnimation<? super Z> animation) {
        Object value = resource instanceof GlideDrawable ? hr.of((GlideDrawable) resource) : resource;
        onResourceReady((Z) value, (ku) ku.of((GlideAnimation) animation));
    }

    public abstract void onResourceReady(Z resource, ku<? super Z> animation);
}
