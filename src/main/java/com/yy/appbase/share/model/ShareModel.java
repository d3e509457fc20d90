/*
 * Loads share-language entries from a server GET request, keeps them in an in-memory map keyed by
 * content type, content subtype and share type, and serves lookups from that map.
 * initShareLanguageInfo starts the request. A non-blank reply is parsed and then written raw to a
 * file on a TaskExecutor thread; a failed request parses that file instead. Parsing and lookup
 * synchronize on the single enum instance, and each data file's reads and writes lock on its
 * file-name constant. A second file holds share-info text, with a preference value as the fallback
 * when the file is empty.
 */
package com.yy.appbase.share.model;

import com.yy.appbase.envsetting.uri.NetworkUriApplier;
import com.yy.appbase.share.data.ShareLanguageDefaultInfo;
import com.yy.appbase.share.data.ShareLanguageKey;
import com.yy.appbase.util.CommonParamUtil;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.Logger;
import com.yy.base.okhttp.builder.GetBuilder;
import com.yy.base.okhttp.callback.ResponseCallback;
import com.yy.base.okhttp.HttpManager;
import com.yy.base.taskexecutor.TaskExecutor;
import com.yy.base.utils.CommonPref;
import com.yy.base.utils.json.JsonParser;
import com.yy.base.utils.BlankUtil;
import com.yy.base.utils.FileUtils;
import com.yy.base.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ivk;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 *     获取直播分享语后台下发model层
 * <p/>
 */
public enum ShareModel {

    INSTANCE;

    private static String TAG = "ShareModel";

    // 新分享语缓存文件
    private static final String SHARELANGUAGE_DATA_FILE = "mysharelanguage.txt";
    // 分享信息缓存文件
    private static final String SHAREINFO_DATA_FILE = "myshareinfo.txt";
    /**
     * Preference key read by getShareInfoDataFromFile when the share-info file is missing or
     * empty.
     */
    private static final String KEY_SHARE_JSON_INFO = "share_json_info";

    /**
     * Filled only by parserShareLanguage and read by getShareLanguageDefaultInfo, both
     * synchronized on INSTANCE. Lookups build a new ShareLanguageKey, so hits depend on that class
     * comparing by value in equals and hashCode.
     */
    private Map<ShareLanguageKey, ShareLanguageDefaultInfo> mShareLanguageMap = new HashMap<>();

    /**
     * A null argument is written as an empty file. The lock is the interned constant that
     * readDataFile also locks on when given this name, so reads and writes of this file through
     * these methods do not interleave.
     */
    private static void writeShareInfoDataToFile(String strShareInfoData) {
        if (strShareInfoData == null) {
            strShareInfoData = "";
        }
        synchronized (SHAREINFO_DATA_FILE) {
            FileUtils.writeBytes(RuntimeContext.appContext.getFilesDir().getPath() + File.separator,
                    SHAREINFO_DATA_FILE,
                    strShareInfoData.getBytes());
        }
    }

