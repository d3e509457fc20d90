/*
 * Gives the pixel box where one video is drawn, as left, top, width and height, plus the display
 * slot index and a scale mode that defaults to aspect fit.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

public class VideoRect {
    // 显示位置的索引
    public int index;
    public int left;

    public int top;
    public int width;
    public int height;

    public VideoScaleMode videoScaleMode = VideoScaleMode.ASPECT_FIT;

    /**
     * index stays 0 here unless it is set afterwards.
     */
    public VideoRect(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }


    public VideoRect(){}

    @Override
    public String toString() {
        return "VideoRect{" +
                ", index=" + index +
                ", left=" + left +
                ", top=" + top +
                ", width=" + width +
                ", height=" + height +
                ", videoScaleMode=" + videoScaleMode +
                '}';
    }

}
