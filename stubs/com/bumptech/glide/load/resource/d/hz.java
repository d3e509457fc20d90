// Stand-in for the obfuscated name of Glide 3's GifDrawable: wraps the real one of Glide 3.7.0.
package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.b.hr;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class hz extends hr {
    public hz(GifDrawable real) {
        super(real);
    }

    /** getFirstFrame(). */
    public Bitmap agw() {
        return ((GifDrawable) mReal).getFirstFrame();
    }

    public GifDrawable getGifDrawable() {
        return (GifDrawable) mReal;
    }
}
