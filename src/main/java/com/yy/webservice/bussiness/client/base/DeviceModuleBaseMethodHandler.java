/*
 * Exposes a JavaScript bridge module named "device" that answers web-page queries about the OS,
 * the app version, the network, the mobile operator and device identifiers. getApiMethod maps a
 * method name to one of the prebuilt IApiMethod fields. Each invoke ignores its param, reads its
 * value fresh from Build, PhoneUtils, NetworkUtil or AppInfoUtils, hands it to the optional
 * callback and returns it as JSON. Most methods wrap the callback string in single quotes. The
 * module holds no state of its own, so release() and setUICallBack have nothing to do.
 */
package com.yy.webservice.bussiness.client.base;

import android.os.Build;

import com.google.gson.m;
import com.yy.appbase.web.INewApiModule;
import com.yy.appbase.web.IUICallBack;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.ChannelLog;
import com.yy.base.utils.network.NetworkUtil;
import com.yy.base.utils.json.JsStringUtils;
import com.yy.base.utils.PhoneUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.AppInfoUtils;

import org.json.JSONObject;

public class DeviceModuleBaseMethodHandler implements INewApiModule {

    /**
     * The MAC here comes from NetworkUtil, whereas the data module's getMac asks PhoneUtils.
     */
    private IApiMethod deviceMac = new IApiMethod() {

        @Override
        public String invoke(String functionParam, final IJSCallback callback) {
            String dMac = NetworkUtil.getMacAddress(RuntimeContext.sApplicationContext);
            if (callback != null) {
                callback.invokeCallback("'" + JsStringUtils.toJson(dMac) + "'");
            }
            return JsStringUtils.toJson(dMac);
        }
    };

    /**
     * Reports the version name from AppInfoUtils, not the getVersion() value that deviceInfo puts
     * under the same key.
     */
    private IApiMethod appVersion = new IApiMethod() {

        @Override
        public String invoke(String functionParam, final IJSCallback callback) {
            String version = AppInfoUtils.getInstance(RuntimeContext.sApplicationContext).getVersionName();
            if (callback != null) {
                callback.invokeCallback("'" + JsStringUtils.toJson(version) + "'");
            }
            return JsStringUtils.toJson(version);
        }
    };

    /**
     * Answers with the same getVersionName() value that appVersion returns.
     */
    private IApiMethod appBuild = new IApiMethod() {

        @Override
        public String invoke(String functionParam, final IJSCallback callback) {
            String version = AppInfoUtils.getInstance(RuntimeContext.sApplicationContext).getVersionName();
            if (callback != null) {
                callback.invokeCallback("'" + JsStringUtils.toJson(version) + "'");
            }
            return JsStringUtils.toJson(version);
        }
    };

    /**
     * Constant answer, the string "Android", independent of device state.
     */
    private IApiMethod systemName = new IApiMethod() {

        @Override
        public String invoke(String functionParam, final IJSCallback callback) {

            if (callback != null) {
                callback.invokeCallback("'" + JsStringUtils.toJson("Android") + "'");
            }
            return JsStringUtils.toJson("Android");
        }
    };

    /**
     * Build.VERSION.RELEASE is the user-visible OS version string.
     */
    private IApiMethod systemVersion = new IApiMethod() {

        @Override
        public String invoke(String functionParam, final IJSCallback callback) {
            if (callback != null) {
                callback.invokeCallback("'" + JsStringUtils.toJson(android.os.Build.VERSION.RELEASE) + "'");
            }
            return JsStringUtils.toJson(android.os.Build.VERSION.RELEASE);
        }
    };

    /**
     * Build.DEVICE is the device's industrial design name rather than a marketing model name.
     */
    private IApiMethod deviceName = new IApiMethod() {

        @Override
        public String invoke(String functionParam, final IJSCallback callback) {
            if (!ChannelLog.isLogLevelAboveVerbose()) {
                ChannelLog.verbose(this,"shobal name=" + Build.DEVICE);
            }
            if (callback != null) {
                callback.invokeCallback("'" + JsStringUtils.toJson(Build.DEVICE) + "'");
            }
            return JsStringUtils.toJson(Build.DEVICE);
        }
    };

