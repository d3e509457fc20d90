// Stand-in for com.opensource.svgaplayer.wo (SVGAPlayer's SVGAVideoEntity, obfuscated name; not served):
// what a parser read from one .svga source; the frames/fps the player plays it at.
package com.opensource.svgaplayer;

public class wo {

    /** Frames and rate a stand-in entity plays at: the stand-in does not decode the movie itself. */
    public static final int DEFAULT_FRAMES = 30;
    public static final int DEFAULT_FPS = 20;

    public int getFrames() { return DEFAULT_FRAMES; }

    public int getFPS() { return DEFAULT_FPS; }
}
