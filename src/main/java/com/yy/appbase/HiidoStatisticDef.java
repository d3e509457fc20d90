/*
 * Holds string constants whose names mark them as statistics event ids, labels, key names and
 * content actions. The interface has no methods, so nothing here runs or keeps state, and each
 * value is fixed when the code is compiled. Every field is implicitly public, static and final
 * whether or not it says so. Values are grouped only by names and section comments: many labels
 * share short four-digit texts such as "0001", and nothing in the code links a label to an event
 * id. Java copies compile-time constants into the classes that use them, so a changed value
 * reaches a user class only after that class is recompiled.
 */
package com.yy.appbase;

/**
 * String constants that name Hiido statistics events and content actions.
 */
public interface HiidoStatisticDef {
    /**
     * The event ids in this first block are compared as text, so the leading zeros are part of the
     * value: "0010".equals("10") is false. Parsing such a value as an int would give 10 for both
     * and lose the difference between the two spellings.
     */
    public static final String ENVENT_ID_SEARCH_THINK_RESULT_ONCLICK ="0010";//想要的结果 点击数
    public static final String ENVENT_ID_SEARCH_YY_RESULT_ONCLICK = "0011";//yy号查询结果点击
    /**
     * Despite the ENVENTE_ID prefix, this holds a key name, "key1", not an event id. EVENT_KEY_1,
     * EVENT_KEY_LIVING_HOME_PAGE_ID, EVENT_KEY_SEARCH_CHANNEL_ID and several other fields below
     * hold the same text, so equals() treats them all as one key.
     */
    public static final String ENVENTE_ID_SEARCH_HOT_TAG_KEY1 = "key1";//热点内容key1,记录标签ID

    /**
     * The five-digit search ids in this block are 50306 to 50312, and no value repeats within the
     * block. Together with 50301, 50302, 50304, 50305 and 50313 declared elsewhere, they make up
     * the 503xx search range.
     */
    public static final String ENVENT_ID_SEARCH_ASSOC_RESULT = "50309";//联想词结束后"50309"
    public static final String ENVENT_ID_SEARCH_NO_RESULT = "50308";//直接搜索，无结果50308
    public static final String ENVENT_ID_SEARCH_NO_RESULT_ZUOPIN_TAB="50307";//暂无主播,转到作品页,点击"50307"
    /**
     * The double underscore is part of the field name and must be kept in references. A
     * single-underscore spelling is not declared and would not compile.
     */
    public static final String ENVENT_ID_SEARCH__NO_RESULT_LIVE_TAB="50306";//暂无主播，转到直播页 点击"50306"

    /**
     * These three are declared in the order 50312, 50310, 50311, so declaration order is not
     * numeric order. Find a value by its name, not by its position in the file.
     */
    public static final String ENVENT_ID_SEARCH_RESULT_ANCHOR_TAB_TAG = "50312";//点击频道tab
    public static final String ENVENT_ID_SEARCH_RESULT_ANCHOR_TAB_TAG_DATA = "50310";//点击主播作品tab
    public static final String ENVENT_ID_SEARCH_RECOMMEND_PAGE_PEOPLE_SEE = "50311";//直接点击推荐页主播
    /**
     * Holds "key2", which is also the value of EVENT_KEY_2, EVENT_KEY_MOB_LVBC_MODULE,
     * EVENT_KEY_SEARCH_TYPE, EVENT_KEY_LIVING_SCROLL_UP_COUNT and EVENT_KEY_LIVING_MODULE_TYPE_ID.
     * Any of these names produces the same string.
     */
    public static final String ENVENT_ID_SEARCH_HOT_TAG_KEY2 = "key2";//热点内容key2,记录标签关键词

    /**
     * These ids have the same four-digit form as the labels further down. "0009" here is also
     * EVENT_ID_MIC_PAGING_LIVING_VALUE and EVENT_ID_COMMUNITY_SHENQU_ONCLICK, so the string alone
     * does not say which name produced it.
     */
    public static final String ENENT_ID_STAR_ANCHOR_LIVE_ONCLICK = "0009";
    /**
     * ENVENT_ID_LIVE_OPERATION_SHOW holds "0001", like EVENT_ID_CHANNEL_INFO_CARD_VALUE and many
     * labels. The next field holds "0002", like EVENT_ID_CHANNEL_INFO_ANCHOR_LIST. equals() cannot
     * tell such pairs apart.
     */
    public static final String ENVENT_ID_LIVE_OPERATION_SHOW = "0001";
    public static final String ENVENT_ID_LIVE_OPERATION_CLICK = "0002";

    /**
     * From here the ids are readable words such as "HomeScroll". String comparison is
     * case-sensitive, so "homescroll" would be a different value.
     */
    public static final String EVENT_ID_HOME_LIST_SCRO = "HomeScroll";//我的作品首页滑动次数事件
    public static final String EVENT_ID_HOME_LIVE_CATEGORY = "HomeLiveCategory";//首页直播频道点击事件
    public static final String EVENT_ID_HOME_SEARCH = "Search";//首页搜索框点击事件
    public static final String EVENT_ID_HOME_LIVE_MORE= "HomeLiveMore";//首页顶部更多标签
    /**
     * A four-digit number, "0107", placed among the word-style home ids. Nothing in the type keeps
     * the two styles apart, because every field is just a String.
     */
    public static final String EVENT_ID_HOME_HOT_SCROLL = "0107";//点击首页用户直播频道
    public static final String EVENT_ID_HOME_SUCCEED = "HomeSucceed";//引导页结束事件

    /**
     * EVENT_ID_LIVE is "Live", and EVENT_ID_LIVE_ROOM below is "LiveRoom". equals() keeps them
     * apart, but startsWith("Live") would also accept "LiveRoom", "LiveRandom", "LivePlay" and the
     * other Live* words declared here.
     */
    public static final String EVENT_ID_LIVE = "Live";//进入直播频道
    public static final String EVENT_ID_JOIN_CHANNEL = "AccessChannel";
    public static final String EVENT_ID_CHANNEL_MENU = "ChannelMenu";//进入直播菜单
    public static final String EVENT_ID_CHANNEL_MORE_SUB = "ChannelMoreSubClick";//更多选项点击
    /**
     * Portrait, landscape and split-screen gift lists each have their own id: "ListGift",
     * "LandListGift" and "SecListGift". The gift-panel labels further down mostly hold the same
     * text for portrait and landscape.
     */
    public static final String EVENT_ID_GIFT_LIST = "ListGift";//竖屏礼物列表滚动事件
    public static final String EVENT_ID_GIFT_LIST_LAND = "LandListGift";//横屏礼物列表滚动事件
    public static final String EVENT_ID_GIFT_SEC_LIST = "SecListGift";//分屏礼物列表滚动事件
    /**
     * A five-digit numeric id inside the word-style channel block. EVENT_ID_LIVE_PAGE is "51302",
     * which is different from EVENT_ID_LIVE_PLAY_PAGE ("51001").
     */
    public static final String EVENT_ID_LIVE_PAGE = "51302";
    /**
     * All three FreeSchema ids start with "FreeSchema". A prefix check on that text matches these
     * three values and no other value declared here.
     */
    public static final String EVENT_ID_CHANNEL_MORE_FREE_SCHEMA_TIME = "FreeSchemaTime";//自由安排时间
    public static final String EVENT_ID_CHANNEL_MORE_FREE_SCHEMA_SPEAKER_SIZE = "FreeSchemaSpeakerSize";//包含发言的用户数
    public static final String EVENT_ID_CHANNEL_MORE_FREE_SCHEMA_IN = "FreeSchemaIn";//进入自由流程（无视模板）

    /* IM相关统计  */
    public static final String EVENT_ID_IM_SEND_MESSAGE = "IMSendMessage";
    /**
     * Only IMSendMessage starts with "IM". A prefix test on "IM" would also catch "IMOpen" below
     * and EVENT_LABEL_PUSH_IM's "IM", but would miss "SendGroupMessage" and "SendFriendMessage".
     */
    public static final String EVENT_ID_IM_SEND_GROUP_MSG = "SendGroupMessage";
    public static final String EVENT_ID_IM_SEND_FRIEND_MSG = "SendFriendMessage";
    /**
     * "52402" is one more than EVENT_ID_SOCIAL_IM_SOCAIL_MESSAGE's "52401". The two are separate
     * literals; neither is computed from the other.
     */
    public static final String EVENT_ID_IM_MYCHAT = "52402";
    /**
     * EVENT_ID_ME_CLICK is "My". A prefix test on "My" would also match "MyChannel", "MyTasks",
     * "MyCore", "MyShenQu" and "MyFavor", so compare this one with equals().
     */
    public static final String EVENT_ID_ME_CLICK = "My";
    public static final String EVENT_ID_MOBILE_NO_REGISTER = "MobileNoRegister";
    public static final String EVENT_ID_IM_CHAT_UI = "InChatUI";
    public static final String EVENT_ID_IM_IN = "IMOpen";

    /**
     * These three home ids differ only in their middle words. A one-letter slip when retyping one
     * gives a new, different event value with no compile error.
     */
    public static final String EVENT_ID_HOME_TITLEBAR_ITEM_CLICK = "HomeTitleBarItemClick";
    public static final String EVENT_ID_HOME_CATEGORY_CLICK = "HomeCategoryButtonClick";
    public static final String EVENT_ID_HOME_CATEGORY_ITEM_CLICK = "HomeCategoryItemClick";
    public static final String EVENT_ID_BANNER_CLICK = "BannerClick";
    public static final String EVENT_ID_LIVE_ROOM = "LiveRoom";
    public static final String EVENT_ID_CHANNEL_HEART = "ChannelHeart";
    /**
     * EVENT_ID_IDOL holds "0301", the same text as EVENT_LABEL_GALLERY_DISCOVERY_EVENT much
     * further down. value.equals(EVENT_ID_IDOL) is therefore also true for that label's value.
     */
    public static final String EVENT_ID_IDOL = "0301";
    public static final String EVENT_ID_GUESS_JOY = "GuessJoy";
    public static final String EVENT_ID_DISCOVERY = "DisCovery";

    /**
     * Holds "0004", the same value as EVENT_ID_CHANNEL_INFO_PRE, EVENT_ID_JOIN_MIC_VALUE and many
     * labels. Only the field name sets it apart.
     */
    public static final String DUANPAI_TAB_ON_CLICK = "0004";


    /**
     * 关注渠道页 slidingstrip_home
     */
    public static final String EVENT_ID_CHANNEL_INFO_CARD_VALUE = "0001";
    public static final String EVENT_ID_CHANNEL_INFO_ANCHOR_LIST = "0002";
    public static final String EVENT_ID_CHANNEL_INFO_CONTRIBUTION = "0003";
    //关注渠道页，举报的key
    public static final String EVENT_ID_CHANNEL_INFO_KEY = "51019";
    //关注直播页，举报的id的key
    public static final String EVENT_ID_CHANNEL_INFO_ID = "0005";
    /**
     * EVENT_ID_CHANNEL_INFO_PRE ("0004") is declared after EVENT_ID_CHANNEL_INFO_ID ("0005"), the
     * reverse of their numeric order. ..._KEY is the five-digit "51019", so the channel-info set
     * is 0001 to 0006 plus one value of a different form.
     */
    public static final String EVENT_ID_CHANNEL_INFO_PRE = "0004";
    public static final String EVENT_ID_CHANNEL_INFO_FUCUS_VALUE = "0006";

    /**
     * With the four mic values below, this gives the values 0001, 0004, 0006, 0007 and 0009. The
     * gap values belong to other names: "0005" is EVENT_ID_SPEAK_MIC_VALUE and "0008" is
     * EVENT_ID_START_LIVING_VALUE.
     */
    public static final String EVENT_ID_MIC_ONLINE_LIST_VALUE = "0007";

    public static final String EVENT_ID_MIC_PAGING_LIVING_VALUE = "0009";
    /**
     * EVENT_ID_MIN_START_LIVING_VALUE holds "0001", while the similarly named
     * EVENT_ID_START_LIVING_VALUE holds "0008". Check which one is referenced before changing
     * either.
     */
    public static final String EVENT_ID_MIN_START_LIVING_VALUE = "0001";
    public static final String EVENT_ID_JOIN_MIC_VALUE = "0004";
    public static final String EVENT_ID_LEAVE_MIC_VALUE = "0006";

    //首页麦序聊天区的事件id
    public static final String EVENT_ID_COMMUNITY_CHAT_VALUE = "0002";

    //首页麦序礼物礼物区的事件id
    public static final String EVENT_ID_COMMUNITY_MESSAGE_VALUE = "0003";

    /**
     * From here the content actions are lower-case tokens, not numbers. They are compared exactly,
     * so case and spelling must match the declared text.
     */
    public static final String CONTENT_ACT_SJYY_LOGIN = "sjyyinfo";//登录上报
    public static final String CONTENT_ACT_SJYY_CHANNEL_JOIN = "sjyychannelin";//进入频道上报
    /**
     * A prefix test on "sjyychannel" matches CONTENT_ACT_SJYY_CHANNEL_JOIN's "sjyychannelin" but
     * not this value, "sjyychanexit". Join and exit therefore need separate full comparisons.
     */
    public static final String CONTENT_ACT_SJYY_CHANNEL_EXIN = "sjyychanexit";//退出频道上报
    public static final String CONTENT_ACT_SJYY_CHANNEL_DO = "sjyychndo";//频道动作
    public static final String CONTENT_ACT_SJYY_CHANNEL_TIME = "sjyychduration";//房间停留时长上报
    public static final String CONTENT_ACT_SJYY_CHANNEL_CLASS = "sjyyvieclass";//点击频道分类上报
    /**
     * In this run of content actions, "homechannelclick" and CONTENT_ACT_OtherAPPJoinYYReg's
     * "cpsreg" are the two that do not start with "sjyy". A prefix test on "sjyy" covers the
     * others and misses these two.
     */
    public static final String CONTENT_ACT_SJYY_HOME_LIST_CLICK = "homechannelclick";//点击频道列表上报
    public static final String CONTENT_ACT_SJYY_APP_DO = "sjyyappdo";//APP动作上报

    public static final String CONTENT_ACT_SJYY_VEDIO_DO = "sjyyvediodo";//短视频动作上报
    public static final String CONTENT_ACT_OtherAPPJoinYYReg = "cpsreg";//第三方APP加入YY统计上报

    /**
     * None of the monitoring, log and plugin actions below repeats another content action's value.
     * Some share a start, such as "lm", "dl" and "mobilelive", so each must be matched in full.
     */
    public static final String CONTENT_ACT_SDK_CHANNEL_VIDEO_TIME = "sdksjvideo";

    //性能监控
    public static final String CONTENT_ACT_PERFORMANCE_MONITOR = "perfmonitor";
    //移动直播质量监控
    public static final String CONTENT_ACT_MOBILE_VIDEO_STATISTIC = "mobyyvideostatistics";

    //Looper实时监控
    public static final String CONTENT_ACT_LOOPER_MSG_MONITOR = "lmmonitor";

    //Looper堆栈回溯
    public static final String CONTENT_ACT_LOOPER_MSG_LIST = "lmsglist";
    //移动版直播观看数据统计
    public static final String CONTENT_ACT_MOBILE_LIVE_STATISTIC = "mobilelivestatistic";
    /**
     * Shares the "mobilelive" start with CONTENT_ACT_MOBILE_LIVE_STATISTIC. Only a full equals()
     * comparison tells the two apart.
     */
    public static final String CONTENT_ACT_MOBILE_LIVE_UPLINK_STAT = "mobileliveuplinkstat";
    //插件下载
    public static final String CONTENT_ACT_DYNAMIC_LOAD_DOWNLOAD = "dldownload";

    /**
     * Both dynamic-load actions begin with "dl": "dldownload" and "dlloadso". The same
     * full-comparison rule applies.
     */
    public static final String CONTENT_ACT_DYNAMIC_LOAD_LOAD_SO = "dlloadso";
    public static final String CONTENT_ACT_HARDWARE_DECODE_PREV_STATE = "sjyyhwdstate";
    //debug和release版本日志上传
    public static final String CONTENT_ACT_LOG_UPLOAD = "pulllog";


    /**
     * ANCHOR_TAG_PAGE_TO_ANCHOR_PAGE and ANCHOR_TAG_PAGE_MATCH both hold "0001". A value of "0001"
     * cannot show which of the two was meant.
     */
    public static final String ANCHOR_TAG_PAGE_TO_ANCHOR_PAGE = "0001";
    public static final String ANCHOR_TAG_PAGE_TO_LIVE_ROOM = "0002";
    public static final String ANCHOR_TAG_PAGE_MATCH = "0001";


    /*
    *************************************************统计事件ID********************************************************
    **********************************************************************************************************************
    */
    //首次充值礼包
    public static final String EVENT_ID_FIRST_RECHARGE_CID = "51706";
    /**
     * The first-recharge set is the five-digit id "51706" plus three four-digit values declared in
     * reverse order: PAGE is "0003", GIFT_GUID is "0002" and GIFT is "0001".
     */
    public static final String EVENT_FIRST_RECHARGE_PAGE = "0003";
    public static final String EVENT_FIRST_RECHARGE_GIFT_GUID = "0002";
    public static final String EVENT_FIRST_RECHARGE_GIFT = "0001";

    /**
     * Ids in this run come in two lengths: five digits ("51707", "51801") and four digits ("1401",
     * "0506", "0101"). The length does not follow from the name.
     */
    public static final String EVENT_ID_BUSINESS = "51707";
    public static final String EVENT_ID_HUYA_JUMP = "1401";
    public static final String EVENT_ID_HUYA_APP_START = "0506";
    public static final String EVENT_ID_HOME_ACT = "0101";
    public static final String EVENT_ID_ANDFIX_PATCH = "51801";

    //推荐栏目点击次数
    public static final String EVENT_ID_HOME_ITEM_CLICK = "0103";
    /**
     * These two item-click values, "0002" and "0004", go with EVENT_ID_HOME_ITEM_CLICK ("0103")
     * only through the shared name prefix.
     */
    public static final String EVENT_ID_HOME_ITEM_CLICK_LIVE_KEY = "0002";
    public static final String EVENT_ID_HOME_ITEM_CLICK_TOPIC_KEY = "0004";

    //直播分类加载
    public static final String EVENT_ID_HOME_CLASS_LOAD = "0104";

    //首页直播bar点击
    public static final String EVENT_ID_HOME_LIVE_BAR = "0105";//首页直播bar点击次数
    //首页直播bar id
    public static final String EVENT_ID_HOME_LIVE_BAR_LABEL_JOINCHANNEL = "0002";//加入频道
    /**
     * The home live bar labels in this group are "0002" and "0003". No "0001" is named for the
     * bar.
     */
    public static final String EVENT_ID_HOME_LIVE_BAR_LABEL_COLSE = "0003";//关闭

    // 首页流量消耗统计
    public static final String EVENT_ID_FREE_DATA_SERVICE = "53501";

    //社区tab
    public static final String EVENT_ID_COMMUNITY_TAB_CID = "50404";
    /**
     * EVENT_ID_COMMUNITY_TAB_VALUE is a label-style "0001", and ..._TAB_KEY is "0303". Despite the
     * KEY suffix, that is a four-digit value, not a key name like "key1".
     */
    public static final String EVENT_ID_COMMUNITY_TAB_VALUE = "0001";
    public static final String EVENT_ID_COMMUNITY_TAB_KEY = "0303";   //签到按钮
    //社区tab中关注页面的关注搜索栏点击事件
    public static final String EVENT_ID_FOCUS_SEACH_ENTRY_ON_CLICK = "0002";
    //社区tab 官方
    public static final String EVENT_ID_COMMUNITY_SHENQU_ONCLICK = "0009";
    /**
     * The community go-head pair is "0001" and "0002" with key "1406". EVENT_LIVE_GO_HEAD_VALUE
     * and the EVENT_LIVE_GO_HEAD_AND_REFRESH_* fields near the end repeat the same two values with
     * key "1403". Among these strings, only the key differs.
     */
    public static final String EVENT_COMMUNITY_GO_HEAD_VALUE = "0001";
    public static final String EVENT_COMMUNITY_GO_HEAD_AND_REFRESH_KEY = "1406";
    public static final String EVENT_COMMUNITY_GO_HEAD_AND_REFRESH_VALUE = "0002";
    /**
     * These community labels are declared out of numeric order: SHENQU_DURATION 0001, SHEQU 0002,
     * RIBANG 0003 to 0005, JINGXUAN 0006 and 0007, MOMENT 0008, and SHENQU_ONCLICK 0009 above.
     * Together they cover 0001 to 0009 once each.
     */
    public static final String EVENT_ID_COMMUNITY_SHENQU_DURATION = "0001";//在热门直播tab页的停留时长
    public static final String EVENT_ID_COMMUNITY_JINGXUAN_ONCLICK = "0006";//精选tab页的点击动作
    public static final String EVENT_ID_COMMUNITY_JINGXUAN_VIDEO_ONCLICK = "0007";//精选的小视频点击动作
    public static final String EVENT_ID_COMMUNITY_RIBANG_ONCLICK = "0003";//日榜tab页的点击动作
    public static final String EVENT_ID_COMMUNITY_RIBANG_VIDEO_ONCLICK = "0004";//日榜的小视频点击动作
    public static final String EVENT_ID_COMMUNITY_RIBANG_SHARE_ONCLICK = "0005";//日榜的视频分享点击动作
    public static final String EVENT_ID_COMMUNITY_SHEQU_ONCLICK = "0002";

    public static final String EVENT_ID_COMMUNITY_MOMENT_ONCLICK = "0008";//社区发表点击动作
    //搜索框
    public static final String EVENT_ID_DISCOVERY_TAB_CID = "discoveryTab";

    //寻找频道
    public static final String EVENT_ID_DISCOVERY_GAME_CENTER =  "0002";
    /**
     * The game-centre values reuse 0001 and 0002: ..._GAME_CENTER is "0002", ..._CID is "0001",
     * SPUARE is "0001" and RECOMMEND is "0002". So CID equals SPUARE, and GAME_CENTER equals
     * RECOMMEND.
     */
    public static final String EVENT_ID_DISCOVERY_GAME_CENTER_CID =  "0001";//游戏中心入口和游戏中心的banner
    public static final String EVENT_ID_DISCOVERY_GAME_CENTER_SPUARE =  "0001";//游戏中心广场点击次数
    public static final String EVENT_ID_DISCOVERY_GAME_CENTER_RECOMMEND =  "0002";//游戏中心推荐点击次数

    public static final String EVENT_ID_FIVE_X_VERSION_TURELOVE = "51704";
    /**
     * EVENT_LABEL_HOT_WORD_CLICK ("0001") further down is the only label whose name points to this
     * id.
     */
    public static final String EVENT_ID_HOT_WORD = "51037";

    /**
     * "51405" is next to EVENT_ID_MSG_LOGIN ("51406") and EVENT_ID_SETTING_LOGOUT ("51402")
     * numerically. Each is a separate literal, and changing one does not move the others.
     */
    public static final String EVENT_ID_LOGIN = "51405";//登陆，退出登陆

    /**
     * The feedback id "50206" has two labels, "0001" and "0002". EVENT_LABEL_LOGIN_FEEDBACK
     * ("0003") and EVENT_LABEL_USER_FEEDBACK ("0005") share the word "feedback" but hold different
     * values.
     */
    public static final String EVENT_ID_FEEDBACK_EVENT = "50206";//首页>反馈
    public static final String EVENT_ID_FEEDBACK_OTHER_QUESTION = "0001";//其他问题-反馈
    public static final String EVENT_ID_FEEDBACK_MANUAL_WORK = "0002";//人工服务-反馈

    /**
     * A word id, "AirTicket". The two EVENT_LABEL_AIR_TICKET_* labels below are
     * "ChannelMenuTicket" and "Send", and "Send" is also the value of several gift, heart and chat
     * labels.
     */
    public static final String EVENT_ID_AIR_TICKET = "AirTicket";//机票点击

    /**
     * The mobile-live ids are "51101" and "51305". The FILTER id "51303" falls between
     * EVENT_ID_LIVE_SETTING ("51301") and EVENT_ID_LIVE_REAL_NAME ("51304"), so the 513xx numbers
     * are spread over differently named fields.
     */
    public static final String EVENT_ID_MOBILE_LIVE = "51101";//移动视频直播
    public static final String EVENT_ID_MOBILE_LIVE2 = "51305";//移动视频直播二次转播
    public static final String EVENT_ID_MOBILE_LIVE_FILTER="51303";//移动视频直播视频过滤
    public static final String EVENT_ID_MOBILE_LIVE_LEAVE = "51501";//首页发起移动视频直播退出页面

    //移动直播bar
    public static final String EVENT_ID_LIVING_HOME_PAGE_SCROLL = "50011";//直播首页频道滚动
    /**
     * The live-home ids 50001 to 50014 are declared out of order in this block, and 50015 is
     * EVENT_ID_LIVING_OPERATE below. Each value in 50001 to 50014 appears once, so each maps back
     * to exactly one name.
     */
    public static final String EVENT_ID_LIVING_PREVIEW_PAGE = "50012";//直播首页推荐频道点击
    public static final String EVENT_ID_LIVING_DISCOVER_NEAR_CLICK = "50013";//直播首页发现附近点击
    public static final String EVENT_ID_LIVING_DISCOVER_CLICK = "50014";//直播首页近期直播页点击
    public static final String EVENT_ID_LIVING_NOTICE_CLICK = "50010";//直播首页通知铃铛点击
    public static final String EVENT_ID_LIVING_LOAD_PAGE_CLICK = "50001";//进入主页点击
    public static final String EVENT_ID_LIVING_MODULE_CLICK= "50002";//模块入口点击
    public static final String EVENT_ID_MAIN_BOTTOM_TAB_CLICK= "50003";//首页底部直播按钮点击
    public static final String EVENT_ID_LIVING_NAV_CLICK= "50004";//直播二级导航点击
    public static final String EVENT_ID_LIVING_NAV_PAGE_CLICK= "50008";//直播二级导航展开按钮点击
    public static final String EVENT_ID_LIVING_NAV_ICON_CLICK= "50005";//直播二级导航图标点击
    /**
     * SUB_NAV_ICON_CLICK is "50007" and SUB_NAV_CLICK is "50006". This is the reverse of the NAV
     * pair above, where the plain click (50004) is lower than the icon click (50005).
     */
    public static final String EVENT_ID_LIVING_SUB_NAV_ICON_CLICK = "50007";//次级二级导航点击
    public static final String EVENT_ID_LIVING_SUB_NAV_CLICK = "50006";//次级二级导航图标点击
    /**
     * "50302" is in the same 503xx range as the search ids at the top and EVENT_ID_SEARCH_LIVING
     * ("50301").
     */
    public static final String EVENT_ID_LIVING_SEARCH_CLICK = "50302";//直播搜索入口点击
    public static final String EVENT_ID_MAIN_TAB_PLUS = "50009";//中心开播按钮点击
    public static final String EVENT_ID_LIVING_INDIVIDUAL_RECOMMEND = "52001";//单独推荐入口点击
    public static final String EVENT_ID_LIVING_LABEL_PAGE = "52201";//标签入口点击
    /**
     * Holds "1906", the same text as EVENT_ID_MOB_LVBC_FEATURE_SHARE further down. The two names
     * are interchangeable wherever only the value is compared.
     */
    public static final String EVENT_ID_LIVING_PREVIEW_SHARE = "1906";//预览旁直播分享面板栏目点击情况

    //移动版直播
    public static final String EVENT_ID_LIVING_OPERATE = "50015";//直播运营位统计(后台配置接口)
    /**
     * Holds "51004", as do EVENT_ID_ANCHOR_IMPRESSION_CID and EVENT_ID_LIVE_ANCHOR_PAGE: three
     * names for one value.
     */
    public static final String EVENT_ID_LIVING_ANCHOR_INOG_CARD = "51004";//直播主播信息卡统计相关
    /**
     * The id-style "0509" is also EVENT_LIVE_TIEBA_EVENT near the end. A check for one value is
     * true for both names.
     */
    public static final String EVENT_ID_LIVE_MULTI_CODE_RATE = "0509";//直播码率统计相关
    public static final String EVENT_ID_GIFT_GUID = "51702";//新上播礼物引导

    /**
     * "51001" equals EVENT_ID_NEW_ONLINE_LIST_KEY. "51003" is shared by EVENT_ID_MIC_LIST_CID and
     * EVENT_ID_ONLINE_LIST_KEY, while 51002 and 51006 each appear once.
     */
    public static final String EVENT_ID_LIVE_PLAY_PAGE = "51001";
    public static final String EVENT_ID_LIVE_USER_INFOCARD = "51002";
    public static final String EVENT_ID_LIVE_TRUE_LOVE = "51006";
    public static final String EVENT_ID_LIANMAI_AUTH = "51029";

    //麦序久看指引
    public static final String EVENT_ID_MIC_LIST_CID = "51003";
    /**
     * The short-video ids in the 11xx range, 1100 to 1123, are spread over this block and the
     * later block of bare String fields. "1122" is held by both EVENT_ID_DUANPAI_MUSIC and
     * EVENT_ID_UGC_EMOTION.
     */
    public static final String EVENT_ID_BG_MUSIC_EDIT = "1115";//直播背景编辑

    //多娱短信SDK相关内容
    public static final String EVENT_ID_DUANPAI_MSG = "1119";//短信邀请

    //多娱背景音乐
    public static final String EVENT_ID_DUANPAI_MUSIC = "1122";

    //进入多娱视频编辑的点击次数
    public static final String EVENT_ID_ENTER_VIDEO_EDIT= "1111";
    /**
     * EVENT_ID_HARDWARE_DECODE is "1402". The on/off labels named for it,
     * EVENT_LABEL_HARDWARE_DECODE_SWITCH_ON and _OFF, are "0001" and "0002" further down.
     */
    public static final String EVENT_ID_HARDWARE_DECODE = "1402";//硬解码
    //多娱本地作品
    public static final String EVENT_ID_LOCAL_WORKS = "1104";//点击进入本地作品页面的次数

    //其他
    public static final String EVENT_COMMON_AUTH_SHOW_PORTRAIT ="0001";//弹出身份认证,
    /**
     * These labels run 0001 to 0003. EVENT_ID_COMMON_AUTH ("51025") is declared after them, which
     * changes nothing, since each field is a separate literal with no dependence on the others.
     */
    public static final String EVENT_COMMON_AUTH_CLICK_PROFILE ="0002";//点击去个人资料完善
    public static final String EVENT_COMMON_AUTH_SUCCESS_PROFILE ="0003";//个人资料成功


