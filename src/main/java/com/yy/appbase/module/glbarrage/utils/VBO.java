/*
 * Wraps one OpenGL buffer object: the constructor creates and fills it, subBuffer overwrites it
 * from offset zero, and delete frees it. Each call binds the buffer, works on it and then binds 0,
 * so no binding is left behind.
 */
package com.yy.appbase.module.glbarrage.utils;

import android.opengl.GLES20;

import java.nio.Buffer;

public class VBO {
    private int mID;

    public VBO(int target, int size, Buffer data, int usage) {
        // -1 marks that no buffer is held, which delete checks.
        mID = -1;
        int[] id = new int[1];
        GLES20.glGenBuffers(1, id, 0);
        mID = id[0];
        GLES20.glBindBuffer(target, mID);
        GLES20.glBufferData(target, size, data, usage);
        GLES20.glBindBuffer(target, 0);
        CatchError.catchError("VBO");
    }

    public int getId() {
        return mID;
    }

    public void subBuffer(int target, int size, Buffer data) {
        GLES20.glBindBuffer(target, mID);
        // size may not exceed the size given at creation, or GL flags an error.
        GLES20.glBufferSubData(target, 0, size, data);
        CatchError.catchError("subBuffer");
        GLES20.glBindBuffer(target, 0);
    }

    public void delete() {

        if (-1 != ( mID)) {
            int[] id = new int[1];
            id[0] = (mID);
            GLES20.glDeleteBuffers(1, id, 0);
            CatchError.catchError("deleteVBOBuffer");
            // Reset so that a second delete does nothing.
            mID = -1;
        }

    }
}
