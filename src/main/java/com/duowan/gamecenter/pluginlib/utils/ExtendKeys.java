/*
 * Reports analytics events through one static ReportApi instance. init must run first: it creates
 * and configures the reporter and keeps a weak reference to the Context. After that, each report
 * method builds an event key and a label and passes both, sometimes with KeyValue extras, to
 * reporter.reportEvent. Fixed keys get their label from the EVENT_LABELS map, while *_FORMAT
 * templates are filled with String.format from ids, error codes or range labels. formatSpeedBucket
 * and formatDurationBucket turn raw numbers into coarse range labels; reportDownloadSpeed puts the
 * speed label into its key, and exception reports attach a short stack summary built by
 * getStackSummary.
 */
package com.duowan.gamecenter.pluginlib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.yy.sdk.ReporterFactory;
import com.yy.sdk.config.ReportConfig;
import com.yy.sdk.report.entity.KeyValue;
import com.yy.sdk.report.entity.StrategyEnum;
import com.yy.sdk.report.api.ReportApi;
import com.yy.sdk.report.util.ReportLogger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;

public class ExtendKeys {


    /**
     * Held weakly so this static field does not by itself keep the Context alive; once the Context
     * is collected, get() returns null, which is what hasContext reports.
     */
    private static WeakReference<Context> contextRef;
    /**
     * Set on the first init call and never cleared, so later init calls are ignored even when they
     * pass a different Context.
     */
    private static boolean initialized;

    /**
     * Methods that call reporter with no null check or catch throw NullPointerException until this
     * has run, because reporter stays null until it is assigned here.
     */
    public static void init(Context context) {
        if (!initialized) {
            contextRef = new WeakReference<Context>(context);
            initialized = true;

            // 创建一个统计
            reporter = ReporterFactory.create(reporterChannel, context);
            // 设置日志信息
            ReportConfig config = new ReportConfig();
            config.channel = "yy";
            config.appName = "jsgame";
            config.product = "yy";
            reporter.setLogger(config);
            // 开始
            reporter.reportStat("yy");
            reporter.setStrategy(StrategyEnum.STRATEGY_OF_IMMEDITALY);

            lastReportTimes.clear();
            // ReportLogger.enabled is a static flag on the library class, so this turns that
            // logging on for every user of the class, not just this reporter.
            ReportLogger.enabled = true;
        }
    }

    /**
     * Throws NullPointerException if init has not run, since contextRef is only assigned there;
     * after init, false means the Context has been garbage-collected.
     */
    public static boolean hasContext() {
        return contextRef.get() != null;
    }

    /**
     * Can return null after init once the Context is collected, so callers must check the result.
     */
    public static Context getContext() {
        return contextRef.get();
    }

    /**
     * 通过key上报事件，不用传label， label可以自动获得
     */
    public static void reportEvent(Context context, String eventKey) {
        // Keys missing from EVENT_LABELS, such as filled *_FORMAT keys, give a null label, which
        // is passed on as is.
        String itemDesc = EVENT_LABELS.get(eventKey);
        reporter.reportEvent(context, eventKey, itemDesc);
    }

    /**
     * The caller supplies the label and any number of KeyValue extras; unlike
     * reportEventWithParamsQuietly, exceptions reach the caller.
     */
    public static void reportEventWithParams(Context context, String eventKey, String itemDesc, KeyValue... param) {
        reporter.reportEvent(context, eventKey, itemDesc, param);
    }

    /**
     * Constants come in pairs of an event key and a *_TEXT label. Plain *_KEY values get their
     * label through EVENT_LABELS, while *_FORMAT templates must be filled with String.format first
     * and are not in that map, so their *_TEXT is passed explicitly.
     */
    public static final String HOMEPAGE_SEARCH_KEY = "click/wh_homepage/search";
    public static final String HOMEPAGE_SEARCH_TEXT = "点击/首页/检索";

    public static final String HOMEPAGE_MORE_KEY = "click/wh_homepage/more";
    public static final String HOMEPAGE_MORE_TEXT = "点击/主页/更多游戏";

    public static final String HOMEPAGE_RETRY_KEY = "click/wh_homepage/retry";
    public static final String HOMEPAGE_RETRY_TEXT = "点击/主页/重试按钮";

    public static final String DETAIL_LIST_RETRY_KEY = "click/detail/listfragment/retry";
    public static final String DETAIL_LIST_RETRY_TEXT = "点击/详情页/列表/重试按钮";

    /**
     * This key has no EVENT_LABELS entry; reportEnterNoActionExit passes its label directly.
     */
    public static final String ENTER_NO_ACTION_EXIT_KEY = "enter/wh_gamecenter/no_action_exit";
    public static final String ENTER_NO_ACTION_EXIT_TEXT = "进入/游戏大厅/无操作退出";

