/*
 * Base for app-defined dynamic textures. Subclasses supply the per-frame logic, texture id and
 * release. Texture creation, deletion and visible-offset helpers delegate to an inner
 * AbstractDynamicTexture whose own callbacks do nothing. DynamicTextureProxy hands subclasses to
 * the SDK, but it never calls onFrameUpdate.
 */
package com.yy.mobile.sdkwrapper.video.texture;

import android.graphics.Bitmap;

import com.yy.mediaframework.inteligence.dynamictexture.AbstractDynamicTexture;

public abstract class DynamicTextureWrapper {

    // Only used for its texture helpers
    private final AbstractDynamicTexture dynamicTexture = new AbstractDynamicTexture() {
        @Override
        public void onDoFrame() {

        }

        @Override
        public void onRelease() {

        }

        @Override
        public int getDynamicTextureId() {
            return 0;
        }
    };

    /**
     * Passes width as the texture width and height as the frame width of getXVisibleOffset, in
     * that order.
     */
    public int getVisibleOffset(int width, int height) {
        return getXVisibleOffset(width, height);
    }

    /**
     * Float targetW and targetH select the float overload of createTexture, while createTexture
     * below passes ints to the int overload.
     */
    public int createScaledTexture(Bitmap bitmap, int x, int y, float targetW, float targetH) {
        return dynamicTexture.createTexture(bitmap, x, y, targetW, targetH);
    }

    public int createTexture(Bitmap bitmap, int x, int y, int width, int height) {
        return dynamicTexture.createTexture(bitmap, x, y, width, height);
    }

    public void deleteTexture(int textureId) {
        dynamicTexture.deleteTexture(textureId);
    }

    public int getXVisibleOffset(int textureW, int frameW) {
        return dynamicTexture.getXVisibleoffset(textureW, frameW);
    }

    /**
     * DynamicTextureProxy forwards only onDoFrame, getDynamicTextureId and onRelease, so this is
     * reached only through the subclass's own callers.
     */
    public abstract void onFrameUpdate(int width, int height, boolean rotateMatrix);

    public abstract void onDoFrame();

    public abstract int getDynamicTextureId();

    public abstract void onRelease();
}