    public static final String EVENT_ID_COMMON_AUTH ="51025";//身份认证弹窗

    /**
     * The anchor-page label values are declared 0003, 0002, 0001, the reverse of their numeric
     * order. Match them by name, not by position.
     */
    public static final String EVENT_ANCHOR_PAGE_LABEL_EVENT_ID ="50602";//主播页标签统计事件ID
    public static final String EVENT_ANCHOR_PAGE_LABEL_PUNCH_DETAIL_CLICK ="0003";//标签打卡明细点击
    public static final String EVENT_ANCHOR_PAGE_LABEL_PUNCH_CLICK ="0002";//标签打卡点击
    public static final String EVENT_ANCHOR_PAGE_LABEL_ADD_CLICK ="0001";//添加标签点击
    //主播页埋点
    public static final String EVENT_ANCHOR_PAGE_EVENT_ID ="50601";//主播页新需求统计事件ID
    /**
     * EVENT_ANCHOR_TIEBA ("0004") has label form, and EVENT_ANCHOR_TIEBA_EVENT ("0902") has id
     * form. "0902" also equals EVENT_LABEL_GALLERY_ANTHORE_EVENT.
     */
    public static final String EVENT_ANCHOR_TIEBA = "0004";//点击主播贴吧
    public static final String EVENT_ANCHOR_TIEBA_EVENT = "0902";
    //频道贡献榜
    public static final String EVENT_CHANNEL_USER_EVENT="0211";//点击频道贡献榜头像
    /**
     * The contribution values mix id-form numbers 0211, 0510 and 0511 with the label "0001". 0510
     * and 0511 sit between 0509 (EVENT_ID_LIVE_MULTI_CODE_RATE) and 0512 (EVENT_FESTIVAL_CHANNEL),
     * which have unrelated names.
     */
    public static final String EVENT_CHANNEL_ARTIST_TAB_EVENT="0001";//贵宾室tab点击动作
    public static final String EVENT_CHANNEL_ARTIST_CLICK_EVENT="0510";//贵宾室点击卡片动作
    public static final String EVENT_CHANNEL_ARTIST_LOADING_EVENT="0511";//频道列表出现loading
    /**
     * "51308" goes by name with the EVENT_LABEL_ACCOMPANY_* labels declared much later. Beside the
     * four-digit ones, those include the lower-case words "local" and "service".
     */
    public static final String EVENT_ID_ACCOMPANY = "51308";

    /**
     * Two more ids in the 11xx short-video range; see EVENT_ID_BG_MUSIC_EDIT.
     */
    public static final String EVENT_ID_FUN_VIDEO_TOPIC ="1110";//话题
    public static final String EVENT_ID_FUN_VIDEO = "1100";//拍摄视频

//    *************************************************节日activity********************************************************
//    **********************************************************************************************************************
    public static final String EVENT_ID_1931 = "1931";
    public static final String EVENT_ID_1931_COMMON = "";

    /**
     * The festival labels are 0001 to 0003. "0002" is also EVENT_FESTIVAL_FOCUS below, so
     * EVENT_FESTIVAL_FOUCES and that field hold the same text.
     */
    public static final String EVENT_FESTIVAL_FENGYUN = "0001";//风云诗人
    public static final String EVENT_FESTIVAL_FOUCES = "0002";//一键关注
    public static final String EVENT_FESTIVAL_HOUSE = "0003";//玖有一屋

    /**
     * Four discovery navigation values. Three of them are "0001"; only BUSSES_CID differs, at
     * "0002".
     */
    public static final String EVENT_ID_DISCOVERY_NAVIGATION_CID="0001"; //导航
    public static final String EVENT_ID_DISCOVERY_NAVIGATION_LABEL_CID="0001"; //导航
    public static final String EVENT_ID_DISCOVERY_BUSSES_CID="0002"; //导航
    public static final String EVENT_ID_DISCOVERY_BUSSES_LABEL_CID="0001"; //导航
    //神点评
    public static final String EVENT_ID_DISCOVERY_1931_MORE = "0001";
    /**
     * The discovery card groups follow one pattern: MORE is "0001" and the numbered slots count up
     * from "0002", so here ONE, TWO and THREE are 0002 to 0004. The LABEL value varies per group
     * and can equal a slot: here LABEL "0003" equals TWO.
     */
    public static final String EVENT_ID_DISCOVERY_1931_ONE = "0002";
    public static final String EVENT_ID_DISCOVERY_1931_TWO = "0003";
    public static final String EVENT_ID_DISCOVERY_1931_THREE = "0004";
    public static final String EVENT_ID_DISCOVERY_1931_LABEL = "0003";
    /**
     * EVENT_FESTIVAL_FOCUS sits in the 1931 discovery block but holds "0002". That equals
     * EVENT_FESTIVAL_FOUCES and EVENT_ID_DISCOVERY_1931_ONE.
     */
    public static final String EVENT_FESTIVAL_FOCUS ="0002";//发现scheme
    //偶像团体
    public static final String EVENT_ID_DISCOVERY_IDOL_MORE = "0001";
    /**
     * Same slot pattern as the 1931 group. LABEL here is "0006", which none of this group's slots
     * use.
     */
    public static final String EVENT_ID_DISCOVERY_IDOL_ONE = "0002";
    public static final String EVENT_ID_DISCOVERY_IDOL_TWO = "0003";
    public static final String EVENT_ID_DISCOVERY_IDOL_THREE = "0004";
    public static final String EVENT_ID_DISCOVERY_IDOL_LABEL = "0006";

    //贴吧动态
    public static final String EVENT_ID_DISCOVERY_TIEAB_MORE = "0001";
    /**
     * Four slots here: ONE to FOUR are 0002 to 0005. LABEL "0004" equals THREE.
     */
    public static final String EVENT_ID_DISCOVERY_TIEAB_ONE = "0002";
    public static final String EVENT_ID_DISCOVERY_TIEAB_TWO = "0003";
    public static final String EVENT_ID_DISCOVERY_TIEAB_THREE = "0004";
    public static final String EVENT_ID_DISCOVERY_TIEAB_FOUR = "0005";
    public static final String EVENT_ID_DISCOVERY_TIEAB_LABEL = "0004";

    //艺术摄影
    public static final String EVENT_ID_DISCOVERY_PHOTO_MORE = "0001";
    /**
     * Five slots here. For slot n the value is n+1 as four digits, so FIVE is "0006". LABEL "0005"
     * equals FOUR.
     */
    public static final String EVENT_ID_DISCOVERY_PHOTO_ONE = "0002";
    public static final String EVENT_ID_DISCOVERY_PHOTO_TWO = "0003";
    public static final String EVENT_ID_DISCOVERY_PHOTO_THREE = "0004";
    public static final String EVENT_ID_DISCOVERY_PHOTO_FOUR = "0005";
    public static final String EVENT_ID_DISCOVERY_PHOTO_FIVE = "0006";
    public static final String EVENT_ID_DISCOVERY_PHOTO_LABEL = "0005";

    //相册卡片点击次数
    public static final String EVENT_ID_GALLERY_COMBINE_PHOTO = "1004";


    //发现scheme
    public static final String EVENT_FESTIVAL_CHANNEL = "0512";
    /**
     * EVENT_FESTIVAL_CHANNEL is "0512" with one label, "0001". Other 05xx values belong to
     * differently named fields, and nothing in the code relates them.
     */
    public static final String EVENT_FESTIVAL_CHANNEL_TAB = "0001";

    //关注TAB的统计埋点
    public static final String EVENT_FESTIVAL_ATTENTION = "0111";
    /**
     * Attention-tab labels 0001 to 0004, in declaration order, for id "0111". Their names use
     * FESTIVAL, as the ids around them do.
     */
    public static final String EVENT_FESTIVAL_ATTENTION_CLICK = "0001";
    public static final String EVENT_FESTIVAL_ATTENTION_BACK_NEWS_CLICK = "0002";
    public static final String EVENT_FESTIVAL_ATTENTION_ICON_CLICK = "0003";
    public static final String EVENT_FESTIVAL_ATTENTION_FOCUS_CLICK = "0004";
    //首页我收藏的频道
    public static final String EVENT_ID_LIVE_TOUCHCLICK = "0514";
    /**
     * Favourite-channel id "0514" with one label. 0513 is EVENT_ID_TRUTH_BRAVE and 0512 is
     * EVENT_FESTIVAL_CHANNEL, so these 05xx values are spread across unrelated names.
     */
    public static final String EVENT_ID_LIVE_TOUCHCLICK_SEND = "0001";

    //首页一六神点评
    public static final String EVENT_FESTIVAL_HOME = "0110";
    /**
     * For EVENT_FESTIVAL_MORE_n the value is n+3 written as four digits: MORE_1 is "0004", MORE_9
     * is "0012" and MORE_15 is "0018". The unsuffixed EVENT_FESTIVAL_MORE ("0003") fits the same
     * rule with n = 0.
     */
    public static final String EVENT_FESTIVAL_MORE = "0003";
    public static final String EVENT_FESTIVAL_MORE_1 = "0004";
    public static final String EVENT_FESTIVAL_MORE_2 = "0005";
    public static final String EVENT_FESTIVAL_MORE_3 = "0006";
    public static final String EVENT_FESTIVAL_MORE_4 = "0007";
    public static final String EVENT_FESTIVAL_MORE_5 = "0008";
    public static final String EVENT_FESTIVAL_MORE_6 = "0009";
    public static final String EVENT_FESTIVAL_MORE_7 = "0010";
    public static final String EVENT_FESTIVAL_MORE_8 = "0011";
    public static final String EVENT_FESTIVAL_MORE_9 = "0012";
    public static final String EVENT_FESTIVAL_MORE_10 = "0013";
    public static final String EVENT_FESTIVAL_MORE_11 = "0014";
    public static final String EVENT_FESTIVAL_MORE_12 = "0015";
    public static final String EVENT_FESTIVAL_MORE_13 = "0016";
    public static final String EVENT_FESTIVAL_MORE_14 = "0017";
    /**
     * The run ends at MORE_15. No array or method here maps an index to these values, so each one
     * must be referenced by its own name.
     */
    public static final String EVENT_FESTIVAL_MORE_15 = "0018";
    //签到
    public static final String EVENT_ID_DEVICE_LOTTERY = "0802";
    /**
     * The anchor-page ids 0901 and 0903 sit on either side of EVENT_ANCHOR_TIEBA_EVENT ("0902")
     * numerically.
     */
    public static final String EVENT_ID_ANCHOR_PAGE = "0901";//主播页进入统计
    public static final String EVENT_ID_ANCHOR_PAGE_OPTIMIZE = "0903";//主播页优化统计

    public static final String EVENT_ID_ANCHOR_TAG = "51024";//点击打标签统计使用

    /**
     * Another "0005" value. EVENT_ID_MY_PROFILE_DUANPAI_CLICK, EVENT_ID_SPEAK_MIC_VALUE and many
     * labels share it.
     */
    public static final String EVENT_ID_COMMON_MY_PROFILE_CLICK = "0005";//我的个人空间，更多菜单打开我

    //互动tab
    public static final String EVENT_ID_INTERACT_TAB_IN_EVENT = "52901";
    /**
     * Interact tab id "52901" and more tab id "52902" each carry labels starting at "0001". The
     * LBALE spelling is part of these names and must be kept in references.
     */
    public static final String EVENT_ID_INTERACT_TAB_NEARBY_LBALE = "0001";
    public static final String EVENT_ID_INTERACT_TAB_WEREWOLF_LBALE = "0002";
    public static final String EVENT_ID_INTERACT_TAB_MORE_LBALE = "0003";
    //更多tab
    public static final String EVENT_ID_MORE_TAB_IN_EVENT = "52902";
    public static final String EVENT_ID_MORE_TAB_ITEM_LBALE = "0001";


    /**
     * From here numeric ids ("0505", "51304") and word ids alternate. The three Live*Click words
     * share the "Live" start and the "Click" end, so only the middle word tells them apart.
     */
    public static final String EVENT_ID_CHANNEL_CLICK = "0505";//返回频道点击次数
    public static final String EVENT_ID_LIVE_FLOWER_CLICK = "LiveFlowerClick";//直播间男友送花
    public static final String EVENT_ID_LIVE_GIFT_CLICK = "LiveGiftClick";//赠送礼物点击
    public static final String EVENT_ID_LIVE_TEXT_CLICK = "LiveTextClick";//右下角文字按键点击
    public static final String EVENT_ID_LIVE_NOTFICATION = "LiveNotification";//开播通知
    public static final String EVENT_ID_LIVE_REAL_NAME = "51304";//主播开通实名认证
    public static final String EVENT_ID_LIVE_SETTING = "51301";//直播间设置点击
    public static final String EVENT_ID_LIVE_NOBEL = "51007";//尊贵客页
    /**
     * Goes by name with EVENT_LABEL_LIVE_WATCH_NET_MOBILE ("0001") and
     * EVENT_LEBEL_LIVE_WATCH_NET_EXIT_MOBILE ("0002"). The second is spelled LEBEL, which must be
     * kept in references.
     */
    public static final String EVENT_ID_LIVE_WATCH_NET = "51014";//直播带宽监控
    /**
     * An id-named field that holds a label-form "0004". Compare EVENT_ID_USER_MY_PROFILE ("0003")
     * and EVENT_ID_COMMON_MY_PROFILE_CLICK ("0005").
     */
    public static final String EVENT_ID_ANTHOR_MY_PROFILE="0004";
    /**
     * 多娱内涵视频
     */
    public static final String EVENT_ID_MOMENT_TAB_EVENT = "50502";//多娱内涵tab

    /**
     * 短拍基本功能统计
     */
    public static final String EVENT_ID_LIVE_BASIC_FUNCTIONS="51009";//直播间基本功能

    /**
     * A second name for "51004"; see EVENT_ID_LIVING_ANCHOR_INOG_CARD.
     */
    public static final String EVENT_ID_ANCHOR_IMPRESSION_CID = "51004";//留一嘴

    /**
     * Each of the nearby 510xx live ids 51005, 51006, 51007, 51008 and 51009 is held by one field
     * only, unlike 51001, 51003 and 51004.
     */
    public static final String EVENT_ID_LIVE_USER_PAGE = "51005";//个人页

    public static final String EVENT_ID_LIVE_CLICK_HEART = "51008";//麦序主播会员心动点击


    /**
     * Also holds "51004", so EVENT_ID_LIVE_ANCHOR_PAGE, EVENT_ID_ANCHOR_IMPRESSION_CID and
     * EVENT_ID_LIVING_ANCHOR_INOG_CARD are equal strings.
     */
    public static final String EVENT_ID_LIVE_ANCHOR_PAGE="51004";//头像点击
    /**
     * EVENT_ID_LIVE_PLAY is the number "51018". The similarly named EVENT_LABEL_LIVE_PLAY is the
     * word "LivePlay".
     */
    public static final String EVENT_ID_LIVE_PLAY = "51018";//房间游戏
    /**
     * EVENT_LABEL_LIVE_BENCH_OPEN ("0001") is the one label whose name points to this id.
     */
    public static final String EVENT_ID_LIVE_BENCH = "51023";//频道长椅统计

    public static final String EVENT_ID_MIN_MIC_TIPS_CID = "51404";//小米手机音频权限弹框

    /**
     * Goes by name with the three EVENT_LABEL_CRANE_* labels, which are 0009 to 0011.
     */
    public static final String EVENT_ID_CRANE_GAME = "51043";//千纸鹤游戏点击统计

    /**
     * A word id. EVENT_ID_LIVE_IIME below is "LiveResidenceTime"; both end in "ResidenceTime", so
     * endsWith("ResidenceTime") is true for both.
     */
    public static final String EVENT_ID_BACK_IIME ="TotalResidenceTime";//充值页面的停留时间

    /**
     * Goes by name with the EVENT_LABEL_LIVE_LAMPV2_* labels, which run 0001 to 0013.
     */
    public static final String EVENT_ID_LAMP_V2 = "51016";

    /**
     * The MOB_LVBC and MOB_LIBC ids are in the 19xx range: 1900, 1906, 1908, 1909, 1911, 1912,
     * 1913 and 1916. "1906" is also EVENT_ID_LIVING_PREVIEW_SHARE, and "1916" is also
     * EVENT_MOBILE_LIVE_AUTH.
     */
    public static final String EVENT_ID_MOB_LVBC_TAB_CLICK="1900";

    public static final String EVENT_ID_MOB_LVBC_NEWEST_CLICK="1909";//最新直播

    public static final String EVENT_ID_MOB_LVBC_HOTEST_CLICK="1908";//热门直播

    public static final String EVENT_ID_MOB_LVBC_FEATURE_CLICK="1911";

    public static final String EVENT_ID_MOB_LVBC_PAGE_CLICK="1912";//直播卡片点击次数

    /**
     * Equal to EVENT_ID_LIVING_PREVIEW_SHARE ("1906").
     */
    public static final String EVENT_ID_MOB_LVBC_FEATURE_SHARE="1906";//直播分享

    public static final String EVENT_ID_MOB_LIBC_PREVIEW_CLICK="1913";//主播personal页点击次数

    /**
     * Equal to EVENT_MOBILE_LIVE_AUTH ("1916"). This name and the one two fields above use LIBC
     * rather than LVBC, and references must spell it that way.
     */
    public static final String EVENT_ID_MOB_LIBC_VERIFY_CLICK="1916";


    public static final String EVENT_ID_LIVE_IIME = "LiveResidenceTime";//停留时长

    /**
     * The word id that the EVENT_LABEL_CHANNEL_COMBO_* labels are named for.
     */
    public static final String EVENT_ID_CHANNEL_COMBO = "ChannelCombo";//连射点击

    public static final String EVENT_ID_LANDSCAPE = "51039";//竖屏收起横竖屏点击

