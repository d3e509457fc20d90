/*
 * Keeps medal state for the live module as a single enum instance: which medals users show, and a
 * cache mapping each medal id to image URLs for several display formats. Requests go out through a
 * registered MedalTaskCallback, and its replies come back through onQueryShowedMedal and
 * onQueryMedalConfig. For the config, the version in the reply is compared with the one kept in
 * preferences. A changed version triggers an HTTP download; otherwise a saved local copy is read
 * on a background task, or downloaded if it is missing. Two volatile flags, ready and parsing,
 * keep concurrent lookups from starting duplicate loads.
 */
package com.yy.live.module.task;

import android.content.Context;

import com.yy.appbase.login.LoginUtil;
import com.yy.appbase.util.HttpParamUtil;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.okhttp.builder.GetRequestBuilder;
import com.yy.base.okhttp.callback.StringResponseCallback;
import com.yy.base.okhttp.HttpRequestManager;
import com.yy.base.taskexecutor.TaskExecutor;
import com.yy.base.utils.PrefUtil;
import com.yy.base.utils.FileUtil;
import com.yy.base.utils.StringUtil;
import com.yy.base.yyprotocol.Uint32;
import com.yy.framework.core.NotificationMessage;
import com.yy.framework.core.NotificationCenter;
import com.yy.live.notify.LiveNotificationDef;
import com.yy.live.module.task.data.UserMedalInfo;
import com.yy.live.module.task.protocol.TaskProtocol;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.iwp;

import org.json.JSONException;
import org.json.JSONObject;

public enum TaskModel {
    INSTANCE;

    private static final String TAG = "TaskModel";

    /**
     * Preference key holding the last config version received; removing it makes the next config
     * reply count as a new version, which forces a download.
     */
    private final String PREF_KEY_MEDAL_VERSION = "PREF_KEY_MEDAL_VERSION";

    private UserMedalInfo currentUserMedalInfo;

    private MedalTaskCallback mCallback;

    /**
     * Name of the file in the app's files directory that holds the raw config JSON from the last
     * download that parsed.
     */
    private String medalFileName = "medalConfigFile";
    private volatile boolean medalWallConfigRedy = false;//medalWallConfig 是否已经可以使用
    private volatile boolean medalConfigParsering = false;//正在下载或者解析

    /**
     * Keys are medal ids as decimal strings because they come from JSON object keys, so
     * getMedalIdUrl converts its int id with String.valueOf before lookup.
     */
    private HashMap<String/*勋章id*/, Map<String /* 格式描述*/, String/* 对应的url*/>> medalId2urlHashMap = new HashMap<>();


    public final void register(MedalTaskCallback medalTaskCallback) {
        mCallback = medalTaskCallback;
    }

    public final void unRegister() {
        mCallback = null;
    }

    /**
     * Wraps the single uid in a list for the callback's batch query; does nothing when no callback
     * is registered or the uid is zero or negative.
     */
    public final void queryUserMedalInfo(long uid, TaskProtocol.MEDAL_TYPE medalType) {
        MLog.info(TAG, "query user medal inf, uid: %d", uid);
        if (mCallback != null && uid > 0) {
            List<Long> list = new ArrayList<>();
            list.add(uid);
            mCallback.queryShowedMedal(list, medalType);
        }
    }

    public final boolean isMedalConfigReady() {
        return medalWallConfigRedy;
    }

