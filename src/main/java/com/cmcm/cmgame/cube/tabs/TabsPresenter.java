package com.cmcm.cmgame.cube.tabs;

import com.cmcm.cmgame.common.cube.CubeComponent;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.TabStubDescInfo;
import com.cmcm.cmgame.gamedata.bean.TabsDescInfo;
import com.cmcm.cmgame.gamedata.cache.CardDescCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs Presenter.
 */
class TabsPresenter extends CubeComponent<TabsView> {

    private List<String> tabIds;
    private List<String> titles;
    private List<List<CubeLayoutInfo>> tabData;
    private TabsDescInfo mDescData;

    TabsPresenter(TabsView view) {
        super(view);
    }

    @Override
    public void bind(CubeLayoutInfo cubeLayout, int position) {
        loadTabs(cubeLayout);
    }

    /**
     * 加载 tabs 数据.
     *
     * @param cubeLayout tabs 的顶层布局 item
     */
    private void loadTabs(CubeLayoutInfo cubeLayout) {
        String cubeId = cubeLayout.getId();
        // The owner key comes from getOwner().getCubeId(), while sub-tab lookups use
        // getOwnerName().
        String owner = getOwner().getCubeId();
        mDescData = (TabsDescInfo) CardDescCache.getInstance().getCardDesc(owner, cubeId);

        // With no cached description, setTabsData is not called and the pager keeps whatever it
        // showed before.
        if (mDescData == null) {
            return;
        }

        collectSubTabs();

        getCubeView().setTabsData(tabIds, titles, tabData);
    }

    /**
     * 遍历数据，收集 sub_tab 的 id、标题及内容列表.
     */
    private void collectSubTabs() {
        // The three lists are rebuilt on every bind. A "sub_tab" adds its id, title and content
        // only when its description is cached, so the lists stay the same length.
        List<CubeLayoutInfo> cubeLayoutInfos = mDescData.getData();
        tabData = new ArrayList<>(cubeLayoutInfos.size());
        titles = new ArrayList<>(cubeLayoutInfos.size());
        tabIds = new ArrayList<>(cubeLayoutInfos.size());
        for (CubeLayoutInfo layout : cubeLayoutInfos) {
            if ("sub_tab".equals(layout.getView())) {
                TabStubDescInfo stubDescData = (TabStubDescInfo) CardDescCache.getInstance().getCardDesc(getOwnerName(), layout.getId());
                if (stubDescData != null) {
                    tabIds.add(layout.getId());
                    tabData.add(stubDescData.getData());
                    titles.add(stubDescData.getTitle());
                }
            }
        }
    }


}
