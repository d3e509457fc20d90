/*
 * Drives the search screen: it turns hint words, typed text, history keys and hot tags into calls
 * on ISearchView. The suggestion list under the input merges recently visited channels with
 * associate-search results that arrive through the SearchModel observer callback. Typing is
 * debounced: setSearchText stores the text, postMatchSearchResultTask restarts a delayed task, and
 * that task requests associations for whatever text is current when it runs. A reply is used only
 * if its text still equals the current text; it then rebuilds the list and carries out any pending
 * jump to a person page or channel. getSearchMatchData must run before setMatchDatas, or no local
 * channels can match.
 */
package com.yy.yylite.module.search.presenter;

import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.URLUtil;

import com.yy.appbase.ui.widget.tagview.Tag;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.ImeUtil;
import com.yy.base.utils.StringUtils;
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData;
import com.yy.lite.bizapiwrapper.service.live.ILiveCommonService;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.R;
import com.yy.yylite.LiveServiceLocator;
import com.yy.yylite.module.search.data.SearchDataMatch;
import com.yy.yylite.module.search.data.SearchHintHotWord;
import com.yy.yylite.module.search.data.SearchResultTabInfo;
import com.yy.yylite.module.search.data.TagRecommend;
import com.yy.yylite.module.search.data.resultmodel.SearchAssocResultText;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelGameTag;
import com.yy.yylite.module.search.model.BaseSearchResultModel;
import com.yy.yylite.module.search.model.SearchModel;
import com.yy.yylite.module.search.presenter.callback.IGetHisSearchKeys;
import com.yy.yylite.module.search.presenter.callback.IHotTagSearchKeyRsp;
import com.yy.yylite.module.search.presenter.callback.IReqResultTabData;
import com.yy.yylite.module.search.ui.adapter.SearchMatchAdapter;
import com.yy.yylite.module.search.ui.view.ISearchBaseView;
import com.yy.yylite.module.search.ui.view.ISearchView;
import com.yy.yylite.module.search.ui.view.SearchResultFragmentFactory;
import com.garvato.core.profile.MyChannelInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as both the presenter the view calls and the observer SearchModel calls back, so the same
 * instance receives requests and their replies.
 */
public class SearchPresenter extends SearchBasePresenter implements ISearchObserver, ISearchPresenter {
    /**
     * Null until the first non-empty hot tag reply, then holds at most ten entries.
     */
    List<TagRecommend> mHotKeyList;
    private ISearchView searchView;
    private String mSearchText;
    private static final String TAG = "SearchPresenter";
    private List<SearchMatchAdapter.SearchMatchResult> mSearchMatchDataHistory = new ArrayList<>();//历史数据（本地）
    private List<SearchMatchAdapter.SearchMatchResult> mSearchMatchDataChannel = new ArrayList<>();
    /**
     * setSearchMatchTagDataNet replaces this field with the caller's list, so after the first
     * associate reply it is the reply's list and not this initial copy-on-write list.
     */
    private List<BaseSearchResultModel> mSearchMatchTagDataNet = new CopyOnWriteArrayList<>();//联想数据（云端）

    /**
     * 数据是否就绪
     **/
    private boolean isGetSearchMatchTagData = false;
    /**
     * Pending-navigation flags: when one is set, the next associate reply that matches the current
     * text hides the progress dialog, opens the target and clears the flag.
     */
    private boolean isNewToPersonPage = false;
    private boolean isNewToChannel = false;

    /**
     * The cast means the view passed in must implement ISearchView, or construction throws
     * ClassCastException; onDestroy must be called to undo the observer registration.
     */
    public SearchPresenter(ISearchBaseView searchView) {
        super(searchView);
        this.searchView = (ISearchView) searchView;
        SearchModel.INSTANCE.registerObserver(this);
    }

    public void onGetResultTabData(List<SearchResultTabInfo> tabList) {
        // Removing through the iterator edits the caller's list in place without a
        // ConcurrentModificationException; tabs with an unknown id or an empty name are dropped.
        Iterator<SearchResultTabInfo> iterator = tabList.iterator();
        while (iterator.hasNext()) {
            SearchResultTabInfo info = iterator.next();
            if (!SearchResultFragmentFactory.isTabValid(info.id) || FP.empty(info.name)) {
                iterator.remove();
            }
        }
        // Tabs reach the view only when some survive filtering and the first has a name.
        if (!FP.empty(tabList) && tabList.get(0).name != null) {
            searchView.onSetResultDatas(tabList);
            StringBuilder sb = new StringBuilder("");
            for (SearchResultTabInfo info : tabList) {
                if (info.id == 1) {
                    continue;
                }
                sb.append(info.name + " ");
            }

        }
    }

