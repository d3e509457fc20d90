package com.yy.appbase;

/**
 * Hiido statistics event keys and labels, held as plain string constants.
 */
public interface HiidoStatisticDef {
    /**
     * huya cmd 后台字段
     */
    public static final String EVENT_KEY_MOB_LVBC_USER_BEHAVE = "key1";
    /**
     * Every field of an interface is implicitly public, static and final. A String set from a
     * literal is a compile-time constant, which Java copies into each class that reads it. A
     * changed value therefore reaches other classes only after they are recompiled. All values are
     * text, so "0001" and "1" are different labels and the leading zeros must stay.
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
     * "0001" is not used in this pair.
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
    public static final String EVENT_KEY_SEARCH_TYPE = "key2";
    public static final String EVENT_KEY_SEARCH_UID = "key3";
    /**
     * 推荐卡片后台字段
     */
    public static final String EVENT_KEY_LIVING_RECOMMEND_ID = "key9";
    /**
     * This group starts at "key9", the same string as EVENT_KEY_9. The strings "key1" to "key4"
     * are shared by several sections in this file.
     */
    public static final String EVENT_KEY_LIVING_CONTENT_TYPE_ID = "key10";

    /**
     * 移动直播后台字段
     */
    public static final String EVENT_KEY_LIVING_PAGE_ID = "key1";       //页面名称
    /**
     * This and EVENT_KEY_LIVING_MODULE_TYPE_ID below both hold "key2". The field a value lands in
     * depends only on the string, so the meaning comes from the event it is sent with.
     */
    public static final String EVENT_KEY_LIVING_SCROLL_UP_COUNT = "key2";       //切换次数

    public static final String EVENT_KEY_LIVING_MODULE_TYPE_ID = "key2";    //模块类型
    public static final String EVENT_KEY_LIVING_MODULE_CONTENT_ID = "key3"; //模块内容类型
    public static final String EVENT_KEY_LIVING_TITLE_NAME = "key4";        //标题名称

    public static final String EVENT_KEY_LIVING_POSITION_ID = "key5";
    /**
     * This holds "key4", the same as EVENT_KEY_LIVING_TITLE_NAME above. Keys in this group are not
     * in numeric order, so search the whole group for a number before giving it to a new field.
     */
    public static final String EVENT_KEY_LIVING_CONTENT_ID = "key4";
    public static final String EVENT_KEY_LIVING_BIZ_ID = "key6";
    public static final String EVENT_KEY_LIVING_CHANNEL_ID = "key7";
    public static final String EVENT_KEY_LIVING_ANCHOR_ID = "key8";

    /**
     * The accompany labels run from "0001" to "0005". The two PLAY_MUSIC_FROM values below are
     * words ("local", "service") rather than numbers.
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
     * This is the same "Send" string as EVENT_LABEL_CHANNEL_HEART_SEND and
     * EVENT_LABEL_GIFT_LIST_SEND.
     */
    public static final String EVENT_LABEL_AIR_TICKET_SEND = "Send";
    /**
     *
     * 频道后台id
     */
    public static final String EVENT_LABEL_CHANNEL_CLICK_ATTENTION = "0003";
    public static final String EVENT_LABEL_CHANNEL_CLICK_BACK = "0002";
    public static final String EVENT_LABEL_CHANNEL_CLICK_EXIT = "0001";

    public static final String EVENT_LABEL_CHANNEL_HEART_ATTENTION = "Attention";
    public static final String EVENT_LABEL_CHANNEL_HEART_SEND = "Send";

    public static final String EVENT_LABEL_CHANNEL_COMBO_SHOW = "ComboShow";
    public static final String EVENT_LABEL_CHANNEL_COMBO_SUCCEED = "ComboSucceed";

    public static final String EVENT_LABEL_CHANNEL_COMBO_CLICK = "ComboClick";
    /**
     * These four values end in a colon, and the colon is part of the value. Every string that
     * begins with one of them changes if the colon is removed.
     */
    public static final String EVENT_LABEL_CHANNEL_COMBO_GIFT_GROUP = "GiftGroup:";
    public static final String EVENT_LABEL_CHANNEL_COMBO_GIFT_NAME = "GiftName:";
    public static final String EVENT_LABEL_CHANNEL_COMBO_COMBO_NUM = "ComboNum:";
    public static final String EVENT_LABEL_CHANNEL_COMBO_GIFT_NUM = "GiftNum:";

