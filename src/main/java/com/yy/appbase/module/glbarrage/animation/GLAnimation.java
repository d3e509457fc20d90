package com.yy.appbase.module.glbarrage.animation;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.yy.appbase.module.glbarrage.Coordinate;
import com.yy.appbase.module.glbarrage.utils.Camera;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * One bitmap (RGBA pixels) moved over the surface. Each of the five frame slots (x, y, alpha,
 * scale x, scale y) runs linearly from its start to its end value over the duration. Positions
 * are given in pixels and kept in GL units.
 */
public class GLAnimation {
    private static final int SLOT_X = 0;
    private static final int SLOT_Y = 1;
    private static final int SLOT_ALPHA = 2;
    private static final int SLOT_SCALE_X = 3;
    private static final int SLOT_SCALE_Y = 4;
    private static final int SLOTS = 5;

    private static final FloatBuffer QUAD = createQuad();

    private ByteBuffer mPixels;
    private final int mPixelsWidth;
    private final int mPixelsHeight;
    private int mTextureId = -1;

    private final float[] mStart = new float[]{0f, 1f, 1f, 1f, 1f};
    private final float[] mEnd = new float[]{0f, 1f, 1f, 1f, 1f};
    private final Frame mCurrentFrame = new Frame();
    private final float[] mModelMatrix = new float[16];

    private float mDuration = 1000f;
    private float mCurrentTime = 0f;
    private boolean mFinished = false;
    private boolean mRecycled = false;

    private GLAnimationHolder mHolder;
    private GLAnimationHolder.OnAnimationListener mListener;

    public GLAnimation(ByteBuffer pixels, int width, int height) {
        mPixels = pixels;
        mPixelsWidth = width;
        mPixelsHeight = height;
        System.arraycopy(mStart, 0, mCurrentFrame.mValues, 0, SLOTS);
    }

    /**
     * The values of one frame, in GL units for the position.
     */
    public static class Frame {
        private final float[] mValues = new float[SLOTS];

        public float x() {
            return mValues[SLOT_X];
        }

        public float y() {
            return mValues[SLOT_Y];
        }

        public float alpha() {
            return mValues[SLOT_ALPHA];
        }

        public float scaleX() {
            return mValues[SLOT_SCALE_X];
        }

        public float scaleY() {
            return mValues[SLOT_SCALE_Y];
        }
    }

    public GLAnimation x(float from, float to) {
        return slot(SLOT_X, Coordinate.toGLPositionX(from), Coordinate.toGLPositionX(to));
    }

    public GLAnimation y(float from, float to) {
        return slot(SLOT_Y, Coordinate.toGLPositionY(from), Coordinate.toGLPositionY(to));
    }

    public GLAnimation alpha(float from, float to) {
        return slot(SLOT_ALPHA, from, to);
    }

    public GLAnimation scaleX(float from, float to) {
        return slot(SLOT_SCALE_X, from, to);
    }

    public GLAnimation scaleY(float from, float to) {
        return slot(SLOT_SCALE_Y, from, to);
    }

    private GLAnimation slot(int slot, float from, float to) {
        mStart[slot] = from;
        mEnd[slot] = to;
        return this;
    }

    public GLAnimation duration(float duration) {
        mDuration = duration > 0 ? duration : 1f;
        return this;
    }

    public float getDuration() {
        return mDuration;
    }

    public float getCurrentTime() {
        return mCurrentTime;
    }

    public Frame getCurrentFrame() {
        return mCurrentFrame;
    }

    /**
     * Fixes one slot at value for the rest of the run (start and end both take it).
     */
    public void setCurrentFrame(int slot, float value) {
        mStart[slot] = value;
        mEnd[slot] = value;
        mCurrentFrame.mValues[slot] = value;
    }

    public GLAnimation setListener(GLAnimationHolder.OnAnimationListener listener) {
        mListener = listener;
        return this;
    }

    public GLAnimationHolder.OnAnimationListener getListener() {
        return mListener;
    }

    /**
     * Runs from the start values and hands this animation to the holder.
     */
    public void start(GLAnimationHolder holder) {
        mHolder = holder;
        mCurrentTime = 0f;
        mFinished = false;
        System.arraycopy(mStart, 0, mCurrentFrame.mValues, 0, SLOTS);
        holder.addAnimation(this);
    }

    public boolean isFinished() {
        return mFinished || mRecycled;
    }

    /**
     * Advances by time ms; returns true on the step that reaches the end.
     */
    boolean calculate(float time) {
        if (isFinished()) {
            return false;
        }
        mCurrentTime += time;
        float progress = mCurrentTime >= mDuration ? 1f : mCurrentTime / mDuration;
        for (int i = 0; i < SLOTS; ++i) {
            mCurrentFrame.mValues[i] = mStart[i] + (mEnd[i] - mStart[i]) * progress;
        }
        if (progress >= 1f) {
            mFinished = true;
            return true;
        }
        return false;
    }

    /**
     * Draws the current frame; the texture is made from the pixels on the first draw.
     */
    void draw(AbsAnimationShader shader, Camera camera) {
        if (mRecycled || !upload()) {
            return;
        }
        Matrix.setIdentityM(mModelMatrix, 0);
        Matrix.translateM(mModelMatrix, 0, mCurrentFrame.x(), mCurrentFrame.y(), 0f);
        Matrix.scaleM(mModelMatrix, 0, Coordinate.toGLUnit(mPixelsWidth) * mCurrentFrame.scaleX(),
                Coordinate.toGLUnit(mPixelsHeight) * mCurrentFrame.scaleY(), 1f);
        camera.pressShutter(shader.getProjectionViewMatrixHandle(), shader.getModelMatrixHandle(), mModelMatrix);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId);
        GLES20.glUniform1i(shader.getTextureSampler(), 0);
        GLES20.glUniform1f(shader.getAlphaHanler(), mCurrentFrame.alpha());

        ((Buffer) QUAD).position(0);
        GLES20.glVertexAttribPointer(shader.getPosHandle(), 3, GLES20.GL_FLOAT, false, 5 * 4, QUAD);
        ((Buffer) QUAD).position(3);
        GLES20.glVertexAttribPointer(shader.getTexHandle(), 2, GLES20.GL_FLOAT, false, 5 * 4, QUAD);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    private boolean upload() {
        if (mTextureId != -1) {
            return true;
        }
        if (mPixels == null) {
            return false;
        }
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        mTextureId = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        ((Buffer) mPixels).position(0);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mPixelsWidth, mPixelsHeight, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mPixels);
        // The texture holds the pixels now; the (possibly shared) buffer is let go.
        mPixels = null;
        return true;
    }

    /**
     * Ends the animation for good; its texture is freed by the holder on the GL thread.
     */
    protected void recycle() {
        if (mRecycled) {
            return;
        }
        mRecycled = true;
        mPixels = null;
        mListener = null;
        if (mTextureId != -1) {
            if (mHolder != null) {
                mHolder.releaseTexture(mTextureId);
            }
            mTextureId = -1;
        }
    }

    /**
     * Unit quad from the top-left corner (0, 0) to (1, -1), as x, y, z, u, v; v 0 is the top row
     * of the bitmap.
     */
    private static FloatBuffer createQuad() {
        float[] vertex = new float[]{
                0f, 0f, 0f, 0f, 0f,
                0f, -1f, 0f, 0f, 1f,
                1f, -1f, 0f, 1f, 1f,
                1f, 0f, 0f, 1f, 0f,
        };
        FloatBuffer buffer = ByteBuffer.allocateDirect(vertex.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(vertex);
        ((Buffer) buffer).position(0);
        return buffer;
    }
}
