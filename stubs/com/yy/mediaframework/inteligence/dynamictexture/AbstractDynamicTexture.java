// Stand-in for the media framework's dynamic texture base (com.yy.mediaframework.inteligence.dynamictexture
// .AbstractDynamicTexture): makes GLES20 textures from bitmaps (a region, optionally scaled) and deletes them.
package com.yy.mediaframework.inteligence.dynamictexture;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public abstract class AbstractDynamicTexture implements IDynamicTexture {

    /** A texture of the bitmap's region at (x, y), scaled to targetW x targetH; -1 for no bitmap or region. */
    public int createTexture(Bitmap bitmap, int x, int y, float targetW, float targetH) {
        if (bitmap == null || targetW <= 0 || targetH <= 0) return -1;
        int w = Math.min(bitmap.getWidth() - x, Math.round(targetW));
        int h = Math.min(bitmap.getHeight() - y, Math.round(targetH));
        return createTexture(bitmap, x, y, w, h);
    }

    /** A texture of the bitmap's region at (x, y) of the size; -1 for no bitmap or an empty region. */
    public int createTexture(Bitmap bitmap, int x, int y, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0 || x < 0 || y < 0) return -1;
        Bitmap region = Bitmap.createBitmap(bitmap, x, y, Math.min(width, bitmap.getWidth() - x),
                Math.min(height, bitmap.getHeight() - y));
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, region, 0);
        if (region != bitmap) region.recycle();
        return ids[0];
    }

    public void deleteTexture(int textureId) {
        if (textureId >= 0) GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
    }

    /** How far a texture of textureW must be moved to be centred in a frame of frameW (0 when it fits). */
    public int getXVisibleoffset(int textureW, int frameW) {
        return textureW > frameW ? (textureW - frameW) / 2 : 0;
    }
}
