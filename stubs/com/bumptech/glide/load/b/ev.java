// Stand-in for the obfuscated name of Glide 3's GlideUrl.
package com.bumptech.glide.load.b;

import com.bumptech.glide.load.model.GlideUrl;

import java.net.URL;

public class ev extends GlideUrl {
    public ev(String url) {
        super(url);
    }

    public ev(URL url) {
        super(url);
    }
}
