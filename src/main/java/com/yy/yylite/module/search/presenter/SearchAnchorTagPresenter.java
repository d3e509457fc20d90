/*
 * Requests anchor tag search results through SearchModel and, when a page arrives, shows the
 * previous rows followed by the new ones, caching that combined list under the current list mode.
 */
package com.yy.yylite.module.search.presenter;

import com.yy.base.utils.FP;
import com.yy.yylite.module.search.model.BaseSearchResultModel;
import com.yy.yylite.module.search.model.SearchModel;
import com.yy.yylite.module.search.ui.view.ISearchGameView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchAnchorTagPresenter implements ISearchGamePresenter {
    ISearchGameView searchGameView;

    public SearchAnchorTagPresenter(ISearchGameView searchGameView) {
        this.searchGameView = searchGameView;
    }

    @Override
    public void onSearchGameData(String keyword, int pSearchTagType, String kind, String sub_kind) {
        SearchModel.INSTANCE.sendSearchResultReq(pSearchTagType, keyword, kind, sub_kind, null);
    }

    /**
     * Empty or null data leaves the map and view untouched. Otherwise the result replaces the map
     * entry for curListMode; for example 2 earlier rows and 3 new ones give 5 rows, earlier ones
     * first. Neither input list is changed.
     */
    @Override
    public void onProcessGameData(List<BaseSearchResultModel> searchData, List<BaseSearchResultModel> preModel, Map<Integer, List<BaseSearchResultModel>> listModeMap, int curListMode) {
        if (FP.empty(searchData)) {
            return;
        }
        List<BaseSearchResultModel>dataList = new ArrayList<BaseSearchResultModel>();
        dataList.addAll(searchData);

        List<BaseSearchResultModel> showData = new ArrayList<BaseSearchResultModel>();

        if (!FP.empty(preModel)) {
            showData.addAll(preModel);
            showData.addAll(dataList);
        } else {
            showData.addAll(dataList);
        }
        listModeMap.put(curListMode, showData);

        searchGameView.onShowGameView(showData);
    }
}