    public static final String EVENT_LABEL_CHANNEL_COMBO_SHOW_LAND = "LandComboShow";
    public static final String EVENT_LABEL_CHANNEL_COMBO_SUCCEED_LAND = "LandComboSucceed";

    public static final String EVENT_LABEL_CHANNEL_COMBO_CLICK_LAND = "LandComboClick";
    /**
     * Each of these differs from its portrait form only by the leading "Land". For example,
     * "GiftNum:" becomes "LandGiftNum:".
     */
    public static final String EVENT_LABEL_CHANNEL_COMBO_GIFT_GROUP_LAND = "LandGiftGroup:";
    public static final String EVENT_LABEL_CHANNEL_COMBO_GIFT_NAME_LAND = "LandGiftName:";
    public static final String EVENT_LABEL_CHANNEL_COMBO_COMBO_NUM_LAND = "LandComboNum:";
    public static final String EVENT_LABEL_CHANNEL_COMBO_GIFT_NUM_LAND = "LandGiftNum:";

    public static final String EVENT_LABEL_CHANNEL_ATTENTION_DIALOG_TO_HEART = "ToHeart";
    public static final String EVENT_LABEL_CHANNEL_ATTENTION_DIALOG_IKNOW_CLCIK = "IKnowClick";

    public static final String EVENT_LABEL_CHANNEL_MENU_FULL = "FullScreen";
    public static final String EVENT_LABEL_CHANNEL_MENU_MUTE = "Mute";
    public static final String EVENT_LABEL_CHANNEL_MENU_OPUS = "OpusTab";
    public static final String EVENT_LABEL_CHANNEL_MENU_ONLINE = "OnLineTab";
    public static final String EVENT_LABEL_CHANNEL_MENU_LISTTAB = "ListTab";
    public static final String EVENT_LABEL_CHANNEL_MENU_AV = "AvSwitch";
    public static final String EVENT_LABEL_CHANNEL_MENU_NOTICONS = "NotTips";
    public static final String EVENT_LABEL_CHANNEL_MENU_LOVE = "Love";
    public static final String EVENT_LABEL_CHANNEL_MENU_SHARE = "ShareSucceed";
    public static final String EVENT_LABEL_CHANNEL_MENU_LANDGIFTICON = "LandscapeGiftIcon";



    /**
     * These generic keys hold the same strings as the named keys above. For example, EVENT_KEY_2
     * and EVENT_KEY_LIVING_MODULE_TYPE_ID are both "key2", so either name yields the same field.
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
    /**
     * The values below restart at "0001", so several sections share the same label strings.
     */
    public static final String EVENT_LABEL_ANCHOR_ORIGINAL_SONG_TA = "0002";

    /**
     * 赠送粉丝礼物交互点击事件ID
     */
    public static final String EVENT_LABEL_ANCHOR_SHOW_PORTRAIT = "0001";

    /**
     * 热门栏目的ID
     */
    public static final String EVENT_LABEL_ANCHOR_MOBILE_LIVE_VIDEO1 = "0011";
    public static final String EVENT_LABEL_ANCHOR_MOBILE_LIVE_VIDEO2 = "0012";
    public static final String EVENT_LABEL_ANCHOR_MOBILE_LIVE_MORE = "0013";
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
    public static final String EVENT_LABEL_ANCHOR_IMPRESSION_CLICK_LABEL = "0012";
    public static final String EVENT_LABEL_ANCHOR_IMPRESSION_CLICK_EXCHANGE = "0013";
    public static final String EVENT_LABEL_ANCHOR_IMPRESSION_CLICK_NEW = "0014";
    public static final String EVENT_LABEL_ANCHOR_IMPRESSION_CLICK_CENCEL = "0015";
    public static final String EVENT_LABEL_ANCHOR_IMPRESSION_CLICK_COMPLETE = "0016";

