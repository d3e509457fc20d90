/*
 * String constants for where a live room was entered from: the SRC_ codes as numeric strings, SRC
 * itself, and FROM_ values naming entry sources and tokens.
 */
package com.yy.appbase.data.live;

public class TemplateSelectorConstants {
    /**
     * SRC_ codes are the strings "0" to "4", not ints, so compare them with equals.
     */
    public static final String SRC_NONE = "0";
    public static final String SRC_HOME = "1";
    public static final String SRC_SEARCH = "2";
    public static final String SRC_PROFILE = "3";
    public static final String SRC_PUSH = "4";

    public static final String SRC = "src";

    /**
     * FROM_HOME_CLICK_TOKEN and FROM_DESC both start with home_click_, while FROM_TOKEN is the
     * bare word "token".
     */
    public static final String FROM_HOME_CLICK_TOKEN = "home_click_token";
    public static final String FROM_DESC = "home_click_desc";
    public static final String FROM_TOKEN = "token";
    //自推荐直播
    public static final String FROM_RECOMEED = "recommed";
    //首页广场直播卡片
    public static final String FROM_SQUARE_LIVE = "square_live";
    //订阅频道直播卡片
    public static final String FROM_SUBSCRIBE_PAGE = "subscribe_page";
    //附近的人进入的直播间
    public static final String FROM_NEAR_BY_LIVE = "near_by_live";
    //附近的人进入的直播间(喜欢的人)
    public static final String FROM_NEAR_BY_LIVE_LIKE = "near_by_live_like";
    //个人名片进入
    public static final String FROM_USER_ANCHOR = "user_anchorInfo";
    //精彩瞬间
    public static final String FROM_LIVING_BAR = "living_bar";
    /**
     * The value "search_game" does not carry the living prefix that the field name has.
     */
    public static final String FROM_LIVING_SEARCH_GAME = "search_game";
    //首页推荐直播卡片
    public static final String FROM_LIVING_HOME_PAGE = "living_home_page";
    //大厅列表上下滑
    public static final String FROM_LIVING_SLIDE = "slide";
    public static final String FROM_LIVING_DRAG_GUEST = "drag";


}
