package com.yy.appbase;

/**
 * String constants that hold Hiido statistics event labels for short video, square,
 * tab, UGC, video edit, live, mobile live and message features.
 */
public interface HiidoStatisticDef {

    /**
     * Every field here is implicitly public static final, so each value is a compile-time constant
     * copied into the classes that use it. A changed value reaches those classes only after they
     * are recompiled too.
     */
    String EVENT_LIVE_TIEBA = "0001";
    String EVENT_LIVE_TIEBA_EVENT = "0509";
    /**
     * Event ids here have five digits, while others in this file, such as "1803" and "1901", have
     * four. They are kept as strings so the digits, and any leading zeros, go out exactly as
     * written.
     */
    String EVENT_ME_ID = "50201";
    String EVENT_ME_CARE_ID = "50202";
    String EVENT_LIVE_CHARACTER_VALUE_ID = "51020";
    // 直播内容推荐
    String EVENT_LIVE_CONTENT_RECOMMEND_ID = "51021";
    /**
     * Label values start again at "0001" in each group and repeat across the file. A label means
     * something only together with the event id it is sent under, so never look a constant up by
     * its value.
     */
    String EVENT_LABLE_TA_CLICK_PAGE = "0003";
    String EVENT_LABLE_TA_TAB = "0002";

    String EVENT_LEBEL_LIVE_WATCH_NET_EXIT_MOBILE = "0002";

    //new user monitor
    String EVENT_LABLE_USER_SHENQU_BUTTON = "0001";
    String EVENT_LABLE_USER_LIKE_BUTTON = "0002";
    String EVENT_LABLE_USER_CLICK_BUTTON = "0003";

    /**
     * Values do not follow declaration order. SMALLVIDEO is "0008" but sits right after PLUS, and
     * "0006" is not used in this group. A new tab's value has to be checked against the whole
     * group, not taken from the line above.
     */
    String EVENT_LABLE_MAIN_BOTTOM_TAB_PLUS = "0001";
    String EVENT_LABLE_MAIN_BOTTOM_TAB_SMALLVIDEO = "0008";
    String EVENT_LABLE_MAIN_BOTTOM_TAB_MOMENT = "0002";
    String EVENT_LABLE_MAIN_BOTTOM_TAB_LIVING = "0003";
    String EVENT_LABLE_MAIN_BOTTOM_TAB_DISCOVERY = "0004";
    String EVENT_LABLE_MAIN_BOTTOM_TAB_ME = "0005";
    String EVENT_LABLE_MAIN_BOTTOM_TAB_INTERACT = "0007";

    String EVENT_LABLE_MAIN_TAB_PLUS_MOBILE_LIVE = "0002";
    String EVENT_LABLE_MAIN_TAB_PLUS_TUWEN = "0001";
    String EVENT_LABLE_MAIN_TAB_PLUS_DUANPAI = "0003";

    String EVENT_LABLE_TURNTABLE_ENTRANCE = "0001";
    String EVENT_LABLE_TURNTABLE_LOTTERY = "0002";
    String EVENT_LABLE_TURNTABLE_EXCHANGE_RED_DIAMOND = "0003";


    /**
     * This KEY is an event id. The VALUE constants below it, "0002" and "0001", are labels that
     * are distinct only within it.
     */
    String EVENT_LIVE_GO_HEAD_AND_REFRESH_KEY = "1403";
    String EVENT_LIVE_GO_HEAD_AND_REFRESH_VALUE = "0002";

    String EVENT_LIVE_GO_HEAD_VALUE = "0001";

    //for message notification
    String EVENT_MESSAGENOTIFY_ID = "1803";
    String EVENT_MESSAGENOTIFY_LABLE_ENTY = "0005"; //Event._Entry
    String EVENT_MESSAGENOTIFY_LABLE_ONCLICK_OPERATION = "0007";
    String EVENT_MESSAGENOTIFY_LABLE_SEND = "0006";