    /**
     * Lazy lookup that starts a config load on first use. While a load is running it returns "" at
     * once. Otherwise it falls through to the map, which may still be empty, giving "". A known id
     * whose format key is not among the five stored ones yields null. Example: id 12 with the
     * "mob_taillight" type returns the URL stored under "12" for that key.
     */
    public final String getMedalIdUrl(int medalId, TaskProtocol.MEDAL_TYPE medalType) {
        //配置未就绪且不在解析中时，请求勋章配置
        if (!medalConfigParsering && !medalWallConfigRedy) {
            MLog.warn(TAG, "wwd medalWallConfig is null need query!");
            // Triggers a server config query; the reply arrives later in onQueryMedalConfig, so
            // this call still goes on to the lookup below.
            queryMedalConfig(new Uint32(1));
        }

        //配置未就绪且正在解析时，返回空字符串
        if (!medalWallConfigRedy && medalConfigParsering) {
            if (!MLog.isLogLevelAboveInfo()) {
                MLog.info(TAG, "wwd medalWallConfigRedy=" + medalWallConfigRedy + "  medalConfigParsering=" + medalConfigParsering);
            }
            return "";
        }
        Map<String, String> map = medalId2urlHashMap.get(String.valueOf(medalId));
        if (map != null) {
            String key = medalType.getKey();

            String s = map.get(key);
            if (!MLog.isLogLevelAboveInfo()) {
                MLog.info(TAG, "wwd key=" + key + "|url=" + s);
            }
            return s;
        }
        return "";
    }

    private void queryMedalConfig(final Uint32 option) {
        if (mCallback != null) {
            mCallback.queryMedalConfig(option);
        }
    }

    private void visitMedalConfigUrl(final String url) {
        // Builds a GET for the config URL with the common HTTP parameters added; the response is
        // handled asynchronously in the callbacks.
        final GetRequestBuilder getRequest = (GetRequestBuilder) HttpRequestManager.getInstance().get().url(url);
        getRequest.params(HttpParamUtil.getCommonParams()).
                build().
                execute(new StringResponseCallback() {
                    @Override
                    public void onResponse(final Object response, int id) {
                        String string = (String) response;
                        // The response is treated as the config JSON text and parsed into the
                        // shared map.
                        parseMedalId2Url(string);
                    }

                    @Override
                    public void onError(iwp request, Exception e, int id) {
                        MLog.error(TAG, "visitMedalConfigUrl onError:" + e.getMessage());
                        // Removing the saved version and resetting both flags means the next
                        // getMedalIdUrl call requests the config again and downloads it afresh.
                        PrefUtil.getPrefs().edit().remove(PREF_KEY_MEDAL_VERSION).apply();
                        medalWallConfigRedy = false;
                        medalConfigParsering = false;
                    }

                });
    }

    /**
     * Reloads the map from the local file and returns the shared map instance itself, not a copy.
     */
    private
            HashMap<String, Map<String, String>> getMedalConfig() {
        readMedalInfoFile();
        return medalId2urlHashMap;
    }

    /**
     * Prefers the application context and falls back to the one supplied by the registered
     * callback.
     */
    private Context context() {
        if (RuntimeContext.appContext == null) {
            return mCallback.getContext();
        } else {
            return RuntimeContext.appContext;
        }
    }

