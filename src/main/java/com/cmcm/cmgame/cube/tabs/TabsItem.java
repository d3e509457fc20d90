/*
 * Matches cube layout entries whose view type is "tabs", inflates the tabs item layout and wraps
 * each inflated view in a TabsHolder.
 */
package com.cmcm.cmgame.cube.tabs;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.recycler.base.CubeItemBinder;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

/**
 * Tabs 所对应的Item.
 */
public class TabsItem extends CubeItemBinder {

    public TabsItem(CubeContext cubeContext) {
        super(cubeContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_item_view_tabs;
    }

    @Override
    public boolean matches(Object item, int position) {
        return matchesTabs((CubeLayoutInfo) item, position);
    }

    public boolean matchesTabs(CubeLayoutInfo item, int position) {
        // A null view type never matches because the literal is not null; the item itself is still
        // cast to CubeLayoutInfo without a check, so other item types throw ClassCastException.
        return TextUtils.equals("tabs", item.getView());
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view) {
        return createTabsHolder(view);
    }

    public TabsHolder createTabsHolder(View view) {
        return new TabsHolder(view);
    }
}
