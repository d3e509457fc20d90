package com.yy.appbase;

/**
 * String constants that name Hiido statistics events and content actions.
 */
public interface HiidoStatisticDef {
    /**
     * Interface fields are implicitly public, static and final. Each initializer here is a
     * compile-time constant that Java copies into every class that reads it, so a changed value
     * reaches a caller only after that caller is recompiled. Compare the values with equals, since
     * == holds only while both sides are interned literals.
     */
    public static final String ENVENT_ID_SEARCH_THINK_RESULT_ONCLICK ="0010";//想要的结果 点击数
    public static final String ENVENT_ID_SEARCH_YY_RESULT_ONCLICK = "0011";//yy号查询结果点击
    /**
     * Unlike the numeric codes around it, this and ENVENT_ID_SEARCH_HOT_TAG_KEY2 hold the plain
     * words "key1" and "key2".
     */
    public static final String ENVENTE_ID_SEARCH_HOT_TAG_KEY1 = "key1";//热点内容key1,记录标签ID

    public static final String ENVENT_ID_SEARCH_ASSOC_RESULT = "50309";//联想词结束后"50309"
    public static final String ENVENT_ID_SEARCH_NO_RESULT = "50308";//直接搜索，无结果50308
    public static final String ENVENT_ID_SEARCH_NO_RESULT_ZUOPIN_TAB="50307";//暂无主播,转到作品页,点击"50307"
    public static final String ENVENT_ID_SEARCH__NO_RESULT_LIVE_TAB="50306";//暂无主播，转到直播页 点击"50306"

    public static final String ENVENT_ID_SEARCH_RESULT_ANCHOR_TAB_TAG = "50312";//点击频道tab
    public static final String ENVENT_ID_SEARCH_RESULT_ANCHOR_TAB_TAG_DATA = "50310";//点击主播作品tab
    public static final String ENVENT_ID_SEARCH_RECOMMEND_PAGE_PEOPLE_SEE = "50311";//直接点击推荐页主播
    public static final String ENVENT_ID_SEARCH_HOT_TAG_KEY2 = "key2";//热点内容key2,记录标签关键词

    /**
     * Shares "0009" with EVENT_ID_MIC_PAGING_LIVING_VALUE and EVENT_ID_COMMUNITY_SHENQU_ONCLICK.
     */
    public static final String ENENT_ID_STAR_ANCHOR_LIVE_ONCLICK = "0009";
    /**
     * Values are strings so that leading zeros survive; parsed as an int, "0001" becomes 1. Short
     * codes such as "0001", "0002" and "0009" recur across many unrelated groups here, so a value
     * alone does not show which constant produced it.
     */
    public static final String ENVENT_ID_LIVE_OPERATION_SHOW = "0001";
    public static final String ENVENT_ID_LIVE_OPERATION_CLICK = "0002";

    public static final String EVENT_ID_HOME_LIST_SCRO = "HomeScroll";//我的作品首页滑动次数事件
    public static final String EVENT_ID_HOME_LIVE_CATEGORY = "HomeLiveCategory";//首页直播频道点击事件
    public static final String EVENT_ID_HOME_SEARCH = "Search";//首页搜索框点击事件
    public static final String EVENT_ID_HOME_LIVE_MORE= "HomeLiveMore";//首页顶部更多标签
    public static final String EVENT_ID_HOME_HOT_SCROLL = "0107";//点击首页用户直播频道
    public static final String EVENT_ID_HOME_SUCCEED = "HomeSucceed";//引导页结束事件

    public static final String EVENT_ID_LIVE = "Live";//进入直播频道
    public static final String EVENT_ID_JOIN_CHANNEL = "AccessChannel";
    public static final String EVENT_ID_CHANNEL_MENU = "ChannelMenu";//进入直播菜单
    public static final String EVENT_ID_CHANNEL_MORE_SUB = "ChannelMoreSubClick";//更多选项点击
    public static final String EVENT_ID_GIFT_LIST = "ListGift";//竖屏礼物列表滚动事件
    public static final String EVENT_ID_GIFT_LIST_LAND = "LandListGift";//横屏礼物列表滚动事件
    public static final String EVENT_ID_GIFT_SEC_LIST = "SecListGift";//分屏礼物列表滚动事件
    public static final String EVENT_ID_LIVE_PAGE = "51302";
    public static final String EVENT_ID_CHANNEL_MORE_FREE_SCHEMA_TIME = "FreeSchemaTime";//自由安排时间
    public static final String EVENT_ID_CHANNEL_MORE_FREE_SCHEMA_SPEAKER_SIZE = "FreeSchemaSpeakerSize";//包含发言的用户数
    public static final String EVENT_ID_CHANNEL_MORE_FREE_SCHEMA_IN = "FreeSchemaIn";//进入自由流程（无视模板）

