/*
 * Sends a one-time device report to a fixed endpoint and retries every ten minutes until the
 * server answers with code 0 or the attempt window runs out. Progress is kept in the default
 * shared preferences as a finish flag and a first-attempt timestamp, so the window spans app
 * restarts. tryReport checks both values and issues a GET with parameters from buildParams. A
 * network error, an empty body, bad JSON or a non-zero code schedules another tryReport through
 * reTryDelay on the main thread.
 */
package com.yy.yylite.module.report;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.okhttp.OkHttpUtils;
import com.yy.base.okhttp.callback.StringCallback;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.MD5Utils;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.framework.core.BaseEnv;
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider;
import com.yy.lite.bizapiwrapper.appbase.privacy.SensitiveInfo;
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil;
import com.yy.yylite.baseapi.AESUtils;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> 头条上报 </p>
 */
public class HeadLineReportController extends DefaultController {
    private static final String TAG = "HeadLineReportController";
    /**
     * Compared with whole elapsed hours, using a strict greater-than. At 12h59m the hour count is
     * 12 and reporting continues; from 13 whole hours on, the controller gives up.
     */
    private static final long REPORT_MAX_HOUR = 12;
    private static final String KEY_HEAD_LINE_REPORT_FINISH = "KEY_HEAD_LINE_REPORT_FINISH";
    private static final String KEY_FIRST_TRY_TO_REPORT_TIME = "KEY_FIRST_TRY_TO_REPORT_TIME";
    /**
     * 60 × 10 × 1000 ms = 600000 ms, which is ten minutes between retries.
     */
    private static final long RETRY_TIME = 60 * 10 * 1000;

    private String mImei = "";

    /**
     * A single instance, so that removeTask in reTryDelay can find and cancel a retry that is
     * already pending.
     */
    private Runnable reTryRunnable = new Runnable() {
        @Override
        public void run() {
            tryReport();
        }
    };

    public HeadLineReportController(BaseEnv env) {
        super(env);
    }

    public void tryReport() {
        // The flag is set after success or after the window expires; once it is true, tryReport
        // returns at once for good.
        boolean isReported = SharedPreferencesUtils.INSTANCE.getDefaultPrf().getBoolean(KEY_HEAD_LINE_REPORT_FINISH, false);
        if (isReported) {
            MLog.info(TAG, "[tryReport] isReported = true");
            return;
        }
        // -1 means no attempt has been recorded yet.
        long firstReportTime = SharedPreferencesUtils.INSTANCE.getDefaultPrf().getLong(KEY_FIRST_TRY_TO_REPORT_TIME, -1);
        if (firstReportTime != -1) {
            // Example: a first attempt 46,800,000 ms ago gives 46800 s, then 780 min, then 13 h,
            // which is greater than 12. The flag is set and no request is sent.
            long hour = (System.currentTimeMillis() - firstReportTime) / 1000 / 60 / 60;
            if (hour > REPORT_MAX_HOUR) {
                MLog.info(TAG, "[tryReport] hour > REPORT_MAX_HOUR set isReported = true");
                SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putBoolean(KEY_HEAD_LINE_REPORT_FINISH, true).apply();
                return;
            }
        } else {
            // The first attempt stamps the current time, which starts the window. apply writes
            // asynchronously.
            SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putLong(KEY_FIRST_TRY_TO_REPORT_TIME, System.currentTimeMillis()).apply();
        }

        String url = UriProvider.HEAD_LINE_REPORT;
        OkHttpUtils.getDefault().get().url(url)
                .params(buildParams())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MLog.info(TAG, "[tryReport] e = %s", e.getMessage());
                reTryDelay();
            }

            @Override
            public void onResponse(String response, int id) {
                MLog.info(TAG, "[tryReport] response = %s", response);
                // An empty response schedules a retry.
                if (!FP.empty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // optInt returns 0 when "code" is absent, so a JSON body without that key
                        // counts as success.
                        int code = jsonObject.optInt("code");
                        if (code == 0) {
                            SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putBoolean(KEY_HEAD_LINE_REPORT_FINISH, true).apply();
                        } else {
                            reTryDelay();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        reTryDelay();
                    }
                } else {
                    reTryDelay();
                }
            }
        });
    }

    private void reTryDelay() {
        // Removing before posting keeps at most one retry pending, even when several failures
        // arrive close together.
        YYTaskExecutor.removeTask(reTryRunnable);
        YYTaskExecutor.postToMainThread(reTryRunnable, RETRY_TIME);
    }

    /**
     * Starts from the common parameters, then adds the encrypted IMEI as y0 only when it is
     * non-empty. The encrypted Wi-Fi MAC is always added as y1. The MD5 "sign" covers
     * "key=android&wifimac=…&imei=…&hdid=…" built from the raw values, and hdid is read from the
     * common parameters, so they must be filled first. A null value is appended as the text
     * "null".
     */
    private Map<String, String> buildParams() {
        Map<String, String> params = CommonParamUtil.fillCommonParam();
        String wifiMac = NetworkUtils.getWifiMacAddr(RuntimeContext.sApplicationContext);

        StringBuilder s = new StringBuilder();
        String imei = SensitiveInfo.INSTANCE.getImei();
        if (!FP.empty(imei)) {
            params.put("y0", AESUtils.aesEncryptHttpParam(imei));
        }
        s.append("key=")
                .append("android")
                .append("&wifimac=")
                .append(wifiMac)
                .append("&imei=")
                .append(imei)
                .append("&hdid=")
                .append(params.get("hdid"));

        params.put("sign", MD5Utils.getMD5String(s.toString()));
        params.put("y1", AESUtils.aesEncryptHttpParam(wifiMac));
        params.put("appstore", "");
        params.put("androidId", "");
        params.put("ua", "");
        MLog.info(TAG, "[buildParams] params = %s", params);
        return params;
    }

}
