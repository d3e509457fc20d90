/*
 * Declares the navigation actions shared by search screens (anchor or user page, channel, replay
 * page, result tab, game voice channel), plus access to the current search key and tab type.
 * SearchBasePresenter implements it by handing navigation requests to SearchCallbackObservable and
 * keeping the search key in the SearchModel singleton.
 */
package com.yy.yylite.module.search.presenter;

import com.yy.yylite.module.multiline.IMultiLinePresenter;
import com.yy.yylite.module.search.model.ISearchModel;

import java.util.List;

public interface ISearchBasePresenter extends IMultiLinePresenter {
    public void goToAnchorInfo(long pUid);

    public void goToUserInfo(long pUid);

    public void goToChannel(long pSid, long pSsid, String TemplateId, int liveMode, int speedTpl, int sizeRatio);

    public void goToShenqu(String title, String url, long sid, int splashEnable, String pageId, List<? extends ISearchModel> nowItems);

    public String getSearchKey();

    public void setSearchKey(String searchKey);

    /**
     * 去搜索结果页的新tab
     * @param tabId
     */
    public void goToTab(int tabId);

    public void goToMobileLive(long uid, long logoUrl, long name,boolean liveType,String pageId);

    public void onDestroy();

    /**
     * 跳转到游戏语音
     * @param uid
     * @param sid
     * @param resolution_type
     * @param liveTypes
     */
    public void toGameVoiceChannel(long uid, long sid, String resolution_type ,String liveTypes,String pageId);

    /**
     * 获取当前搜索tab类型
     */
    public int getSearchType();
}
