/*
 * Reports this device's third-party push tokens to a push server over HTTP, retrying and emitting
 * per-vendor start, success and failure events. A single shared instance holds the request body
 * template in mJsonData and a concurrent map of token states keyed by a vendor type code.
 * doReportThiradpartyTokenTask must run first to pick the endpoint, fill the device fields and
 * load stored tokens. Each upload runs as a ReporPushDeviceInfoTask on its own new Timer and sends
 * only tokens not yet marked uploaded. A token is marked uploaded only when the server's reply
 * lists its type and the stored token still matches what was sent; addThirdpartyToken and
 * tryUploadDeviceInfoToPushServerByHttp schedule further tasks later.
 */
package com.yy.pushsvc.report;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.yy.hiidostatis.inner.util.hdid.HdidUtil;
import com.yy.pushsvc.simplify.AppPushInfo;
import com.yy.pushsvc.simplify.TokenStore;
import com.yy.pushsvc.util.PushHttpUtil;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;
import com.yy.pushsvc.util.TokenUploadState;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YYPushDeviceInfoHttp {

    /**
     * Outcome codes of one task run, handed to the metrics and event reports at the end of run.
     */
    private static final int REPORT_SUCCESS = 0;    //本次上报完成
    private static final int REPORT_FAILED = 1;     //本次上报失败
    private static final int REPORT_TIMEOUT = 2;    //本次上报超时

    private static final String TAG = "YYPushDeviceInfoHttp";
    private static final String releaseDeviceinfoUrl = "https://report.push.example/push/ReportThirdToken";
    private static final String testDeviceinfoUrl = "https://%s:4080/push/ReportThirdToken";
    /**
     * Endpoint chosen by setRequestUrl; read by every doSubmit and compared against the release
     * URL to pick the last argument of the post call.
     */
    private static String m_url;
    private static YYPushDeviceInfoHttp instance = new YYPushDeviceInfoHttp();
    /**
     * Reason strings sent with start and success events; failure events carry uploadFailReason
     * instead.
     */
    private static String TOKEN_START_REPORT = "TokenStartReport";
    private static String TOKEN_REPORT_SUCCESS = "TokenReportSuccess";

    /**
     * Request body shared by every task: device fields from setReportValue, plus thirdToken and
     * possibly tokenID written by doSubmit under its lock.
     */
    private JSONObject mJsonData;
    /**
     * Shared by all callers and concurrently running tasks: type code to the newest token and
     * whether the server has confirmed it; a token counts as pending while its state says not
     * uploaded.
     */
    private ConcurrentHashMap<Integer, TokenUploadState> mThirdPartyTokenMap = new ConcurrentHashMap<Integer, TokenUploadState>();
    /**
     * Vendor name to type code; the codes are distinct powers of two from 1 to 64, and the map is
     * only written in the constructor, so later lookups of these seven names never return null.
     */
    private ConcurrentHashMap<String, Integer> mKeymap = new ConcurrentHashMap<String, Integer>();
    /**
     * Static and set once, before the first report runs, so doReportThiradpartyTokenTask does its
     * work only on its first call in the process; isNeedTryUploadTokenToPushServer exposes it.
     */
    private volatile static boolean isUploadDeviceInfo = false;

    private YYPushDeviceInfoHttp() {
        mKeymap.put("Xiaomi", 1);
        mKeymap.put("HUAWEI", 2);
        mKeymap.put("Umeng", 4);
        mKeymap.put("GeTui", 8);
        mKeymap.put("Meizu", 16);
        mKeymap.put("OPPO", 32);
        mKeymap.put("vivo", 64);
        mJsonData = new JSONObject();
    }

    public static YYPushDeviceInfoHttp getInstance() {
        return instance;
    }

    /**
     * Order matters: the URL and device fields must be in place before any task posts, and the
     * stored tokens must be in the map before the size check decides whether to schedule. If
     * storage holds no token nothing is scheduled, but the flag stays set, so later calls still
     * return early and new tokens arrive only through addThirdpartyToken.
     */
    public void doReportThiradpartyTokenTask(Context context) {
        if(!isUploadDeviceInfo) {
            isUploadDeviceInfo = true;
            setRequestUrl();
            setReportValue(context);
            saveThirdPartyTokenToMapFromDb();
            if(mThirdPartyTokenMap.size() != 0) {
                PushLog.inst().log(TAG + ".doReportThiradpartyTokenTask execute ReporPushDeviceInfoTask");
                new Timer().schedule(new YYPushDeviceInfoHttp.ReporPushDeviceInfoTask(), 0);
            }
            else {
                PushLog.inst().log(TAG + ".doReportThiradpartyTokenTask db has no token.");
            }
        }
        else {
            PushLog.inst().log(TAG + ".doReportThiradpartyTokenTask is already upload thirdparty token");
        }
    }

    private void setRequestUrl() {
        if(!AppPushInfo.getConfigIp().equals("")) {
            this.m_url = String.format(testDeviceinfoUrl, AppPushInfo.getConfigIp());
            PushLog.inst().log("YYPushDeviceInfoHttp.setRequestUrl use config ip, ip:" + AppPushInfo.getConfigIp());
        }
        else if(!AppPushInfo.getTestIP().equals("")) {
            this.m_url = String.format(testDeviceinfoUrl, AppPushInfo.getTestIP());
            PushLog.inst().log(TAG + ".setRequestUrl connect to Test Environment :" + AppPushInfo.getTestIP());
        }
        else {
            PushLog.inst().log(TAG + ".setRequestUrl connect to Production Environment");
            this.m_url = releaseDeviceinfoUrl;
        }
    }

    /**
     * A repeat of the stored token for the same type is ignored; a different token replaces the
     * old state as pending and schedules an immediate upload on a new Timer. A name missing from
     * mKeymap makes the get return null, the unboxing into int throws, and the catch only logs, so
     * nothing is stored or sent.
     */
    public  void addThirdpartyToken(String tokenType, String token){
        PushLog.inst().log(TAG + ".addThirdpartyToken type : " + tokenType + ",token:" + token);
        try {
            int type = mKeymap.get(tokenType);
            if (mThirdPartyTokenMap.containsKey(type)) {
                String oldToken = mThirdPartyTokenMap.get(type).getToken();
                if (!StringUtil.isNullOrEmpty(oldToken) && oldToken.equals(token)) {
                    PushLog.inst().log(TAG + ".addThirdpartToken token already insert");
                    return;
                }
                else {
                    PushLog.inst().log(TAG + ".addThirdpartToken token updated, upload again");
                    // Remove then put, so the replaced entry starts over as not uploaded even if
                    // the old token had been confirmed.
                    mThirdPartyTokenMap.remove(type);
                }
            }
            mThirdPartyTokenMap.put(type, new TokenUploadState(token, false));
            PushLog.inst().log(TAG + ".addThirdpartyToken execute ReporPushDeviceInfoTask");
            new Timer().schedule(new YYPushDeviceInfoHttp.ReporPushDeviceInfoTask(), 0);
        }
        catch (Throwable e) {
            PushLog.inst().log(TAG + ".addThirdpartyToken exception:" + Log.getStackTraceString(e));
        }
    }
    /**
     * One upload cycle with retries; needReportThirdPartyTokenMap records what this task sent so
     * its results can be reported per vendor after the last attempt.
     */
    public class ReporPushDeviceInfoTask extends TimerTask{

        /**
         * Body of the last 200 reply, kept across attempts so run can append it to the reported
         * reason.
         */
        private volatile String responseContent;
        private volatile String uploadFailReason;
        private JSONObject mResponseContent;
        private int mReportState;
        /**
         * Per-task copy of the sent tokens, filled by doSubmit and flipped to uploaded for each
         * confirmed type; entries still false at the end of run produce failure events.
         */
        private ConcurrentHashMap<Integer, TokenUploadState> needReportThirdPartyTokenMap = new ConcurrentHashMap<Integer, TokenUploadState>();

        @Override
        public void run() {
            uploadFailReason = "uploadInitState";
            PushReporter.getInstance().newReportReturnCodeToMetrics("PushDeviceinfoByHttpState", "pushDeviceinfoReqByHttpCnt");
            mReportState = REPORT_TIMEOUT;
            // The pre-decrement allows at most three doSubmit attempts (3, 2, 1), each failure
            // followed by a 3-second sleep, including after the third, so a fully failing run
            // sleeps about 9 seconds. An interrupt during a sleep stops retrying and keeps its
            // message as the failure reason.
            int tryTime = 4;
            while (--tryTime > 0) {
                if (doSubmit())  {
                    mReportState = REPORT_SUCCESS;
                    break;
                }
                mReportState = REPORT_FAILED;

                try {
                    Thread.sleep(3000);
                }catch(InterruptedException e) {
                    uploadFailReason = e.getMessage();
                    PushLog.inst().log(TAG + ".run sleep exception " + e.getMessage());
                    break;
                }
            }
            // When the last post got HTTP 200 OK or doSubmit never set a reason, the response body
            // is appended so the reported reason carries the server's reply; other reasons are
            // kept as they are.
            if(true == uploadFailReason.equals("httpStatusCode:200, reason:OK")) {
                uploadFailReason = uploadFailReason + " " + responseContent;
            }
            else if(true == uploadFailReason.equals("uploadInitState")){
                uploadFailReason = uploadFailReason + " " + responseContent;
            }

            Set<Map.Entry<Integer, TokenUploadState>> thirdPartyTokenSet = needReportThirdPartyTokenMap.entrySet();
            Iterator thirdParyTokenIter = thirdPartyTokenSet.iterator();

            while (thirdParyTokenIter.hasNext()) {

                Map.Entry<Integer, TokenUploadState> entry = (Map.Entry<Integer, TokenUploadState>) thirdParyTokenIter.next();
                // Only tokens this task sent that the server never confirmed reach these branches;
                // any type code not matched above, GeTui's 8 included, is reported under the getui
                // event name.
                if (entry.getValue().getIsUploaded() == false) {
                    if (mKeymap.get("Umeng").equals(entry.getKey())) {
                        PushReporter.getInstance().reportThirdTokenEventToHiido("report_upush_token_failure", uploadFailReason);
                    } else if (mKeymap.get("Xiaomi").equals(entry.getKey())) {
                        PushReporter.getInstance().reportThirdTokenEventToHiido("report_xiaomi_token_failure", uploadFailReason);
                    } else if (mKeymap.get("HUAWEI").equals(entry.getKey())) {
                        PushReporter.getInstance().reportThirdTokenEventToHiido("report_huawei_token_failure", uploadFailReason);
                    } else if (mKeymap.get("Meizu").equals(entry.getKey())) {
                        PushReporter.getInstance().reportThirdTokenEventToHiido("report_meizu_token_failure", uploadFailReason);
                    } else if (mKeymap.get("OPPO").equals(entry.getKey())) {
                        PushReporter.getInstance().reportThirdTokenEventToHiido("report_oppo_token_failure", uploadFailReason);
                    } else if (mKeymap.get("vivo").equals(entry.getKey())) {
                        PushReporter.getInstance().reportThirdTokenEventToHiido("report_vivo_token_failure", uploadFailReason);
                    } else {
                        PushReporter.getInstance().reportThirdTokenEventToHiido("report_getui_token_failure", uploadFailReason);
                    }
                }
            }
            // Sent with whatever mReportState ended as, so a run that failed once and then
            // succeeded reports success.
            PushReporter.getInstance().uploadHttpResponseToHiido(mReportState, "PushDeviceinfoResEventId", uploadFailReason);
            uploadReturnCodeToMetrics(mReportState);
        }//endof run

        /**
         * Returns true only when the post got status 200 and a non-empty body, false otherwise,
         * with uploadFailReason set to explain the last outcome; any Exception is caught here
         * rather than reaching run.
         */
        private boolean doSubmit() {
            try {
                JSONArray thirParyTokenJson = new JSONArray();
                Set<Map.Entry<Integer, TokenUploadState>> thirdPartyTokenSet = mThirdPartyTokenMap.entrySet();
                Iterator thirdParyTokenIter = thirdPartyTokenSet.iterator();
                while(thirdParyTokenIter.hasNext()) {
                    JSONObject thirdParyToken = new JSONObject();
                    Map.Entry<Integer, TokenUploadState> entry = (Map.Entry<Integer, TokenUploadState>) thirdParyTokenIter.next();
                    // Only pending tokens go into the body, and each one sent is recorded as not
                    // yet uploaded in the task's map, overwriting the state left by an earlier
                    // attempt of the same run.
                    if(false == entry.getValue().getIsUploaded() ) {
                        thirdParyToken.put("token", entry.getValue().getToken());
                        thirdParyToken.put("type", entry.getKey());
                        thirParyTokenJson.put(thirdParyToken);

                        needReportThirdPartyTokenMap.put(entry.getKey(), new TokenUploadState(entry.getValue().getToken(), false));

                        if (mKeymap.get("Umeng").equals(entry.getKey())) {
                            PushReporter.getInstance().reportThirdTokenEventToHiido("report_upush_token", TOKEN_START_REPORT);
                        } else if (mKeymap.get("Xiaomi").equals(entry.getKey())) {
                            PushReporter.getInstance().reportThirdTokenEventToHiido("report_xiaomi_token", TOKEN_START_REPORT);
                        } else if (mKeymap.get("HUAWEI").equals(entry.getKey())) {
                            PushReporter.getInstance().reportThirdTokenEventToHiido("report_huawei_token", TOKEN_START_REPORT);
                        } else if (mKeymap.get("Meizu").equals(entry.getKey())) {
                            PushReporter.getInstance().reportThirdTokenEventToHiido("report_meizu_token", TOKEN_START_REPORT);
                        } else if (mKeymap.get("OPPO").equals(entry.getKey())) {
                            PushReporter.getInstance().reportThirdTokenEventToHiido("report_oppo_token", TOKEN_START_REPORT);
                        } else if (mKeymap.get("vivo").equals(entry.getKey())) {
                            PushReporter.getInstance().reportThirdTokenEventToHiido("report_vivo_token", TOKEN_START_REPORT);
                        } else {
                            PushReporter.getInstance().reportThirdTokenEventToHiido("report_getui_token", TOKEN_START_REPORT);
                        }
                    }
                }

                // With nothing pending the call fails without posting, so run still retries and
                // sleeps until its attempts are used up.
                if(thirParyTokenJson.length() == 0){
                    PushLog.inst().log(TAG + ".doSubmit has no thirdparty token, do not upload") ;
                    uploadFailReason = "has no thirdParty token";
                    return  false;
                }

                String requestBody;
                // Locked because several tasks on separate Timers share mJsonData; thirdToken is
                // replaced on every call, and tokenID is filled only when the stored body lacks
                // one, so a value set by setReportValue is kept.
                synchronized (mJsonData) {
                    mJsonData.put("thirdToken", thirParyTokenJson);
                    if (TokenStore.getInstance().getTokenID() != null && !TokenStore.getInstance().getTokenID().equals("")) {
                        if(mJsonData.optString("tokenID") == null || mJsonData.optString("tokenID").equals(""))
                            mJsonData.put("tokenID", TokenStore.getInstance().getTokenID());
                        PushLog.inst().log(TAG + ".doSubmit yytoken is not null");
                    }
                    requestBody = mJsonData.toString();
                }
                PushLog.inst().log(TAG + ".doSubmit start to upload deviceinfo by http");
                // The last argument is true for any endpoint other than the release URL, that is
                // for the config-IP and test-IP endpoints.
                PushHttpUtil.PushHttpResp resp = PushHttpUtil.post(m_url, requestBody, !m_url.equals(releaseDeviceinfoUrl));

                int statusCode = resp.statusCode;
                // Set before the status check so a non-200 reply keeps its code and reason, and a
                // 200 reply yields the exact text that run later compares against.
                uploadFailReason = "httpStatusCode:" + statusCode + ", reason:" + resp.reason;
                if (statusCode != 200) {
                    PushLog.inst().log(TAG + ".doSubmit postfrom data error " + statusCode);
                    return false;
                }

                responseContent = resp.result;
                // A reply that fails to parse only overwrites uploadFailReason here; the success
                // result below still depends only on the body being non-empty.
                try {
                    mResponseContent = new JSONObject(responseContent);
                    if (mResponseContent.has("thirdToken")) {
                        JSONArray jreponseArray = new JSONArray(mResponseContent.getString("thirdToken"));
                        for (int i = 0; i < jreponseArray.length(); i++) {
                            final JSONObject elm = (JSONObject) jreponseArray.get(i);
                            if (elm.has("type")) {
                                int keyType = elm.getInt("type");
                                // Example of the check below: this task sent Xiaomi token A and a
                                // caller then stored B under type 1; the reply lists type 1,
                                // current holds B, B differs from the sent A, so nothing is marked
                                // and B waits for the task that sends it.
                                TokenUploadState current = mThirdPartyTokenMap.get(keyType);
                                String token =  current.getToken();
                                TokenUploadState sent = needReportThirdPartyTokenMap.get(keyType);
                                // Only the token this task sent is marked; a newer one stays pending.
                                if (sent == null || !token.equals(sent.getToken())) {
                                    continue;
                                }
                                // replace takes effect only if the entry is still the state object
                                // read above, so a swap between the get and here leaves the newer
                                // state untouched; the task's own copy is then set to uploaded so
                                // run raises no failure event for it.
                                mThirdPartyTokenMap.replace(keyType, current, new TokenUploadState(token, true));
                                needReportThirdPartyTokenMap.remove(keyType);
                                needReportThirdPartyTokenMap.put(keyType, new TokenUploadState(token, true));

                                if (mKeymap.get("Umeng").equals(keyType)) {
                                    PushReporter.getInstance().reportThirdTokenEventToHiido("report_upush_token_success", TOKEN_REPORT_SUCCESS);
                                } else if (mKeymap.get("Xiaomi").equals(keyType)) {
                                    PushReporter.getInstance().reportThirdTokenEventToHiido("report_xiaomi_token_success", TOKEN_REPORT_SUCCESS);
                                } else if (mKeymap.get("HUAWEI").equals(keyType)) {
                                    PushReporter.getInstance().reportThirdTokenEventToHiido("report_huawei_token_success", TOKEN_REPORT_SUCCESS);
                                } else if (mKeymap.get("Meizu").equals(keyType)) {
                                    PushReporter.getInstance().reportThirdTokenEventToHiido("report_meizu_token_success", TOKEN_REPORT_SUCCESS);
                                } else if (mKeymap.get("OPPO").equals(keyType)) {
                                    PushReporter.getInstance().reportThirdTokenEventToHiido("report_oppo_token_success", TOKEN_REPORT_SUCCESS);
                                } else if (mKeymap.get("vivo").equals(keyType)) {
                                    PushReporter.getInstance().reportThirdTokenEventToHiido("report_vivo_token_success", TOKEN_REPORT_SUCCESS);
                                } else {
                                    PushReporter.getInstance().reportThirdTokenEventToHiido("report_getui_token_success", TOKEN_REPORT_SUCCESS);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    uploadFailReason = e.toString();
                    e.printStackTrace();
                }

                PushLog.inst().log(TAG + ".doSubmit result content:" + responseContent);
                // A 200 reply with an empty body counts as a failed attempt and is retried by run.
                if (responseContent == null || responseContent.isEmpty()){
                    uploadFailReason = "reposeContent is null or empty";
                    return false;
                }
                else {
                    return true;
                }

            } catch (Exception e) {
                uploadFailReason = e.toString();
                PushLog.inst().log(TAG + ".doSubmit exception:" + e);
                return false;
            }
        }
    }

    /**
     * Maps the outcome to a counter name; any value other than success or failure, REPORT_TIMEOUT
     * included, goes to the timeout counter.
     */
    private void uploadReturnCodeToMetrics(int requestState) {
        if(requestState == REPORT_SUCCESS) {
            PushReporter.getInstance().newReportReturnCodeToMetrics("PushDeviceinfoByHttpState", "pushDeviceinfogResByHttpSucCnt");
        }
        else if(requestState == REPORT_FAILED) {
            PushReporter.getInstance().newReportReturnCodeToMetrics("PushDeviceinfoByHttpState", "pushDeviceinfoResByHttpFailCnt");
        }
        else {
            PushReporter.getInstance().newReportReturnCodeToMetrics("PushDeviceinfoByHttpState", "pushDeviceinfoResByHttpTimeoutCnt");
        }
    }

    /**
     * Fills the fields that stay fixed across uploads; the same hdid value goes into deviceID,
     * macAddr and hdid. A JSONException stops filling at the failing field and leaves the fields
     * already put in place.
     */
    private void setReportValue(final Context context){

        try{
            String hdid = HdidUtil.getHdid(context);
            PushLog.inst().log(TAG + ".setReportValue hdid:"+hdid);
            mJsonData.put("appID", AppPushInfo.getYYKey(context));
            mJsonData.put("tokenID", TokenStore.getInstance().getTokenID());
            mJsonData.put("ticket", AppPushInfo.getYYAuthTicket(context));
            mJsonData.put("sdkVer", AppPushInfo.getYYPushVersionNo(context));
            mJsonData.put("appVer", AppPushInfo.getAppVersion());
            mJsonData.put("sysVer", Build.VERSION.RELEASE);
            mJsonData.put("brand", Build.BRAND);
            mJsonData.put("model", Build.MODEL);
            mJsonData.put("deviceID", hdid);
            mJsonData.put("macAddr", hdid);
            mJsonData.put("hdid",hdid);
            mJsonData.put("term", "1");
        }catch(JSONException e) {
            PushLog.inst().log(TAG + ".setReportValue exception " + e.getMessage());
        }
    }
    /**
     * Seeds the map from storage with pending states: the Umeng token under type 4, and the system
     * token under one vendor chosen from the device. The vendor tests are exact, case-sensitive
     * matches, OPPO by brand and the others by manufacturer, and a device matching none of them
     * files the system token under Meizu's 16.
     */
    private void saveThirdPartyTokenToMapFromDb() {
        PushLog.inst().log(TAG + ".saveThirdPartyTokenToMapFromDb");
        String utoken = TokenStore.getInstance().getUMengToken();
        String sysToken = TokenStore.getInstance().getSysToken();
        if (!StringUtil.isNullOrEmpty(utoken)) {
            mThirdPartyTokenMap.put(mKeymap.get("Umeng"), new TokenUploadState(utoken, false));
            PushLog.inst().log(TAG + ".saveThirdPartyTokenToMapFromDb get umeng token from db");
        }
        if (!StringUtil.isNullOrEmpty(sysToken)) {
            PushLog.inst().log(TAG + ".saveThirdPartyTokenToMapFromDb get thirdParty token from db");
            if(android.os.Build.MANUFACTURER.equals("Xiaomi"))
                mThirdPartyTokenMap.put(mKeymap.get("Xiaomi"), new TokenUploadState(sysToken, false));
            else if(android.os.Build.MANUFACTURER.equals("HUAWEI"))
                mThirdPartyTokenMap.put(mKeymap.get("HUAWEI"), new TokenUploadState(sysToken, false));
            else if (android.os.Build.BRAND.equals("OPPO"))
                mThirdPartyTokenMap.put(mKeymap.get("OPPO"), new TokenUploadState(sysToken, false));
            else if (android.os.Build.MANUFACTURER.equals("vivo"))
                mThirdPartyTokenMap.put(mKeymap.get("vivo"), new TokenUploadState(sysToken, false));
            else
                mThirdPartyTokenMap.put(mKeymap.get("Meizu"), new TokenUploadState(sysToken, false));
        }
    }

    /**
     * True once doReportThiradpartyTokenTask has started; this class never resets it.
     */
    public synchronized boolean isNeedTryUploadTokenToPushServer() {
        return isUploadDeviceInfo;
    }

    /**
     * Schedules one new task only when at least one stored token is still pending; an empty map,
     * or one with every token confirmed, schedules nothing.
     */
    public void tryUploadDeviceInfoToPushServerByHttp() {
        PushLog.inst().log(TAG + ".tryUploadDeviceInfoToPushServerByHttp");
        boolean needUpload = false;
        if(mThirdPartyTokenMap.size() > 0){
            for (Map.Entry<Integer, TokenUploadState> entry : mThirdPartyTokenMap.entrySet()) {
                if(false == entry.getValue().getIsUploaded()) {
                    needUpload = true;
                    break;
                }
                else {
                    PushLog.inst().log(TAG + ".tryUploadDeviceInfoToPushServerByHttp token has already uploaded, tokenType:" + entry.getKey());
                    continue;
                }
            }
        }

        if(needUpload) {
            PushLog.inst().log(TAG + ".tryUploadDeviceInfoToPushServerByHttp execute ReporPushDeviceInfoTask");
            new Timer().schedule(new YYPushDeviceInfoHttp.ReporPushDeviceInfoTask(), 0);
        }
    }
}//end of class
