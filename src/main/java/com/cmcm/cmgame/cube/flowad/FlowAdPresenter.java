/*
 * Presenter for the feed-ad row: on bind it asks its view to load the ad identified by the
 * layout's id.
 */
package com.cmcm.cmgame.cube.flowad;

import com.cmcm.cmgame.common.cube.CubeComponent;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

class FlowAdPresenter extends CubeComponent<FlowAdView> {

    FlowAdPresenter(FlowAdView view) {
        super(view);
    }

    @Override
    public void bind(CubeLayoutInfo layoutInfo, int position) {
        this.getCubeView().loadAd(layoutInfo.getId());
    }
}
