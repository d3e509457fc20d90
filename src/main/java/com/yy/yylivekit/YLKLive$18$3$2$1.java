/*
 * Builds the integer config map handed to the media engine, adding each decode flag only when Env
 * reports that decode type has not already been set.
 */
package com.yy.yylivekit;

import java.util.HashMap;

class YLKLive$18$3$2$1 extends HashMap<Integer, Integer> {
    final YLKLive$18$3$2 parent;
    final /* synthetic */ int h265DecodeType;
    final /* synthetic */ int h264DecodeType;

    YLKLive$18$3$2$1(YLKLive$18$3$2 parent, int i, int i2) {
        super();
        this.parent = parent;
        this.h265DecodeType = i;
        this.h264DecodeType = i2;
        // Key 316 takes the first constructor int and key 302 the second, so callers must pass the
        // H265 flag before the H264 flag.
        if (!Env.getInstance().isH265DecodeTypeSet()) {
            put(316, i);
        }
        if (!Env.getInstance().isH264DecodeTypeSet()) {
            put(302, i2);
        }
    }
}
