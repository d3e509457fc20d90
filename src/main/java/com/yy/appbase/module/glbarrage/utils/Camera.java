package com.yy.appbase.module.glbarrage.utils;

import android.opengl.GLES20;
import android.opengl.Matrix;

/**
 * Orthographic camera looking down the z axis at the barrage plane (z = 0). The vertical range is
 * fixed at construction; the horizontal range follows the surface's aspect ratio.
 */
public class Camera {
    private final float mTop;
    private final float mBottom;
    private final float mEyeZ;
    private final float mFar;
    private final float mNear;
    private float mLeft = -1f;
    private float mRight = 1f;

    private final float[] mViewMatrix = new float[16];
    private final float[] mProjectionMatrix = new float[16];
    private final float[] mProjectionViewMatrix = new float[16];

    public Camera(float top, float bottom, float eyeZ, float far, float near) {
        mTop = top;
        mBottom = bottom;
        mEyeZ = eyeZ;
        mFar = far;
        mNear = near;
    }

    /**
     * Places the eye at (0, 0, eyeZ) looking at the origin, y up.
     */
    public void setUp() {
        Matrix.setLookAtM(mViewMatrix, 0, 0f, 0f, mEyeZ, 0f, 0f, 0f, 0f, 1f, 0f);
        update();
    }

    public void sharpFocusing(float left, float right) {
        mLeft = left;
        mRight = right;
        update();
    }

    /**
     * Hands the projection-view and the model matrix to the shader's uniforms.
     */
    public void pressShutter(int projectionViewHandle, int modelHandle, float[] modelMatrix) {
        GLES20.glUniformMatrix4fv(projectionViewHandle, 1, false, mProjectionViewMatrix, 0);
        GLES20.glUniformMatrix4fv(modelHandle, 1, false, modelMatrix, 0);
    }

    private void update() {
        Matrix.orthoM(mProjectionMatrix, 0, mLeft, mRight, mBottom, mTop, mNear, mFar);
        Matrix.multiplyMM(mProjectionViewMatrix, 0, mProjectionMatrix, 0, mViewMatrix, 0);
    }
}
