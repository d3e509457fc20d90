// Stand-in for the obfuscated name of Glide 3's BitmapTypeRequest; hands on to the real one of Glide 3.7.0.
package com.bumptech.glide;

public class r<M> extends q<M> {
    public r(BitmapTypeRequest<M> request) {
        super(request);
    }
}