    // 移动直播数据统计
    String EVENT_MOBILE_LIVE_ENTRANCE = "1901"; // 入口点击事件
    String EVENT_MOBILE_LIVE_BACK_TO_HOME_PAGE = "0001"; // 首页点击事件
    String EVENT_MOBILE_LIVE_PERSONAL_REPLAYLIST = "0002"; // 移动直播我的回播机入口
    String EVENT_MOBILE_LIVE_PERSONAL_REPLAYLIST_TO_REPLAY = "0003"; // 点击回播进行回播
    String EVENT_MOBILE_LIVE_HOST_END = "1903"; // 主播结束直播
    String EVENT_MOBILE_LIVE_GUEST_END = "1904"; // 观众中途退出
    /**
     * This is a five-digit id among the four-digit ids of this group, so its width is not a
     * mistake to correct.
     */
    String EVENT_MOBILE_LIVE_LEAVE_REPLAY = "50402"; // 离开直播间
    String EVENT_MOBILE_LIVE_GUEST_WATCH_TIME = "0003"; // 观看时长
    String EVENT_MOBILE_LIVE_GUEST_WATCH_LEVEL_TIME = "0005"; // 观看时长档位
    String EVENT_MOBILE_LIVE_GUEST_WATCH = "1907"; // 观众观看时长统计
    String EVENT_MOBILE_LIVE_AUTH = "1916";
    String EVENT_MOBILE_LIVE_AUTH_LIVE_ADDV = "0002";   // 认证主播 参观直播点击事件
    String EVENT_MOBILE_LIVE_PHOTO = "0006"; // 开播照片 选择照片源时
    String EVENT_MOBILE_LIVE_MANAGE_DANMAKU = "1915"; // 进入弹幕管理的打点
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
    String EVENT_MOBILE_LIVE_COMPONENT_SHARE_CHANNEL = "0001"; // 分享渠道

    //礼物信息 统计
    String EVENT_MOBILE_LIVE_GIFT = "1917";
    String EVENT_MOBILE_LIVE_GIFT_ENTRANCE_NORMAL = "0001";
    String EVENT_MOBILE_LIVE_GIFT_ENTRANCE_GRAY = "0005";
    String EVENT_MOBILE_LIVE_GIFT_ACCOUNT_CHOOSE = "0002";
    String EVENT_MOBILE_LIVE_GIFT_SEND_BTN = "0003";
    String EVENT_MOBILE_LIVE_GIFT_PAY_ENTRANCE_NORMAL = "0004";
    String EVENT_MOBILE_LIVE_GIFT_PAY_ENTRANCE_INSUFFICIENT = "0006";
    String EVENT_MOBILE_LIVE_GIFT_CHECK_RECORD = "0007";

    String EVENT_MOBILE_LIVE_GIFT_ENTRANCE_AUTH = "0008";
    String EVENT_MOBILE_LIVE_GIFT_ENTRANCE_UNAUTH = "0009";

    String EVENT_LABLE_MSG_CENTER_CLICK = "0001";
    /**
     * This holds the same id as EVENT_MESSAGENOTIFY_ID, "1803", so both names send one and the
     * same event id.
     */
    String EVENT_LABLE_MSG_CENTER_SYSTEM = "1803";

    String EVENT_LABLE_MSG_CENTER_SYSTEM_TAB_CLICK = "0001";
    String EVENT_LABLE_MSG_CENTER_SYSTEM__LIST_MSG_CLICK = "0002";
    String EVENT_LABLE_MSG_CENTER_SYSTEM_HISTORY_MSG_CLICK = "0003";
    String EVENT_LABLE_MSG_CENTER_SYSTEM_MORE_CLICK = "0004";
    String EVENT_LABLE_MSG_CENTER_TIEBA_CLICK = "0001";
    String EVENT_LABLE_LIVE_NOTICE_ID = "0106";
    String EVENT_LABLE_LIVE_NOTICE_START_ID = "0001";
    String EVENT_LABLE_LIVE_NOTICE_ENTY_ID = "0002";
    String EVENT_LABLE_LIVE_NOTICE_TO_SEE_ID = "0003";
    String EVENT_LABLE_LIVE_NOTICE_STOP_ID = "0004";

