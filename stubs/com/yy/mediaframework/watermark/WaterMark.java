// Stand-in for the media framework's watermark (com.yy.mediaframework.watermark.WaterMark): a bitmap placed at
// a corner of the frame, offset from it, scaled to the view's width and kept within an aspect ratio.
package com.yy.mediaframework.watermark;

import android.graphics.Bitmap;

public class WaterMark {
    public enum Align {
        LeftTop,
        RightTop,
        LeftBottom,
        RightBottom
    }

    public final Bitmap bitmap;
    public final int alignXOffset;
    public final int alignYOffset;
    public final int viewWidth;
    public final int maxAspectRatio;
    public final Align align;

    public WaterMark(Bitmap bitmap, int alignXOffset, int alignYOffset, int viewWidth, int maxAspectRatio, Align align) {
        this.bitmap = bitmap;
        this.alignXOffset = alignXOffset;
        this.alignYOffset = alignYOffset;
        this.viewWidth = viewWidth;
        this.maxAspectRatio = maxAspectRatio;
        this.align = align == null ? Align.LeftTop : align;
    }

    /** The left and top of the mark in a frame of the size. */
    public int[] position(int frameWidth, int frameHeight) {
        int w = bitmap == null ? 0 : bitmap.getWidth();
        int h = bitmap == null ? 0 : bitmap.getHeight();
        boolean right = align == Align.RightTop || align == Align.RightBottom;
        boolean bottom = align == Align.LeftBottom || align == Align.RightBottom;
        int x = right ? frameWidth - w - alignXOffset : alignXOffset;
        int y = bottom ? frameHeight - h - alignYOffset : alignYOffset;
        return new int[]{x, y};
    }
}
