/*
 * Binds CubeLayoutInfo items to cube view holders, passes the CubeContext given at construction to
 * every holder it binds, and forwards recycle events to the holder.
 */
package com.cmcm.cmgame.common.recycler.base;

import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.holder.BaseCubeViewHolder;

public abstract class CubeItemBinder<V extends BaseCubeViewHolder> extends ItemBinder<CubeLayoutInfo, V> {
    private CubeContext cubeContext;

    public CubeItemBinder(CubeContext cubeContext) {
        this.cubeContext = cubeContext;
    }

    @Override
    public void bindView(V holder, CubeLayoutInfo item, int position) {
        holder.bind(item, cubeContext, position);
    }


    @Override
    public void onRecycled(V holder) {
        holder.onRecycle();
    }
}
