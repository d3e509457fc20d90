/*
 * Holds the tabs cell's TabsPagerView and serves as the TabsView that TabsPresenter fills; the
 * presenter is created here as the holder's cube component.
 */
package com.cmcm.cmgame.cube.tabs;

import android.view.View;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.TabsPagerView;
import com.cmcm.cmgame.common.cube.CubeComponent;
import com.cmcm.cmgame.cube.CubeContext;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.holder.BaseCubeViewHolder;

import java.util.List;

/**
 * Tabs 所对应的 Holder.
 */
class TabsHolder extends BaseCubeViewHolder implements TabsView {

    private TabsPagerView tabsPagerView;

    TabsHolder(@NonNull View itemView) {
        super(itemView);

        tabsPagerView = itemView.findViewById(R.id.cmgamesdk_tabs_pager_view);
    }

    public TabsPresenter createPresenter() {
        return new TabsPresenter(this);
    }

    @Override
    public CubeComponent createCubeComponent() {
        return createPresenter();
    }

    @Override
    public void setTabsData(List<String> tabIds, List<String> titles,
                            List<List<CubeLayoutInfo>> tabsData) {
        // The cast holds because createCubeComponent returns a TabsPresenter; the pager receives
        // the owner context before bindTabs gets the three equal-length lists of tab ids, titles
        // and contents.
        CubeContext cubeContext = ((TabsPresenter) getCubeComponent()).getOwner();
        tabsPagerView.setCubeContext(cubeContext);

        tabsPagerView.bindTabs(tabIds, titles, tabsData);
    }

}
