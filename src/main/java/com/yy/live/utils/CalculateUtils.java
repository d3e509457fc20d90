/*
 * Converts red and blue PK amounts into red's share of the total, a float from 0 to 1, with an
 * even split of 0.5 when both amounts are zero.
 */
package com.yy.live.utils;

public class CalculateUtils {
    //计算值的范围在0-1 之间，此处计算的红蓝值占比[offset,1-offset]
    public static float getPkRatio(float red, float blue, float offset) {
        float ratio = 0.0f;
        float total = red + blue;
        if (total == 0) {
            ratio = 0.5f;
        } else if (red == 0 && blue > 0) {
            ratio = offset;
        } else if (red > 0 && blue == 0) {
            ratio = (1 - offset);
        } else {
            ratio = Math.abs(red / total);
        }
        // Example: red 99, blue 1 and offset 0.1 give 0.99, which is clamped to 0.9. The zero-side
        // branches above already return exactly the bounds.
        if (ratio < offset) {
            ratio = offset;
        } else if (ratio > (1 - offset)) {
            ratio = (1 - offset);//保证最小值和最大值能够显示相应图标，以及背景条为圆角
        }
        return ratio;
    }

    /**
     * 根据量数计算百分比，保证量数为0的一方不超过1%
     */
    public static float getEggPkRatio(float red, float blue) {
        float ratio = 0.0f;
        float total = red + blue;
        if (total == 0) {
            ratio = 0.5f;
        } else if (red == 0 && blue > 0) {
            ratio = 0.0f;
        } else if (red > 0 && blue == 0) {
            ratio = 1.0f;
        } else {
            ratio = Math.abs(red / total);
        }

        // Shares under 1% snap to 0 and shares over 99% snap to 1. For example, red 1 and blue 199
        // give 0.005, which returns 0.
        if (ratio < 0.01f) {
            ratio = 0.00f;
        } else if (ratio > 0.99f) {
            ratio = 1.0f;
        }
        return ratio;
    }
}
