/*
 * Builds one SDK WaterMark at construction from a bitmap, alignment offsets, view width, maximum
 * aspect ratio and a corner taken from its own Align enum. getWaterMark returns that single
 * instance each time.
 */
package com.yy.mobile.sdkwrapper.video.watermark;

import android.graphics.Bitmap;

import com.yy.mediaframework.watermark.WaterMark;

public class WaterMarkWrapper {

    public enum Align {
        LeftTop,
        RightTop,
        LeftBottom,
        RightBottom,
    }

    private final WaterMark waterMark;

    public WaterMarkWrapper(Bitmap bitmap, int alignXOffset, int alignYOffset, int viewWidth, int maxAspectRatio, Align align) {
        this.waterMark = new WaterMark(bitmap, alignXOffset, alignYOffset, viewWidth, maxAspectRatio, toSdkAlign(align));
    }

    public WaterMark getWaterMark() {
        return this.waterMark;
    }


    /**
     * Maps each corner one to one. The trailing LeftTop return only completes the method, and a
     * null align throws NullPointerException at the switch.
     */
    static WaterMark.Align toSdkAlign(Align align) {
        switch (align) {
            case LeftTop:
                return WaterMark.Align.LeftTop;
            case RightTop:
                return WaterMark.Align.RightTop;
            case LeftBottom:
                return WaterMark.Align.LeftBottom;
            case RightBottom:
                return WaterMark.Align.RightBottom;
        }
        return WaterMark.Align.LeftTop;
    }

}
