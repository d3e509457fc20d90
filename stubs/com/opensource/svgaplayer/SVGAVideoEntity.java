// Stand-in for com.opensource.svgaplayer.SVGAVideoEntity (SVGAPlayer, not served): the entity under its
// plain name; the same thing as wo, which parsers of both names hand on. Its size is the movie's view
// box as the source gives it (see wc).
package com.opensource.svgaplayer;

public class SVGAVideoEntity extends wo {

    /** A source that gives no view box is sized as a square of this side. */
    public static final double DEFAULT_SIDE = 100.0;

    private final SVGARect videoSize;

    public SVGAVideoEntity(double width, double height) {
        videoSize = new SVGARect(width, height);
    }

    public SVGARect getVideoSize() { return videoSize; }
}
