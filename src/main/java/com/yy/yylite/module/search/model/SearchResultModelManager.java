/*
 * Converts the JSON body of a search response into one flat, ordered list of BaseSearchResultModel
 * items, mixing parsed results with locally built separator, title, empty, correction and footer
 * items. handleSearchV3RspData is the entry point: it stores the tab code in mSearchType and then,
 * per tab, calls helpers that read the sub-object keyed by a numeric type's string form and parse
 * it into the class registered for that type in viewTypes. While parsing, the helpers record
 * numFound and start per tab in searchResultTabPageInfoSparse, and getFooterMode reads that record
 * through isLastPage to decide whether to append a footer. Because the helpers read mSearchType,
 * it must be set before they run. handleSearchAssocRsp builds the association list from a separate
 * response with the same helpers.
 */
package com.yy.yylite.module.search.model;

import android.text.TextUtils;
import android.util.SparseArray;

import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.json.JsonParser;
import com.yy.yylite.module.search.data.SearchResultModelYYID;
import com.yy.yylite.module.search.data.SearchResultTabPageInfo;
import com.yy.yylite.module.search.data.resultmodel.SearchAssocResultText;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModeAnchorData;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModeCorrect;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelAnchor;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelChannel;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelEmpty;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelFooter;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelGameTag;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelLiveAll;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelLiving;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelMobile;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelSeparator;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelTitle;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelTopic;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelVideo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the type table, the current tab and the paging table are shared by
 * every caller in the process.
 */
public class SearchResultModelManager {

    /**
     * Count field read from each typed sub-object; isListEmpty and hasMore use it to decide
     * whether a section has results, and parsePageNum stores it for paging.
     */
    private static final String COUNT_KEY = "numFound";//结果数量关键字

    private static final String TAG = "SearchResultModelManager";

    /**
     * Paging record per tab code, written by parsePageInfo and read by isLastPage. A later parse
     * for the same key replaces the earlier record instead of merging with it.
     */
    public static SparseArray<SearchResultTabPageInfo> searchResultTabPageInfoSparse = new SparseArray<>();

    /**
     * 当前搜索的选项卡
     */
    public static int mSearchType;

    /**
     * 数据类型与具体数据结构对应表
     */
    public static SparseArray<Class<? extends BaseSearchResultModel>> viewTypes
            = new SparseArray<Class<? extends BaseSearchResultModel>>();
    static {
        // Negative keys from -10000 to -10030 are items this class builds itself through
        // getModelByType. Positive keys, along with -8 and -2, are the types of server results
        // that JsonParser parses into the mapped class.
        viewTypes.put(-10020,SearchResultModelFooter.class);//结果页底View
        viewTypes.put(-10000,SearchResultModelSeparator.class);
        viewTypes.put(-10086,SearchResultModelTitle.class);
        viewTypes.put(-10010,SearchResultModelEmpty.class);

        viewTypes.put(2,SearchResultModelChannel.class);
        viewTypes.put(1,SearchResultModelAnchor.class);
        viewTypes.put(115, SearchResultModelTopic.class);
        // Some classes are registered under more than one key: 11 and -8 both map to
        // SearchResultModelLiving, and 122, 123 and 125 all map to SearchResultModelGameTag.
        viewTypes.put(11, SearchResultModelLiving.class);
        viewTypes.put(-8,SearchResultModelLiving.class);
        viewTypes.put(118,SearchResultModelMobile.class);
        viewTypes.put(117,SearchResultModelVideo.class);
        viewTypes.put(120,SearchResultModelLiveAll.class);
        viewTypes.put(125, SearchResultModelGameTag.class); // 游戏群
        viewTypes.put(-10030, SearchResultModeCorrect.class); // 关键词纠错
        viewTypes.put(122, SearchResultModelGameTag.class);
        viewTypes.put(124, SearchResultModeAnchorData.class);
        viewTypes.put(123, SearchResultModelGameTag.class);
        viewTypes.put(-2, SearchAssocResultText.class); // 相关搜索
        viewTypes.put(126, SearchResultModelYYID.class); // 匹配YY号
    }

    /**
     * Each of these setters writes one boolean onto every model in the list and does nothing for a
     * null list. The list is changed in place and nothing is returned.
     */
    public static void setTypeJumpFromAll(List<? extends BaseSearchResultModel> datas, boolean isFromMix) {
        if (datas != null) {
            for (BaseSearchResultModel model : datas) {
                model.isFromMixTab = isFromMix;
            }
        }
    }

    public static void setTypeJumpFromMobileLiving(List<BaseSearchResultModel> datas, boolean isFromMobileLivingTab) {
        if (datas != null) {
            for (BaseSearchResultModel model : datas) {
                model.isFromMobileLivingTab = isFromMobileLivingTab;
            }
        }
    }