    @Override
    public String getHotTagCache() {
        // A recently displayed hint word wins; the model's default word is used only when there is
        // none.
        SearchHintHotWord hintHotWord = SearchModel.INSTANCE.getRecentDisplayHintWord();
        MLog.debug(TAG, "getHotTagCache: " + hintHotWord);
        if (hintHotWord != null) {
            return hintHotWord.getName();
        }
        String defaultKey = SearchModel.INSTANCE.getDefaultHintWord();
        return defaultKey;
    }

    @Override
    public Boolean navToHintWordTarget() {
        SearchHintHotWord hintHotWord = SearchModel.INSTANCE.getRecentDisplayHintWord();
        MLog.debug(TAG, "navToHintWordTarget: " + hintHotWord);
        if (hintHotWord != null) {
            int type = hintHotWord.getType();
            String para = hintHotWord.getUrl();
            // 100: live channel as "sid,ssid"; 200: web page; 500: app uri; other: search the word
            switch (type) {
                case 100:
                    if (!TextUtils.isEmpty(para)) {
                        // For example "123,456" gives sid 123 and ssid 456; any other number of
                        // parts breaks out of the switch and falls back to the default word below,
                        // not to this hint's own name.
                        String[] arr = para.split(",");
                        if (FP.size(arr) == 2) {
                            JoinChannelData channelData = new JoinChannelData();
                            channelData.sid = StringUtils.safeParseLong(arr[0]);
                            channelData.ssid = StringUtils.safeParseLong(arr[1]);
                            RouterServiceManager.INSTANCE.getNavigationService().gotoLiveChannel(channelData);
                            return true;
                        }
                    }
                    break;
                case 200:
                    // A link is accepted if either the Android web-URL pattern or URLUtil accepts
                    // it.
                    if (!TextUtils.isEmpty(para)
                            && (Patterns.WEB_URL.matcher(para).matches() || URLUtil.isValidUrl(para))) {
                        RouterServiceManager.INSTANCE.getNavigationService().gotoWebViewWindow(para, "");
                        return true;
                    }
                    break;
                case 500:
                    if (!TextUtils.isEmpty(para) && para.startsWith("yylitemobile://")) {
                        RouterServiceManager.INSTANCE.getYYUriService().handleUriString(para);
                        return true;
                    }
                    break;
                default:
                    String word = hintHotWord.getName();
                    if (!TextUtils.isEmpty(word)) {
                        goSearch(word, 1);
                        return true;
                    }
                    break;
            }
        }

        String word = SearchModel.INSTANCE.getDefaultHintWord();
        // Returns false when the default word is empty or, after trimming, equals the placeholder
        // hint string, so the caller knows no navigation happened.
        if (TextUtils.isEmpty(word) || TextUtils.equals(word
                .trim(), RuntimeContext.sApplicationContext.getResources().getString(R.string.str_search_hint))) {
            return false;
        }
        goSearch(word, 1);
        return true;
    }

    @Override
    public void clearHisSearch() {
        SearchModel.INSTANCE.clearHisSearchKeys();
    }

    @Override
    public void setEditText(String searchString) {
        searchView.setEditText(searchString);
    }

    @Override
    public void goSearch(String searchString, int type) {
        // The keyboard is hidden before any check, so it closes even when the search is then
        // aborted.
        ImeUtil.hideIME(searchView.getContext(), searchView.getInputView());
        MLog.info(TAG, "goSearch:" + searchString);
        // No search runs while the view reports no network.
        if (!searchView.checkNetToast()) {
            return;
        }
        if (searchString == null || searchString.isEmpty()) {
            return;
        }
        String searchText = searchString.trim();
        try {
            while (searchText.startsWith("　")) {
                searchText = searchText.substring(1, searchText.length()).trim();
            }
            while (searchText.endsWith("　")) {
                searchText = searchText.substring(0, searchText.length() - 1).trim();
            }
        } catch (Exception e) {
            MLog.error(TAG, "数据越界异常: ", e);
        }
        // Input made only of spaces ends up empty and is ignored.
        if (searchText.length() <= 0) {
            return;
        }
        // History keeps the raw string as typed, while the model's search key and the view receive
        // the trimmed text.
        SearchModel.INSTANCE.saveSerachKey(searchString);
        SearchModel.INSTANCE.setSearchKey(searchText);
        SearchModel.INSTANCE.setResearchCorrect(true);
        searchView.onSearch(searchText, type);

    }

