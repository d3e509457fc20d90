/*
 * Binds a search card by reading its cached SearchItemInfo, passing it to the view for display and
 * handing its hot key to SearchNavigator.
 */
package com.cmcm.cmgame.cube.search;

import com.cmcm.cmgame.common.cube.CubeComponent;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.cache.CardDescCache;
import com.cmcm.cmgame.search.SearchNavigator;
import com.cmcm.cmgame.tracker.PermissionRequestTracker;

public class SearchCardPresenter extends CubeComponent<SearchCardView> {

    public SearchCardPresenter(SearchCardView view) {
        super(view);
    }

    @Override
    public void bind(CubeLayoutInfo cubeLayout, int position) {
        SearchItemInfo searchItemInfo = (SearchItemInfo) CardDescCache.getInstance()
                .getCardDesc(getOwnerName(), cubeLayout.getId());
        if (searchItemInfo != null) {
            getCubeView().setSearchItem(searchItemInfo);

            SearchNavigator.setHotKey(searchItemInfo.getHotKey());
        }

        // Tracking runs on every bind, even when no description is cached for this card.
        PermissionRequestTracker.track("search_page", null);
    }
}