    /**
     * Passes the string "true", not a JSON boolean, to both the callback and the return value.
     */
    private IApiMethod isMobileYY = new IApiMethod() {

        @Override
        public String invoke(String functionParam, final IJSCallback callback) {
            if (callback != null) {
                callback.invokeCallback("'" + JsStringUtils.toJson("true") + "'");
            }
            return JsStringUtils.toJson("true");
        }
    };

    /**
     * Sends the code from getNetState as a string, so network type 1 reaches the page as "2".
     */
    private IApiMethod networkStatus = new IApiMethod() {

        @Override
        public String invoke(String functionParam, final IJSCallback callback) {
            if (callback != null) {
                callback.invokeCallback("'" + JsStringUtils.toJson(getNetState()+ "") + "'");
            }
            return JsStringUtils.toJson(getNetState()+ "");
        }
    };

    /**
     * Sends the operator code from getIsType as a string: "1", "2" or "3", or "65535" when the
     * operator is not recognized.
     */
    private IApiMethod carrier = new IApiMethod() {

        @Override
        public String invoke(String functionParam, final IJSCallback callback) {
            if (callback != null) {
                callback.invokeCallback("'" + JsStringUtils.toJson(getIsType()+ "") + "'");
            }
            return JsStringUtils.toJson(getIsType()+ "");
        }
    };

    /**
     * Sends the display name chosen by getIsTypeName, which has a default for any unrecognized
     * operator.
     */
    private IApiMethod carrierName = new IApiMethod() {

        @Override
        public String invoke(String functionParam, final IJSCallback callback) {
            if (callback != null) {
                callback.invokeCallback("'" + JsStringUtils.toJson(getIsTypeName()) + "'");
            }
            return  JsStringUtils.toJson(getIsTypeName());
        }
    };

    /**
     * The callback receives the JSON as is, not wrapped in quotes as in most other methods.
     * PhoneUtils.getImei is called separately for the callback and for the return value.
     */
    private IApiMethod imei = new IApiMethod() {

        @Override
        public String invoke(String functionParam, final IJSCallback callback) {
            if (callback != null) {
                callback.invokeCallback( JsStringUtils.toJson(PhoneUtils.getImei(RuntimeContext.sApplicationContext)));
            }
            return JsStringUtils.toJson(PhoneUtils.getImei(RuntimeContext.sApplicationContext));
        }
    };

    private IApiMethod imsi = new IApiMethod() {

        @Override
        public String invoke(String functionParam, final IJSCallback callback) {
            if (callback != null) {
                callback.invokeCallback("'" + JsStringUtils.toJson(PhoneUtils.getImsi(RuntimeContext.sApplicationContext)) + "'");
            }

            return JsStringUtils.toJson(PhoneUtils.getImsi(RuntimeContext.sApplicationContext));
        }
    };