    /**
     * 直播确认页（手机）
     */
    String EVENT_LABLE_LIVE_LEAVE_CLOSE = "0001";

    String EVENT_LABLE_LIVE_LEAVE_CONTINUE = "0002";

    String EVENT_LABLE_LIVE_LEAVE_UNSAVE = "0003";

    String EVENT_LABLE_LIVE_LEAVE_CLICK_WEIBO = "0005";

    String EVENT_LABLE_LIVE_LEAVE_CLICK_WECHAT = "0006";

    String EVENT_LABLE_LIVE_LEAVE_CLICK_WECHAT_MOMENT = "0007";

    /**
     * The numbers in these names are not the values sent. SCROLL30, SCROLL50 and SCROLL100 send
     * "0001", "0002" and "0003".
     */
    String EVENT_LABLE_HOME_HOT_SCROLL30 = "0001";

    String EVENT_LABLE_HOME_HOT_SCROLL50 = "0002";

    String EVENT_LABLE_HOME_HOT_SCROLL100 = "0003";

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

    String EVENT_LABEL_STAY_YY_LIVE = "0004";

    /** 全屏频道页 */
    String EVENT_LABEL_SQ_FULL_SCREEN_CLICK = "0001";
    String EVENT_LABEL_SQ_FULL_SCREEN_AUTO = "0002";

    /** 钱包 */
    String EVENT_LABEL_WALLET_CLICK = "0001";
    /** 小米计费点击事件*/
    String EVENT_LABEL_XIAOMI_CHARE_PAGE = "0001";//充值页面
    String EVENT_LABEL_XIAOMI_AIPAY = "0002";//支付宝支付
    String EVENT_LABEL_XIAOMI_UNIONPAY = "0003"; //银联支付
    String EVENT_LABEL_XIAOMI_SMSPAY = "0004";//短信支付
    String EVENT_LABEL_XIAOMI_MIPAY = "0005"; //小米官方充值

    String EVENT_LABEL_TRY_RECHARGE_PAGE = "0014";
    String EVENT_LABEL_TRY_TO_RECHARGE = "0015";


    /**
     * These labels are words rather than digit codes. The exact text is what gets sent, so case
     * and spelling are part of the value.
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
    String EVENT_LABEL_SQ_PLAY_PAGE_AT = "Attention";
    String EVENT_LABEL_SQ_PLAY_PAGE_AT_VALID = "AttentionValid";

    /** 底部tab打点 */
    String EVENT_LABEL_TAB_LIVE = "TabLive";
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
    String EVENT_LABEL_TA_PRIVATE_CHAT_ICON = "Icon";
    String EVENT_LABEL_TA_PRIVATE_CHAT_INFORM = "Inform";
    String EVENT_LABEL_TA_PRIVATE_CHAT_SEND = "Send";

    //me信箱发送信件添加打点
    String EVENT_LABEL_USER_PROPAGANDA_VALID = "01";
    String EVENT_LABEL_USER_PROPAGANDA_SEND = "02";

    //me信箱陌生人消息
    String EVENT_LABEL_USER_STRANGER_MSG = "0002";

    /**
     * 我的动态发布
     */
    String EVENT_LABEL_USER_MOMENT_TAB = "0001";
    String EVENT_LABEL_USER_MOMENT_PUSH = "0001";

    // me信箱 添加好友
    String EVENT_LABEL_USER_ADD_FIREND_PAGE = "03";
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
    String EVENT_LABEL_USER_GALLERY_CREATE_BUTTON = "0001";
    String EVENT_LABEL_USER_GALLERY_UPLOAD_BUTTON = "0002";
    String EVENT_LABEL_USER_GALLERY_FOCUS_BUTTON = "0003";

