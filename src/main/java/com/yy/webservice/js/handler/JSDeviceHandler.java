/*
 * Exposes the "device" JS module. invoke matches the instruction name against a fixed set of
 * strings and forwards params and the callback id to one private getter. Each getter reads device,
 * app, network, environment, identifier or permission data. Most getters go through the
 * two-argument toJson, which encodes the value, hands it to the IJsCallBack when one exists and
 * returns the same text, so the caller gets the answer both synchronously and through the
 * callback. deviceInfo gathers many of these values into one JSON object, and checkHasPermission
 * reads a permissions array from params and reports one boolean.
 */
package com.yy.webservice.js.handler;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.utils.VersionUtil;
import com.yy.base.utils.json.JsonParser;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.framework.core.BaseEnv;
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController;
import com.yy.lite.bizapiwrapper.appbase.envsetting.EnvUriSetting;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.appbase.privacy.SensitiveInfo;
import com.yy.webservice.js.helper.DoubleCheckPermissionUtils;
import com.yy.webservice.js.helper.InfoUtils;
import com.yy.yylite.commonbase.hiido.HiidoUtils;
import com.yy.yylite.webview.JS;
import com.yy.yylite.webview.LoadJS;

import java.util.List;

import org.json.JSONObject;

import tv.athena.klog.api.KLog;

/**
 * device
 */
@JS(name = "device", handlerClass = IJsApi.class)
public class JSDeviceHandler extends DefaultController implements IJsApi {
    /**
     * Supplied at construction and possibly null. Every use is guarded, so without it results are
     * only returned.
     */
    private IJsCallBack mJsCallBack;
    private BaseEnv mEnv;

    public JSDeviceHandler(BaseEnv env, IJsCallBack jsCallBack) {
        super(env);
        this.mJsCallBack = jsCallBack;
        this.mEnv = env;
    }

    /**
     * 测试用
     * @param cbName 回调名
     */
    @LoadJS
    private String hello( String params,  String cbName) {
        // params is ignored here. The same fixed greeting is sent to the callback and returned,
        // both through the one-argument toJson.
        if (mJsCallBack != null) {
            mJsCallBack.callback(cbName, toJson("hello eve"));
        }
        return toJson("hello eve");
    }

    /**
     * IMEI
     * @param cbName 回调名
     */
    @LoadJS
    private String imei( String params,  String cbName) {
        // params is ignored. Like the other single-value getters below, the result is both sent to
        // the callback and returned through toJson(cbName, ...).
        return toJson(cbName, SensitiveInfo.INSTANCE.getImei());
    }


    /**
     * IMSI
     * @param cbName 回调名
     */
    @LoadJS
    private String imsi( String params,  String cbName) {
        return toJson(cbName, SensitiveInfo.INSTANCE.getImsi());
    }

    /**
     * @param cbName 回调名
     */
    @LoadJS
    private String appBuild( String params,  String cbName) {
        return toJson(cbName, VersionUtil.getLocalVer(RuntimeContext.sApplicationContext).getVersionNameWithoutSnapshot());
    }

    /**
     * @param cbName 回调名
     */
    @LoadJS
    private String appVersion(String params, String cbName) {
        // appBuild and appVersion call the same getVersionNameWithoutSnapshot accessor, so JS
        // receives the same text for both instructions.
        return toJson(cbName, VersionUtil.getLocalVer(RuntimeContext.sApplicationContext).getVersionNameWithoutSnapshot());
    }

    /**
     * 运营商
     * @param cbName 回调名
     */
    @LoadJS
    private String carrier(String params, String cbName) {
        // The carrier type is turned into a string by concatenating an empty string before
        // encoding. carrierName passes its value through unchanged.
        return toJson(cbName, InfoUtils.INSTANCE.getIsType() + "");
    }

    /**
     * 运营商名字
     * @param cbName 回调名
     */
    @LoadJS
    private String carrierName(String params, String cbName) {
        return toJson(cbName, InfoUtils.INSTANCE.getIsTypeName());
    }