    /* IM相关统计  */
    public static final String EVENT_ID_IM_SEND_MESSAGE = "IMSendMessage";
    public static final String EVENT_ID_IM_SEND_GROUP_MSG = "SendGroupMessage";
    public static final String EVENT_ID_IM_SEND_FRIEND_MSG = "SendFriendMessage";
    public static final String EVENT_ID_IM_MYCHAT = "52402";
    public static final String EVENT_ID_ME_CLICK = "My";
    public static final String EVENT_ID_MOBILE_NO_REGISTER = "MobileNoRegister";
    public static final String EVENT_ID_IM_CHAT_UI = "InChatUI";
    public static final String EVENT_ID_IM_IN = "IMOpen";

    public static final String EVENT_ID_HOME_TITLEBAR_ITEM_CLICK = "HomeTitleBarItemClick";
    public static final String EVENT_ID_HOME_CATEGORY_CLICK = "HomeCategoryButtonClick";
    public static final String EVENT_ID_HOME_CATEGORY_ITEM_CLICK = "HomeCategoryItemClick";
    public static final String EVENT_ID_BANNER_CLICK = "BannerClick";
    public static final String EVENT_ID_LIVE_ROOM = "LiveRoom";
    public static final String EVENT_ID_CHANNEL_HEART = "ChannelHeart";
    public static final String EVENT_ID_IDOL = "0301";
    public static final String EVENT_ID_GUESS_JOY = "GuessJoy";
    public static final String EVENT_ID_DISCOVERY = "DisCovery";

    public static final String DUANPAI_TAB_ON_CLICK = "0004";


    /**
     * 关注渠道页 slidingstrip_home
     */
    public static final String EVENT_ID_CHANNEL_INFO_CARD_VALUE = "0001";
    /**
     * These repeat "0002" and "0003", which other groups in this interface also use.
     */
    public static final String EVENT_ID_CHANNEL_INFO_ANCHOR_LIST = "0002";
    public static final String EVENT_ID_CHANNEL_INFO_CONTRIBUTION = "0003";
    //关注渠道页，举报的key
    public static final String EVENT_ID_CHANNEL_INFO_KEY = "51019";
    //关注直播页，举报的id的key
    public static final String EVENT_ID_CHANNEL_INFO_ID = "0005";
    public static final String EVENT_ID_CHANNEL_INFO_PRE = "0004";
    public static final String EVENT_ID_CHANNEL_INFO_FUCUS_VALUE = "0006";

    public static final String EVENT_ID_MIC_ONLINE_LIST_VALUE = "0007";

    public static final String EVENT_ID_MIC_PAGING_LIVING_VALUE = "0009";
    public static final String EVENT_ID_MIN_START_LIVING_VALUE = "0001";
    public static final String EVENT_ID_JOIN_MIC_VALUE = "0004";
    public static final String EVENT_ID_LEAVE_MIC_VALUE = "0006";

    //首页麦序聊天区的事件id
    public static final String EVENT_ID_COMMUNITY_CHAT_VALUE = "0002";

    //首页麦序礼物礼物区的事件id
    public static final String EVENT_ID_COMMUNITY_MESSAGE_VALUE = "0003";

    /**
     * CONTENT_ACT_ values are lowercase words, and none of them equals any EVENT_ID_ value in this
     * interface.
     */
    public static final String CONTENT_ACT_SJYY_LOGIN = "sjyyinfo";//登录上报
    public static final String CONTENT_ACT_SJYY_CHANNEL_JOIN = "sjyychannelin";//进入频道上报
    public static final String CONTENT_ACT_SJYY_CHANNEL_EXIN = "sjyychanexit";//退出频道上报
    public static final String CONTENT_ACT_SJYY_CHANNEL_DO = "sjyychndo";//频道动作
    public static final String CONTENT_ACT_SJYY_CHANNEL_TIME = "sjyychduration";//房间停留时长上报
    public static final String CONTENT_ACT_SJYY_CHANNEL_CLASS = "sjyyvieclass";//点击频道分类上报
    public static final String CONTENT_ACT_SJYY_HOME_LIST_CLICK = "homechannelclick";//点击频道列表上报
    public static final String CONTENT_ACT_SJYY_APP_DO = "sjyyappdo";//APP动作上报

