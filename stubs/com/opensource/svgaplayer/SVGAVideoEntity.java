// Stand-in for com.opensource.svgaplayer.SVGAVideoEntity (SVGAPlayer, not served): the entity under its
// plain name; the same thing as wo, which parsers of both names hand on.
package com.opensource.svgaplayer;

public class SVGAVideoEntity extends wo {

    /** The stand-in does not decode the movie, so its view box is a square of this side. */
    public static final double DEFAULT_SIDE = 100.0;

    public SVGAVideoEntity(int byteCount) {
        super(byteCount);
    }

    public SVGARect getVideoSize() { return new SVGARect(DEFAULT_SIDE, DEFAULT_SIDE); }
}
