/*
 * View contract that SearchCardPresenter uses to display a cached search description.
 */
package com.cmcm.cmgame.cube.search;

import com.cmcm.cmgame.cube.CubeView;

public interface SearchCardView extends CubeView {

    /**
     * 设置搜索卡片数据.
     */
    void setSearchItem(SearchItemInfo searchItem);
}
