// Stand-in for the A/B test SDK's layer config callback (com.yy.abtest.d).
package com.yy.abtest;

import org.json.JSONObject;

public interface d_2 {
    void a(String layerId, JSONObject config);
}
