// Stand-in for com.opensource.svgaplayer.SVGADrawable (SVGAPlayer, not served): the drawable under its
// plain name; the same thing as vs.
package com.opensource.svgaplayer;

public class SVGADrawable extends vs {

    public SVGADrawable(wo videoItem) {
        super(videoItem);
    }
}
