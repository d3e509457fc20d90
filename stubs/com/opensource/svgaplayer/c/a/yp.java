// Stand-in for com.opensource.svgaplayer.c.a.yp (SVGAPlayer's SVGALogger, obfuscated name; not served):
// the player's log switch.
package com.opensource.svgaplayer.c.a;

public class yp {

    public static final yp dlv = new yp();

    /** setLogEnabled: the stand-in writes no log. */
    public yp dlx(boolean enabled) {
        return this;
    }
}