    /**
     * deviceInfo
     * @param cbName 回调名
     */
    @LoadJS
    private String deviceInfo(String params, String cbName) {
        // The whole object is built inside one try block. Any exception from a getter or a put
        // skips the callback and falls through to the "json exception" result.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("system", "Android");
            jsonObject.put("systemVersion", Build.VERSION.RELEASE);
            // This uses getVersionNameFor3GReq, a different accessor from the one behind the
            // appVersion instruction.
            jsonObject.put("appVersion", VersionUtil.getLocalVer(RuntimeContext.sApplicationContext).getVersionNameFor3GReq());
            // networkStatus and carrier are stored with whatever types their getters return. The
            // networkStatus and carrier instructions convert those values to strings first.
            jsonObject.put("networkStatus", InfoUtils.INSTANCE.getNetState());
            jsonObject.put("carrier", InfoUtils.INSTANCE.getIsType());
            jsonObject.put("carrierName", InfoUtils.INSTANCE.getIsTypeName());
            jsonObject.put("appVersion", VersionUtil.getLocalVer(RuntimeContext.sApplicationContext).getVersionNameFor3GReq());
            jsonObject.put("imei", SensitiveInfo.INSTANCE.getImei());
            jsonObject.put("imsi", SensitiveInfo.INSTANCE.getImsi());
            jsonObject.put("deviceMac", NetworkUtils.getWifiMacAddr(RuntimeContext.sApplicationContext));
            jsonObject.put("hdid", HiidoUtils.getHdid());
            jsonObject.put("uid",LoginUtil.INSTANCE.getUid());
            if (mJsCallBack != null) {
                // The callback receives the object's raw toString text, not text passed through
                // JsonParser.toJson as the single-value getters send.
                mJsCallBack.callback(cbName, jsonObject.toString());
            }

            return jsonObject.toString();
        } catch (Exception e) {
            MLog.error(this, e);
        }
        // Reached only after an exception. This path uses the one-argument toJson, so no callback
        // is made.
        return toJson("json exception");
    }

    /**
     *  设备MAC地址
     * @param cbName 回调名
     */
    @LoadJS
    private String deviceMac(String params,  String cbName) {
        return toJson(cbName, NetworkUtils.getWifiMacAddr(RuntimeContext.sApplicationContext));
    }

    /**
     *  设备名称
     * @param cbName 回调名
     */
    @LoadJS
    private String deviceName(String params,  String cbName) {
        return toJson(cbName,  Build.DEVICE);
    }

    /**
     * 网络状态
     * @param cbName 回调名
     */
    @LoadJS
    private String networkStatus(String params,  String cbName) {
        // Converted to a string first, for example a net state of 1 is sent as "1" before
        // encoding.
        return toJson(cbName, InfoUtils.INSTANCE.getNetState() + "");
    }

    /**
     *  系统名称
     * @param cbName 回调名
     */
    @LoadJS
    private String systemName(String params, String cbName) {
        return toJson(cbName, "Android");
    }

    /**
     *  系统version
     * @param cbName 回调名
     */
    @LoadJS
    private String systemVersion(String params, String cbName) {
        return toJson(cbName, Build.VERSION.RELEASE);
    }

    /**
     *  运行环境：Dev、Test 返回预发Preview，其余返回线上Online
     * @param cbName 回调名
     */
    @LoadJS
    private String environment(String params, String cbName) {
        String res;
        // Only the Dev and Test URI settings report "Preview"; any other setting reports "Online".
        if (EnvUriSetting.getUriSetting() == EnvUriSetting.Dev || EnvUriSetting.getUriSetting() == EnvUriSetting.Test) {
            res = "Preview";
        } else {
            res = "Online";
        }
        return toJson(cbName,  res);
    }

    /**
     * 获取当前位置（未实现）
     *
     * @param cbName 回调名
     */
    @LoadJS
    private String getLocation(String params, String cbName) {
        // Always answers with a fixed placeholder text, and params is not read.
        String res = "empty implementation";
        return toJson(cbName, res);
    }

    /**
     * 返回hdid
     * @param cbName 回调名
     */
    @LoadJS
    private String hdid(String params, String cbName) {
        String res = HiidoUtils.getHdid();
        return toJson(cbName, res);
    }

    /**
     * 返回 true
     * @param cbName 回调名
     */
    @LoadJS
    private String isMobileYY(String params, String cbName) {
        // Constant answer independent of the device, sent as the string "true" rather than a
        // boolean.
        return toJson(cbName, "true");
    }

    /**
     * 返回 false
     * @param cbName 回调名
     */
    @LoadJS
    private String isMobileOnePiece(String params, String cbName) {
        // Constant answer, sent as the string "false".
        return toJson(cbName, "false");
    }

    /**
     * 返回系统 SDK_INT
     * @param cbName 回调名
     */
    @LoadJS
    private String getMobileSdkInt(String params, String cbName) {
        // SDK_INT is sent as its decimal string, so 29 becomes "29" before encoding.
        String res = Build.VERSION.SDK_INT + "";
        return toJson(cbName, res);
    }

    /**
     * 表示检查APP是否已经获得permissions中所有权限
     * @param params json字符串
     * @param cbName 回调名
     */
    @LoadJS
    private String checkHasPermission(String params, String cbName) {
        try {
            // params must be a JSON object with a "permissions" array, such as
            // {"permissions":["android.permission.CAMERA"]}. If the array is absent, optJSONArray
            // returns null, and the exception from calling toString on it is caught below.
            JSONObject jsonObject = new JSONObject(params);
            String data = jsonObject.optJSONArray("permissions").toString();
            List<String> permissions = JsonParser.parseJsonList(data, String.class);

            boolean result = true;
            // Below Android M the runtime check is skipped, so result stays true until the double
            // check. From M up, the first permission that is not granted sets false and stops the
            // loop. An empty list also leaves result true.
            for (String p : permissions) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && ActivityCompat.checkSelfPermission(RuntimeContext.sApplicationContext, p)
                        != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                    break;
                }
            }
            // The double check runs only when the first pass found nothing missing, and its answer
            // replaces result.
            if (result) {
                // 双重检查权限
                result = DoubleCheckPermissionUtils.INSTANCE.doubleCheckPermission(RuntimeContext.sApplicationContext, permissions);
            }

            // The boolean is encoded with JsonParser, then both sent to the callback and returned.
            String res = JsonParser.toJson(result);

            if (mJsCallBack != null) {
                mJsCallBack.callback(cbName, res);
            }
            return res;
        } catch (Throwable e) {
            KLog.e("AbstractController", "checkHasPermission", e);
        }
        // Any failure, including bad or null params, ends here. This path goes through the
        // two-argument toJson, so it also calls back with "json exception".
        return toJson(cbName, "json exception");
    }

    /**
     * Encodes a value without calling back. hello and deviceInfo's error path use it.
     */
    private String toJson(final String res) {
        return JsonParser.toJson(res);
    }

    /**
     * Logs the callback id and raw value, encodes the value, sends it to the callback when one
     * exists and returns the same encoded text.
     */
    private String toJson(String cbName, String str) {
        MLog.info("JSDeviceHandler", "toJson cbName : " + cbName +", str : " + str);

        String res = JsonParser.toJson(str);
        if (mJsCallBack != null) {
            mJsCallBack.callback(cbName, res);
        }
        return res;
    }
    /**
     * @param instruction js运行指令
     * @param params json字符串
     * @param cbName 回调名
     */
    @Override
    public String invoke(String instruction, String params, String cbName) {
        // instruction must be non-null because equals is called on it. Each name maps to the
        // private method with the same name, checks run in order and the first match returns.
        if (instruction.equals("hello")) {
            return hello(params, cbName);
        }

        if (instruction.equals("imei")) {
            return imei(params, cbName);
        }
        if (instruction.equals("imsi")) {
            return imsi(params, cbName);
        }
        if (instruction.equals("appBuild")) {
            return appBuild(params, cbName);
        }
        if (instruction.equals("appVersion")) {
            return appVersion(params, cbName);
        }
        if (instruction.equals("carrier")) {
            return carrier(params, cbName);
        }
        if (instruction.equals("carrierName")) {
            return carrierName(params, cbName);
        }
        if (instruction.equals("deviceInfo")) {
            return deviceInfo(params, cbName);
        }
        if (instruction.equals("deviceMac")) {
            return deviceMac(params, cbName);
        }
        if (instruction.equals("deviceName")) {
            return deviceName(params, cbName);
        }
        if (instruction.equals("networkStatus")) {
            return networkStatus(params, cbName);
        }

        if (instruction.equals("systemName")) {
            return systemName(params, cbName);
        }
        if (instruction.equals("systemVersion")) {
            return systemVersion(params, cbName);
        }
        if (instruction.equals("environment")) {
            return environment(params, cbName);
        }
        if (instruction.equals("getLocation")) {
            return getLocation(params, cbName);
        }
        if (instruction.equals("hdid")) {
            return hdid(params, cbName);
        }
        if (instruction.equals("isMobileYY")) {
            return isMobileYY(params, cbName);
        }
        if (instruction.equals("isMobileOnePiece")) {
            return isMobileOnePiece(params, cbName);
        }
        if (instruction.equals("getMobileSdkInt")) {
            return getMobileSdkInt(params, cbName);
        }
        if (instruction.equals("checkHasPermission")) {
            return checkHasPermission(params, cbName);
        }
        // An unrecognized instruction gets this plain message, not JSON-encoded, and no callback
        // is made.
        return "LiteWebView JS invoke : can not find device module";
    }
}
