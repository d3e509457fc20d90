package com.yy.appbase;

// Event IDs and label IDs for statistics events.
public interface HiidoStatisticDef {
    /**
     * Fields in an interface are implicitly public, static and final, so the declarations with and
     * without those modifiers behave the same. They are also compile-time constants, so javac
     * copies each value into the classes that use it. After changing a value, every user must be
     * recompiled, or it keeps sending the old string.
     */
    String EVENT_IM_SAFE_EVENT = "1801";
    String EVENT_IM_SAFE_CLICK_EVENT = "0001";
    String EVENT_IM_SAFE_DANGEROUS_EVENT = "0004";
    String EVENT_IM_DIALOG_LIMIT_CLICK = "51902";
    /**
     * Label IDs are short strings that repeat across groups. "0001" to "0004" appear here and
     * again at 15 to 18, and at 7 and 8 as well. A label value identifies nothing on its own and
     * only has meaning together with the event ID it is reported with. Keep the values as strings
     * with their leading zeros, because "0001" and "1" are different keys.
     */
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
     * This has the same value, "0400", as EVENT_ID_MY below. Both names produce identical events,
     * and changing one of them does not change the other.
     */
    String EVENT_ID_MY_PROFILE = "0400";
    String EVENT_ID_MSG_CENTER = "0401";
    String EVENT_ID_MSG_CENTER_TIEBA = "0402";
    /**
     * This event ID is five digits while many others are four. Values are compared as whole
     * strings, so the length is part of the key.
     */
    String EVENT_ID_MSG_LOGIN = "51406";
    String EVENT_ID_MY = "0400";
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
     * The labels "0001" to "0018" under this ID overlap by value with the profile labels above.
     * That overlap is harmless only while each label is sent together with its own event ID.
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
    String EVENT_ID_TURNTABLE = "2101";
    /**
     * Some event IDs are words rather than digits. They are still plain strings compared with case
     * and spelling as written, so "TaInfo" and "taInfo" would count as different events.
     */
    String EVENT_ID_TA_INFO = "TaInfo";
    String EVENT_ID_TA_PRIVEATE_CHAT = "TaPrivateChat";
    String EVENT_ID_MYWALLET_TAB_EVENT = "51604";
    String EVENT_ID_MY_TASKS = "MyTasks";
    String EVENT_ID_NOBLE_RENEWAL = "0501";
    String EVENT_ID_USER_PROPAGANDA = "0504";
    String EVENT_ID_PUNCH_CARD = "0503";
    String EVENT_ID_TRUTH_BRAVE = "0513";
    String EVENT_ID_MULTIMIC_LIVE = "51017";
    /**
     * This has the same modifiers as the bare declarations above, spelled out explicitly.
     */
    public static final String EVENT_ID_MULTIMIC_LIVE_ANCHOR = "51306";
    public static final String EVENT_ID_NEW_ONLINE_LIST_KEY = "51001";
    public static final String EVENT_ID_ONLINE_LIST_KEY = "51003";
    public static final String EVENT_ID_ONLINE_LIST_VALUE = "0001";
    public static final String EVENT_ID_ONLINE_LIST_ITEM_VALUE = "0002";
    public static final String EVENT_ID_ONLINE_LIST_FOUCES_VALUE = "0003";
    public static final String EVENT_ID_NEW_ONLINE_MIC_LIST_VALUE = "0045";
    public static final String EVENT_ID_START_LIVING_VALUE = "0008";
    String EVENT_ID_SEND_FLOWER_SUCCEED = "SendFlowerSucceed";
    String EVENT_ID_SPLASH_AD_SHOW = "1301";
    public static final String EVENT_ID_SPLASH_AD_CLICK = "1302";
    public static final String EVENT_ID_SPLASH_AD_IGNORE = "1303";
    String EVENT_ID_TAB_CLICK = "TabClick";
    String EVENT_ID_MYCHANNEL = "MyChannel";
    String EVENT_ID_MYCHANNEL_TAB_EVENT = "50209";
    String EVENT_ID_MYCHANNEL_START_LIVE_LABEL_CLICK = "0001";
    String EVENT_ID_PERF_MONITOR = "52002";
    String EVENT_ID_PERSONAL_TAB_EVENT = "50201";
    String EVENT_ID_PLUGINS = "Plugins";
    String EVENT_ID_SQUARE_OTHER_EVENT = "52801";
    String EVENT_ID_SQUARE_START_LIVE_CLICK = "0003";
    String EVENT_ID_OHTER_APP_TO_HOME = "OhterAppToHome";
    String EVENT_ID_OHTER_APP_TO_CHANNEL = "OhterAppToChannel";
    String EVENT_ID_PUSH_RECEIVE = "PushReceiveSucceed";
    String EVENT_ID_PUSH_OPEN_SUCCEED = "PushOpenSucceed";
    String EVENT_ID_MPUSH_RECEIVE = "MPushReceiveSucceed";
    String EVENT_ID_NICKNAME_NUMBER = "NickNameNum";
    String EVENT_ID_PRIVATE_MSG = "1802";
    String EVENT_ID_SIGN_IN = "1804";
    String EVENT_ID_PUBLIC_CHAT = "51038";
    public static final String EVENT_ID_PUBLICCHAT_FILTER_TAG = "51802";
    String EVENT_ID_SERACH_ALL_TAB = "50305";
    String EVENT_ID_SEARCH_LIVING = "50301";
    String EVENT_ID_SEARCH_RECOMMEND_PAGE = "50304";
    String EVENT_ID_SEARCH_RECOMMEND_MORE = "50313";
    /**
     * This has the same value, "0601", as EVENT_ID_SEARCH_RECOMMEND on the next line. An event
     * sent under either name cannot be told apart by its value.
     */
    public static final String EVENT_ID_SEARCH_FIRST_PAGE = "0601";
    public static final String EVENT_ID_SEARCH_RECOMMEND = "0601";
    public static final String EVENT_ID_SEARCH_THINK = "0602";
    public static final String EVENT_ID_SEARCH_RESULT = "0603";
    public static final String EVENT_ID_SEARCH_NON_RESULT = "0604";
    public static final String EVENT_ID_NEW_SEARCH_RESULT = "0605";
    public static final String EVENT_ID_SEARCH_MORE_RECOMMEND_CLICK = "0001";
    public static final String EVENT_ID_SEARCH_ASSOC_SHOWN = "0003";
    public static final String EVENT_ID_SEARCH_ASSOC_ITEM_CLICK = "0004";
    public static final String EVENT_ID_SEARCH_FAST_YY_NUM_CLICK = "0005";
    /**
     * This shares "0009" with EVENT_ID_SEARCH_HOT_TAG_ON_CLICK. Within one event ID, the two
     * labels produce the same key.
     */
    public static final String EVENT_ID_SEARCH_RECOMMEND_SHOWN = "0009";
    public static final String EVENT_ID_SEARCH_HOT_TAG_ON_CLICK = "0009";
    /**
     * "0006" and "0007" are each used by more than one name in this block.
     * EVENT_ID_SEACH_CONTENT_LIVE_TYPE_RESULT_ON_CLICK and EVENT_ID_STAR_ANCHOR_ONCLICK both equal
     * "0007".
     */
    public static final String EVENT_ID_SEACH_CONTENT_LIVE_TYPE_ON_CLICK = "0006";
    public static final String EVENT_ID_SEACH_CONTENT_LIVE_TYPE_RESULT_ON_CLICK = "0007";
    public static final String EVENT_ID_STAR_ANCHOR_ONCLICK = "0007";
    public static final String EVENT_ID_STAR_PROFILE_ANCHOR_ONCLICK = "0008";
    public static final String EVENT_ID_SEARCH_RESULT_ANCHOR_TAB = "0606";
    public static final String EVENT_ID_SEARCH_RESULT_DUANPAI_TAB = "0607";
    public static final String EVENT_ID_SEARCH_RESULT_BACKYARD_TAB = "0608";
    public static final String EVENT_ID_SEARCH_RESULT_SHENQU_TAB = "0609";
    public static final String EVENT_ID_SEARCH_RESULT_VOICE_CHANNEL_TAB = "0610";
    /**
     * The tab labels "0001" to "0006" reuse the same short values as the search labels above. Only
     * the accompanying event ID separates them.
     */
    public static final String EVENT_ID_SEARCH_RESULT_LIVING_TAB_ACCESS = "0002";
    public static final String EVENT_ID_SEARCH_RESULT_TAB_ONCLICK = "0003";
    public static final String EVENT_ID_SEARCH_RESULT_LIVING_ONCLICK = "0004";
    public static final String EVENT_ID_SEARCH_RESULT_MOBILE_LIVING_ONCLICK = "0005";
    public static final String EVENT_ID_SEARCH_RESULT_LIVING_REPLAY_ONCLICK = "0006";
    public static final String EVENT_ID_SEARCH_RESULT_MOBILE_LIVING_TAB = "0611";
    public static final String EVENT_ID_SEARCH_LIVING_TAB_ONCLICK = "0001";
    String EVENT_ID_POPUP_LOGIN = "51026";
    String EVENT_ID_RECORD_AUDIO = "1112";
    String EVENT_ID_SHORT_VIDEO = "1101";
    /**
     * The numeric suffix in this name matches its value. If the value changes and the name does
     * not, the name will show a different number from the one actually sent.
     */
    String EVENT_ID_SHORT_VIDEO_1102 = "1102";
    String EVENT_ID_PHOTO = "1001";
    String EVENT_ID_UGC_EMOTION = "1122";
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
    String EVENT_ID_PLAY_PAGE = "51010";
    String EVENT_ID_USER_ADD_ATTENTION = "0801";
    /**
     * This label shares "0005" with several other label constants in this interface.
     */
    public static final String EVENT_ID_SPEAK_MIC_VALUE = "0005";
    public static final String EVENT_ID_PUSH = "51201";
    public static final String EVENT_ID_PUSH_SUBSCRIBE_STATE1 = "51202";
    public static final String EVENT_ID_PUSH_SUBSCRIBE_STATE2 = "51203";
    String EVENT_ID_RESET_PASSWORD_SUCCEED = "ReSetPasswordSucceed";
    public static final String EVENT_ID_PAY = "Pay";
    public static final String EVENT_ID_PAY_LARGE = "0701";
    public static final String EVENT_ID_XIAOMI_CHARGE = "0702";
    public static final String EVENT_ID_PERSONALPAGE_EVENT = "52501";
    public static final String EVENT_ID_PERSONALPAGE_LOAD = "0001";
    public static final String EVENT_ID_PERSONALPAGE_FOLLOW_CLICK = "0002";
    public static final String EVENT_ID_PERSONALPAGE_FANS_CLICK = "0003";
    public static final String EVENT_ID_PERSONALPAGE_LIVING_STATE_CLICK = "0004";
    public static final String EVENT_ID_PERSONALPAGE_PHOTO_MORE_CLICK = "0005";
    public static final String EVENT_ID_PERSONALPAGE_PHOTO_CLICK = "0006";
    public static final String EVENT_ID_PERSONALPAGE_WATCHING_CLICK = "0008";
    public static final String EVENT_ID_PERSONALPAGE_REPLAY_TAB_EVENT = "52503";
    public static final String EVENT_ID_PERSONALPAGE_REPLAY_TAB_CLICK = "0010";
    public static final String EVENT_ID_PERSONALPAGE_PRODUCT_TAB_EVENT = "52504";
    public static final String EVENT_ID_PERSONALPAGE_PRODUCT_TAB_CLICK = "0011";
    public static final String EVENT_ID_PERSONALPAGE_MOMENT_TAB_EVENT = "52502";
    public static final String EVENT_ID_PERSONALPAGE_MOMENT_TAB_CLICK = "0009";
    /**
     * "0001" and "0002" are reused by the moment, replay and product labels in the lines that
     * follow. Each set is distinct only when paired with its own event ID (52502, 52503 or 52504).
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
    public static final String EVENT_ID_PERSONALPAGE_DOCUMENT_TAB_EVENT = "52505";
    public static final String EVENT_ID_PERSONALPAGE_DOCUMENT_LOVE_CLICK = "0001";
    public static final String EVENT_ID_PERSONALPAGE_DOCUMENT_INTRODUCTION_CLICK = "0002";
    public static final String EVENT_ID_PERSONALPAGE_DOCUMENT_ADD_LABEL_CLICK = "0003";
    public static final String EVENT_ID_PERSONALPAGE_DOCUMENT_CHANNEL_CLICK = "0004";
    public static final String EVENT_ID_PERSONALPAGE_DOCUMENT_MORE_CHANNEL_CLICK = "0005";
    public static final String EVENT_ID_PERSONALPAGE_DOCUMENT_LABEL_LOAD = "0006";
    public static final String EVENT_ID_PERSONALPAGE_DOCUMENT_LABEL_CLICK = "0007";
    public static final String EVENT_ID_PERSONALPAGE_DOCUMENT_START_LIVE_LABEL_CLICK = "0008";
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
    /**
     * This label sits apart from the other "0012" usage at 35 and from the document labels at 190
     * to 197, but it is still a plain "0012".
     */
    public static final String EVENT_ID_PERSONALPAGE_DOCUMENT_TAB_CLICK = "0012";
    public static final String EVENT_ID_TRUE_LOVE_SEND_FLOWER = "1201";
    public static final String EVENT_ID_WEEK_CARD = "1202";
    public static final String EVENT_ID_WEEK_CARD_ONE = "0001";
    public static final String EVENT_ID_WEEK_CARD_TWO = "0002";
    public static final String EVENT_ID_WEEK_CARD_THREE = "0003";
    /**
     * The next group starts a separate numbering series, "0201" to "0210", used as event IDs
     * rather than labels.
     */
    public static final String EVENT_ID_RED_PACKET_EVENT = "51027";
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
     * Event IDs in this block are descriptive words. Any change to spelling or case produces a
     * separate event.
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
    public static final String EVENT_ID_VRSETTING_EVENT = "51411";
    public static final String EVENT_ID_VRSETTING_INVITE = "0001";
    public static final String EVENT_ID_SOCIAL_IM_SOCAIL_MESSAGE = "52401";
    public static final String EVENT_ID_SOCIAL_IM_SOCAIL_MESSAGE_LBALE01 = "0001";
    public static final String EVENT_ID_SOCIAL_IM_SOCAIL_MESSAGE_LBALE02 = "0002";
    public static final String EVENT_ID_SOCIAL_IM_SOCAIL_MESSAGE_LBALE03 = "0003";
    public static final String EVENT_ID_SOCIAL_IM_SOCAIL_MESSAGE_LBALE04 = "0004";
    public static final String EVENT_ID_SOCIAL_IM_SOCAIL_MESSAGE_LBALE05 = "0005";
    public static final String EVENT_ID_SOCIAL_IM_PREVENT_HARASS_EVENT = "52601";
    public static final String EVENT_ID_SOCIAL_IM_PREVENT_HARASS_SHOW_TIPS_LABLE = "0001";
    public static final String EVENT_ID_SOCIAL_IM_PREVENT_HARASS_CLICK_TIPS_LABLE = "0002";
    public static final String EVENT_ID_SOCIAL_IM_PREVENT_HARASS_VERIFY_REPORT_LABLE = "0003";
    public static final String EVENT_ID_SOCIAL_IM_PREVENT_HARASS_BLACK_LABLE = "0004";
    public static final String EVENT_ID_SOCIAL_IM_PREVENT_HARASS_SENSITIVE_WORD_LABLE = "0005";
    /**
     * This equals EVENT_ID_SOCIAL_IM_NEARBY_ANCHOR_IN_EVENT. The two names send the same event ID.
     */
    public static final String EVENT_ID_NEAR_BY_EVENT = "52301";
    public static final String EVENT_ID_SOCIAL_IM_NEARBY_ANCHOR_IN_EVENT = "52301";
    /**
     * This equals EVENT_ID_SOCIAL_IM_NEARBY_PEOPLE_IN_EVENT. The two names send the same event ID.
     */
    public static final String EVENT_ID_NEAR_BY_PEOPLE_EVENT = "52302";
    public static final String EVENT_ID_SOCIAL_IM_NEARBY_PEOPLE_IN_EVENT = "52302";
    public static final String EVENT_ID_SOCIAL_IM_NEARBY_ANCHOR_IN_LABEL = "0005";
    public static final String EVENT_ID_SOCIAL_IM_NEARBY_PEOPLE_IN_LABEL = "0006";
    /**
     * This shares its "04" prefix with 0400 to 0402 above. Each value is still matched as a whole
     * string, not by prefix.
     */
    public static final String EVENT_ID_MY_PROFILE_ITEN_CLICK = "0403";
    public static final String EVENT_ID_MY_PROFILE_BIND_YY_CLICK = "51401";
    public static final String EVENT_ID_SETTING_LOGOUT = "51402";
    public static final String EVENT_ID_SETTING_ENTRANCE_EVENT = "51407";
    public static final String EVENT_ID_SETTING_ENTRANCE_BLACKLIST = "0001";
    public static final String EVENT_ID_SETTING_ENTRANCE_PUSH_STREAM = "0002";
    public static final String EVENT_ID_SETTING_SAFECENTER_EVENT = "51408";
    public static final String EVENT_ID_SETTING_SAFECENTER_RENPINGZHI = "0001";
    public static final String EVENT_ID_SETTING_SAFECENTER_ILLEGAL = "0002";
    public static final String EVENT_ID_SETTING_PRIVACY_EVENT = "51409";
    public static final String EVENT_ID_SETTING_PRIVACY_APPEAR_NEAR = "0001";
    public static final String EVENT_ID_SETTING_PRIVACY_GREET_MSG = "0002";
    public static final String EVENT_ID_NOBLE_DRESS_ITEM_CLICK = "1601";
    public static final String EVENT_ID_NOBLE_PAGE = "NoblePageSource";
    public static final String EVENT_ID_NOBLE_OPEN = "OpenNoblePropaganda";
    public static final String EVENT_ID_NOBLE_SEND = "SendNoblePropaganda";
    public static final String EVENT_ID_NOBLE_STORE = "1603";
    public static final String EVENT_ID_SHORT_VIDEO5_PLAY = "50401";
}
