// Stand-in for com.opensource.svgaplayer.SVGAVideoEntity (SVGAPlayer, not served): the entity under its
// plain name; the same thing as wo, which parsers of both names hand on.
package com.opensource.svgaplayer;

public class SVGAVideoEntity extends wo {

    public SVGAVideoEntity(int byteCount) {
        super(byteCount);
    }
}
