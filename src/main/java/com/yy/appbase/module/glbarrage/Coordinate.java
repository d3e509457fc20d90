package com.yy.appbase.module.glbarrage;

/**
 * Maps the surface's pixel space (origin top left, y down) to the GL space seen by the camera:
 * y runs from 1 (top) to -1 (bottom), x from -ratio to ratio, so one GL unit is half the height.
 */
public class Coordinate {
    private static volatile int sWorldWidth = 1;
    private static volatile int sWorldHeight = 1;

    public static void setWorldSize(int width, int height) {
        sWorldWidth = width > 0 ? width : 1;
        sWorldHeight = height > 0 ? height : 1;
    }

    public static float toGLUnit(float pixels) {
        return pixels * 2f / sWorldHeight;
    }

    public static float toGLPositionX(float x) {
        return toGLUnit(x - sWorldWidth / 2f);
    }

    public static float toGLPositionY(float y) {
        return 1f - toGLUnit(y);
    }

    public static float toWorldPositionX(float glX) {
        return glX * sWorldHeight / 2f + sWorldWidth / 2f;
    }

    public static float toWorldPositionY(float glY) {
        return (1f - glY) * sWorldHeight / 2f;
    }
}
