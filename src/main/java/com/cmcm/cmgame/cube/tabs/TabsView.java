package com.cmcm.cmgame.cube.tabs;

import com.cmcm.cmgame.cube.CubeView;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

import java.util.List;

/**
 * 视图卡片页视图接口.
 */
public interface TabsView extends CubeView {

    /**
     * 填充 tabs 数据
     *
     * @param tasIds   子tab的id列表
     * @param titles   标题列表
     * @param tabsData 内容列表
     */
    void setTabsData(List<String> tasIds, List<String> titles, List<List<CubeLayoutInfo>> tabsData);

}
