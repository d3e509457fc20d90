/*
 * Exposes a JavaScript bridge module named "data" whose methods a web page looks up by name
 * through getApiMethod, which returns an IApiMethod to invoke. Each method computes a value,
 * passes it to the optional IJSCallback wrapped in single quotes, and also returns the same JSON
 * unquoted, so a page can use either the synchronous or the asynchronous result. The web-cache
 * methods read and write through the WebBusinessHandler given to the constructor. After release()
 * drops that handler, those methods fall back to their empty or no-op paths. The IMEI, MAC, id and
 * thumbnail methods are created on their first lookup and reused after that.
 */
package com.yy.webservice.bussiness.client.base;

import android.text.TextUtils;

import com.yy.appbase.web.INewApiModule;
import com.yy.appbase.web.IUICallBack;
import com.yy.appbase.web.WebBusinessHandler;
import com.yy.appbase.web.base.ResultData;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.ChannelLog;
import com.yy.base.utils.Base64ImageUtils;
import com.yy.base.utils.ChannelUtils;
import com.yy.base.utils.ObjectUtils;
import com.yy.base.utils.PhoneUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.json.JsStringUtils;
import com.yy.lite.shumei.ShumeiHelper;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataModuleBaseMethodHandler implements INewApiModule {

    /**
     * Backs both cache methods. It is null after release(), and both getWebCache and
     * updateWebCache check for null before using it.
     */
    private WebBusinessHandler mBussinessHandler;

    public DataModuleBaseMethodHandler(WebBusinessHandler businessHandler) {
        mBussinessHandler = businessHandler;
    }

    /**
     * Built on the first "getImei" lookup in getApiMethod and reused afterward; mGetMac and
     * mGetShumeiID below follow the same pattern.
     */
    private IApiMethod mGetImei;

    private IApiMethod mGetMac;

    private IApiMethod mGetShumeiID;

    /**
     * Expects a JSON object such as {"key":"k"} and looks k up in the business handler's cache. On
     * success the callback gets the value's JSON in quotes. When the handler is gone, the param is
     * empty, or parsing throws, the callback gets '[]' while the return value is the JSON of an
     * empty string.
     */
    private IApiMethod getWebCache = new IApiMethod() {

        @Override
        public String invoke(String functionParam, final IJSCallback callback) {
            try {
                if(mBussinessHandler != null && !ObjectUtils.isEmpty(functionParam)) {
                    JSONObject jsonObject = new JSONObject(functionParam);
                    String value = mBussinessHandler.getWebCache(jsonObject.optString("key"));
                    ChannelLog.info(this,"[DataModule].getWebCache key=" + jsonObject.optString("key") + ",value=" + value);
                    if (callback != null) {
                        callback.invokeCallback("'" + JsStringUtils.toJson(value) + "'");
                    }
                    return JsStringUtils.toJson(value);
                }
            }catch (Throwable t) {
                // A non-JSON param or a failing cache read lands here and falls through to the
                // empty result below.
                ChannelLog.error("DataModule","[getWebCache].error=" + t);
            }
            if (callback != null) {
                callback.invokeCallback("'[]'");
            }
            return JsStringUtils.toJson("");
        }
    };

    /**
     * Writes every top-level key of the param object into the cache as its string form, so
     * {"a":1,"b":"x"} stores a as "1" and b as "x" through optString. The reply is a ResultData
     * that only an exception changes, setting code -1 and the exception message. Keys written
     * before an exception stay written.
     */
    private IApiMethod updateWebCache = new IApiMethod() {

        @Override
        public String invoke(String functionParam, final IJSCallback callback) {
            ResultData resultData = new ResultData();
            try {
                // A param that is not a JSON object throws here, so nothing is written and the
                // reply carries code -1.
                JSONObject jsonObject = new JSONObject(functionParam);
                Iterator<String> keys = jsonObject.keys();
                if (keys != null) {
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (mBussinessHandler != null) {
                            mBussinessHandler.updateWebCache(key,jsonObject.optString(key));
                        }
                    }
                }
            } catch (Throwable e) {
                resultData.code = -1;
                resultData.msg = e.getMessage();
                ChannelLog.error(this, "[WebInterface].[DataModule].[setWebCache] error=" + e);
            }
            if (callback != null) {
                callback.invokeCallback( "'" + JsStringUtils.toJson(resultData) + "'");
            }
            return JsStringUtils.toJson(resultData);
        }
    };

    /**
     * Returns the app's channel string from ChannelUtils and ignores the param. If the lookup
     * throws, the exception is logged and the empty string is returned instead.
     */
    private IApiMethod getChannelSource = new IApiMethod() {

        @Override
        public String invoke(String functionParam, final IJSCallback callback) {
            if (!ChannelLog.isLogLevelAboveVerbose()) {
                ChannelLog.verbose("ly", "invoke getChannelSource");
            }
            String channel = "";
            try {
                channel = ChannelUtils.getChannel(RuntimeContext.sApplicationContext);
            } catch (Exception e) {
                ChannelLog.logException(this, e);
            }
            if (!ChannelLog.isLogLevelAboveDebug()) {
                ChannelLog.debug("DataModule", "getChannelSource " + channel);
            }
            if (callback != null) {
                callback.invokeCallback("'" + JsStringUtils.toJson(channel) + "'");
            }
            return JsStringUtils.toJson(channel);
        }
    };

    /**
     * Created on the first "toThumbnailBase64" lookup and reused afterward.
     */
    private IApiMethod mToThumbnailBase64;

    @Override
    public String getModuleName() {
        return "data";
    }

    /**
     * Dispatches on methodName alone; functionParam and callbackId are not used here, and an
     * unknown name returns null. The cache and channel methods are fields built with the object,
     * while the other four are created lazily below.
     */
    @Override
    public IApiMethod getApiMethod(String methodName, String functionParam, int callbackId) {
        if (StringUtils.equal(methodName, "getImei")) {
            if (mGetImei == null) {
                mGetImei = new IApiMethod() {

                    @Override
                    public String invoke(String functionParam, final IJSCallback callback) {
                        String imei = PhoneUtils.getImei(RuntimeContext.sApplicationContext);
                        if (!ChannelLog.isLogLevelAboveDebug()) {
                            ChannelLog.debug("DataModule","getImei " + imei);
                        }
                        if (callback != null) {
                            callback.invokeCallback("'" + JsStringUtils.toJson(imei) + "'");
                        }
                        return JsStringUtils.toJson(imei);
                    }
                };
            }
            return mGetImei;
        } else if (StringUtils.equal(methodName, "getMac")) {
            if (mGetMac == null) {
                mGetMac = new IApiMethod() {

                    @Override
                    public String invoke(String functionParam, final IJSCallback callback) {
                        String mac = PhoneUtils.getMac(RuntimeContext.sApplicationContext);
                        if (!ChannelLog.isLogLevelAboveDebug()) {
                            ChannelLog.debug("DataModule","getMac " + mac);
                        }
                        if (callback != null) {
                            callback.invokeCallback("'" + JsStringUtils.toJson(mac) + "'");
                        }
                        return JsStringUtils.toJson(mac);
                    }
                };
            }
            return mGetMac;
        } else if (TextUtils.equals(methodName, "getShumeiID")) {
            if (mGetShumeiID == null) {
                mGetShumeiID = new IApiMethod() {

                    @Override
                    public String invoke(String functionParam, final IJSCallback callback) {
                        // Reads the id from the provider held by ShumeiHelper.INSTANCE. Unlike the
                        // other getters here, the debug log call is not guarded by a level check.
                        String shumeiId = ShumeiHelper.INSTANCE.getProvider().getShumeiId();
                        if (callback != null) {
                            callback.invokeCallback("'" + JsStringUtils.toJson(shumeiId) + "'");
                        }
                        ChannelLog.debug("DataModule", "getShumeiID " + shumeiId);
                        return JsStringUtils.toJson(shumeiId);
                    }
                };
            }
            return mGetShumeiID;
        } else if (StringUtils.equal(methodName, "toThumbnailBase64")) {
            if (mToThumbnailBase64 == null) {
                // Expects {"type":n,"uris":[{"uri":"..."},...]}. Type 1 converts each uri with
                // Base64ImageUtils.thumbnailToBase64, and type 2 converts it with imageToBase64.
                // If at least one conversion succeeds, the array of result objects is returned
                // unquoted and sent quoted to the callback. Otherwise a ResultData is returned.
                mToThumbnailBase64 = new IApiMethod() {
                    @Override
                    public String invoke(String functionParam, final IJSCallback callback) {
                        ResultData resultData = new ResultData();
                        ChannelLog.info("DataModule", "[toThumbnailBase64].param=" + functionParam);
                        try {
                            JSONObject jsonObject = new JSONObject(functionParam);
                            // optInt gives 0 when type is missing. A type of 0, or any value other
                            // than 1 or 2, matches no case, so nothing is converted and the
                            // untouched ResultData is returned.
                            int type = jsonObject.optInt("type");
                            // getJSONArray throws when "uris" is missing or is not an array, and
                            // the catch below turns that into code -1 with the exception message.
                            JSONArray jsonArray = jsonObject.getJSONArray("uris");// [{"uri": "xxx"}, {"uri": "xxx"}]
                            // An empty array is answered at once with code -1, without trying any
                            // conversion.
                            if (jsonArray == null || jsonArray.length() == 0) {
                                resultData.code = -1;
                                resultData.msg = "jsonArray is null";
                                if (callback != null) {
                                    callback.invokeCallback("'" + JsStringUtils.toJson(resultData) + "'");
                                }
                                return JsStringUtils.toJson(resultData);
                            }
                            JSONArray jsonArrayTemp = new JSONArray();
                            switch (type) {
                                case 1:
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = Base64ImageUtils.thumbnailToBase64(jsonArray.getJSONObject(i).optString("uri"));
                                        // Conversions that return null are dropped, so the output
                                        // can be shorter than the input. For example, three uris
                                        // with one failure yield two objects.
                                        if (object != null) {
                                            jsonArrayTemp.put(object);
                                        }
                                    }
                                    break;
                                case 2:
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = Base64ImageUtils.imageToBase64(jsonArray.getJSONObject(i).optString("uri"));
                                        if (object != null) {
                                            jsonArrayTemp.put(object);
                                        }
                                    }
                                    break;
                            }
                            if (jsonArrayTemp.length() > 0) {
                                ChannelLog.info("toThumbnailBase64", "[ReturnBase64ImgToWeb].imgSizes=" + jsonArrayTemp.length());
                                if (callback != null) {
                                    callback.invokeCallback("'" + jsonArrayTemp.toString() + "'");
                                }
                                return jsonArrayTemp.toString();
                            }
                        } catch (Throwable e) {
                            resultData.code = -1;
                            resultData.msg = e.getMessage();
                            ChannelLog.error(this, "[WebInterface].[DataModule].[toThumbnailBase64] error=" + resultData.msg);
                        }
                        // Reached when no uri converted or when an exception was caught, so the
                        // callback and the caller get the same ResultData JSON.
                        if (callback != null) {
                            callback.invokeCallback("'" + JsStringUtils.toJson(resultData) + "'");
                        }
                        return JsStringUtils.toJson(resultData);
                    }
                };
            }
            return mToThumbnailBase64;
        } else if (StringUtils.equal(methodName, "getChannelSource")) {
            return getChannelSource;
        } else if (StringUtils.equal(methodName, "updateWebCache")) {
            return updateWebCache;
        } else if (StringUtils.equal(methodName, "getWebCache")) {
            return getWebCache;
        }
        return null;
    }

    /**
     * No method of this module uses a UI callback, so the argument is ignored.
     */
    @Override
    public void setUICallBack(IUICallBack uiCallBack) {

    }

    /**
     * Only the business handler is dropped. The cache methods then return their empty results,
     * while the device-id and channel lookups keep working.
     */
    @Override
    public void release() {
        mBussinessHandler = null;
    }

}
