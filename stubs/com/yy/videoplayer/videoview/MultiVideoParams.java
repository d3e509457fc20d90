// Stand-in for the video renderer SDK's multi-video layout (com.yy.videoplayer.videoview.MultiVideoParams): the
// positions of videoCount videos in one view, and an optional background picture with its position.
package com.yy.videoplayer.videoview;

import android.graphics.Bitmap;

public class MultiVideoParams {
    public final int videoCount;
    /** The same count, under the name the GL multi-video view reads. */
    public final int totalVideoCount;
    /** The same count, under the name the layout logs. */
    public final int totalVideoCnt;
    public final DrawPosition[] positions;
    public Bitmap background;
    public DrawPosition backgroundPosition = new DrawPosition();

    public MultiVideoParams(int videoCount) {
        this.videoCount = videoCount;
        this.totalVideoCount = videoCount;
        this.totalVideoCnt = videoCount;
        this.positions = new DrawPosition[videoCount];
        for (int i = 0; i < videoCount; i++) positions[i] = new DrawPosition();
    }

    /** Copies src into dst; the renderer's x, y are the layout's left, top. A null src leaves dst as it is. */
    public static void copyPosition(DrawPosition src, DrawPosition dst) {
        if (src == null || dst == null) return;
        dst.left = src.left;
        dst.top = src.top;
        dst.x = src.left;
        dst.y = src.top;
        dst.width = src.width;
        dst.height = src.height;
        dst.zOrder = src.zOrder;
    }
}
