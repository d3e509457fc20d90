/*
 * Off-screen render target. createRenderBuffer builds an FBO of the given size together with a
 * quad vertex VBO and an index VBO. drawToBuffer renders the barrage into the FBO, and swapBuffer
 * draws the FBO texture back as a screen quad at full alpha. Every method needs a current GL
 * context; swapBuffer relies on the shader being in use with its position and texture attributes
 * enabled. After delete, all three fields are null and the object cannot be reused.
 */
package com.yy.appbase.module.glbarrage.barrage;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.yy.appbase.module.glbarrage.Coordinate;
import com.yy.appbase.module.glbarrage.barrage.barrage.GLBarrage;
import com.yy.appbase.module.glbarrage.shader.BarrageShader;
import com.yy.appbase.module.glbarrage.utils.Camera;
import com.yy.appbase.module.glbarrage.utils.FBO;
import com.yy.appbase.module.glbarrage.utils.VBO;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * off-screen fbo that barrages are drawn to, then drawn to the screen as a quad
 *
 */
public class RenderBuffer {
    private FBO mFBO;
    private VBO mPosVBO = null;
    private VBO mDrawListVBO = null;

    private float[] mModelMatrix = new float[16];

    private RenderBuffer() {

    }

    /**
     * Returns null when the FBO cannot be created, so callers must check the result before
     * drawing.
     */
    protected static RenderBuffer createRenderBuffer(int w, int h) {
        RenderBuffer des = new RenderBuffer();

        des.mFBO = FBO.createFBO(w, h, 1);
        if (des.mFBO == null) {
            return null;
        }


        RenderVertex rv = new RenderVertex(w, h);
        des.mPosVBO = new VBO(GLES20.GL_ARRAY_BUFFER, rv.getBufferSize(), rv.mVertexBuffer, GLES20.GL_STATIC_DRAW);

        // Two triangles, 0-1-2 and 2-3-0, share the diagonal from corner 0 to corner 2 and
        // together cover the rectangle.
        short drawList[] = new short[] { 0, 1, 2, 2, 3, 0 }; // order to draw vertices
        // Two bytes per short; native byte order lets GL read the indices exactly as written.
        ByteBuffer dlb = ByteBuffer.allocateDirect(drawList.length * 2);
        dlb.order(ByteOrder.nativeOrder());
        ShortBuffer drawListBuffer = dlb.asShortBuffer();
        drawListBuffer.put(drawList);
        ((Buffer) drawListBuffer).position(0);

        des.mDrawListVBO = new VBO(GLES20.GL_ELEMENT_ARRAY_BUFFER, drawList.length * 2, drawListBuffer, GLES20.GL_STATIC_DRAW);

        return des;
    }

    protected void drawToBuffer(GLBarrage barrage, BarrageShader shader, Camera camera, float blue, float smoothDelta) {
        // While the FBO is bound, the clear and the barrage draw go into its texture instead of
        // the screen; unBind then restores the previous target.
        mFBO.bind();
        GLES20.glClearColor(0, 0, blue, blue);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        barrage.renderAnimation(shader, camera, smoothDelta);
        mFBO.unBind();
    }

    protected void swapBuffer(BarrageShader shader, Camera camera) {
        Matrix.setIdentityM(mModelMatrix, 0);
        // Places the quad's (0,0) corner at the GL position of the world origin.
        Matrix.translateM(mModelMatrix, 0, Coordinate.toGLPositionX(0), Coordinate.toGLPositionY(0), 0);
        camera.pressShutter(shader.getProjectionViewMatrixHandle(), shader.getModelMatrixHandle(), mModelMatrix);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mFBO.getFrameTextureId());
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mPosVBO.getId());
        // Each vertex is 20 bytes: three position floats, then two texture floats starting at byte
        // 12.
        GLES20.glVertexAttribPointer(shader.getPosHandle(), 3, GLES20.GL_FLOAT, false, RenderVertex.Stride, 0);
        GLES20.glVertexAttribPointer(shader.getTexHandle(), 2, GLES20.GL_FLOAT, false, RenderVertex.Stride,
                RenderVertex.TexOffset);

        // Alpha 1 draws the texture as stored. The sampler reads unit 0, which holds the bound
        // texture as long as unit 0 is the active unit.
        GLES20.glUniform1f(shader.getAlphaHanler(), 1f);
        GLES20.glUniform1i(shader.getTextureSampler(), 0);

        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, mDrawListVBO.getId());
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, 0);

        // The texture and the array buffer are unbound, but the element array buffer stays bound.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    protected void delete() {
        // There are no null checks here, so a second delete on the same object throws
        // NullPointerException.
        mPosVBO.delete();
        mDrawListVBO.delete();
        mFBO.delete();

        mPosVBO = null;
        mDrawListVBO = null;
        mFBO = null;
    }

    private static class RenderVertex {
        private static final int FLOAT_SIZE = 4;
        private static final int Stride = (3 + 2) * FLOAT_SIZE;
        private static final int TexOffset = 3 * FLOAT_SIZE;

        private FloatBuffer mVertexBuffer;
        private float mVertex[];

        public RenderVertex(int w, int h) {
            float xRatio = Coordinate.toGLUnit(w);
            float yRatio = Coordinate.toGLUnit(h);
            // Each row is x, y, z, u, v. The v coordinate is 1 at y=0 and 0 at y=yRatio, so the
            // texture's vertical coordinate runs opposite to the quad's y.
            mVertex = new float[] {
                    0, 0, 0, 0, 1,
                    0, yRatio, 0, 0, 0,
                    xRatio, yRatio, 0, 1, 0,
                    xRatio, 0, 0, 1, 1,
            };

            ByteBuffer bb = ByteBuffer.allocateDirect(mVertex.length * FLOAT_SIZE); // 4 bytes per float
            bb.order(ByteOrder.nativeOrder());
            mVertexBuffer = bb.asFloatBuffer();
            mVertexBuffer.put(mVertex);
            ((Buffer) mVertexBuffer).position(0);
        }

        /**
         * 20 floats at 4 bytes each gives 80 bytes.
         */
        public int getBufferSize() {
            return mVertex.length * FLOAT_SIZE; // 4 bytes per float
        }
    }
}
