// Stand-in for com.opensource.svgaplayer.SVGAVideoEntity (SVGAPlayer, not served): what a parser read
// from one .svga source; the frames/fps the player plays it at. Its size is the movie's view box as the
// source gives it (see SVGAParser).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    /** Frames and rate a stand-in entity plays at: the stand-in does not decode the movie itself. */
    public static final int DEFAULT_FRAMES = 30;
    public static final int DEFAULT_FPS = 20;

    /** A source that gives no view box is sized as a square of this side. */
    public static final double DEFAULT_SIDE = 100.0;

    private final SVGARect videoSize;

    public SVGAVideoEntity(double width, double height) {
        videoSize = new SVGARect(width, height);
    }

    public int getFrames() { return DEFAULT_FRAMES; }

    public int getFPS() { return DEFAULT_FPS; }

    public SVGARect getVideoSize() { return videoSize; }
}
