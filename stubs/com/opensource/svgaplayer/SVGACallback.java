// Stand-in for com.opensource.svgaplayer.SVGACallback (SVGAPlayer, not served): what a player reports.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    /** All loops played. */
    void onFinished();

    /** One loop repeated. */
    void onRepeat();

    /** Frame reached, with the played fraction. */
    void onStep(int frame, double percentage);
}