    /**
     * 热门活动
     */
    public static final String ENTER_HOT_ACT_KEY = "enter/wh_gamecenter/hot_act";
    public static final String ENTER_HOT_ACT_TEXT = "进入/游戏大厅/热门活动";
    /**
     * 钻石商城
     */
    public static final String ENTER_SHOP_KEY = "enter/wh_gamecenter/shop";
    public static final String ENTER_SHOP_TEXT = "进入/游戏大厅/钻石商城";
    /**
     * 个人中心
     */
    public static final String ENTER_OWNER_KEY = "enter/wh_gamecenter/owner";
    public static final String ENTER_OWNER_TEXT = "进入/游戏大厅/个人中心";
    /**
     * 开服表
     */
    public static final String ENTER_KAIFU_KEY = "enter/wh_gamecenter/kaifu";
    public static final String ENTER_KAIFU_TEXT = "进入/游戏大厅/开服表";
    /**
     * 礼包中心
     */
    public static final String ENTER_GIFT_CENTER_KEY = "enter/wh_gamecenter/gift_center";
    public static final String ENTER_GIFT_CENTER_TEXT = "进入/游戏大厅/礼包中心";
    /**
     * 论坛
     */
    public static final String ENTER_GAME_DISCC_KEY = "enter/wh_gamecenter/game_discc";
    public static final String ENTER_GAME_DISCC_TEXT = "进入/游戏大厅/论坛";
    /**
     * 下载管理
     */
    public static final String HOMEPAGE_DOWNLOAD_MANAGER_KEY = "click/wh_homepage/down_load_manager";
    public static final String HOMEPAGE_DOWNLOAD_MANAGER_TEXT = "点击/首页/下载管理";
    /**
     * 更多H5游戏
     */
    public static final String HOMEPAGE_MORE_H5_KEY = "click/wh_homepage/more_h5";
    public static final String HOMEPAGE_MORE_H5_TEXT = "点击/首页/更多H5游戏";
    /**
     * 更多钻石游戏
     */
    public static final String HOMEPAGE_MORE_COLLECTSCORE_KEY = "click/wh_homepage/more_collectscore";
    public static final String HOMEPAGE_MORE_COLLECTSCORE_TEXT = "点击/首页/更多钻石游戏";
    /**
     * 首页第一张海报
     */
    public static final String HOMEPAGE_FIRST_POSTER_KEY = "click/wh_homepage/first_poster";
    public static final String HOMEPAGE_FIRST_POSTER_TEXT = "点击/首页/海报一";
    /**
     * 首页第二张海报
     */
    public static final String HOMEPAGE_SECOND_POSTER_KEY = "click/wh_homepage/second_poster";
    public static final String HOMEPAGE_SECOND_POSTER_TEXT = "点击/首页/海报二";
    /**
     * 首页第三张海报
     */
    public static final String HOMEPAGE_THIRD_POSTER_KEY = "click/wh_homepage/third_poster";
    public static final String HOMEPAGE_THIRD_POSTER_TEXT = "点击/首页/海报三";
    /**
     * 排行列表畅销榜更多
     */
    public static final String RANK_MORE_BESTSELL_KEY = "click/wh_rank/more_bestsell";
    public static final String RANK_MORE_BESTSELL_TEXT = "点击/排行列表/畅销榜更多";
    /**
     * 排行列表下载更多
     */
    public static final String RANK_MORE_DOWN_KEY = "click/wh_rank/more_down";
    public static final String RANK_MORE_DOWN_TEXT = "点击/排行列表/下载榜更多";
    /**
     * 类型列表角色扮演
     */
    public static final String TYPE_ROLEPLAY_KEY = "click/wh_type/roleplay";
    public static final String TYPE_ROLEPLAY_TEXT = "点击/类型列表/角色扮演";
    /**
     * 类型列表休闲竞技
     */
    public static final String TYPE_LEISURE_SPORTS_KEY = "click/wh_type/LeisureSports";
    public static final String TYPE_LEISURE_SPORTS_TEXT = "点击/类型列表/休闲竞技";
    /**
     * 类型列表战争策略
     */
    public static final String TYPE_WAR_STRATEGY_KEY = "click/wh_type/WarStrategy";
    public static final String TYPE_WAR_STRATEGY_TEXT = "点击/类型列表/战争策略";
    /**
     * 类型列表经营模式
     */
    public static final String TYPE_MANAGE_MODEL_KEY = "click/wh_type/ManageModel";
    public static final String TYPE_MANAGE_MODEL_TEXT = "点击/类型列表/经营模式";
    /**
     * 类型列表棋牌
     */
    public static final String TYPE_CHESS_CARD_KEY = "click/wh_type/ChessCard";
    public static final String TYPE_CHESS_CARD_TEXT = "点击/类型列表/棋牌";
    /**
     * 类型列表回合制卡牌
     */
    public static final String TYPE_BOUT_CARD_KEY = "click/wh_type/BoutCard";
    public static final String TYPE_BOUT_CARD_TEXT = "点击/类型列表/回合制卡牌";
    /**
     * 首页返回按钮
     */
    public static final String HOMEPAGE_BACK_KEY = "click/wh_homepage/back";
    public static final String HOMEPAGE_BACK_TEXT = "点击/首页/返回";
    /**
     * 类型列表街机格斗
     */
    public static final String TYPE_ARCADE_FIGHTING_KEY = "click/wh_type/ArcadeFighting";
    public static final String TYPE_ARCADE_FIGHTING_TEXT = "点击/类型列表/街机格斗";
    /**
     * 音乐舞蹈
     */
    public static final String TYPE_MUSIC_DANCE_KEY = "click/wh_type/MusicDance";
    public static final String TYPE_MUSIC_DANCE_TEXT = "点击/类型列表/音乐舞蹈";
    /**
     * 敬请期待
     */
    public static final String TYPE_GENERAL_KEY = "click/wh_type/General";
    public static final String TYPE_GENERAL_TEXT = "点击/类型列表/敬请期待";

    /**
     * 返回按钮
     */
    public static final String GAME_CENTER_BACK_KEY = "click/wh_gamecenter/back";
    public static final String GAME_CENTER_BACK_TEXT = "点击/游戏大厅/返回";

