/*
 * Claims cube layout entries whose view string is "card_three_one", inflating the same group-card
 * layout as the card list binder and wrapping it in a CubeCardViewHolder.
 */
package com.cmcm.cmgame.cube.cubecard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.recycler.base.CubeItemBinder;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

public class OneThreeCardBinder extends CubeItemBinder {
    public OneThreeCardBinder(CubeContext cubeCallback) {
        super(cubeCallback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_item_view_group_card;
    }

    @Override
    public boolean matches(Object data, int index) {
        return isCardThreeOne((CubeLayoutInfo) data, index);
    }

    /**
     * Matching ignores the index; matches casts its data, so every candidate must be a
     * CubeLayoutInfo.
     */
    public boolean isCardThreeOne(CubeLayoutInfo data, int index) {
        return "card_three_one".equals(data.getView());
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return createHolder(itemView);
    }

    public CubeCardViewHolder createHolder(View itemView) {
        return new CubeCardViewHolder(itemView);
    }
}
