/*
 * Integer codes from 1 to 4 naming a video stream's aspect ratio.
 */
package com.yy.appbase.data.live;

public class YYLiteStreamSizeRatio {
    public static final int SizeRatio4To3 = 1; // 4:3
    public static final int SizeRatio16To9 = 2;// 16:9
    public static final int SizeRatioFull = 3; // full
    public static final int SizeRatio1To1 = 4; // 1:1
}
