/*
 * Binds layout entries whose view type is "ranking" to the rank card: matches selects them,
 * getLayoutId supplies the item layout and createViewHolder builds a RankCardViewHolder.
 */
package com.cmcm.cmgame.cube.rankcard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.recycler.base.CubeItemBinder;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

public class RankCardDelegate extends CubeItemBinder {
    @Override
    public boolean matches(Object data, int position) {
        return isRankCard((CubeLayoutInfo) data, position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return newHolder(itemView);
    }

    public RankCardDelegate(CubeContext cubeContext) {
        super(cubeContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_item_view_rank;
    }

    /**
     * Position is ignored; data must be a CubeLayoutInfo because matches casts it, and a null
     * getView never matches.
     */
    public boolean isRankCard(CubeLayoutInfo data, int position) {
        return "ranking".equals(data.getView());
    }

    public RankCardViewHolder newHolder(View itemView) {
        return new RankCardViewHolder(itemView);
    }
}