    /**
     * Rebuilds the map from the saved file. A missing file leaves the content empty, so the JSON
     * parse throws and the catch leaves the previous map untouched.
     */
    private void readMedalInfoFile() {
        String medalContent = "";
        final Context context = context();
        if (context == null) {
            return;
        }
        File medalFile = new File(context.getFilesDir().getPath(), medalFileName);
        if (medalFile.exists()) {
            byte[] bytes = FileUtil.readBytes(medalFile);
            medalContent = new String(bytes);
        }
        try {
            // Only the "jdata" object is read; each of its keys is a medal id whose value holds
            // the per-format URLs.
            JSONObject jsonObj = new JSONObject(medalContent).getJSONObject("jdata");
            Iterator<String> iterator = jsonObj.keys();
            // Cleared only after "jdata" was found, so a malformed file does not wipe an existing
            // map.
            medalId2urlHashMap.clear();
            while (iterator.hasNext()) {
                String medalId = iterator.next();
                JSONObject medalJson = (JSONObject) jsonObj.opt(medalId);
                // optString gives "" for a missing format, so every stored medal has all five
                // keys.
                String mobPersonal = medalJson.optString("mob_personal_center");
                String mobDataCard = medalJson.optString("mob_data_card");
                String mobMedalWall = medalJson.optString("mob_medal_wall");
                String mobTailightt = medalJson.optString("mob_taillight");
                String mobDataPage = medalJson.optString("mob_data_page");

                HashMap<String, String> medalDescMap = new HashMap<>();
                medalDescMap.put(TaskProtocol.MEDAL_TYPE.MOB_PERSONAL_CENTER.getKey(), mobPersonal);
                medalDescMap.put("mob_data_card", mobDataCard);
                medalDescMap.put("mob_medal_wall", mobMedalWall);
                medalDescMap.put("mob_taillight", mobTailightt);
                medalDescMap.put("mob_data_page", mobDataPage);
                medalId2urlHashMap.put(medalId, medalDescMap);
            }

        } catch (JSONException e) {
            if (!MLog.isLogLevelAboveInfo()) {
                MLog.info(TAG, "medalWallConfig failure JSONException");
            }
        }
        // Ready is set only when at least one medal loaded; an empty config leaves it false while
        // parsing ends, so a later lookup queries again.
        if (medalId2urlHashMap.size() > 0) {
            medalWallConfigRedy = true;
        }
        medalConfigParsering = false;
        MLog.warn(TAG, "wwd medalWallConfig is redy mapsize = " + medalId2urlHashMap.size());
    }

    /**
     * Parses a downloaded config the same way as the file reader. On success it saves the raw text
     * for reuse when the version is unchanged.
     */
    private void parseMedalId2Url(String medalJsonString) {

        boolean parsed = false;
        try {
            JSONObject jsonObj = new JSONObject(medalJsonString).getJSONObject("jdata");
            Iterator<String> iterator = jsonObj.keys();


            medalId2urlHashMap.clear();

            while (iterator.hasNext()) {
                String medalId = iterator.next();
                JSONObject medalJson = (JSONObject) jsonObj.opt(medalId);
                String mobPersonal = medalJson.optString("mob_personal_center");
                String mobDataCard = medalJson.optString("mob_data_card");
                String mobMedalWall = medalJson.optString("mob_medal_wall");
                String mobTailightt = medalJson.optString("mob_taillight");
                String mobDataPage = medalJson.optString("mob_data_page");

                HashMap<String, String> medalDescMap = new HashMap<>();
                medalDescMap.put("mob_personal_center", mobPersonal);
                medalDescMap.put("mob_data_card", mobDataCard);
                medalDescMap.put("mob_medal_wall", mobMedalWall);
                medalDescMap.put("mob_taillight", mobTailightt);
                medalDescMap.put("mob_data_page", mobDataPage);
                medalId2urlHashMap.put(medalId, medalDescMap);
            }
            parsed = true;

        } catch (JSONException e) {
            e.printStackTrace();
            // Forgetting the version makes the next config reply look new, so the bad payload is
            // fetched again instead of being reused.
            PrefUtil.getPrefs().edit().remove(PREF_KEY_MEDAL_VERSION).apply();
        }

        final Context context = context();
        if (context == null) {
            return;
        }
        // The raw response is written to the file only when it parses, for the next
        // unchanged-version read.
        if (parsed) {
            FileUtil.writeBytes(context.getFilesDir().getPath() + File.separator,
                    medalFileName, medalJsonString.getBytes());
        }

        if (medalId2urlHashMap.size() > 0) {
            medalWallConfigRedy = true;
        }
        medalConfigParsering = false;
        MLog.warn(TAG, "wwd medalWallConfig is redy mapsize = " + medalId2urlHashMap.size());
    }

