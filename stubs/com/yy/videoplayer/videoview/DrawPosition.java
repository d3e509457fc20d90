// Stand-in for the video renderer SDK's draw rectangle (com.yy.videoplayer.videoview.DrawPosition): where a video
// is drawn in its view, in pixels: the layout's left/top/size/z-order, and x/y as the renderer places it
// (MultiVideoParams.copyPosition sets x, y from left, top). A size of -2 means "wrap the view".
package com.yy.videoplayer.videoview;

public class DrawPosition {
    public int left;
    public int top;
    public int x;
    public int y;
    public int width;
    public int height;
    public int zOrder;
    /** The slot of the video this position belongs to. */
    public int index;

    @Override
    public String toString() { return "(" + x + "," + y + " " + width + "x" + height + " z" + zOrder + ")"; }
}
