/*
 * Process-wide store for medal state. It keeps a config that maps each medal id to an image URL
 * for each display type, plus the latest medal info for the logged-in user. It never sends
 * anything itself; the registered IMedalInfoController sends the requests and feeds the replies
 * back through onQueryShowedMedal and onQueryMedalConfig. A config reply carries a version and a
 * URL. A new version downloads the config over HTTP, parses it and caches the raw text in a file.
 * A matching version re-reads that file on a background task, or downloads if the file is gone.
 * Two volatile flags, ready and parsing, stop repeat queries, and map access locks the enum
 * instance.
 */
package com.yy.live.module.task;

import android.content.Context;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.okhttp.OkHttpUtils;
import com.yy.base.okhttp.callback.StringCallback;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FileUtils;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.yyprotocol.Uint32;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil;
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef;
import com.yy.live.module.task.data.UserMedalInfo;
import com.yy.live.module.task.protocol.TaskProtocol;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Medal Info Module
 */
public enum MedalModel {
    /**
     * 勋章信息
     */
    INSTANCE;

    private static final String TAG = "MedalModel";

    /**
     * Set by register. While it is null, queries are dropped, and context() falls back to it when
     * the application context is null.
     */
    private IMedalInfoController mCallback;

    public void register(IMedalInfoController callback) {
        mCallback = callback;
    }

    public void unRegister() {
        mCallback = null;
    }

    /**
     * A uid of 0 or below is dropped before reaching the controller, so for example uid 0 sends
     * nothing.
     */
    public void queryUserMedalInfo(long uid, TaskProtocol.MEDAL_TYPE medalType) {
        MLog.debug(TAG, "query user medal inf, uid: %d", uid);

        if (mCallback == null) {
            return;
        }

        if (uid <= 0L) {
            /// invalid uid, drop it
            return;
        }

        List<Long> uids = new ArrayList<>();
        uids.add(uid);
        mCallback.queryUserMedalInfo(uids, medalType);
    }


    // current user's medal info
    private UserMedalInfo currentUserMedalInfo;


    /**
     * Preference key for the last config version acted on, compared against the version in each
     * config reply.
     */
    private static final String PREF_KEY_MEDAL_VERSION = "PREF_KEY_MEDAL_VERSION";

    private String medalFileName = "medalConfigFile";
    /**
     * ready becomes true only when a parse yields at least one medal. parsing is set in
     * onQueryMedalConfig and cleared at the end of the parse and download paths.
     */
    private volatile boolean medalWallConfigRedy = false;
    private volatile boolean medalConfigParsering = false;
    /**
     * The key is the medal id as a decimal string; the value maps a display-type key to an image
     * URL.
     */
    private HashMap<String, Map<String, String>> medalId2urlHashMap = new HashMap<>();

    public boolean isMedalConfigReady() {
        return medalWallConfigRedy;
    }

