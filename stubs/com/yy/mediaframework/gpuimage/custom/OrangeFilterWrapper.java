// Stand-in for the media framework's effect-pass helper (com.yy.mediaframework.gpuimage.custom.OrangeFilterWrapper):
// an effect pass reads src and writes dst; dst gets a texture of src's size when it has none, and after the pass
// the two swap, so the next pass reads what this one wrote.
package com.yy.mediaframework.gpuimage.custom;

import com.yy.mediaframework.gpuimage.util.GLTexture;

public final class OrangeFilterWrapper {
    private OrangeFilterWrapper() {}

    public static void checkTextureId(GLTexture src, GLTexture dst) {
        if (dst.getTextureId() < 0) dst.create(src.getWidth(), src.getHeight(), 0);
    }

    public static void swap(GLTexture src, GLTexture dst) {
        int id = src.getTextureId();
        src.setTextureId(dst.getTextureId());
        dst.setTextureId(id);
    }
}
