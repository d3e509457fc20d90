/*
 * Parses the basic key/value config payload into typed fields, lists and a typed value map. It
 * also pushes some values out to preferences, setting flags, the video size setter and the home
 * page service. parseConfig first hands the raw maps to the repository, then runs each sub-parser
 * for the keys that are present. Most sub-parsers leave their fields untouched when their key is
 * absent, while the two money-entrance flags reset to false. Values from the performance and
 * js_check JSON land in configValues, which getInt, getBoolean and getString read back with type
 * conversion. The parsed flag turns true only after every step returns.
 */
package com.yy.yylite.unifyconfig.data;

import android.text.TextUtils;
import android.util.SparseArray;

import com.yy.appbase.service.IHostHomePageService;
import com.yy.appbase.service.homepage.IHomePageService;
import com.yy.appbase.video.PlayInfoKt;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.SettingFlags;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.base.utils.StringUtils;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.hiido.OaidSwitch;
import com.yy.yylite.unifyconfig.BssCode;
import com.yy.yylite.unifyconfig.UnifyConfigRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * key,value的基础配置
 */
public class BasicConfigData extends ConfigData {
    private static final String TAG = "BasicConfigData";
    /**
     * Report reasons keyed by numeric type. The array is cleared and refilled in place on each
     * report_type_list payload, so callers that keep the returned reference see later updates.
     */
    private final SparseArray<String> reportTypes = new SparseArray<>();

    /**
     * Holds Integer, Boolean or String values taken from the performance and js_check JSON.
     * Entries are added or overwritten but never removed, so a key dropped from a later payload
     * keeps its earlier value.
     */
    private ConcurrentHashMap<String, Object> configValues = new ConcurrentHashMap<String, Object>();

    /**
     * Maps a non-empty metric text to its code; the map is cleared and refilled in place.
     */
    private HashMap<String, Integer> metricsReportFilter = new HashMap<String, Integer>();

    private boolean enableFlag;

    private boolean iconShow;
    private boolean sidebarShow;
    private String iconUrl;

    private boolean canShowInLiveMoneyEntrance;
    private boolean canShowOutLiveMoneyEntrance;

    private JSONArray sideBarAddItems;

    private int homeNoticeInterval;
    private int audioChannelRequestTime;

    /**
     * Each list stays null until its config key first arrives with usable data.
     */
    private ArrayList<String> webBlackList;
    private ArrayList<String> checkUrlList;
    private ArrayList<String> whiteUrlList;

    //是否已经解析
    private boolean parsed = false;
    private boolean initialized = false;
    private String userLog;
    /**
     * Reference to the map passed to the last parseConfig call.
     */
    private Map<String, String> configs;

    //push 信息配置信息
    private int pushMsgDelayShowTime;

    //sim卡开关
    private boolean simCardSwitch = false;

    public BasicConfigData() {
        // Starts empty so getSideBarAddItems never returns null; it is later replaced only by a
        // successfully parsed array.
        sideBarAddItems = new JSONArray();
    }

    @Override
    public BssCode getConfigCode() {
        return BssCode.BASIC_CONFIG;
    }

