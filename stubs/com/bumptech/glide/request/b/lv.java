// Stand-in for the obfuscated name of Glide 3's ViewTarget (static part used by callers).
package com.bumptech.glide.request.b;

import com.bumptech.glide.request.target.ViewTarget;

public final class lv {
    private lv() {
    }

    /** ViewTarget.setTagId(tagId): Glide keeps its request on views under this tag id. */
    public static void amy(int tagId) {
        ViewTarget.setTagId(tagId);
    }
}
