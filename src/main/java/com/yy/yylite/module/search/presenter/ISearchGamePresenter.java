/*
 * Contract for presenters that request tag or game results and build the rows shown for one list
 * mode.
 */
package com.yy.yylite.module.search.presenter;

import com.yy.yylite.module.search.model.BaseSearchResultModel;

import java.util.List;
import java.util.Map;

public interface ISearchGamePresenter {

    public void onProcessGameData(List<BaseSearchResultModel> searchData, List<BaseSearchResultModel> preModel, Map<Integer, List<BaseSearchResultModel>> listModeMap, int curListMode);

    /**
     * Both implementations read the first string as the keyword and the int as the search tag
     * type.
     */
    public void onSearchGameData(String searchertype, int total, String keyword, String game_id);
}