    @Override
    public void parseConfig(Map<String, String> configs, Map<String, String> extend) {
        MLog.debug(TAG, "parseConfig configs: %s, extend: %s", configs, extend);

        // The raw maps go to the repository before any parsing, so they are stored even if a later
        // step throws.
        UnifyConfigRepository.INSTANCE.saveConfigs(configs, extend);

        parseReportTypeList(configs);

        parseYyliteTask(configs);

        parseMetricsReportFilter(configs);

        parseLiveMoneyEntrance(configs);

        parseSideBarConfig(configs);

        parsePushBizConfigs(configs);

        // 视频配置项，包含是否需要margin_bottom，端内视频的大小
        parseVideoConfig(configs);

        if (configs.containsKey("home_notice_interval")) {
            homeNoticeInterval = StringUtils.safeParseInt(configs.get("home_notice_interval"));
        }

        parseWebRedirectConfig(configs);

        if (configs.containsKey(ConfigKeys.PERFORMANCE_KEY)) {
            parseLogConfig(configs.get(ConfigKeys.PERFORMANCE_KEY));
        }

        if (configs.containsKey("audio_channel_request_time")) {
            audioChannelRequestTime = StringUtils.safeParseInt(configs.get("audio_channel_request_time"));
        }

        //js配置
        if (configs.containsKey(ConfigKeys.JS_CHECK_KEY)) {
            parseJsCheckConfig(configs.get(ConfigKeys.JS_CHECK_KEY));
        }
        if (configs.containsKey(ConfigKeys.USER_LOG_KEY)) {
            userLog = configs.get(ConfigKeys.USER_LOG_KEY);
        }

        // This keeps the same map object that was handed in, so changes the caller makes to it
        // later show through getConfigs.
        this.configs = configs;

        if (configs.containsKey(ConfigKeys.HIIDO_SDK_OAID_SWITCH_KEY)) {
            // Only the value 1 opens the OAID switch; any other value closes it.
            OaidSwitch.INSTANCE.setOpen(StringUtils.safeParseInt(configs.get(ConfigKeys.HIIDO_SDK_OAID_SWITCH_KEY)) == 1);
        }

        if (configs.containsKey(ConfigKeys.SIM_CARD_SWITCH_KEY)) {
            // Only the exact string "1" turns the switch on. The result is also written to the
            // AB-test shared preferences, which keep it across restarts.
            simCardSwitch = "1".equals(configs.get(ConfigKeys.SIM_CARD_SWITCH_KEY));

            SharedPreferencesUtils.INSTANCE.getAbTestPref().edit().putBoolean(ConfigKeys.SIM_CARD_SWITCH_KEY, simCardSwitch).apply();
        }

        if (configs.containsKey(ConfigKeys.HIIDO_SDK_OAID_SWITCH_KEY)) {
            OaidSwitch.INSTANCE.setOpen(StringUtils.safeParseInt(configs.get(ConfigKeys.HIIDO_SDK_OAID_SWITCH_KEY)) == 1);
        }

        if (configs.containsKey("recommend_closeable_switch")) {
            parseRecommendCloseableSwitch(configs);
        }

        // Reached only when every step above returns without throwing.
        parsed = true;
    }

    /**
     * Expects JSON such as {"guessYouLike":"1","hotRecommend":"0"}, and getString also accepts the
     * number 1. Each flag is written as soon as it is read, so a missing hotRecommend throws after
     * guessYouLike was already saved.
     */
    private void parseRecommendCloseableSwitch(Map<String, String> configs) {
        String recommendCloseableSwitch = configs.get("recommend_closeable_switch");
        try {
            JSONObject jsonObject = new JSONObject(recommendCloseableSwitch);
            boolean guessYouLike = StringUtils.safeParseInt(jsonObject.getString("guessYouLike")) == 1;
            SharedPreferencesUtils.INSTANCE.getShortVideoPrf().edit().putBoolean("guessYouLike", guessYouLike).apply();
            boolean hotRecommend = StringUtils.safeParseInt(jsonObject.getString("hotRecommend")) == 1;
            SharedPreferencesUtils.INSTANCE.getShortVideoPrf().edit().putBoolean("hotRecommend", hotRecommend).apply();
        } catch (JSONException e) {
            e.printStackTrace();
            MLog.error(TAG, "parserRecommendCloseableSwitch error" + e);
        }
    }

    public int getHomeNoticeInterval() {
        return homeNoticeInterval;
    }

    public SparseArray<String> getReportTypes() {
        return reportTypes;
    }

    public ArrayList<String> getWebBlackList() {
        return webBlackList;
    }

    /**
     * The array is cleared first, so malformed JSON leaves it empty. Only all-digit keys are kept:
     * {"3":"spam","x":"ad"} yields 3 → spam. A non-string value, or a number too large for an int,
     * throws and ends the loop, keeping the entries added before it.
     */
    private void parseReportTypeList(Map<String, String> configs) {
        if (configs.containsKey("report_type_list")) {
            reportTypes.clear();

            String value = configs.get("report_type_list");
            try {
                JSONObject reportTypeJson = new JSONObject(value);
                Iterator<String> it = reportTypeJson.keys();

                while (it.hasNext()) {
                    String type = it.next();
                    String reason = (String) reportTypeJson.get(type);
                    if (TextUtils.isDigitsOnly(type)) {
                        reportTypes.put(Integer.valueOf(type), reason);
                    }
                }
            } catch (Throwable e) {
                MLog.error(TAG, e);
            }

        }
    }