    /**
     * Builds one JSON object holding the system name, OS and app versions, network and operator
     * codes, operator name, IMEI, IMSI and MAC. It logs the object and returns it unquoted, with a
     * quoted copy going to the callback. If building it throws, the JSON of a new m() instance is
     * sent and returned instead.
     */
    private IApiMethod deviceInfo = new IApiMethod() {

        @Override
        public String invoke(String functionParam, final IJSCallback callback) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("system", "Android");
                jsonObject.put("systemVersion", Build.VERSION.RELEASE);//Android 版本。
                jsonObject.put("appVersion", AppInfoUtils.getInstance(RuntimeContext.sApplicationContext).getVersion());
                jsonObject.put("networkStatus", getNetState());
                jsonObject.put("carrier",getIsType());
                jsonObject.put("carrierName",getIsTypeName());
                jsonObject.put("appVersion", AppInfoUtils.getInstance(RuntimeContext.sApplicationContext).getVersion());
                jsonObject.put("imei", PhoneUtils.getImei(RuntimeContext.sApplicationContext));
                jsonObject.put("imsi", PhoneUtils.getImsi(RuntimeContext.sApplicationContext));
                jsonObject.put("deviceMac", NetworkUtil.getMacAddress(RuntimeContext.sApplicationContext));
                ChannelLog.info(this, "web get app info:" + jsonObject);
                if (callback != null) {
                    callback.invokeCallback("'" + jsonObject.toString() + "'");
                }
                return jsonObject.toString();
            } catch (Exception e) {
                ChannelLog.logException(this, e);
            }
            if (callback != null) {
                callback.invokeCallback("'" + JsStringUtils.toJson(new m()) + "'");
            }
            return JsStringUtils.toJson(new m());
        }
    };

    private IApiMethod isMobileOnePiece = new IApiMethod() {

        @Override
        public String invoke(String functionParam, final IJSCallback callback) {
            if (callback != null) {
                callback.invokeCallback(JsStringUtils.toJson("false"));
            }
            return JsStringUtils.toJson("false");
        }
    };

    @Override
    public String getModuleName() {
        return "device";
    }

    /**
     * Plain name lookup in which functionParam and callbackid are ignored and unknown names return
     * null. Each returned object is a shared field, so repeated lookups get the same instance.
     */
    @Override
    public IApiMethod getApiMethod(String methodName, String functionParam, int callbackid) {
        if (StringUtils.equal(methodName, "imei")) {
            return imei;
        } else if (StringUtils.equal(methodName, "imsi")) {
            return imsi;
        } else if (StringUtils.equal(methodName, "appBuild")) {
            return appBuild;
        } else if (StringUtils.equal(methodName, "appVersion")) {
            return appVersion;
        } else if (StringUtils.equal(methodName, "carrier")) {
            return carrier;
        } else if (StringUtils.equal(methodName, "carrierName")) {
            return carrierName;
        } else if (StringUtils.equal(methodName, "deviceInfo")) {
            return deviceInfo;
        } else if (StringUtils.equal(methodName, "deviceMac")) {
            return deviceMac;
        } else if (StringUtils.equal(methodName, "deviceName")) {
            return deviceName;
        } else if (StringUtils.equal(methodName, "networkStatus")) {
            return networkStatus;
        } else if (StringUtils.equal(methodName, "systemName")) {
            return systemName;
        } else if (StringUtils.equal(methodName, "systemVersion")) {
            return systemVersion;
        } else {
            return null;
        }
    }

    @Override
    public void setUICallBack(IUICallBack uiCallBack) {

    }

    /**
     * Nothing to release, because every method reads system values afresh on each call.
     */
    @Override
    public void release() {

    }

    /**
     * Maps the network type from NetworkUtil to the status code passed to the web page:
     * 1 gives 2, 2/3/4 give 1, anything else gives 0.
     * @return
     */
    private int getNetState() {
        // The type is read anew on every call, so networkStatus and deviceInfo each reflect the
        // network at that moment. For example, a raw 3 becomes 1 and an unrecognized type becomes
        // 0.
        int type =NetworkUtil.getNetworkType(RuntimeContext.sApplicationContext);
        switch (type){
            case 1:
                type =2;
                break;
            case 2:
            case 3:
            case 4:
                type =1;
                break;
            default:
                type =0;
                break;
        }
        return type;
    }

    /**
     * Compares the operator string from NetworkUtil with an exact, case-sensitive equals against
     * three codes, and any other string yields 65535. For example, "UNICOM" gives 2 while "unicom"
     * gives 65535.
     */
    private int getIsType() {
        String isType = NetworkUtil.getOperator(RuntimeContext.sApplicationContext);
        if (isType.equals("CMCC")){//中国移动
            return 1;
        }else if (isType.equals("UNICOM")){//中国联通
            return 2;
        }else if (isType.equals("CTL")){//中国电信
            return 3;
        }
        return  65535;
    }

    /**
     * Checks the same three codes as getIsType and maps them to display names, keeping the default
     * name for any other operator. This method and getIsType each query NetworkUtil, so deviceInfo
     * reads the operator twice.
     */
    private String getIsTypeName() {
        String result="未知";
        String isType = NetworkUtil.getOperator(RuntimeContext.sApplicationContext);
        if (isType.equals("CMCC")){//中国移动
            result ="中国移动";
        }else if (isType.equals("UNICOM")){//中国联通
            result ="中国联通";
        }else if (isType.equals("CTL")){//中国电信
            result ="中国电信";
        }
        return  result;
    }
}