    public static void setTypeJumpFromChannelLiving(List<BaseSearchResultModel> datas, boolean isFromChannelLive) {
        if (datas != null) {
            for (BaseSearchResultModel model : datas) {
                model.isFromChannelLive = isFromChannelLive;
            }
        }
    }

    public static void setTypeJumpFromAnchor(List<BaseSearchResultModel> datas, boolean isFromAnchor) {
        if (datas != null) {
            for (BaseSearchResultModel model : datas) {
                model.isFromeAnchorTab = isFromAnchor;
            }
        }
    }
    public static void setTypeJumpFromCollection(List<BaseSearchResultModel> datas, boolean isFromColletion) {
        if (datas != null) {
            for (BaseSearchResultModel model : datas) {
                model.isFromeCollectionTab = isFromColletion;
            }
        }
    }

    /**
     * 根据预设的类型获取结果数据
     * @param resultType
     * @return
     */
    public static BaseSearchResultModel getModelByType(int resultType){
        // An unregistered key makes get return null, and the NullPointerException from newInstance
        // is caught below. The error is logged and null is returned. Callers chain doHandler on
        // the result for -10086, so the layout keys must stay registered.
        Class<? extends BaseSearchResultModel> clazz = viewTypes.get(resultType);
        try {
            // Reflection needs each registered class to have an accessible no-argument
            // constructor. Any failure here also ends in the logged null result.
            return clazz.newInstance();
        } catch (Throwable e){
            MLog.error(TAG,e);
        }
        return null;
    }

    /**
     * 检测搜索结果中，指定数据结果集合是否为空
     * @param type
     * @param rspResultJson
     * @return
     */
    public static Boolean isListEmpty(int type, JSONObject rspResultJson) {
        boolean isEmpty = true;
        // A missing key, a numFound that is absent or not numeric (optInt falls back to 0), or a
        // count of zero or less all count as empty. For example {"2":{"numFound":3}} with type 2
        // gives false, and type 1 gives true.
        JSONObject result = rspResultJson.optJSONObject(String.valueOf(type));
        if (result != null) {
            int numFound = result.optInt(COUNT_KEY, 0);
            if (numFound > 0) {
                isEmpty = false;
            }
        }
        return isEmpty;

    }

    /**
     * 判断关键词是否正确
     * @param rspResultJson
     * @return
     * @throws JSONException
     */
    public static Boolean isKeyCorrect(JSONObject rspResultJson) throws JSONException {
        boolean isCorrect= true;
        // A missing "correct" field defaults to 0 and counts as correct. Any positive value means
        // the service sent a correction, so the result is false.
        int correct = rspResultJson.optInt("correct", 0);
        if (correct > 0) {
            isCorrect = false;
        }
        return isCorrect;
    }

    /**
     * 根据类型返回结果数据列
     * @param type
     * @param rspResultJson
     * @return
     * @throws JSONException
     */
    public static List<BaseSearchResultModel> getModelListByType(int type, JSONObject rspResultJson) throws JSONException {
        List<BaseSearchResultModel> datas = new ArrayList<BaseSearchResultModel>();
        // getJSONObject throws JSONException when the key is missing, so callers first check
        // isListEmpty. Page info is recorded before "docs" is read, so it is stored even if the
        // docs array then turns out to be missing.
        JSONObject object = rspResultJson.getJSONObject(String.valueOf(type));
        SearchResultModelManager.parsePageInfo(SearchResultModelManager.mSearchType, type, object);
        JSONArray array= object.getJSONArray("docs");
        for (int i = 0; i < array.length(); i++) {
            BaseSearchResultModel searchResultModel =
                    JsonParser.parseJsonObject(array.getString(i), viewTypes.get(type));

            datas.add(searchResultModel);
        }
        return datas;

    }

    public static BaseSearchResultModel getSingleTopicMoel(JSONObject rspResultJson) throws JSONException{
        // This throws if key 115 or its docs array is missing. The only caller checks
        // isListEmpty(115) first. The whole docs array is handed to one SearchResultModelTopic via
        // doHandler, which returns the single model.
        JSONArray array = rspResultJson.getJSONObject(String.valueOf(115)).getJSONArray("docs");
        if(array != null && array.length() > 0){
            SearchResultModelTopic searchResultModel = new SearchResultModelTopic();
            return  searchResultModel.doHandler(array);
        }
        return null;
    }

    public static List<BaseSearchResultModel> getMixedModelList(JSONObject rspResultJson) throws JSONException {
        // -9 is the response key this overload reads, and page info is recorded under it.
        return getMixedModelList(rspResultJson, -9);
    }