    // Event IDs and label IDs for statistics events.
    String EVENT_IM_SAFE_EVENT = "1801";
    /**
     * From EVENT_IM_SAFE_EVENT on, many fields drop "public static final". In an interface this
     * changes nothing, since every field is implicitly public, static and final. The IM safe
     * labels are 0001 and 0004 here, and 0002 and 0003 later as EVENT_IM_SAFE_YIWEN_EVENT and
     * ..._KEYIWEN_EVENT.
     */
    String EVENT_IM_SAFE_CLICK_EVENT = "0001";
    String EVENT_IM_SAFE_DANGEROUS_EVENT = "0004";
    /**
     * The limit dialog id "51902" has labels 0001 to 0004, and the settings dialog id "51901" has
     * its own 0001 to 0004. The two label sets hold identical strings.
     */
    String EVENT_IM_DIALOG_LIMIT_CLICK = "51902";
    String EVENT_IM_DIALOG_LIMIT_SMS_LABLE = "0001";
    String EVENT_IM_DIALOG_LIMIT_BIND_PHONE_LABLE = "0002";
    String EVENT_IM_DIALOG_LIMIT_SEND_SMS_LABLE = "0003";
    String EVENT_IM_DIALOG_LIMIT_FORBID_LABLE = "0004";
    String EVENT_IM_DIALOG_SETTING_CLICK = "51901";
    String EVENT_IM_DIALOG_SETTING_SHOW_LABLE = "0001";
    String EVENT_IM_DIALOG_SETTING_CLICK_LABLE = "0002";
    String EVENT_IM_DIALOG_SETTING_CONDITION_CLICK_LABLE = "0003";
    String EVENT_IM_DIALOG_SETTING_IGNORE_LABLE = "0004";
    /**
     * EVENT_ID_MY_PROFILE and EVENT_ID_MY both hold "0400". 0401 to 0403 follow as
     * EVENT_ID_MSG_CENTER, EVENT_ID_MSG_CENTER_TIEBA and EVENT_ID_MY_PROFILE_ITEN_CLICK.
     */
    String EVENT_ID_MY_PROFILE = "0400";
    String EVENT_ID_MSG_CENTER = "0401";
    String EVENT_ID_MSG_CENTER_TIEBA = "0402";
    /**
     * "51406" sits between EVENT_ID_LOGIN ("51405") and EVENT_ID_SETTING_ENTRANCE_EVENT ("51407").
     */
    String EVENT_ID_MSG_LOGIN = "51406";
    String EVENT_ID_MY = "0400";
    /**
     * The my-profile click labels run 0001 to 0017 in declaration order, one per name. The nth
     * label declared holds n as four digits; for example, the 12th, PAY_CLICK, is "0012".
     */
    String EVENT_ID_MY_PROFILE_NOBEL_CLICK = "0001";
    String EVENT_ID_MY_PROFILE_FANS_CLICK = "0002";
    String EVENT_ID_MY_PROFILE_CARE_CLICK = "0003";
    String EVENT_ID_MY_PROFILE_INFO_CLICK = "0004";
    String EVENT_ID_MY_PROFILE_DUANPAI_CLICK = "0005";
    String EVENT_ID_MY_PROFILE_TIEZI_CLICK = "0006";
    String EVENT_ID_MY_PROFILE_CLUB_CLICK = "0007";
    String EVENT_ID_MY_PROFILE_GALLERY_CLICK = "0008";
    String EVENT_ID_MY_PROFILE_CHANNEL_CLICK = "0009";
    String EVENT_ID_MY_PROFILE_SHENQU_CLICK = "0010";
    String EVENT_ID_MY_PROFILE_TEQUAN_CLICK = "0011";
    String EVENT_ID_MY_PROFILE_PAY_CLICK = "0012";
    String EVENT_ID_MY_PROFILE_TASK_CLICK = "0013";
    String EVENT_ID_MY_PROFILE_SETTING_CLICK = "0014";
    String EVENT_ID_MY_PROFILE_LIKE_CLICK = "0015";
    String EVENT_ID_MY_PROFILE_NOBEL_CHARGE_CLICK = "0016";
    String EVENT_ID_MY_PROFILE_LIVE_CLICK = "0017";
    /**
     * Homepage id "50207" has labels 0001 to 0018, again one per name in declaration order. For
     * example, TAB_FILE_MORE, the 16th, is "0016".
     */
    String EVENT_ID_MY_HOMEPAGE_EVENT = "50207";
    String EVENT_ID_MY_HOMEPAGE_EDITOR = "0001";
    String EVENT_ID_MY_HOMEPAGE_FOCUS = "0002";
    String EVENT_ID_MY_HOMEPAGE_FANS = "0003";
    String EVENT_ID_MY_HOMEPAGE_ALBUM = "0004";
    String EVENT_ID_MY_HOMEPAGE_PLAY_STATE = "0005";
    String EVENT_ID_MY_HOMEPAGE_LOOKING = "0006";
    String EVENT_ID_MY_HOMEPAGE_TAB_MOMENT = "0007";
    String EVENT_ID_MY_HOMEPAGE_TAB_REPALY = "0008";
    String EVENT_ID_MY_HOMEPAGE_TAB_REPALY_STARTPLAY = "0009";
    String EVENT_ID_MY_HOMEPAGE_TAB_REPALY_HOT = "0010";
    String EVENT_ID_MY_HOMEPAGE_TAB_PRODUCT = "0011";
    String EVENT_ID_MY_HOMEPAGE_TAB_PRODUCT_HOT = "0012";
    String EVENT_ID_MY_HOMEPAGE_TAB_PRODUCT_SHENQU = "0013";
    String EVENT_ID_MY_HOMEPAGE_TAB_PRODUCT_DUANPAI = "0014";
    String EVENT_ID_MY_HOMEPAGE_TAB_FILE = "0015";
    String EVENT_ID_MY_HOMEPAGE_TAB_FILE_MORE = "0016";
    String EVENT_ID_MY_HOMEPAGE_TAB_LABE_VISIBLE = "0017";
    String EVENT_ID_MY_HOMEPAGE_TAB_LABE_CLICK = "0018";
    /**
     * Turntable id "2101". Its labels, EVENT_LABLE_TURNTABLE_* (0001 to 0003), use the LABLE
     * spelling.
     */
    String EVENT_ID_TURNTABLE = "2101";
    /**
     * Two word ids that share the "Ta" start. Their labels, EVENT_LABEL_TA_INFO_* and
     * EVENT_LABEL_TA_PRIVATE_CHAT_*, are words too, for example "Click" and "Send".
     */
    String EVENT_ID_TA_INFO = "TaInfo";
    String EVENT_ID_TA_PRIVEATE_CHAT = "TaPrivateChat";
    String EVENT_ID_MYWALLET_TAB_EVENT = "51604";
    String EVENT_ID_MY_TASKS = "MyTasks";
    /**
     * More four-digit ids in the 05xx range: 0501, 0503, 0504 and 0513. Each is held by one field
     * here.
     */
    String EVENT_ID_NOBLE_RENEWAL = "0501";
    String EVENT_ID_USER_PROPAGANDA = "0504";
    String EVENT_ID_PUNCH_CARD = "0503";
    String EVENT_ID_TRUTH_BRAVE = "0513";
    String EVENT_ID_MULTIMIC_LIVE = "51017";
    /**
     * public static final appears again for these fields. It means the same as the bare
     * declarations around them.
     */
    public static final String EVENT_ID_MULTIMIC_LIVE_ANCHOR = "51306";
    /**
     * EVENT_ID_NEW_ONLINE_LIST_KEY equals EVENT_ID_LIVE_PLAY_PAGE ("51001"), and
     * EVENT_ID_ONLINE_LIST_KEY equals EVENT_ID_MIC_LIST_CID ("51003"). The KEY suffix marks an id
     * here, not a "keyN" name.
     */
    public static final String EVENT_ID_NEW_ONLINE_LIST_KEY = "51001";
    public static final String EVENT_ID_ONLINE_LIST_KEY = "51003";
    public static final String EVENT_ID_ONLINE_LIST_VALUE = "0001";
    public static final String EVENT_ID_ONLINE_LIST_ITEM_VALUE = "0002";
    public static final String EVENT_ID_ONLINE_LIST_FOUCES_VALUE = "0003";
    /**
     * "0045" is also the value of EVENT_LABEL_LIVE_PLAY_PAGE_ONLINE_MICORDER_ENTIRE.
     */
    public static final String EVENT_ID_NEW_ONLINE_MIC_LIST_VALUE = "0045";
    public static final String EVENT_ID_START_LIVING_VALUE = "0008";
    String EVENT_ID_SEND_FLOWER_SUCCEED = "SendFlowerSucceed";
    /**
     * The splash ad ids 1301 to 1303 form one run, split between a bare declaration and public
     * static final ones; both forms compile the same.
     */
    String EVENT_ID_SPLASH_AD_SHOW = "1301";
    public static final String EVENT_ID_SPLASH_AD_CLICK = "1302";
    public static final String EVENT_ID_SPLASH_AD_IGNORE = "1303";
    String EVENT_ID_TAB_CLICK = "TabClick";
    String EVENT_ID_MYCHANNEL = "MyChannel";
    String EVENT_ID_MYCHANNEL_TAB_EVENT = "50209";
    String EVENT_ID_MYCHANNEL_START_LIVE_LABEL_CLICK = "0001";
    String EVENT_ID_PERF_MONITOR = "52002";
    /**
     * EVENT_ME_ID near the end also holds "50201".
     */
    String EVENT_ID_PERSONAL_TAB_EVENT = "50201";
    String EVENT_ID_PLUGINS = "Plugins";
    String EVENT_ID_SQUARE_OTHER_EVENT = "52801";
    String EVENT_ID_SQUARE_START_LIVE_CLICK = "0003";
    /**
     * Two word ids. The spelling is part of each value, so matching must use these exact strings.
     */
    String EVENT_ID_OHTER_APP_TO_HOME = "OhterAppToHome";
    String EVENT_ID_OHTER_APP_TO_CHANNEL = "OhterAppToChannel";
    /**
     * "PushReceiveSucceed" and "MPushReceiveSucceed" differ by one leading letter, so
     * endsWith("PushReceiveSucceed") is true for both, while equals() separates them.
     */
    String EVENT_ID_PUSH_RECEIVE = "PushReceiveSucceed";
    String EVENT_ID_PUSH_OPEN_SUCCEED = "PushOpenSucceed";
    String EVENT_ID_MPUSH_RECEIVE = "MPushReceiveSucceed";
    String EVENT_ID_NICKNAME_NUMBER = "NickNameNum";
    /**
     * 1802 and 1804 are ids here. 1801 (EVENT_IM_SAFE_EVENT) and 1803 (EVENT_MESSAGENOTIFY_ID)
     * fill the numbers between them.
     */
    String EVENT_ID_PRIVATE_MSG = "1802";
    String EVENT_ID_SIGN_IN = "1804";
    String EVENT_ID_PUBLIC_CHAT = "51038";
    public static final String EVENT_ID_PUBLICCHAT_FILTER_TAG = "51802";
    /**
     * The search ids fall in two ranges: 503xx (50301, 50304, 50305, 50313) and 06xx (0601 to
     * 0611). The 06xx ids have labels starting at 0001.
     */
    String EVENT_ID_SERACH_ALL_TAB = "50305";
    String EVENT_ID_SEARCH_LIVING = "50301";
    String EVENT_ID_SEARCH_RECOMMEND_PAGE = "50304";
    String EVENT_ID_SEARCH_RECOMMEND_MORE = "50313";
    /**
     * EVENT_ID_SEARCH_FIRST_PAGE and EVENT_ID_SEARCH_RECOMMEND are both "0601". 0602 to 0605
     * follow in order, and the result tabs continue at 0606 to 0611.
     */
    public static final String EVENT_ID_SEARCH_FIRST_PAGE = "0601";
    public static final String EVENT_ID_SEARCH_RECOMMEND = "0601";
    public static final String EVENT_ID_SEARCH_THINK = "0602";
    public static final String EVENT_ID_SEARCH_RESULT = "0603";
    public static final String EVENT_ID_SEARCH_NON_RESULT = "0604";
    public static final String EVENT_ID_NEW_SEARCH_RESULT = "0605";
    /**
     * These search labels reuse values. RECOMMEND_SHOWN and HOT_TAG_ON_CLICK are both "0009".
     * SEACH_CONTENT_LIVE_TYPE_RESULT_ON_CLICK and STAR_ANCHOR_ONCLICK are both "0007".
     */
    public static final String EVENT_ID_SEARCH_MORE_RECOMMEND_CLICK = "0001";
    public static final String EVENT_ID_SEARCH_ASSOC_SHOWN = "0003";
    public static final String EVENT_ID_SEARCH_ASSOC_ITEM_CLICK = "0004";
    public static final String EVENT_ID_SEARCH_FAST_YY_NUM_CLICK = "0005";
    public static final String EVENT_ID_SEARCH_RECOMMEND_SHOWN = "0009";
    public static final String EVENT_ID_SEARCH_HOT_TAG_ON_CLICK = "0009";
    public static final String EVENT_ID_SEACH_CONTENT_LIVE_TYPE_ON_CLICK = "0006";
    public static final String EVENT_ID_SEACH_CONTENT_LIVE_TYPE_RESULT_ON_CLICK = "0007";
    public static final String EVENT_ID_STAR_ANCHOR_ONCLICK = "0007";
    public static final String EVENT_ID_STAR_PROFILE_ANCHOR_ONCLICK = "0008";
    /**
     * The result tab ids are 0606 to 0611. MOBILE_LIVING_TAB ("0611") is declared after the
     * per-tab labels, and the voice channel tab is "0610".
     */
    public static final String EVENT_ID_SEARCH_RESULT_ANCHOR_TAB = "0606";
    public static final String EVENT_ID_SEARCH_RESULT_DUANPAI_TAB = "0607";
    public static final String EVENT_ID_SEARCH_RESULT_BACKYARD_TAB = "0608";
    public static final String EVENT_ID_SEARCH_RESULT_SHENQU_TAB = "0609";
    public static final String EVENT_ID_SEARCH_RESULT_VOICE_CHANNEL_TAB = "0610";
    /**
     * Labels for the living result tab. LIVING_TAB_ONCLICK ("0001") is declared last, after 0002
     * to 0006 in order.
     */
    public static final String EVENT_ID_SEARCH_RESULT_LIVING_TAB_ACCESS = "0002";
    public static final String EVENT_ID_SEARCH_RESULT_TAB_ONCLICK = "0003";
    public static final String EVENT_ID_SEARCH_RESULT_LIVING_ONCLICK = "0004";
    public static final String EVENT_ID_SEARCH_RESULT_MOBILE_LIVING_ONCLICK = "0005";
    public static final String EVENT_ID_SEARCH_RESULT_LIVING_REPLAY_ONCLICK = "0006";
    public static final String EVENT_ID_SEARCH_RESULT_MOBILE_LIVING_TAB = "0611";
    public static final String EVENT_ID_SEARCH_LIVING_TAB_ONCLICK = "0001";
    String EVENT_ID_POPUP_LOGIN = "51026";
    /**
     * The audio recording id "1112". Its labels, EVENT_LABEL_RECORD_AUDIO_*, are 0001 to 0003.
     */
    String EVENT_ID_RECORD_AUDIO = "1112";
    /**
     * EVENT_ID_SHORT_VIDEO is "1101", and the next field carries its value "1102" in its name. The
     * first name does not show its value.
     */
    String EVENT_ID_SHORT_VIDEO = "1101";
    String EVENT_ID_SHORT_VIDEO_1102 = "1102";
    String EVENT_ID_PHOTO = "1001";
    String EVENT_ID_UGC_EMOTION = "1122";
    /**
     * A label-form "0003" among the 11xx ids around it.
     */
    String EVENT_ID_USER_MY_PROFILE = "0003";
    String EVENT_ID_USER_POP_INFO = "1118";
    String EVENT_ID_PICS_TO_VIDEO = "1114";
    String EVENT_ID_VIDEO_RELEASE = "1109";
    String EVENT_ID_VIDEO_EDIT_TEXT = "1106";
    String EVENT_ID_VIDEO_LOCAL_MUSIC = "1113";
    String EVENT_ID_VIDEO_RECORD = "1107";
    String EVENT_ID_VIDEO_EDIT_VIDEO = "1105";
    String EVENT_ID_VIDEO_EDIT_DANMU = "1120";
    String EVENT_ID_VIDEO_EDIT_EFFECT = "1123";
    String EVENT_ID_UGC_DISPLAY = "1108";
    String EVENT_ID_VIDEO_COMMUNITY = "1103";
    String EVENT_ID_VIDEO_DAREN = "1117";
    String EVENT_ID_UGC_USER_VIDEO = "1116";
    /**
     * "51010" has the same digits as EVENT_ID_LIVE_PLAY_PAGE ("51001") in a different order. The
     * two values are different.
     */
    String EVENT_ID_PLAY_PAGE = "51010";
    String EVENT_ID_USER_ADD_ATTENTION = "0801";
    public static final String EVENT_ID_SPEAK_MIC_VALUE = "0005";
    /**
     * The push ids are 51201 to 51203. Each of the two SUBSCRIBE_STATE ids has labels "0001"
     * (show) and "0002" (click) declared later.
     */
    public static final String EVENT_ID_PUSH = "51201";
    public static final String EVENT_ID_PUSH_SUBSCRIBE_STATE1 = "51202";
    public static final String EVENT_ID_PUSH_SUBSCRIBE_STATE2 = "51203";
    String EVENT_ID_RESET_PASSWORD_SUCCEED = "ReSetPasswordSucceed";
    /**
     * EVENT_ID_PAY is the word "Pay", and the next two ids are "0701" and "0702". The pay labels
     * named for the large flow are two-digit, "01" to "09".
     */
    public static final String EVENT_ID_PAY = "Pay";
    public static final String EVENT_ID_PAY_LARGE = "0701";
    public static final String EVENT_ID_XIAOMI_CHARGE = "0702";
    /**
     * The personal-page ids 52501 to 52509 each name a section, and the labels within them restart
     * at "0001". For example, REPLAY_CLICK and PRODUCT_CLICK are both "0001".
     */
    public static final String EVENT_ID_PERSONALPAGE_EVENT = "52501";
    /**
     * The labels named for page 52501 span 0001 to 0013. COMMON_POINT (0007), the four tab clicks
     * (0009 to 0012) and MORE (0013) are declared further down rather than in order.
     */
    public static final String EVENT_ID_PERSONALPAGE_LOAD = "0001";
    public static final String EVENT_ID_PERSONALPAGE_FOLLOW_CLICK = "0002";
    public static final String EVENT_ID_PERSONALPAGE_FANS_CLICK = "0003";
    public static final String EVENT_ID_PERSONALPAGE_LIVING_STATE_CLICK = "0004";
    public static final String EVENT_ID_PERSONALPAGE_PHOTO_MORE_CLICK = "0005";
    public static final String EVENT_ID_PERSONALPAGE_PHOTO_CLICK = "0006";
    public static final String EVENT_ID_PERSONALPAGE_WATCHING_CLICK = "0008";
    /**
     * Each tab has a five-digit id and a four-digit tab-click label with different numbers. For
     * example, the replay tab is "52503" and REPLAY_TAB_CLICK is "0010".
     */
    public static final String EVENT_ID_PERSONALPAGE_REPLAY_TAB_EVENT = "52503";
    public static final String EVENT_ID_PERSONALPAGE_REPLAY_TAB_CLICK = "0010";
    public static final String EVENT_ID_PERSONALPAGE_PRODUCT_TAB_EVENT = "52504";
    public static final String EVENT_ID_PERSONALPAGE_PRODUCT_TAB_CLICK = "0011";
    public static final String EVENT_ID_PERSONALPAGE_MOMENT_TAB_EVENT = "52502";
    public static final String EVENT_ID_PERSONALPAGE_MOMENT_TAB_CLICK = "0009";
    /**
     * MOMENT_LOAD is "0002" and MOMENT_INTO_DETAIL is "0001", declared with the load label first.
     */
    public static final String EVENT_ID_PERSONALPAGE_MOMENT_LOAD = "0002";
    public static final String EVENT_ID_PERSONALPAGE_MOMENT_INTO_DETAIL = "0001";
    public static final String EVENT_ID_PERSONALPAGE_REPLAY_CLICK = "0001";
    public static final String EVENT_ID_PERSONALPAGE_REPLAY_HOTTAB_CLICK = "0002";
    public static final String EVENT_ID_PERSONALPAGE_REPLAY_LOAD = "0003";
    public static final String EVENT_ID_PERSONALPAGE_REPLAY_BTN_CLICK = "0004";
    public static final String EVENT_ID_PERSONALPAGE_PRODUCT_CLICK = "0001";
    public static final String EVENT_ID_PERSONALPAGE_PRODUCT_HOTTAB_CLICK = "0002";
    public static final String EVENT_ID_PERSONALPAGE_PRODUCT_LOAD = "0003";
    public static final String EVENT_ID_PERSONALPAGE_PRODUCT_NEW_CLICK = "0004";
    public static final String EVENT_ID_PERSONALPAGE_MORE_CLICK = "0013";
    public static final String EVENT_ID_PERSONALPAGE_COMMON_POINT_CLICK = "0007";
    /**
     * The document tab labels run 0001 to 0008 in declaration order. DOCUMENT_TAB_CLICK ("0012")
     * is part of the page-level run instead.
     */
    public static final String EVENT_ID_PERSONALPAGE_DOCUMENT_TAB_EVENT = "52505";
    public static final String EVENT_ID_PERSONALPAGE_DOCUMENT_LOVE_CLICK = "0001";
    public static final String EVENT_ID_PERSONALPAGE_DOCUMENT_INTRODUCTION_CLICK = "0002";
    public static final String EVENT_ID_PERSONALPAGE_DOCUMENT_ADD_LABEL_CLICK = "0003";
    public static final String EVENT_ID_PERSONALPAGE_DOCUMENT_CHANNEL_CLICK = "0004";
    public static final String EVENT_ID_PERSONALPAGE_DOCUMENT_MORE_CHANNEL_CLICK = "0005";
    public static final String EVENT_ID_PERSONALPAGE_DOCUMENT_LABEL_LOAD = "0006";
    public static final String EVENT_ID_PERSONALPAGE_DOCUMENT_LABEL_CLICK = "0007";
    public static final String EVENT_ID_PERSONALPAGE_DOCUMENT_START_LIVE_LABEL_CLICK = "0008";
    /**
     * Bottom bar id "52506" has labels 0001 to 0003, and other-actions id "52507" has 0001 to
     * 0006.
     */
    public static final String EVENT_ID_PERSONALPAGE_BOTTOM_EVENT = "52506";
    public static final String EVENT_ID_PERSONALPAGE_BOTTOM_FOLLOW_CLICK = "0001";
    public static final String EVENT_ID_PERSONALPAGE_BOTTOM_SEND_MESSAGE_CLICK = "0002";
    public static final String EVENT_ID_PERSONALPAGE_BOTTOM_SIGN_CLICK = "0003";
    public static final String EVENT_ID_PERSONALPAGE_OTHER_EVENT = "52507";
    public static final String EVENT_ID_PERSONALPAGE_OTHER_BLACK_CLICK = "0001";
    public static final String EVENT_ID_PERSONALPAGE_OTHER_REPORT_CLICK = "0002";
    public static final String EVENT_ID_PERSONALPAGE_OTHER_CANCEL_FOLLOW_CLICK = "0003";
    public static final String EVENT_ID_PERSONALPAGE_OTHER_CANCEL_BLACK_CLICK = "0004";
    public static final String EVENT_ID_PERSONALPAGE_OTHER_ADD_FRIEND_CLICK = "0005";
    public static final String EVENT_ID_PERSONALPAGE_OTHER_DELETE_FRIEND_CLCIK = "0006";
    public static final String EVENT_ID_PERSONAL_PAGE_EVENT = "52508";
    public static final String EVENT_ID_PERSONAL_PAGE_DATA_EVENT = "52509";
    public static final String EVENT_ID_PERSONALPAGE_DOCUMENT_TAB_CLICK = "0012";
    /**
     * 1201 and 1202 start a 12xx run, and the week-card labels 0001 to 0003 follow their id.
     */
    public static final String EVENT_ID_TRUE_LOVE_SEND_FLOWER = "1201";
    public static final String EVENT_ID_WEEK_CARD = "1202";
    public static final String EVENT_ID_WEEK_CARD_ONE = "0001";
    public static final String EVENT_ID_WEEK_CARD_TWO = "0002";
    public static final String EVENT_ID_WEEK_CARD_THREE = "0003";
    public static final String EVENT_ID_RED_PACKET_EVENT = "51027";
    /**
     * The ids 0201 to 0210 for the SHENQU and SQ names run in declaration order. The next number,
     * 0211, is EVENT_CHANNEL_USER_EVENT, a differently named field.
     */
    public static final String EVENT_ID_SHENQU_SEARCH = "0201";
    public static final String EVENT_ID_SQ_FULL_SCREEN = "0202";
    public static final String EVENT_ID_SQ_DOWNLOAD = "0203";
    public static final String EVENT_ID_SHENQU_DANMU = "0204";
    public static final String EVENT_ID_SHENQU_PLAY = "0205";
    public static final String EVENT_ID_SHENQU_DANMU_FACE = "0206";
    public static final String EVENT_ID_SHENQU_ALBUM = "0207";
    public static final String EVENT_ID_SHENQU_RECOMMEND = "0208";
    public static final String EVENT_ID_SHENQU_RECOMMEND_ALBUM = "0209";
    public static final String EVENT_ID_SQ_DISCOVERY = "0210";
    /**
     * These word ids all start with "ShenQu", so startsWith("ShenQu") matches these nine and no
     * other value declared here. EVENT_LABEL_ME_SQ ("MyShenQu") and EVENT_LABEL_TAB_SQ
     * ("TabShenQu") do not match it.
     */
    public static final String EVENT_ID_SQ_PLAY_PAGE = "ShenQuPlayPage";
    public static final String EVENT_ID_SQ_PAGE_TAG_CLICK = "ShenQuPageTagClick";
    public static final String EVENT_ID_SQ_LIST_CLICK = "ShenQuZPClick";
    public static final String EVENT_ID_SQ_PLAY_SOURCE = "ShenQuPlaySource";
    public static final String EVENT_ID_SQ_COMPLETE_PLAY = "ShenQuCompletePlay";
    public static final String EVENT_ID_SQ_COMPLETE_DOWNLOAD = "ShenQuDownLoadComplete";
    public static final String EVENT_ID_SQ_BEGIN_DOWNLOAD = "ShenQuBeginDownLoad";
    public static final String EVENT_ID_SQ_LOCAL_PLAY = "ShenQuLocalPlay";
    public static final String EVENT_ID_TANMU_LIKE_CLICK = "ShenQuTanmuLikeClick";
    public static final String EVENT_ID_SHORT_CUT = "ShortCut";
    /**
     * The VR setting id "51411" sits above the privacy (51409) and safe-center (51408) ids. Each
     * of them has its own labels starting at 0001.
     */
    public static final String EVENT_ID_VRSETTING_EVENT = "51411";
    public static final String EVENT_ID_VRSETTING_INVITE = "0001";
    /**
     * LBALE01 to LBALE05 hold 0001 to 0005: the two-digit suffix of each name is the last two
     * digits of its value.
     */
    public static final String EVENT_ID_SOCIAL_IM_SOCAIL_MESSAGE = "52401";
    public static final String EVENT_ID_SOCIAL_IM_SOCAIL_MESSAGE_LBALE01 = "0001";
    public static final String EVENT_ID_SOCIAL_IM_SOCAIL_MESSAGE_LBALE02 = "0002";
    public static final String EVENT_ID_SOCIAL_IM_SOCAIL_MESSAGE_LBALE03 = "0003";
    public static final String EVENT_ID_SOCIAL_IM_SOCAIL_MESSAGE_LBALE04 = "0004";
    public static final String EVENT_ID_SOCIAL_IM_SOCAIL_MESSAGE_LBALE05 = "0005";
    /**
     * The harass-prevention labels are 0001 to 0005 in declaration order, for id "52601".
     */
    public static final String EVENT_ID_SOCIAL_IM_PREVENT_HARASS_EVENT = "52601";
    public static final String EVENT_ID_SOCIAL_IM_PREVENT_HARASS_SHOW_TIPS_LABLE = "0001";
    public static final String EVENT_ID_SOCIAL_IM_PREVENT_HARASS_CLICK_TIPS_LABLE = "0002";
    public static final String EVENT_ID_SOCIAL_IM_PREVENT_HARASS_VERIFY_REPORT_LABLE = "0003";
    public static final String EVENT_ID_SOCIAL_IM_PREVENT_HARASS_BLACK_LABLE = "0004";
    public static final String EVENT_ID_SOCIAL_IM_PREVENT_HARASS_SENSITIVE_WORD_LABLE = "0005";
    /**
     * EVENT_ID_NEAR_BY_EVENT and EVENT_ID_SOCIAL_IM_NEARBY_ANCHOR_IN_EVENT both hold "52301", and
     * the two PEOPLE ids both hold "52302". Each pair is two names for one value.
     */
    public static final String EVENT_ID_NEAR_BY_EVENT = "52301";
    public static final String EVENT_ID_SOCIAL_IM_NEARBY_ANCHOR_IN_EVENT = "52301";
    public static final String EVENT_ID_NEAR_BY_PEOPLE_EVENT = "52302";
    public static final String EVENT_ID_SOCIAL_IM_NEARBY_PEOPLE_IN_EVENT = "52302";
    /**
     * The nearby IN labels are "0005" and "0006", not 0001 and 0002. They therefore differ from
     * the first EVENT_LABEL_NEAR_BY_* labels, which start at 0001.
     */
    public static final String EVENT_ID_SOCIAL_IM_NEARBY_ANCHOR_IN_LABEL = "0005";
    public static final String EVENT_ID_SOCIAL_IM_NEARBY_PEOPLE_IN_LABEL = "0006";
    /**
     * "0403" continues the 0400 to 0402 run. The next field is the five-digit "51401", which the
     * later EVENT_LABEL_MY_PROFILE_BIND_YY_CLICK ("0003") does not share.
     */
    public static final String EVENT_ID_MY_PROFILE_ITEN_CLICK = "0403";
    public static final String EVENT_ID_MY_PROFILE_BIND_YY_CLICK = "51401";
    public static final String EVENT_ID_SETTING_LOGOUT = "51402";
    /**
     * Setting ids 51407 to 51409 each carry two labels, 0001 and 0002.
     */
    public static final String EVENT_ID_SETTING_ENTRANCE_EVENT = "51407";
    public static final String EVENT_ID_SETTING_ENTRANCE_BLACKLIST = "0001";
    public static final String EVENT_ID_SETTING_ENTRANCE_PUSH_STREAM = "0002";
    public static final String EVENT_ID_SETTING_SAFECENTER_EVENT = "51408";
    public static final String EVENT_ID_SETTING_SAFECENTER_RENPINGZHI = "0001";
    public static final String EVENT_ID_SETTING_SAFECENTER_ILLEGAL = "0002";
    public static final String EVENT_ID_SETTING_PRIVACY_EVENT = "51409";
    public static final String EVENT_ID_SETTING_PRIVACY_APPEAR_NEAR = "0001";
    public static final String EVENT_ID_SETTING_PRIVACY_GREET_MSG = "0002";
    /**
     * The noble ids are numeric 1601 and 1603 with three words between. "1602" is
     * EVENT_LABEL_NOBLE_EMOTION_CLICK, a field named as a label.
     */
    public static final String EVENT_ID_NOBLE_DRESS_ITEM_CLICK = "1601";
    public static final String EVENT_ID_NOBLE_PAGE = "NoblePageSource";
    public static final String EVENT_ID_NOBLE_OPEN = "OpenNoblePropaganda";
    public static final String EVENT_ID_NOBLE_SEND = "SendNoblePropaganda";
    public static final String EVENT_ID_NOBLE_STORE = "1603";
    /**
     * "50401" is an id. EVENT_LABEL_SHORT_VIDEO5_PLAY ("0002") is a separate label with a similar
     * name.
     */
    public static final String EVENT_ID_SHORT_VIDEO5_PLAY = "50401";

    /**
     * Hiido statistics event keys and labels, held as plain string constants.
     */
    /**
     * huya cmd 后台字段
     */
    public static final String EVENT_KEY_MOB_LVBC_USER_BEHAVE = "key1";
    /**
     * Key names are "key" plus a number, and MOB_LVBC uses key1 to key4 in order. The search,
     * living and generic EVENT_KEY_* fields reuse the same texts, so if two of these names are
     * used as keys in one Map, the later put replaces the earlier value.
     */
    public static final String EVENT_KEY_MOB_LVBC_MODULE = "key2";
    public static final String EVENT_KEY_MOB_LVBC_CONTENT_TYPE = "key3";
    public static final String EVENT_KEY_MOB_LVBC_CONTENT_ID = "key4";

    /**
     * 主页后台字段
     */
    public static final String EVENT_KEY_LIVING_HOME_PAGE_ID = "key1";

    /**
     * 选择城市后台字段
     */
    public static final String EVENT_KEY_CHOOSE_LOCATE_CITY_ID = "key1";
    /**
     * IM安全中心后台字段
     */
    public static final String EVENT_IM_SAFE_YIWEN_EVENT = "0002";
    /**
     * "0002" and "0003" complete the IM safe set with EVENT_IM_SAFE_CLICK_EVENT ("0001") and
     * EVENT_IM_SAFE_DANGEROUS_EVENT ("0004"). Only the names link them to "1801".
     */
    public static final String EVENT_IM_SAFE_KEYIWEN_EVENT = "0003";

    /**
     * 通知订阅页后台字段
     */
    public static final String EVENT_KEY_LIVING_NOTICE_CHANNEL_ID = "key1";
    /**
     * 搜索页后台字段
     */
    public static final String EVENT_KEY_SEARCH_CHANNEL_ID = "key1";
    /**
     * EVENT_KEY_SEARCH_TYPE ("key2") and EVENT_KEY_SEARCH_UID ("key3") follow
     * EVENT_KEY_SEARCH_CHANNEL_ID ("key1").
     */
    public static final String EVENT_KEY_SEARCH_TYPE = "key2";
    public static final String EVENT_KEY_SEARCH_UID = "key3";
    /**
     * 推荐卡片后台字段
     */
    public static final String EVENT_KEY_LIVING_RECOMMEND_ID = "key9";
    /**
     * "key10" is the only two-digit key here; EVENT_KEY_1 to EVENT_KEY_9 stop at "key9". Sorted as
     * strings, "key10" comes before "key2", because '1' is less than '2'.
     */
    public static final String EVENT_KEY_LIVING_CONTENT_TYPE_ID = "key10";

    /**
     * 移动直播后台字段
     */
    public static final String EVENT_KEY_LIVING_PAGE_ID = "key1";       //页面名称
    /**
     * Both this field and EVENT_KEY_LIVING_MODULE_TYPE_ID below are "key2". Put into one Map, the
     * second put replaces the first.
     */
    public static final String EVENT_KEY_LIVING_SCROLL_UP_COUNT = "key2";       //切换次数

    public static final String EVENT_KEY_LIVING_MODULE_TYPE_ID = "key2";    //模块类型
    public static final String EVENT_KEY_LIVING_MODULE_CONTENT_ID = "key3"; //模块内容类型
    /**
     * EVENT_KEY_LIVING_TITLE_NAME and EVENT_KEY_LIVING_CONTENT_ID are both "key4", so the same
     * overwrite rule applies.
     */
    public static final String EVENT_KEY_LIVING_TITLE_NAME = "key4";        //标题名称

    /**
     * The living keys key5 to key8 are position, biz, channel and anchor. Content, declared
     * between them, is "key4".
     */
    public static final String EVENT_KEY_LIVING_POSITION_ID = "key5";
    public static final String EVENT_KEY_LIVING_CONTENT_ID = "key4";
    public static final String EVENT_KEY_LIVING_BIZ_ID = "key6";
    public static final String EVENT_KEY_LIVING_CHANNEL_ID = "key7";
    public static final String EVENT_KEY_LIVING_ANCHOR_ID = "key8";

    /**
     * The accompany labels are 0001 to 0005 plus two words. PLAY_MUSIC_FROM_LOCAL and _SERVICE are
     * lower-case "local" and "service", unlike the capitalised words most word labels here use.
     */
    public static final String EVENT_LABEL_ACCOMPANY_PLAY_CLICK = "0001";
    public static final String EVENT_LABEL_ACCOMPANY_LOCAL_MUSIC = "0002";
    public static final String EVENT_LABEL_ACCOMPANY_SEARCH = "0003";
    public static final String EVENT_LABEL_ACCOMPANY_PLAY_MUSIC_FROM = "0004";
    public static final String EVENT_LABEL_ACCOMPANY_DOWNLOAD_MUSIC = "0005";
    public static final String EVENT_LABEL_ACCOMPANY_PLAY_MUSIC_FROM_LOCAL = "local";
    public static final String EVENT_LABEL_ACCOMPANY_PLAY_MUSIC_FROM_SERVICE = "service";
    /**
     *
     * 爱交友CMD的id
     */
    public static final String EVENT_LABEL_AIR_TICKET_CHANNEL_MENU = "ChannelMenuTicket";
    /**
     * "Send" is also the value of EVENT_LABEL_CHANNEL_HEART_SEND, EVENT_LABEL_GIFT_LIST_SEND,
     * EVENT_LABEL_GIFT_SEC_SEND and EVENT_LABEL_TA_PRIVATE_CHAT_SEND.
     */
    public static final String EVENT_LABEL_AIR_TICKET_SEND = "Send";
    /**
     *
     * 频道后台id
     */
    public static final String EVENT_LABEL_CHANNEL_CLICK_ATTENTION = "0003";
    /**
     * The channel click labels are declared from "0003" down to "0001".
     */
    public static final String EVENT_LABEL_CHANNEL_CLICK_BACK = "0002";
    public static final String EVENT_LABEL_CHANNEL_CLICK_EXIT = "0001";

    public static final String EVENT_LABEL_CHANNEL_HEART_ATTENTION = "Attention";
    public static final String EVENT_LABEL_CHANNEL_HEART_SEND = "Send";

    /**
     * Portrait combo labels are plain words, and the landscape ones add a "Land" prefix:
     * "ComboShow" becomes "LandComboShow". So startsWith("Land") separates the landscape combo
     * labels from the portrait ones.
     */
    public static final String EVENT_LABEL_CHANNEL_COMBO_SHOW = "ComboShow";
    public static final String EVENT_LABEL_CHANNEL_COMBO_SUCCEED = "ComboSucceed";

    public static final String EVENT_LABEL_CHANNEL_COMBO_CLICK = "ComboClick";
    /**
     * These four values end in a colon, which is part of the string. Appending a number gives, for
     * example, "ComboNum:" + 3 = "ComboNum:3", with no space added.
     */
    public static final String EVENT_LABEL_CHANNEL_COMBO_GIFT_GROUP = "GiftGroup:";
    public static final String EVENT_LABEL_CHANNEL_COMBO_GIFT_NAME = "GiftName:";
    public static final String EVENT_LABEL_CHANNEL_COMBO_COMBO_NUM = "ComboNum:";
    public static final String EVENT_LABEL_CHANNEL_COMBO_GIFT_NUM = "GiftNum:";

    public static final String EVENT_LABEL_CHANNEL_COMBO_SHOW_LAND = "LandComboShow";
    public static final String EVENT_LABEL_CHANNEL_COMBO_SUCCEED_LAND = "LandComboSucceed";

    public static final String EVENT_LABEL_CHANNEL_COMBO_CLICK_LAND = "LandComboClick";
    /**
     * Landscape versions of the colon-ended prefixes: "LandGiftNum:" + 5 gives "LandGiftNum:5".
     */
    public static final String EVENT_LABEL_CHANNEL_COMBO_GIFT_GROUP_LAND = "LandGiftGroup:";
    public static final String EVENT_LABEL_CHANNEL_COMBO_GIFT_NAME_LAND = "LandGiftName:";
    public static final String EVENT_LABEL_CHANNEL_COMBO_COMBO_NUM_LAND = "LandComboNum:";
    public static final String EVENT_LABEL_CHANNEL_COMBO_GIFT_NUM_LAND = "LandGiftNum:";

    public static final String EVENT_LABEL_CHANNEL_ATTENTION_DIALOG_TO_HEART = "ToHeart";
    public static final String EVENT_LABEL_CHANNEL_ATTENTION_DIALOG_IKNOW_CLCIK = "IKnowClick";

    /**
     * The channel menu labels are distinct words. "Love" is also EVENT_LABEL_SQ_PLAY_PAGE_LOVE, so
     * that word alone does not say which of the two fields was used.
     */
    public static final String EVENT_LABEL_CHANNEL_MENU_FULL = "FullScreen";
    public static final String EVENT_LABEL_CHANNEL_MENU_MUTE = "Mute";
    public static final String EVENT_LABEL_CHANNEL_MENU_OPUS = "OpusTab";
    public static final String EVENT_LABEL_CHANNEL_MENU_ONLINE = "OnLineTab";
    public static final String EVENT_LABEL_CHANNEL_MENU_LISTTAB = "ListTab";
    public static final String EVENT_LABEL_CHANNEL_MENU_AV = "AvSwitch";
    public static final String EVENT_LABEL_CHANNEL_MENU_NOTICONS = "NotTips";
    public static final String EVENT_LABEL_CHANNEL_MENU_LOVE = "Love";
    /**
     * Holds "ShareSucceed", not "Share". EVENT_LABEL_SQ_PLAY_PAGE_SHARE is the plain "Share".
     */
    public static final String EVENT_LABEL_CHANNEL_MENU_SHARE = "ShareSucceed";
    public static final String EVENT_LABEL_CHANNEL_MENU_LANDGIFTICON = "LandscapeGiftIcon";



    /**
     * EVENT_KEY_n is "key" followed by n, for n from 1 to 9; EVENT_KEY_7, for example, is "key7".
     * Each equals one or more named keys above, such as EVENT_KEY_LIVING_CHANNEL_ID for "key7".
     */
    public static final String EVENT_KEY_1 = "key1";
    public static final String EVENT_KEY_2 = "key2";
    public static final String EVENT_KEY_3 = "key3";
    public static final String EVENT_KEY_4 = "key4";
    public static final String EVENT_KEY_5 = "key5";
    public static final String EVENT_KEY_6 = "key6";
    public static final String EVENT_KEY_7 = "key7";
    public static final String EVENT_KEY_8 = "key8";
    public static final String EVENT_KEY_9 = "key9";

    /**
     * 粉丝徽章统计
     */
    public static final String EVENT_LABEL_ANCHOR_ORIGINAL_SONG_PLAY = "0001";
    public static final String EVENT_LABEL_ANCHOR_ORIGINAL_SONG_TA = "0002";

