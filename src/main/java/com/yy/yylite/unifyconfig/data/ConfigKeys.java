/*
 * Holds the string keys of the unified config. They are used to look up entries in the maps given
 * to parseConfig. Some are also used as field names inside nested JSON values and as names in
 * SettingFlags or preferences.
 */
package com.yy.yylite.unifyconfig.data;

/**
 * 统一配置的key
 */
public class ConfigKeys {

    public static final String HOME_TASK_AB_TEST_KEY = "home_task_ab_test";
    public static final String DANMU_INVALID_TIME_KEY = "is_danmu_invalid_time";

    public static final String DISPLAY_AD_TIME_INTERVAL_KEY = "display_ad_time_interval";
    public static final String TRY_PLAY_ENTRANCE_KEY = "try_play_entrance";

    public static final String IN_COME_GAME_CONFIG_KEY = "in_come_game_config"; //游戏收益入口开关
    public static final String LITE_WEBVIEW_DESTROY_KEY = "lite_webview_destroy";

    /**
     * These keys, apart from performance itself, are read as fields inside the JSON stored under
     * performance rather than at the top level. loglevel, lowloglevel, lowphoneact, livewindowani
     * and livewindowdelay are also used as SettingFlags names.
     */
    public static final String EXIT_KILL_KEY = "exitkill";
    public static final String AUTO_RECYCLE_KEY = "autorecycle";
    public static final String LOG_LEVEL_KEY = "loglevel";
    public static final String LOW_LOG_LEVEL_KEY = "lowloglevel";
    public static final String RECYCLE_IMAGE_ON_KEY = "recycleimageOn";
    public static final String BIG_IMAGE_RECYCLE_KEY = "bigimagerecycle";
    public static final String BIG_IMAGE_RECYCLE_SIZE_KEY = "bigimagerecyclesize";
    public static final String PERFORMANCE_KEY = "performance";
    public static final String LOW_PHONE_ACT_KEY = "lowphoneact";
    public static final String LIVE_WINDOW_DELAY_KEY = "livewindowdelay";
    public static final String LIVE_WINDOW_ANI_KEY = "livewindowani";
    /**
     * Only the exact value "1" enables these entrances; a missing key disables them.
     */
    public static final String CAN_SHOW_IN_LIVE_MONEY_ENTRANCE_KEY = "canShowInLiveMoneyEntrance";
    public static final String CAN_SHOW_OUT_LIVE_MONEY_ENTRANCE_KEY = "canShowOutLiveMoneyEntrance";

    public static final String SIDE_BAR_ADD_ITEM_KEY = "side_bar_add_item";

    public static final String USER_LOG_KEY = "userlog";

    public static final String JS_CHECK_KEY = "js_check";
    /**
     * A field inside the js_check JSON, not a top-level key; it is stored as a boolean where 1
     * means true.
     */
    public static final String UPLOAD_KEY = "upload";

    public static final String TEENAGER_MODE_MAX_TIME_KEY = "teenager_mode_max_time";
    public static final String TEENAGER_MODE_FORBID_TIME_KEY = "teenager_mode_forbid_time";
    public static final String TEENAGER_MODE_SWITCH_KEY = "teenager_mode_switch";

    public static final String NEW_USER_DIALOG_MAX_SHOW_TIMES_KEY = "new_user_dialog_max_show_times";  // 新用户引导登陆弹窗最大弹出次数

    // 视频参数配置
    public static final String VIDEO_CONFIG_KEY = "video_config";

    public static final String USER_GUID_PUSH_CONFIG_KEY = "user_guid_push_config";

    /**
     * The value 1 opens the OAID switch and any other value closes it.
     */
    public static final String HIIDO_SDK_OAID_SWITCH_KEY = "hiido_sdk_oaid_switch";

    /**
     * Also the name under which the parsed switch is stored in the AB-test preferences.
     */
    public static final String SIM_CARD_SWITCH_KEY = "sim_card_switch";

    public static final String PUSH_BIZ_CONFIGS_KEY = "push_biz_configs";


}
