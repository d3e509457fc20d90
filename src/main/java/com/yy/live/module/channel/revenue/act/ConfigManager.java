/*
 * Answers activity, display and payment feature questions from config strings held by the plugin's
 * UnifyConfigApi. A name-list string passed to updateNameConfig is parsed on a background task
 * into lowercased white and black lists, which isInBlackListByName then checks, so the mode flag
 * and the lists are shared across threads. Most getters read a LiveData value by key, parse it as
 * JSON and cache the result in a field, so later calls skip the lookup. canShowBlueRay and
 * hasNotchInScreen read the value again on every call. The payment config cache is static and is
 * filled by whichever of the two static payment getters runs first.
 */
package com.yy.live.module.channel.revenue.act;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.StringUtils;
import com.yy.live.PluginServiceManager;
import com.yy.yylite.plugin.apis.UnifyConfigApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.athena.klog.api.KLog;

/**
 * 读取配置管理类
 */
public class ConfigManager {

    private static final String TAG = "ConfigManager";
    private String mActNameConfig = null;
    /**
     * Each list is replaced as a whole and never changed in place; volatile lets callers on other
     * threads see the new reference.
     */
    private volatile ArrayList<String> mWhiteList;
    private volatile ArrayList<String> mBlackList;
    /**
     * Starts in black-list mode with no list, so until a config is parsed, isInBlackListByName
     * returns false for every name.
     */
    private volatile boolean mUseBalckList = true;

    private JSONObject mSubscribeGuideConfig;
    private ArrayList<String> actLevelList;
    private JSONObject taskGuideJson;

    public static final String LITE_PAYMENT_INCREASE_CONFIG = "lite_payment_increase_config";
    public static final String payment_switch = "switch";
    private static JSONObject mPaymentIncreaseConfig;

    public static final String ACT_NAME_LIST = "actbarnamelist";

    /**
     * Passing the same string again returns early, which avoids clearing or reparsing the lists.
     */
    public void updateNameConfig(String nameConfig) {
        if (StringUtils.equals(nameConfig, mActNameConfig)) {
            return;
        }
        mActNameConfig = nameConfig;
        onUpdateList(mActNameConfig);
    }

    /**
     * With an empty string, the lists are cleared and white-list mode is set, so
     * isInBlackListByName then returns !hasItem(null, name), which is true for every non-empty
     * name.
     */
    private void onUpdateList(final String webListData) {
        if (StringUtils.isEmpty(webListData)) {
            mWhiteList = null;
            mBlackList = null;
            mUseBalckList = false;
            return;
        }

        // Parsing runs asynchronously, so a check made right after updateNameConfig can still see
        // the old lists.
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject(webListData);
                    // A missing key defaults to 1, which means black-list mode.
                    mUseBalckList = obj.optInt("useBlackList", 1) == 1;
                    JSONArray whiteData = obj.optJSONArray("whiteList");
                    JSONArray blackData = obj.optJSONArray("blackList");

                    // A list that is absent from the JSON keeps its previous value instead of
                    // being cleared.
                    if (whiteData != null) {
                        ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < whiteData.length(); ++i) {
                            // Entries are lowercased but hasItem compares exactly, so a name
                            // passed in with uppercase letters never matches.
                            list.add(whiteData.getString(i).toLowerCase());
                        }
                        mWhiteList = list;
                    }

