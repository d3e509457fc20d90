package com.yy.appbase.module.glbarrage.animation;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.yy.appbase.module.glbarrage.utils.Camera;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the running animations of one GL surface. Every call is made on the GL thread.
 */
public class GLAnimationHolder {

    public interface OnAnimationListener {
        void onAnimationEnd(GLAnimation animation);
    }

    private List<GLAnimation> mAnimations = new ArrayList<>();
    private final List<Integer> mReleasedTextures = new ArrayList<>();

    /**
     * One frame: drop the finished animations, advance the others by time ms, then draw them.
     */
    public void renderAnimation(AbsAnimationShader shader, Camera camera, float time) {
        recycleUnusedFrame();
        List<GLAnimation> animations = pollAnimations();
        for (GLAnimation animation : animations) {
            calculateCurrentFrameReal(animation, time);
            addAnimation(animation);
        }
        drawCurrentFrame(shader, camera);
    }

    /**
     * Sets up blending for the premultiplied bitmaps.
     */
    public void initHolderGL() {
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
    }

    public GLAnimation createGLAnimation(Bitmap bitmap) {
        ByteBuffer pixels = ByteBuffer.allocateDirect(bitmap.getByteCount());
        pixels.order(ByteOrder.nativeOrder());
        bitmap.copyPixelsToBuffer(pixels);
        pixels.position(0);
        return new GLAnimation(pixels, bitmap.getWidth(), bitmap.getHeight());
    }

    public void addAnimation(GLAnimation animation) {
        if (animation != null && !mAnimations.contains(animation)) {
            mAnimations.add(animation);
        }
    }

    /**
     * Takes all animations out; the holder is empty until they are added back.
     */
    public List<GLAnimation> pollAnimations() {
        List<GLAnimation> result = mAnimations;
        mAnimations = new ArrayList<>();
        return result;
    }

    /**
     * A copy: changing it does not change the holder.
     */
    public List<GLAnimation> getAnimations() {
        return new ArrayList<>(mAnimations);
    }

    /**
     * Recycles every animation, without telling their listeners.
     */
    public void clearAnimations() {
        List<GLAnimation> animations = pollAnimations();
        for (GLAnimation animation : animations) {
            animation.recycle();
        }
    }

    /**
     * Advances one animation; on its last step the listener hears of the end.
     */
    protected void calculateCurrentFrameReal(GLAnimation animation, float time) {
        if (animation.calculate(time)) {
            OnAnimationListener listener = animation.getListener();
            if (listener != null) {
                listener.onAnimationEnd(animation);
            }
        }
    }

    protected void drawCurrentFrame(AbsAnimationShader shader, Camera camera) {
        for (GLAnimation animation : mAnimations) {
            animation.draw(shader, camera);
        }
    }

    /**
     * Removes and recycles the finished animations and deletes the textures they left.
     */
    protected void recycleUnusedFrame() {
        List<GLAnimation> animations = pollAnimations();
        for (GLAnimation animation : animations) {
            if (animation.isFinished()) {
                animation.recycle();
            } else {
                mAnimations.add(animation);
            }
        }
        deleteReleasedTextures();
    }

    void releaseTexture(int textureId) {
        mReleasedTextures.add(textureId);
    }

    /**
     * Recycles every animation and frees the textures they leave.
     */
    public void delete() {
        clearAnimations();
        deleteReleasedTextures();
    }

    private void deleteReleasedTextures() {
        if (mReleasedTextures.isEmpty()) {
            return;
        }
        int[] ids = new int[mReleasedTextures.size()];
        for (int i = 0; i < ids.length; ++i) {
            ids[i] = mReleasedTextures.get(i);
        }
        GLES20.glDeleteTextures(ids.length, ids, 0);
        mReleasedTextures.clear();
    }
}
