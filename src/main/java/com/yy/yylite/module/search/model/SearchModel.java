/*
 * Holds process-wide search state in one enum constant: history keys, the current keyword, result
 * tabs, the correction flag and cached hint hot words. Request methods send HTTP GETs through
 * OkHttpUtils with the common params, parse the JSON reply and pass results either to a one-shot
 * callback or to every registered ISearchObserver through the notify methods. Search result
 * replies are parsed by SearchResultModeFactory and split into the game types -23 and -25 versus
 * all other types. Most request paths open a metrics record first and close it as success, empty
 * or error, where -1 marks a transport error and -2 a parse failure. History lives in a bounded
 * in-memory queue that is mirrored to HisSearchPref.
 */
package com.yy.yylite.module.search.model;

import android.text.TextUtils;
import android.util.SparseArray;

import com.yy.base.logger.MLog;
import com.yy.base.okhttp.OkHttpUtils;
import com.yy.base.okhttp.callback.StringCallback;
import com.yy.base.utils.FP;
import com.yy.base.utils.json.JsonParser;
import com.yy.base.utils.queue.LimitQueue;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil;
import com.yy.yylite.module.metrics.ExceptionUtils;
import com.yy.yylite.module.metrics.MetricsManager;
import com.yy.yylite.module.search.data.SearchHintHotWord;
import com.yy.yylite.module.search.data.SearchHintHotWordsInfo;
import com.yy.yylite.module.search.data.SearchResultTabInfo;
import com.yy.yylite.module.search.data.SearchResultTabPageInfo;
import com.yy.yylite.module.search.data.TagRecommend;
import com.yy.yylite.module.search.presenter.ISearchObserver;
import com.yy.yylite.module.search.presenter.callback.IGetHisSearchKeys;
import com.yy.yylite.module.search.presenter.callback.IHintHotWordResp;
import com.yy.yylite.module.search.presenter.callback.IHotTagSearchKeyRsp;
import com.yy.yylite.module.search.presenter.callback.IReqResultTabData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.athena.klog.api.KLog;

/**
 * The single constant INSTANCE makes every field below shared by all callers.
 */
public enum SearchModel {
    INSTANCE;

    private static final String TAG = "SearchModel";
    private SearchHintHotWordsInfo mSearchHintHotWordsInfo;
    public static final int MAX_HIS_SEARCH_NUM = 10;//历史搜索词限制数
    public  String pageFrom;
    private Boolean isCorrect = true;//是否纠错重新搜索的变量
    /**
     * The capacity MAX_HIS_SEARCH_NUM is handed to LimitQueue, and saveSerachKey moves a repeated
     * key to the tail instead of adding it twice.
     */
    private Queue<String> mHisKeys = new LimitQueue<>(MAX_HIS_SEARCH_NUM);
    private List<BaseSearchResultModel> recommendModelList = new ArrayList<>(); //搜索推荐列表数据
    /**
     * getResultTabData replaces this list with each reply it parses, and
     * getSearchResultTabIndexById scans it.
     */
    private List<SearchResultTabInfo> searchResultTabInfos = new ArrayList<>();//tablist

    private String mKey = "";//搜索关键词

    /**
     * Registration skips null and duplicate observers, so each observer gets one call per
     * notification.
     */
    private List<ISearchObserver> searchObservers = new ArrayList<>();
    //打底词；
    private SearchHintHotWord mRecentSearchHintHotWord = null;
    //当前展示的热词索引
    private int currentHotWordIndex = 0;
    //历史记录查看
    private HisSearchPref hisSearchPref = HisSearchPref.instance();

    public void registerObserver(ISearchObserver observer) {
        if (observer != null && !searchObservers.contains(observer)) {
            searchObservers.add(observer);
        }
    }

    public void removeObserver(ISearchObserver observer) {
        if (observer != null) {
            searchObservers.remove(observer);
        }
    }

    public void notifyGotoTab(int position) {
        // The list is copied before the loop so an observer can register or remove itself inside
        // its callback without a ConcurrentModificationException.
        List<ISearchObserver> observers = new ArrayList<>(searchObservers);
        for (ISearchObserver observer : observers) {
            observer.onGoToTab(position);
        }
    }