    /**
     * 检索按钮
     */
    public static final String GAME_CENTER_SEARCH_KEY = "click/wh_gamecenter/search";
    public static final String GAME_CENTER_SEARCH_TEXT = "点击/游戏大厅/检索";

    /**
     * 重试按钮
     */
    public static final String GAME_CENTER_RETRY_KEY = "click/wh_gamecenter/retry";
    public static final String GAME_CENTER_RETRY_TEXT = "点击/游戏大厅/重试按钮";

    /**
     * 广告
     */
    public static final String GAME_CENTER_ADV_FORMAT = "click/wh_gamecenter/adv/%1$s";
    public static final String GAME_CENTER_ADV_TEXT = "点击/游戏大厅/广告/游戏id";

    /**
     * 返回按钮
     */
    public static final String GAME_DETAIL_BACK_KEY = "click/wh_gamedetail/back";
    public static final String GAME_DETAIL_BACK_TEXT = "点击/游戏详情/返回";

    public static final String GAME_DETAIL_SERVICE_KEY = "click/wh_gamedetail/kf";
    public static final String GAME_DETAIL_SERVICE_TEXT = "点击/游戏详情/客服";

    /**
     * 重试按钮
     */
    public static final String GAME_DETAIL_RETRY_COPY_KEY = "click/wh_gamedetail/retry";
    /**
     * GAME_DETAIL_RETRY_COPY_KEY holds the same string as CLICK_GAME_DETAIL_RETRY_KEY, so both
     * constants name one event and share one EVENT_LABELS entry.
     */
    public static final String GAME_DETAIL_RETRY_COPY_TEXT = "点击/游戏详情/重试按钮";

    public static final String GAME_HIJACK_FORMAT = "gamehijack/%1$s/%2$s/%3$s/%4$s"; // 防劫持/渠道/游戏ID/游戏包名/游戏下载地址
    public static final String GAME_HIJACK_TEXT = "防劫持/渠道/游戏ID/游戏包名/游戏下载地址";

    /**
     * reportClickError writes these same two strings inline rather than using the constants, so
     * editing one copy leaves the other unchanged.
     */
    public static final String CLICK_REPORT_FORMAT = "click/click_report/%1$s/%2$s";
    public static final String CLICK_REPORT_TEXT = "click/click_report/游戏id/错误码";

    //launch/activity

    /**
     * 游戏大厅
     */
    public static final String LOGIN_GAME_CENTER_KEY = "login/wh_gamecenter";
    public static final String LOGIN_GAME_CENTER_TEXT = "页面启动/游戏大厅";
    /**
     * 奖励记录
     */
    public static final String LOGIN_REWARD_RECORD_KEY = "login/wh_reward_record";
    public static final String LOGIN_REWARD_RECORD_TEXT = "页面启动/奖励记录";
    public static final String LOGIN_COLLECT_SCORE_FRAGMENT_KEY = "login/gameCollectScoreFragment";
    public static final String LOGIN_COLLECT_SCORE_FRAGMENT_TEXT = "页面启动/钻石专区页面";

    //gamerankFragment/

    public static final String LOGIN_RANK_FRAGMENT_KEY = "login/gameRankFragment";
    public static final String LOGIN_RANK_FRAGMENT_TEXT = "页面启动/排行页面";
    //gametypefragment/
    public static final String LOGIN_TYPE_FRAGMEND_KEY = "login/gameTypeFragment";
    public static final String LOGIN_TYPE_FRAGMEND_TEXT = "页面启动/页面";

    /**
     * 游戏详情页
     */
    public static final String LOGIN_GAME_DETAIL_FORMAT = "login/wh_gamedetail/%1$s";
    public static final String LOGIN_GAME_DETAIL_TEXT = "页面启动/游戏详情页/游戏id";

    /**
     * 列表类型
     */
    public static final String LOGIN_GAME_LIST_FORMAT = "login/wh_gamelistactivity/%1$s";
    public static final String LOGIN_GAME_LIST_TEXT = "页面启动/listActivity/列表类型";

    /**
     * 游戏检索页
     */
    public static final String LOGIN_SEARCH_KEY = "login/wh_search";
    public static final String LOGIN_SEARCH_TEXT = "页面启动/游戏检索";

    /**
     * 区服页
     */
    public static final String LOGIN_QUFU_KEY = "login/wh_qufu";
    public static final String LOGIN_QUFU_TEXT = "页面启动/区服页面";

    /**
     * web页
     */
    public static final String LOGIN_WEB_ACTIVITY_KEY = "login/wh_webActivity";
    public static final String LOGIN_WEB_ACTIVITY_TEXT = "页面启动/web页面";
    /**
     * 个人中心页面
     */
    public static final String LOGIN_MY_CENTER_KEY = "login/wh_myCenterActivity";
    public static final String LOGIN_MY_CENTER_TEXT = "页面启动/个人中心页面";
    public static final String LOGIN_HOT_ACTIVITY_KEY = "login/hotActivity";
    public static final String LOGIN_HOT_ACTIVITY_TEXT = "页面启动/热门活动页面";
    public static final String LOGIN_ZB_INFO_FORMAT = "login/wh_zbinfo/%1$s";
    public static final String LOGIN_ZB_INFO_TEXT = "页面启动/主播详情/主播id";

    //html5

    public static final String HTML5_CLICK_FORMAT = "html5/%1$s/click";
    public static final String HTML5_CLICK_TEXT = "H5游戏/游戏id/点击";

