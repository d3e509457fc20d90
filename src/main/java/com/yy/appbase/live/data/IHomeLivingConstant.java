/*
 * Shared constants for the home live pages. They cover business-type strings, entry-source
 * markers, fragment tags, flags for showing nearby people and gender filter codes. They also
 * include the integer type codes that tag each card or module in a home list. As interface fields
 * they are implicitly public static final, so callers read them directly and implementers inherit
 * them.
 */
package com.yy.appbase.live.data;

public interface IHomeLivingConstant {
    //默认业务类型
    String HOME_LIVING_DEFAULT_BIZ = "idx";
    //推荐页面
    String BIZ_DISCOVER = "discover";
    //遇见页面
    String BIZ_DISCOVER2 = "discover2";
    /**
     * BIZ_NEAR_CN holds the Chinese word for nearby, beside the ASCII business string BIZ_NEAR.
     */
    String BIZ_NEAR = "near";
    String BIZ_NEAR_CN = "附近";
    //遇见娱乐页面
    int RECOMMEND_NEAR = 2;

    /**
     * FROM_HOME_PAGE and FROM_LIVE_CHANNEL are the numeric strings "1" and "2", so compare them
     * with equals, not as ints.
     */
    String FROM_LIVE_RECOMMEND = "from_live_recommend";
    String FROM_HOME_PAGE = "1";
    String FROM_LIVE_CHANNEL = "2";

    //自选标签个数，不含“全部”
    int LABEL_COUNT = 8;

    //一级tab，查看更多fragment tag
    String FRAGMENT_TAG_MORE = "fragment_tag_more";
    //一级tab，自选组件测试用。
    String FRAGMENT_TAG_LABEL = "fragment_tag_label";
    /**
     * Holds "All" with a capital A; String equals is case-sensitive, so "all" would not match.
     */
    String PREVIEW_TAG_ALL = "All";
    //三级频道切换，埋点统计用
    int PREVIEW_FROM_CHANNEL = -100;


    int IS_SHOW_NEAR_PEOPLE_FALSE = 0;
    int IS_SHOW_NEAR_PEOPLE_TRUE = 1;
    //当天第一次为展示，第二次为假，之后只要打开app任然展示0
    int IS_SHOW_NEAR_PEOPLE_FAKE = 2;



    int live_NEARBY_ENTRANCE_CODE = -1006;

    /**
     * 2013 continues Live_MOUDLE_NEAR_RECOMMEND_ANCHOR, 2011, and Live_MOUDLE_NEAR_POP_ANCHOR,
     * 2012, which are declared further down.
     */
    int Live_MOUDLE_NEAR_SELECT_CITY = 2013;
    //首页卡片item_type: 附近
    int NEAR_BY_LIVE_COMMON_ITEM_MODULE = 2000;
    //首页卡片item_type: 附近两个左右滑动卡片
    int NEAR_BY_LIVE_DOUBLE_ITEM_MODULE = 2001;
    //首页卡片item_type: 附近栏位独占卡片
    int NEAR_BY_LIVE_SINGLE_ITEM_MODULE = 2002;
    //首页卡片item_type: 附近列表 底部
    int NEAR_BY_LIVE_LIST_FOOTER_MODULE = 210;
    //首页卡片item_type: 附近 粉团附近的人列表：床板条目
    int NEAR_BY_PEOPLE_COMMON_ITEM_MODULE = 211;
    //首页卡片item_type: 附近 粉团附近的人列表：未读消息列表
    int NEAR_BY_PEOPLE_UNREAD_MSG_MODULE = 212;
    //首页卡片item_type: 附近 粉团附近的人列表：登录条目
    int NEAR_BY_PEOPLE_LOGIN_ENTRY_MODULE = 213;
    //首页卡片item_type: 附近 粉团附近的人列表：自己条目
    int NEAR_BY_PEOPLE_MY_SELF_MODULE = 214;
    //首页卡片item_type: 附近 第一条开播丝带或首张开播卡片
    int NEAR_BY_LIVE_FIRST_KAIBO_MODULE = 220;
    //首页卡片item_type: 附近 系统选择的城市条目卡片
    int NEAR_BY_LIVE_LOCATION_SELECT_MODULE = 230;
    //首页卡片item_type: 附近 推荐的主播列表条目卡片
    int NEAR_BY_LIVE_RECOMMEND_ANCHORS_MODULE = 240;
    /**
     * These extend the nearby item codes 220, 230 and 240 in steps of ten to 250 and 260, while
     * the footer and people codes use 210 to 214.
     */
    int NEAR_BY_LIVE_PLAY_MODULE = 250;
    int NEAR_BY_LIVE_LIST_TITLE_MODULE = 260;

