/*
 * Integer codes for swipe directions, with 0 meaning the direction is unknown.
 */
package com.yy.base.touch;

public class TouchDirection {
    public static final int SWIPE_UNKNOWN = 0;
    public static final int SWIPE_TO_UP = 1;
    public static final int SWIPE_TO_DOWN = 2;
    public static final int SWIPE_TO_LEFT = 3;
    public static final int SWIPE_TO_RIGHT = 4;
}