    /**
     * 主播页行为上报
     */
    public static final String EVENT_LABEL_ANCHOR_PAGE_ICON_CLICK = "0001";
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
    public static final String EVENT_LABEL_ENTER_VIDEO_EDIT_FROM_PHOTOS = "0002";
    public static final String EVENT_LABEL_ENTER_VIDEO_EDIT_FROM_LOCAL = "0003";
    public static final String EVENT_LABEL_ENTER_VIDEO_EDIT_FROM_WORKS = "0004";
    public static final String EVENT_LABEL_ENTER_VIDEO_RELEASE = "0005";

    /**
     * 背景音乐编辑上报
     */
    public static final String EVENT_LABEL_BG_MUSIC_EDIT = "0001";
    /**
     * These keys use four-digit strings rather than the "keyN" form.
     * EVENT_KEY_BG_MUSIC_EDIT_ORG_SWITCHER equals EVENT_LABEL_BG_MUSIC_EDIT ("0001").
     */
    public static final String EVENT_KEY_BG_MUSIC_EDIT_ORG_SWITCHER = "0001";
    public static final String EVENT_KEY_BG_MUSIC_EDIT_RECORD = "0002";
    public static final String EVENT_KEY_BG_MUSIC_EDIT_LOCAL = "0003";
    public static final String EVENT_KEY_BG_MUSIC_EDIT_NO_BG = "0004";

    public static final String EVENT_KEY_BG_MUSIC_OFFICIAL_DOWNLOAD = "0005";
    public static final String EVENT_KEY_BG_MUSIC_OFFICIAL_CLICK = "0006";
    /**
     * Numbering restarts at "0001" here. These values overlap EVENT_KEY_BG_MUSIC_EDIT_ORG_SWITCHER
     * through EVENT_KEY_BG_MUSIC_EDIT_LOCAL above.
     */
    public static final String EVENT_KEY_SELECT_LOCAL_MUSIC = "0001";
    public static final String EVENT_KEY_SELECT_RECORD_MUSIC = "0002";
    public static final String EVENT_KEY_SELECT_OFFICIAL_MUSIC = "0003";

    /**
     * 安卓配牌弹框事件
     */
    public static final String EVENT_LABEL_FIRST_GUIDE_SHOWN = "0001";
    public static final String EVENT_LABEL_FIRST_GUIDE_CLICK = "0002";
    public static final String EVENT_LABEL_FIRST_GUIDE_AD_SHOWN = "0005";
    public static final String EVENT_LABEL_FIRST_GUIDE_AD_CLICK = "0006";
    /**
     * 免流量弹框上报
     */
    public static final String EVENT_LABEL_FREE_DATA_SUBSCRIBE = "0007";
    public static final String EVENT_LABEL_FREE_DATA_UNSUBSCRIBE = "0008";
    /**
     * 百变社交相关ID上报
     */
    public static final String EVENT_LABEL_FUN_VIDEO_HOME = "0001";
    /**
     * This holds "0001", the same value as EVENT_LABEL_FUN_VIDEO_HOME.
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
     * Numbering restarts at "0001" for the user-pop labels. It restarts again for the topic labels
     * below, so these values repeat ones used earlier in the group.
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
     * EVENT_LABEL_BOTTOM_DANMU and EVENT_LABEL_DANMU_OPEN are both "0002". EVENT_LABEL_DANMU_CLOSE
     * is "0001".
     */
    public static final String EVENT_LABEL_BOTTOM_DANMU = "0002";
    public static final String EVENT_LABEL_DANMU_OPEN = "0002";
    public static final String EVENT_LABEL_DANMU_CLOSE = "0001";

    /**
     * In this group, history is "0003" and storage is "0002". The rest continue from "0004" to
     * "0016", and "0001" is not used.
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


    public static final String EVENT_LABEL_1931_MEMBERS = "Members";

    public static final String EVENT_LABEL_1931_FORUNS = "Forums";

    public static final String EVENT_LABEL_1931_NEWS= "News";

    /**
     * The shortcut labels have five digits ("10001" to "10003"), unlike the four-digit labels
     * elsewhere. Compare them as whole strings.
     */
    public static final String EVENT_LABEL_1931_SHORTCUT_ADD = "10001";