    public static final String CONTENT_ACT_SJYY_VEDIO_DO = "sjyyvediodo";//短视频动作上报
    public static final String CONTENT_ACT_OtherAPPJoinYYReg = "cpsreg";//第三方APP加入YY统计上报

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
    public static final String CONTENT_ACT_MOBILE_LIVE_UPLINK_STAT = "mobileliveuplinkstat";
    //插件下载
    public static final String CONTENT_ACT_DYNAMIC_LOAD_DOWNLOAD = "dldownload";

    public static final String CONTENT_ACT_DYNAMIC_LOAD_LOAD_SO = "dlloadso";
    public static final String CONTENT_ACT_HARDWARE_DECODE_PREV_STATE = "sjyyhwdstate";
    //debug和release版本日志上传
    public static final String CONTENT_ACT_LOG_UPLOAD = "pulllog";


    public static final String ANCHOR_TAG_PAGE_TO_ANCHOR_PAGE = "0001";
    public static final String ANCHOR_TAG_PAGE_TO_LIVE_ROOM = "0002";
    /**
     * Same "0001" as ANCHOR_TAG_PAGE_TO_ANCHOR_PAGE two lines up.
     */
    public static final String ANCHOR_TAG_PAGE_MATCH = "0001";


    /*
    *************************************************统计事件ID********************************************************
    **********************************************************************************************************************
    */
    //首次充值礼包
    public static final String EVENT_ID_FIRST_RECHARGE_CID = "51706";
    /**
     * The first-recharge sub-codes run "0001" to "0003" in reverse order of declaration. The CID
     * "51706" is the only value of the group not repeated elsewhere in this interface.
     */
    public static final String EVENT_FIRST_RECHARGE_PAGE = "0003";
    public static final String EVENT_FIRST_RECHARGE_GIFT_GUID = "0002";
    public static final String EVENT_FIRST_RECHARGE_GIFT = "0001";

    public static final String EVENT_ID_BUSINESS = "51707";
    public static final String EVENT_ID_HUYA_JUMP = "1401";
    public static final String EVENT_ID_HUYA_APP_START = "0506";
    public static final String EVENT_ID_HOME_ACT = "0101";
    public static final String EVENT_ID_ANDFIX_PATCH = "51801";

    //推荐栏目点击次数
    public static final String EVENT_ID_HOME_ITEM_CLICK = "0103";
    public static final String EVENT_ID_HOME_ITEM_CLICK_LIVE_KEY = "0002";
    public static final String EVENT_ID_HOME_ITEM_CLICK_TOPIC_KEY = "0004";

    //直播分类加载
    public static final String EVENT_ID_HOME_CLASS_LOAD = "0104";

    //首页直播bar点击
    public static final String EVENT_ID_HOME_LIVE_BAR = "0105";//首页直播bar点击次数
    //首页直播bar id
    public static final String EVENT_ID_HOME_LIVE_BAR_LABEL_JOINCHANNEL = "0002";//加入频道
    /**
     * "0002" and "0003" here also belong to several other groups, including
     * EVENT_ID_CHANNEL_INFO_ANCHOR_LIST and EVENT_ID_CHANNEL_INFO_CONTRIBUTION.
     */
    public static final String EVENT_ID_HOME_LIVE_BAR_LABEL_COLSE = "0003";//关闭

    // 首页流量消耗统计
    public static final String EVENT_ID_FREE_DATA_SERVICE = "53501";