    /**
     * Null or empty data is written as an empty file. If the files dir is unavailable nothing is
     * written, and any error thrown during the write is caught and printed instead of escaping to
     * the background task.
     */
    private static void writeShareLanguageDataToFile(String strShareData) {
        if (StringUtils.isEmpty(strShareData)) {
            Logger.info(TAG, "strShareData is null");
            strShareData = "";
        }
        try {
            if (RuntimeContext.appContext.getFilesDir() == null) {
                Logger.info(TAG, "getFilesDir is null");
                return;
            }
            String dir = RuntimeContext.appContext.getFilesDir().getPath();
            synchronized (SHARELANGUAGE_DATA_FILE) {
                FileUtils.writeBytes(dir + File.separator, SHARELANGUAGE_DATA_FILE, strShareData.getBytes());
                // Dumps the whole response only when the log level admits debug output.
                if (!Logger.isLogLevelAboveDebug()) {
                    Logger.debug(TAG, "writeBytes strShareData = " + strShareData);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers the file and falls back to the preference only when the file yields "". It returns
     * "" if neither has content. Example: an empty file plus a stored preference returns the
     * stored value, even if that value is itself empty.
     */
    public static String getShareInfoDataFromFile() {
        String shareInfo = readDataFile(SHAREINFO_DATA_FILE);
        if (shareInfo.length() > 0) {
            return shareInfo;
        } else if (CommonPref.instance.getPreferences().contains(KEY_SHARE_JSON_INFO)) {
            return CommonPref.instance.getPreferences().getString(KEY_SHARE_JSON_INFO, "");
        }
        return "";
    }

    private static String getShareLanguageDataFromFile() {
        return readDataFile(SHARELANGUAGE_DATA_FILE);
    }

    /**
     * The content of the data file of that name in the files dir, read under the lock its writer
     * takes (the name), or "" when it is missing or empty.
     */
    private static String readDataFile(String fileName) {
        File file = new File(RuntimeContext.appContext.getFilesDir().getPath(), fileName);
        byte[] bytes;
        synchronized (fileName) {
            bytes = FileUtils.readBytes(file);
        }
        // A missing file and a zero-length file both give "". Bytes are decoded with the platform
        // default charset, the same one String.getBytes used when writing.
        if (bytes != null && bytes.length > 0) {
            return new String(bytes);
        }
        return "";
    }

    public void initShareLanguageInfo() {
        Logger.info(TAG, "初始化全局分享语");
        Map<String, String> extras = CommonParamUtil.getDefaultParams();
        // Fixed platformId added to the common default parameters for this request.
        extras.put("platformId", "3");

        ((GetBuilder) HttpManager.getInstance().get()
                .url(NetworkUriApplier.SHARE_LANGUAGE_URL))
                .params(extras)
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object result, int id) {
                        onShareLanguageResponse((String) result, id);
                    }

                    @Override
                    public void onError(ivk request, Exception e, int id) {
                        // On request failure, whatever getShareLanguageDataFromFile returns is parsed
                        // in its place; blank input leaves the map unchanged.
                        String share_response = getShareLanguageDataFromFile();
                        if (BlankUtil.isBlank(share_response)) {
                            Logger.info(TAG, "response is null");
                            return;
                        } else {
                            parserShareLanguage(share_response);
                        }
                    }

                    // A blank reply returns early, leaving both the map and the cached file as
                    // they were. Otherwise parsing and saving run on a TaskExecutor thread,
                    // parsing first. The raw text is saved whether or not parsing accepted it, so
                    // the next fallback reparses that same text.
                    public void onShareLanguageResponse(final String share_response, int id) {
                        if (BlankUtil.isBlank(share_response)) {
                            Logger.error("LiveShareController", "response is null");
                            return;
                        }
                        if (!Logger.isLogLevelAboveDebug()) {
                            Logger.debug(TAG, "onResponse model:" + share_response);
                        }
                        TaskExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                parserShareLanguage(share_response);
                                writeShareLanguageDataToFile(share_response);
                            }
                        });
                    }
                });
    }

    /**
     * Keeps the current map unless the reply is non-empty JSON with code 0 and a data array; only
     * then is the map cleared and refilled. Each array element that is an object and parses is
     * stored under its (contentType, contentTypeSub, shareType) key, so a later element with the
     * same three values replaces an earlier one. For example, two entries keyed (1, 0, 2) leave
     * only the second. An exception after the clear leaves the map holding just the entries stored
     * before it.
     */
    private synchronized void parserShareLanguage(String strShareLanguageResponse) {
        if (StringUtils.isEmpty(strShareLanguageResponse)) {
            Logger.info(TAG, "parserJson response is null");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(strShareLanguageResponse);
            int resultcode = jsonObject.optInt("code");
            if (resultcode != 0) {
                Logger.info(TAG, "parserJson code = " + resultcode);
                return;
            }

            JSONArray dataObj = jsonObject.optJSONArray("data");
            if (dataObj == null) {
                Logger.info(TAG, "parserJson data = null");
                return;
            }

            mShareLanguageMap.clear();
            for (int i = 0; i < dataObj.length(); i++) {
                JSONObject json = dataObj.optJSONObject(i);
                if (json != null) {
                    ShareLanguageDefaultInfo shareLanguageDefaultInfo =
                            JsonParser.parseJsonObject(json.toString(), ShareLanguageDefaultInfo.class);
                    if (shareLanguageDefaultInfo != null) {

                        ShareLanguageKey infoKeyClass = new ShareLanguageKey(shareLanguageDefaultInfo.contentType,
                                shareLanguageDefaultInfo.contentTypeSub,
                                shareLanguageDefaultInfo.shareType);

                        mShareLanguageMap.put(infoKeyClass, shareLanguageDefaultInfo);
                    }
                }
            }
            if (!Logger.isLogLevelAboveDebug()) {
                Logger.debug(TAG, "parserJson - " + mShareLanguageMap);
            }
        } catch (Exception e) {
            Logger.error(TAG, "parserJson exception = " + e);
        }
    }

    /**
     * Returns the entry whose key matches the three ints, taken in the order contentType,
     * contentTypeSub, shareType. Returns null when nothing has been loaded yet or the key is
     * absent.
     */
    public synchronized ShareLanguageDefaultInfo getShareLanguageDefaultInfo(int k1, int k2, int k3) {
        if (mShareLanguageMap != null && mShareLanguageMap.size() > 0) {
            ShareLanguageKey infoKeyClass = new ShareLanguageKey(k1, k2, k3);
            if (mShareLanguageMap.containsKey(infoKeyClass)) {
                Logger.info(TAG, "contains key --- " + infoKeyClass);
                return mShareLanguageMap.get(infoKeyClass);
            }
        }
        return null;
    }
}
