// Stand-in for com.opensource.svgaplayer.vq (SVGAPlayer's SVGACallback, obfuscated name; not served).
package com.opensource.svgaplayer;

public interface vq {
    /** paused */
    void cug();

    /** finished (all loops played) */
    void cuh();

    /** one loop repeated */
    void cui();

    /** frame reached, with the played fraction */
    void cuj(int frame, double percentage);
}