    //社区tab
    public static final String EVENT_ID_COMMUNITY_TAB_CID = "50404";
    public static final String EVENT_ID_COMMUNITY_TAB_VALUE = "0001";
    public static final String EVENT_ID_COMMUNITY_TAB_KEY = "0303";   //签到按钮
    //社区tab中关注页面的关注搜索栏点击事件
    public static final String EVENT_ID_FOCUS_SEACH_ENTRY_ON_CLICK = "0002";
    //社区tab 官方
    public static final String EVENT_ID_COMMUNITY_SHENQU_ONCLICK = "0009";
    public static final String EVENT_COMMUNITY_GO_HEAD_VALUE = "0001";
    public static final String EVENT_COMMUNITY_GO_HEAD_AND_REFRESH_KEY = "1406";
    public static final String EVENT_COMMUNITY_GO_HEAD_AND_REFRESH_VALUE = "0002";
    /**
     * Same "0001" as EVENT_COMMUNITY_GO_HEAD_VALUE. EVENT_ID_COMMUNITY_SHEQU_ONCLICK below
     * likewise repeats the "0002" of EVENT_COMMUNITY_GO_HEAD_AND_REFRESH_VALUE.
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
     * CID and SPUARE are both "0001", and RECOMMEND repeats the "0002" of
     * EVENT_ID_DISCOVERY_GAME_CENTER.
     */
    public static final String EVENT_ID_DISCOVERY_GAME_CENTER_CID =  "0001";//游戏中心入口和游戏中心的banner
    public static final String EVENT_ID_DISCOVERY_GAME_CENTER_SPUARE =  "0001";//游戏中心广场点击次数
    public static final String EVENT_ID_DISCOVERY_GAME_CENTER_RECOMMEND =  "0002";//游戏中心推荐点击次数

    public static final String EVENT_ID_FIVE_X_VERSION_TURELOVE = "51704";
    public static final String EVENT_ID_HOT_WORD = "51037";

    public static final String EVENT_ID_LOGIN = "51405";//登陆，退出登陆

    public static final String EVENT_ID_FEEDBACK_EVENT = "50206";//首页>反馈
    public static final String EVENT_ID_FEEDBACK_OTHER_QUESTION = "0001";//其他问题-反馈
    public static final String EVENT_ID_FEEDBACK_MANUAL_WORK = "0002";//人工服务-反馈

    public static final String EVENT_ID_AIR_TICKET = "AirTicket";//机票点击

    public static final String EVENT_ID_MOBILE_LIVE = "51101";//移动视频直播
    public static final String EVENT_ID_MOBILE_LIVE2 = "51305";//移动视频直播二次转播
    public static final String EVENT_ID_MOBILE_LIVE_FILTER="51303";//移动视频直播视频过滤
    public static final String EVENT_ID_MOBILE_LIVE_LEAVE = "51501";//首页发起移动视频直播退出页面

    //移动直播bar
    public static final String EVENT_ID_LIVING_HOME_PAGE_SCROLL = "50011";//直播首页频道滚动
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
    public static final String EVENT_ID_LIVING_SUB_NAV_ICON_CLICK = "50007";//次级二级导航点击
    public static final String EVENT_ID_LIVING_SUB_NAV_CLICK = "50006";//次级二级导航图标点击
    public static final String EVENT_ID_LIVING_SEARCH_CLICK = "50302";//直播搜索入口点击
    public static final String EVENT_ID_MAIN_TAB_PLUS = "50009";//中心开播按钮点击
    public static final String EVENT_ID_LIVING_INDIVIDUAL_RECOMMEND = "52001";//单独推荐入口点击
    public static final String EVENT_ID_LIVING_LABEL_PAGE = "52201";//标签入口点击
    /**
     * Also the value of EVENT_ID_MOB_LVBC_FEATURE_SHARE below, so once only the string is at hand
     * the two cannot be told apart.
     */
    public static final String EVENT_ID_LIVING_PREVIEW_SHARE = "1906";//预览旁直播分享面板栏目点击情况

    //移动版直播
    public static final String EVENT_ID_LIVING_OPERATE = "50015";//直播运营位统计(后台配置接口)
    public static final String EVENT_ID_LIVING_ANCHOR_INOG_CARD = "51004";//直播主播信息卡统计相关
    public static final String EVENT_ID_LIVE_MULTI_CODE_RATE = "0509";//直播码率统计相关
    public static final String EVENT_ID_GIFT_GUID = "51702";//新上播礼物引导

    public static final String EVENT_ID_LIVE_PLAY_PAGE = "51001";
    public static final String EVENT_ID_LIVE_USER_INFOCARD = "51002";
    public static final String EVENT_ID_LIVE_TRUE_LOVE = "51006";
    public static final String EVENT_ID_LIANMAI_AUTH = "51029";

    //麦序久看指引
    public static final String EVENT_ID_MIC_LIST_CID = "51003";
    public static final String EVENT_ID_BG_MUSIC_EDIT = "1115";//直播背景编辑