    /**
     * Uses the same copy-then-iterate pattern as the other notify methods, and passes the cause
     * code on unchanged.
     */
    public void notifyResearch(int cause) {
        List<ISearchObserver> observers = new ArrayList<>(searchObservers);
        for (ISearchObserver observer : observers) {
            observer.onResearch(cause);
        }
    }

    /**
     * 关键词联想回调
     */
    public void notifyGetAssocSearchV5(String searchKey, List<BaseSearchResultModel> mSearchModels) {
        List<ISearchObserver> observers = new ArrayList<>(searchObservers);
        for (ISearchObserver observer : observers) {
            observer.onGetAssocSearchV5Rsp(searchKey, mSearchModels);
        }
    }

    public void notifyGetSearchGameResult(int searchType, String searchKey, List<BaseSearchResultModel> models) {
        List<ISearchObserver> observers = new ArrayList<>(searchObservers);
        for (ISearchObserver observer : observers) {
            observer.onGetSearchGameResult(searchType, searchKey, models);
        }
    }

    public void notifyGetV3SearchResult(int searchType, String keyword, List<BaseSearchResultModel> mSearchModels) {
        List<ISearchObserver> observers = new ArrayList<>(searchObservers);
        for (ISearchObserver observer : observers) {
            observer.onGetV3SearchResult(searchType, keyword, mSearchModels);
        }
    }

    /**
     * 获取搜索历史关键词
     */
    public void getHisSearchKeys(IGetHisSearchKeys call) {
        // Storage is read on every call, but it only seeds the in-memory queue when that queue is
        // empty, so keys already in memory take priority over storage.
        List<String> keys = hisSearchPref.loadArray();
        if (mHisKeys.isEmpty()) {
            mHisKeys.addAll(keys);
        }
        // The caller gets a fresh copy, so changing it does not touch mHisKeys.
        List<String> hisList = new ArrayList<>();
        hisList.addAll(mHisKeys);
        call.onCall(hisList);
    }

    /**
     * Both memory and storage are cleared, because clearing only memory would let the next
     * getHisSearchKeys refill the queue from storage.
     */
    public void clearHisSearchKeys() {
        mHisKeys.clear();
        hisSearchPref.clear();
    }

    public void saveSerachKey(String key) {
        // Null or empty keys are ignored and never reach history.
        if (key == null || key.isEmpty()) {
            return;
        }
        // Removing before offering moves a repeated key to the end, so history [a, b, c] followed
        // by saving a becomes [b, c, a].
        if (mHisKeys.contains(key)) {
            mHisKeys.remove(key);
        }
        mHisKeys.offer(key);
        // The whole queue is written back, so storage matches memory after each save.
        List<String> hisList = new ArrayList<>();
        hisList.addAll(mHisKeys);
        hisSearchPref.saveArray(hisList);
    }

    /*
     * 热门标签搜索
     */
    public void reqHotTagSearchKey(final IHotTagSearchKeyRsp callback) {
        MLog.debug(TAG, "[Serach].[HotTag].[Req]");
        // Opens the search/hotKey metrics record that one of the report calls below closes.
        final MetricsManager.MetricsUriBuilder uriBuilder = new MetricsManager.MetricsUriBuilder("search")
                .subTag("hotKey");
        MetricsManager.INSTANCE.startRequest(uriBuilder);
        OkHttpUtils.getDefault().get().url(UriProvider.SEARCH_HOT_TAG).
                params(CommonParamUtil.fillCommonParam()).
                build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MLog.debug(TAG, "[Serach].[HotTag].[Req].[Failure].[Error]");
                MetricsManager.INSTANCE.reportError(uriBuilder, -1,
                        ExceptionUtils.Companion.getThrowableMessage(e), false);
            }

