/*
 * Callbacks for search events: a re-search in a list mode, association suggestions, game results
 * by page, general search results, and a request to switch the result page to a tab.
 */
package com.yy.yylite.module.search.presenter;

import com.yy.yylite.module.search.model.BaseSearchResultModel;

import java.util.List;

public interface ISearchObserver {

    public void onResearch(int pCurrListMode);

    public void onGetAssocSearchV5Rsp(String key, List<BaseSearchResultModel> data);

    public void onGetSearchGameResult(int page, String key, List<BaseSearchResultModel> data);

    public void onGetV3SearchResult(int listModeRequest, String key, List<BaseSearchResultModel> data);

    // 搜索结果页收到goTab消息
    public void onGoToTab(int tabId);

}
