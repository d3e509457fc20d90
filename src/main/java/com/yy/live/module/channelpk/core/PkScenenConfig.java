/*
 * Scene config for the PK: a state, two gift ids and a map of resource URLs under the keys url_1
 * to url_6, with one getter per key.
 */
package com.yy.live.module.channelpk.core;

import java.util.Map;

public class PkScenenConfig {

    public int mState;
    public int cfERASERGIFTID;
    public int cfCROWNGIFTID;
    //pk场景资源url，键为url_1到url_6
    public Map<String, String> extendInfo;

    /**
     * Each getter returns an empty string when extendInfo is null, but returns null when the map
     * exists and lacks the key, so callers must handle both cases.
     */
    public String getUrlCry() {
        if (extendInfo != null) {
            return extendInfo.get("url_1");
        }
        return "";
    }

    public String getUrlCrown() {
        if (extendInfo != null) {
            return extendInfo.get("url_2");
        }
        return "";
    }

    public String getUrlShenyou() {
        if (extendInfo != null) {
            return extendInfo.get("url_3");
        }
        return "";
    }

    public String getUrlBandaid1() {
        if (extendInfo != null) {
            return extendInfo.get("url_4");
        }
        return "";
    }

    public String getUrlBandaid2() {
        if (extendInfo != null) {
            return extendInfo.get("url_5");
        }
        return "";
    }

    public String getUrlBandaid3() {
        if (extendInfo != null) {
            return extendInfo.get("url_6");
        }
        return "";
    }
}