    /**
     * If the config is neither ready nor being parsed, this asks the controller for it and then
     * still tries the lookup. While a parse runs it returns "". An id not in the map gives "". A
     * known id looks up medal_type.getKey() among the five stored keys and returns null when that
     * key is not one of them.
     */
    public String getMedalIdUrl(int medalId, TaskProtocol.MEDAL_TYPE medal_type) {
        if (!medalConfigParsering && !medalWallConfigRedy) {
            MLog.info(TAG, "wwd medalWallConfig is null need query!");
            queryMedalConfig(new Uint32(1));
        }
        if (!medalWallConfigRedy && medalConfigParsering) {
            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "wwd medalWallConfigRedy=" + medalWallConfigRedy + "  medalConfigParsering=" + medalConfigParsering);
            }
            return "";
        }
        Map<String, String> myConfig;
        // Locks the same monitor as the synchronized parse methods, so a lookup never sees the map
        // half rebuilt.
        synchronized (this) {
            myConfig = medalId2urlHashMap.get(String.valueOf(medalId));
        }

        if (myConfig != null) {
            String key = medal_type.getKey();
            String imgUrl = myConfig.get(key);
            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "wwd key=" + key + "|url=" + imgUrl);
            }
            return imgUrl;
        } else {
            return "";
        }
    }

    private void queryMedalConfig(Uint32 pfm) {
        IMedalInfoController callback = mCallback;
        if (callback != null) {
            callback.queryMedalConfig(pfm);
        }
    }

    /**
     * On an HTTP error the saved version is removed and both flags are cleared, so the next config
     * reply downloads again. On success the body is parsed on whichever thread the callback runs.
     */
    private void visitMedalConfigUrl(String medalUrl) {
        OkHttpUtils.getDefault().get().url(medalUrl).params(CommonParamUtil.fillCommonParam()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MLog.error(TAG, "visitMedalConfigUrl onError:" + e.getMessage());
                SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().remove(PREF_KEY_MEDAL_VERSION).apply();
                medalWallConfigRedy = false;
                medalConfigParsering = false;
            }

            @Override
            public void onResponse(String response, int id) {
                parseMedalId2Url(response);
            }
        });
    }

    /**
     * Re-reads the cache file into the map and returns the shared map itself, not a copy.
     */
    private HashMap<String, Map<String, String>> getMedalConfig() {
        readMedalInfoFile();
        return medalId2urlHashMap;
    }

    private Context context() {
        // Prefers the application context and falls back to the controller's, which needs a
        // registered controller.
        return RuntimeContext.sApplicationContext == null ? mCallback.getContext() : RuntimeContext.sApplicationContext;
    }

    /**
     * A missing file leaves an empty string. That fails JSON parsing before the map is cleared, so
     * the previous entries are kept, and ready changes only if the map already has entries.
     */
    private synchronized void readMedalInfoFile() {
        Context context = context();
        if (context == null) {
            return;
        }
        File file = new File(context.getFilesDir().getPath(), medalFileName);
        String fileString = "";
        if (file.exists()) {
            byte[] bytes = FileUtils.readBytes(file);
            fileString = new String(bytes);
        }
        try {
            JSONObject json = new JSONObject(fileString);
            JSONObject jsonObject = json.getJSONObject("jdata");
            Iterator<String> iterator = jsonObject.keys();
            // Clearing happens only after "jdata" is found, so input without it keeps the old
            // entries.
            medalId2urlHashMap.clear();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONObject value = (JSONObject) jsonObject.opt(key);
                String personal = value.optString("mob_personal_center");
                String dataCard = value.optString("mob_data_card");
                String medalWall = value.optString("mob_medal_wall");
                String taiLight = value.optString("mob_taillight");
                String dataPage = value.optString("mob_data_page");
                HashMap<String, String> typeUrlHashMap = new HashMap<>();
                typeUrlHashMap.put(TaskProtocol.MEDAL_TYPE.MOB_PERSONAL_CENTER.getKey(), personal);
                typeUrlHashMap.put("mob_data_card", dataCard);
                typeUrlHashMap.put("mob_medal_wall", medalWall);
                typeUrlHashMap.put("mob_taillight", taiLight);
                typeUrlHashMap.put("mob_data_page", dataPage);

                medalId2urlHashMap.put(key, typeUrlHashMap);
            }

        } catch (JSONException e) {
            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "medalWallConfig failure JSONException");
            }
        }
        if (medalId2urlHashMap.size() > 0) {
            medalWallConfigRedy = true;
        }
        medalConfigParsering = false;
        MLog.info(TAG, "wwd medalWallConfig is redy mapsize = " + medalId2urlHashMap.size());
    }

    /**
     * Parses the downloaded text into the map, then caches the raw text so readMedalInfoFile can
     * parse it later. On a JSON error nothing is written and the old file is kept.
     */
    private synchronized void parseMedalId2Url(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject jsonObject = json.getJSONObject("jdata");
            Iterator<String> iterator = jsonObject.keys();
            medalId2urlHashMap.clear();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONObject value = (JSONObject) jsonObject.opt(key);
                String personal = value.optString("mob_personal_center");
                String dataCard = value.optString("mob_data_card");
                String medalWall = value.optString("mob_medal_wall");
                String taiLight = value.optString("mob_taillight");
                String dataPage = value.optString("mob_data_page");
                HashMap<String, String> typeUrlHashMap = new HashMap<>();
                typeUrlHashMap.put("mob_personal_center", personal);
                typeUrlHashMap.put("mob_data_card", dataCard);
                typeUrlHashMap.put("mob_medal_wall", medalWall);
                typeUrlHashMap.put("mob_taillight", taiLight);
                typeUrlHashMap.put("mob_data_page", dataPage);

                medalId2urlHashMap.put(key, typeUrlHashMap);
            }

        } catch (JSONException e) {
            // A JSON error leaves the cached file as it was and drops the saved version, so a
            // later reply downloads again.
            e.printStackTrace();
            SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().remove(PREF_KEY_MEDAL_VERSION).apply();
            medalConfigParsering = false;
            return;
        }

        Context context = context();
        if (context == null) {
            return;
        }

        // Written only after a successful parse, so the file always holds the last reply that
        // parsed.
        FileUtils.writeBytes(context.getFilesDir().getPath() + File.separator, medalFileName, response.getBytes());
        if (medalId2urlHashMap.size() > 0) {
            medalWallConfigRedy = true;
        }
        medalConfigParsering = false;
        MLog.info(TAG, "wwd medalWallConfig is redy mapsize = " + medalId2urlHashMap.size());
    }

    /**
     * Ignores a reply whose result is non-zero. For each uid it builds a UserMedalInfo whose count
     * is the size of that uid's medal list. The highest-priority medal id comes from the
     * extendInfo key "showed_mid_" plus the uid; uid 1001 reads "showed_mid_1001", and an empty
     * value leaves maxPriorityMedalId unset.
     */
    void onQueryShowedMedal(TaskProtocol.PQueryShowedMedalRsp rsp) {
        if (rsp.result.intValue() != 0) {
            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "wwd PQueryShowedMedalRsp result != 0! result=" + rsp.result.intValue());
            }
            return;
        }

        List<UserMedalInfo> result = new ArrayList<>();

        for (Map.Entry<Uint32, List<Uint32>> entry : rsp.userInfo.entrySet()) {
            UserMedalInfo userMedalInfo = new UserMedalInfo();

            Uint32 uid = entry.getKey();
            List<Uint32> value = entry.getValue();
            userMedalInfo.uid = uid.longValue();
            userMedalInfo.count = value.size();

            long key = userMedalInfo.uid;
            String showedMaxPriorityMedalId = rsp.extendInfo.get("showed_mid_" + key);
            if (!StringUtils.isEmpty(showedMaxPriorityMedalId)) {
                userMedalInfo.maxPriorityMedalId = new Uint32(showedMaxPriorityMedalId);
            }

            userMedalInfo.medalIdList = value;

            result.add(userMedalInfo);

            // The cached info is replaced only when the reply includes the logged-in uid;
            // otherwise the previous value stays until clear().
            if (LoginUtil.INSTANCE.isLogined() && LoginUtil.INSTANCE.getUid() == userMedalInfo.uid) {
                currentUserMedalInfo = userMedalInfo;
            }
        }
        // Posted even when the reply held no users, in which case the list is empty.
        NotificationCenter.getInstance().post(Notification2.obtain(LiveNotificationDef.UPDATE_ANCHOR_MEDAL_TYPE, result));
    }

    /**
     * A reply is ignored when its result is non-zero, or when the config is already ready or still
     * being parsed.
     */
    void onQueryMedalConfig(TaskProtocol.PQueryMedalConfigRsp rsp) {
        if (rsp.result.intValue() != 0) {
            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "wwd PQueryMedalConfigRsp result != 0! result=" + rsp.result.intValue());
            }
            return;
        }
        if (medalWallConfigRedy || medalConfigParsering) {
            return;
        }
        // parsing is set before either branch, so duplicate replies are ignored while a download
        // or file read is still in progress.
        medalConfigParsering = true;
        String localMedalVersion =
                SharedPreferencesUtils.INSTANCE.getDefaultPrf().getString(PREF_KEY_MEDAL_VERSION, null);
        // With a null reply version, or one equal to the saved one, the cache is used. For
        // example, saved "3" and reply "4" saves "4" and downloads.
        if (rsp.medalVersion != null && !rsp.medalVersion.equals(localMedalVersion)) {
            // The version is saved before the download succeeds. If the download fails, the saved
            // version is removed so the next reply downloads again.
            SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit()
                    .putString(PREF_KEY_MEDAL_VERSION, rsp.medalVersion)
                    .apply();
            visitMedalConfigUrl(rsp.medalUrl);
        } else {
            final Context c = context();
            if (c == null) {
                return;
            }
            // The file is read on a background task, since getMedalConfig reads and parses the
            // whole file.
            YYTaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    File file = new File(c.getFilesDir().getPath(), medalFileName);
                    if (file.exists()) {
                        getMedalConfig();
                    } else {
                        if (!MLog.isLogLevelAboveDebug()) {
                            MLog.debug(TAG, "wwd local medal config file not exists!");
                        }
                        // Downloads again when the versions match but the cache file is gone.
                        visitMedalConfigUrl(rsp.medalUrl);
                    }
                }
            });
        }
    }

    /**
     * Only the current user's info is reset; the config map and both flags keep their values.
     */
    void clear() {
        currentUserMedalInfo = null;
    }
}
