// Stand-in for the media framework's GL texture (com.yy.mediaframework.gpuimage.util.GLTexture): a GLES20
// texture of a target and size, optionally attached to a framebuffer. GL calls need the caller's GL context.
package com.yy.mediaframework.gpuimage.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

public class GLTexture {
    private final int target;
    private int textureId = -1;
    private int width;
    private int height;

    public GLTexture(int target) { this.target = target; }

    /** Creates an empty RGBA texture of the size and, when framebuffer > 0, attaches it to that framebuffer. */
    public void create(int w, int h, int framebuffer) {
        width = w;
        height = h;
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        textureId = ids[0];
        GLES20.glBindTexture(target, textureId);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        if (target == GLES20.GL_TEXTURE_2D) {
            GLES20.glTexImage2D(target, 0, GLES20.GL_RGBA, w, h, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        }
        if (framebuffer > 0) bindFBO(framebuffer);
    }

    /** Deletes the texture (the SDK's spelling). */
    public void destory() {
        if (textureId >= 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }
    }

    /** Loads a drawable resource into a new texture of the bitmap's size. */
    public void loadTextures(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) return;
        create(bitmap.getWidth(), bitmap.getHeight(), 0);
        GLUtils.texImage2D(target, 0, bitmap, 0);
        bitmap.recycle();
    }

    public void bindFBO(int fbo) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, target, textureId, 0);
    }

    public int getTarget() { return target; }

    public int getTextureId() { return textureId; }

    public void setTextureId(int textureId) { this.textureId = textureId; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
