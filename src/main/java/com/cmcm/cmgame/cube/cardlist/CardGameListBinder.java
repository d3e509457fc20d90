/*
 * Claims cube layout entries whose view string is "card_game_list", inflates the group-card layout
 * for them and wraps each inflated view in a CardGameListViewHolder.
 */
package com.cmcm.cmgame.cube.cardlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.recycler.base.CubeItemBinder;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

public class CardGameListBinder extends CubeItemBinder {
    public CardGameListBinder(CubeContext cubeCallback) {
        super(cubeCallback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_item_view_group_card;
    }

    @Override
    public boolean matches(Object data, int index) {
        return isCardGameList((CubeLayoutInfo) data, index);
    }

    /**
     * Only the view string decides and the vertical index is ignored; matches casts its data, so
     * every candidate must be a CubeLayoutInfo.
     */
    public boolean isCardGameList(CubeLayoutInfo cubeLayoutInfo, int verticalIndex) {
        return "card_game_list".equals(cubeLayoutInfo.getView());
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return createHolder(itemView);
    }

    public CardGameListViewHolder createHolder(View itemView) {
        return new CardGameListViewHolder(itemView);
    }
}
