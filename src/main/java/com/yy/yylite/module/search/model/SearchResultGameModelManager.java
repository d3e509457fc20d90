/*
 * Turns game and anchor-tag search replies (types -23 and -25) into result models.
 * handleSearchV5RspData records the type in the inherited static mSearchType, and getTagModeList
 * then reads that shared field to choose the JSON key, the page info and the model class, so the
 * two must run in that order. A footer model keyed -10020 is added through getFooterMode.
 */
package com.yy.yylite.module.search.model;

import android.util.SparseArray;

import com.yy.base.logger.MLog;
import com.yy.base.utils.json.JsonParser;
import com.yy.yylite.module.search.data.resultmodel.SearchResultGameMode;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModeAnchorTag;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelFooter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析数据并封装成model
 */
public class SearchResultGameModelManager extends SearchResultModelManager {
    private static final String TAG = "SearchResultGameModelManager";
    /**
     * Maps a view type to the model class that its JSON is parsed into: -10020 is the footer, -23
     * is a game and -25 is an anchor tag.
     */
    public static SparseArray<Class<? extends BaseSearchResultModel>> gameViewTypes = new SparseArray<>();

    static {
        gameViewTypes.put(-10020, SearchResultModelFooter.class); //脚
        gameViewTypes.put(-23, SearchResultGameMode.class); //-23 游戏
        gameViewTypes.put(-25, SearchResultModeAnchorTag.class); //-25 主播标签
    }

    /**
     * 游戏数据处理 -23,-25
     */
    public static List<BaseSearchResultModel> handleSearchV5RspData(String searchKey, int searchType, JSONObject data) throws JSONException {
        List<BaseSearchResultModel> mSearchModels = new ArrayList<>();
        // Writes the shared static type before any parsing, because getTagModeList reads it
        // instead of taking a parameter.
        mSearchType = searchType;
        // Other types, or a list that isEmpty reports as empty, give an empty result.
        if ((searchType == -25 || searchType == -23) && !isListEmpty(searchType, data)) {
            List<BaseSearchResultModel> list = getTagModeList(data);
            mSearchModels.addAll(list);
        }
        MLog.info(TAG, "handleSearchV5RspData datas = " + mSearchModels.toString());
        return mSearchModels;
    }

    /**
     * 标签相关查询
     */
    public static List<BaseSearchResultModel> getTagModeList(JSONObject data) throws JSONException {
        List<BaseSearchResultModel> list = new ArrayList<>();
        // The type is the key: for -23, the object under "-23" is read, and a missing key throws
        // JSONException to the caller.
        JSONObject resObject = data.getJSONObject(String.valueOf(mSearchType));
        parsePageInfo(mSearchType, mSearchType, resObject);//分页信息

        JSONArray array = resObject.getJSONArray("docs");

        if (array != null) {
            for (int j = 0; j < array.length(); j++) {
                // Each doc is parsed into the class registered for the current type, for example
                // SearchResultGameMode for -23.
                BaseSearchResultModel searchModel = JsonParser.parseJsonObject(array.getString(j), gameViewTypes.get(mSearchType));
                list.add(searchModel);
            }
        }
        // Passes the footer view type -10020 that is registered in gameViewTypes.
        getFooterMode(mSearchType, -10020, list);
        return list;
    }


}
