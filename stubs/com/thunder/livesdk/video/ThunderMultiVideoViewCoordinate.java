// Stand-in for the media SDK's seat rectangle (com.thunder.livesdk.video.ThunderMultiVideoViewCoordinate).
package com.thunder.livesdk.video;

public class ThunderMultiVideoViewCoordinate {
    public int mX;
    public int mY;
    public int mWidth;
    public int mHeight;
    public int mIndex;
}
