/*
 * Selects cube layouts whose view id is "card_half" and builds a VideoGroupHolder for them, which
 * shows the group's cards in a two-column grid.
 */
package com.cmcm.cmgame.cube.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.recycler.base.CubeItemBinder;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

public class HalfCardBinder extends CubeItemBinder {

    public HalfCardBinder(CubeContext cubeContext) {
        super(cubeContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_item_view_group;
    }

    @Override
    public boolean matches(Object item, int position) {
        // Items must be CubeLayoutInfo, and the cast fails for anything else.
        return isHalfCard((CubeLayoutInfo) item, position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return createHolder(view);
    }

    public boolean isHalfCard(CubeLayoutInfo cubeLayout, int position) {
        final String layoutId = cubeLayout.getView();
        // Calling equals on the constant means a null view id simply does not match.
        return "card_half".equals(layoutId);
    }

    public VideoGroupHolder createHolder(View view) {
        return new VideoGroupHolder(view);
    }
}