    /**
     * 赠送粉丝礼物交互点击事件ID
     */
    public static final String EVENT_LABEL_ANCHOR_SHOW_PORTRAIT = "0001";

    /**
     * 热门栏目的ID
     */
    public static final String EVENT_LABEL_ANCHOR_MOBILE_LIVE_VIDEO1 = "0011";
    /**
     * The hot-section labels cover 0004 and 0006 to 0013: MOBILE_LIVE VIDEO1, VIDEO2 and MORE are
     * 0011 to 0013, SHORT_VIDEO1 to 4 are 0007 to 0010, and the two MORE labels below are 0004 and
     * 0006.
     */
    public static final String EVENT_LABEL_ANCHOR_MOBILE_LIVE_VIDEO2 = "0012";
    public static final String EVENT_LABEL_ANCHOR_MOBILE_LIVE_MORE = "0013";
    /**
     * For SHORT_VIDEOn the value is n+6 as four digits: SHORT_VIDEO1 is "0007" and SHORT_VIDEO4 is
     * "0010".
     */
    public static final String EVENT_LABEL_ANCHOR_SHORT_VIDEO1 =  "0007";
    public static final String EVENT_LABEL_ANCHOR_SHORT_VIDEO2 =  "0008";
    public static final String EVENT_LABEL_ANCHOR_SHORT_VIDEO3 =  "0009";
    public static final String EVENT_LABEL_ANCHOR_SHORT_VIDEO4 =  "0010";
    public static final String EVENT_LABEL_ANCHOR_SHORT_VIDEW_MORE = "0004";
    public static final String EVENT_LABEL_ANCHOR_SHENQU_MORE = "0006";

    public static final String EVENT_LABEL_ANCHOR_MOMENT_TAB = "0001";
    public static final String EVENT_LABEL_ANCHOR_CLICK_PROFILE = "0002";

    /**
     * 空七币卡印象标签行为上报
     */
    public static final String EVENT_LABEL_ANCHOR_IMPRESSION_CLICK_ADD = "0011";
    /**
     * The impression labels run 0011 to 0016 in order. ADD, LABEL and EXCHANGE (0011 to 0013)
     * equal MOBILE_LIVE_VIDEO1, VIDEO2 and MORE above as strings.
     */
    public static final String EVENT_LABEL_ANCHOR_IMPRESSION_CLICK_LABEL = "0012";
    public static final String EVENT_LABEL_ANCHOR_IMPRESSION_CLICK_EXCHANGE = "0013";
    public static final String EVENT_LABEL_ANCHOR_IMPRESSION_CLICK_NEW = "0014";
    public static final String EVENT_LABEL_ANCHOR_IMPRESSION_CLICK_CENCEL = "0015";
    public static final String EVENT_LABEL_ANCHOR_IMPRESSION_CLICK_COMPLETE = "0016";

    /**
     * 主播页行为上报
     */
    public static final String EVENT_LABEL_ANCHOR_PAGE_ICON_CLICK = "0001";
    /**
     * The anchor-page labels use 0001 to 0020, except 0008, 0010 and 0011, which none of these
     * names holds.
     */
    public static final String EVENT_LABEL_ANCHOR_PAGE_NICKNAME_CLICK = "0002";
    public static final String EVENT_LABEL_ANCHOR_PAGE_FANS_CLICK = "0003";
    public static final String EVENT_LABEL_ANCHOR_PAGE_LIVE_ING_CLICK = "0004";
    public static final String EVENT_LABEL_ANCHOR_PAGE_LIVE_NO_CLICK = "0005";
    public static final String EVENT_LABEL_ANCHOR_PAGE_INTIMACY_ICON_CLICK = "0006";
    public static final String EVENT_LABEL_ANCHOR_PAGE_CARD_DAYS_CLICK = "0007";
    public static final String EVENT_LABEL_ANCHOR_PAGE_AUTHOR_CARD_CLICK = "0009";
    public static final String EVENT_LABEL_ANCHOR_PAGE_TA_WIKI_CLICK = "0012";
    public static final String EVENT_LABEL_ANCHOR_PAGE_TA_DATA_CLICK = "0013";
    public static final String EVENT_LABEL_ANCHOR_PAGE_CHANNEL_CLICK = "0014";
    public static final String EVENT_LABEL_ANCHOR_PAGE_TA_CHANNEL_CLICK = "0015";
    public static final String EVENT_LABEL_ANCHOR_PAGE_TA_ATTENTION_AUCHOR_CLICK = "0016";
    public static final String EVENT_LABEL_ANCHOR_PAGE_TA_ATTENTION_CLICK = "0017";
    public static final String EVENT_LABEL_ANCHOR_PAGE_AUCHOR_PAGE_CARD_CLICK = "0018";
    public static final String EVENT_LABEL_ANCHOR_PAGE_AUCHOR_PAGE_ATTENTION_CLICK = "0019";
    public static final String EVENT_LABEL_ANCHOR_PAGE_AUCHOR_PAGE = "0020";

    public static final String EVENT_LABEL_ANDFIX_PATCH = "0001";

    public static final String EVENT_LABEL_CONFIRM_LOGOUT = "0001";

    /**
     * 多牌玩法交互事件
     */
    public static final String EVENT_LABEL_CRANE_SHOW_INVITE_DIALOG = "0009";
    /**
     * The crane labels run 0009 to 0011.
     */
    public static final String EVENT_LABEL_CRANE_BEGIN_GAME_CK = "0010";
    public static final String EVENT_LABEL_CRANE_CANCEL_GAME_CK = "0011";

    /**
     * 互动游戏检查升级
     */
    public static final String EVENT_LABEL_DOWN_HUYA_APP_CLICK_YES = "0001";
    public static final String EVENT_LABEL_DOWN_HUYA_APP_CLICK_NO = "0002";

    /**
     * 安卓Album上报事件
     */
    public static final String EVENT_LABEL_ENTER_VIDEO_EDIT_FROM_RECORD = "0001";
    /**
     * The video-edit entry labels are 0001 to 0005 in declaration order. ENTER_VIDEO_RELEASE
     * belongs to the run even though its name lacks EDIT_FROM.
     */
    public static final String EVENT_LABEL_ENTER_VIDEO_EDIT_FROM_PHOTOS = "0002";
    public static final String EVENT_LABEL_ENTER_VIDEO_EDIT_FROM_LOCAL = "0003";
    public static final String EVENT_LABEL_ENTER_VIDEO_EDIT_FROM_WORKS = "0004";
    public static final String EVENT_LABEL_ENTER_VIDEO_RELEASE = "0005";

    /**
     * 背景音乐编辑上报
     */
    public static final String EVENT_LABEL_BG_MUSIC_EDIT = "0001";
    /**
     * EVENT_LABEL_BG_MUSIC_EDIT and EVENT_KEY_BG_MUSIC_EDIT_ORG_SWITCHER are both "0001". Despite
     * the KEY prefix, these keys are four-digit values, not "keyN" names.
     */
    public static final String EVENT_KEY_BG_MUSIC_EDIT_ORG_SWITCHER = "0001";
    public static final String EVENT_KEY_BG_MUSIC_EDIT_RECORD = "0002";
    public static final String EVENT_KEY_BG_MUSIC_EDIT_LOCAL = "0003";
    public static final String EVENT_KEY_BG_MUSIC_EDIT_NO_BG = "0004";

    /**
     * The official-music keys continue at 0005 and 0006, then the SELECT keys restart at 0001 to
     * 0003.
     */
    public static final String EVENT_KEY_BG_MUSIC_OFFICIAL_DOWNLOAD = "0005";
    public static final String EVENT_KEY_BG_MUSIC_OFFICIAL_CLICK = "0006";
    public static final String EVENT_KEY_SELECT_LOCAL_MUSIC = "0001";
    public static final String EVENT_KEY_SELECT_RECORD_MUSIC = "0002";
    public static final String EVENT_KEY_SELECT_OFFICIAL_MUSIC = "0003";

    /**
     * 安卓配牌弹框事件
     */
    public static final String EVENT_LABEL_FIRST_GUIDE_SHOWN = "0001";
    /**
     * The first-guide labels are 0001, 0002, 0005 and 0006. "0003" and "0004" are
     * EVENT_LABEL_THRESHOLD_GUIDE_SHOWN and _CLICK near the end.
     */
    public static final String EVENT_LABEL_FIRST_GUIDE_CLICK = "0002";
    public static final String EVENT_LABEL_FIRST_GUIDE_AD_SHOWN = "0005";
    public static final String EVENT_LABEL_FIRST_GUIDE_AD_CLICK = "0006";
    /**
     * 免流量弹框上报
     */
    public static final String EVENT_LABEL_FREE_DATA_SUBSCRIBE = "0007";
    /**
     * Subscribe and unsubscribe are "0007" and "0008".
     */
    public static final String EVENT_LABEL_FREE_DATA_UNSUBSCRIBE = "0008";
    /**
     * 百变社交相关ID上报
     */
    public static final String EVENT_LABEL_FUN_VIDEO_HOME = "0001";
    /**
     * EVENT_LABEL_FUN_VIDEO_HOME and _CLICK_POKER both hold "0001". The main FUN_VIDEO run goes up
     * to "0025", then the USER_POP and TOPIC labels restart at 0001.
     */
    public static final String EVENT_LABEL_FUN_VIDEO_CLICK_POKER = "0001";
    public static final String EVENT_LABEL_FUN_VIDEO_SWIPE_POKER = "0002";
    public static final String EVENT_LABEL_FUN_VIDEO_TO_DAREN = "0003";
    public static final String EVENT_LABEL_FUN_VIDEO_DAREN_ITEM = "0004";
    public static final String EVENT_LABEL_FUN_VIDEO_DAREN_INFO = "0005";
    public static final String EVENT_LABEL_FUN_VIDEO_POKER_TAB = "0006";
    public static final String EVENT_LABEL_FUN_VIDEO_MY_TOPIC_CLICK = "0007";
    public static final String EVENT_LABEL_FUN_VIDEO_MY_TOPIC_TOTAL_CLICK = "0008";
    public static final String EVENT_LABEL_FUN_VIDEO_HOT_TOPIC_CLICK = "0009";
    public static final String EVENT_LABEL_FUN_VIDEO_MY_TOPIC_ITEM = "0010";
    public static final String EVENT_LABEL_FUN_VIDEO_MY_TOPIC_UNFOLLOW = "0011";
    public static final String EVENT_LABEL_FUN_VIDEO_TO_TOPIC_DETAIL = "0012";
    public static final String EVENT_LABEL_FUN_VIDEO_CLICK_COLLECT = "0013";
    public static final String EVENT_LABEL_FUN_VIDEO_CLICK_UNCOLLECT = "0014";
    public static final String EVENT_LABEL_FUN_VIDEO_TOPIC_CLICK_MORE = "0015";
    public static final String EVENT_LABEL_FUN_VIDEO_PORTRAIT_CLICK = "0016";
    public static final String EVENT_LABEL_FUN_VIDEO_SHARE_SUCCESS = "0017";
    public static final String EVENT_LABEL_FUN_VIDEO_LACK_HEADER = "0018";
    public static final String EVENT_LABEL_FUN_VIDEO_MANAGER_GROUP = "0019";
    public static final String EVENT_LABEL_FUN_VIDEO_SAVE_CLICK = "0020";
    public static final String EVENT_LABEL_FUN_VIDEO_CONTRACT_CLICK = "0021";
    public static final String EVENT_LABEL_FUN_VIDEO_REPORT_CLICK = "0022";
    public static final String EVENT_LABEL_FUN_VIDEO_REPORT_POST_CLICK = "0023";
    public static final String EVENT_LABEL_FUN_VIDEO_RECOMMEND_HOT = "0024";
    public static final String EVENT_LABEL_FUN_VIDEO_REMOVE_HOT = "0025";
    /**
     * USER_POP (0001 to 0003) and TOPIC (0001 to 0005) reuse values from the main run. For
     * example, "0003" is USER_POP_PLAY, TOPIC_JOIN_BUTTON_02 and TO_DAREN at once.
     */
    public static final String EVENT_LABEL_FUN_VIDEO_USER_POP_INFO = "0001";
    public static final String EVENT_LABEL_FUN_VIDEO_USER_POP_FOLLOW = "0002";
    public static final String EVENT_LABEL_FUN_VIDEO_USER_POP_PLAY = "0003";
    public static final String EVENT_LABEL_FUN_VIDEO_TOPIC_PLAY = "0001";
    public static final String EVENT_LABEL_FUN_VIDEO_TOPIC_JOIN_BUTTON_01 = "0002";
    public static final String EVENT_LABEL_FUN_VIDEO_TOPIC_JOIN_BUTTON_02 = "0003";
    public static final String EVENT_LABEL_FUN_VIDEO_TOPIC_HOT = "0004";
    public static final String EVENT_LABEL_FUN_VIDEO_TOPIC_LATEST = "0005";


    /**
     * EVENT_LABEL_BOTTOM_DANMU and EVENT_LABEL_DANMU_OPEN are both "0002", and DANMU_CLOSE is
     * "0001".
     */
    public static final String EVENT_LABEL_BOTTOM_DANMU = "0002";
    public static final String EVENT_LABEL_DANMU_OPEN = "0002";
    public static final String EVENT_LABEL_DANMU_CLOSE = "0001";

    /**
     * HISTORY_OPEN ("0003") is declared before STORAGE_OPEN ("0002"). The run then goes 0004 to
     * 0016 in order, with no "0001" in it.
     */
    public static final String EVENT_LABEL_BUSINESS_HISTORY_OPEN = "0003";
    public static final String EVENT_LABEL_BUSINESS_STORAGE_OPEN = "0002";
    public static final String EVENT_LABEL_BUSINESS_STORAGE_VOLUME_CLICK = "0004";
    public static final String EVENT_LABEL_BUSINESS_STORAGE_COMMISSION_CLICK = "0005";
    public static final String EVENT_LABEL_BUSINESS_STORAGE_PRICE_CLICK = "0006";
    public static final String EVENT_LABEL_BUSINESS_STORAGE_FILTER_CLICK = "0007";
    public static final String EVENT_LABEL_BUSINESS_STORAGE_TYPE_CLICK = "0008";
    public static final String EVENT_LABEL_BUSINESS_STORAGE_SHELVES_OPEN = "0009";
    public static final String EVENT_LABEL_BUSINESS_STORAGE_SHELVES_EDIT = "0010";
    public static final String EVENT_LABEL_BUSINESS_ANCHOR_ACCESS = "0011";
    public static final String EVENT_LABEL_BUSINESS_ANCHOR_SUBSCRIBE = "0012";
    public static final String EVENT_LABEL_BUSINESS_LIVEROOM_TOAST_SHOW = "0013";
    public static final String EVENT_LABEL_BUSINESS_LIVEROOM_TOAST_CLICK = "0014";
    public static final String EVENT_LABEL_BUSINESS_LIVEROOM_ACCESS = "0015";
    public static final String EVENT_LABEL_BUSINESS_SEARCH = "0016";


    /**
     * The 1931 labels are words (Members, Forums, News) and the five-digit shortcut values 10001
     * to 10003, one digit longer than the usual labels.
     */
    public static final String EVENT_LABEL_1931_MEMBERS = "Members";

    public static final String EVENT_LABEL_1931_FORUNS = "Forums";

    public static final String EVENT_LABEL_1931_NEWS= "News";

    public static final String EVENT_LABEL_1931_SHORTCUT_ADD = "10001";

    public static final String EVENT_LABEL_1931_SHORTCUT_OK = "10002";

    public static final String EVENT_LABEL_1931_SHORTCUT_CANCEL = "10003";

    /**
     * channel touch event at channelConstant,lable ,keyName, key.
     */
    //礼物面板确定统计
    public static final String EVENT_LABEL_GIFT_LIST_CONFIRM = "Confirm";
    /**
     * Each _LAND gift label holds the same text as its portrait twin; both CONFIRM labels, for
     * example, are "Confirm". Between the orientations, only the ids EVENT_ID_GIFT_LIST and
     * EVENT_ID_GIFT_LIST_LAND differ, unlike the combo labels, whose values gain "Land".
     */
    public static final String EVENT_LABEL_GIFT_LIST_CONFIRM_LAND = "Confirm";
    //礼物面板拖动统计
    public static final String EVENT_LABEL_GIFT_LIST_DRAG = "Drag";
    public static final String EVENT_LABEL_GIFT_LIST_DRAG_LAND = "Drag";
    //礼物列表数量点击
    public static final String EVENT_LABEL_GIFT_LIST_NUMBER = "Number";
    public static final String EVENT_LABEL_GIFT_LIST_NUMBER_LAND = "Number";
    //礼物面板发送失败统计
    public static final String EVENT_LABEL_GIFT_LIST_FAILURE_NO_SELECT = "FailureNoSelect";
    /**
     * The two failure reasons are whole words, while EVENT_LABEL_GIFT_LIST_FAILURE is the prefix
     * "Failure_". "Failure_" + "NoSelect" gives "Failure_NoSelect", which does not equal
     * "FailureNoSelect" here.
     */
    public static final String EVENT_LABEL_GIFT_LIST_FAILURE_NO_SELECT_LAND = "FailureNoSelect";

    public static final String EVENT_LABEL_GIFT_LIST_FAILURE_NOT_SUFFICIENT_FUNDS = "FailureNotSufficientFunds";
    public static final String EVENT_LABEL_GIFT_LIST_FAILURE_NOT_SUFFICIENT_FUNDS_LAND = "FailureNotSufficientFunds";
    //礼物列表礼物选中统计
    public static final String EVENT_LABEL_GIFT_LIST_SELECT = "SelectGift";
    public static final String EVENT_LABEL_GIFT_LIST_SELECT_LAND = "SelectGift";
    //礼物列表发送统计
    public static final String EVENT_LABEL_GIFT_LIST_SEND = "Send";
    public static final String EVENT_LABEL_GIFT_LIST_SEND_LAND = "Send";
    //礼物列表发送成功统计
    public static final String EVENT_LABEL_GIFT_LIST_SUCCEED = "Succeed";
    public static final String EVENT_LABEL_GIFT_LIST_SUCCEED_LAND= "Succeed";
    //礼物面板失败统计
    public static final String EVENT_LABEL_GIFT_LIST_FAILURE = "Failure_";
    public static final String EVENT_LABEL_GIFT_LIST_FAILURE_LAND = "Failure_";
    //礼物面板打开统计
    public static final String EVENT_LABEL_GIFT_LIST_WINDOW = "GiftWindow";
    public static final String EVENT_LABEL_GIFT_LIST_WINDOW_LAND = "GiftWindow";
    //礼物二次确认框统计
    public static final String EVENT_LABEL_GIFT_SEC_CONFIRM= "Confirm";

    /**
     * The message labels 0001 to 0004 form two show/click pairs, TOTAL and then FLOAT.
     */
    public static final String EVENT_LABEL_DUANPAI_MSG_TOTAL_SHOW = "0001";
    public static final String EVENT_LABEL_DUANPAI_MSG_TOTAL_CLICK = "0002";
    public static final String EVENT_LABEL_DUANPAI_MSG_FLOAT_SHOW = "0003";
    public static final String EVENT_LABEL_DUANPAI_MSG_FLOAT_CLICK = "0004";

    /**
     * "0301" has id form and equals EVENT_ID_IDOL. Its click label is "0002".
     */
    public static final String EVENT_LABEL_GALLERY_DISCOVERY_EVENT = "0301";//视频弹框直播
    public static final String EVENT_LABEL_GALLERY_DISCOVERY_EVENT_CLICK = "0002";//视频弹框直播


    /**
     * "0902" equals EVENT_ANCHOR_TIEBA_EVENT. The three tab labels after it are 0001 to 0003.
     */
    public static final String EVENT_LABEL_GALLERY_ANTHORE_EVENT = "0902";//直播间弹出主播卡片
    public static final String EVENT_LABEL_GALLERY_ANTHORE_EVENT_WORK_TAB = "0001";//点击作品tab卡片
    public static final String EVENT_LABEL_GALLERY_ANTHORE_EVENT_GALLERY_TAB = "0002";//点击相册
    public static final String EVENT_LABEL_GALLERY_ANTHORE_EVENT_DATILL_TAB = "0003";//详情


    /**
     * "1002" is followed by labels 0001 to 0010 in order. It lies between EVENT_ID_PHOTO ("1001")
     * and the BAOZHAO "1003".
     */
    public static final String EVENT_LABEL_GALLERY_HUDONG_SEND_EVENT = "1002";//互动图片详情发送弹幕
    public static final String EVENT_LABEL_GALLERY_HUDONG_SEND_EVENT_EIDT= "0001";//图片编辑
    public static final String EVENT_LABEL_GALLERY_HUDONG_SEND_EVENT_SENDDANMU= "0002";//发送弹幕
    public static final String EVENT_LABEL_GALLERY_HUDONG_SEND_EVENT_DIS_SENDUMU= "0003";//看下一张
    public static final String EVENT_LABEL_GALLERY_HUDONG_SEND_EVENT_LOVE_BUTTON = "0004";//喜欢按钮
    public static final String EVENT_LABEL_GALLERY_HUDONG_SEND_EVENT_SHARE_BUTTON = "0005";//分享按钮
    public static final String EVENT_LABEL_GALLERY_HUDONG_SEND_EVENT_CLICK_DANMU = "0006";//下方弹幕点击
    public static final String EVENT_LABEL_GALLERY_HUDONG_SEND_EVENT_COLSE_DANMU= "0007";//关闭弹幕
    public static final String EVENT_LABEL_GALLERY_HUDONG_SEND_EVENT_VIS_BIG_GALLERY= "0008";//查看大图
    public static final String EVENT_LABEL_GALLERY_HUDONG_SEND_EVENT_SAVE_GALLERY= "0009";//保存相册
    public static final String EVENT_LABEL_GALLERY_HUDONG_SEND_EVENT_RIGHT_UP= "0010";//右上角按钮

    /**
     * BAOZHAO id "1003" has labels 0001 to 0006. EVENT_ID_GALLERY_COMBINE_PHOTO ("1004") and
     * EVENT_LABEL_USER_GALLERY ("1005") continue this 100x numbering.
     */
    public static final String EVENT_LABEL_GALLERY_BAOZHAO_SEND_EVENT = "1003";//爆照列表
    public static final String EVENT_LABEL_GALLERY_BAOZHAO_SEND_EVENT_HOT= "0001";//点击最热tab
    public static final String EVENT_LABEL_GALLERY_BAOZHAO_SEND_EVENT_NEW= "0002";//点击最新tab
    public static final String EVENT_LABEL_GALLERY_BAOZHAO_SEND_EVENT_CLICK_GALLERY = "0003";//点击进入相册
    public static final String EVENT_LABEL_GALLERY_BAOZHAO_SEND_EVENT_ANTHOR_CLICK = "0004";//主播卡片
    public static final String EVENT_LABEL_GALLERY_BAOZHAO_SEND_EVENT_GALLERY_DETIAL= "0005";//相册详细介绍
    public static final String EVENT_LABEL_GALLERY_BAOZHAO_SEND_EVENT_GALLERY_SUBICRE = "0006";//订阅相册按钮

    /**
     * These labels go with the "1004" id only through the COMBINE name prefix.
     */
    public static final String EVENT_LABEL_GALLERY_COMBINE_ENTRY= "0001";//点击图文合一入口按钮
    public static final String EVENT_LABEL_GALLERY_COMBINE_SHARE= "0002";//点击分享按钮
    public static final String EVENT_LABEL_GALLERY_COMBINE_SHARE_SUCCESS= "0003";//分享成功

    /**
     * Constant labels for Hiido statistics events.
     */

    //送礼相关统计
    String EVENT_LABEL_GIFT_SEC_SEND = "Send";
    /**
     * The SEC gift labels reuse the texts of the portrait list labels ("Send", "SelectGift",
     * "Failure_" and so on), except "SecList", which has no portrait twin.
     */
    String EVENT_LABEL_GIFT_SEC_LIST = "SecList";
    String EVENT_LABEL_GIFT_SEC_SELECT = "SelectGift";
    String EVENT_LABEL_GIFT_SEC_DRAG= "Drag";
    String EVENT_LABEL_GIFT_SEC_SUCCEED= "Succeed";
    String EVENT_LABEL_GIFT_SEC_FAILURE= "Failure_";
    String EVENT_LABEL_GIFT_SEC_FAILURE_NOT_SUFFICIENT_FUNDS= "FailureNotSufficientFunds";
    String EVENT_LABEL_GIFT_SEC_FAILURE_NO_SELECT= "FailureNoSelect";
    String EVENT_LABEL_GIFT_SEC_NUMBER= "Number";

    //礼物窗口相关统计
    String EVENT_LABEL_GIFT_SEC_WINDOW= "GiftWindow";
    /**
     * "FailureTemplate" and "FailureOther" have no underscore, so neither starts with
     * EVENT_LABEL_GIFT_SEC_FAILURE's "Failure_".
     */
    String EVENT_LABEL_GIFT_SEC_WINDOW_FAILURE_TEMPLATE= "FailureTemplate";
    String EVENT_LABEL_GIFT_SEC_WINDOW_FAILURE_OTHER= "FailureOther";


	/* 公共部分 */

    String EVENT_LABEL_LIVE_KEY1 = "key1";

    /* 首页相关数据统计定义 */
    //轮播点击人数
    String EVENT_LABEL_HOME_ACT_BANNER_CLICK = "0001";
    //快捷分区直播场次统计
    String EVENT_LABEL_HOME_ACT_LIVE_01_CLICK = "0002";
    /**
     * For LIVE_0n_CLICK the value is n+1 as four digits, following the banner's "0001": LIVE_02 is
     * "0003" and LIVE_06 is "0007".
     */
    String EVENT_LABEL_HOME_ACT_LIVE_02_CLICK = "0003";
    String EVENT_LABEL_HOME_ACT_LIVE_03_CLICK = "0004";
    String EVENT_LABEL_HOME_ACT_LIVE_04_CLICK = "0005";
    String EVENT_LABEL_HOME_ACT_LIVE_05_CLICK = "0006";
    String EVENT_LABEL_HOME_ACT_LIVE_06_CLICK = "0007";

    /*登录*/
    //YY登录
    String EVENT_LABEL_LIVE_LOGIN_YY = "0001";
    //微博登录
    String EVENT_LABEL_LIVE_LOGIN_WEIBO = "0002";
    //微信登录
    String EVENT_LABEL_LIVE_LOGIN_WEIXIN = "0003";
    //qq登录
    String EVENT_LABEL_LIVE_LOGIN_QQ = "0004";
    //小米登录
    String EVENT_LABEL_LIVE_LOGIN_XIAOMI = "0005";

    /*开播设置*/
    //开播设置点击
    String EVENT_LABEL_LIVE_SETTING_CLICK = "0005";
    //开播访问授权点击
    String EVENT_LABEL_LIVE_SETTING_AUTH_CLICK = "0002";
    //前置摄像头选中
    String EVENT_LABEL_LIVE_SETTING_CAMERA_FRONT = "0005";
    //后置摄像头选中
    String EVENT_LABEL_LIVE_SETTING_CAMERA_BACK = "0006";
    //开播设置页面点击关闭按钮
    String EVENT_LABEL_LIVE_SETTING_CLOSE_CLICK = "0003";
    //统计在设置页面点击微信图标的人数
    String EVENT_LABEL_LIVE_SETTING_OPEN_WEIXIN = "0012";
    //手机开播登录成功
    String EVENT_LABEL_LIVE_SETTING_LOGIN_SUCCEED_MOBILELIVE = "0017";
    //设置页面开启微博分享
    String EVENT_LABEL_LIVE_SETTING_OPEN_WEIBO = "0010";
    //设置页面开启朋友圈分享
    String EVENT_LABEL_LIVE_SETTING_OPEN_FRIENDS = "0011";
    //设置页面点击朋友圈
    String EVENT_LABEL_LIVE_SETTING_FRIENDS_CLICK = "0008";
    //开播设置页面点击位置定位
    String EVENT_LABEL_LIVE_SETTING_LOCATION_CLICK = "0013";
    //开播台打开
    String EVENT_LABEL_LIVE_BENCH_OPEN = "0001";
    //手机直播，横屏设置点击人数
    String EVENT_LABEL_LIVE_SETTING_LANDSCAPE = "0021";
    //摄像头启动失败
    String EVENT_LABEL_LIVE_SETTING_CAMERA_OPEN_FAIL = "0018";

    /*正式直播*/
    //启动横屏开播
    String EVENT_LABEL_LANDSCAPE_ACTIVITY = "0001";
    String EVENT_LABEL_LIVE_RANDOM = "LiveRandom";
    String EVENT_LABEL_LIVE_PLAY = "LivePlay";
    //魅力值展示
    String EVENT_LABEL_LIVE_CHARACTER_VALUE_DISPLAY = "0001";
    //魅力值点击
    String EVENT_LABEL_LIVE_CHARACTER_VALUE_CLICK = "0002";
    //魅力值关闭点击
    String EVENT_LABEL_LIVE_CHARACTER_VALUE_CLOSE_CLICK = "0003";
    //在线用户点击
    String EVENT_LABEL_LIVE_ONLINE_USER_CLICK = "0004";
    //主播个人资料点击人数
    String EVENT_LABEL_LIVE_PERSONAL_INFO_CLICK = "0003";
    //个人资料卡点击
    String EVENT_LABEL_LIVE_PERSONAL_INFOCARD_CLICK_HEADIMAGE = "0031";
    /**
     * These info-card clicks run 0031 to 0036 in order. The user-info-card labels later use 0001
     * to 0005 for similarly named actions, so the two sets share no value.
     */
    String EVENT_LABEL_LIVE_PERSONAL_INFOCARD_CLICK_PRIVATECHAT = "0032";
    String EVENT_LABEL_LIVE_PERSONAL_INFOCARD_CLICK_HEADNICK_LAYOUT = "0033";
    String EVENT_LABEL_LIVE_PERSONAL_INFOCARD_CLICK_REPLAY = "0034";
    String EVENT_LABEL_LIVE_PERSONAL_INFOCARD_CLICK_PHOTO = "0035";
    String EVENT_LABEL_LIVE_PERSONAL_INFOCARD_CLICK_DUANPAI = "0036";
    //普通码率
    String EVENT_LABEL_LIVE_RATE_NORMAL = "0009";

