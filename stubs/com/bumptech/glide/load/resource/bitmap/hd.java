// Stand-in for the obfuscated name of Glide 3's GlideBitmapDrawable: wraps the real one of Glide 3.7.0.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.b.hr;

public class hd extends hr {
    public hd(GlideBitmapDrawable real) {
        super(real);
    }

    /** getBitmap(). */
    public Bitmap aff() {
        return ((GlideBitmapDrawable) mReal).getBitmap();
    }
}
