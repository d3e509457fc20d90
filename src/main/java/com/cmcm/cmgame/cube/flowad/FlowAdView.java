/*
 * Cube view contract for rows that can load an ad by id.
 */
package com.cmcm.cmgame.cube.flowad;

import com.cmcm.cmgame.cube.CubeView;

public interface FlowAdView extends CubeView {
    void loadAd(String id);
}