    public static final String HTML5_OPEN_FORMAT = "html5/%1$s/open";
    public static final String HTML5_OPEN_TEXT = "H5游戏/游戏id/打开";

    public static final String HTML5_HEART_FORMAT = "html5/%1$s/heart";
    public static final String HTML5_HEART_TEXT = "H5游戏/游戏id/心跳";

    public static final String HTML5_TIME_FORMAT = "html5/%1$s/time/%2$s";
    public static final String HTML5_TIME_TEXT = "H5游戏/游戏id/time/时长";

    public static final String HTML5_INSTALL_FORMAT = "html5/%1$s/install";
    public static final String HTML5_INSTALL_TEXT = "H5游戏/游戏id/激活";

    /**
     * 注册
     */
    public static final String HTML5_REGISTER_FORMAT = "html5/%1$s/register";
    public static final String HTML5_REGISTER_TEXT = "H5游戏/游戏id/注册";

    //download
    public static final String DOWNLOAD_START_FORMAT = "download/wh_start/%1$s";
    public static final String DOWNLOAD_START_TEXT = "下载/开始/游戏id";


    /**
     * 下载结束
     */
    public static final String DOWNLOAD_FINISH_FORMAT = "download/wh_finish/%1$s";
    public static final String DOWNLOAD_FINISH_TEXT = "下载/结束/游戏id";

    /**
     * 停止下载
     */
    public static final String DOWNLOAD_STOP_FORMAT = "download/wh_stop/%1$s";
    public static final String DOWNLOAD_STOP_TEXT = "下载/停止/游戏id";

    /**
     * 下载失败
     */
    public static final String DOWNLOAD_FAIL_FORMAT = "download/wh_fail/%1$s/%2$s";
    /**
     * Unlike the other labels, this one is itself a template: reportDownloadFail fills %1$s with
     * the error description.
     */
    public static final String DOWNLOAD_FAIL_TEXT = "下载/失败/游戏id/%1$s";

    /**
     * 速度
     */
    public static final String DOWNLOAD_SPEED_FORMAT = "download/wh_speed/%1$s/%2$s";
    public static final String DOWNLOAD_SPEED_TEXT = "下载/速度/游戏id/速度";

    /**
     * 安装
     */
    public static final String DOWNLOAD_INSTALL_FORMAT = "download/wh_install/%1$s";
    public static final String DOWNLOAD_INSTALL_TEXT = "下载/安装/游戏id";

    // appstart/app
    public static final String APP_START_FORMAT = "wh_appstart/YY/%1$d/%2$s";
    /**
     * APP_START_FORMAT uses %1$d, so its first argument must be an integer type; passing a String
     * there makes String.format throw IllegalFormatConversionException.
     */
    public static final String APP_START_TEXT = "游戏启动/渠道/版本号/APP的版本";

    /**
     * 断网后的联网下载
     */
    public static final String DOWNLOAD_REDOWNLOAD_FORMAT = "download/redownload/%1$s";
    public static final String DOWNLOAD_REDOWNLOAD_TEXT = "下载/断网后联网下载/游戏id";


    // 以下为统计参数的说明
    public static final String PAS_KEY = "pas";
    public static final String RSO_KEY = "rso";
    public static final String RSO_DESC_KEY = "rso_desc"; // 参数描述
    public static final String EXP_KEY = "exp";

    // 以下为上报的event
    // 页面启动
    public static final String LOGIN_HOMEPAGE_KEY = "login/wh_homepage";
    public static final String LOGIN_HOMEPAGE_TEXT = "页面启动/首页";

    public static final String LOGIN_ADVICE_REPLY_KEY = "login/wh_homepage/advice_reply";
    public static final String LOGIN_ADVICE_REPLY_TEXT = "页面启动/意见反馈";
    //插件启动主播列表页
    public static final String LOGIN_ZB_LIST_KEY = "login/wh_zb_list_info";
    public static final String LOGIN_ZB_LIST_TEXT = "页面启动/主播列表";

    public static final String START_FROM_FORMAT = "startfrom/%1$s";
    public static final String START_FROM_TEXT = "启动来源/来源";

    public static final String JS_FORMAT = "js/%1$s";
    public static final String JS_TEXT = "JS/上报的内容";

    public static final String INIT_PAS_KEY = "initPas";
    public static final String INIT_PAS_TEXT = "初始化上报";

    /**
     * 热门活动参与按键
     */
    public static final String HOTACTIVITY_JOIN_FORMAT = "click/hotactivity/join/%d";
    /**
     * HOTACTIVITY_JOIN_FORMAT uses %d, which is why reportHotActivityJoin takes the activity id as
     * an int.
     */
    public static final String HOTACTIVITY_JOIN_TEXT = "点击/热门活动/立即参与按钮/活动id";

    /**
     * 热门活动返回键
     */
    public static final String HOTACTIVITY_BACK_KEY = "click/hotactivity/back";
    public static final String HOTACTIVITY_BACK_TEXT = "点击/热门活动/返回";

    /**
     * 热门活动重试键
     */
    public static final String HOTACTIVITY_RETRY_KEY = "click/hotactivity/retry";
    public static final String HOTACTIVITY_RETRY_TEXT = "点击/热门活动/重试按钮";

    /**
     * 游戏列表返回
     *
     */
    public static final String CLICK_GAME_LIST_BACK_KEY = "click/wh_gamelistactivity/back";
    public static final String CLICK_GAME_LIST_BACK_TEXT = "点击/游戏列表/返回";

