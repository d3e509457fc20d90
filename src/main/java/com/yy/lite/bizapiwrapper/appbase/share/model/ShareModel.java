/*
 * Holds the default share-phrase templates that the server returns, keyed by content type, sub
 * type and share type, inside the single enum instance. initShareLanguageInfo requests the list. A
 * non-empty response is parsed into the map and then written to a file in the app's files dir on a
 * background task. A failed request instead parses the copy last written. Until either path has
 * run, the map is empty and lookups return null. Parsing and lookup are both synchronized on the
 * instance, and each data file is written and read while holding the lock on its own name
 * constant.
 */
package com.yy.lite.bizapiwrapper.appbase.share.model;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.okhttp.OkHttpUtils;
import com.yy.base.okhttp.callback.StringCallback;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.FileUtils;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.json.JsonParser;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider;
import com.yy.lite.bizapiwrapper.appbase.share.data.ShareKey;
import com.yy.lite.bizapiwrapper.appbase.share.data.ShareLanguageDefaultInfo;
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p> 分享语言逻辑管理
 */
public enum ShareModel {
    /**
     * The single shared instance owns the template map below, while the file helpers are static
     * and shared.
     */
    INSTANCE;

    private static String TAG = "ShareModel";

    /**
     * The key is (contentType, contentTypeSub, shareType). The whole map is replaced on each valid
     * parse and is read only through the synchronized getter.
     */
    private Map<ShareKey, ShareLanguageDefaultInfo> mShareLanguageMap = new HashMap<>();

    /**
     * 分享信息数据的本地文件名
     */
    private static final String SHAREINFO_DATA_FILE = "myshareinfo.txt";

    /**
     * Holds a cache of the last share-phrase response, which is parsed again when the network
     * request fails.
     */
    private static final String SHARELANGUAGE_DATA_FILE = "mysharelanguage.txt";

    /**
     * 本地保存的默认所有分享语言的数据
     */
    private static final String KEY_SHARE_JSON_INFO = "share_json_info";


    /**
     * Writes the string to the share info file, and a null string writes an empty file. It holds
     * the lock on the file name so that readDataFile never reads a half-written file.
     */
    private static void writeShareInfoDataToFile(final String strShareData) {
        String strTmpShareData = strShareData;
        if (strTmpShareData == null) {
            strTmpShareData = "";
        }
        final String strShareData2 = strTmpShareData;
        synchronized (SHAREINFO_DATA_FILE) {
            FileUtils.writeBytes(RuntimeContext.sApplicationContext.getFilesDir().getPath() + File.separator, SHAREINFO_DATA_FILE, strShareData2.getBytes());
        }
    }

