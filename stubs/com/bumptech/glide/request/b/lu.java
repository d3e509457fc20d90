// Stand-in for the obfuscated name of Glide 3's Target.
package com.bumptech.glide.request.b;

import com.bumptech.glide.request.target.Target;

public interface lu<R> extends Target<R> {
}