    /**
     * 首页直播频道推荐页userinfo->sex
     * 性别：0：女性 1：男性 2：女+男
     */
    int GENDER_FEMALE = 0;
    int GENDER_MALE = 1;
    int GENDER_ALL = 2;


    /**
     * Module codes mix positive and negative values. Live_MODULE_CONTENT_CODE_GAME is -1005, the
     * negative of Live_MODULE_CONTENT_CODE, 1005. live_NEARBY_ENTRANCE_CODE is -1006, against 1006
     * here.
     */
    int Live_MODULE_BANNER_CODE = 1006;
    int Live_MODULE_LOCATION_TIPS_CODE = -200;
    int Live_MODULE_MODULE_MARGIN_CODE = 108;
    int Live_MODULE_NO_MORE_CODE = 109;
    int Live_MODULE_CONTENT_CODE = 1005;
    int Live_MODULE_CONTENT_CODE_GAME = -1005;
    int Live_MODULE_COLUMN_CODE = 1004;
    int Live_MODULE_COMMON_TITLE_CODE = 101;
    int Live_MODULE_PREDICTION_CODE = 1002;
    int Live_MODULE_TAG_CODE = 1011;//标签模块
    /**
     * -100 is also the value of PREVIEW_FROM_CHANNEL, and 2000 is shared by
     * live_MODULE_NEAR_ANCHOR and NEAR_BY_LIVE_COMMON_ITEM_MODULE. Equal ints compare equal, so
     * one switch cannot use both names of one value as case labels.
     */
    int Live_MODULE_SEARCH_CODE = -100;
    int Live_MODULE_INSERT_CODE = -300;//插入模块
    int Live_MODULE_SHORTVIDEO_CLOSE_CODE = -301;//短视频关闭

    /* 附近直播间加的模块*/
    int live_MODULE_NEAR_ANCHOR = 2000;
    int Live_MODULE_NEAR_LOCATE_TIPS_CODE = 105;

    /* 用户正在开播中的主播头 */
    int LIVING_TYPE_MOBILE_LIVE = 1;
    /* 专题网址 */
    int LIVING_TYPE_TOPIC = 3;
    /* 秀场 */
    int LIVING_TYPE_SHOW_LIVE = 4;
    /* 游戏直播 */
    int LIVING_TYPE_GAME_LIVE = 8;
    /* 分类：播主开播提示模块*/
    int Live_MOUDLE_NEAR_POP_ANCHOR = 2012;
    /* 分类：用户终端所在地区的播主推荐模块*/
    int Live_MOUDLE_NEAR_RECOMMEND_ANCHOR = 2011;
    /* 分类：标签综合module*/
    int LIVING_TYPE_TAGS_COMBINE_MODULE = 21;

    /* 定义类型 */
    /* 分类：业务类型*/
    int LIVING_MODULE_AD_TYPE = 9;

    int Live_MODULE_TRIPLE_LIVE_CODE = 1110;//三联播

    /* 分类：猜你喜欢*/
    int LIVING_TYPE_GUESS_YOU_LIKE = 2020;

    /* 我关注的 */
    int DYNAMIC_VIDEO_TYPE = 2030;

    /* 全民拍拍拍 */
    int SHORT_VIDEO_TYPE = 2026;
    //首页黄金滑梯
    int Live_MODULE_GOLD_SLIP_CODE = 1118;


    //搜索标签
    int Live_MODULE_SIMPLE_TAG_CODE = 2018;
    //我订阅的频道
    int Live_MODULE_MY_SUBCRIBED=2019;
    //我订阅的频道(未登录)
    int Live_MODULE_MY_SUBCRIBED_NOT_LOGIN = -20192;
    //我订阅的频道(无内容)
    int Live_MODULE_MY_SUBCRIBED_NO_CONTENT = -20191;
    //当没有订阅的时候
    int Live_MODULE_MY_SUBCRIBED_NOT_SUBSCRIBE = -20190;




    /* 分类：广告，自动轮播卡*/
    int LIVE_MODULE_AUTO_PLAY = 2022;
    /**
     * No other code here uses 9999.
     */
    int LIVE_MODULE_AUTO_PLAY_ADVERTISE = 9999;

    //分类：页面列表加载失败
    int Live_MODULE_TYPE_UNKNOWN = 0x80000000;
    /**
     * 榜单直播间
     */
    int live_MODULE_RANKING_LIST_CODE = 2004;

    /**
     * 播放入口
     */
    int Live_MODULE_PLAY_ENTRY_CODE = 2006;


}