    @Override
    public void getSearchMatchData() {
        // The check skips building the log message when debug output is off.
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "getSearchMatchData 历史频道数据");
        }
        // Cleared first so each call replaces the history instead of appending duplicates.
        mSearchMatchDataHistory.clear();

        // If the live service or its list is null, the history stays empty and setMatchDatas
        // yields no local rows.
        List<MyChannelInfo> pref_list = null;
        ILiveCommonService liveService = LiveServiceLocator.LiveHiidoProvider.getLiveCommonService();
        if (liveService != null) {
            pref_list = liveService.getLatestAccessPrefChannelList();
        }
        if (pref_list != null) {
            SearchMatchAdapter.SearchMatchResult item;
            for (int i = 0; i < pref_list.size(); i++) {
                item = new SearchMatchAdapter.SearchMatchResult();
                item.icon = pref_list.get(i).getChannelLogo();
                item.title = pref_list.get(i).getChannelName();
                item.topCid = pref_list.get(i).getTopSid();
                item.subCid = pref_list.get(i).getSubSid();
                item.topAsid = pref_list.get(i).getTopAsid();
                item.onlineCount = pref_list.get(i).getOnlineCount();
                item.isLiving = pref_list.get(i).isLiving();
                item.liveType = pref_list.get(i).getLiveType();
                item.tpl = pref_list.get(i).getTemplateid();
                item.speedTpl = pref_list.get(i).getSpeedTpl();
                item.sizeRatio = pref_list.get(i).getSizeRatio();
                mSearchMatchDataHistory.add(item);
            }
        }
    }

    @Override
    public void setMatchDatas(String searchValue) {
        List<SearchDataMatch> dataMatches = new ArrayList<>();
        List<SearchDataMatch> matchLocals = new ArrayList<>();
        for (SearchMatchAdapter.SearchMatchResult item : mSearchMatchDataHistory) {
            if (item.title != null && searchValue != null &&
                    (item.title.toLowerCase().contains(searchValue.toLowerCase()) || String.valueOf(item.topAsid).contains(searchValue))) {
                boolean isShow = true;
                // A history item is skipped when any entry in mSearchMatchDataChannel has the same
                // title.
                for (SearchMatchAdapter.SearchMatchResult channelResult : mSearchMatchDataChannel) {
                    if (channelResult.title.equals(item.title)) {
                        isShow = false;
                    }
                }
                if (!isShow) {
                    continue;
                }
                SearchDataMatch searchDataMatch = new SearchDataMatch();
                searchDataMatch.title = item.title;
                searchDataMatch.topCid = item.topCid;
                searchDataMatch.subCid = item.subCid;
                searchDataMatch.channelLogo = item.icon;
                searchDataMatch.topAsid = item.topAsid;
                searchDataMatch.onlineCount = item.onlineCount;
                searchDataMatch.isLiving = item.isLiving;
                searchDataMatch.viewType = 1;
                searchDataMatch.liveType = item.liveType;
                searchDataMatch.tpl = item.tpl;
                searchDataMatch.speedTpl = item.speedTpl;
                searchDataMatch.sizeRatio = item.sizeRatio;
                matchLocals.add(searchDataMatch);
            }

        }

        // Up to two local matches are shown above the network rows; with three or more the network
        // rows come first. For example, one local match gives [local, game header, tags, header,
        // texts], while three give [tags, header, texts, local x3].
        if (matchLocals.size() <= 2) {
            dataMatches.addAll(matchLocals);
            wrapMatchNetData(dataMatches);
        } else {
            wrapMatchNetData(dataMatches);
            dataMatches.addAll(matchLocals);
        }
        searchView.onSetMatchDatas(dataMatches);
    }

    private void reqAssocSearchV5() {
        SearchModel.INSTANCE.sendAssociateReq(mSearchText);
    }

    /**
     * Appends network rows to the given list. A game section header (viewType 3) is added only
     * when the list already has rows; only the first two network entries are examined, so a text
     * entry among them leaves fewer game tags (viewType 2). A second header follows whenever
     * network data exists, then every associated text as viewType 0.
     */
    private void wrapMatchNetData(List<SearchDataMatch> matchLocals) {
        if (!FP.empty(mSearchMatchTagDataNet)) {
            if (matchLocals.size() > 0) {//添加游戏区标题
                SearchDataMatch searchDataMatch = new SearchDataMatch();
                searchDataMatch.viewType = 3;
                matchLocals.add(searchDataMatch);
            }
            int maxgame = mSearchMatchTagDataNet.size() > 2 ? 2 : mSearchMatchTagDataNet.size();//最多只显示2个标签
            for (int x = 0; x < maxgame; x++) {
                BaseSearchResultModel base = mSearchMatchTagDataNet.get(x);
                if (base instanceof SearchResultModelGameTag) {
                    SearchDataMatch searchDataMatch = new SearchDataMatch();
                    SearchResultModelGameTag resultModel = ((SearchResultModelGameTag) base);
                    searchDataMatch.title = resultModel.word;
                    searchDataMatch.type = resultModel.type;
                    searchDataMatch.filterWord = resultModel.filteWord;
                    searchDataMatch.viewType = 2;
                    searchDataMatch.url = resultModel.url;
                    matchLocals.add(searchDataMatch);
                }

            }
        }
        if (mSearchMatchTagDataNet.size() > 0) {//添加直播间标题
            SearchDataMatch searchDataMatch = new SearchDataMatch();
            searchDataMatch.viewType = 3;
            matchLocals.add(searchDataMatch);
        }
        // Texts are taken from the whole list, including any in the first two positions, since
        // this loop does not skip them.
        for (BaseSearchResultModel model : mSearchMatchTagDataNet) {
            if (model instanceof SearchAssocResultText) {
                SearchAssocResultText text = ((SearchAssocResultText) model);
                SearchDataMatch searchDataMatch = new SearchDataMatch();
                searchDataMatch.title = text.key;
                searchDataMatch.viewType = 0;
                matchLocals.add(searchDataMatch);
            }
        }
    }

    @Override
    public List<BaseSearchResultModel> getSearchMatchTagDataNet() {
        return mSearchMatchTagDataNet;
    }

    @Override
    public void setSearchMatchTagDataNet(List<BaseSearchResultModel> mSearchMatchTagDataNet) {
        this.mSearchMatchTagDataNet = mSearchMatchTagDataNet;
    }

    @Override
    public void reqRecommendContent() {

    }

    @Override
    public void onGoToTab(int tabIndex) {
        searchView.onGoToTab(tabIndex);
    }

    public void onGetHisSearchKeys(List<String> hisList) {
        // An empty or null list returns early and leaves the tags already shown untouched.
        List<String> keys = hisList;
        MLog.info(TAG, "onGetHisSearchKeys");
        if (keys == null || keys.isEmpty()) {
            MLog.info(TAG, "onGetHisSearchKeys empty", keys);
            return;
        }
        int size = keys.size();
        ArrayList<String> reverseList = new ArrayList<>();
        // Tags are shown in the reverse of the order the model returned them; empty keys are
        // skipped.
        for (int i = 0; i < size; i++) {
            reverseList.add(keys.get(size - 1 - i));
        }
        keys = reverseList;
        searchView.onClearAllHistoryTag();
        for (String key : keys) {
            if (!TextUtils.isEmpty(key)) {
                Tag tag = new Tag(key);
                searchView.onAddHistoryTag(tag);
            }
        }
        searchView.onShowHeaderHistory();
    }

    @Override
    public void reqHotTagSearchKey() {
        SearchModel.INSTANCE.reqHotTagSearchKey(new IHotTagSearchKeyRsp() {

            @Override
            public void onCall(List<TagRecommend> datas) {
                onHotTagSerachKeyRsp(datas);
            }
        });
    }

    public void onHotTagSerachKeyRsp(List<TagRecommend> datas) {
        if (datas != null && datas.size() > 0) {
            mHotKeyList = datas;
            // subList returns a view backed by the reply's list, capped at ten entries; an empty
            // or null reply keeps the previous list.
            if (datas.size() > 10) {
                mHotKeyList = datas.subList(0, 10);
            }
            searchView.onShowHeaderHot();
            searchView.notifyHistoryDataSetChanged();
        }
    }

    @Override
    public void reqResultTabData(int searchType) {
        SearchModel.INSTANCE.getResultTabData(0, new IReqResultTabData() {

            @Override
            public void onCall(List<SearchResultTabInfo> datas) {
                onGetResultTabData(datas);
            }
        });
    }

    @Override
    public void getHisSearch() {
        SearchModel.INSTANCE.getHisSearchKeys(new IGetHisSearchKeys() {

            @Override
            public void onCall(List<String> datas) {
                onGetHisSearchKeys(datas);
            }
        });
    }

    @Override
    public String getSearchText() {
        return mSearchText;
    }

    @Override
    public void setSearchText(String mSearchText) {
        this.mSearchText = mSearchText;
    }

    @Override
    public List<TagRecommend> getHotKeyList() {
        return mHotKeyList;
    }

    @Override
    public void onGetSearchGameResult(int searchScence, String seachText, List<BaseSearchResultModel> resultModels) {

    }

    @Override
    public void onGetAssocSearchV5Rsp(String seachText, List<BaseSearchResultModel> resultModels) {
        // The reply's text is compared with the current text so that a reply to an earlier
        // keystroke is dropped rather than overwriting newer results.
        MLog.info(TAG, "OnGetAssocSearchRsp key=" + seachText + "size=" + resultModels.size());
        String currSearchText = getSearchText();
        if (seachText.equals(currSearchText)) {
            setSearchMatchTagDataNet(resultModels);
            setMatchDatas(currSearchText);
            // Marks the associate data as ready for the current text before any pending navigation
            // runs.
            isGetSearchMatchTagData = true;
            if (isNewToPersonPage) {
                isNewToPersonPage = false;
                searchView.hideProgressDialog();
                searchView.toPersonPage();
            }
            if (isNewToChannel) {
                isNewToChannel = false;
                searchView.hideProgressDialog();
                searchView.toChannel();
            }
        }
    }

    @Override
    public void onGetV3SearchResult(int searchScence, String seachText, List<BaseSearchResultModel> resultModels) {
    }

    @Override
    public void onResearch(int researchType) {
    }

    @Override
    public void removeMatchSearchResultTask() {
        YYTaskExecutor.removeTask(matchSearchResultTask);
    }

    @Override
    public void postMatchSearchResultTask(long delayMillis) {
        // Removing before posting makes each call restart the delay, so with a 300 ms delay and
        // keys typed 100 ms apart only one request is sent, after the last key.
        YYTaskExecutor.removeTask(matchSearchResultTask);
        YYTaskExecutor.execute(matchSearchResultTask, delayMillis);
    }

    @Override
    public boolean getIsGetSearchMatchFlag() {
        return isGetSearchMatchTagData;
    }

    @Override
    public void setIsGetSearchMatchFlag(boolean isGetSearchMatchTagData) {
        this.isGetSearchMatchTagData = isGetSearchMatchTagData;
    }

    @Override
    public boolean getIsNewToPersonPage() {
        return isNewToPersonPage;
    }

    @Override
    public void setIsNewToPersonPage(boolean mIsNewToPersonPage) {
        this.isNewToPersonPage = mIsNewToPersonPage;
    }

    @Override
    public boolean getIsNewToChannel() {
        return isNewToChannel;
    }

    @Override
    public void setIsNewToChannel(boolean isNewToChannel) {
        this.isNewToChannel = isNewToChannel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SearchModel.INSTANCE.removeObserver(this);
    }

    /**
     * Reads the search text when it runs, not when posted, and skips the request when the text is
     * null or empty.
     */
    private Runnable matchSearchResultTask = new Runnable() {

        @Override
        public void run() {
            String searchKey = getSearchText();
            if (searchKey != null && searchKey.length() > 0) {
                reqAssocSearchV5();
            }
        }
    };
}
