/*
 * Decides which cube card layouts are the "recent play" card and creates their views. A layout
 * matches only when its view string is "card_recent_play"; the position argument is ignored.
 * Matching rows are inflated from the recent-play layout and wrapped in a RecentPlayViewHolder.
 */
package com.cmcm.cmgame.cube.recent;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.recycler.base.CubeItemBinder;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

public class RecentPlayAdapter extends CubeItemBinder {

    public RecentPlayAdapter(CubeContext cubeContext) {
        super(cubeContext);
    }

    @Override
    public boolean matches(Object layout, int position) {
        return isRecentPlayCard((CubeLayoutInfo) layout, position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        // Wraps the view inflated from getLayoutId.
        return createHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_item_view_recent_play;
    }

    /**
     * 判断当前的layout是“最近在玩”卡片
     *
     * @param layout item: cardData
     * @return true - 最近在玩卡片；false - 其他卡片
     */
    public boolean isRecentPlayCard(CubeLayoutInfo layout, int position) {
        return "card_recent_play".equals(layout.getView());
    }

    public RecentPlayViewHolder createHolder(View itemView) {
        return new RecentPlayViewHolder(itemView);
    }
}
