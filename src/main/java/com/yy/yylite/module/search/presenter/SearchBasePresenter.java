/*
 * Turns search-page actions into navigation requests: each goTo method with a body builds a
 * parameter object with type 1 and a data payload and passes it to SearchCallbackObservable. The
 * search key lives in the SearchModel singleton rather than here, so it is shared with any other
 * code using SearchModel, and the tab type is read from the view.
 */
package com.yy.yylite.module.search.presenter;

import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.yylite.module.search.controller.ISearchCallback;
import com.yy.yylite.module.search.controller.SearchCallbackObservable;
import com.yy.yylite.module.search.data.nav.SearchNavChannelData;
import com.yy.yylite.module.search.data.nav.SearchNavReplayData;
import com.yy.yylite.module.search.data.nav.SearchNavUserInfoData;
import com.yy.yylite.module.search.model.ISearchModel;
import com.yy.yylite.module.search.model.SearchModel;
import com.yy.yylite.module.search.ui.view.ISearchBaseView;

import java.util.HashMap;
import java.util.List;

public class SearchBasePresenter implements ISearchBasePresenter {

    private ISearchBaseView searchBaseView;

    private static final String TAG = "SearchBasePresenter";

    public SearchBasePresenter(ISearchBaseView searchBaseView) {
        this.searchBaseView = searchBaseView;
    }

    @Override
    public void goToTab(int tabId) {
        MLog.info(TAG, "[kaede][searchv3]goToTab tabId=" + tabId);
        // 去搜索结果页的某个tab
        SearchModel.INSTANCE.goToTab(tabId);
    }

    /**
     * Anchor and user pages share this path: goToUserInfo calls it with the same uid.
     */
    @Override
    public void goToAnchorInfo(long pUid) {
        ISearchCallback.SearchCallbackParams params = new ISearchCallback.SearchCallbackParams.Builder().setType(1)
                .setData(new SearchNavUserInfoData(pUid)).build();
        SearchCallbackObservable.INSTANCE.onCall(params);
    }

    @Override
    public void goToUserInfo(long pUid) {
        goToAnchorInfo(pUid);
    }

    /**
     * Copies the channel ids and display settings into the payload, marks the origin as SEARCH,
     * and attaches an extendInfo map holding src = 2.
     */
    @Override
    public void goToChannel(long pSid, long pSsid, String TemplateId, int liveMode, int speedTpl, int sizeRatio) {
        SearchNavChannelData data = new SearchNavChannelData();
        data.sid = pSid;
        data.ssid = pSsid;
        data.from = "SEARCH";
        data.templateId = TemplateId;
        data.liveType = liveMode;
        data.speedTpl = speedTpl;
        data.sizeRatio = sizeRatio;
        HashMap<String, String> extendInfo = new HashMap<>();
        extendInfo.put("src", "2");
        data.extendInfo = extendInfo;

        ISearchCallback.SearchCallbackParams params = new ISearchCallback.SearchCallbackParams.Builder().setType(1)
                .setData(data).build();
        SearchCallbackObservable.INSTANCE.onCall(params);
    }

    /**
     * Without both a title and a URL nothing is sent. A null or empty pageId becomes an empty
     * string so the payload always carries one, and nowItems goes along with the request.
     */
    @Override
    public void goToShenqu(String title, String url, long sid, int splashEnable, String pageId, List<? extends ISearchModel> nowItems) {
        if (FP.empty(title) || FP.empty(url)) {
            return;
        }

        if (FP.empty(pageId)) {
            pageId = "";
        }

        ISearchCallback.SearchCallbackParams params = new ISearchCallback.SearchCallbackParams.Builder().
                setType(1).
                setData(new SearchNavReplayData(title, sid, splashEnable, url, pageId)).
                setNowItems(nowItems).
                build();
        SearchCallbackObservable.INSTANCE.onCall(params);
    }

    @Override
    public void goToMobileLive(long uid, long logoUrl, long name, boolean liveType, String pageId) {

    }

    @Override
    public String getSearchKey() {
        return SearchModel.INSTANCE.getSearchKey();
    }

    @Override
    public void setSearchKey(String searchKey) {
        SearchModel.INSTANCE.setSearchKey(searchKey);
    }

    /**
     * Asks the view on each call instead of caching, so the result is whatever the view reports at
     * that moment.
     */
    @Override
    public int getSearchType() {
        return searchBaseView.onGetSearchType();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void toGameVoiceChannel(long uid, long sid, String resolution_type, String liveTypes, String pageId) {

    }

}
