/*
 * Extends the base search presenter with the search entry page: hot keys and the hint word, match
 * suggestions with a task that can be posted after a delay and removed, search history, requests
 * for result tabs and recommendations, the edit and search text, and two boolean flags that are
 * read and set by name.
 */
package com.yy.yylite.module.search.presenter;

import com.yy.yylite.module.search.data.TagRecommend;
import com.yy.yylite.module.search.model.BaseSearchResultModel;

import java.util.List;

public interface ISearchPresenter extends ISearchBasePresenter {

    public List<BaseSearchResultModel> getSearchMatchTagDataNet();

    public void setSearchMatchTagDataNet(List<BaseSearchResultModel> searchMatchTagDataNet);

    public void getSearchMatchData();

    public void postMatchSearchResultTask(long time);

    public void removeMatchSearchResultTask();

    public List<TagRecommend> getHotKeyList();

    public Boolean navToHintWordTarget();

    public void setEditText(String editText);

    public String getHotTagCache();

    public void setSearchText(String searchText);

    public String getSearchText();

    public void setMatchDatas(String matchData);

    /********************* 请求 *********************/

    public void reqHotTagSearchKey();

    public void reqResultTabData(int tabType);

    public void reqRecommendContent();

    public void goSearch(String keyWord, int curListMode);

    /**
     * 清空搜索历史
     */
    public void clearHisSearch();

    public void getHisSearch();

    public void setIsGetSearchMatchFlag(boolean setIsGetSearchMatchTagData);

    public boolean getIsGetSearchMatchFlag();

    boolean getIsNewToChannel();
    void setIsNewToChannel(boolean newToChannel);

    boolean getIsNewToPersonPage();
    void setIsNewToPersonPage(boolean newToChannel);
}
