/*
 * Presenter for the half-card group whose bind does nothing; VideoGroupHolder loads and binds the
 * cards itself.
 */
package com.cmcm.cmgame.cube.group;

import com.cmcm.cmgame.common.cube.CubeComponent;
import com.cmcm.cmgame.cube.CubeView;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

class VideoGroupPresenter extends CubeComponent<CubeView> {

    public VideoGroupPresenter(CubeView view) {
        super(view);
    }

    @Override
    public void bind(CubeLayoutInfo layoutInfo, int position) {
    }
}
