/*
 * Compiles and links a GL program from the vertex and fragment sources a subclass gives. It then
 * looks up the handles of the attributes and uniforms named in the constructor, for drawing code
 * to bind its data to. The constructor runs GL calls, so it needs a current GL context on the
 * calling thread. Callers use() the program before drawing and destroy() it when done.
 */
package com.yy.appbase.module.glbarrage.animation;

import android.opengl.GLES20;

import com.yy.base.logger.MLog;

/**
 * GL program for textured quads: a position and a texture coordinate per vertex, a
 * projection-view and a model matrix, an alpha and a texture sampler. Subclasses give the sources.
 */
public abstract class AbsAnimationShader {
    private static final String TAG = "AbsAnimationShader";

    private int mProgram;
    private int mPosHandle;
    private int mTexHandle;
    private int mProjectionViewMatrixHandle;
    private int mModelMatrixHandle;
    private int mAlphaHandle;
    private int mTextureSampler;

    protected AbsAnimationShader() {
        // These abstract getters run inside the base constructor, before the subclass constructor
        // body, so the sources they return cannot depend on subclass instance fields.
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, getVertexShader());
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, getFragmentShader());
        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, vertex);
        GLES20.glAttachShader(mProgram, fragment);
        GLES20.glLinkProgram(mProgram);
        // The program keeps the compiled stages; the shader objects are no longer needed.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);

        // GL returns -1 for a name the linked program lacks or does not use.
        mPosHandle = GLES20.glGetAttribLocation(mProgram, "aPosition");
        mTexHandle = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
        mProjectionViewMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uProjectionView");
        mModelMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uModel");
        mAlphaHandle = GLES20.glGetUniformLocation(mProgram, "uAlpha");
        mTextureSampler = GLES20.glGetUniformLocation(mProgram, "uTexture");
    }

    protected abstract String getVertexShader();

    protected abstract String getFragmentShader();

    public void use() {
        GLES20.glUseProgram(mProgram);
    }

    public void destroy() {
        // Resetting mProgram to 0 makes a second destroy do nothing; use() after destroy binds
        // program 0.
        if (mProgram != 0) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
    }

    public int getPosHandle() {
        return mPosHandle;
    }

    public int getTexHandle() {
        return mTexHandle;
    }

    public int getProjectionViewMatrixHandle() {
        return mProjectionViewMatrixHandle;
    }

    public int getModelMatrixHandle() {
        return mModelMatrixHandle;
    }

    public int getAlphaHanler() {
        return mAlphaHandle;
    }

    public int getTextureSampler() {
        return mTextureSampler;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // On a compile failure only the info log is written; the shader handle is still returned
        // and attached.
        if (compiled[0] == 0) {
            MLog.error(TAG, "compile shader failed: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }
}