    public static final String CLICK_GAME_DETAIL_RETRY_KEY = "click/wh_gamedetail/retry";
    public static final String CLICK_GAME_DETAIL_RETRY_TEXT = "点击/游戏详情/重试按钮";

    /**
     * 意见反馈回复界面返回
     *
     */
    public static final String CLICK_ADVICE_REPLY_BACK_KEY = "click/game_advice_reply/back";
    public static final String CLICK_ADVICE_REPLY_BACK_TEXT = "点击/意见反馈/返回";

    /**
     * 游戏检索返回
     */
    public static final String CLICK_SEARCH_BACK_KEY = "click/wh_search/back";
    public static final String CLICK_SEARCH_BACK_TEXT = "点击/游戏检索/返回";

    /**
     * 区服界面返回
     */
    public static final String CLICK_QUFU_BACK_KEY = "click/wh_qufu/back";
    public static final String CLICK_QUFU_BACK_TEXT = "点击/区服界面/返回";

    public static final String CLICK_QUFU_RETRY_KEY = "click/wh_qufu/retry";
    public static final String CLICK_QUFU_RETRY_TEXT = "点击/区服/重试按钮";


    /**
     * Must stay declared above the static block that fills it, because static initializers run in
     * textual order and the block reads this field.
     */
    public static HashMap<String, String> EVENT_LABELS = new HashMap<String, String>();

    static {
        EVENT_LABELS.put(HOMEPAGE_BACK_KEY, HOMEPAGE_BACK_TEXT);
        EVENT_LABELS.put(HOMEPAGE_SEARCH_KEY, HOMEPAGE_SEARCH_TEXT);
        EVENT_LABELS.put(HOMEPAGE_MORE_KEY, HOMEPAGE_MORE_TEXT);
        EVENT_LABELS.put(HOMEPAGE_RETRY_KEY, HOMEPAGE_RETRY_TEXT);
        EVENT_LABELS.put(ENTER_HOT_ACT_KEY, ENTER_HOT_ACT_TEXT);
        EVENT_LABELS.put(ENTER_SHOP_KEY, ENTER_SHOP_TEXT);
        EVENT_LABELS.put(ENTER_OWNER_KEY, ENTER_OWNER_TEXT);
        EVENT_LABELS.put(ENTER_KAIFU_KEY, ENTER_KAIFU_TEXT);
        EVENT_LABELS.put(ENTER_GIFT_CENTER_KEY, ENTER_GIFT_CENTER_TEXT);
        EVENT_LABELS.put(ENTER_GAME_DISCC_KEY, ENTER_GAME_DISCC_TEXT);
        EVENT_LABELS.put(HOMEPAGE_DOWNLOAD_MANAGER_KEY, HOMEPAGE_DOWNLOAD_MANAGER_TEXT);
        EVENT_LABELS.put(HOMEPAGE_MORE_H5_KEY, HOMEPAGE_MORE_H5_TEXT);
        EVENT_LABELS.put(HOMEPAGE_MORE_COLLECTSCORE_KEY, HOMEPAGE_MORE_COLLECTSCORE_TEXT);
        EVENT_LABELS.put(HOMEPAGE_FIRST_POSTER_KEY, HOMEPAGE_FIRST_POSTER_TEXT);
        EVENT_LABELS.put(HOMEPAGE_SECOND_POSTER_KEY, HOMEPAGE_SECOND_POSTER_TEXT);
        EVENT_LABELS.put(HOMEPAGE_THIRD_POSTER_KEY, HOMEPAGE_THIRD_POSTER_TEXT);
        EVENT_LABELS.put(RANK_MORE_BESTSELL_KEY, RANK_MORE_BESTSELL_TEXT);
        EVENT_LABELS.put(RANK_MORE_DOWN_KEY, RANK_MORE_DOWN_TEXT);
        EVENT_LABELS.put(TYPE_ROLEPLAY_KEY, TYPE_ROLEPLAY_TEXT);
        EVENT_LABELS.put(TYPE_LEISURE_SPORTS_KEY, TYPE_LEISURE_SPORTS_TEXT);
        EVENT_LABELS.put(TYPE_WAR_STRATEGY_KEY, TYPE_WAR_STRATEGY_TEXT);
        EVENT_LABELS.put(TYPE_MANAGE_MODEL_KEY, TYPE_MANAGE_MODEL_TEXT);
        EVENT_LABELS.put(TYPE_CHESS_CARD_KEY, TYPE_CHESS_CARD_TEXT);
        EVENT_LABELS.put(TYPE_BOUT_CARD_KEY, TYPE_BOUT_CARD_TEXT);
        EVENT_LABELS.put(TYPE_ARCADE_FIGHTING_KEY, TYPE_ARCADE_FIGHTING_TEXT);
        EVENT_LABELS.put(TYPE_MUSIC_DANCE_KEY, TYPE_MUSIC_DANCE_TEXT);
        EVENT_LABELS.put(TYPE_GENERAL_KEY, TYPE_GENERAL_TEXT);
        EVENT_LABELS.put(DETAIL_LIST_RETRY_KEY, DETAIL_LIST_RETRY_TEXT);
        EVENT_LABELS.put(GAME_CENTER_BACK_KEY, GAME_CENTER_BACK_TEXT);
        EVENT_LABELS.put(GAME_CENTER_SEARCH_KEY, GAME_CENTER_SEARCH_TEXT);
        EVENT_LABELS.put(GAME_CENTER_RETRY_KEY, GAME_CENTER_RETRY_TEXT);

        EVENT_LABELS.put(GAME_DETAIL_BACK_KEY, GAME_DETAIL_BACK_TEXT);
        EVENT_LABELS.put(CLICK_GAME_DETAIL_RETRY_KEY, CLICK_GAME_DETAIL_RETRY_TEXT);
        EVENT_LABELS.put(GAME_DETAIL_SERVICE_KEY, GAME_DETAIL_SERVICE_TEXT);

        EVENT_LABELS.put(CLICK_GAME_LIST_BACK_KEY, CLICK_GAME_LIST_BACK_TEXT);
        // Same key string as CLICK_GAME_DETAIL_RETRY_KEY, so this put replaces that entry with an
        // identical label.
        EVENT_LABELS.put(GAME_DETAIL_RETRY_COPY_KEY, GAME_DETAIL_RETRY_COPY_TEXT);

        EVENT_LABELS.put(CLICK_ADVICE_REPLY_BACK_KEY, CLICK_ADVICE_REPLY_BACK_TEXT);
        EVENT_LABELS.put(CLICK_SEARCH_BACK_KEY, CLICK_SEARCH_BACK_TEXT);

        EVENT_LABELS.put(CLICK_QUFU_BACK_KEY, CLICK_QUFU_BACK_TEXT);
        EVENT_LABELS.put(CLICK_QUFU_RETRY_KEY, CLICK_QUFU_RETRY_TEXT);

        EVENT_LABELS.put(LOGIN_MY_CENTER_KEY, LOGIN_MY_CENTER_TEXT);
        EVENT_LABELS.put(LOGIN_HOT_ACTIVITY_KEY, LOGIN_HOT_ACTIVITY_TEXT);

        EVENT_LABELS.put(HOTACTIVITY_BACK_KEY, HOTACTIVITY_BACK_TEXT);
        EVENT_LABELS.put(HOTACTIVITY_RETRY_KEY, HOTACTIVITY_RETRY_TEXT);

        EVENT_LABELS.put(LOGIN_HOMEPAGE_KEY, LOGIN_HOMEPAGE_TEXT);
        EVENT_LABELS.put(LOGIN_ADVICE_REPLY_KEY, LOGIN_ADVICE_REPLY_TEXT);
        EVENT_LABELS.put(LOGIN_GAME_CENTER_KEY, LOGIN_GAME_CENTER_TEXT);
        EVENT_LABELS.put(LOGIN_REWARD_RECORD_KEY, LOGIN_REWARD_RECORD_TEXT);
        EVENT_LABELS.put(LOGIN_SEARCH_KEY, LOGIN_SEARCH_TEXT);
        EVENT_LABELS.put(LOGIN_QUFU_KEY, LOGIN_QUFU_TEXT);
        EVENT_LABELS.put(LOGIN_WEB_ACTIVITY_KEY, LOGIN_WEB_ACTIVITY_TEXT);
        EVENT_LABELS.put(INIT_PAS_KEY, INIT_PAS_TEXT);
        EVENT_LABELS.put(LOGIN_COLLECT_SCORE_FRAGMENT_KEY, LOGIN_COLLECT_SCORE_FRAGMENT_TEXT);
        EVENT_LABELS.put(LOGIN_RANK_FRAGMENT_KEY, LOGIN_RANK_FRAGMENT_TEXT);
        EVENT_LABELS.put(LOGIN_TYPE_FRAGMEND_KEY, LOGIN_TYPE_FRAGMEND_TEXT);

    }