    //点击低码率
    String EVENT_LABEL_LIVE_RATE_LOW_CLICK = "0010";
    //点击普通码率
    String EVENT_LABEL_LIVE_RATE_NORMAL_CLICK = "0011";
    //点击高码率
    String EVENT_LABEL_LIVE_RATE_HIGH_CLICK = "0012";
    //稍后认证
    String EVENT_LABEL_LIVE_CLICK_CERTIFY_LATER = "0002";
    //去认证
    String EVENT_LABEL_LIVE_CLICK_GO_TO_CERTIFY = "0001";
    //直播认证中
    String EVENT_LABEL_LIVE_CLICK_CERTIFING = "0003";
    //点击心动签到按钮
    String EVENT_LABEL_LIVE_CLICK_HEART_SIGN_BUTTON = "0001";
    //点击心动发送按钮
    String EVENT_LABEL_LIVE_CLICK_HEART_SEND_BUTTON = "0003";
    //点击心动签到详情
    String EVENT_LABEL_LIVE_CLICK_HEART_SING_DETAIL = "0002";
    //快捷表达cid
    String EVENT_LABEL_LIVE_EXPRESS_QUICK_CID = "51012";
    //点击热词按钮
    String EVENT_LABEL_LIVE_EXPRESS_QUICK_HOT_WORDS_BUTTON_CLICK = "0001";
    //点击热词标签
    String EVENT_LABEL_LIVE_EXPRESS_QUICK_HOT_WORDS_LABEL_CLICK = "0002";
    //长按快捷按钮
    String EVENT_LABEL_LIVE_EXPRESS_QUICK_BUTTON_LONG_CLICK = "0003";
    //点击热词列表
    String EVENT_LABEL_LIVE_EXPRESS_QUICK_HOT_WORDS_LIST_CLICK = "0004";
    //连麦申请，灰色可申请
    String EVENT_LABEL_LIVE_LIANMAI_STATE_N_CLICK = "0001";
    //连麦申请，高亮可申请
    String EVENT_LABEL_LIVE_LIANMAI_STATE_Y_CLICK = "0004";
    //连麦申请，底部申请
    String EVENT_LABEL_LIVE_LIANMAI_BUTTOM_APPLY = "0002";
    //连麦申请，底部取消
    String EVENT_LABEL_LIVE_LIANMAI_BUTTOM_CANCEL = "0003";
    //连麦申请，主播麦序申请
    String EVENT_LABEL_LIVE_LIANMAI_ANCHOR_MAIXU_CLICK = "0006";
    //连麦申请，确认
    String EVENT_LABEL_LIVE_LIANMAI_APPLY_Y_CLICK = "0010";
    //连麦申请，取消
    String EVENT_LABEL_LIVE_LIANMAI_APPLY_N_CLICK = "0011";
    //主播收到连麦申请
    String EVENT_LABEL_LIVE_ANCHOR_LIANMAI_APPLY_RECEIVE = "0005";
    //主播同意连麦申请
    String EVENT_LABEL_LIVE_ANCHOR_LIANMAI_APPLY_AGREE = "0007";
    //主播连麦申请请求
    String EVENT_LABEL_LIVE_ANCHOR_LIANMAI_APPLY_REQUEST = "0008";
    //主播连麦申请成功
    String EVENT_LABEL_LIVE_ANCHOR_LIANMAI_APPLY_SUCCESS = "0009";
    //主播连麦申请状态
    String EVENT_LABEL_LIVE_ANCHOR_LIANMAI_APPLY_STATE = "0012";

    //主播个人页-统计页面人数
    String EVENT_LABEL_LIVE_ANCHOR_PAGE_ENTER_PAGE = "0002";

    //主播个人页-头像
    String EVENT_LABEL_LIVE_ANCHOR_PAGE_PORTRAIT = "0001";

    //主播个人页-开通贵族
    String EVENT_LABEL_LIVE_ANCHOR_PAGE_OPEN_NOBEL = "0003";
    //主播个人页-续费贵族
    String EVENT_LABEL_LIVE_ANCHOR_PAGE_RENEW_NOBEL = "0004";

    //主播个人页-加入真爱团
    String EVENT_LABEL_LIVE_ANCHOR_PAGE_JOIN_TRUE_LOVE = "0005";

    //主播个人页-续费真爱团
    String EVENT_LABEL_LIVE_ANCHOR_PAGE_RENEW_TRUE_LOVE = "0006";

    //主播个人页-工作
    String EVENT_LABEL_LIVE_ANCHOR_PAGE_WORK = "0007";

    //主播个人页-相册
    String EVENT_LABEL_LIVE_ANCHOR_PAGE_ALBUM = "0008";

    //主播个人页-个人资料
    String EVENT_LABEL_LIVE_ANCHOR_PAGE_PERSONAL = "0009";

    //主播个人页-点击订阅
    String EVENT_LABEL_LIVE_ANCHOR_PAGE_SUBSCRIBE = "0010";

    //主播个人页-点击添加标签
    String EVENT_LABEL_LIVE_ANCHOR_PAGE_LABEL_ADD = "0011";

    //Lamp 2.0 直播间长按点灯按钮
    String EVENT_LABEL_LIVE_LAMPV2_LONG_PRESS = "0008";

    //Lamp 2.0 直播间续灯按钮显示
    String EVENT_LABEL_LIVE_LAMPV2_RENEW_SHOW = "0001";

    //Lamp 2.0 直播间续灯按钮点击
    String EVENT_LABEL_LIVE_LAMPV2_RENEW_CLICK = "0002";

    //Lamp 2.0 非包月用户
    String EVENT_LABEL_LIVE_LAMPV2_NO_MONTH = "0003";

    //Lamp 2.0 包月用户
    String EVENT_LABEL_LIVE_LAMPV2_MONTH_USER = "0004";

    //Lamp 2.0 开灯返回
    String EVENT_LABEL_LIVE_LAMPV2_OPEN_RETURN = "0005";

    //Lamp 2.0 续灯编辑按钮点击
    String EVENT_LABEL_LIVE_LAMPV2_RENEW_EDIT_CLICK = "0006";

    //Lamp 2.0 续灯确定按钮点击
    String EVENT_LABEL_LIVE_LAMPV2_RENEW_OK_CLICK = "0007";

    //糖果灯
    String EVENT_LABEL_LIVE_LAMPV2_SUGAR = "0009";

    //六六六灯
    String EVENT_LABEL_LIVE_LAMPV2_SIX = "0010";

    //火，点亮
    String EVENT_LABEL_LIVE_LAMPV2_HUO = "0011";

    //HA，点亮
    String EVENT_LABEL_LIVE_LAMPV2_HA = "0012";

    //wa，点亮
    String EVENT_LABEL_LIVE_LAMPV2_WA = "0013";
    //网络差气泡提示展现
    String EVENT_LABEL_LIVE_NETWORK_BAD_SHOW = "0013";
    //免费人气灯首次
    String EVENT_LABEL_LIVE_FREE_ALMP_FIRST = "0019";
    //包月人气灯首次
    String EVENT_LABEL_LIVE_MONTH_ALMP_FIRST = "0020";
    //人气灯付费提示展示
    String EVENT_LABEL_LIVE_ALMP_PAY_TIP_SHOW = "0015";
    //人气灯付费提示点击
    String EVENT_LABEL_LIVE_ALMP_PAY_TIP_CLICK = "0016";
    //人气灯开通引导展示
    String EVENT_LABEL_LIVE_ALMP_OPEN_GUIDE_SHOW = "0017";
    //手机直播观众点击
    String EVENT_LABEL_LIVE_MOBILE_LIVE_AUDIENCE_CLICK = "0022";
    //人气灯开通引导点击
    String EVENT_LABEL_LIVE_ALMP_OPEN_GUIDE_CLICK = "0018";
    //人气灯展示
    String EVENT_LABEL_LIVE_ALMP_SHOW = "0054";

    //骑士cid
    String EVENT_LABEL_LIVE_KNIGHT_PERSION = "51703";
    //开播端骑士任务
    String EVENT_LABEL_LIVE_KNIGHT_TASK_LIVE_PERSION = "0001";

    //骑士任务
    String EVENT_LABEL_LIVE_KNIGHT_TASK_PERSION = "0002";

    //房管操作cid
    String EVENT_LABEL_LIVE_MANAGER_ROLE_CID = "51022";

    //禁言：
    String EVENT_LABEL_LIVE_MANAGER_ROLE_FORBIDDEN = "0001";

    //取消禁言
    String EVENT_LABEL_LIVE_MANAGER_ROLE_CANNEL_FORBIDDEN = "0002";

    //设置副房
    String EVENT_LABEL_LIVE_MANAGER_ROLE_TURN_VP = "0003";

    //撤销副房
    String EVENT_LABEL_LIVE_MANAGER_ROLE_CANNEL_VP = "0004";

    //设置管理员
    String EVENT_LABEL_LIVE_MANAGER_ROLE_TURN_MANMAGER = "0005";

    //撤销管理员
    String EVENT_LABEL_LIVE_MANAGER_ROLE_CANNEL_MANMAGER = "0006";

    //更多
    String EVENT_LABEL_LIVE_MANAGER_ROLE_MORE = "0007";

    //排麦
    String EVENT_LABEL_LIVE_MANAGER_ROLE_ADD_MIC = "0008";
    //移除麦序
    String EVENT_LABEL_LIVE_MANAGER_ROLE_REMOVE_MIC = "0009";
    //我的权益
    String EVENT_LABEL_LIVE_MANAGER_ROLE_RIGHT_ENTY = "0010";
    //我是管理
    String EVENT_LABEL_LIVE_MANAGER_ROLE_OW_MANAGER = "0011";

    //管理员管理点击
    String EVENT_LABEL_LIVE_MANAGER_ROLE_MANAGER_ONCLICK = "0012";

    //聊天点击
    String EVENT_LABEL_LIVE_CHAT_CLICK = "0007";
    //聊天展示
    String EVENT_LABEL_LIVE_CHAT_SHOW = "0008";


    /**
     * The play-page labels run 0001 to 0012 in order. After that, the values no longer follow
     * declaration order and "0013" is skipped, so search for a value rather than counting entries.
     */
    String EVENT_LABEL_LIVE_PLAY_PAGE_PORTRAIT = "0001";
    String EVENT_LABEL_LIVE_PLAY_PAGE_PROFILE = "0002";
    String EVENT_LABEL_LIVE_PLAY_PAGE_LINK_USER_PEOFILE = "0003";
    String EVENT_LABEL_LIVE_PLAY_PAGE_LINK_USER_NICKNAME = "0004";
    String EVENT_LABEL_LIVE_PLAY_PAGE_EXIT_LIVE_ROOM = "0005";
    String EVENT_LABEL_LIVE_PLAY_PAGE_BASIC_FUNCTION_MENU = "0006";
    String EVENT_LABEL_LIVE_PLAY_PAGE_LIVE_ROOM_HANGUP = "0007";
    String EVENT_LABEL_LIVE_PLAY_PAGE_CLOSE_DANMU = "0008";
    String EVENT_LABEL_LIVE_PLAY_PAGE_OPEN_DANMU = "0009";
    String EVENT_LABEL_LIVE_PLAY_PAGE_SHARE = "0010";
    String EVENT_LABEL_LIVE_PLAY_PAGE_SUCCESS = "0011";
    String EVENT_LABEL_LIVE_PLAY_PAGE_PRIVATE_CHAT = "0012";
    String EVENT_LABEL_LIVE_PLAY_PAGE_SEND_SINGLE_TALK = "0014";
    String EVENT_LABEL_LIVE_PLAY_PAGE_BUSINESS_CHANNEL_CHAT = "0015";
    String EVENT_LABEL_LIVE_PLAY_PAGE_BUSINESS_CHANNEL_KOUONETWO = "0016";
    String EVENT_LABEL_LIVE_PLAY_PAGE_SEND_FLOWER = "0017";
    String EVENT_LABEL_LIVE_PLAY_PAGE_CONTRIBUTION_RANK = "0018";
    String EVENT_LABEL_LIVE_PLAY_PAGE_MIC_AUDIENCE = "0019";
    String EVENT_LABEL_LIVE_PLAY_PAGE_NOBEL_PORTRAIT = "0020";
    /**
     * EXTEND_COMPONENT is "0022" and BIG_AIRPLANE_TICKET is "0021", declared in reverse of their
     * values.
     */
    String EVENT_LABEL_LIVE_PLAY_PAGE_EXTEND_COMPONENT = "0022";
    String EVENT_LABEL_LIVE_PLAY_PAGE_BIG_AIRPLANE_TICKET = "0021";
    String EVENT_LABEL_LIVE_PLAY_PAGE_BIG_TURNTABLE = "0023";
    String EVENT_LABEL_LIVE_PLAY_PAGE_SPEAK = "0024";
    String EVENT_LABEL_LIVE_PLAY_PAGE_NOBEL_SPEAK_ENTER = "0025";
    String EVENT_LABEL_LIVE_PLAY_PAGE_NOBEL_EXPRESSION_ENTER = "0026";
    String EVENT_LABEL_LIVE_PLAY_PAGE_GIFT = "0027";
    String EVENT_LABEL_LIVE_PLAY_PAGE_GIFT_NUM = "0028";
    String EVENT_LABEL_LIVE_PLAY_PAGE_RECHARGE = "0029";
    String EVENT_LABEL_LIVE_PLAY_PAGE_WEEKCARD = "0030";
    String EVENT_LABEL_LIVE_PLAY_PAGE_PERSONNAL_INFO = "0050";
    String EVENT_LABEL_LIVE_PLAY_PAGE_USERINFO_CARD_HEADICON = "0044";
    /**
     * "0045" is the same text as EVENT_ID_NEW_ONLINE_MIC_LIST_VALUE.
     */
    String EVENT_LABEL_LIVE_PLAY_PAGE_ONLINE_MICORDER_ENTIRE = "0045";
    String EVENT_LABEL_LIVE_PLAY_PAGE_LANDSCAPE_BACKPRESS = "0046";
    String EVENT_LABEL_LIVE_PLAY_PAGE_LANDSCAPE_CLEAR_PAGE = "0047";
    //滑动切换直播间
    String EVENT_LABEL_LIVE_PLAY_PAGE_SLIP_CHANNEL = "0039";
    String EVENT_LABEL_LIVE_PLAY_PAGE_CLEAR_PAGE = "0040";
    String EVENT_LABEL_LIVE_PLAY_PAGE_NOBEL_EXPRESSION_CLICK = "0037";
    String EVENT_LABEL_LIVE_PLAY_PAGE_NOBEL_SPEAK_CLICK = "0038";
    String EVENT_LABEL_LIVE_PLAY_PAGE_GONGPING_NICKNAME = "0048";
    String EVENT_LABEL_LIVE_PLAY_PAGE_GONGPING_LOCK = "0049";

    String EVENT_LABEL_LIVE_PLAY_PAGE_SCREEN_ROTATE= "0051";
    String EVENT_LABEL_LIVE_PLAY_PAGE_AUDIO_STATE= "0052";
    //点击打开底部滑条
    String EVENT_LABEL_LIVE_PLAY_PAGE_BTN_SHOW_SLIDE_COMPONENT= "0053";
    //点击语音模式
    String EVENT_LABEL_LIVE_PLAY_PAGE_VOICE_MODE_CLICK= "0055";
    //点击视频模式
    String EVENT_LABEL_LIVE_PLAY_PAGE_VIDEO_MODE_CLICK= "0056";
    //点击清屏
    String EVENT_LABEL_LIVE_PLAY_PAGE_CLEAR_SCREEN_CLICK= "0057";
    //点击恢复清屏状态
    String EVENT_LABEL_LIVE_PLAY_PAGE_RECOVER_SCREEN_CLICK= "0058";

    //点击分享微博
    String EVENT_LABEL_LIVE_PLAY_SHAREWEIBO_CLICK = "0001";
    //点击分享微信
    String EVENT_LABEL_LIVE_PLAY_SHAREWEIXIN_CLICK = "0002";
    //点击分享朋友圈
    String EVENT_LABEL_LIVE_PLAY_SHAREFRIENDS_CLICK = "0003";
    //点击分享QQ
    String EVENT_LABEL_LIVE_PLAY_SHAREQQ_CLICK = "0004";
    //点击分享QQ空间
    String EVENT_LABEL_LIVE_PLAY_SHAREQZONE_CLICK = "0005";
    //点击复制链接
    String EVENT_LABEL_LIVE_PLAY_SHARECOPY_CLICK = "0006";
    //微博分享成功
    String EVENT_LABEL_LIVE_PLAY_SHAREWEIBO_SUCCEED = "0007";
    //微信分享成功
    String EVENT_LABEL_LIVE_PLAY_SHAREWEIXIN_SUCCEED = "0008";
    //朋友圈分享成功
    String EVENT_LABEL_LIVE_PLAY_SHAREFRIENDS_SUCCEED = "0009";
    //QQ分享成功
    String EVENT_LABEL_LIVE_PLAY_SHAREQQ_SUCCEED = "0010";
    //QQ空间分享成功
    String EVENT_LABEL_LIVE_PLAY_SHAREQZONE_SUCCEED = "0011";



    public static final String EVENT_LABEL_INTO_HOMEPAGE = "0006";

    public static final String EVENT_LABEL_KICKOUT = "0002";


    public static final String EVENT_LABEL_IDOL = "0001";

    /**
     * The nobel labels are scattered: OPEN 0001, RENEW 0002, ENTRANCE 0005, CENTER_ENTRANCE 0006,
     * EXPIRE_FONRT 0007, ALREDY_EXPIRE 0008, ANCHOR_PAGE 0009 and BECOME_TO_NOBEL 0010. The
     * LIVE__NOBEL labels continue at 0011 to 0014.
     */
    public static final String EVENT_LABEL_LIVE_NOBEL_OPEN = "0001";

    public static final String EVENT_LABEL_LIVE_NOBEL_RENEW = "0002";

    public static final String EVENT_LABEL_LIVE_NOBEL_ENTRANCE_CLICK = "0005";

    public static final String EVENT_LABEL_LIVE_NOBEL_CENTER_ENTRANCE_CLICK = "0006";

    //查看热门推荐页
    String EVENT_LABEL_LIVE_CONTENT_RECOMMEND_ALL_CLICK = "0001";
    //热门推荐item点击
    String EVENT_LABEL_LIVE_CONTENT_RECOMMEND_ITEM_CLICK = "0002";
    //换一批点击
    String EVENT_LABEL_LIVE_CONTENT_RECOMMEND_EXCHANGE_CLICK = "0003";

    //成为贵族按钮点击
    String EVENT_LABEL_LIVE_BECOME_TO_NOBEL_CLICK = "0010";

    /*直播热词点击*/
    String EVENT_LABEL_HOT_WORD_CLICK = "0001";

    //贵族已过期点击
    String EVENT_LABEL_LIVE_NOBEL_ALREDY_EXPIRE_CLICK = "0008";
    //贵族主播页点击
    String EVENT_LABEL_LIVE_NOBEL_ANCHOR_PAGE_CLICK = "0009";

    //切换前置/后置摄像头
    public static final String EVENT_LABEL_LIVE_CAMERA_FRONT_CLICK = "0001";
    /**
     * Front is "0001" and back is "0002". EVENT_LABEL_MOBILE_LIVE_ROOM_CAMERA_FRONT and _BACK hold
     * the same two values.
     */
    public static final String EVENT_LABEL_LIVE_CAMERA_BACK_CLICK = "0002";

    public static final String EVENT_LABEL_LIVE_NOBEL_EXPIRE_FONRT_CLICK = "0007";

    //硬解开关
    public static final String EVENT_LABEL_HARDWARE_DECODE_SWITCH_ON = "0001";
    public static final String EVENT_LABEL_HARDWARE_DECODE_SWITCH_OFF = "0002";

    public static final String EVENT_LABEL_GUNDONG_DANMU = "0001";

    /**
     * "Close" is named for EVENT_ID_GUESS_JOY ("GuessJoy").
     */
    public static final String EVENT_LABEL_GUESS_JOY_CLOSE =  "Close";

    //邀请点击
    String EVENT_LABEL_LIVE_INVITE_CLICK = "0023";

    //跳转虎牙直播cid
    String EVENT_LABEL_HUYA_CLICK_CID = "51011";
    //点击取消或者记住我
    String EVENT_LABEL_HUYA_JUMP_CANCEL_REMEMBER = "0001";
    //点击前往虎牙
    String EVENT_LABEL_HUYA_JUMP_TO_HUYA = "0002";
    //横幅：展示
    String EVENT_LABEL_HUYA_CLICK_WINDOW_SHOW = "0001";
    //横幅：点击前往
    String EVENT_LABEL_HUYA_CLICK_WINDOW_GO = "0002";
    //下载弹窗：展示
    String EVENT_LABEL_HUYA_CLICK_DOWALAOD_WINDOW_SHOW = "0003";
    //下载弹窗：点击前往
    String EVENT_LABEL_HUYA_CLICK_DOWALAOD_WINDOW_GO = "0004";

    /**
     * The leave-replay labels run 0001 to 0009 in declaration order.
     */
    String EVENT_LABEL_LEAVE_REPLAY_ANCHOR_INFO = "0001";
    String EVENT_LABEL_LEAVE_REPLAY_ANCHOR_ATTETION = "0002";
    String EVENT_LABEL_LEAVE_REPLAY_TA_URL = "0003";
    String EVENT_LABEL_LEAVE_REPLAY_CHANGE_PAGE = "0004";
    String EVENT_LABEL_LEAVE_REPLAY_REOPEN = "0005";
    String EVENT_LABEL_LEAVE_REPLAY_SHARE = "0006";
    String EVENT_LABEL_LEAVE_REPLAY_SHARE_SUCCESS = "0007";
    String EVENT_LABEL_LEAVE_REPLAY_PAGE_VISIBLE = "0008";
    String EVENT_LABEL_LEAVE_REPLAY_RECOMMAND_URL = "0009";

    /**
     * IM send failures are the words "UnLogin" and "TimeOut", matched case-sensitively.
     */
    String EVENT_LABEL_IM_SEND_MESSAGE_FAILURE_UNLOGIN = "UnLogin";
    String EVENT_LABEL_IM_SEND_MESSAGE_FAILURE_TIMEOUT = "TimeOut";

    /**
     * The comment and praise labels are "0013" and "0014".
     */
    String EVENT_LABEL_IM_INTERACT_COMMENT_MSG_CLICK = "0013";
    String EVENT_LABEL_IM_INTERACT_PRAISE_MSG_CLICK = "0014";

    // Hiido statistics event label constants.

    // Live Room Events
    String EVENT_LABEL_LIVE_SHARE_CLICK = "0006";
    String EVENT_LABEL_LIVE_SHARE_TIPS_SHOW = "0021";
    /**
     * The live-setting labels are split across two blocks: here 0001, 0004, 0007, 0009, 0014 to
     * 0016, 0019 and 0022. The earlier block holds the rest, and there SETTING_CLICK and
     * SETTING_CAMERA_FRONT are both "0005". EVENT_LABEL_LIVE_SHARE_CLICK ("0006") equals
     * SETTING_CAMERA_BACK.
     */
    String EVENT_LABEL_LIVE_SETTING_SHOW = "0001";
    String EVENT_LABEL_LIVE_SETTING_START_CLICK = "0004";
    String EVENT_LABEL_LIVE_SETTING_WEIXIN_CLICK = "0009";
    String EVENT_LABEL_LIVE_SETTING_WEIBO_CLICK = "0007";
    String EVENT_LABEL_LIVE_SETTING_SHAREWEIXIN_SUCCEED = "0016";
    String EVENT_LABEL_LIVE_SETTING_SHAREFRIENDS_SUCCEED = "0015";
    String EVENT_LABEL_LIVE_SETTING_SHAREWEIBO_SUCCEED = "0014";
    String EVENT_LABEL_LIVE_SETTING_RECORD_OPEN_FAIL = "0019";
    String EVENT_LABEL_LIVE_SETTING_PORTRAIT = "0022";

    // 直播间音效点击事件
    String EVENT_LABEL_LIVE_SOUND_EFFECT_CLICK_EVENT = "0024";

    // 视频多码率
    String EVENT_LABEL_LIVE_VIDEO_MULTI_CODE_RATE_LOW = "0001";
    /**
     * Low, normal and high are 0001 to 0003 here. The earlier rate labels use 0009 to 0012.
     */
    String EVENT_LABEL_LIVE_VIDEO_MULTI_CODE_RATE_NORMAL = "0002";
    String EVENT_LABEL_LIVE_VIDEO_MULTI_CODE_RATE_HIGH = "0003";

    //登陆/注册
    String EVENT_LABEL_LOGIN_FEEDBACK = "0003";
    /**
     * These login labels use different numbers from the EVENT_LABEL_LIVE_LOGIN_* set for names
     * with the same suffix. For example, EVENT_LABEL_LOGIN_QQ is "0006" while
     * EVENT_LABEL_LIVE_LOGIN_QQ is "0004".
     */
    String EVENT_LABEL_LOGIN_QQ = "0006";
    String EVENT_LABEL_LOGIN_WEIBO = "0004";
    String EVENT_LABEL_LOGIN_WEIXIN = "0005";
    String EVENT_LABEL_LOGIN_XIAOMI = "0007";
    String EVENT_LABEL_LOGIN_REGISTER = "0009";
    String EVENT_LABEL_LOGIN_MSG = "0008";
    String EVENT_LABEL_LOGIN_BUTTON = "0001";
    String EVENT_LABEL_LOGIN_UNABLE_LOGIN = "0002";

    // 点击显示账号列表
    String EVENT_LABEL_LOGIN_SHOW_ACCOUNT_LIST = "0010";
    // 点击某一账号
    String EVENT_LABEL_LOGIN_ACCOUNT_LIST_ITEM_CLICK = "0011";
    // 点击删除
    String EVENT_LABEL_LOGIN_ACCOUNT_LIST_DELETE = "0012";
    // 点击确认删除
    String EVENT_LABEL_LOGIN_ACCOUNT_LIST_DELETE_COMFIRM = "0013";
    // 点击取消删除
    String EVENT_LABEL_LOGIN_ACCOUNT_LIST_DELETE_CANCEL = "0014";

    // 收到登录短信成功
    String EVENT_LABEL_MSG_LOGIN_GET_VERIFICATION_CODE = "0001";
    // 同意隐私条款
    String EVENT_LABEL_MSG_LOGIN_POLICY = "0002";

    // 直播预览和直播间分享
    String EVENT_LABEL_MOBILE_LIVE_SHARE_COPY_LINK = "0006";
    /**
     * The live share labels are declared from "0006" down to "0001". Each replay share value below
     * is its live twin plus 6; for example, QQ is "0004" for live and "0010" for replay.
     */
    String EVENT_LABEL_MOBILE_LIVE_SHARE_QZONE = "0005";
    String EVENT_LABEL_MOBILE_LIVE_SHARE_QQ = "0004";
    String EVENT_LABEL_MOBILE_LIVE_SHARE_WECHAT_MOMENTS = "0003";
    String EVENT_LABEL_MOBILE_LIVE_SHARE_WECHAT = "0002";
    String EVENT_LABEL_MOBILE_LIVE_SHARE_WEIBO = "0001";

    // 回放分享
    String EVENT_LABEL_MOBILE_REPLAY_SHARE_WEIBO = "0007";
    String EVENT_LABEL_MOBILE_REPLAY_SHARE_WECHAT = "0008";
    String EVENT_LABEL_MOBILE_REPLAY_SHARE_WECHAT_MOMENTS = "0009";
    String EVENT_LABEL_MOBILE_REPLAY_SHARE_QQ = "0010";
    String EVENT_LABEL_MOBILE_REPLAY_SHARE_QZONE = "0011";
    String EVENT_LABEL_MOBILE_REPLAY_SHARE_COPY_LINK = "0012";
    /**
     * PREVIEW_SHARE is "0013", then 0015 and 0016 follow; none of these names holds 0014.
     */
    String EVENT_LABEL_MOBILE_PREVIEW_SHARE = "0013";
    String EVENT_LABEL_MOBILE_REPLAY_ATTENTION_ANCHOR = "0015";
    String EVENT_LABEL_MOBILE_REPLAY_ATTENTION_ANCHOR_SUCCEED = "0016";

    // 手机直播分享点击与成功
    String EVENT_LABEL_MOBILE_LIVE_SHAREWEIBO_CLICK = "0025";
    /**
     * The click labels 0025 to 0030 and the success labels 0031 to 0035 list the same targets in
     * the same order. For each target the success value is the click value plus 6, e.g. SHAREQQ
     * 0028 and 0034. Copy-link's click (0030) has no success twin.
     */
    String EVENT_LABEL_MOBILE_LIVE_SHAREWEIXIN_CLICK = "0026";
    String EVENT_LABEL_MOBILE_LIVE_SHAREFRIENDS_CLICK = "0027";
    String EVENT_LABEL_MOBILE_LIVE_SHAREQQ_CLICK = "0028";
    String EVENT_LABEL_MOBILE_LIVE_SHAREQZONE_CLICK = "0029";
    String EVENT_LABEL_MOBILE_LIVE_SHARECOPY_CLICK = "0030";
    String EVENT_LABEL_MOBILE_LIVE_SHAREWEIBO_SUCCEED = "0031";
    String EVENT_LABEL_MOBILE_LIVE_SHAREWEIXIN_SUCCEED = "0032";
    String EVENT_LABEL_MOBILE_LIVE_SHAREFRIENDS_SUCCEED = "0033";
    String EVENT_LABEL_MOBILE_LIVE_SHAREQQ_SUCCEED = "0034";
    String EVENT_LABEL_MOBILE_LIVE_SHAREQZONE_SUCCEED = "0035";