    /**
     * Turns the showed-medal reply into one UserMedalInfo per uid and broadcasts the list. A
     * non-zero result posts nothing.
     */
    final void onQueryShowedMedal(TaskProtocol.PQueryShowedMedalRsp pQueryShowedMedalRsp) {
        if (pQueryShowedMedalRsp.result.intValue() != 0) {
            if (!MLog.isLogLevelAboveInfo()) {
                MLog.info(TAG, "wwd PQueryShowedMedalRsp result != 0! result=" + pQueryShowedMedalRsp.result.intValue());
            }
            return;
        }
        List<UserMedalInfo> userMedalInfoList = new ArrayList<>();
        Iterator<Map.Entry<Uint32, List<Uint32>>> iterator =
                pQueryShowedMedalRsp.userMedalIds.entrySet().iterator();
        while (iterator.hasNext()) {
            UserMedalInfo userMedalInfo = new UserMedalInfo();
            Map.Entry<Uint32, List<Uint32>> entry = iterator.next();
            Uint32 key = entry.getKey();
            List<Uint32> values = entry.getValue();

            userMedalInfo.uid = key.longValue();

            // Count is the number of medal ids listed for that uid.
            userMedalInfo.count = values.size();

            long uid = userMedalInfo.uid;
            // Per-user extra key; for uid 1001 it is "showed_mid_1001", and its value, when
            // present, is parsed as the highest-priority medal id.
            String medalIdName = "showed_mid_" + uid;
            String stringExtra = pQueryShowedMedalRsp.extendInfo.get(medalIdName);

            if (!StringUtil.isNullOrEmpty(stringExtra)) {
                userMedalInfo.maxPriorityMedalId = new Uint32(stringExtra);
            }
            userMedalInfo.medalIdList = values;
            userMedalInfoList.add(userMedalInfo);


            // Keeps the logged-in user's entry cached separately so it outlives the notification.
            if ( LoginUtil.isLoggedIn()
                    && LoginUtil.getUid() == userMedalInfo.uid) {
                currentUserMedalInfo = userMedalInfo;
            }
        }
        // List order follows the iteration order of the reply's map.
        NotificationCenter.getInstance().post(NotificationMessage.create(LiveNotificationDef.ON_QUERY_SHOWED_MEDAL, userMedalInfoList));
    }

    /**
     * Decides where the config comes from. Replies that arrive while a load is running or after
     * the config is ready are ignored.
     */
    final void onQueryMedalConfig(TaskProtocol.PQueryMedalConfigRsp pQueryMedalConfigRsp) {
        if (pQueryMedalConfigRsp.result.intValue() != 0) {
            if (!MLog.isLogLevelAboveInfo()) {
                MLog.info(TAG, "wwd PQueryMedalConfigRsp result != 0! result=" + pQueryMedalConfigRsp.result.intValue());
            }
            return;
        }
        if (!medalWallConfigRedy && !medalConfigParsering) {
            // Set before any branch so lookups meanwhile return "" instead of sending more
            // queries.
            medalConfigParsering = true;
            String medalConfigVersion = PrefUtil.getPrefs().getString(PREF_KEY_MEDAL_VERSION, null);
            //判断版本号  如果版本号有变化，则更新并重新下载
            if (pQueryMedalConfigRsp.version != null && !pQueryMedalConfigRsp.version.equals(medalConfigVersion)) {
                PrefUtil.getPrefs().edit().putString(PREF_KEY_MEDAL_VERSION, pQueryMedalConfigRsp.version).apply();
            } else {
                //本地文件存在则直接读取，否则重新拉取
                final Context context = context();
                if (context == null) {
                    return;
                }
                File medalFile = new File(context.getFilesDir().getPath(), medalFileName);
                if (medalFile.exists()) {
                    //本地存在该文件
                    TaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            getMedalConfig();
                        }
                    });
                    return;
                } else {
                    if (!MLog.isLogLevelAboveInfo()) {
                        MLog.info(TAG, "wwd local medal config file not exists!");
                    }
                }
            }
            // Reached when the version changed or no local file exists.
            visitMedalConfigUrl(pQueryMedalConfigRsp.configUrl);
        }
    }

    /**
     * Resets only the current user's cached medals; the config map and flags stay as they are.
     */
    final void clear() {
        currentUserMedalInfo = null;
    }

}