    // 上报器
    private static ReportApi reporter = null;
    /**
     * Read only by ReporterFactory.create in init; assigning it afterwards does not affect a
     * reporter that already exists.
     */
    private static int reporterChannel = 2;
    private static HashMap<String, Long> lastReportTimes = new HashMap<String, Long>();

    // 下载速度统计的分桶
    public static int[] SPEED_BUCKETS_KB = new int[]{0, 32, 128, 256, 512, 1024};
    // 时长统计的分桶
    public static int[] DURATION_BUCKETS_SECONDS = new int[]{0, 60, 300, 1800, 3600, 7200};

    // 下载速度分桶
    public static String formatSpeedBucket(long bytePerSecond) {

        // Integer division floors positive speeds to whole KB; for example, 200000 B/s gives 195.
        int kb = (int) (bytePerSecond / 1024);

        // Zero and negative speeds fall into the bottom range, labelled "0".
        if (kb <= SPEED_BUCKETS_KB[0]) { //<= 0kb
            return String.format(Locale.CHINA, "%d", SPEED_BUCKETS_KB[0]);

        } else if (kb > SPEED_BUCKETS_KB[SPEED_BUCKETS_KB.length - 1]) { //> 1024kb
            // Speeds above the top bound, such as 2000000 B/s (1953 KB), give "1024+".
            return String.format(Locale.CHINA, "%d+", SPEED_BUCKETS_KB[SPEED_BUCKETS_KB.length - 1]);

        } else {
            //(0kb, 1024kb]
            for (int i = 1; i < SPEED_BUCKETS_KB.length; i++) {
                // Bounds must be ascending because the first upper bound at or above kb wins. For
                // 195 KB the loop skips 32 and 128 and stops at 256, giving "128-256"; a value
                // exactly on a bound, such as 128, lands in the lower range "32-128".
                if (kb <= SPEED_BUCKETS_KB[i]) {
                    return String.format(Locale.CHINA, "%d-%d", SPEED_BUCKETS_KB[i-1], SPEED_BUCKETS_KB[i]);
                }
            }
        }
        // Reached only if SPEED_BUCKETS_KB is not ascending, which can happen because the public
        // array can be changed at runtime.
        return "";
    }

