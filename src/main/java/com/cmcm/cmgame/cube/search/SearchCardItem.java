/*
 * Matches cube layout entries whose view type is "card_search", inflates the search item layout
 * and wraps each inflated view in a SearchCardHolder.
 */
package com.cmcm.cmgame.cube.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.recycler.base.CubeItemBinder;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

/**
 * 搜索Item适配器.
 */
public class SearchCardItem extends CubeItemBinder {

    public SearchCardItem(CubeContext cubeContext) {
        super(cubeContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_item_view_search;
    }

    @Override
    public boolean matches(Object item, int position) {
        // The item is cast to CubeLayoutInfo without a check, so any other item type throws
        // ClassCastException here; a null view type simply fails the match.
        return matchesSearch((CubeLayoutInfo) item, position);
    }

    public boolean matchesSearch(CubeLayoutInfo cubeLayoutInfo, int position) {
        return "card_search".equals(cubeLayoutInfo.getView());
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return createSearchHolder(view);
    }

    public SearchCardHolder createSearchHolder(View view) {
        return new SearchCardHolder(view);
    }
}
