/*
 * Process-wide singleton that fetches homepage settings over HTTP and caches them in memory.
 * requestHomeConfig starts two independent GET requests that carry the common parameters, and
 * neither request waits for the other. Each success callback hands the body to YYTaskExecutor, so
 * JSON parsing runs off the callback thread. The index-config response fills mHomeLivingConfig,
 * which getHomeLivingConfig returns. The area response fills mAreaMap and mNameCodeMap. Failures
 * are only logged, so readers see either the earlier values or empty maps.
 */
package com.yy.yylite.module.homepage.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.yy.base.logger.MLog;
import com.yy.base.okhttp.OkHttpUtils;
import com.yy.base.okhttp.callback.StringCallback;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UrlSettings;
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;

public enum HomeModel {
    INSTANCE;

    public static final String PAGE_NO = "page_no";

    public static final String MOD_COUNT = "modCount"; //多少个模块大卡
    public static final String MESSAGE = "message";
    public static final String ZERO_INTERVAL = "zeroInterval"; //出列表空数据间隔的请求数
    public static final String REQ_INTERVAL = "reqInterval"; //出列表请求更多的间隔
    public static final String PRE_LOAD = "preload"; //出最后一行的多少行前开始预加载
    public static final String DATA = "data";
    public static final String TYPE = "type";
    public static final String CODE = "code";
    private static final String TAG = "HomeModel";
    private static int ERROR_CODE= -1;
    private static int SUCCESS_CODE= 0;
    /**
     * Written from executor threads and read by callers of getHomeLivingConfig, so it is a
     * concurrent map. Values are kept as strings: a body of {"modCount":3} stores "3" under
     * modCount.
     */
    private final Map<String, String> mHomeLivingConfig = new ConcurrentHashMap<>();

    /**
     * Maps each area key to its list of names, kept in insertion order. Only requestAreaInfo fills
     * it.
     */
    private final Map<String, List<String>> mAreaMap = new LinkedHashMap<>();

    /**
     * Maps a name to its code, taken from area items that carry both fields. If a name repeats,
     * the code seen last wins.
     */
    private  final Map<String, String> mNameCodeMap = new HashMap<>();

    public void requestIdxConfig() {
        OkHttpUtils.getDefault()
                .get()
                .params(CommonParamUtil.fillCommonParam())
                .url(UrlSettings.LOLLIPOP_LIVING_IDX_CONFIG).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors are logged only. Nothing is retried and the cached config is left
                        // unchanged.
                        MLog.error(TAG, "onError requestBizName call: %s, id: %d, exception: %s", call, id, e);
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        // Parsing runs later on the executor, so the map updates land after
                        // onResponse has already returned.
                        YYTaskExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                // Each of the four keys is copied only when present, so a key
                                // missing from a later response keeps its earlier value. If the
                                // root is not an object, or a value is not a primitive, parsing
                                // throws; keys already copied stay and the rest are skipped.
                                JsonObject jsonRoot = new JsonParser().parse(response).getAsJsonObject();
                                if (jsonRoot.has(MOD_COUNT)) {
                                    String value = jsonRoot.getAsJsonPrimitive(MOD_COUNT).getAsString();
                                    mHomeLivingConfig.put(MOD_COUNT, value);
                                }
                                if (jsonRoot.has(ZERO_INTERVAL)) {
                                    String value = jsonRoot.getAsJsonPrimitive(ZERO_INTERVAL).getAsString();
                                    mHomeLivingConfig.put(ZERO_INTERVAL, value);
                                }
                                if (jsonRoot.has(REQ_INTERVAL)) {
                                    String value = jsonRoot.getAsJsonPrimitive(REQ_INTERVAL).getAsString();
                                    mHomeLivingConfig.put(REQ_INTERVAL, value);
                                }
                                if (jsonRoot.has(PRE_LOAD)) {
                                    String value = jsonRoot.getAsJsonPrimitive(PRE_LOAD).getAsString();
                                    mHomeLivingConfig.put(PRE_LOAD, value);
                                }}catch (Throwable e){
                                    MLog.error(TAG, "requestIdxConfig Throwable error" + e.toString());
                                }
                            }
                        });
                    }
                });
    }

    public void requestHomeConfig() {
        // Both fetches start back to back, finish in any order and report nothing to the caller.
        // Readers must cope with empty maps until the responses arrive.
        requestIdxConfig();
        requestAreaInfo();
    }

    public void requestAreaInfo() {
        OkHttpUtils.getDefault()
                .get()
                .params(CommonParamUtil.fillCommonParam())
                .url(UrlSettings.LOLLIPOP_LIVING_AREA_JSON).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MLog.error(TAG, "onError requestHomePageUIController call: %s, id: %d, exception: %s", call, id, e);
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        YYTaskExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Expects an object whose values are arrays of objects. For
                                    // {"A":[{"name":"n1","code":"c1"},{"code":"c2"}]} this gives
                                    // mAreaMap A to [n1] and mNameCodeMap n1 to c1; the second
                                    // item is dropped because it has no name.
                                    Type objectType = new TypeToken<LinkedHashMap<?, ?>>() {
                                    }.getType();
                                    LinkedHashMap map = (LinkedHashMap) com.yy.base.utils.json.JsonParser.parseJsonTye(response, objectType);
                                    if (!FP.empty(map)) {
                                        Set<Map.Entry> entry = map.entrySet();
                                        for (Map.Entry entry1 : entry) {
                                            List list1 = (List) entry1.getValue();
                                            // An empty or missing list leaves any earlier entry
                                            // for that key untouched instead of clearing it.
                                            if (!FP.empty(list1)) {
                                                List list2 = new ArrayList<>();
                                                for (Object info : list1) {
                                                    // An item that is not an object, or a name or code
                                                    // that is not a string, throws. That stops the
                                                    // remaining keys, while keys stored before the
                                                    // failure stay.
                                                    LinkedTreeMap entryName = (LinkedTreeMap) info;
                                                    if(entryName.containsKey("name")){
                                                        list2.add(entryName.get("name"));
                                                        if(entryName.containsKey("code")) {
                                                            mNameCodeMap.put((String) entryName.get("name"), (String) entryName.get("code"));
                                                        }
                                                    }
                                                }
                                                // Replaces the key's whole list rather than merging
                                                // it with the previous one.
                                                mAreaMap.put(entry1.getKey().toString(), list2);
                                            }
                                        }
                                    }
                                }catch (Throwable e){
                                    MLog.error(this, e);
                                }
                            }
                        });
                    }
                });
    }

    public Map<String, String> getHomeLivingConfig() {
        // Returns the live map itself, so readers see later updates and any writes by callers go
        // straight into the cache.
        return mHomeLivingConfig;
    }

}
