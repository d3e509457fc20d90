/*
 * Requests game search results through SearchModel and lays a received page out two games per row,
 * keeping a trailing footer as the last row. The rows are appended after the earlier ones, stored
 * under the current list mode and shown.
 */
package com.yy.yylite.module.search.presenter;

import com.yy.base.utils.FP;
import com.yy.yylite.module.search.data.resultmodel.SearchDataGame;
import com.yy.yylite.module.search.data.resultmodel.SearchResultGameMode;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelFooter;
import com.yy.yylite.module.search.model.BaseSearchResultModel;
import com.yy.yylite.module.search.model.SearchModel;
import com.yy.yylite.module.search.ui.view.ISearchGameView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchGamePresenter implements ISearchGamePresenter {
    ISearchGameView searchGameView;

    public SearchGamePresenter(ISearchGameView searchGameView) {
        this.searchGameView = searchGameView;
    }

    @Override
    public void onSearchGameData(String keyword, int pSearchTagType, String kind, String sub_kind) {
        SearchModel.INSTANCE.sendSearchResultReq(pSearchTagType, keyword, kind, sub_kind, null);
    }

    @Override
    public void onProcessGameData(List<BaseSearchResultModel> searchData, List<BaseSearchResultModel> preModel, Map<Integer, List<BaseSearchResultModel>> listModeMap, int curListMode) {
        if (FP.empty(searchData)) {
            return;
        }
        // A footer is only looked for in the last position; it is removed from the caller's list
        // so the pairing loop sees games only.
        SearchResultModelFooter footer = null;
        if (searchData.get(searchData.size() - 1) instanceof SearchResultModelFooter) {
            footer = (SearchResultModelFooter) searchData.get(searchData.size() - 1);
            searchData.remove(searchData.size() - 1);
        }
        List<BaseSearchResultModel> listData = new ArrayList<BaseSearchResultModel>();
        // 每两个游戏合并为一行
        for(int i=0;i<searchData.size();i+=2){
            SearchDataGame searchDataGame = new SearchDataGame();
            searchDataGame.left = (SearchResultGameMode)searchData.get(i);
            if (i + 1 < searchData.size()) {
                searchDataGame.right = (SearchResultGameMode)searchData.get(i+1);
            }
            listData.add(searchDataGame);
        }
        // The footer comes back after all game rows.
        if(footer != null) {
           listData.add(footer);
        }

        List<BaseSearchResultModel> showData = new ArrayList<BaseSearchResultModel>();

        if (!FP.empty(preModel)) {
            showData.addAll(preModel);
            showData.addAll(listData);
        } else {
            showData.addAll(listData);
        }
        // The combined list replaces any entry for curListMode.
        listModeMap.put(curListMode, showData);

        searchGameView.onShowGameView(showData);
    }

}