    public static final String EVENT_LABEL_1931_SHORTCUT_OK = "10002";

    public static final String EVENT_LABEL_1931_SHORTCUT_CANCEL = "10003";

    /**
     * channel touch event at channelConstant,lable ,keyName, key.
     */
    //礼物面板确定统计
    public static final String EVENT_LABEL_GIFT_LIST_CONFIRM = "Confirm";
    /**
     * Each _LAND label in this block holds the same string as the line above it. A landscape
     * report therefore cannot be told from a portrait one by this value alone. The combo labels
     * earlier mark landscape with a "Land" prefix instead. EVENT_LABEL_GIFT_SEC_CONFIRM further
     * down is also "Confirm".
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
    /**
     * The trailing underscore is part of the value, as with the portrait form above.
     */
    public static final String EVENT_LABEL_GIFT_LIST_FAILURE_LAND = "Failure_";
    //礼物面板打开统计
    public static final String EVENT_LABEL_GIFT_LIST_WINDOW = "GiftWindow";
    public static final String EVENT_LABEL_GIFT_LIST_WINDOW_LAND = "GiftWindow";
    //礼物二次确认框统计
    public static final String EVENT_LABEL_GIFT_SEC_CONFIRM= "Confirm";

    public static final String EVENT_LABEL_DUANPAI_MSG_TOTAL_SHOW = "0001";
    public static final String EVENT_LABEL_DUANPAI_MSG_TOTAL_CLICK = "0002";
    public static final String EVENT_LABEL_DUANPAI_MSG_FLOAT_SHOW = "0003";
    public static final String EVENT_LABEL_DUANPAI_MSG_FLOAT_CLICK = "0004";

    /**
     * The event values here ("0301", "0902", "1002", "1003") sit apart from their sub-labels,
     * which each restart at "0001".
     */
    public static final String EVENT_LABEL_GALLERY_DISCOVERY_EVENT = "0301";//视频弹框直播
    public static final String EVENT_LABEL_GALLERY_DISCOVERY_EVENT_CLICK = "0002";//视频弹框直播


    public static final String EVENT_LABEL_GALLERY_ANTHORE_EVENT = "0902";//直播间弹出主播卡片
    public static final String EVENT_LABEL_GALLERY_ANTHORE_EVENT_WORK_TAB = "0001";//点击作品tab卡片
    public static final String EVENT_LABEL_GALLERY_ANTHORE_EVENT_GALLERY_TAB = "0002";//点击相册
    public static final String EVENT_LABEL_GALLERY_ANTHORE_EVENT_DATILL_TAB = "0003";//详情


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

    public static final String EVENT_LABEL_GALLERY_BAOZHAO_SEND_EVENT = "1003";//爆照列表
    public static final String EVENT_LABEL_GALLERY_BAOZHAO_SEND_EVENT_HOT= "0001";//点击最热tab
    public static final String EVENT_LABEL_GALLERY_BAOZHAO_SEND_EVENT_NEW= "0002";//点击最新tab
    public static final String EVENT_LABEL_GALLERY_BAOZHAO_SEND_EVENT_CLICK_GALLERY = "0003";//点击进入相册
    public static final String EVENT_LABEL_GALLERY_BAOZHAO_SEND_EVENT_ANTHOR_CLICK = "0004";//主播卡片
    public static final String EVENT_LABEL_GALLERY_BAOZHAO_SEND_EVENT_GALLERY_DETIAL= "0005";//相册详细介绍
    public static final String EVENT_LABEL_GALLERY_BAOZHAO_SEND_EVENT_GALLERY_SUBICRE = "0006";//订阅相册按钮

    public static final String EVENT_LABEL_GALLERY_COMBINE_ENTRY= "0001";//点击图文合一入口按钮
    public static final String EVENT_LABEL_GALLERY_COMBINE_SHARE= "0002";//点击分享按钮
    public static final String EVENT_LABEL_GALLERY_COMBINE_SHARE_SUCCESS= "0003";//分享成功
}
