/*
 * Builds a string map of common parameters: OS and app versions, carrier and network codes,
 * channel, user id, device ids and AES-encrypted device details. Carrier and network codes live in
 * static strings that are filled on first use and recomputed by a network-change listener. The
 * no-argument fillCommonParam() registers that listener once before filling a new map. Other
 * values come from a single lazily created ParamValues holder that caches most of them after first
 * read.
 */
package com.yy.lite.bizapiwrapper.appbase.util;

import android.os.Build;
import android.text.TextUtils;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.utils.AppMetaDataUtil;
import com.yy.base.utils.VersionUtil;
import com.yy.base.utils.network.NetworkChangeListener;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.appbase.privacy.SensitiveInfo;
import com.yy.yylite.baseapi.AESUtils;
import com.yy.yylite.commonbase.hiido.HiidoUtils;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class CommonParamUtil {
    private static final String TAG = "CommonParamUtil";
    /**
     * Created on the first fillCommonParam call and kept for the life of the process.
     */
    private static ParamValues sParamValues;
    /**
     * Empty means not yet computed; otherwise holds getIspType() as text, e.g. "1".
     */
    private static String mIsPType = "";
    private static String mNetWorkType = "";
    /**
     * Guards registration so repeated calls add the listener only once.
     */
    private static boolean mNetworkChangeRegister = false;

    /**
     * Recomputes both cached codes on every network change, so later maps carry the new carrier
     * and network type.
     */
    private static NetworkChangeListener networkChangeListener = new NetworkChangeListener() {
        @Override
        public void onChange(int networkType) {
            mIsPType = String.valueOf(getIspType());
            mNetWorkType = String.valueOf(getNetworkType());
        }
    };

    public static Map<String, String> fillCommonParam(){
        if(!mNetworkChangeRegister){
            NetworkUtils.addNetworkChangeListener(networkChangeListener);
            mNetworkChangeRegister = true;
        }

        Map<String, String> params = new HashMap();
        return fillCommonParam(params);
    }

    /**
     * Fills the given map in place and returns the same map. Any Throwable is logged and the map
     * is returned with whatever keys were put before the failure.
     */
    public static Map<String, String> fillCommonParam(@NotNull Map<String, String> params) {
        try {
            if (sParamValues == null) {
                sParamValues = new ParamValues();
            }

            if(mIsPType.isEmpty()){
                mIsPType = String.valueOf(getIspType());
            }
            if(mNetWorkType.isEmpty()){
                mNetWorkType = String.valueOf(getNetworkType());
            }

            params.put("osVersion", sParamValues.getOsVersion());
            params.put("yyVersion", sParamValues.getYyVersion());
            params.put("ispType", mIsPType);
            params.put("netType", mNetWorkType);
            params.put("channel", sParamValues.getChannel());
            // Uses the current uid when logged in, otherwise the last logged-in uid.
            params.put("uid", String.valueOf(LoginUtil.INSTANCE.isLogined() ? LoginUtil.INSTANCE.getUid() : LoginUtil.INSTANCE.getLastLoginUid()));
            params.put("appid", "yym112");
            params.put("hdid", sParamValues.getHdid());
            // Carries the same value as hdid.
            params.put("shumeiid", sParamValues.getHdid());
            params.put("sdkVersion", sParamValues.getSdkVersion());
            params.put("yv", "1");  //当前的yv版本号
            // Device identifiers and details are passed through AESUtils.aesEncryptHttpParam
            // before being added.
            params.put("y0", AESUtils.aesEncryptHttpParam(sParamValues.getImei()));
            params.put("y1", AESUtils.aesEncryptHttpParam(sParamValues.getMac()));
            params.put("y11", AESUtils.aesEncryptHttpParam(sParamValues.getModel()));
            params.put("y12", AESUtils.aesEncryptHttpParam(sParamValues.getOs()));
        } catch (Throwable throwable) {
            MLog.error(TAG, "fillCommonParam: error", throwable);
        }
        return params;
    }

    /**
     * Maps NetworkUtils' type to a code: 1 (Wi-Fi) becomes 2, and any other value, including no
     * network, becomes 1.
     */
    public static int getNetworkType() {
        int nType;
        int networkType = NetworkUtils.getNetworkType(RuntimeContext.sApplicationContext);
        // 1 is Wi-Fi
        if (networkType == 1) {
            nType = 2;
        } else {
            nType = 1;
        }
        return nType;
    }

    /**
     * Carrier names map to codes: "CMCC" gives 1, "UNICOM" 2, "CTL" 3, anything else 4.
     */
    public static int getIspType() {
        String operator = NetworkUtils.getOperator(RuntimeContext.sApplicationContext);
        if (operator.equals("CMCC")) {
            return 1;
        } else if (operator.equals("UNICOM")) {
            return 2;
        } else if (operator.equals("CTL")) {
            return 3;
        } else {
            return 4;
        }
    }

    /*
     * 获取手机的型号
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getMac() {
        return NetworkUtils.getMac(RuntimeContext.sApplicationContext);
    }

    public static String getHdid() {
        return HiidoUtils.getHdid();
    }

    public static String getAppVersion() {
        return VersionUtil.getLocalVer(RuntimeContext.sApplicationContext).getVersionNameWithoutSnapshot();
    }

    /**
     * Caches each value on first read; a null or empty result is looked up again next time. IMEI
     * and MAC are read fresh on every call.
     */
    private static class ParamValues {
        private String os;
        private String osVersion;
        private String yyVersion;
        private String model;
        private String channel;
        private String imei;
        private String mac;
        private String hdid;
        private String shumeiid;
        private String sdkVersion;

        public String getOs() {
            if (TextUtils.isEmpty(os)) {
                os = "android";
            }
            return os;
        }

        public String getOsVersion() {
            if (TextUtils.isEmpty(osVersion)) {
                osVersion = Build.VERSION.RELEASE;
            }
            return osVersion;
        }

        public String getYyVersion() {
            if (TextUtils.isEmpty(yyVersion)) {
                yyVersion = VersionUtil.getLocalVer(RuntimeContext.sApplicationContext).getVersionNameWithoutSnapshot();
            }
            return yyVersion;
        }

        public String getModel() {
            if (TextUtils.isEmpty(model)) {
                model = getPhoneModel();
            }
            return model;
        }

        public String getChannel() {
            if (TextUtils.isEmpty(channel)) {
                channel = AppMetaDataUtil.getChannelID(RuntimeContext.sApplicationContext);
            }
            return channel;
        }

        public String getImei() {
            return SensitiveInfo.INSTANCE.getImei();
        }

        public String getSdkVersion() {
            if (TextUtils.isEmpty(sdkVersion)) {
                sdkVersion = VersionUtil.getLocalVer(RuntimeContext.sApplicationContext).getVersionNameWithoutSnapshot();
            }
            return sdkVersion;
        }

        public String getMac() {
            return SensitiveInfo.INSTANCE.getMacAddress();
        }

        public String getHdid() {
            if (TextUtils.isEmpty(hdid)) {
                hdid = HiidoUtils.getHdid();
            }
            return hdid;
        }
    }
}