    /**
     * An absent key resets its flag to false. Only the exact string "1" sets a flag true, so
     * "true" or "2" also give false.
     */
    private void parseLiveMoneyEntrance(Map<String, String> configs) {
        if (configs.containsKey(ConfigKeys.CAN_SHOW_IN_LIVE_MONEY_ENTRANCE_KEY)) {
            String in = configs.get(ConfigKeys.CAN_SHOW_IN_LIVE_MONEY_ENTRANCE_KEY);
            canShowInLiveMoneyEntrance = in != null && in.equals("1");
        } else {
            canShowInLiveMoneyEntrance = false;
        }

        if (configs.containsKey(ConfigKeys.CAN_SHOW_OUT_LIVE_MONEY_ENTRANCE_KEY)) {
            String out = configs.get(ConfigKeys.CAN_SHOW_OUT_LIVE_MONEY_ENTRANCE_KEY);
            canShowOutLiveMoneyEntrance = out != null && out.equals("1");
        } else {
            canShowOutLiveMoneyEntrance = false;
        }
    }

    /**
     * A malformed value is logged and the previous array is kept.
     */
    private void parseSideBarConfig(Map<String, String> configs) {
        //add item
        if (configs.containsKey(ConfigKeys.SIDE_BAR_ADD_ITEM_KEY)) {
            try {
                sideBarAddItems = new JSONArray(configs.get(ConfigKeys.SIDE_BAR_ADD_ITEM_KEY));
            } catch (JSONException e) {
                e.printStackTrace();
                MLog.info(TAG, "[parseSideBarConfig] error = " + e);
            }
        }

    }


    /**
     * A missing push_delay_show_time gives 0; malformed JSON keeps the previous value.
     */
    private void parsePushBizConfigs(Map<String, String> configs) {
        if (configs.containsKey(ConfigKeys.PUSH_BIZ_CONFIGS_KEY)) {
            try {
                JSONObject jsonObject = new JSONObject(configs.get(ConfigKeys.PUSH_BIZ_CONFIGS_KEY));
                pushMsgDelayShowTime = jsonObject.optInt("push_delay_show_time", 0);
                MLog.debug(TAG, "[parsePushBizConfigs] pushMsgDelayShowTime = " + pushMsgDelayShowTime);
            } catch (JSONException e) {
                e.printStackTrace();
                MLog.info(TAG, "[parsePushBizConfigs] error = " + e);
            }
        }
    }

    /**
     * Missing fields take defaults: portrait ratio 1.7, margin on (is_margin_bottom 1) and margin
     * 2.0. The portrait size is applied before the service lookup, so it takes effect even when
     * the margin settings go nowhere.
     */
    private void parseVideoConfig(Map<String, String> configs) {
        if (configs.containsKey(ConfigKeys.VIDEO_CONFIG_KEY)) {
            try {

                JSONObject jsonObject = new JSONObject(configs.get(ConfigKeys.VIDEO_CONFIG_KEY));

                double portrait_dpi = jsonObject.optDouble("portrait_dpi", 1.7);
                PlayInfoKt.setSPortraitVideoSize(portrait_dpi);

                boolean is_margin_bottom = jsonObject.optInt("is_margin_bottom", 1) == 1;
                double margin_bottom_dpi = jsonObject.optDouble("margin_bottom_dpi", 2.0);
                
                // 通知视频底部高度

                IHomePageService service = (IHomePageService) RouterServiceManager.INSTANCE.getService("/app/HomePageService");
                // Nothing is sent when the route gives no service, or a service that lacks the
                // host interface.
                if (service instanceof IHostHomePageService) {
                    ((IHostHomePageService) service).updateVideoMarginBottomConfig(is_margin_bottom, margin_bottom_dpi);
                }
                
                MLog.debug(TAG, "[parseVideoConfig] dpi = " + portrait_dpi + "margin_bottom = " + is_margin_bottom);

            } catch (JSONException e) {
                e.printStackTrace();
                MLog.info(TAG, "[parseVideoConfig] error = " + e);
            }
        }
    }