    //多娱短信SDK相关内容
    public static final String EVENT_ID_DUANPAI_MSG = "1119";//短信邀请

    //多娱背景音乐
    public static final String EVENT_ID_DUANPAI_MUSIC = "1122";

    //进入多娱视频编辑的点击次数
    public static final String EVENT_ID_ENTER_VIDEO_EDIT= "1111";
    public static final String EVENT_ID_HARDWARE_DECODE = "1402";//硬解码
    //多娱本地作品
    public static final String EVENT_ID_LOCAL_WORKS = "1104";//点击进入本地作品页面的次数

    //其他
    public static final String EVENT_COMMON_AUTH_SHOW_PORTRAIT ="0001";//弹出身份认证,
    /**
     * The auth sub-codes "0001" to "0003" sit beside the five-digit EVENT_ID_COMMON_AUTH "51025"
     * declared below them.
     */
    public static final String EVENT_COMMON_AUTH_CLICK_PROFILE ="0002";//点击去个人资料完善
    public static final String EVENT_COMMON_AUTH_SUCCESS_PROFILE ="0003";//个人资料成功


    public static final String EVENT_ID_COMMON_AUTH ="51025";//身份认证弹窗

    public static final String EVENT_ANCHOR_PAGE_LABEL_EVENT_ID ="50602";//主播页标签统计事件ID
    public static final String EVENT_ANCHOR_PAGE_LABEL_PUNCH_DETAIL_CLICK ="0003";//标签打卡明细点击
    public static final String EVENT_ANCHOR_PAGE_LABEL_PUNCH_CLICK ="0002";//标签打卡点击
    public static final String EVENT_ANCHOR_PAGE_LABEL_ADD_CLICK ="0001";//添加标签点击
    //主播页埋点
    public static final String EVENT_ANCHOR_PAGE_EVENT_ID ="50601";//主播页新需求统计事件ID
    public static final String EVENT_ANCHOR_TIEBA = "0004";//点击主播贴吧
    public static final String EVENT_ANCHOR_TIEBA_EVENT = "0902";
    //频道贡献榜
    public static final String EVENT_CHANNEL_USER_EVENT="0211";//点击频道贡献榜头像
    public static final String EVENT_CHANNEL_ARTIST_TAB_EVENT="0001";//贵宾室tab点击动作
    public static final String EVENT_CHANNEL_ARTIST_CLICK_EVENT="0510";//贵宾室点击卡片动作
    public static final String EVENT_CHANNEL_ARTIST_LOADING_EVENT="0511";//频道列表出现loading
    public static final String EVENT_ID_ACCOMPANY = "51308";

    public static final String EVENT_ID_FUN_VIDEO_TOPIC ="1110";//话题
    public static final String EVENT_ID_FUN_VIDEO = "1100";//拍摄视频

//    *************************************************节日activity********************************************************
//    **********************************************************************************************************************
    public static final String EVENT_ID_1931 = "1931";
    public static final String EVENT_ID_1931_COMMON = "";

    public static final String EVENT_FESTIVAL_FENGYUN = "0001";//风云诗人
    public static final String EVENT_FESTIVAL_FOUCES = "0002";//一键关注
    public static final String EVENT_FESTIVAL_HOUSE = "0003";//玖有一屋

    public static final String EVENT_ID_DISCOVERY_NAVIGATION_CID="0001"; //导航
    /**
     * Both navigation constants and EVENT_ID_DISCOVERY_BUSSES_LABEL_CID are "0001"; only
     * EVENT_ID_DISCOVERY_BUSSES_CID differs, at "0002".
     */
    public static final String EVENT_ID_DISCOVERY_NAVIGATION_LABEL_CID="0001"; //导航
    public static final String EVENT_ID_DISCOVERY_BUSSES_CID="0002"; //导航
    public static final String EVENT_ID_DISCOVERY_BUSSES_LABEL_CID="0001"; //导航
    //神点评
    public static final String EVENT_ID_DISCOVERY_1931_MORE = "0001";
    public static final String EVENT_ID_DISCOVERY_1931_ONE = "0002";
    public static final String EVENT_ID_DISCOVERY_1931_TWO = "0003";
    public static final String EVENT_ID_DISCOVERY_1931_THREE = "0004";
    /**
     * Equals EVENT_ID_DISCOVERY_1931_TWO, so the label and the second item share "0003".
     */
    public static final String EVENT_ID_DISCOVERY_1931_LABEL = "0003";
    /**
     * Same "0002" as EVENT_FESTIVAL_FOUCES; the two names differ only in spelling.
     */
    public static final String EVENT_FESTIVAL_FOCUS ="0002";//发现scheme
    //偶像团体
    public static final String EVENT_ID_DISCOVERY_IDOL_MORE = "0001";
    public static final String EVENT_ID_DISCOVERY_IDOL_ONE = "0002";
    public static final String EVENT_ID_DISCOVERY_IDOL_TWO = "0003";
    public static final String EVENT_ID_DISCOVERY_IDOL_THREE = "0004";
    /**
     * Unlike the 1931, TIEAB and PHOTO labels, "0006" matches no item of its own group, whose
     * items stop at "0004".
     */
    public static final String EVENT_ID_DISCOVERY_IDOL_LABEL = "0006";