    // 手机直播间
    String EVENT_LABEL_MOBILE_LIVE_ROOM_CAMERA_FRONT = "0001";
    /**
     * CHANGE_TITLE ("0014") is declared before ATTENTION_ANCHOR ("0012") and its SUCCEED ("0013").
     * WATCH_REPLAY ("0003") equals FLAST_LIGHT_ON.
     */
    String EVENT_LABEL_MOBILE_LIVE_ROOM_CAMERA_BACK = "0002";
    String EVENT_LABEL_MOBILE_LIVE_ROOM_FLAST_LIGHT_ON = "0003";
    String EVENT_LABEL_MOBILE_LIVE_ROOM_ANCHOR_HEAD_CLICK = "0004";
    String EVENT_LABEL_MOBILE_LIVE_ROOM_REPORT = "0005";
    String EVENT_LABEL_MOBILE_LIVE_ROOM_SCREENSHOT = "0006";
    String EVENT_LABEL_MOBILE_LIVE_ROOM_AUDIENT_HEAD_CLICK = "0007";
    String EVENT_LABEL_MOBILE_LIVE_ROOM_SEND_BARRAGE = "0008";
    String EVENT_LABEL_MOBILE_LIVE_ROOM_BARRAGE_OFF = "0009";
    String EVENT_LABEL_MOBILE_LIVE_ROOM_SEND_HEART = "0010";
    String EVENT_LABEL_MOBILE_LIVE_ROOM_PUER_MODE = "0011";
    String EVENT_LABEL_MOBILE_LIVE_ROOM_CHANGE_TITLE = "0014";
    String EVENT_LABEL_MOBILE_LIVE_ATTENTION_ANCHOR = "0012";
    String EVENT_LABEL_MOBILE_LIVE_ATTENTION_ANCHOR_SUCCEED = "0013";
    String EVENT_LABEL_MOBILE_LIVE_LANDSCAPE_MODE = "0017";
    String EVENT_LABEL_MOBILE_LIVE_WATCH_REPLAY = "0003";

    // 手机直播入口
    String EVENT_LABEL_MOBILE_LIVE_ENTRANCE_MAIN = "0001";
    String EVENT_LABEL_MOBILE_LIVE_ENTRANCE_LIVE = "0002";
    String EVENT_LABEL_MOBILE_LIVE_ENTRANCE_FUN_VIDEO = "0003";
    String EVENT_LABEL_MOBILE_LIVE_ENTRANCE_WEIBO = "0004";

    // 直播结束
    String EVENT_LABEL_MOBILE_LIVE_GUEST_END = "0001";
    /**
     * GUEST_END and HOST_END are both "0001". Only the ids EVENT_MOBILE_LIVE_GUEST_END ("1904")
     * and EVENT_MOBILE_LIVE_HOST_END ("1903") differ.
     */
    String EVENT_LABEL_MOBILE_LIVE_GUEST_END_FOLLOW_CLICK = "0002";
    String EVENT_LABEL_MOBILE_LIVE_HOST_END = "0001";

    // 美颜滤镜
    String EVENT_LABEL_MOBILE_LIVE_BEAUTY_FILTER_ON = "0001";
    /**
     * The beauty-filter labels overlap: ON and STATE are "0001", OFF and CLICK are "0002", and
     * DURATION and ENTER_CLICK are "0003".
     */
    String EVENT_LABEL_MOBILE_LIVE_BEAUTY_FILTER_OFF = "0002";
    String EVENT_LABEL_MOBILE_LIVE_BEAUTY_FILTER_STATE = "0001";
    String EVENT_LABEL_MOBILE_LIVE_BEAUTY_FILTER_CLICK = "0002";
    String EVENT_LABEL_MOBILE_LIVE_BEAUTY_FILTER_DURATION = "0003";
    String EVENT_LABEL_MOBILE_LIVE_BEAUTY_FILTER_ENTER_CLICK = "0003";

    // 主播资料页
    String EVENT_LABEL_MOBILE_LIVE_PROFILE_FALLOW_CLICK = "0001";
    /**
     * The profile labels run 0001 to 0010 in order. Each ITEM_CLICK is its entry click plus 3
     * (FUN_VIDEO 0002 and 0005, TIEBA 0003 and 0006, GALLERY 0004 and 0007), while the replay pair
     * is 0009 and 0010.
     */
    String EVENT_LABEL_MOBILE_LIVE_PROFILE_FUN_VIDEO_CLICK = "0002";
    String EVENT_LABEL_MOBILE_LIVE_PROFILE_TIEBA_CLICK = "0003";
    String EVENT_LABEL_MOBILE_LIVE_PROFILE_GALLERY_CLICK = "0004";
    String EVENT_LABEL_MOBILE_LIVE_PROFILE_FUN_VIDEO_ITEM_CLICK = "0005";
    String EVENT_LABEL_MOBILE_LIVE_PROFILE_TIEBA_ITEM_CLICK = "0006";
    String EVENT_LABEL_MOBILE_LIVE_PROFILE_GALLERY_ITEM_CLICK = "0007";
    String EVENT_LABEL_MOBILE_LIVE_PROFILE_CONFIRM_CLICK = "0008";
    String EVENT_LABEL_MOBILE_LIVE_PROFILE_REPLAY_CLICK = "0009";
    String EVENT_LABEL_MOBILE_LIVE_PROFILE_REPLAY_ITEM_CLICK = "0010";

    // 禁言
    String EVENT_LABEL_MOBILE_LIVE2_SHUT_UP_FUNC = "0001";
    /**
     * The shut-up labels run 0001 to 0009 in declaration order.
     */
    String EVENT_LABEL_MOBILE_LIVE2_SHUT_UP = "0002";
    String EVENT_LABEL_MOBILE_LIVE2_CANCEL_SHUT_UP = "0003";
    String EVENT_LABEL_MOBILE_LIVE2_FORBID_ALL_TEXT_ENTRY = "0004";
    String EVENT_LABEL_MOBILE_LIVE2_FORBID_ALL_TEXT = "0005";
    String EVENT_LABEL_MOBILE_LIVE2_CANCEL_FORBID_ALL_TEXT = "0006";
    String EVENT_LABEL_MOBILE_LIVE2_FORBID_USERS_LIST_ENTRY = "0007";
    String EVENT_LABEL_MOBILE_LIVE2_FORBID_USERS_LIST_CANCEL_FORBID = "0008";
    String EVENT_LABEL_MOBILE_LIVE2_FORBID_USERS_LIST_FORBID = "0009";

    // Me首页
    String EVENT_LABEL_ME_REGISTER = "0001"; // 登录注册点击事件
    /**
     * These me-page labels skip "0004", which is EVENT_LABEL_ME_CARE_WALLET a few fields below.
     * CARE_MORE starts again at "0001", the same as EVENT_LABEL_ME_REGISTER.
     */
    String EVENT_LABEL_ME_MOMENT = "0002";   // 动态点击事件
    String EVENT_LABEL_ME_FEEDBACK = "0003"; // 意见反馈点击事件
    String EVENT_LABEL_ME_RENPINZHI = "0005"; // 人品值点击事件
    String EVENT_LABEL_ME_CARE_MORE = "0001"; // 我的关注的查看更多的点击事件
    String EVENT_LABEL_ME_CARE_MORE_UNCARE ="0002";   // 我的关注的--》取消关注
    /**
     * The user-info-card labels run 0001 to 0005; compare the personal info card labels, which use
     * 0031 to 0036.
     */
    String EVENT_LABEL_LIVE_USER_INFOCARD_CLICK_REPLAY = "0001"; // 用户信息卡--》录播点击事件
    String EVENT_LABEL_LIVE_USER_INFOCARD_CLICK_PHOTO = "0002";     // 用户信息卡--》写真点击事件
    String EVENT_LABEL_LIVE_USER_INFOCARD_CLICK_DUANPAI = "0003";   // 用户信息卡--》短拍点击事件
    String EVENT_LABEL_LIVE_USER_INFOCARD_CLICK_PRIVATECHAT = "0004";  // 用户信息卡--》发起私聊点击事件
    String EVENT_LABEL_LIVE_USER_INFOCARD_CLICK_FOLLOW = "0005"; // 用户信息卡--》关注按钮点击事件

    String EVENT_LABEL_ME_CARE_WALLET = "0004";   // 钱包

    //钱包模块的事件统计id
    // 钱包首页-充值按钮点击
    String EVENT_LABEL_MEPAY_CLICK = "0002";

    String EVENT_LABEL_LIVE_WATCH_NET_MOBILE = "0001"; // 移动网络下观看

    // 直播间贴纸入口点击事件
    String EVENT_LABEL_LIVE_STICKER_ENTRANCE_ONCLICK ="0001";

    //直播间贴纸tab点击事件
    String EVENT_LABEL_LIVE_STICKER_TAB_ONCLICK = "0002";
    //直播间贴纸点击事件
    String EVENT_LABEL_LIVE_STICKER_ONCLICK = "0003";

    // 直播间用户页面
    String EVENT_LABEL_LIVE_USER_PAGE_TRUE_LOVE = "0002";
    /**
     * The user-page labels are 0001 to 0004, with CLICK_HEART ("0001") declared last.
     */
    String EVENT_LABEL_LIVE_USER_PAGE_NOBEL = "0003";
    String EVENT_LABEL_LIVE_USER_PAGE_ME = "0004";
    String EVENT_LABEL_LIVE_USER_PAGE_CLICK_HEART = "0001";

    // 微视频统计
    // 微视频列表点进导播间
    String EVENT_LABEL_MOB_LVBC_ENTER_FEATURE_CLICK ="0001";
    // 微视频为你推荐列表点击
    String EVENT_LABEL_MOB_LVBC_FEATURE_LIST_ITEM_CLICK = "0007";
    // 微视频为你推荐列表初次加载
    String EVENT_LABEL_MOB_LVBC_FEATURE_LIST_LOAD = "0006";
    // 微视频分享入口点击
    String EVENT_LABEL_MOB_LVBC_FEATURE_SHARE_CLICK = "0004";
    //分享成功
    String EVENT_LABEL_MOB_LVBC_FEATURE_SHARE_SUCCESS = "0005";
    // 分享到微信
    String EVENT_LABEL_MOB_LVBC_FEATURE_SHARE_WECHAT_CLICK = "0016";
    // 分享到微信朋友圈
    String EVENT_LABEL_MOB_LVBC_FEATURE_SHARE_WEMOMENT_CLICK = "0017";
    // 分享到新浪微博
    String EVENT_LABEL_MOB_LVBC_FEATURE_SHARE_SINAWEIBO_CLICK = "0014";
    // 分享到qq空间
    String EVENT_LABEL_MOB_LVBC_FEATURE_SHARE_QQZONE_CLICK = "0015";
    // 分享到QQ
    String EVENT_LABEL_MOB_LVBC_FEATURE_SHARE_QQ_CLICK = "0018";
    // 分享成功 => 微信
    String EVENT_LABEL_MOB_LVBC_FEATURE_SHARE_SUCCESS_WECHAT = "0022";
    // 分享成功 => 微信朋友圈
    String EVENT_LABEL_MOB_LVBC_FEATURE_SHARE_SUCCESS_WEMOMENT = "0023";
    // 分享成功 => 新浪微博
    String EVENT_LABEL_MOB_LVBC_FEATURE_SHARE_SUCCESS_SINAWEIBO = "0020";
    // 分享成功 => qq空间
    String EVENT_LABEL_MOB_LVBC_FEATURE_SHARE_SUCCESS_QQZONE = "0021";
    // 分享成功 => QQ
    String EVENT_LABEL_MOB_LVBC_FEATURE_SHARE_SUCCESS_QQ = "0024";
    // 分享 => 复制链接
    String EVENT_LABEL_MOB_LVBC_FEATURE_SHARE_COPY_CLICK = "0019";
    // 微视频视频内容点击
    String EVENT_LABEL_MOB_LVBC_FEATURE_CONTENT_CLICK = "0002";
    // 微视频主播头像点击
    String EVENT_LABEL_MOB_LVBC_PREVIEW_AVATART_CLICK = "0002";
    // 微视频关注点击
    String EVENT_LABEL_MOB_LVBC_PREVIEW_FOLLOW_CLICK = "0001";
    // 微视频页面PV
    String EVENT_LABEL_MOB_LVBC_TAB_CLICK ="0001";
    // 微视频认证入口点击
    String EVENT_LABEL_MOB_LVBC_VERIFY_CLICK ="0001";
    // 微视频我要上镜点击
    String EVENT_LABEL_MOB_LVBC_LET_ME_PLAY_CLICK ="0003";
    // 微视频--视频介绍页点击内容区
    String EVENT_LABEL_MOB_LVBC_PREVIEW_CONTENT_CLICK ="0003";
    // 微视频--热门列表直播点击
    String EVENT_LABEL_MOB_LVBC_HOTEST_LIVING_CLICK ="0001";
    //微视频--热门列表回放点击
    String EVENT_LABEL_MOB_LVBC_HOTEST_REPLAY_CLICK ="0002";
    //微视频--热门列表推荐点击
    String EVENT_LABEL_MOB_LVBC_HOTEST_RECOMMEND_CLICK ="0003";
    // 微视频--最新列表点击Tab
    String EVENT_LABEL_MOB_LVBC_NEWEST_TAB_CLICK ="0001";
    // 微视频--最新列表点击列表内容
    String EVENT_LABEL_MOB_LVBC_NEWEST_CONTENT_CLICK ="0002";

    // 动态列表统计数据
    // 动态列表点赞
    String EVENT_LABEL_MOMENT_ADD_LIKE = "0007";
    // 动态列表打开列表页
    String EVENT_LABEL_MOMENT_LIST = "0001";
    // 动态列表点击item
    String EVENT_LABEL_MOMENT_CLICK = "0001";
    // 动态详情打开页面
    String EVENT_LABEL_MOMENT_DETAIL = "0002";
    // 动态 发送动态@回放入口
    String EVENT_LABEL_MOMENT_AT = "0008";
    // 动态列表--我的动态加载
    String EVENT_LABEL_MOMENT_MYMOMENT_LOAD = "0002";
    // 动态列表--关注动态加载
    String EVENT_LABEL_MOMENT_FOLLOWMOMENT_LOAD ="0003";
    // 动态--点击分享
    String EVENT_LABEL_MOMENT_SHARE ="0003";
    // 动态--分享成功
    String EVENT_LABEL_MOMENT_SHARE_SUCCEED ="0004";
    // 动态评论
    String EVENT_LABEL_MOMENT_COMMENT ="0005";
    // 动态评论--评论发布成功
    String EVENT_LABEL_MOMENT_COMMENT_SUCCEED ="0006";
    // 动态--发布动态时点击@回放的点击事件
    String EVENT_LABEL_MOMENT_ENTER_REPLAY ="0009";
    // 动态--视频呈现
    String EVENT_LABEL_MOMENT_VIDEO_DISPLAY ="0010";
    // 动态--点击动态图片
    String EVENT_LABEL_MOMENT_IMAGE_CLICK ="0011";
    // 动态--点击登录
    String EVENT_LABEL_MOMENT_LOGIN_CLICK = "0012";
    // 动态--点击头像
    String EVENT_LABEL_MOMENT_PORTRAIT_CLICK ="0013";
    // 动态--动态举报
    String EVENT_LABEL_MOMENT_REPORT ="0014";
    // 动态--点击@直播
    String EVENT_LABEL_MOMENT_ENTER_LIVEROOM ="0015";
    // 动态--直播时点击@直播了
    String EVENT_LABEL_MOMENT_ENTER_LIVE_LOAD ="0016";
    // 动态--点击发布动态
    String EVENT_LABEL_MOMENT_ENTER_MENU ="0017";
    // 动态--客户端图文打点--动态消息流图文打点展现
    String EVENT_LABEL_MOMENT_ENTER_TUWEN ="0018";
    // 动态--客户端短拍打点--动态消息流短拍打点展现
    String EVENT_LABEL_MOMENT_ENTER_DUANPAI ="0019";
    // 动态 进入动态列表页事件统计
    String EVENT_LABEL_MOMENT_LISTPAGE_DEPTH ="0020";

    //我的
    String EVENT_LABEL_ME_MYCHANNEL = "MyChannel";
    /**
     * "MyTasks" equals EVENT_ID_MY_TASKS, just as EVENT_LABEL_ME_MYCHANNEL's "MyChannel" equals
     * EVENT_ID_MYCHANNEL.
     */
    String EVENT_LABEL_ME_MYTASKS = "MyTasks";
    String EVENT_LABEL_ME_SQ = "MyShenQu";
    /**
     * The numeric "0012" among word labels.
     */
    String EVENT_LABEL_ME_WSPX = "0012";

    String EVENT_LABEL_ME_CORE = "MyCore";
    // 签到入口
    String EVENT_LABEL_ME_SIGN_IN = "SignIn";
    //本地作品--删除按钮点击
    String EVENT_LABEL_LOCAL_WORKS_DELETE_CLICK = "0003";

    // 直播间贴纸
    String EVENT_LABEL_LIVE_STICKER_CID = "51307";

    // 本地作品--作品项点击
    String EVENT_LABEL_LOCAL_WORKS_WORK_CLICK = "0002";

    //本地作品--分享按钮点击
    String EVENT_LABEL_LOCAL_WORKS_SHARE_CLICK = "0004";

    //本地作品--访问首页
    String EVENT_LABEL_LOCAL_WORKS_HOME_VISIT = "0001";

    //真爱指引点击事件
    String EVENT_LABEL_LIVE_TRUE_LOVE_GUIDE_CLIKE = "0002";

    //本地作品--从相册选择按钮点击
    String EVENT_LABEL_LOCAL_PHOTOS_BUTTON_CLICK = "0003";

    //本地作品--访问相册
    String EVENT_LABEL_LOCAL_PHOTOS_PAGE_VISIT = "0004";

    // 充值上报
    String EVENT_LABEL_LIVE_SHORTCUT_PAY_CID = "51602";
    /**
     * Join and renew are "0001" and "0002". The true-love labels that follow repeat these values;
     * EVENT_LABEL_LIVE_TRUE_LOVE_GUIDE, for example, is also "0001".
     */
    String EVENT_LABEL_LIVE_TRUE_LOVE_JOIN = "0001";//加入真爱
    String EVENT_LABEL_LIVE_TRUE_LOVE_RENEW = "0002";//续费真爱

    /**
     *  真爱后台上报
     */
    String EVENT_LABEL_LIVE_TRUE_LOVE_FIRST_SEND_TASK = "0003";//点击首刷任务
    /**
     * The task labels form pairs by name: FIRST_SEND_TASK 0003 with SUCCESS 0005, FIRST_LOGIN 0006
     * with 0007, and FIRST_SEND_GIFT 0008 with 0009. "0003" also equals ENTRANCE_CLICK.
     */
    String EVENT_LABEL_LIVE_TRUE_LOVE_FIRST_SUCCESS_SEND_TASK = "0005";//成功首刷任务

    String EVENT_LABEL_LIVE_TRUE_LOVE_FIRST_LOGIN = "0006";//点击首次登入
    String EVENT_LABEL_LIVE_TRUE_LOVE_FIRST_LOGIN_CLICK = "0007";//成功首次登入

    String EVENT_LABEL_LIVE_TRUE_LOVE_FIRST_SEND_GIFT = "0008";//点击首发礼物
    String EVENT_LABEL_LIVE_TRUE_LOVE_FIRST_SEND_GIFT_CLICK = "0009";//成功首发礼物

    String EVENT_LABEL_LIVE_TRUE_LOVE_GUIDE = "0001";//真爱指引
    String EVENT_LABEL_LIVE_TRUE_LOVE_ENTRANCE_CLICK = "0003";//点击进入真爱
    String EVENT_LABEL_LIVE_TRUE_LOVE_EXPIRE_CLICK = "0004"; // 点击真爱到期

    //真爱到期提示，点击续费按钮
    String EVENT_LABEL_LIVE_TRUE_LOVE_DUE_TIP_XUFEI_CLICK = "0011";//真爱到期续费
    /**
     * DUE_TIP is "0010" and the renew click is "0011", continuing after 0009.
     */
    String EVENT_LABEL_LIVE_TRUE_LOVE_DUE_TIP = "0010";//真爱到期提示


    //标签页加载
    String EVENT_LABEL_LIVING_LABEL_PAGE_LOADING ="0001";
    //标签页内容点击
    String EVENT_LABEL_LIVING_LABEL_PAGE_CONTENT_CLICK ="0002"; // 内容区域
    //主播标签展示
    String EVENT_LABEL_LIVING_ANCHOR_INFO_LABEL_SHOW ="0021";

    //-----------------贵族------------------
    String EVENT_LABEL_LIVE__NOBEL_OTHER_CLICK = "0011";//点击进行中的开通
    /**
     * The LIVE__NOBEL labels (double underscore, part of the name) are 0011 to 0014, after
     * BECOME_TO_NOBEL's "0010".
     */
    String EVENT_LABEL_LIVE__NOBEL_EXPIRE_CURRENT__DAY_CLICK = "0012";//点击进行中到期当天续费
    String EVENT_LABEL_LIVE__NOBEL_EXPIRE_30_DAY__AFTER_CLICK = "0013";//点击进行中到期大于30天续费
    String EVENT_LABEL_LIVE__NOBEL_EXPIRE_TODAY__AFTER_CLICK = "0014";//点击进行中到期小于30天今天之前续费

    // 连麦--观众端
    String EVENT_LABEL_MULTIMIC_LIVE_ONLINE_CLICK = "0001";
    /**
     * The audience labels run 0001 to 0011 in declaration order. The anchor labels below restart
     * at 0001 to 0008, so one value names both an audience action and an anchor action.
     */
    String EVENT_LABEL_MULTIMIC_LIVE_MIC_CLICK = "0002";
    String EVENT_LABEL_MULTIMIC_LIVE_TIPS_CLICK = "0003";
    String EVENT_LABEL_MULTIMIC_LIVE_TIPS_CLOSE_CLICK = "0004";
    String EVENT_LABEL_MULTIMIC_LIVE_DOWN_MIC_CLICK = "0005";
    String EVENT_LABEL_MULTIMIC_LIVE_ACCEPT_CLICK = "0006";
    String EVENT_LABEL_MULTIMIC_LIVE_REFUSE_CLICK = "0007";
    String EVENT_LABEL_MULTIMIC_LIVE_CANCEL_CLICK = "0008";
    String EVENT_LABEL_MULTIMIC_LIVE_PREVIEW_CLOSE_CLICK = "0009";
    String EVENT_LABEL_MULTIMIC_LIVE_PREVIEW_FULLSCREEN_CLICK = "0010";
    String EVENT_LABEL_MULTIMIC_LIVE_CLICK = "0011";

    // 连麦--主播端
    String EVENT_LABEL_MULTIMIC_LIVE_ANCHOR_ONLINE_CLICK = "0001";
    String EVENT_LABEL_MULTIMIC_LIVE_ANCHOR_OPEN_MIC_CLICK = "0002";
    String EVENT_LABEL_MULTIMIC_LIVE_ANCHOR_TIPS_CLICK = "0003";
    String EVENT_LABEL_MULTIMIC_LIVE_ANCHOR_TIPS_CLOSE_CLICK = "0004";
    String EVENT_LABEL_MULTIMIC_LIVE_ANCHOR_CLOSE_MIC_CLICK = "0005";
    String EVENT_LABEL_MULTIMIC_LIVE_ANCHOR_LIANMAI_CLICK = "0006";
    String EVENT_LABEL_MULTIMIC_LIVE_ANCHOR_CANCLE_CLICK = "0007";
    String EVENT_LABEL_MULTIMIC_LIVE_ANCHOR_CANCEL_CONFIRM_CLICK = "0008";

    /**
     * Hiido statistics event label values for music, MyChannel, MyTask, nobility, pay,
     * photo, push, search, and short video features.
     */

    //music
    String EVENT_LABEL_MUSIC_TAB_LOAD = "0001"; //好歌首映-进入次数
    /**
     * The music labels are 0001 to 0003.
     */
    String EVENT_LABEL_MUSIC_ITEM_CLICK = "0002"; //好歌首映-进入次数
    String EVENT_LABEL_MUSIC_LIST_CLICK = "0003"; //好歌首映-进入次数

    //我的频道
    String EVENT_LABEL_MYCHANNEL_CHANNEL = "MyChannel"; //Mychannel节目-精彩集锦-节目内容进入页完成率
    /**
     * "MyChannel" equals EVENT_ID_MYCHANNEL and EVENT_LABEL_ME_MYCHANNEL.
     */
    String EVENT_LABEL_MYCHANNEL_RECENTLY = "Recently"; //Mychannel节目-精彩集锦-精彩集锦最近访问
    String EVENT_LABEL_MYCHANNEL_FAVOR = "MyFavor"; //Mychannel节目-精彩集锦-精彩集锦收藏完成率


    //我的任务
    String EVENT_LABEL_MYTASK_SENDHEART = "SendHeart"; //完成送心
    /**
     * The task words include "Watch5Min", which has a digit inside. Matching must be exact in both
     * case and digits.
     */
    String EVENT_LABEL_MYTASK_SENDGIFT = "SendGift"; //完成送礼
    String EVENT_LABEL_MYTASK_WATCH_5_MIN = "Watch5Min"; //完成收看5分钟


    //贵族中心
    String EVENT_LABEL_NOBLE_STORE_PROFILE_CLICK = "0001";//互站点击头像
    /**
     * These noble labels reuse values heavily: "0001" for STORE_PROFILE and DRESS_ITEM, "0003" for
     * RECHARGE_TAB and HONOUR_RETURN, "0004" for RECHARGE_BUTTON and SYSTEM_ADJUST_ACCEPT, "0005"
     * for OPEN_TAB and SYSTEM_ADJUST_REJECT. EMOTION_CLICK is the id-style "1602".
     */
    String EVENT_LABEL_NOBLE_USER_PHOTO_CLICK = "0002";//个人相册点击头像；
    String EVENT_LABEL_NOBLE_EMOTION_CLICK = "1602";//点击互动表情；
    String EVENT_LABEL_NOBLE_DRESS_ITEM_CLICK = "0001";//瞄一眼点击专属座驾，勋章
    String EVENT_LABEL_NOBLE_RECHARGE_TAB_CLICK = "0003";//侧滑至充值页（只计算Tab点击）
    String EVENT_LABEL_NOBLE_RECHARGE_BUTTON_CLICK = "0004";//点击去充值
    String EVENT_LABEL_NOBLE_HONOUR_RETURN_CLICK = "0003"; //荣耀殿堂页面-返回按钮点击
    String EVENT_LABEL_NOBLE_OPEN_TAB_CLICK = "0005"; //开通贵族侧滑到开通贵族页面
    String EVENT_LABEL_NOBLE_OPEN_BUTTON_CLICK = "0006"; //开通贵族页面-同意协议按钮点击
    String EVENT_LABEL_NOBLE_OPEN_SUCCEED_RESIDUE_DEGREE = "ResidueDegree"; //骑士级开通成功，剩余人气
    /**
     * "NoNetWork" and "FinishNumber" are held both by these OPEN_FAILURE labels and by the SEND
     * labels below, so the same word serves both sets.
     */
    String EVENT_LABEL_NOBLE_OPEN_FAILURE_NO_NETWORK = "NoNetWork"; //骑士级开通失败，手机无网络
    String EVENT_LABEL_NOBLE_OPEN_FAILURE_FINISH_NUMBER = "FinishNumber"; //骑士级开通失败，广告页完成任务数量
    String EVENT_LABEL_NOBLE_OPEN_FAILURE_LOW_KNIGHTHOOD = "LowKnighthood"; //骑士级开通失败，人气值不够
    String EVENT_LABEL_NOBLE_OPEN_FAILURE_NO_LIVE = "NoLive"; //骑士级开通失败，未直播
    String EVENT_LABEL_NOBLE_SEND_CLICK = "ClickPropaganda"; // 骑士级开通成功，宣传语客户端数据
    String EVENT_LABEL_NOBLE_SEND_FINISH_NUMBER = "FinishNumber"; // 骑士级开通成功，宣传语客户端数据
    String EVENT_LABEL_NOBLE_SEND_NO_NETWORK = "NoNetWork"; // 骑士级开通成功，宣传语客户端数据
    String EVENT_LABEL_NOBLE_SEND_SUCCEED = "Succeed"; // 骑士级开通成功，宣传语客户端数据
    /**
     * "OverNum.AD" contains a dot. Used as a regular expression it must be escaped, since an
     * unescaped dot matches any character.
     */
    String EVENT_LABEL_NOBLE_SEND_OVER_NUM_AD = "OverNum.AD"; // 骑士级开通成功，宣传语客户端数据
    String EVENT_LABEL_NOBLE_SEND_FORBID_PROPAGANDA = "ForbidPropaganda"; // 骑士级开通成功，宣传语客户端数据
    String EVENT_LABEL_NOBLE_SYSTEM_ADJUST_ACCEPT_CLICK = "0004"; //升级- 确定页面-接受建议点击
    String EVENT_LABEL_NOBLE_SYSTEM_ADJUST_REJECT_CLICK = "0005"; //升级- 确定页面-不接受建议点击

    String EVENT_LABEL_OPEN_HUYA_APP_LIVE = "0003"; //在onstart中打开虎牙直播
    String EVENT_LABEL_OPEN_HUYA_APP_LIVE_DEFAULT = "0005"; //在onstart中打开虎牙直播窗口默认启动浏览器

    //支付接口
    String EVENT_LABEL_PAY_CONFIRM = "PayConfirm";//确认支付窗口
    /**
     * Like the combo labels, these end in a colon: "Amount:" + 30 gives "Amount:30".
     */
    String EVENT_LABEL_PAY_CONFIRM_AMOUNT = "Amount:";//确认支付充值金额
    String EVENT_LABEL_PAY_CONFIRM_MODE = "Mode:";//确认支付方式
    String EVENT_LABEL_PAY_SUCCEED = "PaySucceed";//支付成功
    String EVENT_LABEL_PAY_FAILURE = "PayFailure";//支付失败
    String EVENT_LABEL_PAY_NOT_SUFFICIENT_FUNDS = "NotSufficientFunds";//余额不足
    String EVENT_LABEL_PAY_GIFT = "Gift";//充值界面送礼
    String EVENT_LABEL_PAY_VOUCHER = "voucher";//面值
    /**
     * The large-pay labels have two digits, "01" to "09", not four. "01".equals("0001") is false.
     */
    String EVENT_LABEL_PAY_LARGE_WINDOW = "01";//弹出窗口
    String EVENT_LABEL_PAY_LARGE_CONTINUE = "02";//点击窗口“继续支付”
    String EVENT_LABEL_PAY_LARGE_ALIPAY = "03";//点击窗口“支付宝支付”
    String EVENT_LABEL_PAY_LARGE_COMPLETE_WINDOW = "04";//弹出完成支付窗口
    String EVENT_LABEL_PAY_LARGE_COMPLETE_YES = "05";//已完成支付
    String EVENT_LABEL_PAY_LARGE_COMPLETE_NO = "06";//未完成支付
    String EVENT_LABEL_PAY_UNION_LARGE_WINDOW = "07";
    String EVENT_LABEL_PAY_UNION_LARGE_MODIFY_AMOUNT = "08";
    String EVENT_LABEL_PAY_UNION_LARGE_USE_ALIPAY = "09";
    //支付接口

