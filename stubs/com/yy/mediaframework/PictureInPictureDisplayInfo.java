// Stand-in for the media framework's picture-in-picture layout (com.yy.mediaframework.PictureInPictureDisplayInfo):
// the small picture's size as a rate of the frame and its offset from the edge.
package com.yy.mediaframework;

public class PictureInPictureDisplayInfo {
    private float rate;
    private float offset;

    public PictureInPictureDisplayInfo() { this(0.25f, 0f); }

    public PictureInPictureDisplayInfo(float rate, float offset) { update(rate, offset); }

    public void update(float rate, float offset) {
        this.rate = rate;
        this.offset = offset;
    }

    public float getRate() { return rate; }

    public float getOffset() { return offset; }

    @Override
    public String toString() { return "PictureInPictureDisplayInfo{rate=" + rate + ", offset=" + offset + '}'; }
}