    //贴吧动态
    public static final String EVENT_ID_DISCOVERY_TIEAB_MORE = "0001";
    public static final String EVENT_ID_DISCOVERY_TIEAB_ONE = "0002";
    public static final String EVENT_ID_DISCOVERY_TIEAB_TWO = "0003";
    public static final String EVENT_ID_DISCOVERY_TIEAB_THREE = "0004";
    public static final String EVENT_ID_DISCOVERY_TIEAB_FOUR = "0005";
    /**
     * Equals EVENT_ID_DISCOVERY_TIEAB_THREE, so the label and the third item share "0004".
     */
    public static final String EVENT_ID_DISCOVERY_TIEAB_LABEL = "0004";

    //艺术摄影
    public static final String EVENT_ID_DISCOVERY_PHOTO_MORE = "0001";
    public static final String EVENT_ID_DISCOVERY_PHOTO_ONE = "0002";
    public static final String EVENT_ID_DISCOVERY_PHOTO_TWO = "0003";
    public static final String EVENT_ID_DISCOVERY_PHOTO_THREE = "0004";
    public static final String EVENT_ID_DISCOVERY_PHOTO_FOUR = "0005";
    public static final String EVENT_ID_DISCOVERY_PHOTO_FIVE = "0006";
    /**
     * Equals EVENT_ID_DISCOVERY_PHOTO_FOUR, so the label and the fourth item share "0005".
     */
    public static final String EVENT_ID_DISCOVERY_PHOTO_LABEL = "0005";

    //相册卡片点击次数
    public static final String EVENT_ID_GALLERY_COMBINE_PHOTO = "1004";


    //发现scheme
    public static final String EVENT_FESTIVAL_CHANNEL = "0512";
    public static final String EVENT_FESTIVAL_CHANNEL_TAB = "0001";

    //关注TAB的统计埋点
    public static final String EVENT_FESTIVAL_ATTENTION = "0111";
    public static final String EVENT_FESTIVAL_ATTENTION_CLICK = "0001";
    public static final String EVENT_FESTIVAL_ATTENTION_BACK_NEWS_CLICK = "0002";
    public static final String EVENT_FESTIVAL_ATTENTION_ICON_CLICK = "0003";
    public static final String EVENT_FESTIVAL_ATTENTION_FOCUS_CLICK = "0004";
    //首页我收藏的频道
    public static final String EVENT_ID_LIVE_TOUCHCLICK = "0514";
    public static final String EVENT_ID_LIVE_TOUCHCLICK_SEND = "0001";