    //我的相册
    String EVENT_LABEL_MY_PHOTO_BUTTON = "1701"; // 修改相册点击
    String EVENT_LABEL_MY_PHOTO_DETAIL_BUTTON = "0009"; // 进入相册点击
    String EVENT_LABEL_MY_PERSONALPAGE_SHARE_CLICK = "0014"; // 个人信息页-分享
    String EVENT_LABEL_MY_PROFILE_BIND_YY_CLICK = "0003";//个人资料-绑定YY号

    //瞄一眼中心
    String EVENT_LABEL_NEAR_BY_TAB_LBS_STATE = "0001"; //瞄一眼中心-LBS开关状态
    /**
     * The nearby labels reuse values across sub-groups: "0001" to "0004" appear in both the tab
     * set and the people set, and LIVE_CONTENT_LOADING ("0003") equals PEOPLE_LOAD_COUNT.
     */
    String EVENT_LABEL_NEAR_BY_TAB_ITEM_CLICK = "0002"; // 瞄一眼中心-点击列表项
    String EVENT_LABEL_NEAR_BY_LAUNCH_LBS_TIPS_CLICK = "0004"; //启动LBS提示框点击
    String EVENT_LABEL_NEAR_BY_PEOPLE_FILTER_VALID = "0005"; //筛选有效
    // 瞄一眼中心
    String EVENT_LABEL_NEAR_BY_PEOPLE_QUERY_INFO_CENCEL = "0008"; // 进入单个页面显示信息-取消
    /**
     * The QUERY_INFO labels are declared 0008, 0007, 0009.
     */
    String EVENT_LABEL_NEAR_BY_PEOPLE_QUERY_INFO_CLICK = "0007"; // 进入单个页面显示信息-点击
    String EVENT_LABEL_NEAR_BY_PEOPLE_QUERY_INFO_OPEN = "0009"; // 进入单个页面显示信息-打开
    String EVENT_LABEL_NEAR_BY_PEOPLE_TAB_ACCESS = "0001"; //附近的人进入次数
    String EVENT_LABEL_NEAR_BY_PEOPLE_CONTENT_CLICK = "0002";//点击列表项
    String EVENT_LABEL_NEAR_BY_PEOPLE_LOAD_COUNT = "0003";  //加载列表
    String EVENT_LABEL_NEAR_BY_PEOPLE_CLEAR_TRACES = "0004";  //清空足迹
    String EVENT_LABEL_NEAR_BY_LIVE_CONTENT_LOADING = "0003"; //直播列表加载数
    /**
     * Each RENEWAL label carries its value as its name suffix: _0004 is "0004".
     */
    String EVENT_LABEL_NOBLE_RENEWAL_0001 = "0001";
    String EVENT_LABEL_NOBLE_RENEWAL_0003 = "0003";
    String EVENT_LABEL_NOBLE_RENEWAL_0004 = "0004"; //开通贵族侧滑到其他页面--同意自动续费
    String EVENT_LABEL_NOBLE_RENEWAL_0005 = "0005"; //开通贵族侧滑到其他页面--取消自动续费
    String EVENT_LABEL_NOBLE_RENEWAL_0006 = "0006"; //开通贵族侧滑到其他页面--直接充值不签约

    /**
     * The nickname-number labels are words. "Click" is shared with
     * EVENT_LABEL_TA_PRIVATE_CHAT_CLICK.
     */
    String EVENT_LABEL_NICKNAME_NUMBER_CILCK = "Click"; // YY号点击
    String EVENT_LABEL_NICKNAME_NUMBER_JOIN_CHANNEL = "JoinChannel"; // 加入频道
    String EVENT_LABEL_NICKNAME_NUMBER_ADD_FRIEND = "AddFriend"; // 添加好友
    String EVENT_LABEL_NICKNAME_NUMBER_ADD_GROUP = "AddGroup"; // 添加群
    String EVENT_LABEL_NICKNAME_NUMBER_COPY = "Copy"; // 复制

    //发送电子泡泡
    String EVENT_LABEL_PAOSAO_PERSONCENTER = "0003"; // 个人中心


    //聊天公屏
    String EVENT_LABEL_PUBLICCHAT_FILTER_PORTRAIT = "0001"; // 聊天展示滤镜数


    //上主播清单
    String EVENT_LABEL_PUNCH_CARD_TAB_CLICK = "0001"; //上主播清单-tab点击
    /**
     * The punch-card labels run 0001 to 0005, then PUNCH_CLICK and PUNCH_DETAIL_CLICK jump to 0019
     * and 0020.
     */
    String EVENT_LABEL_PUNCH_CARD_BUTTON = "0002"; // 上主播清单-我要打卡按钮
    String EVENT_LABEL_PUNCH_CARD_CONTINUOUS = "0003"; //上主播清单-连续天数

    String EVENT_LABEL_PUNCH_CARD_MY_RANK = "0004"; //上主播清单-我的当前排名
    String EVENT_LABEL_PUNCH_CARD_ANCHOR_LOG = "0005"; //上主播清单-主播打卡日志
    String EVENT_LABEL_PUNCH_CLICK = "0019"; // 主播签到点击
    String EVENT_LABEL_PUNCH_DETAIL_CLICK = "0020"; // 主播签到详情点击


    //语音短视频
    String EVENT_LABEL_SHORT_VIDEO_DELAYED_PLAY = "0003"; //延迟播放
    /**
     * These short-video labels are declared 0003 to 0006, then 0001, 0011, 0013, 0001, 0002 and
     * 0022. SHORT_VIDEO_PLAY and SHORT_VIDEO_LIVE_PAGE both hold "0001".
     */
    String EVENT_LABEL_SHORT_VIDEO_EDIT = "0004"; //发布流程-点击编辑
    String EVENT_LABEL_SHORT_VIDEO_ADD_TITLE = "0005"; //发布流程-添加标题
    String EVENT_LABEL_SHORT_VIDEO_ADD_DESC = "0006"; //发布流程-添加描述
    String EVENT_LABEL_SHORT_VIDEO_PLAY = "0001"; //短视频播放
    String EVENT_LABEL_SHORT_VIDEO_COMMENT_ZAN = "0011"; //点赞评论
    String EVENT_LABEL_SHORT_VIDEO_QQ = "0013";
    String EVENT_LABEL_SHORT_VIDEO_LIVE_PAGE = "0001"; //语音短视频tab经过
    String EVENT_LABEL_SHORT_VIDEO_PAI = "0002"; //语音短视频tab经过
    String EVENT_LABEL_SHORT_VIDEO_MUSIC_HOME_LOAD ="0022"; //手机YY-语音短视频-收听好歌首映growth-gray版本-除主站点击

    //语音短视频5
    String EVENT_LABEL_SHORT_VIDEO5_VISIT = "0001"; //首页访问(展现左右划提示)
    /**
     * The SHORT_VIDEO5 labels cover every value from 0001 to 0023 exactly once, across three
     * groups. TO_LIST ("0005") and TITLE ("0003") fill gaps in the first group, and RECOMMEND
     * ("0010") fills one in the second.
     */
    String EVENT_LABEL_SHORT_VIDEO5_PLAY = "0002"; //视频播放(播放量)
    String EVENT_LABEL_SHORT_VIDEO5_PERSON_INFO = "0004"; //点击进入资料页
    String EVENT_LABEL_SHORT_VIDEO5_SHARE = "0006"; //点击分享
    String EVENT_LABEL_SHORT_VIDEO5_CLICK_FULLSCREEN = "0007"; // 手动点击进入全屏
    String EVENT_LABEL_SHORT_VIDEO5_LIKE = "0008"; //点赞
    String EVENT_LABEL_SHORT_VIDEO5_CONCERN = "0009"; //关注
    String EVENT_LABEL_SHORT_VIDEO5_TO_LIST = "0005";

    String EVENT_LABEL_SHORT_VIDEO5_TITLE = "0003";
    String EVENT_LABEL_SHORT_VIDEO5_AUTO_FULLSCREEN = "0011"; // 自动滑动导致进入全屏
    String EVENT_LABEL_SHORT_VIDEO5_AJUST_VOLUMN = "0012"; // 全屏调小音量
    String EVENT_LABEL_SHORT_VIDEO5_RECOMMEND = "0010";
    String EVENT_LABEL_SHORT_VIDEO5_AJUST_VIDEO_PROGRESS = "0013"; // 调整播放进度
    /**
     * The share buttons are 0014 to 0018 in the order QQ, QZONE, WECHAT_MOMENT, WECHAT, SINA. That
     * order differs from the VIDEO_RELEASE share labels, where QZONE comes first.
     */
    String EVENT_LABEL_SHORT_VIDEO5_SHARE_QQ = "0014"; //点击QQ分享按钮
    String EVENT_LABEL_SHORT_VIDEO5_SHARE_QZONE = "0015"; //点击空间分享按钮
    String EVENT_LABEL_SHORT_VIDEO5_SHARE_WECHAT_MOMENT = "0016"; //点击微信 朋友圈 分享按钮
    String EVENT_LABEL_SHORT_VIDEO5_SHARE_WECHAT = "0017"; //点击微信 好友 分享按钮
    String EVENT_LABEL_SHORT_VIDEO5_SHARE_SINA = "0018"; //点击微博分享按钮

    String EVENT_LABEL_SHORT_VIDEO5_OPEN_DANMU = "0019"; //打开弹幕开关
    String EVENT_LABEL_SHORT_VIDEO5_CLOSE_DANMU = "0020"; //关闭弹幕开关
    String EVENT_LABEL_SHORT_VIDEO5_QUIT_FULLSCREEN = "0021"; //点击退出全屏
    String EVENT_LABEL_SHORT_VIDEO5_ENTER_DANMULIST = "0022"; //点击弹幕列表
    String EVENT_LABEL_SHORT_VIDEO5_DANMU_INPUT = "0023"; //键盘输入弹幕提交


    //优惠券
    String EVENT_LABEL_RECHARGE_PAY_COMPLETED = "0006";//首充有礼 支付完成


    //动态表情
    String EVENT_LABEL_PLUGINS_VOTE = "Vote";//投票


    //性能监控
    String EVENT_LABEL_PERF_MONITOR_START_EXIT = "0001"; //进入大厅了
    /**
     * OVERSEAS_REGISTER shares "0001" with PERF_MONITOR_START_EXIT.
     */
    String EVENT_LABEL_PERF_MONITOR_LOW_RAM = "0002"; //低端机
    String EVENT_LABEL_OVERSEAS_REGISTER = "0001"; // 海外注册


    //活动中心
    String EVENT_LABEL_ROOM_BTN_1 = "Button_1"; //房间游戏闯关之第一个按钮
    /**
     * "Button_1" and "Button_2" include an underscore and a digit in the value.
     */
    String EVENT_LABEL_ROOM_BTN_2 = "Button_2"; //房间游戏闯关之第二个按钮


    //个人中心
    String EVENT_LABEL_PERSONAL_PAGE_SIGNATURE = "0001";// 个人页-签名修改
    /**
     * These personal labels reuse values: "0002" for WORKS_TAB_SELECT, DATA_LONGCLICK_YYNUMBER and
     * EVENT_LABEL_PROFILE_CLICK, and "0001" for SIGNATURE and DATA_LONGCLICK_LVIEID.
     */
    String EVENT_LABEL_PERSONAL_PAGE_WORKS_TAB_SELECT = "0002";// 个人页-作品tab
    String EVENT_LABEL_PERSONAL_PAGE_SHARE = "0003";// 个人页-分享
    String EVENT_LABEL_PERSONAL_PAGE_DATA_LONGCLICK_YYNUMBER = "0002";// 个人页- 点击资料集长按PID
    String EVENT_LABEL_PERSONAL_PAGE_DATA_LONGCLICK_LVIEID = "0001";// 个人页-点击资料集长按LViewID
    String EVENT_LABEL_PERSONAL_MEPAY_CLICK = "0009";// 进入我的钱包
    String EVENT_LABEL_PERSONAL_MESSAGECENTER_CLICK = "0007";// 我的-消息
    String EVENT_LABEL_PERSONAL_MYCHAT_CLICK = "0008";// 我的-致谢
    String EVENT_LABEL_PERSONAL_GAME_CLICK = "0011";// 我的-游戏中心
    String EVENT_LABEL_PERSONAL_ANCHOR_CLICK = "0014";// 我是主播
    String EVENT_LABEL_PROFILE_CLICK = "0002";

    //推送相关事件分析
    String EVENT_LABEL_PUSH_NOTIFY = "0001";//推送消息到达E
    /**
     * The push labels run 0001 to 0009 in declaration order, followed by the word categories
     * LiveNotice, IM and Activities.
     */
    String EVENT_LABEL_PUSH_APP_FOREGROUND = "0002";//前台激活
    String EVENT_LABEL_PUSH_BIND = "0003"; //推送服务绑定
    String EVENT_LABEL_PUSH_UNBIND = "0004";/// 推送服务解绑

    String EVENT_LABEL_PUSH_ABORT = "0005";//推送请求中断
    String EVENT_LABEL_PUSH_APP_RECEIVE = "0006";//应用接收到push
    String EVENT_LABEL_PUSH_YYPUSH_RECEIVE = "0007";//YYPush接收
    String EVENT_LABEL_PUSH_RUNNING = "0008";//进程存活
    String EVENT_LABEL_PUSH_REDIRECT = "0009";//故障重定向
    /**
     * "IM" alone. startsWith("IM") is also true for EVENT_ID_IM_SEND_MESSAGE and EVENT_ID_IM_IN,
     * so compare with equals().
     */
    String EVENT_LABEL_PUSH_LIVE = "LiveNotice";//开播提醒
    String EVENT_LABEL_PUSH_IM = "IM";//Im消息
    String EVENT_LABEL_PUSH_ACT = "Activities";//营销活动
    String EVENT_LABEL_PUSH_MOBILE_LIVE_PREVIEW_AUDIENCE = "LivePreviewAudience"; // 手机直播推送弹框 确认
    /**
     * Both subscribe-state pairs are "0001" for show and "0002" for click. Only the ids
     * EVENT_ID_PUSH_SUBSCRIBE_STATE1 ("51202") and _STATE2 ("51203") differ.
     */
    String EVENT_LABEL_PUSH_SUBSCRIBE_STATE1_SHOW = "0001"; // 推送开关状态弹框show
    String EVENT_LABEL_PUSH_SUBSCRIBE_STATE1_CLICK = "0002"; // 推送开关状态弹框点击
    String EVENT_LABEL_PUSH_SUBSCRIBE_STATE2_SHOW = "0001"; // 开关直播提醒：用户点击按钮需求统计show
    String EVENT_LABEL_PUSH_SUBSCRIBE_STATE2_CLICK = "0002"; // 开关直播提醒：用户点击按钮需求统计click

    //语音相关
    String EVENT_LABEL_RECORD_AUDIO_PRESS = "0001";//按住
    String EVENT_LABEL_RECORD_AUDIO_CANCLE = "0002";//取消
    String EVENT_LABEL_RECORD_AUDIO_CONFIRM = "0003";//确认发送


    //红包
    String EVENT_LABEL_RED_PACKET_USER_ENTRANCE = "0001";//用户发红包入口
    /**
     * The red packet labels alternate user and anchor: entrances are 0001 and 0002, send clicks
     * are 0003 and 0004.
     */
    String EVENT_LABEL_RED_PACKET_ANCHOR_ENTRANCE = "0002";//主播发红包入口
    String EVENT_LABEL_RED_PACKET_USER_SEND_CLICK = "0003";//用户发红包点击"塞进红包"
    String EVENT_LABEL_RED_PACKET_ANCHOR_SEND_CLICK = "0004";//主播发红包点击"塞进红包"

    //贵族支付
    String EVENT_LABEL_SHORTCUT_PAY_JOIN = "0001";//点击参加
    /**
     * The shortcut-pay labels run 0001 to 0005 in order.
     */
    String EVENT_LABEL_SHORTCUT_PAY_COMPLETED = "0002";//快捷支付弹窗 提交支付
    String EVENT_LABEL_SHORTCUT_PAY_TO_RECHARGE = "0003";//主播推荐已购买用户快捷支付弹窗-转到充值
    String EVENT_LABEL_SHORTCUT_PAY_EXIT = "0004";//快捷支付弹窗 不参与点击
    String EVENT_LABEL_SHORTCUT_PAY_BTN_COMFIRE = "0005";//参加 直接打开签约参与页面

    //首页搜索相关
    String EVENT_LABEL_SEARCH_THINK_SEARCHBUTTON_CLICK = "0001";//下拉联想匹配搜索按钮点击
    /**
     * The think labels are declared 0001, 0003, 0004, 0002.
     */
    String EVENT_LABEL_SEARCH_THINK_WORD_CLICK = "0003";//下拉联想匹配追>词轮播词点到搜索框
    String EVENT_LABEL_SEARCH_THINK_SHOU_CHANNEL_CLICK = "0004";//下拉联想匹配受彩>道
    String EVENT_LABEL_SEARCH_THINK_PLANE_TICKET_CLICK = "0002";//下拉联想匹配飞机票按钮点击


    String EVENT_LABEL_SEARCH_RESULT_MORE_ANCHOR_CLICK = "0008";//点击更多主播


    /**
     * The search result labels restart at 0001 per sub-area and overlap. "0002" is
     * RESULT_ANCHOR_PAGE_ACCESS, RESULT_HAS_DATA, RESULT_LIVING and others. "0003" is
     * NON_RESULT_ANCHOR_PAGE_ACCESS, HAS_DATA_TIEZI, RESULT_DUANPAI and RESULT_NON_DATA.
     */
    String EVENT_LABEL_SEARCH_RESULT_ANCHOR_CLICK = "0001";//点击搜索联想结果主播item
    String EVENT_LABEL_SEARCH_RESULT_ANCHOR_PAGE_ACCESS = "0002";//搜索联想结果主播页面入口
    String EVENT_LABEL_SEARCH_NON_RESULT_ANCHOR_PAGE_ACCESS = "0003";
    String EVENT_LABEL_SEARCH_RESULT_HAS_DATA = "0002";//搜索有数据出现（除主播外，其它数据只有一个算一次）
    String EVENT_LABEL_SEARCH_RESULT_HAS_DATA_TIEZI = "0003";//搜索有数据出现（除主播外，其它数据只有一个算一次）

    /**
     * COMMUNITY ("0004") is declared before DUANPAI ("0003"), and DUANPAI equals NON_DATA.
     */
    String EVENT_LABEL_SEARCH_RESULT_LIVE = "0001"; // 点击搜索联想结果直播
    String EVENT_LABEL_SEARCH_RESULT_LIVING = "0002"; // 点击联想结果直播落地页
    String EVENT_LABEL_SEARCH_RESULT_COMMUNITY = "0004"; // 点击联想结果社区
    String EVENT_LABEL_SEARCH_RESULT_DUANPAI = "0003"; // 点击联想结果短拍
    String EVENT_LABEL_SEARCH_RESULT_NON_DATA = "0003"; // 点击搜索联想结果无数据


    String EVENT_LABEL_SEARCH_NON_RESULT_ALL = "0001";//搜索联想结果全部无结果出现（所有结果没有数据）

    /**
     * BACKYARD_CLICK, DUANPAI_CLICK and MOBILE_LIVING_CLICK are all "0001".
     */
    String EVENT_LABEL_SEARCH_RESULT_BACKYARD_CLICK = "0001";//点击后院
    String EVENT_LABEL_SEARCH_RESULT_DUANPAI_CLICK = "0001";
    String EVENT_LABEL_SEARCH_RESULT_MOBILE_LIVING_CLICK = "0001";
    String EVENT_LABEL_SEARCH_RESULT_MOBILE_LIVING_PAGE_ACCESS = "0002";
    String EVENT_LABEL_SEARCH_RESULT_MOBILE_LIVING_WORK_CLICK = "0003";

    /**
     * The duanpai landing labels 0002 to 0005 continue after DUANPAI_CLICK's "0001".
     */
    String EVENT_LABEL_SEARCH_RESULT_DUANPAI_PAGE_ACCESS = "0002";//进入短拍落地页
    String EVENT_LABEL_SEARCH_NON_RESULT_DUANPAI_PAGE_ACCESS = "0003";
    String EVENT_LABEL_SEARCH_RESULT_DUANPAI_TOPIC_CLICK = "0004";//短拍落地页话题点击
    String EVENT_LABEL_SEARCH_RESULT_DUANPAI_WORKS_CLICK = "0005";//短拍落地页作品点击
    /**
     * The shenqu, shou-channel and tieba labels each restart, so TIEBA_CONTENT_CLICK and
     * SHOU_CHANNEL_CONTENT_CLICK are both "0004".
     */
    String EVENT_LABEL_SEARCH_RESULT_SHENQU_CLICK = "0001";
    String EVENT_LABEL_SEARCH_RESULT_SHENQU_PAGE_ACCESS = "0002";
    String EVENT_LABEL_SEARCH_RESULT_SHENQU_WORKS_CLICK = "0003";
    String EVENT_LABEL_SEARCH_RESULT_SHOU_CHANNEL_CLICK = "0001";
    String EVENT_LABEL_SEARCH_RESULT_SHOU_CHANNEL_PAGE_ACCESS = "0002";
    String EVENT_LABEL_SEARCH_RESULT_SHOU_CHANNEL_PLANE_ENTER_CLICK = "0003";
    String EVENT_LABEL_SEARCH_RESULT_SHOU_CHANNEL_CONTENT_CLICK = "0004";

    String EVENT_LABEL_SEARCH_RESULT_TIEBA_CONTENT_CLICK = "0004";

    String EVENT_LABEL_SEARCH_RESULT_TIEBA_ACCESS = "0002";
    String EVENT_LABEL_SEARCH_NON_RESULT_TIEZI_PAGE_ACCESS = "0003";
    String EVENT_LABEL_SEARCH_RESULT_TIEZI_CONTENT_CLICK = "0005";

    //优化搜索
    String EVENT_LABEL_SEARCH_RESULT_ANCHORINFO_CLICK = "0004"; //点击主播名片(搜索结果-主播)
    /**
     * The ANCHORINFO labels run 0004 to 0007 in order. The SEARCH_ANCHOR_* labels below are each
     * 11 higher for the matching name; for example, the LIVE clicks are 0007 and 0018.
     */
    String EVENT_LABEL_SEARCH_RESULT_ANCHORINFO_CLUB_CLICK = "0005"; //点击推荐俱乐部（点击到其他落地页）(搜索结果-主播)
    String EVENT_LABEL_SEARCH_RESULT_ANCHORINFO_LIVING_CLICK = "0006";//点击直播落地页入口(搜索结果-主播)
    String EVENT_LABEL_SEARCH_RESULT_ANCHORINFO_LIVE_CLICK = "0007";//点击直播封面 （点击到大直播)(搜索结果-主播)

    String EVENT_LABEL_SEARCH_ANCHOR_INFO_CLICK = "0015";
    String EVENT_LABEL_SEARCH_ANCHOR_CLUB_CLICK = "0016";
    String EVENT_LABEL_SEARCH_ANCHOR_LIVING_CLICK = "0017";
    String EVENT_LABEL_SEARCH_ANCHOR_LIVE_CLICK = "0018";

    String EVENT_LABEL_SEARCH_RESULT_TAB_ALL_CLICK = "0012";//点击全部(搜索结果-全部)
    String EVENT_LABEL_SEARCH_RESULT_TAB_DUANPAI_CLICK = "0013";//点击短拍(搜索结果-全部)

    /**
     * These are declared 0020, 0019, 0013, 0014, 0015, 0014, 0011, 0016, 0004.
     * NOMAIN_CHANNEL_CLICK and HIS_CHANNEL_IN share "0014", and MAIN_CHANNEL_CLICK equals
     * TAB_DUANPAI_CLICK ("0013").
     */
    String EVENT_LABEL_SEARCH_CONTENT_MODULE_CLICK = "0020"; //搜索顶栏-内容分类点击
    String EVENT_LABEL_SEARCH_TOPIC_MODULE_CLICK = "0019";  //搜索顶栏-家族话题点击
    String EVENT_LABEL_SEARCH_MAIN_CHANNEL_CLICK = "0013";  //我的频道列表-进入当前直播频道（主页频道）
    String EVENT_LABEL_SEARCH_NOMAIN_CHANNEL_CLICK = "0014"; //我的频道列表-进入当前直播频道（非主页频道）
    String EVENT_LABEL_SEARCH_HIS_SHOW_CHANNEL_CLICK = "0015"; //我的频道列表-展开看看
    String EVENT_LABEL_SEARCH_HIS_CHANNEL_IN = "0014"; //历史访问过的频道中插入频道
    String EVENT_LABEL_SEARCH_RECOMMEND_HIS_CLICK = "0011";//搜索页面进来默认出来的其他历史访问过的频道列表（包含im）  output  点击进入当前直播频道（非主页频道）
    String EVENT_LABEL_SEARCH_EVERYONE_WATCHING_CLICK = "0016";  //搜索页面进来大家都在看的tag点击
    String EVENT_LABEL_SEARCH_NON_RESULT_EVERYONE_WATCHING_CLICK = "0004";  //搜索无结果的时候才显示大家都在看的部分，点击tag后进入频道

    //作品相关
    String EVENT_LABEL_SHENQU_PLAY_ORDER_PLAY = "0003"; //顺序播放
    /**
     * The play modes are declared 0003, 0001, 0002.
     */
    String EVENT_LABEL_SHENQU_PLAY_NEXT = "0001"; //播放下一个
    String EVENT_LABEL_SHENQU_PLAY_SINGLE_CYCLE = "0002"; //单曲循环

    /**
     * SHENQU_RECOMMEND_n holds n as four digits, 0001 to 0004.
     */
    String EVENT_LABEL_SHENQU_RECOMMEND_0001 = "0001"; //除了主站点击  热门:认证主播
    String EVENT_LABEL_SHENQU_RECOMMEND_0002 = "0002"; //除了主站点击  热门:普通主播
    String EVENT_LABEL_SHENQU_RECOMMEND_0003 = "0003"; //除了主站点击  推荐:认证主播
    String EVENT_LABEL_SHENQU_RECOMMEND_0004 = "0004"; //除了主站点击  推荐:普通主播

    // 照片点击
    String EVENT_LABEL_PHOTO_TAB_CLICK = "0001"; // Tab点击
    /**
     * The photo labels run 0001 to 0015, with two pairs that share a value: CREATE_BUTTON and
     * CREATE_HOT_UPLOAD_BUTTON are "0007", and MANAGE_BUTTON and MANAGE_NEW_UPLOAD_BUTTON are
     * "0008".
     */
    String EVENT_LABEL_PHOTO_HOME_SINGLE_CLICK = "0002"; // 照片管理点击
    String EVENT_LABEL_PHOTO_VIEW_ALL_CLICK = "0003"; // 点击查看全部
    String EVENT_LABEL_PHOTO_MORE_CLICK = "0004"; //照片点击
    String EVENT_LABEL_PHOTO_DETAILS_CLICK = "0005"; // 点击照片
    String EVENT_LABEL_PHOTO_SEND_BUTTON = "0006"; // 发到公屏
    String EVENT_LABEL_PHOTO_CREATE_BUTTON = "0007"; // 创建相册
    String EVENT_LABEL_PHOTO_CREATE_HOT_UPLOAD_BUTTON = "0007"; //爆照上传
    String EVENT_LABEL_PHOTO_MANAGE_BUTTON = "0008"; // 相册管理
    String EVENT_LABEL_PHOTO_MANAGE_NEW_UPLOAD_BUTTON = "0008"; //相册管理上传新照片
    String EVENT_LABEL_PHOTO_TOP_RIGHT_CORNER = "0009"; // 右上角点击
    String EVENT_LABEL_PHOTO_SHARE_BUTTON = "0010"; // 分享
    String EVENT_LABEL_PHOTO_SAVE_BUTTON = "0011"; // 保存图片
    String EVENT_LABEL_PHOTO_REPORT_BUTTON = "0012"; // 举报按钮点击
    String EVENT_LABEL_PHOTO_UPLOADING_CLICK = "0013"; // 上传操作的点击的Case ID
    String EVENT_LABEL_PHOTO_QUALITY_BUTTON = "0014"; // 改变画质
    String EVENT_LABEL_PHOTO_SEE_BIG_PHOTO = "0015"; // 查看大图



    //照片转视频
    String EVENT_LABEL_PICS_TO_VIDEO_CANCEL = "0001";//生成视频取消
    String EVENT_LABEL_PICS_TO_VIDEO_DONE = "0002";//生成视频成功

    /**
     * String constants that hold Hiido statistics event labels for short video, square,
     * tab, UGC, video edit, live, mobile live and message features.
     */

    String EVENT_LIVE_TIEBA = "0001";
    /**
     * "0509" equals EVENT_ID_LIVE_MULTI_CODE_RATE. EVENT_LIVE_TIEBA ("0001") goes with it by name.
     */
    String EVENT_LIVE_TIEBA_EVENT = "0509";
    /**
     * "50201" equals EVENT_ID_PERSONAL_TAB_EVENT. EVENT_ME_CARE_ID is the next number, "50202".
     */
    String EVENT_ME_ID = "50201";
    String EVENT_ME_CARE_ID = "50202";
    String EVENT_LIVE_CHARACTER_VALUE_ID = "51020";
    // 直播内容推荐
    String EVENT_LIVE_CONTENT_RECOMMEND_ID = "51021";
    /**
     * These use the LABLE spelling: CLICK_PAGE is 0003 and TAB is 0002.
     */
    String EVENT_LABLE_TA_CLICK_PAGE = "0003";
    String EVENT_LABLE_TA_TAB = "0002";

    String EVENT_LEBEL_LIVE_WATCH_NET_EXIT_MOBILE = "0002";

    //new user monitor
    String EVENT_LABLE_USER_SHENQU_BUTTON = "0001";
    String EVENT_LABLE_USER_LIKE_BUTTON = "0002";
    String EVENT_LABLE_USER_CLICK_BUTTON = "0003";

    /**
     * The bottom-tab labels are 0001 to 0005, 0007 and 0008, declared out of order. None of them
     * holds "0006".
     */
    String EVENT_LABLE_MAIN_BOTTOM_TAB_PLUS = "0001";
    String EVENT_LABLE_MAIN_BOTTOM_TAB_SMALLVIDEO = "0008";
    String EVENT_LABLE_MAIN_BOTTOM_TAB_MOMENT = "0002";
    String EVENT_LABLE_MAIN_BOTTOM_TAB_LIVING = "0003";
    String EVENT_LABLE_MAIN_BOTTOM_TAB_DISCOVERY = "0004";
    String EVENT_LABLE_MAIN_BOTTOM_TAB_ME = "0005";
    String EVENT_LABLE_MAIN_BOTTOM_TAB_INTERACT = "0007";

