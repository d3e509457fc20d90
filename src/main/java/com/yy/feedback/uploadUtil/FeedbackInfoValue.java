/*
 * Builds a feedback upload body made of an app id, an empty sign and a data field holding device
 * and user details as JSON text. The constructor makes a Data snapshot, serializes it with
 * JsonParser, and stores the text; toString then wraps the three fields in a JSON object. Data
 * reads all of its values from RuntimeContext.sApplicationContext and login state at the moment it
 * is built, so it must be created after those are set up.
 */
package com.yy.feedback.uploadUtil;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.AppMetaDataUtil;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.FP;
import com.yy.base.utils.PermissionsUtils;
import com.yy.base.utils.VersionUtil;
import com.yy.base.utils.json.JsonParser;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.base.utils.xml.CommonUtils;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.yylite.commonbase.hiido.HiidoUtils;

public class FeedbackInfoValue {
    String appId ;
    String sign;
    String data;

    /**
     * The appId parameter replaces the "yylite-android" default only when it is not empty;
     * feedbackMsg, contactInfo and yyuid pass straight through to Data.
     */
    public FeedbackInfoValue(String feedbackMsg, String appId, String contactInfo, long yyuid) {
        this.appId = "yylite-android";
        sign = "";
        data = "";
        if (!FP.empty(appId)) {
            this.appId = appId;
        }

        Data value = new Data(feedbackMsg, contactInfo, yyuid);
        // Holds JSON text, not a plain string, which is why toString appends it without quotes.
        data = JsonParser.toJson(value);
    }

    @DontProguardClass
    public static class Data{
        String reportType;
        String productVer;
        String uid;
        String vendor;
        String phoneType;
        String osVer;
        String guid;
        String networkState;
        String marketChannel ;
        String serviceProvider;
        String hdid;
        String yyId;
        String feedback;
        String contactInfo;

        /**
         * Every field is filled here; a null message or contact becomes "", so the JSON never
         * carries null for those two keys.
         */
        public Data(String feedbackMsg, String contactInfo, long yyuid) {
            reportType = "UFB";
            productVer = VersionUtil.getLocalVer(RuntimeContext.sApplicationContext).feedbackVersionName(RuntimeContext.sApplicationContext);
            // A user who is not logged in is reported as uid "0" rather than left empty.
            uid = LoginUtil.INSTANCE.isLogined() ? String.valueOf(LoginUtil.INSTANCE.getUid()) : "0";
            vendor = Build.MANUFACTURER;
            phoneType = Build.MODEL;
            osVer = Build.VERSION.RELEASE;
            // The device id is read only when READ_PHONE_STATE is granted; otherwise guid is "".
            guid = PermissionsUtils.checkPermissions(RuntimeContext.sApplicationContext, Manifest.permission.READ_PHONE_STATE) ? CommonUtils.getImei(RuntimeContext.sApplicationContext):"";
            networkState = getNetType(RuntimeContext.sApplicationContext);
            marketChannel = AppMetaDataUtil.getChannelID(RuntimeContext.sApplicationContext);
            serviceProvider = NetworkUtils.getOperator(RuntimeContext.sApplicationContext);
            hdid = HiidoUtils.getHdid();
            yyId = "0";
            feedback = "";
            this.contactInfo = "";

            if (feedbackMsg != null) {
                this.feedback = feedbackMsg;
            }
            if (contactInfo != null) {
                this.contactInfo = contactInfo;
            }
            // This always overwrites the "0" set above, so a caller passing 0L still yields "0"
            // and 12345L yields "12345".
            this.yyId = String.valueOf(yyuid);
        }

        /**
         * Maps the NetworkUtils code to a label: 1 gives "wifi", 2 gives "2g", 3 gives "3g", and
         * any other code, such as 4 or -1, gives "unknown".
         */
        private String getNetType(Context context) {
            int netType = NetworkUtils.getNetworkType(context);
            if (netType == 2) {
                return "2g";
            } else if (netType == 3) {
                return "3g";
            } else if (netType == 1) {
                return "wifi";
            } else {
                return "unknown";
            }
        }
    }

    @Override
    public String toString() {
        // appId and sign are quoted, while data is spliced in raw, giving for example
        // {"appId":"yylite-android","sign":"","data":{...}}.
        return "{" +
                "\"appId\":\"" + appId + "\"" +
                ",\"sign\":\"" + sign + "\"" +
                ",\"data\":" + data +
                "}";
    }
}
