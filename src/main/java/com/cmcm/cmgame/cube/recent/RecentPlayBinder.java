/*
 * A CubeComponent for the recent-play card whose bind does nothing, so no field of the card data
 * reaches the view through it.
 */
package com.cmcm.cmgame.cube.recent;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.common.cube.CubeComponent;
import com.cmcm.cmgame.cube.CubeView;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

class RecentPlayBinder extends CubeComponent<CubeView> {

    RecentPlayBinder(@NonNull CubeView view) {
        super(view);
    }

    @Override
    public void bind(@NonNull CubeLayoutInfo cubeData, int position) {
    }
}