    private void parseYyliteTask(Map<String, String> configs) {

        if (configs.containsKey("yylite_task")) {
            String avalue = configs.get("yylite_task");

            // The fields are reset before parsing, so a malformed value leaves false, false and an
            // empty URL rather than the earlier values.
            iconShow = false;
            sidebarShow = false;
            iconUrl = "";

            try {
                JSONObject o = new JSONObject(avalue);
                // optBoolean also accepts the strings "true" and "false"; any other value gives
                // false.
                iconShow = o.optBoolean("iconShow");
                sidebarShow = o.optBoolean("sidebarShow");
                iconUrl = o.optString("iconUrl");
            } catch (Throwable e) {
                MLog.error(TAG, e);
            }
        }
    }

    /**
     * Input is an array of objects such as {"text":"timeout","code":5}. Entries with empty text
     * are skipped, and a missing code becomes 0. The map is cleared first. A non-object element
     * throws and ends the loop, keeping the earlier entries.
     */
    private void parseMetricsReportFilter(Map<String, String> configs) {
        if (configs.containsKey("metrics_report_filter")) {
            String value = configs.get("metrics_report_filter");
            metricsReportFilter.clear();
            try {
                JSONArray metricsJsonArray = new JSONArray(value);
                for (int i = 0; i < metricsJsonArray.length(); i++) {
                    JSONObject metricsJsonObject = metricsJsonArray.optJSONObject(i);
                    String text = metricsJsonObject.optString("text");
                    int code = metricsJsonObject.optInt("code");
                    if (!FP.empty(text)) {
                        metricsReportFilter.put(text, code);
                    }
                }
            } catch (Throwable e) {
                MLog.error(TAG, e);
            }
        }
    }

    /**
     * getInt accepts numbers and numeric strings, so both 3 and "3" store Integer 3. Any other
     * value is logged and the key is not stored.
     */
    private void putIntConfig(JSONObject jo, String key) {
        try {
            if (jo.has(key)) {
                int value = jo.getInt(key);
                configValues.put(key, value);
            }
        } catch (Exception e) {
            MLog.error(TAG, e);
        }
    }

    /**
     * Reads an int and stores value == 1, so 1 gives true while 0 or 2 give false. A non-numeric
     * value is logged and skipped.
     */
    private void putBooleanConfig(JSONObject jo, String key) {
        try {
            if (jo.has(key)) {
                int value = jo.getInt(key);
                configValues.put(key, value == 1);
            }
        } catch (Exception e) {
            MLog.error(TAG, e);
        }
    }

    /**
     * getString also turns numbers and booleans into text, so 5 is stored as "5".
     */
    private void putStringConfig(JSONObject jo, String key) {
        try {
            if (jo.has(key)) {
                String value = jo.getString(key);
                configValues.put(key, value);
            }
        } catch (Exception e) {
            MLog.error(TAG, e);
        }
    }