                    if (blackData != null) {
                        ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < blackData.length(); ++i) {
                            list.add(blackData.getString(i).toLowerCase());
                        }
                        mBlackList = list;
                    }
                } catch (Throwable e) {
                    // If parsing fails partway, the mode flag may already hold the new value while
                    // one or both lists keep their old ones.
                    MLog.error("WebActivityManager", e);
                }
            }
        });
    }

    /**
     * Case-sensitive linear search that returns false for a null or empty list or an empty item.
     */
    private boolean hasItem(ArrayList<String> list, String item) {
        if (list == null || list.size() == 0 || StringUtils.isEmpty(item)) {
            return false;
        }

        for (String string : list) {
            if (StringUtils.equals(string, item)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Example: for {"useBlackList":0,"whiteList":["a"]}, the name "a" gives false and "b" gives
     * true. An empty name always gives false.
     */
    public boolean isInBlackListByName(String name) {
        if (StringUtils.isEmpty(name))
            return false;

        if (!mUseBalckList) {
            return !hasItem(mWhiteList, name);
        }

        return hasItem(mBlackList, name);
    }

    /**
     * Keys passed to UnifyConfigApi.liveDataOf, or field names inside the JSON those keys return.
     */
    public static final String liveActSwitch = "liveActSwitch";
    public static final String actFirstRecharge = "act_first_recharge";

    /**
     * 获取活动等级列表
     */
    public List<String> getLiveActLevelList() {
        // The list is cached only when it is non-empty, so an empty or missing actLevel array
        // causes a new config lookup on each call.
        if (FP.empty(actLevelList)) {
            UnifyConfigApi api = PluginServiceManager.INSTANCE.getPluginApis().get(UnifyConfigApi.class);
            LiveData<String> live = api.liveDataOf(liveActSwitch);
            // If the value is empty or has no actLevel array, actLevelList stays unchanged and
            // that value, possibly null, is returned.
            parseLiveActConfig(live.getValue());
        }
        return actLevelList;
    }

    //解析json中的actLevel列表
    private void parseLiveActConfig(String liveLevels) {
        if (!StringUtils.isEmpty(liveLevels)) {
            try {
                JSONObject json = new JSONObject(liveLevels);
                JSONArray actLevel = json.optJSONArray("actLevel");
                if (actLevel != null) {
                    actLevelList = new ArrayList<>();
                    Object obj;
                    for (int i = 0; i < actLevel.length(); i++) {
                        obj = actLevel.get(i);
                        // Entries that are not strings are skipped. For example, ["1",2] yields
                        // ["1"].
                        if (obj != null && obj instanceof String) {
                            actLevelList.add((String) obj);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static final String subscribeGuideConfig = "subscribeGuideConfig";

    public JSONObject getSubscribeGuideConfig() {
        // Only a successfully parsed object is cached. Any parse failure is caught below and
        // returns null, so the next call tries again.
        if (null != mSubscribeGuideConfig) {
            return mSubscribeGuideConfig;
        }

        UnifyConfigApi api = PluginServiceManager.INSTANCE.getPluginApis().get(UnifyConfigApi.class);
        LiveData<String> live = api.liveDataOf(subscribeGuideConfig);
        try {
            mSubscribeGuideConfig = new JSONObject(live.getValue());
            return mSubscribeGuideConfig;

        } catch (Throwable e) {
            KLog.e(TAG, "getSubscribeGuideConfig:", e);
            return null;
        }
    }

    public static final String canShowBlue = "canShowBlue";

    public Boolean canShowBlueRay() {
        UnifyConfigApi api = PluginServiceManager.INSTANCE.getPluginApis().get(UnifyConfigApi.class);
        LiveData<String> live = api.liveDataOf(canShowBlue);
        // 1:显示 其他:不显示
        if (TextUtils.isEmpty(live.getValue())) {
            //如果配置项中没有此字段，需要默认处理
            return true;
        }
        // Only the exact value "1" enables it: "0" or "true" give false, while an empty value
        // gives true above.
        return TextUtils.equals(live.getValue(), "1") ? true : false;
    }

    public static final String subscribeGuide = "subscribeGuide";
    public static final String signInTipsSeconds = "signInTipsSeconds";
    public static final String sShowTaskTipsSeconds = "sShowTaskTipsSeconds";
    public static final String fShowTaskTipsSeconds = "fShowTaskTipsSeconds";
    public static final String signInTipTimes = "signInTipTimes";
    public static final String showTaskTipTimes = "showTaskTipTimes";
    public static final String unloginShowTimes = "unloginShowTimes";
    public static final String newerTaskShowTimes = "newerTaskShowTimes";
    public static final String newerTaskShowTipInterval = "newerTaskShowTipInterval";
    public static final String newerTaskMessage = "newerTaskMessage";
    public static final String unloginShowTipInterval = "unloginShowTipInterval";
    public static final String unloginTaskMessage = "unloginTaskMessage";
    public static final String jumpTaskCenterTip = "jumpTaskCenterTip";
    public static final String taskGuide = "taskGuide";

    public static final String hasNotch = "hasNotch";
    public static final String notch = "notch";

    public static final String clarityRange = "clarityRange";
    public static final String SHOW_WHEEL = "showWheel";

    public static final String mWatchLiveTime = "mWatchLiveTime";
    public static final String nWatchLiveTime = "nWatchLiveTime";

    public static final String switchTime = "switchTime";
    public static final String subscribeDialogShowTimes = "subscribeDialogShowTimes";

    public static final String MONEY_TO_YY_TIP = "canShowMoneyTip";
    //订阅活动的配置
    public static final String sgTitle = "sgTitle";
    public static final String sgContent = "sgContent";
    public static final String sgConfirmLabel = "sgConfirmLabel";
    public static final String sgCancelLabel = "sgCancelLabel";
    public static final String sgStayTimeSeconds = "sgStayTimeSeconds";


    public static final String lite_guide_delay_time = "guide_delay_time";

    /**
     * Unlike getSubscribeGuideConfig, an empty value returns null before any parse is attempted,
     * and it is not cached.
     */
    public JSONObject getTaskGuideJSON(){
        if (null != taskGuideJson) {
            return taskGuideJson;
        }

        UnifyConfigApi api = PluginServiceManager.INSTANCE.getPluginApis().get(UnifyConfigApi.class);
        LiveData<String> live = api.liveDataOf(taskGuide);
        if(TextUtils.isEmpty(live.getValue())){
            return null;
        }
        try {
            taskGuideJson = new JSONObject(live.getValue());
            return taskGuideJson;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean hasNotchInScreen() {
        String content = "";
        UnifyConfigApi api = PluginServiceManager.INSTANCE.getPluginApis().get(UnifyConfigApi.class);
        LiveData<String> live = api.liveDataOf(hasNotch);
        if(!TextUtils.isEmpty(live.getValue())){
            content = live.getValue();
        } else{
            return false;
        }
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(content);
            // Reads the boolean "notch" field from the hasNotch JSON. optBoolean returns false
            // when the field is missing, and also accepts the string "true".
            return jsonObj.optBoolean(notch);
        } catch (JSONException e) {
            MLog.error(TAG, e.getCause());
        }
        return false;
    }

    /**
     * mPaymentIncreaseConfig is static and is also filled by getMoneyPayGiftGuideShowTime, so the
     * first parse serves both methods until it succeeds.
     */
    public static Boolean isPaymentIncreaseSwitchOpen(){
        if (null == mPaymentIncreaseConfig) {
            UnifyConfigApi api = PluginServiceManager.INSTANCE.getPluginApis().get(UnifyConfigApi.class);
            LiveData<String> live = api.liveDataOf(LITE_PAYMENT_INCREASE_CONFIG);
            try {
                mPaymentIncreaseConfig = new JSONObject(live.getValue());
            } catch (Throwable e) {
                KLog.e(TAG, "mPaymentIncreaseConfig", e);
            }
        }

        if (mPaymentIncreaseConfig == null) {
            return false;
        }

        // The literal "switch" matches payment_switch. For example, {"switch":1} gives true, while
        // a missing field defaults to 0 and gives false.
        return mPaymentIncreaseConfig.optInt("switch",0) == 1;
    }

    public static int getMoneyPayGiftGuideShowTime(){
        if (null == mPaymentIncreaseConfig) {
            UnifyConfigApi api = PluginServiceManager.INSTANCE.getPluginApis().get(UnifyConfigApi.class);
            LiveData<String> live = api.liveDataOf(LITE_PAYMENT_INCREASE_CONFIG);
            try {
                mPaymentIncreaseConfig = new JSONObject(live.getValue());
            } catch (Throwable e) {
                KLog.e(TAG, "mPaymentIncreaseConfig", e);
            }
        }

        if (mPaymentIncreaseConfig == null) {
            // When no config could be parsed, the method falls back to the same default of 30 used
            // for a missing field below.
            return 30;
        }

        // The literal matches lite_guide_delay_time. For example, {"guide_delay_time":10} returns
        // 10.
        return mPaymentIncreaseConfig.optInt("guide_delay_time", 30);
    }
}