    public static List<BaseSearchResultModel> getMixedModelList(JSONObject rspResultJson, int type) throws JSONException {
        List<BaseSearchResultModel> datas = new ArrayList<BaseSearchResultModel>();

        JSONObject object = rspResultJson.getJSONObject(String.valueOf(type));
        // With mSearchType -21 and type 117, parsePageInfo stores the paging under -20. The
        // getFooterMode call below then finds that record because isLastPage maps -21 to -20.
        SearchResultModelManager.parsePageInfo(SearchResultModelManager.mSearchType, type, object);
        JSONArray array= object.getJSONArray("docs");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject temp = array.getJSONObject(i);
                int sr_type = temp.optInt("type", -1);
                // A doc is kept only if its own "type" is positive and registered. For docs with
                // types 2, 999 and -8, only the first is parsed, as SearchResultModelChannel. 999
                // is unregistered, and -8 is dropped even though it is registered, because it is
                // not positive.
                if(sr_type > 0 && viewTypes.get(sr_type) != null){
                    BaseSearchResultModel searchResultModel=JsonParser.parseJsonObject(
                            array.getString(i),
                            viewTypes.get(sr_type));
                    datas.add(searchResultModel);
                }
            }
        }


        // The footer is appended only when the current tab's stored paging says this is the last
        // page and the list is not empty.
        SearchResultModelManager.getFooterMode(SearchResultModelManager.mSearchType, -10020, datas);
        return datas;
    }

    /**
     * 获取指定移动直播混合集合数据
     *
     * @param rspResultJson
     * @return
     * @throws JSONException
     */
    public static List<BaseSearchResultModel> getMixedMobileModelList(JSONObject rspResultJson) throws JSONException {
        List<BaseSearchResultModel> datas = new ArrayList<BaseSearchResultModel>();

        // Key 1171 is read directly with getJSONObject, so the caller checks isListEmpty(1171)
        // first. This method records no page info and appends no footer.
        JSONArray array= rspResultJson.getJSONObject(String.valueOf(1171)).getJSONArray("docs");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject temp = array.getJSONObject(i);
                int sr_type = temp.optInt("type", -1);
                // Only positive types pass. The class comes straight from viewTypes without a
                // registration check.
                if(sr_type > 0){
                    BaseSearchResultModel searchResultModel=JsonParser.parseJsonObject(
                            array.getString(i),
                            viewTypes.get(sr_type));
                    datas.add(searchResultModel);
                }
            }
        }

        return datas;
    }

    /**
     * 获取指定直播混合集合数据
     *
     * @param rspResultJson
     * @return
     * @throws JSONException
     */
    public static List<BaseSearchResultModel> getMixedLiveModelList(JSONObject rspResultJson) throws JSONException {
        List<BaseSearchResultModel> datas = new ArrayList<BaseSearchResultModel>();

        JSONObject object = rspResultJson.getJSONObject(String.valueOf(-9));
        // Page info is stored under -9 when mSearchType is -9. getFooterMode then uses that record
        // to decide on a footer.
        SearchResultModelManager.parsePageInfo(SearchResultModelManager.mSearchType, -9, object);
        JSONArray array= object.getJSONArray("docs");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject temp = array.getJSONObject(i);
                int sr_type = temp.optInt("type", -1);
                if(sr_type > 0){
                    BaseSearchResultModel searchResultModel=JsonParser.parseJsonObject(
                            array.getString(i),
                            viewTypes.get(sr_type));
                    datas.add(searchResultModel);
                }
            }
        }

        SearchResultModelManager.getFooterMode(SearchResultModelManager.mSearchType, -10020, datas);
        return datas;
    }

    /**
     * 获取频道群频道
     * @param rspResultJson
     * @param type
     * @return
     * @throws JSONException
     */
    public static List<BaseSearchResultModel> getTagModeData(JSONObject rspResultJson, int type, SparseArray<Class<? extends BaseSearchResultModel>> viewTypes) throws JSONException {
        List<BaseSearchResultModel> list = new ArrayList<>();
        // The whole sub-object, not its docs, is parsed into the single class registered for the
        // type. A missing key gives an empty list. The viewTypes parameter takes the place of the
        // static field inside this method.
        JSONObject object = rspResultJson.optJSONObject(String.valueOf(type));
        if (object != null) {
            list.add(JsonParser.parseJsonObject(object.toString(), viewTypes.get(type)));
        }

        return list;
    }

    /**
     * 获取视频数据
     * @param rspResultJson
     * @param type
     * @param viewTypes
     * @return
     * @throws JSONException
     */
    public static List<BaseSearchResultModel> getVideoModeData(JSONObject rspResultJson, int type, SparseArray<Class<? extends BaseSearchResultModel>> viewTypes) throws JSONException {
        List<BaseSearchResultModel> dataInfo = new ArrayList<>();
        // optJSONObject and optJSONArray make a missing key or array give an empty result instead
        // of throwing. No page info is recorded.
        JSONObject data = rspResultJson.optJSONObject(String.valueOf(type));
        if(data != null){
            JSONArray array = data.optJSONArray("docs");
            if(array != null){
                for(int i=0; i<array.length(); i++){
                    BaseSearchResultModel searchResultModel = JsonParser.parseJsonObject(array.getString(i), viewTypes.get(type));
                    dataInfo.add(searchResultModel);
                }
            }
        }
        List<BaseSearchResultModel> data1 = new ArrayList<>();
        // All parsed docs are wrapped in one SearchResultModelVideo container. For three docs the
        // result is a one-item list whose docsItems holds the three. With no docs, an empty list
        // is returned rather than an empty container.
        if(!FP.empty(dataInfo)) {
            SearchResultModelVideo item = new SearchResultModelVideo();
            item.docsItems = dataInfo;
            data1.add(item);
        }
        return  data1;
    }

    private static List<BaseSearchResultModel> getCorrectKey(JSONObject rspResultJson) throws JSONException {
        List<BaseSearchResultModel> list = new ArrayList<>();
        if (rspResultJson != null) {
            // The whole correction object is parsed as the class registered under -10030,
            // SearchResultModeCorrect. A null object gives an empty list.
            list.add(JsonParser.parseJsonObject(rspResultJson.toString(), viewTypes.get(-10030)));
        }
        return list;
    }


    public static boolean hasMore(JSONObject rspResultJson, int type){
        boolean flag = false;
        JSONObject data = rspResultJson.optJSONObject(String.valueOf(type));
        if(data != null){
            String num = data.optString("numFound");
            // numFound is read as a string so that a value with a sign or other non-digit
            // characters makes isDigitsOnly fail and yields false. For example "5" gives true, "0"
            // gives false and "-3" gives false.
            flag = TextUtils.isDigitsOnly(num) && (Integer.parseInt(num) > 0);
        }
        return flag;
    }



    /**
     * 分析搜索结果
     *
     * @param searchType
     * @param rspResultJson
     * @return
     */
    public static List<BaseSearchResultModel> handleSearchV3RspData(String query, int searchType, JSONObject rspResultJson, JSONObject correctJson) throws JSONException {

        List<BaseSearchResultModel> datas = new ArrayList<>();

        // Set first because parsePageInfo and getFooterMode, called from the helpers below, read
        // this field to choose the paging key.
        SearchResultModelManager.mSearchType = searchType;
        switch (searchType) {
            case -21:
                // Tab -21 shows only the mixed docs under key 117, flagged as coming from the
                // mixed tab. A footer is added by getMixedModelList only on the last page.
                if (!SearchResultModelManager.isListEmpty(117, rspResultJson)) {
                    List<BaseSearchResultModel> dt = SearchResultModelManager.getMixedModelList(rspResultJson, 117);
                    SearchResultModelManager.setTypeJumpFromAll(dt, true);
                    datas.addAll(dt);
                }
                break;

            case -20:
            case -1:

                // Drops the -20 paging record from the previous keyword before this tab is built.
                SearchResultModelManager.clearSearchResultAllPageInfo();

                // When the correction flag is not set and all six listed keys are empty, the
                // recommended content is shown instead of results. Key -9 is not part of this
                // check.
                if (SearchResultModelManager.isListEmpty(2, rspResultJson)
                        && SearchResultModelManager.isListEmpty(1, rspResultJson)
                        && SearchResultModelManager.isListEmpty(117, rspResultJson)
                        && SearchResultModelManager.isKeyCorrect(rspResultJson)
                        && SearchResultModelManager.isListEmpty(125, rspResultJson)
                        && SearchResultModelManager.isListEmpty(126, rspResultJson)
                        && SearchResultModelManager.isListEmpty(118, rspResultJson)) {
                    // If the recommendation list is also empty, the result stays empty and no
                    // empty-marker item or footer is added.
                    List<BaseSearchResultModel> list = SearchModel.INSTANCE.getRecommendContent();
                    if (!FP.empty(list)) {
                        datas.add(SearchResultModelManager.getModelByType(-10010));
                        datas.addAll(list);
                    }
                } else {
                    // A correction item is shown only when a separate correction object is passed
                    // in and its "correct" field is positive. It is placed first, before every
                    // section.
                    if (correctJson != null && !isKeyCorrect(correctJson)) {
                        datas.addAll(getCorrectKey(correctJson));
                    }
                    //合集
                    if (!SearchResultModelManager.isListEmpty(118, rspResultJson)) {
                        datas.add(SearchResultModelManager.getModelByType(-10000));
                        // Each section is a separator, then a title built through chained
                        // doHandler calls, then the section's items. Here the title also gets a
                        // tab index from SearchModel.
                        datas.add(SearchResultModelManager.getModelByType(-10086)
                                .doHandler("合集").doHandler(true)
                                .doHandler(SearchModel.INSTANCE.getSearchResultTabIndexById(5)));
                        List<BaseSearchResultModel> dt =
                                SearchResultModelManager.getModelListByType(118, rspResultJson);
                        // Keeps at most the first two items. For five parsed items, items 0 and 1
                        // are added. subList returns a view backed by dt.
                        List<BaseSearchResultModel> returnDate = dt.size() > 2 ? dt.subList(0,2) : dt;

                        datas.addAll(returnDate);
                    }

                    //直播频道
                    if (!SearchResultModelManager.isListEmpty(2, rspResultJson)) {
                        datas.add(SearchResultModelManager.getModelByType(-10000));
                        datas.add(SearchResultModelManager.getModelByType(-10086)
                                .doHandler("直播间/频道").doHandler(false));
                        List<BaseSearchResultModel> dt =
                                SearchResultModelManager.getModelListByType(2, rspResultJson);
                        setTypeJumpFromAll(dt, true);
                        datas.addAll(dt);
                    }
                    //主播
                    List<BaseSearchResultModel> anchors = new ArrayList<BaseSearchResultModel>();
                    if (!SearchResultModelManager.isListEmpty(1, rspResultJson)) {

                        anchors = SearchResultModelManager.getModelListByType(1, rspResultJson);
                        if(anchors.size() > 0){
                            // The cast relies on key 1 being registered as SearchResultModelAnchor
                            // in viewTypes.
                            SearchResultModelAnchor item = (SearchResultModelAnchor) anchors.get(0);
                            // Only a first anchor whose starAnchor is exactly "1" is pulled out
                            // and shown on its own after a separator. Removing it keeps it from
                            // appearing again in the grouped anchors below.
                            if(item.starAnchor != null && "1".equals(item.starAnchor)){
                                datas.add(SearchResultModelManager.getModelByType(-10000));
                                datas.add(item);
                                anchors.remove(0);
                            }
                        }

                    }
                    //游戏群
                    if (!SearchResultModelManager.isListEmpty(125, rspResultJson)) {
                        datas.add(SearchResultModelManager.getModelByType(-10000));
                        datas.add(
                                SearchResultModelManager.getModelByType(-10086)
                                        .doHandler("为你推荐").doHandler(false)
                                        .doHandler(rspResultJson)
                        );
                        // Key 125 holds one object that is parsed as a single
                        // SearchResultModelGameTag. Its docs are flagged, and then the items from
                        // getDisplayItems are added in place of the tag itself.
                        List<BaseSearchResultModel> tags = getTagModeData(rspResultJson,
                                125, viewTypes);
                        if (!FP.empty(tags)) {
                            SearchResultModelGameTag tag = (SearchResultModelGameTag) tags.get(0);
                            if (!FP.empty(tag.docs)) {
                                setTypeJumpFromAll(tag.docs, true);
                                tag.copyCommonFieldsToSubItem();
                                datas.addAll(tag.getDisplayItems());
                            }
                        }
                    }
                    //相关用户
                    if (!FP.empty(anchors)) {
                        if (anchors.size() >= 1) {
                            datas.add(SearchResultModelManager.getModelByType(-10000));
                            datas.add(SearchResultModelManager.getModelByType(-10086)
                                    .doHandler("相关用户").doHandler(true)
                                    .doHandler(SearchModel.INSTANCE.getSearchResultTabIndexById(2)));
                        } else {
                            if (!SearchResultModelManager.isListEmpty(2, rspResultJson)) {
                                datas.add(SearchResultModelManager.getModelByType(-10000));
                            }
                        }
                        setTypeJumpFromAll(anchors, true);
                        // The remaining anchors go into one SearchResultModelAnchor container
                        // through docsItems. 10001 is not a key in viewTypes, so this resultType
                        // does not come from the type table.
                        SearchResultModelAnchor tAnchors = new SearchResultModelAnchor();
                        tAnchors.resultType = 10001;
                        tAnchors.docsItems = anchors;
                        List<BaseSearchResultModel> tmpList = new ArrayList<>();
                        tmpList.add(tAnchors);
                        datas.addAll(tmpList);
                    }

                    //匹配yy号
                    if (!SearchResultModelManager.isListEmpty(126, rspResultJson)) {
                        datas.add(SearchResultModelManager.getModelByType(-10000));
                        datas.add(
                                SearchResultModelManager.getModelByType(-10086)
                                        .doHandler("YY号码").doHandler(false)
                        );
                        // Only the first parsed item under key 126 is shown, even if the response
                        // holds more.
                        List<BaseSearchResultModel> tags = getModelListByType(126, rspResultJson);
                        if (!FP.empty(tags)) {
                            datas.add(tags.get(0));
                        }
                    }

                    //直播
                    if(!SearchResultModelManager.isListEmpty(-9, rspResultJson)){
                        datas.add(SearchResultModelManager.getModelByType(-10000));
                        datas.add(SearchResultModelManager.getModelByType(-10086)
                                .doHandler("直播").doHandler(hasMore(rspResultJson, -9))
                                .doHandler(SearchModel.INSTANCE.getSearchResultTabIndexById(3)));
                        // getMixedModelList reads key -9 here. With mSearchType -1 or -20,
                        // parsePageInfo stores nothing for type -9, and since no record is kept
                        // under -1 or -20's own search key from this call, its footer check finds
                        // no last page.
                        List<BaseSearchResultModel> dt = getMixedModelList(rspResultJson);
                        if(!FP.empty(dt)){
                            SearchResultModelManager.setTypeJumpFromAll(dt, true);
                            // The mixed live docs are wrapped in one SearchResultModelLiveAll
                            // container, the same way tab 120 does it.
                            SearchResultModelLiveAll item = new SearchResultModelLiveAll();
                            item.docsItems = dt;
                            List<BaseSearchResultModel> tmpList = new ArrayList<>();
                            tmpList.add(item);
                            datas.addAll(tmpList);
                        }
                    }
                    //视频
                    if (!SearchResultModelManager.isListEmpty(117, rspResultJson)) {
                        datas.add(SearchResultModelManager.getModelByType(-10000));
                        datas.add(SearchResultModelManager.getModelByType(-10086)
                                .doHandler("作品").doHandler(hasMore(rspResultJson, 117))
                                .doHandler(rspResultJson)
                                .doHandler(SearchModel.INSTANCE.getSearchResultTabIndexById(4)));
                        // The video docs become a single SearchResultModelVideo container through
                        // getVideoModeData.
                        List<BaseSearchResultModel> resultModels =
                                getVideoModeData(rspResultJson, 117, viewTypes);
                        datas.addAll(resultModels);
                    }
                    // On this tab the footer is added whenever any section produced items, without
                    // checking paging.
                    if (!FP.empty(datas)) {
                        datas.add(SearchResultModelManager.getModelByType(-10020));
                    }
                }
                break;

            case -9:
            {
                // If both keys are empty, the switch is left with an empty list and no footer.
                if (SearchResultModelManager.isListEmpty(-9, rspResultJson)
                        && SearchResultModelManager.isListEmpty(123, rspResultJson)) {
                    break;
                }
                //为你推荐
                if (!SearchResultModelManager.isListEmpty(123, rspResultJson)) {
                    datas.add(SearchResultModelManager.getModelByType(-10000));
                    datas.add(SearchResultModelManager.getModelByType(-10086)
                            .doHandler("为你推荐").doHandler(false));
                    List<BaseSearchResultModel> dt =
                            SearchResultModelManager.getTagModeData(rspResultJson, 123, viewTypes);
                    SearchResultModelManager.setTypeJumpFromChannelLiving(dt, true);
                    datas.addAll(dt);
                }
                //直播间
                if (!SearchResultModelManager.isListEmpty(-9, rspResultJson)) {
                    // A separator goes between the two blocks only when the recommendation block
                    // above was added.
                    if (!SearchResultModelManager.isListEmpty(123, rspResultJson)) {
                        datas.add(SearchResultModelManager.getModelByType(-10000));
                    }
                    // Stores the -9 paging record. It may append a footer when that record marks
                    // the last page.
                    List<BaseSearchResultModel> dt = SearchResultModelManager.getMixedLiveModelList(rspResultJson);
                    SearchResultModelManager.setTypeJumpFromChannelLiving(dt, true);
                    datas.addAll(dt);
                }
                if (!FP.empty(datas)) {
                    datas.add(SearchResultModelManager.getModelByType(-10020));
                }
            }
            break;

            case -8:
            {
                // Mobile tab -8 reads key 1171. No titles, separators or footer are added.
                if(!SearchResultModelManager.isListEmpty(1171, rspResultJson)){
                    List<BaseSearchResultModel> dt = SearchResultModelManager.getMixedMobileModelList(rspResultJson);
                    SearchResultModelManager.setTypeJumpFromMobileLiving(dt, true);
                    datas.addAll(dt);
                }
            }
            break;

            case -5:
            {
                // When only key 116 has results, its list is returned as is, with no separator or
                // title. Page info is stored under -5 because the type is 116.
                if (!SearchResultModelManager.isListEmpty(116, rspResultJson)
                        && SearchResultModelManager.isListEmpty(115, rspResultJson)) {
                    datas.addAll(SearchResultModelManager.getModelListByType(116, rspResultJson));
                    break;
                }
                BaseSearchResultModel searchResultModelTemp = null;
                // The topic model is built once to test it and built again for the list, and both
                // calls parse the same docs.
                if (!SearchResultModelManager.isListEmpty(115, rspResultJson)){
                    searchResultModelTemp=SearchResultModelManager.getSingleTopicMoel(rspResultJson);
                    if (searchResultModelTemp != null ) {
                        datas.add(SearchResultModelManager.getModelByType(-10000));
                        datas.add(SearchResultModelManager.getSingleTopicMoel(rspResultJson));
                    }
                }
                if (!SearchResultModelManager.isListEmpty(116, rspResultJson)){
                    // The title is added before the 116 list only when a topic item was added
                    // above. Otherwise the list follows with no header.
                    if(searchResultModelTemp!=null){
                        datas.add(SearchResultModelManager.getModelByType(-10000));
                        datas.add(SearchResultModelManager.getModelByType(-10086).doHandler("内容").doHandler(false));
                    }
                    List<BaseSearchResultModel> dt =
                            SearchResultModelManager.getModelListByType(116, rspResultJson);
                    datas.addAll(dt);
                }
            }
            break;

            case 1:
            {
                // For tab 1, searchType itself is the key of the main list, and 124 is the key of
                // the recommendation block above it.
                if (SearchResultModelManager.isListEmpty(searchType, rspResultJson)
                        && SearchResultModelManager.isListEmpty(124, rspResultJson)) {
                    break;
                }
                //为你推荐
                if (!SearchResultModelManager.isListEmpty(124, rspResultJson)) {
                    datas.add(SearchResultModelManager.getModelByType(-10000));
                    datas.add(SearchResultModelManager.getModelByType(-10086)
                            .doHandler("为你推荐").doHandler(false));
                    List<BaseSearchResultModel> dt =
                            SearchResultModelManager.getTagModeData(rspResultJson, 124, viewTypes);
                    SearchResultModelManager.setTypeJumpFromAnchor(dt, true);
                    datas.addAll(dt);
                }
                //主播
                if (!SearchResultModelManager.isListEmpty(searchType, rspResultJson)) {
                    if (!SearchResultModelManager.isListEmpty(124, rspResultJson)) {
                        datas.add(SearchResultModelManager.getModelByType(-10000));
                    }
                    // getModelListByType stores paging under 1 because mSearchType is 1 here.
                    datas.addAll(SearchResultModelManager.getModelListByType(searchType, rspResultJson));
                }
            }
            break;

            case 110:
                if (!SearchResultModelManager.isListEmpty(searchType, rspResultJson)) {
                    datas.addAll(getModelListByType(searchType, rspResultJson));
                }
                break;

            case 120:
            {
                if(!SearchResultModelManager.isListEmpty(120, rspResultJson)){
                    // Paging is not stored for 120, since parsePageInfo has no case for that tab.
                    // So the footer check inside getMixedModelList finds no record.
                    List<BaseSearchResultModel> dt1 = SearchResultModelManager.getMixedModelList(rspResultJson, 120);
                    if(!FP.empty(dt1)){
                        SearchResultModelManager.setTypeJumpFromAll(dt1, true);
                        SearchResultModelLiveAll item = new SearchResultModelLiveAll();
                        item.docsItems = dt1;
                        List<BaseSearchResultModel> dt = new ArrayList<>();
                        dt.add(item);
                        datas.addAll(dt);
                    }
                }
            }
            break;

            case 117:
                if (!SearchResultModelManager.isListEmpty(117, rspResultJson)) {
                    datas.addAll(getVideoModeData(rspResultJson, 117, viewTypes));
                }
                break;

            case 118:
            {
                // Key 118 is read without an isListEmpty check, so a response without that key
                // throws JSONException to the caller.
                List<BaseSearchResultModel> dt =
                        SearchResultModelManager.getModelListByType(118, rspResultJson);
                SearchResultModelManager.setTypeJumpFromCollection(dt,true);
                datas.addAll(dt);
                // Paging for 118 was stored by getModelListByType just before, so the footer
                // appears only when start + 20 reaches numFound or start reaches 1000.
                SearchResultModelManager.getFooterMode(SearchResultModelManager.mSearchType, -10020, datas);
            }
            break;

            case 113:
            case 114:
            case 115:
                // For 113, 114 and 115 the list under the tab's own key is returned without
                // separators, titles or footer. Only 115 is registered in viewTypes.
                if (!SearchResultModelManager.isListEmpty(searchType, rspResultJson)) {
                    datas.addAll(getModelListByType(searchType, rspResultJson));
                }
                break;

            default:
                break;
        }

        // Logs the whole list through each model's toString on every call, which can be large.
        MLog.info(TAG, "[jdoe] handleSearchV3RspData datas = " + datas.toString());

        return datas;
    }

    public static List<BaseSearchResultModel> handleSearchAssocRsp(JSONObject rspAssocResultJson) throws JSONException {
        List<BaseSearchResultModel> datas = new ArrayList<>();
        //游戏群
        if (!SearchResultModelManager.isListEmpty(125, rspAssocResultJson)) {
            List<BaseSearchResultModel> tags = getTagModeData(rspAssocResultJson,
                    125, viewTypes);
            if (!FP.empty(tags)) {
                SearchResultModelGameTag tag = (SearchResultModelGameTag) tags.get(0);
                tag.copyCommonFieldsToSubItem();
                datas.addAll(tag.getDisplayItems());
            }
        }
        if (!SearchResultModelManager.isListEmpty(-2, rspAssocResultJson)) {
            datas.addAll(getAssocModeList(rspAssocResultJson));
        }
        if (!SearchResultModelManager.isListEmpty(126, rspAssocResultJson)) {
            datas.addAll(getModelListByType(126, rspAssocResultJson));
        }
        if (!SearchResultModelManager.isListEmpty(2, rspAssocResultJson)) {
            datas.addAll(getModelListByType(2, rspAssocResultJson));
        }
        MLog.debug(TAG, "handleSearchAssocRsp datas = " + datas.toString());
        return datas;
    }

    public static List<BaseSearchResultModel> getAssocModeList(JSONObject rspResultJson) throws JSONException {
        List<BaseSearchResultModel> datas = new ArrayList<BaseSearchResultModel>();
        // Every doc under -2 is parsed as SearchAssocResultText. This throws if key -2 or its docs
        // array is missing.
        JSONArray array= rspResultJson.getJSONObject(String.valueOf(-2)).getJSONArray("docs");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                BaseSearchResultModel searchResultModel=JsonParser.parseJsonObject(
                        array.getString(i),
                        viewTypes.get(-2));
                datas.add(searchResultModel);
            }
        }
        return datas;
    }

    /**
     * 解析结果页面的分页信息
     * @param searchType
     * @param type
     * @param rspResultJson
     */
    protected static void parsePageInfo(int searchType, int type, JSONObject rspResultJson) {
        // The paging key is chosen by the tab, not by the response type. Tabs -1, -20 and -21 all
        // write under -20, and only for type 117. Tab -5 writes only for type 116. Other tabs
        // write under their own code for any type.
        switch (searchType) {
            case -25:
            case -23:
            case -9:
            case 1:
            case 110:
            case 118:
                // A new record is created each time, so a second parse during one search replaces
                // the first.
                SearchResultTabPageInfo pageInfo = new SearchResultTabPageInfo();
                parsePageNum(pageInfo, rspResultJson);
                searchResultTabPageInfoSparse.put(searchType, pageInfo);
                break;

            case -5:
                if(type == 116){
                    SearchResultTabPageInfo pageInfo_topic = new SearchResultTabPageInfo();
                    parsePageNum(pageInfo_topic, rspResultJson);
                    searchResultTabPageInfoSparse.put(-5, pageInfo_topic);
                }
                break;

            case -1:
            case -21:
            case -20:
                if(type == 117){
                    SearchResultTabPageInfo pageInfo1 = new SearchResultTabPageInfo();
                    parsePageNum(pageInfo1, rspResultJson);
                    searchResultTabPageInfoSparse.put(-20, pageInfo1);
                }
                break;

            default:
                break;
        }
    }

    private static void parsePageNum(SearchResultTabPageInfo pageInfo, JSONObject response) {
        // optInt gives 0 for a missing or non-numeric field, so a response without paging fields
        // is stored as numFound 0 and start 0.
        int numFound = response.optInt("numFound");
        int start = response.optInt("start");

        pageInfo.numFound = numFound;
        pageInfo.start = start;
    }

    /**
     * 判断当前选项卡是否已到最后一页
     *
     * @return
     */
    private static boolean isLastPage(int searchType) {
        // An empty table means no paging is known yet, so no tab is treated as finished.
        if (searchResultTabPageInfoSparse == null || searchResultTabPageInfoSparse.size() <= 0l) {
            return false;
        }

        long start ;
        long numFound;
        int realSearchType = searchType;

        // Tab -21's paging was stored under -20 by parsePageInfo, so it is looked up there.
        if (searchType == -21) {
            realSearchType = -20;
        }

        // For start 40 and numFound 55, 40 + 20 >= 55 gives true. For start 20 and numFound 100,
        // it gives false because 40 < 100 and 20 < 1000. A missing record also gives false.
        SearchResultTabPageInfo resultTabPageInfo = searchResultTabPageInfoSparse.get(realSearchType);
        if (resultTabPageInfo != null){
            numFound = resultTabPageInfo.numFound;
            start = resultTabPageInfo.start;
            // 当num + 20 大于总数 或者大于最大翻页数量 时候。返回true.
            return start + 20 >= numFound || start >= 1000;
        }
        return false;
    }

    /**
     * 添加列表结尾类型数据
     **/
    protected static void getFooterMode(int searchType, int type, List<BaseSearchResultModel> datas) {
        // Both the last page and a non-empty list are required. An empty page never gets a footer.
        if (isLastPage(searchType)) {
            if (!FP.empty(datas)) {
                datas.add(SearchResultModelManager.getModelByType(type));
            }
        }
    }

    /**
     * 切换关键字的时候，清空上一次搜索所有页面的信息。
     */
    private static void clearSearchResultAllPageInfo() {
        //视频页面的分页信息 存在 -20 里面所以只需要判断这一个字段
        if (searchResultTabPageInfoSparse.get(-20) != null){
            // Other tabs' records are not cleared here. They are replaced the next time
            // parsePageInfo writes that tab.
            searchResultTabPageInfoSparse.remove(-20);
        }
    }
}