    private void parseLogConfig(String value) {
        if (!StringUtils.isNotEmpty(value)) {
            return;
        }
        try {
            // Values are first stored in configValues by type, then read back through the getters
            // below and copied into SettingFlags.
            JSONObject jo = new JSONObject(value);
            putIntConfig(jo, ConfigKeys.LOG_LEVEL_KEY);
            putIntConfig(jo, ConfigKeys.LOW_LOG_LEVEL_KEY);
            putIntConfig(jo, ConfigKeys.LIVE_WINDOW_ANI_KEY);
            putIntConfig(jo, ConfigKeys.LIVE_WINDOW_DELAY_KEY);
            putBooleanConfig(jo, ConfigKeys.EXIT_KILL_KEY);
            putBooleanConfig(jo, ConfigKeys.AUTO_RECYCLE_KEY);
            putBooleanConfig(jo, ConfigKeys.RECYCLE_IMAGE_ON_KEY);
            putBooleanConfig(jo, ConfigKeys.BIG_IMAGE_RECYCLE_KEY);
            putIntConfig(jo, ConfigKeys.BIG_IMAGE_RECYCLE_SIZE_KEY);
            putBooleanConfig(jo, ConfigKeys.LOW_PHONE_ACT_KEY);

            // -1 marks an absent level, so a configured level of -1 is never written to the
            // setting flags. These reads can also see a level kept from an earlier payload.
            int logLevel = getInt(ConfigKeys.LOG_LEVEL_KEY, -1);
            int lowLogLevel = getInt(ConfigKeys.LOW_LOG_LEVEL_KEY, -1);

            if (logLevel != -1) {
                SettingFlags.setIntValue(ConfigKeys.LOG_LEVEL_KEY, logLevel);
            }
            if (lowLogLevel != -1) {
                SettingFlags.setIntValue(ConfigKeys.LOW_LOG_LEVEL_KEY, lowLogLevel);
            }

            // containsConfig can match a value kept from an earlier payload, so that value is
            // written again even when this payload omits it.
            if (containsConfig(ConfigKeys.LOW_PHONE_ACT_KEY)) {
                boolean lowPhoneAct = getBoolean(ConfigKeys.LOW_PHONE_ACT_KEY, false);
                SettingFlags.setBoolean(ConfigKeys.LOW_PHONE_ACT_KEY, lowPhoneAct);
            }

            if (containsConfig(ConfigKeys.AUTO_RECYCLE_KEY)) {
                boolean LOCAL_RES_RECYCLE = getBoolean(ConfigKeys.AUTO_RECYCLE_KEY, true);
                // Written under the setting name localresrecycle rather than under the config key.
                SettingFlags.setBoolean("localresrecycle", LOCAL_RES_RECYCLE);
            }

            //直播视频开启开启小窗动画时间
            if (containsConfig(ConfigKeys.LIVE_WINDOW_ANI_KEY)) {
                // The fallbacks 200 here and 150 below apply only when the stored value cannot be
                // read as an int.
                int intValue = getInt(ConfigKeys.LIVE_WINDOW_ANI_KEY, 200);
                SettingFlags.setIntValue(ConfigKeys.LIVE_WINDOW_ANI_KEY, intValue);
            }

            //直播视屏开启延时关闭通道时间
            if (containsConfig(ConfigKeys.LIVE_WINDOW_DELAY_KEY)) {
                int intValue = getInt(ConfigKeys.LIVE_WINDOW_DELAY_KEY, 150);
                SettingFlags.setIntValue(ConfigKeys.LIVE_WINDOW_DELAY_KEY, intValue);
            }

        } catch (JSONException e) {
            MLog.error(TAG, e);
        }
    }

