/*
 * Wraps one GLTexture and forwards every call to it, so callers work with textures without
 * touching the SDK type. The texture is either created here from a target or adopted from the
 * caller. getGLTexture hands the wrapped instance back to this package and to subclasses.
 */
package com.yy.mobile.sdkwrapper.video.camera;

import android.content.Context;

import com.yy.mediaframework.gpuimage.util.GLTexture;

public class GLTextureWrapper {
    private final GLTexture texture;

    public GLTextureWrapper(int target) {
        this.texture = new GLTexture(target);
    }

    /**
     * Adopts an existing texture instead of creating one, so this wrapper and the caller share the
     * same object and its GL state.
     */
    public GLTextureWrapper(GLTexture glTexture) {
        this.texture = glTexture;
    }

    protected GLTexture getGLTexture() {
        return texture;
    }

    public void create(int w, int h, int framebuffer) {
        this.texture.create(w, h, framebuffer);
    }

    /**
     * Forwards to the SDK method whose name is spelled destory.
     */
    public void destroy() {
        this.texture.destory();
    }

    public void loadTextures(Context context, int resId) {
        this.texture.loadTextures(context, resId);
    }

    public void bindFBO(int fbo) {
        this.texture.bindFBO(fbo);
    }


    public int getTarget() {
        return this.texture.getTarget();
    }

    public int getTextureId() {
        return this.texture.getTextureId();
    }

    public void setTextureId(int textureId) {
        this.texture.setTextureId(textureId);
    }

    public int getWidth() {
        return this.texture.getWidth();
    }

    public int getHeight() {
        return this.texture.getHeight();
    }
}
