/*
 * Supplies GLSL source to AbsAnimationShader through its two overrides. The vertex stage places
 * each quad through a model matrix and then a projection-view matrix, the kind Camera.pressShutter
 * uploads. The fragment stage scales the whole texel, colour included, by uAlpha.
 */
package com.yy.appbase.module.glbarrage.shader;

import com.yy.appbase.module.glbarrage.animation.AbsAnimationShader;

/**
 * Draws a barrage bitmap as a textured quad, its alpha scaled by uAlpha.
 */
public class BarrageShader extends AbsAnimationShader {
    /**
     * The model matrix is applied first and the projection-view second, so a quad is placed in the
     * world and then mapped to clip space.
     */
    private static final String VERTEX =
            "uniform mat4 uProjectionView;\n"
                    + "uniform mat4 uModel;\n"
                    + "attribute vec4 aPosition;\n"
                    + "attribute vec2 aTexCoord;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  gl_Position = uProjectionView * uModel * aPosition;\n"
                    + "  vTexCoord = aTexCoord;\n"
                    + "}\n";

    /**
     * Scaling all four channels keeps the colour premultiplied, which suits the GL_ONE /
     * GL_ONE_MINUS_SRC_ALPHA blend: a uAlpha of 0.5 halves both colour and coverage.
     */
    private static final String FRAGMENT =
            "precision mediump float;\n"
                    + "uniform sampler2D uTexture;\n"
                    + "uniform float uAlpha;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(uTexture, vTexCoord) * uAlpha;\n"
                    + "}\n";

    @Override
    protected String getVertexShader() {
        return VERTEX;
    }

    @Override
    protected String getFragmentShader() {
        return FRAGMENT;
    }
}
