/*
 * Builds an off-screen render target from one frame buffer and at least one RGBA texture of width
 * by height, with only the first texture attached as colour attachment 0. createFBO leaves frame
 * buffer 0 and texture 0 bound when it returns. bind() then redirects drawing into the texture and
 * unBind() returns to frame buffer 0. getFrameTextureId gives that texture for sampling, and
 * delete frees the GL objects. Every call needs the GL context current on the calling thread.
 */
package com.yy.appbase.module.glbarrage.utils;

import android.opengl.GLES20;

import com.yy.base.logger.MLog;

/**
 * Off-screen frame buffer with colour textures of the given size; drawing between bind() and
 * unBind() lands in the first texture.
 */
public class FBO {
    private static final String TAG = "FBO";

    /**
     * -1 marks "no frame buffer", so delete skips glDeleteFramebuffers for it.
     */
    private int mFrameBufferId = -1;
    private int[] mTextureIds;

    private FBO() {
    }

    /**
     * Returns null when the frame buffer is not complete; nothing is left allocated then.
     */
    public static FBO createFBO(int width, int height, int textureCount) {
        FBO fbo = new FBO();
        int[] ids = new int[1];
        GLES20.glGenFramebuffers(1, ids, 0);
        fbo.mFrameBufferId = ids[0];

        // A textureCount of zero or less is raised to 1, so index 0 always exists for the
        // attachment and for getFrameTextureId.
        int count = textureCount > 0 ? textureCount : 1;
        fbo.mTextureIds = new int[count];
        GLES20.glGenTextures(count, fbo.mTextureIds, 0);
        for (int id : fbo.mTextureIds) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
            // Passing null data allocates storage of the given size without uploading pixels.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            // Without mipmaps the default minification filter would leave the texture incomplete,
            // so a non-mipmap filter is set for each texture.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo.mFrameBufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, fbo.mTextureIds[0], 0);
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        // The status is read while the frame buffer is bound, and the binding is then reset to 0
        // so later drawing is not silently redirected.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        CatchError.catchError("createFBO");

        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            MLog.error(TAG, "frame buffer incomplete: " + status);
            // Frees the textures and the frame buffer already generated before returning null.
            fbo.delete();
            return null;
        }
        return fbo;
    }

    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
    }

    public void unBind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public int getFrameTextureId() {
        return mTextureIds[0];
    }

    /**
     * Each resource is reset after deletion (null or -1), so a second call deletes nothing again.
     */
    public void delete() {
        if (mTextureIds != null) {
            GLES20.glDeleteTextures(mTextureIds.length, mTextureIds, 0);
            mTextureIds = null;
        }
        if (mFrameBufferId != -1) {
            GLES20.glDeleteFramebuffers(1, new int[]{mFrameBufferId}, 0);
            mFrameBufferId = -1;
        }
    }
}
