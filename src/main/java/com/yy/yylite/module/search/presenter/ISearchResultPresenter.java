/*
 * Extends the base search presenter for the result page: first and further searches, a V5 search
 * request by sub-category, page and key, a correction value, and the result rows, including a map
 * from list mode to its rows that can be cleared per mode.
 */
package com.yy.yylite.module.search.presenter;

import com.yy.yylite.module.search.model.BaseSearchResultModel;

import java.util.List;
import java.util.Map;

public interface ISearchResultPresenter extends ISearchBasePresenter {

    public int getResultAllSearchType(int listMode);

    public void doSearchMore();

    public void doSearch();

    public void reqV5Search(String pSubCatNames, int pPage, String pSearchKey, String searchertype, String order_id);

    public boolean hasCache();

    public void setCorrectValue();

    public String getCorrectValue();

    public List<BaseSearchResultModel> getDataList();

    public Map<Integer, List<BaseSearchResultModel>> getListModeMap();

    public void removeModeListData(int mode);

}
