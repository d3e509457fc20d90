// Stand-in for the obfuscated name of Glide 3's SquaringDrawable (a GlideDrawable drawn square).
package com.bumptech.glide.request.b;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.SquaringDrawable;

public class ls extends SquaringDrawable {
    public ls(GlideDrawable wrapped, int side) {
        super(wrapped, side);
    }
}