    /**
     * Stores the raw response for offline use. Empty input writes an empty file, which the read
     * side treats as no data. A null files dir skips the write, and any error is printed rather
     * than thrown, because this runs inside a background task.
     */
    private static void writeShareLanguageDataToFile(final String strShareData) {
        String strTmpShareData = strShareData;
        if (StringUtils.isEmpty(strTmpShareData)) {
            MLog.info(TAG, "strShareData is null");
            strTmpShareData = "";
        }
        try {
            final String strShareData2 = strTmpShareData;

            if (RuntimeContext.sApplicationContext.getFilesDir() == null) {
                MLog.info(TAG, "getFilesDir is null");
                return;
            }

            String filesDirPath = RuntimeContext.sApplicationContext.getFilesDir().getPath();

            synchronized (SHARELANGUAGE_DATA_FILE) {
                FileUtils.writeBytes(filesDirPath + File.separator, SHARELANGUAGE_DATA_FILE, strShareData2.getBytes());
                if (!MLog.isLogLevelAboveDebug())
                    MLog.debug(TAG, "writeBytes strShareData = " + strShareData2);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text of the share info file. When that file is missing or empty, it falls back
     * to the string stored under KEY_SHARE_JSON_INFO in the default preferences, and otherwise
     * returns "".
     */
    public static String getShareInfoDataFromFile() {
        String strResult = readDataFile(SHAREINFO_DATA_FILE);
        if (strResult.length() > 0) {
            return strResult;
        } else {
            if (SharedPreferencesUtils.INSTANCE.getDefaultPrf().contains(KEY_SHARE_JSON_INFO)) {
                return SharedPreferencesUtils.INSTANCE.getDefaultPrf().getString(KEY_SHARE_JSON_INFO, "");
            }
            return "";
        }
    }

    private static String getShareLanguageDataFromFile() {
        return readDataFile(SHARELANGUAGE_DATA_FILE);
    }

    /**
     * The content of the data file of that name in the files dir, read under the lock its writer
     * takes (the name), or "" when it is missing or empty.
     */
    private static String readDataFile(String fileName) {
        File jsonFile = new File(RuntimeContext.sApplicationContext.getFilesDir().getPath(), fileName);
        byte[] result;
        synchronized (fileName) {
            result = FileUtils.readBytes(jsonFile);
        }
        // The String constructor uses the platform default charset, which matches the plain
        // getBytes() calls in both writers.
        return result != null && result.length > 0 ? new String(result) : "";
    }

    /**
     * Sends an asynchronous GET with the common parameters plus platformId 3.
     * getShareLanguageDefaultInfo returns null until one of the callbacks below has filled the
     * map.
     */
    public void initShareLanguageInfo() {
        MLog.info(TAG, "初始化全局分享语");
        Map<String, String> params = CommonParamUtil.fillCommonParam();
        params.put("platformId", "3");
        OkHttpUtils.getDefault().get().url(UriProvider.SHARE_LANGUAGE_DEFAULT_GET_URL).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error, falls back to the last cached response. When nothing has
                // been cached yet, the map stays as it is.
                String jsonString = getShareLanguageDataFromFile();

                if (FP.empty(jsonString)) {
                    MLog.info(TAG, "response is null");
                    return;
                } else {
                    parserShareLanguage(jsonString);
                }
            }

            @Override
            public void onResponse(String fResponse, int id) {
                // An empty body is dropped before the file write, so the previously cached file
                // stays in place.
                if (FP.empty(fResponse)) {
                    MLog.error("LiveShareController", "response is null");
                    return;
                }


                // 加载分享语言默认信息
                if (!MLog.isLogLevelAboveDebug())
                    MLog.debug(TAG, "onResponse model:" + fResponse);
                final String strResponse = fResponse;

                // Parsing runs before the write inside the same task, so the map is updated even
                // if the disk write later fails.
                YYTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        parserShareLanguage(strResponse);
                        writeShareLanguageDataToFile(strResponse);
                    }
                });

            }
        });


    }

    /**
     * 解析分享语，并保留到map中
     * <p>
     * map的key是《contentType,contentTypeSub,shareType》;
     * value就是这个类型的默认分享语
     *
     * @param response
     */
    private synchronized void parserShareLanguage(String response) {
        if (StringUtils.isEmpty(response)) {
            MLog.info(TAG, "parserJson response is null");
            return;
        }

        try {
            JSONObject json = new JSONObject(response);

            // A non-zero code or a missing data array returns before clear(), which keeps the
            // previous map usable.
            int code = json.optInt("code");
            if (code != 0) {
                MLog.info(TAG, "parserJson code = " + code);
                return;
            }

            JSONArray jsonArray = json.optJSONArray("data");
            if (jsonArray == null) {
                MLog.info(TAG, "parserJson data = null");
                return;
            }

            // The map is cleared only after the payload passes the code and data checks. Array
            // items that are not objects, or that fail to parse, are skipped.
            mShareLanguageMap.clear();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    ShareLanguageDefaultInfo info = JsonParser.parseJsonObject(jsonObject.toString(), ShareLanguageDefaultInfo.class);
                    if (info != null) {
                        ShareKey shareKey = new ShareKey(info.contentType, info.contentTypeSub, info.shareType);
                        // Lookups build a new ShareKey from the same three ints, so a match
                        // depends on ShareKey's equals and hashCode. A later item with an equal
                        // key overwrites an earlier one.
                        mShareLanguageMap.put(shareKey, info);
                    }
                }
            }

            if (!MLog.isLogLevelAboveDebug())
                MLog.debug(TAG, "parserJson - " + mShareLanguageMap);

        } catch (Exception e) {
            MLog.error(TAG, "parserJson exception = " + e);
        }
    }


    /**
     * Returns the template for the exact triple, or null when the map is empty or has no such key.
     * The callers in ShareModuleUtils then fall back to local text.
     */
    public synchronized ShareLanguageDefaultInfo getShareLanguageDefaultInfo(int contentType, int contentTypeSub, int shareType) {
        if (mShareLanguageMap != null && mShareLanguageMap.size() > 0) {
            ShareKey shareKey = new ShareKey(contentType, contentTypeSub, shareType);
            if (mShareLanguageMap.containsKey(shareKey)) {
                MLog.info(TAG, "contains key --- " + shareKey);
                ShareLanguageDefaultInfo info = mShareLanguageMap.get(shareKey);
                return info;
            }
        }

        return null;
    }

}