            @Override
            public void onResponse(String res, int id) {
                // An empty body is reported as empty, and the callback is not called.
                if (TextUtils.isEmpty(res)) {
                    MLog.debug(TAG, "[Serach].[HotTag].[Req] response = null");
                    MetricsManager.INSTANCE.reportEmpty(uriBuilder);
                    return;
                }
                try {
                    JSONObject result = new JSONObject(res);
                    // A nonzero code or a missing data array returns without calling the callback
                    // and without any metrics report.
                    if (result.optInt("code") != 0) {
                        MLog.debug(TAG, "[Serach].[HotTag].[Req] code != 0");
                        return;
                    }

                    JSONArray array = result.optJSONArray("data");
                    if (array == null) {
                        MLog.debug(TAG, "[Serach].[HotTag].[Req] data == null");
                        return;
                    }

                    List<TagRecommend> list = new ArrayList<>();
                    // Each element is turned back into a string and parsed into TagRecommend; a
                    // non-object element makes toString throw, and the catch below reports that as
                    // -2.
                    for (int i = 0; i < array.length(); i++) {
                        list.add(JsonParser.parseJsonObject(array.optJSONObject(i).toString(), TagRecommend.class));
                    }
                    // The callback fires even for an empty list, before the metrics report.
                    if (callback != null) {
                        callback.onCall(list);
                    }

                    if (FP.empty(list)) {
                        MetricsManager.INSTANCE.reportEmpty(uriBuilder);
                    } else {
                        MetricsManager.INSTANCE.reportSuccess(uriBuilder);
                    }
                } catch (Exception e) {
                    // Any exception thrown while parsing, JSON or otherwise, is logged and
                    // reported with code -2.
                    MLog.error(TAG, "req Search HotTag ERROR", e);
                    MetricsManager.INSTANCE.reportError(uriBuilder, -2,
                            ExceptionUtils.Companion.getThrowableMessage(e), false);
                }
            }
        });
    }

    /**
     * Returns the list itself rather than a copy, so changes made by callers affect the shared
     * instance.
     */
    public List<BaseSearchResultModel> getRecommendContent() {
        return recommendModelList;
    }

    /**
     * Linear scan by tab id: with tab ids [1, 2, 3], tabId 3 gives 2. Returns -1 when the id is
     * absent or no tabs have loaded yet.
     */
    public int getSearchResultTabIndexById(int tabId) {
        for (int i = 0; i < searchResultTabInfos.size(); i++) {
            if (searchResultTabInfos.get(i).id == tabId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only broadcasts onGoToTab to the observers and changes no state here.
     */
    public void goToTab(int pos) {
        notifyGotoTab(pos);
    }

    public String getSearchKey() {

        return mKey;
    }


    /**
     * Only stores the keyword; it sends no request.
     */
    public void setSearchKey(String searchKey) {
        mKey = searchKey;
    }


    /**
     * Returns the static sparse array that SearchResultModelManager owns, as the same instance,
     * not a copy.
     */
    public SparseArray<SearchResultTabPageInfo> getSearchResultTabPageInfoMap() {
        return SearchResultModelManager.searchResultTabPageInfoSparse;
    }

    /**
     * Fetches the result tab list, stores it in searchResultTabInfos and passes it to the
     * callback. The callback is called without a null check, so a null callback ends in the catch
     * as error -2.
     */
    public void getResultTabData(final int index, final IReqResultTabData callback) {
        String url = UriProvider.SEARCH_TAB;
        final MetricsManager.MetricsUriBuilder uriBuilder = new MetricsManager.MetricsUriBuilder("search")
                .subTag("navs");
        MetricsManager.INSTANCE.startRequest(uriBuilder);
        OkHttpUtils.getDefault().get().url(url)
                .params(CommonParamUtil.fillCommonParam())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MLog.info(TAG, "[tabdev][searchv3] getResultTabData onErrorResponse");
                        MetricsManager.INSTANCE.reportError(uriBuilder, -1,
                                ExceptionUtils.Companion.getThrowableMessage(e), false);
                    }

                    @Override
                    public void onResponse(String data, int id) {
                        MLog.info(TAG, "[tabdev][searchv3] getResultTabData onResponse");
                        try {
                            JSONObject result = new JSONObject(data);
                            JSONObject rhJson = result.optJSONObject("responseHeader");
                            // A missing header, or a status that is missing (default -1) or
                            // nonzero, ends quietly with no callback and no metrics report.
                            if (rhJson == null || rhJson.optInt("status", -1) != 0) {
                                return;
                            }
                            JSONObject jsonObject = result.optJSONObject("response");
                            // A missing response or tab object throws a NullPointerException here,
                            // which the Throwable catch reports as -2.
                            String tabData = jsonObject.optJSONObject("tab").optString("data");
                            // The field is replaced before the checks below, so a reply that is
                            // then rejected still overwrites the previous tabs.
                            searchResultTabInfos = JsonParser.parseJsonList(tabData, SearchResultTabInfo.class);
                            if (!FP.empty(searchResultTabInfos) && searchResultTabInfos.get(0).name != null) {
                                //游戏查询增加直播、作品、合集
                                if (FP.size(searchResultTabInfos) == 2) {
                                    SearchResultTabInfo info1 = new SearchResultTabInfo();
                                    info1.id = 3;
                                    info1.name = "直播";
                                    searchResultTabInfos.add(info1);
                                    SearchResultTabInfo info2 = new SearchResultTabInfo();
                                    info2.id = 4;
                                    info2.name = "作品";
                                    searchResultTabInfos.add(info2);
                                    SearchResultTabInfo info3 = new SearchResultTabInfo();
                                    info3.id = 5;
                                    info3.name = "合集";
                                    searchResultTabInfos.add(info3);
                                }
                                // The callback only runs when the list is non-empty and its first
                                // tab has a non-null name.
                                callback.onCall(searchResultTabInfos);

                                if (FP.empty(searchResultTabInfos)) {
                                    MetricsManager.INSTANCE.reportEmpty(uriBuilder);
                                } else {
                                    MetricsManager.INSTANCE.reportSuccess(uriBuilder);
                                }
                            }
                        } catch (Throwable e) {
                            MLog.error(TAG, e);
                            MetricsManager.INSTANCE.reportError(uriBuilder, -2,
                                    ExceptionUtils.Companion.getThrowableMessage(e), false);
                        }
                    }
                });
    }

    /**
     * Returns the boxed flag, which starts as true and is set through the primitive setter below.
     */
    public Boolean getResearchCorrect() {
        return isCorrect;
    }

    public void setResearchCorrect(boolean tag) {
        isCorrect = tag;
    }

    /**
     * 发送关键词联想请求
     */
    public void sendAssociateReq(final String key) {
        // Suggestion queries use fixed paging: type -2, 10 rows from offset 0, plus the uid of the
        // logged-in user.
        Map<String, String> map = CommonParamUtil.fillCommonParam();
        map.put("q", key);
        map.put("uid", String.valueOf(LoginUtil.INSTANCE.getUid()));
        map.put("typ", "-2");
        map.put("rows", "10");
        map.put("start", "0");
        final MetricsManager.MetricsUriBuilder uriBuilder = new MetricsManager.MetricsUriBuilder("search")
                .subTag("associate");
        MetricsManager.INSTANCE.startRequest(uriBuilder);
        MLog.info(TAG, "sendAssociateReq send key : " + key);
        OkHttpUtils.getDefault()
                .get().url(UriProvider.SEARCH_ASSOCIATE)
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MLog.debug(TAG, "sendAssociateReq onError:" + e.getMessage());
                MetricsManager.INSTANCE.reportError(uriBuilder, -1,
                        ExceptionUtils.Companion.getThrowableMessage(e), false);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // If the reply has no response object, the optString call throws, observers
                    // get nothing, and the failure is reported as -2.
                    JSONObject resJson = jsonObject.optJSONObject("response");
                    // Observers receive the searchKey echoed in the reply rather than the key
                    // argument.
                    String searchKey = resJson.optString("searchKey");
                    List<BaseSearchResultModel> mSearchModels = SearchResultModelManager.handleSearchAssocRsp(resJson);
                    notifyGetAssocSearchV5(searchKey, mSearchModels);
                    if (FP.empty(mSearchModels)) {
                        MetricsManager.INSTANCE.reportEmpty(uriBuilder);
                    } else {
                        MetricsManager.INSTANCE.reportSuccess(uriBuilder);
                    }
                } catch (Throwable e) {
                    MLog.error(TAG, e);
                    MetricsManager.INSTANCE.reportError(uriBuilder, -2,
                            ExceptionUtils.Companion.getThrowableMessage(e), false);
                }
            }
        });
    }


    /**
     * Searches the keyword for one type, with start and number_per_page forwarded as strings and
     * correct added only when it is non-null. Results go to the observers, not to a callback, and
     * game types use their own URL.
     */
    public void sendSearchResultReq(final int type, String searchKey, String start, String number_per_page, String correct) {
        MLog.info(TAG, "search: type: %d, searchKey: %s, start: %s, row: %s, correct: %s", type, searchKey, start, number_per_page, correct);
        Map<String, String> map = CommonParamUtil.fillCommonParam();
        map.put("q", searchKey);
        map.put("uid", String.valueOf(LoginUtil.INSTANCE.getUid()));
        map.put("typ", String.valueOf(type));
        map.put("rows", number_per_page);
        map.put("start", start);
        if (correct != null) {
            map.put("correct", correct);
        }
        String url = UriProvider.SEARCH_RESULT;
        // 游戏类搜索走单独的接口
        if (type == -23 || type == -25) {
            url = UriProvider.SEARCH_GAME_DATA;
        }
        final MetricsManager.MetricsUriBuilder uriBuilder = new MetricsManager.MetricsUriBuilder("search")
                .subTag("content")
                .tertiaryTag(type + "");
        MetricsManager.INSTANCE.startRequest(uriBuilder);
        OkHttpUtils.getDefault().get().url(url).params(map).build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MLog.debug(TAG, "sendSearchResultReq onError:" + e.getMessage());
                        MetricsManager.INSTANCE.reportError(uriBuilder, -1,
                                ExceptionUtils.Companion.getThrowableMessage(e), false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MLog.debug(TAG, "sendSearchResultReq response: " + response + ", id: " + id);
                        // These defaults matter: a JSONException thrown before they are assigned
                        // leaves null and 0, so observers get onGetV3SearchResult(0, null, empty
                        // list).
                        String searchKey = null;
                        int searchType = 0;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject json1 = jsonObject.optJSONObject("response");
                            JSONObject rhJsonObject = jsonObject.optJSONObject("responseHeader");
                            // A reply without a response object ends with no notification and no
                            // metrics report.
                            if (json1 != null && jsonObject.keys().hasNext()) {
                                searchKey = json1.optString("searchKey");
                                // getInt throws when searchType is absent; searchKey is already
                                // set at that point but the type stays 0, so the catch uses the
                                // non-game path.
                                searchType = json1.getInt("searchType");
                                // search type
                                MLog.info(TAG, "res:" + response);
                                //解析返回数据
                                List<BaseSearchResultModel> models = SearchResultModeFactory.getSearchV3RspDataHandler(
                                        searchKey, searchType, json1, rhJsonObject);
                                // Routing uses the searchType from the reply, not the requested
                                // type, so a game-URL reply that carries another type goes to
                                // onGetV3SearchResult.
                                if (searchType == -23 || searchType == -25) {
                                    MLog.error(TAG, "searchType error : " + searchType);
                                    notifyGetSearchGameResult(searchType, searchKey, models);

                                } else {
                                    notifyGetV3SearchResult(searchType, searchKey, models);
                                }
                                if (FP.empty(models)) {
                                    MetricsManager.INSTANCE.reportEmpty(uriBuilder);
                                } else {
                                    MetricsManager.INSTANCE.reportSuccess(uriBuilder);
                                }
                            }
                        } catch (JSONException e) {
                            // A parse failure still notifies the observers, with an empty list, on
                            // the path chosen by whatever searchType was read before the failure.
                            if (searchType == -23 || searchType == -25) {
                                notifyGetSearchGameResult(searchType, searchKey, new ArrayList<BaseSearchResultModel>());

                                MLog.error(TAG, "searchType error : " + searchType);
                            } else {
                                notifyGetV3SearchResult(searchType, searchKey, new ArrayList<BaseSearchResultModel>());
                            }
                            MLog.error(this, "parse data error");
                            MetricsManager.INSTANCE.reportError(uriBuilder, -2,
                                    ExceptionUtils.Companion.getThrowableMessage(e), false);
                        }
                    }
                });
    }


    /**
     * 请求动态提示热词数据
     */
    public void reqSearchHintHotWords(final IHintHotWordResp callback) {
        KLog.d(TAG, "reqSearchHintHotWords:");
        // Words already cached short-circuit the request: the callback succeeds at once and no
        // network call is made.
        if (existHintHotWords()) {
            KLog.d(TAG, "reqSearchHintHotWords: already exist HintHotWords");
            if (callback != null) {
                callback.onReqSuccess();
            }
            return;
        }

        String url = UriProvider.SEARCH_HINT_HOT_WORDS;
        final MetricsManager.MetricsUriBuilder uriBuilder = new MetricsManager.MetricsUriBuilder("search")
                .subTag("hintHotWordsKey");
        MetricsManager.INSTANCE.startRequest(uriBuilder);
        OkHttpUtils.getDefault().get().url(url).
                params(CommonParamUtil.fillCommonParam()).
                build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                KLog.d(TAG, "reqSearchHintHotWords: onError: id=" + id + ", e=" + e.getMessage());
                MetricsManager.INSTANCE.reportError(uriBuilder, -1,
                        ExceptionUtils.Companion.getThrowableMessage(e), false);

            }

            @Override
            public void onResponse(String res, int id) {
                KLog.d(TAG, "reqSearchHintHotWords: onResponse, " + res);
                try {
                    JSONObject result = new JSONObject(res);
                    int code = result.optInt("code");
                    String message = result.optString("message");
                    JSONObject dataJson = result.optJSONObject("data");
                    // A nonzero code or missing data is logged and dropped, with no callback, no
                    // metrics report and the cache left unchanged.
                    if (code != 0 || dataJson == null) {
                        MLog.error(TAG, "[Search].[HintHotWords].[Req] code=%s, msg=%s, data=%s", code, message, dataJson);
                        return;
                    }
                    String defaultWord = dataJson.optString("defaultWord");
                    String hotWords = dataJson.optString("hotWords");
                    List<SearchHintHotWord> wordLists = null;
                    // hotWords is a JSON string that is parsed only when it is non-empty;
                    // otherwise wordLists stays null.
                    if (!TextUtils.isEmpty(hotWords)) {
                        wordLists = JsonParser.parseJsonList(hotWords, SearchHintHotWord.class);
                    }
                    // A reply is kept if it has a default word or at least one hot word, the same
                    // test existHintHotWords applies. For example, an empty defaultWord with two
                    // hot words is stored.
                    if (TextUtils.isEmpty(defaultWord) && FP.size(wordLists) <= 0) {
                        MLog.debug(TAG, "[Search].[HintHotWords].[Req] no words config");
                        MetricsManager.INSTANCE.reportEmpty(uriBuilder);
                        return;
                    } else {
                        // The stored info is reused by later calls, and nothing in this class
                        // resets it.
                        mSearchHintHotWordsInfo = new SearchHintHotWordsInfo();
                        mSearchHintHotWordsInfo.setDefaultWord(defaultWord);
                        mSearchHintHotWordsInfo.setWordsList(wordLists);
                    }

                    if (callback != null) {
                        callback.onReqSuccess();
                    }
                    MetricsManager.INSTANCE.reportSuccess(uriBuilder);
                } catch (Throwable e) {
                    MLog.error(TAG, "[Search].[HintHotWords].[Req] parse response error, " + e);
                    MetricsManager.INSTANCE.reportError(uriBuilder, -2,
                            ExceptionUtils.Companion.getThrowableMessage(e), false);
                }
            }
        });

    }

    /**
     * True only when info exists and has either a non-empty default word or a word list with a
     * size above zero.
     */
    public Boolean existHintHotWords() {
        return mSearchHintHotWordsInfo != null &&
                (!TextUtils.isEmpty(mSearchHintHotWordsInfo.getDefaultWord()) || FP.size(mSearchHintHotWordsInfo.getWordsList()) > 0);
    }

    public String getDefaultHintWord() {
        if (mSearchHintHotWordsInfo == null) {
            return "";
        }
        // Can be empty when the accepted reply contained only hot words.
        return mSearchHintHotWordsInfo.getDefaultWord();
    }

    public List<SearchHintHotWord> getSearchHintHotWordList() {
        // Returns a new empty list when nothing is loaded; otherwise it returns what the stored
        // info holds, which was given null when the reply had no hotWords string.
        if (mSearchHintHotWordsInfo == null) {
            return new ArrayList<>();
        }
        return mSearchHintHotWordsInfo.getWordsList();
    }


    /**
     * Holds the last displayed hint word for callers; none of the request code in this class reads
     * or writes it.
     */
    public void setRecentDisplayHintWord(SearchHintHotWord searchHintHotWord) {
        mRecentSearchHintHotWord = searchHintHotWord;
    }

    public SearchHintHotWord getRecentDisplayHintWord() {
        return mRecentSearchHintHotWord;
    }

    /**
     * Plain holder for the hot word index; nothing here checks it against the size of the word
     * list.
     */
    public int getCurrentHotWordIndex() {
        return currentHotWordIndex;
    }

    public void setCurrentHotWordIndex(int currentHotWordIndex) {
        this.currentHotWordIndex = currentHotWordIndex;
    }
}