    /**
     * Sorts the value, in whole seconds, into the DURATION_BUCKETS_SECONDS ranges, using the same
     * label shapes as formatSpeedBucket. For example, 90000 gives "60-300", 999 gives "0" and
     * 9000000 gives "7200+".
     */
    public static String formatDurationBucket(long milliseconds) {

        // Integer division truncates to whole seconds. The cast keeps only the low 32 bits, so a
        // value above Integer.MAX_VALUE seconds can come out negative.
        int seconds = (int) (milliseconds / 1000);

        // Upper bounds are inclusive, as in formatSpeedBucket, so exactly 60000 ms (60 s) gives
        // "0-60", not "60-300".
        if (seconds <= DURATION_BUCKETS_SECONDS[0]) {
            return String.format(Locale.CHINA, "%d", DURATION_BUCKETS_SECONDS[0]);

        } else if (seconds > DURATION_BUCKETS_SECONDS[DURATION_BUCKETS_SECONDS.length - 1]) {
            return String.format(Locale.CHINA, "%d+", DURATION_BUCKETS_SECONDS[DURATION_BUCKETS_SECONDS.length - 1]);

        } else {
            for (int i = 1; i < DURATION_BUCKETS_SECONDS.length; i++) {
                if (seconds <= DURATION_BUCKETS_SECONDS[i]) {
                    return String.format(Locale.CHINA, "%d-%d", DURATION_BUCKETS_SECONDS[i-1], DURATION_BUCKETS_SECONDS[i]);
                }
            }
        }
        // Reached only if DURATION_BUCKETS_SECONDS is not ascending.
        return "";
    }


    /**
     * Looks the label up as reportEvent does but discards any exception, including the
     * NullPointerException thrown when init has not yet created reporter.
     */
    public static void reportEventQuietly(Context context, String itemKey) {
        String itemDesc = EVENT_LABELS.get(itemKey);
        try {
            reporter.reportEvent(context, itemKey, itemDesc);
        } catch (Exception ex) {
            // quietly
        }
    }