    /**
     * An empty value sets an empty list. A non-empty value replaces the list only when parsing
     * succeeds. Without a WebBlackListConfig array, array is null and the exception is caught, so
     * the previous list stays.
     */
    private void parseWebRedirectConfig(Map<String, String> configs) {
        if (!configs.containsKey("Web_Redirect_Config")) {
            return;
        }

        String value = configs.get("Web_Redirect_Config");
        if (StringUtils.isNotEmpty(value)) {
            try {
                final ArrayList<String> list = new ArrayList<>(5);
                JSONObject object = new JSONObject(value);
                JSONArray array = object.optJSONArray("WebBlackListConfig");
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.get(i).toString());
                }
                webBlackList = list;
            } catch (Exception e) {
                MLog.info(TAG, "parser error!");
            }
        } else {
            webBlackList = new ArrayList<>(1);
        }
    }

    /**
     * Each URL list is replaced only when its array is present, and non-string entries are
     * skipped. The upload flag from the same JSON goes into configValues.
     */
    private void parseJsCheckConfig(String value) {
        //对JS的配置
        if (!StringUtils.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                JSONArray check_url = jsonObject.optJSONArray("checkUrl");
                JSONArray white_url = jsonObject.optJSONArray("whiteUrl");
                //被检测的url
                if (check_url != null) {
                    checkUrlList = new ArrayList<>();
                    for (int i = 0; i < check_url.length(); i++) {
                        Object object = check_url.get(i);
                        if (object != null && object instanceof String) {
                            checkUrlList.add((String) object);
                        }
                    }
                }
                //白名单的url
                if (white_url != null) {
                    whiteUrlList = new ArrayList<>();
                    for (int i = 0; i < white_url.length(); i++) {
                        Object object = white_url.get(i);
                        if (object != null && object instanceof String) {
                            whiteUrlList.add((String) object);
                        }
                    }
                }

                putBooleanConfig(jsonObject, ConfigKeys.UPLOAD_KEY);
            } catch (JSONException e) {
                e.printStackTrace();
                MLog.info(TAG, "[parseJsCheckConfig] error = " + e);
            }
        }
    }

    /**
     * Integers are returned as they are and strings are parsed with defaultValue as the fallback.
     * A Boolean or an absent key gives defaultValue, so a stored true for exitkill read with
     * getInt returns the default.
     */
    public int getInt(String key, int defaultValue) {
        if (configValues.containsKey(key)) {
            Object actualValue = configValues.get(key);
            if (actualValue instanceof Integer) {
                return (int) actualValue;
            } else if (actualValue instanceof String) {
                String _si = (String) actualValue;
                return StringUtils.parseInt(_si, defaultValue);
            }
        }
        return defaultValue;
    }

    /**
     * Booleans are returned as they are. Integer and String values count as true only when they
     * equal 1, so Integer 2 gives false. An absent key gives defaultValue.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        if (configValues.containsKey(key)) {
            Object actualValue = configValues.get(key);
            if (actualValue instanceof Boolean) {
                return (boolean) actualValue;
            } else if (actualValue instanceof String) {
                String _si = (String) actualValue;
                int _rtn = StringUtils.parseInt(_si);
                return _rtn == 1;
            } else if (actualValue instanceof Integer) {
                int _rtn = (int) actualValue;
                return _rtn == 1;
            }
        }
        return defaultValue;
    }

    /**
     * Booleans become "1" or "0" and Integers their decimal text, so a stored true reads as "1".
     */
    public String getString(String key, String defaultValue) {
        if (configValues.containsKey(key)) {
            Object actualValue = configValues.get(key);
            if (actualValue instanceof String) {
                return (String) actualValue;
            } else if (actualValue instanceof Boolean) {
                boolean _sb = (boolean) actualValue;
                return _sb ? "1" : "0";
            } else if (actualValue instanceof Integer) {
                return String.valueOf(actualValue);
            }
        }
        return defaultValue;
    }

    public JSONArray getSideBarAddItems() {
        return sideBarAddItems;
    }

    public HashMap<String, Integer> getMetricsReportFilter() {
        return metricsReportFilter;
    }

    /**
     * Null means the key is absent from configValues.
     */
    public String getStringOrNull(String key) {
        return getString(key, null);
    }

    /**
     * Checks only configValues, not the raw configs map.
     */
    public boolean containsConfig(String key) {
        return configValues.containsKey(key);
    }


    public boolean getCanShowInLiveMoneyEntrance() {
        return canShowInLiveMoneyEntrance;
    }

    public boolean getCanShowOutLiveMoneyEntrance() {
        return canShowOutLiveMoneyEntrance;
    }

    public boolean getEnableFlag() {
        return enableFlag;
    }

    public boolean getIconShow() {
        return iconShow;
    }

    public boolean getSidebarShow() {
        return sidebarShow;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getAudioChannelRequestTime() {
        return audioChannelRequestTime;
    }

    public boolean isParsed(){
        return parsed;
    }

    public boolean isInitialized(){
        return initialized;
    }

    public String getUserLog() {
        return userLog;
    }

    public ArrayList<String> getCheckUrlList() {
        return checkUrlList;
    }

    public ArrayList<String> getWhiteUrlList() {
        return whiteUrlList;
    }

    public Map<String, String> getConfigs() {
        return configs;
    }

    public boolean isSimCardSwitch() {
        return simCardSwitch;
    }

    public int getPushMsgDelayShowTime() {
        return pushMsgDelayShowTime;
    }
}
