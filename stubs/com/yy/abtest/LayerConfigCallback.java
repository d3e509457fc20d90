// Stand-in for the A/B test SDK's layer config callback (obfuscated as com.yy.abtest.d).
package com.yy.abtest;

import org.json.JSONObject;

public interface LayerConfigCallback {
    void onLayerConfig(String layerId, JSONObject config);
}