    /**
     * The caller supplies the label, so this suits filled *_FORMAT keys; failures are printed, not
     * thrown.
     */
    public static void reportEventRaw(Context context, String itemKey, String itemDesc) {
        try {
            reporter.reportEvent(context, itemKey, itemDesc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Despite its name, this prints failures with printStackTrace instead of dropping them
     * silently as reportEventQuietly does.
     */
    public static void reportEventWithParamsQuietly(Context context, String itemKey, String itemDesc, KeyValue... param) {
        try {
            reporter.reportEvent(context, itemKey, itemDesc, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while reporter is null, that is, before init; otherwise it forwards to the
     * reporter's init.
     */
    public static void startReporter(Context context) {
        if (reporter != null) {
            reporter.init(context);
        }
    }

    /**
     * Also does nothing before init; otherwise it forwards to reporter.onStart.
     */
    public static void stopReporter(Context context) {
        if (reporter != null) {
            reporter.onStart(context);
        }
    }


    /**
     * TextUtils.isEmpty treats null and "" alike, so neither sends an event; id "123" yields the
     * key "download/wh_start/123". Exceptions from the reporter reach the caller.
     */
    public static void reportDownloadStart(Context context, String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        String itemKey = String.format(DOWNLOAD_START_FORMAT, gameId);
        String itemDesc = DOWNLOAD_START_TEXT;
        reporter.reportEvent(context, itemKey, itemDesc);
    }

    public static void reportEnterNoActionExit(Context context) {

        String itemKey = ENTER_NO_ACTION_EXIT_KEY;
        String itemDesc = ENTER_NO_ACTION_EXIT_TEXT;
        reporter.reportEvent(context, itemKey, itemDesc);
    }

    /**
     * There is no empty check here: String.format renders a null gameId as the text "null", giving
     * "download/redownload/null".
     */
    public static void reportRedownload(Context context, String gameId) {
        reporter.reportEvent(context, String.format(DOWNLOAD_REDOWNLOAD_FORMAT, gameId), DOWNLOAD_REDOWNLOAD_TEXT);
    }

    public static void reportDownloadFinish(Context context, String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        String itemKey = String.format(DOWNLOAD_FINISH_FORMAT, gameId);
        String itemDesc = DOWNLOAD_FINISH_TEXT;
        reporter.reportEvent(context, itemKey, itemDesc);
    }


    /**
     * gameId "42" with code -3 gives "click/click_report/42/-3"; %2$s prints the int in decimal.
     */
    public static void reportClickError(Context context, String gameId, int exceptionCode) {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        String itemKey = String.format("click/click_report/%1$s/%2$s", gameId, exceptionCode);
        String itemDesc = "click/click_report/游戏id/错误码";
        reporter.reportEvent(context, itemKey, itemDesc);
    }

    public static void reportDownloadFail(Context context, String gameId, String exceptionCode, String exceptionMsg) {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        // The key carries the raw code, for example "download/wh_fail/<gameId>/7", while the label
        // below carries its description.
        String itemKey = String.format(DOWNLOAD_FAIL_FORMAT, gameId, exceptionCode);
        String exceptionDesc = "下载异常:" + exceptionCode;
        // Integer.parseInt throws NumberFormatException for a null or non-numeric code, and
        // nothing here catches it, so exceptionCode must be a decimal integer string.
        DownloadExceptionEnum exception = DownloadExceptionEnum.find(Integer.parseInt(exceptionCode));
        if (exception != null) {
            // A matching enum entry replaces the fallback text; when find returns null, the label
            // keeps the fallback prefix followed by the code.
            exceptionDesc = exception.getMessage();
        }
        String itemDesc = String.format(DOWNLOAD_FAIL_TEXT, exceptionDesc);
        // The message travels as a separate "exception" extra rather than in the key, so different
        // messages for one code do not create new keys.
        KeyValue descExt = new KeyValue("exception", exceptionMsg);
        reporter.reportEvent(context, itemKey, itemDesc, descExt);
    }

    /**
     * Bucketing the speed keeps the set of keys small: gameId "7" at 200000 B/s becomes
     * "download/wh_speed/7/128-256". Errors, including a null reporter, are printed, not thrown.
     */
    public static void reportDownloadSpeed(Context context, String gameId, long bytePerSecond) {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        try {
            String speedTag = formatSpeedBucket(bytePerSecond);
            String itemKey = String.format(DOWNLOAD_SPEED_FORMAT, gameId, speedTag);
            String itemDesc = DOWNLOAD_SPEED_TEXT;
            reporter.reportEvent(context, itemKey, itemDesc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as reportDownloadStart, but reporter failures are printed instead of reaching the
     * caller.
     */
    public static void reportInstall(Context context, String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        try {
            String itemKey = String.format(DOWNLOAD_INSTALL_FORMAT, gameId);
            String itemDesc = DOWNLOAD_INSTALL_TEXT;
            reporter.reportEvent(context, itemKey, itemDesc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void reportDownloadStop(Context context, String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        String itemKey = String.format(DOWNLOAD_STOP_FORMAT, gameId);
        String itemDesc = DOWNLOAD_STOP_TEXT;
        reporter.reportEvent(context, itemKey, itemDesc);
    }

    /**
     * 上报热门活动参与
     *
     */
    public static void reportHotActivityJoin(Context context, int activityId) {
        // Locale.CHINA fixes how %d renders the id, whatever the device locale; for example, 15
        // gives "click/hotactivity/join/15".
        String itemKey = String.format(Locale.CHINA, HOTACTIVITY_JOIN_FORMAT, activityId);
        String itemDesc = HOTACTIVITY_JOIN_TEXT;
        reporter.reportEvent(context, itemKey, itemDesc);
    }

    public static void reportStartFrom(Context context, String from) {
        if (TextUtils.isEmpty(from)) {
            return;
        }

        String itemKey = String.format(START_FROM_FORMAT, from);
        String rso = START_FROM_TEXT;
        reporter.reportEvent(context, itemKey, rso);
    }

    public static void reportJs(Context context, String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // data goes into the key unchanged, so any "/" in it adds extra path segments to the key.
        String itemKey = String.format(JS_FORMAT, data);
        String rso = JS_TEXT;
        reporter.reportEvent(context, itemKey, rso);
    }

    /**
     * Being static synchronized, this locks on the class, so it never runs at the same time as
     * reportExceptionMessage; a null context skips the report entirely.
     */
    public static synchronized void reportException(Context context, String itemKey, String itemDesc, Exception e) {
        if (context == null) {
            return;
        }

        try {
            KeyValue descExt = new KeyValue();
            descExt.setKey("exception");
            // A null e makes getStackSummary throw, and the catch below turns that into a printed
            // trace.
            descExt.setValue(getStackSummary(e));
            reporter.reportEvent(context, itemKey, itemDesc, descExt);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Summarises one throwable: the immediate cause if there is one, otherwise the exception
     * itself, with no deeper unwrapping. It writes one line per stack frame for at most the top
     * maxReserved frames, each line ending with that throwable's toString(). Eight frames give 5
     * lines, three give 3, and none give "".
     */
    public static String getStackSummary(Exception exception) {
        int maxReserved = 5;
        Throwable throwable = exception;
        StringBuffer sb = new StringBuffer();
        if(exception.getCause() != null) {
            throwable = exception.getCause();
        }
        StackTraceElement[] elements = throwable.getStackTrace();
        // Both branches build the same line, so together they cap the count at the smaller of the
        // frame count and maxReserved.
        if (elements.length > maxReserved) {
            for (int i = 0; i < maxReserved; i++) {
                sb.append("class: ").append(elements[i].getClassName()).append("; method: ").append(elements[i].getMethodName()).append("; line: ").append(elements[i].getLineNumber()).append("; Exception: ").append(throwable.toString() + "\n");
            }
        } else {
            for (int i = 0; i < elements.length; i++) {
                sb.append("class: ").append(elements[i].getClassName()).append("; method: ").append(elements[i].getMethodName()).append("; line: ").append(elements[i].getLineNumber()).append("; Exception: ").append(throwable.toString()+"\n");
            }
        }
        return sb.toString();
    }

    /**
     * Unlike reportException there is no catch here, so reporter failures reach the caller;
     * content is attached unchanged as the "exception" extra.
     */
    public static synchronized void reportExceptionMessage(Context context, String itemKey, String itemDesc, String content) {
        if (context == null) {
            return;
        }

        KeyValue descExt = new KeyValue();
        descExt.setKey("exception");
        descExt.setValue(content);
        reporter.reportEvent(context, itemKey, itemDesc, descExt);
    }

}