    /**
     * TUWEN is 0001, MOBILE_LIVE 0002 and DUANPAI 0003; the first two are declared in swapped
     * order.
     */
    String EVENT_LABLE_MAIN_TAB_PLUS_MOBILE_LIVE = "0002";
    String EVENT_LABLE_MAIN_TAB_PLUS_TUWEN = "0001";
    String EVENT_LABLE_MAIN_TAB_PLUS_DUANPAI = "0003";

    /**
     * The turntable labels 0001 to 0003 go with EVENT_ID_TURNTABLE by name.
     */
    String EVENT_LABLE_TURNTABLE_ENTRANCE = "0001";
    String EVENT_LABLE_TURNTABLE_LOTTERY = "0002";
    String EVENT_LABLE_TURNTABLE_EXCHANGE_RED_DIAMOND = "0003";


    /**
     * The live key "1403" with values 0001 and 0002 parallels the community key "1406" and its
     * values; see EVENT_COMMUNITY_GO_HEAD_VALUE.
     */
    String EVENT_LIVE_GO_HEAD_AND_REFRESH_KEY = "1403";
    String EVENT_LIVE_GO_HEAD_AND_REFRESH_VALUE = "0002";

    String EVENT_LIVE_GO_HEAD_VALUE = "0001";

    //for message notification
    String EVENT_MESSAGENOTIFY_ID = "1803";
    /**
     * The message-notify labels are declared 0005, 0007, 0006. Their id "1803" is also
     * EVENT_LABLE_MSG_CENTER_SYSTEM.
     */
    String EVENT_MESSAGENOTIFY_LABLE_ENTY = "0005"; //Event._Entry
    String EVENT_MESSAGENOTIFY_LABLE_ONCLICK_OPERATION = "0007";
    String EVENT_MESSAGENOTIFY_LABLE_SEND = "0006";

    // 移动直播数据统计
    String EVENT_MOBILE_LIVE_ENTRANCE = "1901"; // 入口点击事件
    /**
     * This list mixes ids (1901, 1903, 1904, 1907, 1915, 1916, 50402) and labels (0001 to 0028).
     * Only the digit count, not the name, shows which is which.
     */
    String EVENT_MOBILE_LIVE_BACK_TO_HOME_PAGE = "0001"; // 首页点击事件
    String EVENT_MOBILE_LIVE_PERSONAL_REPLAYLIST = "0002"; // 移动直播我的回播机入口
    String EVENT_MOBILE_LIVE_PERSONAL_REPLAYLIST_TO_REPLAY = "0003"; // 点击回播进行回播
    String EVENT_MOBILE_LIVE_HOST_END = "1903"; // 主播结束直播
    String EVENT_MOBILE_LIVE_GUEST_END = "1904"; // 观众中途退出
    String EVENT_MOBILE_LIVE_LEAVE_REPLAY = "50402"; // 离开直播间
    /**
     * GUEST_WATCH_TIME and PERSONAL_REPLAYLIST_TO_REPLAY are both "0003", and AUTH_LIVE_ADDV and
     * PERSONAL_REPLAYLIST are both "0002".
     */
    String EVENT_MOBILE_LIVE_GUEST_WATCH_TIME = "0003"; // 观看时长
    String EVENT_MOBILE_LIVE_GUEST_WATCH_LEVEL_TIME = "0005"; // 观看时长档位
    String EVENT_MOBILE_LIVE_GUEST_WATCH = "1907"; // 观众观看时长统计
    String EVENT_MOBILE_LIVE_AUTH = "1916";
    String EVENT_MOBILE_LIVE_AUTH_LIVE_ADDV = "0002";   // 认证主播 参观直播点击事件
    String EVENT_MOBILE_LIVE_PHOTO = "0006"; // 开播照片 选择照片源时
    String EVENT_MOBILE_LIVE_MANAGE_DANMAKU = "1915"; // 进入弹幕管理的打点
    /**
     * The danmaku management labels are 0001 to 0003 for "1915", then 0023, 0024 and 0026 for
     * other danmaku actions.
     */
    String EVENT_MOBILE_LIVE_MANAGE_DANMAKU_ENTRANCE_CLICK = "0001"; // 点击弹幕管理的入口
    String EVENT_MOBILE_LIVE_MANAGE_DANMAKU_FORBID_SEND_MESSAGE_TWO_M_CLICK = "0002"; // 点击管理弹幕 禁言2分钟
    String EVENT_MOBILE_LIVE_MANAGE_DANMAKU_FORBID_SEND_MESSAGE_FOREVER_CLICK = "0003"; // 点击管理弹幕 禁言      永久
    String EVENT_MOBILE_LIVE_CONTINUE = "0018"; // 继续直播（存档）
    String EVENT_MOBILE_LIVE_CANNLE_CONTINUE = "0019"; // 放弃直播（存档）
    String EVENT_MOBILE_LIVE_MANAGE_DANMAKU_CLICK = "0026"; // 管理弹幕的打点
    String EVENT_MOBILE_LIVE_MANAGE_DANMAKU_SHOW_UP = "0024"; // 展开管理弹幕按钮
    String EVENT_MOBILE_LIVE_CLOSE_OR_OPEN_DANMAKU = "0023"; // 打开/关闭  弹幕按钮
    String EVENT_MOBILE_LIVE_LIGHT_SWITCH = "0028"; // 灯光开关按钮

    // 视频分享
    String EVENT_MOBILE_LIVE_COMPONENT_SHARE_SUCCESS = "0002"; // 分享成功
    /**
     * CHANNEL is "0001" and SUCCESS is "0002", declared with success first.
     */
    String EVENT_MOBILE_LIVE_COMPONENT_SHARE_CHANNEL = "0001"; // 分享渠道

    //礼物信息 统计
    String EVENT_MOBILE_LIVE_GIFT = "1917";
    /**
     * The gift labels for "1917" cover 0001 to 0009 once each: entrances NORMAL 0001 and GRAY
     * 0005, pay entrances 0004 and 0006, AUTH 0008 and UNAUTH 0009.
     */
    String EVENT_MOBILE_LIVE_GIFT_ENTRANCE_NORMAL = "0001";
    String EVENT_MOBILE_LIVE_GIFT_ENTRANCE_GRAY = "0005";
    String EVENT_MOBILE_LIVE_GIFT_ACCOUNT_CHOOSE = "0002";
    String EVENT_MOBILE_LIVE_GIFT_SEND_BTN = "0003";
    String EVENT_MOBILE_LIVE_GIFT_PAY_ENTRANCE_NORMAL = "0004";
    String EVENT_MOBILE_LIVE_GIFT_PAY_ENTRANCE_INSUFFICIENT = "0006";
    String EVENT_MOBILE_LIVE_GIFT_CHECK_RECORD = "0007";

    String EVENT_MOBILE_LIVE_GIFT_ENTRANCE_AUTH = "0008";
    String EVENT_MOBILE_LIVE_GIFT_ENTRANCE_UNAUTH = "0009";

    /**
     * The next field, EVENT_LABLE_MSG_CENTER_SYSTEM, holds the id-style "1803" despite its LABLE
     * name.
     */
    String EVENT_LABLE_MSG_CENTER_CLICK = "0001";
    String EVENT_LABLE_MSG_CENTER_SYSTEM = "1803";

    /**
     * The system-tab labels are 0001 to 0004, and TIEBA_CLICK is "0001". The double underscore in
     * SYSTEM__LIST_MSG_CLICK is part of the name.
     */
    String EVENT_LABLE_MSG_CENTER_SYSTEM_TAB_CLICK = "0001";
    String EVENT_LABLE_MSG_CENTER_SYSTEM__LIST_MSG_CLICK = "0002";
    String EVENT_LABLE_MSG_CENTER_SYSTEM_HISTORY_MSG_CLICK = "0003";
    String EVENT_LABLE_MSG_CENTER_SYSTEM_MORE_CLICK = "0004";
    String EVENT_LABLE_MSG_CENTER_TIEBA_CLICK = "0001";
    /**
     * "0106" comes with START, ENTY, TO_SEE and STOP at 0001 to 0004. It follows
     * EVENT_ID_HOME_LIVE_BAR ("0105") numerically.
     */
    String EVENT_LABLE_LIVE_NOTICE_ID = "0106";
    String EVENT_LABLE_LIVE_NOTICE_START_ID = "0001";
    String EVENT_LABLE_LIVE_NOTICE_ENTY_ID = "0002";
    String EVENT_LABLE_LIVE_NOTICE_TO_SEE_ID = "0003";
    String EVENT_LABLE_LIVE_NOTICE_STOP_ID = "0004";

    /**
     * 直播确认页（手机）
     */
    String EVENT_LABLE_LIVE_LEAVE_CLOSE = "0001";

    /**
     * The leave labels are 0001 to 0003, then 0005 to 0007; "0004" is not named in this set.
     */
    String EVENT_LABLE_LIVE_LEAVE_CONTINUE = "0002";

    String EVENT_LABLE_LIVE_LEAVE_UNSAVE = "0003";

    String EVENT_LABLE_LIVE_LEAVE_CLICK_WEIBO = "0005";

    String EVENT_LABLE_LIVE_LEAVE_CLICK_WECHAT = "0006";

    String EVENT_LABLE_LIVE_LEAVE_CLICK_WECHAT_MOMENT = "0007";

    /**
     * SCROLL30 is "0001", SCROLL50 "0002" and SCROLL100 "0003". The number in the name is not the
     * value, so "0003" stands for SCROLL100.
     */
    String EVENT_LABLE_HOME_HOT_SCROLL30 = "0001";

    String EVENT_LABLE_HOME_HOT_SCROLL50 = "0002";

    String EVENT_LABLE_HOME_HOT_SCROLL100 = "0003";

    /**
     * These labels run 0001 to 0009 in declaration order. The LABE prefix is part of each name.
     */
    String EVENT_LABE_BASIC_FUNCTION_ROTATE_BTN_CLICK = "0001";
    String EVENT_LABE_BASIC_FUNCTION_BRIGHTNESS_RESET = "0002";
    String EVENT_LABE_BASIC_FUNCTION_LEFT_SWIPE_TO_MENU = "0003";
    String EVENT_LABE_BASIC_FUNCTION_LIVING_NOTICES_CLICK = "0004";
    String EVENT_LABE_BASIC_FUNCTION_LIVING_NOTICES_CONTENT_CLICK = "0005";
    String EVENT_LABE_BASIC_FUNCTION_LANDSCAPE_ROTATE_CLICK = "0006";
    String EVENT_LABE_BASIC_FUNCTION_FLYTICKET_CLICK = "0007";
    String EVENT_LABE_BASIC_FUNCTION_PRE_ENTRANCE_CLICK = "0008";
    String EVENT_LABE_BASIC_RATECODE_PRE_ENTRANCE_CLICK = "0009";

    /** 发现Tab */
    String EVENT_LABEL_SQ_DISCOVERY_TAB = "0001";
    /**
     * The SQ discovery labels are 0001 to 0003.
     */
    String EVENT_LABEL_SQ_DISCOVERY_CLICK = "0002";
    String EVENT_LABEL_SQ_DISCOVERY_LOAD = "0003";

    /**
     * 下载打点
     */
    String EVENT_LABEL_SQ_DOWNLOAD_START = "0001";
    String EVENT_LABEL_SQ_DOWNLOAD_DONE = "0002";

    /** 弹幕表情 */
    String EVENT_LABEL_SQ_DANMU_EMOJI = "0001";
    String EVENT_LABEL_SQ_DANMU_YYEMOJI = "0002";

    /**
     * "0004" is placed between the danmaku and full-screen sets, but its value does not continue
     * either set.
     */
    String EVENT_LABEL_STAY_YY_LIVE = "0004";

    /** 全屏频道页 */
    String EVENT_LABEL_SQ_FULL_SCREEN_CLICK = "0001";
    String EVENT_LABEL_SQ_FULL_SCREEN_AUTO = "0002";

    /** 钱包 */
    String EVENT_LABEL_WALLET_CLICK = "0001";
    /** 小米计费点击事件*/
    String EVENT_LABEL_XIAOMI_CHARE_PAGE = "0001";//充值页面
    /**
     * The charge labels run 0001 to 0005, one per payment path, in declaration order.
     */
    String EVENT_LABEL_XIAOMI_AIPAY = "0002";//支付宝支付
    String EVENT_LABEL_XIAOMI_UNIONPAY = "0003"; //银联支付
    String EVENT_LABEL_XIAOMI_SMSPAY = "0004";//短信支付
    String EVENT_LABEL_XIAOMI_MIPAY = "0005"; //小米官方充值

    /**
     * TRY_RECHARGE_PAGE is "0014" and TRY_TO_RECHARGE is "0015".
     */
    String EVENT_LABEL_TRY_RECHARGE_PAGE = "0014";
    String EVENT_LABEL_TRY_TO_RECHARGE = "0015";


    /**
     * The SQ play page labels are words. "Love" equals EVENT_LABEL_CHANNEL_MENU_LOVE, while
     * "Share" differs from the menu's "ShareSucceed".
     */
    String EVENT_LABEL_SQ_PLAY_PAGE_ZAN = "Zan";
    String EVENT_LABEL_SQ_LIST_HOT = "Hot";
    String EVENT_LABEL_TANMU_PLAY_PAGE_ZAN = "TanmuZan";
    String EVENT_LABEL_SQ_PLAY_PAGE_LOVE = "Love";
    String EVENT_LABEL_SQ_PLAY_PAGE_NEXT_SONG = "NextSong";
    String EVENT_LABEL_SQ_PLAY_PAGE_PLAY = "Play";
    String EVENT_LABEL_SQ_PLAY_PAGE_SHARE = "Share";
    String EVENT_LABEL_SQ_PLAY_PAGE_TM = "BarrageClick";
    String EVENT_LABEL_SQ_PLAY_PAGE_COMMENT = "Comment";
    /**
     * AT is "Attention" and AT_VALID is "AttentionValid". startsWith("Attention") matches both;
     * equals() matches only one.
     */
    String EVENT_LABEL_SQ_PLAY_PAGE_AT = "Attention";
    String EVENT_LABEL_SQ_PLAY_PAGE_AT_VALID = "AttentionValid";

    /** 底部tab打点 */
    String EVENT_LABEL_TAB_LIVE = "TabLive";
    /**
     * The bottom-tab word labels share the "Tab" start. EVENT_LABEL_TAB_LIVE_EVENT breaks the
     * pattern with the numeric "0102", followed by INIT 0001 and CLICK 0002.
     */
    String EVENT_LABEL_TAB_SQ = "TabShenQu";
    String EVENT_LABEL_TAB_DIS = "TabDiscover";
    String EVENT_LABEL_TAB_USER = "TabUser";
    String EVENT_LABEL_TAB_LIVE_EVENT = "0102";
    String EVENT_LABEL_TAB_LIVE_EVENT_INIT = "0001";
    String EVENT_LABEL_TAB_LIVE_EVENT_CLICK = "0002";

    String EVENT_LABEL_TA_INFO_SQ = "TaShenQu";
    String EVENT_LABEL_TA_INFO_ATENTION = "TaAtention";
    String EVENT_LABEL_TA_INFO_CLICK_ANCHOR = "ClickAnchor";

    String EVENT_LABEL_TA_VIDEO_ITEM_CLICK = "0001";
    String EVENT_LABEL_TA_LIKE_ITEM_CLICK = "0002";

    // 私聊
    String EVENT_LABEL_TA_PRIVATE_CHAT_CLICK = "Click";
    /**
     * The private chat labels are words. "Send" and "Click" also appear in other label sets.
     */
    String EVENT_LABEL_TA_PRIVATE_CHAT_ICON = "Icon";
    String EVENT_LABEL_TA_PRIVATE_CHAT_INFORM = "Inform";
    String EVENT_LABEL_TA_PRIVATE_CHAT_SEND = "Send";

    //me信箱发送信件添加打点
    String EVENT_LABEL_USER_PROPAGANDA_VALID = "01";
    /**
     * The propaganda labels have two digits, "01" and "02".
     */
    String EVENT_LABEL_USER_PROPAGANDA_SEND = "02";

    //me信箱陌生人消息
    String EVENT_LABEL_USER_STRANGER_MSG = "0002";

    /**
     * 我的动态发布
     */
    String EVENT_LABEL_USER_MOMENT_TAB = "0001";
    /**
     * USER_MOMENT_TAB and USER_MOMENT_PUSH are both "0001".
     */
    String EVENT_LABEL_USER_MOMENT_PUSH = "0001";

    // me信箱 添加好友
    String EVENT_LABEL_USER_ADD_FIREND_PAGE = "03";
    /**
     * These add-friend labels have two digits: ATTENTION_LIST "01", ATTENTION_PAGE "02" and
     * FIREND_PAGE "03", with the page label declared first.
     */
    String EVENT_LABEL_USER_ADD_ATTENTION_LIST = "01";
    String EVENT_LABEL_USER_ADD_ATTENTION_PAGE = "02";

    String EVENT_LABEL_USER_SIGN = "0006";

    //////////////////////////////////////ME信箱数据统计///////////////////////////////////////////////
    String EVENT_LABEL_USER_FEEDBACK = "0005";
    String EVENT_LABEL_USER_DONT_DISTURB = "0004";
    ////////////////////////////////////////////////////////////////////////////////////


    /**
     * 贴吧大厅入口打点
     */
    String EVENT_LABEL_TIEBAHALL = "0003";

    //新相册的打点
    String EVENT_LABEL_USER_GALLERY = "1005";
    /**
     * EVENT_LABEL_USER_GALLERY is the id-style "1005", with buttons 0001 to 0003.
     */
    String EVENT_LABEL_USER_GALLERY_CREATE_BUTTON = "0001";
    String EVENT_LABEL_USER_GALLERY_UPLOAD_BUTTON = "0002";
    String EVENT_LABEL_USER_GALLERY_FOCUS_BUTTON = "0003";

    // 小视频广场视频播放
    String EVENT_LABEL_VIDEO_COMMUNITY_SQUARE = "0001";
    /**
     * The community labels run 0001 to 0005 in order, then HOME jumps to "0017".
     */
    String EVENT_LABEL_VIDEO_COMMUNITY_SQUARE_ITEM = "0002";
    String EVENT_LABEL_VIDEO_COMMUNITY_TOPIC_ITEM = "0003";
    String EVENT_LABEL_VIDEO_COMMUNITY_FOLLOW = "0004";
    String EVENT_LABEL_VIDEO_COMMUNITY_FOLLOW_ITEM = "0005";
    String EVENT_LABEL_VIDEO_COMMUNITY_HOME = "0017";

    String EVENT_LABEL_THRESHOLD_GUIDE_SHOWN = "0003";
    /**
     * SHOWN ("0003") and CLICK ("0004") fill the values the first-guide set skips.
     */
    String EVENT_LABEL_THRESHOLD_GUIDE_CLICK = "0004";

    String EVENT_LABEL_TRUE_LOVE_SEND_FLOWER = "0007";

    String EVENT_LABEL_WEEK_STAR_CLICK = "0021";

    //短视频视频编辑打点
    String EVENT_LABEL_VIDEO_EDIT_MUSIC = "0003";/* 配音的点击量 */
    /**
     * For VIDEO_EDIT_TEXT_n the value is n as four digits, for n from 1 to 24; TEXT_12, for
     * example, is "0012". TEXT_3 and EVENT_LABEL_VIDEO_EDIT_MUSIC are both "0003".
     */
    String EVENT_LABEL_VIDEO_EDIT_TEXT_1 = "0001";/* 字体的点击量 */
    String EVENT_LABEL_VIDEO_EDIT_TEXT_2 = "0002";
    String EVENT_LABEL_VIDEO_EDIT_TEXT_3 = "0003";
    String EVENT_LABEL_VIDEO_EDIT_TEXT_4 = "0004";
    String EVENT_LABEL_VIDEO_EDIT_TEXT_5 = "0005";
    String EVENT_LABEL_VIDEO_EDIT_TEXT_6 = "0006";
    String EVENT_LABEL_VIDEO_EDIT_TEXT_7 = "0007";
    String EVENT_LABEL_VIDEO_EDIT_TEXT_8 = "0008";
    String EVENT_LABEL_VIDEO_EDIT_TEXT_9 = "0009";
    String EVENT_LABEL_VIDEO_EDIT_TEXT_10 = "0010";
    String EVENT_LABEL_VIDEO_EDIT_TEXT_11 = "0011";
    String EVENT_LABEL_VIDEO_EDIT_TEXT_12 = "0012";
    String EVENT_LABEL_VIDEO_EDIT_TEXT_13 = "0013";
    String EVENT_LABEL_VIDEO_EDIT_TEXT_14 = "0014";
    String EVENT_LABEL_VIDEO_EDIT_TEXT_15 = "0015";
    String EVENT_LABEL_VIDEO_EDIT_TEXT_16 = "0016";
    String EVENT_LABEL_VIDEO_EDIT_TEXT_17 = "0017";
    String EVENT_LABEL_VIDEO_EDIT_TEXT_18 = "0018";
    String EVENT_LABEL_VIDEO_EDIT_TEXT_19 = "0019";
    String EVENT_LABEL_VIDEO_EDIT_TEXT_20 = "0020";
    String EVENT_LABEL_VIDEO_EDIT_TEXT_21 = "0021";
    String EVENT_LABEL_VIDEO_EDIT_TEXT_22 = "0022";
    String EVENT_LABEL_VIDEO_EDIT_TEXT_23 = "0023";
    String EVENT_LABEL_VIDEO_EDIT_TEXT_24 = "0024";
    /**
     * WHITEN ("0001") and LABEL ("0002") reuse the first text values.
     */
    String EVENT_LABEL_VIDEO_EDIT_WHITEN = "0001";
    String EVENT_LABEL_VIDEO_EDIT_LABEL = "0002";
    String EVENT_LABEL_VIDEO_EDIT_DANMU_CLICK = "0001"; /* 点击弹幕按钮 */
    String EVENT_LABEL_VIDEO_EDIT_DANMU_USE = "0002"; /* 使用弹幕道具 */
    String EVENT_LABEL_VIDEO_EDIT_DANMU_COMBINE = "0003"; /* 合成视频 */
    /**
     * The filter labels run 0001 to 0005, then LANDIAO is "0013".
     */
    String EVENT_LABEL_VIDEO_EDIT_EFFECT_BAIXI = "0001"; /* 使用白皙滤镜 */
    String EVENT_LABEL_VIDEO_EDIT_EFFECT_WUCHA = "0002"; /* 使用无焦失真滤镜 */
    String EVENT_LABEL_VIDEO_EDIT_EFFECT_RIXI = "0003"; /* 使用日系甜涩滤镜 */
    String EVENT_LABEL_VIDEO_EDIT_EFFECT_HEIBAI = "0004"; /* 使用黑白滤镜 */
    String EVENT_LABEL_VIDEO_EDIT_EFFECT_FUGU = "0005"; /* 使用复古滤镜 */
    String EVENT_LABEL_VIDEO_EDIT_EFFECT_LANDIAO = "0013"; /* 使用蓝调滤镜 */



    //短视频拍摄
    String EVENT_LABEL_VIDEO_RECORD_CLOSE = "0001";/* 关闭 */
    /**
     * The record labels run 0001 to 0011 in declaration order.
     */
    String EVENT_LABEL_VIDEO_RECORD_DELAY = "0002";/* 延时拍摄 */
    String EVENT_LABEL_VIDEO_RECORD_FLASH = "0003";/* 闪光灯开关 */
    String EVENT_LABEL_VIDEO_RECORD_SWITCH = "0004";/* 切换摄像头 */
    String EVENT_LABEL_VIDEO_RECORD_LOCAL = "0005";/* 本地上传 */
    String EVENT_LABEL_VIDEO_RECORD_STARTSTOP = "0006";/* 点击暂停或开始的次数 */
    String EVENT_LABEL_VIDEO_RECORD_FINISH = "0007";/* 完成按钮 */
    String EVENT_LABEL_VIDEO_RECORD_DELETE = "0008";/* 删除按钮 */
    String EVENT_LABEL_VIDEO_RECORD_BEAUTY_FACE = "0009";/* 美颜 */
    String EVENT_LABEL_VIDEO_RECORD_BEAUTY_FACE_CONFIRM = "0010";/* 美颜确认 */
    String EVENT_LABEL_VIDEO_RECORD_BEAUTY_FACE_DONE = "0011";/* 美颜完成(有动效) */

    //短视频 本地音乐
    String EVENT_LABEL_VIDEO_LOCAL_MUSIC_CLOSE = "0001";/* 关闭 */
    String EVENT_LABEL_VIDEO_LOCAL_MUSIC_CONFIRM = "0002";/* 确定 */

    //短视频 视频发布打点
    String EVENT_LABEL_VIDEO_RELEASE_GIVEUP = "0001";/* 放弃 */
    /**
     * The release labels run 0001 to 0003 in order, then CONTINUE (0006) is declared before
     * DESC_CLICK (0004) and FABU (0005). The shares 0007 to 0012 follow in order: SUM_SHARE,
     * QQZONE, MOMENT, WECHAT, QQ, SINE.
     */
    String EVENT_LABEL_VIDEO_RELEASE_SAVE_CLOSE = "0002";/* 本地草稿箱_舍弃的点击量 */
    String EVENT_LABEL_VIDEO_RELEASE_SAVE = "0003";/* 本地草稿箱_保存的点击量 */
    String EVENT_LABEL_VIDEO_RELEASE_CONTINUE = "0006";/* 继续 */
    String EVENT_LABEL_VIDEO_RELEASE_DESC_CLICK = "0004";/* 点击描述 */
    String EVENT_LABEL_VIDEO_RELEASE_FABU = "0005";/* 发布 */
    String EVENT_LABEL_VIDEO_RELEASE_SUM_SHARE = "0007";/* 视频   分享的总量 */
    String EVENT_LABEL_VIDEO_RELEASE_SHARE_QQZONE = "0008";/* 视频   分享到QZone*/
    String EVENT_LABEL_VIDEO_RELEASE_SHARE_MOMENT = "0009";/* 视频   分享到WXMoments*/
    String EVENT_LABEL_VIDEO_RELEASE_SHARE_WECHAT = "0010";/* 视频   分享到WXFriends*/
    String EVENT_LABEL_VIDEO_RELEASE_SHARE_QQ = "0011";/* 视频   分享到QQ*/
    String EVENT_LABEL_VIDEO_RELEASE_SHARE_SINE = "0012";/* 视频   分享到Sina*/
    /**
     * SHORT_VIDEO_RELEASE ("0007") equals VIDEO_RELEASE_SUM_SHARE. These SHORT_VIDEO labels cover
     * 0007 to 0016 together with COMMENT_ZAN (0011) and QQ (0013) declared earlier, plus 0018 to
     * 0021 for the visit labels.
     */
    String EVENT_LABEL_SHORT_VIDEO_RELEASE = "0007";/* 发布小视频数量*/
    String EVENT_LABEL_SHORT_VIDEO_ZAN = "0008";   /* 点赞 */
    String EVENT_LABEL_SHORT_VIDEO_SHARE = "0009";/*分享*/
    String EVENT_LABEL_SHORT_VIDEO_SEND = "0010";/*发弹幕*/
    String EVENT_LABEL_SHORT_VIDEO_QZONE = "0012";/*QQ空间*/
    String EVENT_LABEL_SHORT_VIDEO_WECHATMOMENTS = "0014";/*微信朋友圈*/
    String EVENT_LABEL_SHORT_VIDEO_WECHAT = "0015";/*微信好友*/
    String EVENT_LABEL_SHORT_VIDEO_SINAWEIBO = "0016";/*新浪微博*/
    String EVENT_LABEL_SHORT_VIDEO_VISITE_RECORD = "0018";/*拍摄*/
    String EVENT_LABEL_SHORT_VIDEO_VISITE_EDIT = "0019";/*剪辑*/
    String EVENT_LABEL_SHORT_VIDEO_VISITE_RELEASE = "0020";/*发布*/
    String EVENT_LABEL_SHORT_VIDEO_VISITE_UGCPLAY = "0021";/*ugc播放*/

    //UGC视频打点
    String EVENT_LABEL_UGC_DOUBLE_LIKE = "0001";/* 双击点赞 */
    /**
     * The UGC labels run 0001 to 0017 in declaration order. FOLLOW_0001 and FOLLOW_0002 restart at
     * the values in their names.
     */
    String EVENT_LABEL_UGC_CLICK_LIKE = "0002";/* 点击点赞 */
    String EVENT_LABEL_UGC_COMMENT_WITH_AT = "0003";/* 带@的评论 */
    String EVENT_LABEL_UGC_COMMENT_REPLY = "0004";/* 回复评论 */
    String EVENT_LABEL_UGC_FOLLOW = "0005";/* 关注 */
    String EVENT_LABEL_UGC_PRAISE_FOLLOW = "0006";
    String EVENT_LABEL_UGC_TO_PROFILE = "0007";
    String EVENT_LABEL_UGC_PRAISE_TO_PROFILE = "0008";
    String EVENT_LABEL_UGC_SHARE_TOTAL = "0009";/* 分享总量 */
    String EVENT_LABEL_UGC_SHARE_QZONE = "0010";
    String EVENT_LABEL_UGC_SHARE_WECHATMOMENTS = "0011";
    String EVENT_LABEL_UGC_SHARE_WECHAT = "0012";
    String EVENT_LABEL_UGC_SHARE_QQ = "0013";
    String EVENT_LABEL_UGC_SHARE_SINAWEIBO = "0014";
    String EVENT_LABEL_UGC_NORMAL_COMMENT_SEND = "0015";
    String EVENT_LABEL_UGC_CLICK_PRAISES_AMOUNT = "0016";
    String EVENT_LABEL_UGC_CLICK_AT_BTN = "0017";
    String EVENT_LABEL_UGC_FOLLOW_0001 = "0001";
    String EVENT_LABEL_UGC_FOLLOW_0002 = "0002";

    //UGC表情评论
    String EVENT_LABEL_UGC_EMOTION_SHOW = "0001";
    /**
     * The emotion labels are 0001 and 0002.
     */
    String EVENT_LABEL_UGC_EMOTION_COMMENT = "0002";
}
