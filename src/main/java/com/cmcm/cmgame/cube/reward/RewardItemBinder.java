/*
 * Handles reward cards for the cube adapter: items whose view field is card_reward are inflated
 * from the incentives layout and bound by RewardViewHolder through the CubeItemBinder base.
 */
package com.cmcm.cmgame.cube.reward;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.recycler.base.CubeItemBinder;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

public class RewardItemBinder extends CubeItemBinder {

    public RewardItemBinder(CubeContext cubeContext) {
        super(cubeContext);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return newRewardHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_item_view_incentives;
    }

    @Override
    public boolean matches(Object item, int position) {
        // Assumes every item is a CubeLayoutInfo; any other type throws ClassCastException. The
        // position is ignored.
        return isRewardCard((CubeLayoutInfo) item, position);
    }

    public boolean isRewardCard(CubeLayoutInfo item, int position) {
        return "card_reward".equals(item.getView());
    }

    /**
     * A public factory, so a subclass can supply a different holder.
     */
    public RewardViewHolder newRewardHolder(View itemView) {
        return new RewardViewHolder(itemView);
    }
}
