/*
 * Logs any pending OpenGL error under a caller's label.
 */
package com.yy.appbase.module.glbarrage.utils;

import android.opengl.GLES20;

import com.yy.base.logger.MLog;

public class CatchError {

     public static void catchError(String struct) {

         // Reads and clears one error flag; others stay queued.
         int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            MLog.error("CatchError",  struct + "  " + error);
        }
    }
}