    //首页一六神点评
    public static final String EVENT_FESTIVAL_HOME = "0110";
    /**
     * MORE_n holds n + 3 as four zero-padded digits: MORE is "0003", MORE_1 "0004", MORE_9 "0012"
     * and MORE_15 "0018". Every value is a separate literal, so inserting or removing one
     * renumbers nothing around it.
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
    public static final String EVENT_FESTIVAL_MORE_15 = "0018";
    //签到
    public static final String EVENT_ID_DEVICE_LOTTERY = "0802";
    public static final String EVENT_ID_ANCHOR_PAGE = "0901";//主播页进入统计
    public static final String EVENT_ID_ANCHOR_PAGE_OPTIMIZE = "0903";//主播页优化统计

    public static final String EVENT_ID_ANCHOR_TAG = "51024";//点击打标签统计使用

    public static final String EVENT_ID_COMMON_MY_PROFILE_CLICK = "0005";//我的个人空间，更多菜单打开我

    //互动tab
    public static final String EVENT_ID_INTERACT_TAB_IN_EVENT = "52901";
    public static final String EVENT_ID_INTERACT_TAB_NEARBY_LBALE = "0001";
    public static final String EVENT_ID_INTERACT_TAB_WEREWOLF_LBALE = "0002";
    public static final String EVENT_ID_INTERACT_TAB_MORE_LBALE = "0003";
    //更多tab
    public static final String EVENT_ID_MORE_TAB_IN_EVENT = "52902";
    public static final String EVENT_ID_MORE_TAB_ITEM_LBALE = "0001";


    public static final String EVENT_ID_CHANNEL_CLICK = "0505";//返回频道点击次数
    public static final String EVENT_ID_LIVE_FLOWER_CLICK = "LiveFlowerClick";//直播间男友送花
    public static final String EVENT_ID_LIVE_GIFT_CLICK = "LiveGiftClick";//赠送礼物点击
    public static final String EVENT_ID_LIVE_TEXT_CLICK = "LiveTextClick";//右下角文字按键点击
    public static final String EVENT_ID_LIVE_NOTFICATION = "LiveNotification";//开播通知
    public static final String EVENT_ID_LIVE_REAL_NAME = "51304";//主播开通实名认证
    public static final String EVENT_ID_LIVE_SETTING = "51301";//直播间设置点击
    public static final String EVENT_ID_LIVE_NOBEL = "51007";//尊贵客页
    public static final String EVENT_ID_LIVE_WATCH_NET = "51014";//直播带宽监控
    /**
     * Same "0004" as EVENT_ANCHOR_TIEBA; EVENT_ID_COMMON_MY_PROFILE_CLICK is "0005".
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
     * Same "51004" as EVENT_ID_LIVING_ANCHOR_INOG_CARD and EVENT_ID_LIVE_ANCHOR_PAGE. Each is its
     * own literal, so editing one leaves the other two unchanged.
     */
    public static final String EVENT_ID_ANCHOR_IMPRESSION_CID = "51004";//留一嘴

    public static final String EVENT_ID_LIVE_USER_PAGE = "51005";//个人页

    public static final String EVENT_ID_LIVE_CLICK_HEART = "51008";//麦序主播会员心动点击


    /**
     * "51004" is also the value of EVENT_ID_LIVING_ANCHOR_INOG_CARD and
     * EVENT_ID_ANCHOR_IMPRESSION_CID. A map or switch keyed by the string sees all three as one
     * key, and Java rejects any two of them as case labels in the same switch.
     */
    public static final String EVENT_ID_LIVE_ANCHOR_PAGE="51004";//头像点击
    public static final String EVENT_ID_LIVE_PLAY = "51018";//房间游戏
    public static final String EVENT_ID_LIVE_BENCH = "51023";//频道长椅统计

    public static final String EVENT_ID_MIN_MIC_TIPS_CID = "51404";//小米手机音频权限弹框

    public static final String EVENT_ID_CRANE_GAME = "51043";//千纸鹤游戏点击统计

    public static final String EVENT_ID_BACK_IIME ="TotalResidenceTime";//充值页面的停留时间

    public static final String EVENT_ID_LAMP_V2 = "51016";

    public static final String EVENT_ID_MOB_LVBC_TAB_CLICK="1900";

    public static final String EVENT_ID_MOB_LVBC_NEWEST_CLICK="1909";//最新直播

    public static final String EVENT_ID_MOB_LVBC_HOTEST_CLICK="1908";//热门直播

    public static final String EVENT_ID_MOB_LVBC_FEATURE_CLICK="1911";

    public static final String EVENT_ID_MOB_LVBC_PAGE_CLICK="1912";//直播卡片点击次数

    public static final String EVENT_ID_MOB_LVBC_FEATURE_SHARE="1906";//直播分享

    public static final String EVENT_ID_MOB_LIBC_PREVIEW_CLICK="1913";//主播personal页点击次数

    public static final String EVENT_ID_MOB_LIBC_VERIFY_CLICK="1916";


    public static final String EVENT_ID_LIVE_IIME = "LiveResidenceTime";//停留时长

    public static final String EVENT_ID_CHANNEL_COMBO = "ChannelCombo";//连射点击

    public static final String EVENT_ID_LANDSCAPE = "51039";//竖屏收起横竖屏点击

}