    // 小视频广场视频播放
    String EVENT_LABEL_VIDEO_COMMUNITY_SQUARE = "0001";
    String EVENT_LABEL_VIDEO_COMMUNITY_SQUARE_ITEM = "0002";
    String EVENT_LABEL_VIDEO_COMMUNITY_TOPIC_ITEM = "0003";
    String EVENT_LABEL_VIDEO_COMMUNITY_FOLLOW = "0004";
    String EVENT_LABEL_VIDEO_COMMUNITY_FOLLOW_ITEM = "0005";
    String EVENT_LABEL_VIDEO_COMMUNITY_HOME = "0017";

    String EVENT_LABEL_THRESHOLD_GUIDE_SHOWN = "0003";
    String EVENT_LABEL_THRESHOLD_GUIDE_CLICK = "0004";

    String EVENT_LABEL_TRUE_LOVE_SEND_FLOWER = "0007";

    String EVENT_LABEL_WEEK_STAR_CLICK = "0021";

    //短视频视频编辑打点
    String EVENT_LABEL_VIDEO_EDIT_MUSIC = "0003";/* 配音的点击量 */
    /**
     * The suffix maps to the value as a zero-padded four-digit number: TEXT_7 is "0007" and
     * TEXT_24 is "0024". For n from 1 to 24, String.format("%04d", n) yields the same strings.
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
    String EVENT_LABEL_VIDEO_EDIT_WHITEN = "0001";
    String EVENT_LABEL_VIDEO_EDIT_LABEL = "0002";
    String EVENT_LABEL_VIDEO_EDIT_DANMU_CLICK = "0001"; /* 点击弹幕按钮 */
    String EVENT_LABEL_VIDEO_EDIT_DANMU_USE = "0002"; /* 使用弹幕道具 */
    String EVENT_LABEL_VIDEO_EDIT_DANMU_COMBINE = "0003"; /* 合成视频 */
    String EVENT_LABEL_VIDEO_EDIT_EFFECT_BAIXI = "0001"; /* 使用白皙滤镜 */
    String EVENT_LABEL_VIDEO_EDIT_EFFECT_WUCHA = "0002"; /* 使用无焦失真滤镜 */
    String EVENT_LABEL_VIDEO_EDIT_EFFECT_RIXI = "0003"; /* 使用日系甜涩滤镜 */
    String EVENT_LABEL_VIDEO_EDIT_EFFECT_HEIBAI = "0004"; /* 使用黑白滤镜 */
    String EVENT_LABEL_VIDEO_EDIT_EFFECT_FUGU = "0005"; /* 使用复古滤镜 */
    String EVENT_LABEL_VIDEO_EDIT_EFFECT_LANDIAO = "0013"; /* 使用蓝调滤镜 */



    //短视频拍摄
    String EVENT_LABEL_VIDEO_RECORD_CLOSE = "0001";/* 关闭 */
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
    String EVENT_LABEL_VIDEO_RELEASE_SAVE_CLOSE = "0002";/* 本地草稿箱_舍弃的点击量 */
    String EVENT_LABEL_VIDEO_RELEASE_SAVE = "0003";/* 本地草稿箱_保存的点击量 */
    /**
     * CONTINUE is "0006" even though it is declared before DESC_CLICK ("0004") and FABU ("0005").
     * The value, not the position, is what gets sent.
     */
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
     * These SHORT_VIDEO labels reuse "0007" to "0010", the same values as RELEASE_SUM_SHARE
     * through RELEASE_SHARE_WECHAT above. They can be told apart only by the event id sent with
     * them.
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
    /**
     * These two carry their value in their name, while EVENT_LABEL_UGC_FOLLOW is "0005". Changing
     * either value would make its name state a different code from the one sent.
     */
    String EVENT_LABEL_UGC_FOLLOW_0001 = "0001";
    String EVENT_LABEL_UGC_FOLLOW_0002 = "0002";

    //UGC表情评论
    String EVENT_LABEL_UGC_EMOTION_SHOW = "0001";
    String EVENT_LABEL_UGC_EMOTION_COMMENT = "0002";
}
