/*
 * Shared base for search result models: integer codes for the search tabs and for list item kinds,
 * a resultType field holding one of those codes, a nested docsItems list, and boolean flags that
 * record which tab or source produced the item. The parsing and handler hooks all return null
 * here, so a caller gets a model back only from a subclass that overrides the hook it calls.
 * Because the class is Serializable, a subclass's non-transient fields must also be serializable
 * for a model to be written out.
 */
package com.yy.yylite.module.search.model;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索返回类型，最底层继承
 */
public abstract class BaseSearchResultModel implements ISearchModel, Serializable {

    // 搜索tab
    public static final int All = 1;                            // 全部
    public static final int ANCHOR = 2;                         // 主播
    public static final int LIVE = 3;                           // 直播
    public static final int WORKS = 4;                          // 作品
    public static final int COLLECTION = 5;                     // 收藏

    /**
     * These layout codes sit in the -10000 range, far below the other negative codes, so none of
     * them collides with an aggregate code such as -20 or -25.
     */
    public static final int INT_TYPE_SEPARATOR = -10000;        //分割条
    public static final int INT_TYPE_EMPTY = -10010;        //空
    public static final int INT_TYPE_FOOTER = -10020;        //footer
    public static final int INT_TYPE_CORRECT = -10030;        //纠错
    public static final int INT_TYPE_TITLE = -10086;        //标题

    public static final int INT_TYPE_THINK_TAG = 122;           //你可能要找
    public static final int INT_TYPE_LIVE_TAG = 123;          //相关直播
    public static final int INT_TYPE_ANCHOR_TAG = 124;     //相关主播
    public static final int INT_TYPE_GAME_TAG = 121;            //相关游戏
    public static final int INT_TYPE_COMPOSITE_TAG = 125;       // 综合
    public static final int INT_TYPE_YYID = 126;                // YYID
    public static final int INT_TYPE_TOPIC_DUANPAI = -5;    // 全站话题
    public static final int INT_TYPE_CHANNEL_CHANNEL_SHOU = -6;    // 全站频道盟
    public static final int INT_TYPE_CHANNEL_CHANNEL_SHOU_EX_EMPLICIT = -7;    //  频道盟的频道

    public static final int INT_TYPE_ALL = -20;                 // 全部
    public static final int INT_TYPE_ASSOC_TEXT = -2;           // 关联搜索
    public static final int INT_TYPE_MOBILE_LIVING = -8;        // 手播
    public static final int INT_TYPE_LIVING_ALL = -9;           // 综合-正在直播类型聚合

    public static final int INT_TYPE_GAME = -23;                // 游戏聚合
    public static final int INT_TYPE_ANCHOR_TAG_DATA = -25;     //搜索-主播-相关主播 使用的 超集
    /**
     * Has the same value, -2, as INT_TYPE_ASSOC_TEXT, so comparing resultType cannot tell the two
     * apart, and a switch can carry only one case label for the pair.
     */
    public static final int INT_TYPE_LIVE_ALL = -2;             // 直播-全部

    public static final int INT_TYPE_ALL_MORE_PAGES = -21;      //加载更多到下一个tab
    public static final int INT_TYPE_ALL_NEW = -1;              // 全部 新UI

    /**
     * Item codes reuse small numbers that the tab constants also use (INT_TYPE_ANCHOR and All are
     * both 1), so a value must be read as a tab or as an item type according to where it came
     * from.
     */
    public static final int INT_TYPE_ANCHOR = 1;                // 主播
    public static final int INT_TYPE_CHANNEL = 2;               // 频道
    public static final int INT_TYPE_LIVING = 11;               // 正在直播-附近-推荐栏目--单行
    public static final int INT_TYPE_DUANPAI = 116;             // 短拍
    public static final int INT_TYPE_MIX = 117;                 // 综合
    /**
     * Shares 117 with INT_TYPE_MIX, so a mixed result and a video result have the same resultType.
     */
    public static final int INT_TYPE_VIDEO = 117;                 // 视频
    public static final int INT_TYPE_MOBILE = 118;              // 手播
    public static final int INT_TYPE_REPLAY = 119;              // 回放
    public static final int INT_TYPE_PLAY = 120;                // 游戏玩法
    public static final int INT_TYPE_SHENQU = 110;              // 深趣 广场所有动态
    public static final int INT_TYPE_TIEZI = 113;               // 帖子
    public static final int INT_TYPE_TIEBA = 114;               // 贴吧
    public static final int INT_TYPE_TOPIC = 115;               // 话题


    public static final int INT_TYPE_MIX_MOBILE_LIVING = 1171;
    public static final int INT_TYPE_CHANNEL_SHOU = 112;            // 频道盟相关频道
    public static final int INT_TYPE_CHANNEL_SHOU_EXPICIT = 1121;       // 频道盟


    public static final int INT_TYPE_ANCHOR_SLIP = 10001;           //深趣-搜索-主播tab-新样式

    /**
     * Child results held under this model; the base class never assigns it, so it stays null
     * unless a subclass or caller fills it.
     */
    public List<BaseSearchResultModel> docsItems;
    public boolean isFromMixTab = false;
    public boolean isFromRecommend = false;

    /**
     * Holds one of the INT_TYPE_ codes and is the only state that toString reports.
     */
    public int resultType;

    @Override
    public String toString() {
        return "resultType = " + resultType;
    }


    /**
     * These flags start false and are never set in this class; a subclass or caller sets them to
     * mark the context the result came from.
     */
    public boolean isFromMobileLivingTab = false;
    public boolean isFromChannelLive = false;


    public boolean isFromeAnchorTab = false;    //搜索主播tab
    public boolean isFromeCollectionTab = false;       //搜索收藏tab


    /**
     * A caller that uses the result without a null check will throw NullPointerException on a
     * model that does not override this hook.
     */
    public <T extends BaseSearchResultModel> T doParseJson(String jsonData) {
        return null;
    }

    public <T extends BaseSearchResultModel> T doHandler(String jsonData) {
        return null;
    }

    public <T extends BaseSearchResultModel> T doHandler(JSONObject jsonObject) {
        return null;
    }

    /**
     * Only this overload declares JSONException, so an override that parses a JSONArray may pass
     * parse errors up, while overrides of the other hooks must handle them inside.
     */
    public <T extends BaseSearchResultModel> T doHandler(JSONArray docsItems) throws JSONException {
        return null;
    }

    public <T extends BaseSearchResultModel> T doHandler(int key) {
        return null;
    }

    public <T extends BaseSearchResultModel> T doHandler(Boolean bool) {
        return null;
    }
}
