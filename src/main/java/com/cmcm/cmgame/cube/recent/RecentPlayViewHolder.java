/*
 * A view holder for the recent-play card that also acts as its CubeView. getComponent builds a new
 * RecentPlayBinder around this holder on each call.
 */
package com.cmcm.cmgame.cube.recent;

import android.view.View;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.common.cube.CubeComponent;
import com.cmcm.cmgame.cube.CubeView;
import com.cmcm.cmgame.gamedata.holder.BaseCubeViewHolder;

class RecentPlayViewHolder extends BaseCubeViewHolder implements CubeView {

    RecentPlayViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public CubeComponent getComponent() {
        return createBinder();
    }

    public RecentPlayBinder createBinder() {
        return new RecentPlayBinder(this);
    }
}
