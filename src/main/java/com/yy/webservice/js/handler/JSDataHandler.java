/*
 * Serves named commands from web-page JavaScript: invoke matches the command name, and the
 * matching handler reads its JSON args string and usually answers in two ways, through the
 * IJsCallBack with the callback id and as its return value. Follow-status queries, follow requests
 * and calendar requests finish later: they register this handler for a notification on the main
 * thread, and the two anchor requests also arm a 5000-delay timeout, so whichever fires first
 * answers the page and clears the shared pending fields. quitChannel saves the current channel ids
 * in channleInfoMap, and a later joinChannel call reads them to rejoin. Page data can be kept in a
 * per-instance Bundle or map, or in SharedPreferences files.
 */
package com.yy.webservice.js.handler;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.subscribe.event.QueryBookAnchorBatchResultEventArgs;
import com.yy.appbase.subscribe.event.SubscribeResultEventArgs;
import com.yy.appbase.user.UserInfo;
import com.yy.base.env.RuntimeContext;
import com.yy.base.event.CalendarPermissionArgs;
import com.yy.base.logger.MLog;
import com.yy.base.permission.IPermissionManager;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.AppMetaDataUtil;
import com.yy.base.utils.BitmapUtils;
import com.yy.base.utils.CalendarUtils;
import com.yy.base.utils.FP;
import com.yy.base.utils.HardwareUtils;
import com.yy.base.utils.PermissionsUtils;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.VersionUtil;
import com.yy.base.utils.json.JsonParser;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.api.ApiHolder;
import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo;
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController;
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.appbase.privacy.SensitiveInfo;
import com.yy.lite.bizapiwrapper.appbase.web.base.ResultData;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.router.RouterServiceManager;
import com.yy.webservice.js.helper.FollowResult;
import com.yy.webservice.js.helper.ProtocolController;
import com.yy.yylite.baseapi.AESUtils;
import com.yy.yylite.baseapi.data.CalendarEventData;
import com.yy.yylite.unifyconfig.UnifyConfigRepository;
import com.yy.yylite.webview.JS;
import com.yy.yylite.webview.LoadJS;
import com.garvato.core.channel.ChannelState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.athena.klog.api.KLog;

/**
 * Bridge handler registered under the JS name "data"; one instance holds the pending-request
 * fields, caches and channel snapshot shared by all commands it serves.
 */
@JS(name = "data", handlerClass = IJsApi.class)
public class JSDataHandler extends DefaultController implements IJsApi {
    private static final String TAG = "JSDataHandler";


    /**
     * Created on the first updateWebCacheDO call, so getWebCache returns null for every key before
     * any write.
     */
    private Bundle mWebCacheBundle = null;
    /**
     * Read-once key: getWebCache removes it from the Bundle as soon as it is read, while other
     * keys stay until overwritten or emptied.
     */
    private static final String CACHE_FOR_WEB = "android_client_uris_cache";
    /**
     * SharedPreferences file used only by getWebDataFromDisk and persistWebData; savePreferences
     * and getPreferences use a separate file.
     */
    private static final String WEBDATADISK = "webDataDisk";
    /**
     * Also acts as the "query pending" flag: the result path returns early when it is null, and
     * the timeout acts only while this field still points to itself, so each query is answered at
     * most once.
     */
    private Runnable mQueryFollowStatusTimeOutRunnable;
    /**
     * Removed from the executor by onSubscribeResult when a subscribe result arrives before the
     * delay runs out.
     */
    private Runnable mSubscribeTimeOutRunnable;

    /**
     * Snapshot taken at construction; each channel command calls refreshChannelState first, so
     * these values are re-read before use.
     */
    private ChannelState channelState = RouterServiceManager.INSTANCE.getLiveProxyService().getLiveService().getCurrentChannelState();
    private ChannelInfo currentChannelInfo = RouterServiceManager.INSTANCE.getLiveProxyService().getLiveService().getCurrentChannelInfo();
    private Long currentTopMicId = RouterServiceManager.INSTANCE.getLiveProxyService().getLiveService().getCurrentTopMicId();
    /**
     * May be null; most handlers check it before calling back, and without it they only return the
     * result.
     */
    private IJsCallBack mJsCallBack;
    private BaseEnv mEnv;
    /**
     * JSONObject.quote("") gives a JSON empty string literal (two quote characters), returned by
     * commands that have nothing to report.
     */
    private String emptyResult;

    /**
     * Callback id of the follow-status query that is waiting; set by batchQueryFollowStatus and
     * cleared once the result or the timeout answers.
     */
    private String mQueryBookAnchorBatchCallBack =
            "";//当前batchQueryFollowStatus方法请求的js回调id
    /**
     * Callback id of the follow request that is waiting; onSubscribeResult calls back only when
     * this is non-empty, then empties it.
     */
    private String mSubscribeCallBack =
            "";//当前followAnchor方法请求的js回调id
    /**
     * Anchor id of the follow request that is waiting; -1 means none, and onSubscribeResult
     * ignores results whose anchor uid differs.
     */
    private long mSubscribeAnchorID =
            -1L;//当前订阅主播ID

    private String mSubscribeQueryFollow =
            "";
    /**
     * Filled by quitChannel with topSid, subSid and templateId and cleared by joinChannel after
     * rejoining; both methods synchronize on the map itself.
     */
    private HashMap<String, String> channleInfoMap = new HashMap<>();
    /**
     * Created on the first useHeartBless call and reused after that.
     */
    private ProtocolController mProtocol;
    /**
     * Add-event request held while calendar permission is being asked for; notify replays it on a
     * grant and clears it either way.
     */
    private CalendarEventData mCalendarEventData;
    /**
     * Title and callback of a delete request held while calendar permission is being asked for;
     * notify uses them only when no add request is pending.
     */
    private String mDeleteCalendarTitle;
    private String mDeleteCalendarCallback;

    /**
     * The env goes to the base controller and is also kept for creating the ProtocolController
     * later.
     */
    public JSDataHandler(BaseEnv env, IJsCallBack jsCallBack) {
        super(env);
        this.mJsCallBack = jsCallBack;
        this.mEnv = env;
        emptyResult = JSONObject.quote("");
    }

    /**
     * 注册响应
     */
    private void registerNotification() {
        // The same observer gets both subscribe results and batch follow-status results; the
        // callers always remove it and then add it again on the main thread before each request.
        NotificationCenter.getInstance().addObserver(NotificationIdDef.SUBSCRIBE, this);
    }

    /**
     * 反注册响应
     */
    private void unRegisterNotification() {
        NotificationCenter.getInstance().removeObserver(NotificationIdDef.SUBSCRIBE, this);
    }

    private void registerCalendarNotification() {
        // Registered only while an add or delete calendar request waits for the user to answer the
        // permission prompt.
        NotificationCenter.getInstance().addObserver(IPermissionManager.Companion.getID_CALENDAR_PERMISSION_GRANTED(), this);
    }

    private void unRegisterCalendarNotification() {
        NotificationCenter.getInstance().removeObserver(IPermissionManager.Companion.getID_CALENDAR_PERMISSION_GRANTED(), this);
    }

    /**
     * Routes the two kinds of notification this handler listens for; after each one it handles, it
     * posts its own unregistration to the main thread, where registration also happens.
     */
    @Override
    public void notify(Notification2 notification) {
        super.notify(notification);
        // The subscribe id carries two payload types, a follow result or a batch follow-status
        // result, told apart by instanceof.
        if (notification.id == NotificationIdDef.SUBSCRIBE) {
            if (notification.param instanceof SubscribeResultEventArgs) {
                onSubscribeResult((SubscribeResultEventArgs) notification.param);
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        unRegisterNotification();
                    }
                });
            } else if (notification.param instanceof QueryBookAnchorBatchResultEventArgs) {
                QueryBookAnchorBatchResultEventArgs param = (QueryBookAnchorBatchResultEventArgs) notification.param;
                onQueryBookAnchorBatchResult(param.getUid(), param.getAttentionFriendBatchMap());
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        unRegisterNotification();
                    }
                });
            }
        } else if (notification.id == IPermissionManager.Companion.getID_CALENDAR_PERMISSION_GRANTED()) {
            // Only a CalendarPermissionArgs payload triggers a replay or a toast, but the pending
            // fields are cleared and the observer removed whatever the payload is.
            if (notification.param instanceof CalendarPermissionArgs) {
                CalendarPermissionArgs args = (CalendarPermissionArgs) notification.param;
                if (args.isGranted) {
                    KLog.i(TAG, "calendar permission granted");
                    // An add request takes precedence: the stored CalendarEventData is serialized
                    // back to JSON and passed to addCalendarEvent with its stored callback name,
                    // which now runs with the permission present.
                    if (mCalendarEventData != null) {
                        //增加
                        addCalendarEvent(toJson(mCalendarEventData), mCalendarEventData.getCbName());
                    } else if (!TextUtils.isEmpty(mDeleteCalendarTitle)) {
                        //删除
                        deleteCalendarEvent("{\"title\":" + JSONObject.quote(mDeleteCalendarTitle) + "}", mDeleteCalendarCallback);
                    }
                } else {
                    // The toast is skipped when the user was sent to the system settings page,
                    // since the permission is then being handled there.
                    if (!args.isToSettingPage) {
                        ToastUtils.showToast(RuntimeContext.sApplicationContext, "开启失败，请前往系统-权限管理开启日历权限", Toast.LENGTH_SHORT);
                    }
                    KLog.i(TAG, "calendar permission denied");
                }
            }

            // Cleared after the replay has already read these fields, so the request is served
            // once and a later grant does not repeat it.
            mCalendarEventData = null;
            mDeleteCalendarTitle = null;
            mDeleteCalendarCallback = null;
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    unRegisterCalendarNotification();
                }
            });
        }
    }

    /**
     * Hands the batch result to the main thread; the page is answered only when the result's uid
     * is non-zero and equals the current login uid.
     */
    private void onQueryBookAnchorBatchResult(long uid, Map<Long, Boolean> friendList) {
        MLog.info("DataModule", "onQueryBookAnchorBatchResult uid:" + uid + ",friendList=" + friendList);
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (uid != 0 && uid == LoginUtil.INSTANCE.getUid()) {
                    // The timeout task is removed first; the lock below then settles the race with
                    // a timeout that has already started, since both sides check and clear the
                    // same field while holding this object.
                    YYTaskExecutor.removeTask(mQueryFollowStatusTimeOutRunnable);
                    synchronized (JSDataHandler.this) {
                        // A null field means the timeout already answered the page, or no query is
                        // waiting, so this result is dropped.
                        if (mQueryFollowStatusTimeOutRunnable == null) {
                            return;
                        }
                        ResultData resultData = new ResultData();
                        resultData.code = 0;
                        resultData.data = friendList;
                        if (mJsCallBack != null) {
                            mJsCallBack.callback(mQueryBookAnchorBatchCallBack, JsonParser.toJson(resultData));
                        }
                        // Clearing both fields makes a late duplicate result return early at the
                        // null check above.
                        mQueryBookAnchorBatchCallBack = "";
                        mQueryFollowStatusTimeOutRunnable = null;
                    }
                }
            }
        });

    }

    /**
     * Device identifier commands: each reads one value and sends it through toJson(callback,
     * value), so the page gets it as a callback and as the return value.
     */
    @LoadJS
    private String getImei(String args, String jsCallBack) {
        return toJson(jsCallBack, SensitiveInfo.INSTANCE.getImei());
    }

    @LoadJS
    private String getMac(String args, String jsCallBack) {
        return toJson(jsCallBack, HardwareUtils.getMac(RuntimeContext.sApplicationContext));
    }

    @LoadJS
    private String getShumeiID(String args, String jsCallBack) {
        return toJson(jsCallBack, ApiHolder.INSTANCE.getProperties().getShumeiId());
    }

    /**
     * Expects {"type": 1 or 2, "uris": [{"uri": ...}, ...]}: type 1 makes video thumbnails, type 2
     * image thumbnails, and any other type leaves the output empty. Entries whose helper returns
     * null are dropped, so three uris with one failure give a two-element array. A non-empty array
     * is sent as-is, not wrapped in ResultData.
     */
    @LoadJS
    private String toThumbnailBase64(String args, String jsCallBack) {
        ResultData resultData = new ResultData();
        MLog.info("DataModule", "[toThumbnailBase64].param=" + args);
        try {
            JSONObject jsonObject = new JSONObject(args);
            int type = jsonObject.optInt("type");
            // getJSONArray throws when "uris" is missing or not an array; the catch below turns
            // that into code -1 with the exception message.
            JSONArray jsonArray = jsonObject.getJSONArray("uris");
            if (jsonArray == null || jsonArray.length() == 0) {
                resultData.code = -1;
                resultData.msg = "jsonArray is null";
                if (mJsCallBack != null) {
                    mJsCallBack.callback(jsCallBack, JsonParser.toJson(resultData));
                }
                return JsonParser.toJson(resultData);
            }
            JSONArray base64Array = new JSONArray();
            if (type == 1) { //视频
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    String imgUri = jsonObj.optString("uri");
                    JSONObject base64Obj = BitmapUtils.handleVideoThumbnailToBase64(imgUri);
                    if (base64Obj != null) {
                        base64Array.put(base64Obj);
                    }
                }
            } else if (type == 2) { //图片
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    String imgUri = jsonObj.optString("uri");
                    JSONObject base64Obj = BitmapUtils.handleImgThumbnailToBase64(imgUri);
                    if (base64Obj != null) {
                        base64Array.put(base64Obj);
                    }
                }
            }
            // An empty output array, from an unknown type or all failures, falls through to send
            // the ResultData, which this path leaves unset.
            if (base64Array.length() > 0) {
                MLog.info("toThumbnailBase64", "[ReturnBase64ImgToWeb].imgSizes=" + base64Array.length());
                if (mJsCallBack != null) {
                    mJsCallBack.callback(jsCallBack, base64Array.toString());
                }
                return base64Array.toString();
            }
        } catch (Throwable th) {
            resultData.code = -1;
            resultData.msg = th.getMessage();
            MLog.error(this, "[WebInterface].[DataModule].[toThumbnailBase64] error=" + resultData.msg);
        }
        // Reached both after an exception and after an empty output, so the page always gets
        // either the array or a ResultData.
        if (mJsCallBack != null) {
            mJsCallBack.callback(jsCallBack, JsonParser.toJson(resultData));
        }
        return JsonParser.toJson(resultData);
    }


    @LoadJS
    private String getChannelSource(String args, String jsCallBack) {
        // Defaults to an empty string when reading the channel id from the app metadata throws.
        String channelID = "";
        try {
            channelID = AppMetaDataUtil.getChannelID(RuntimeContext.sApplicationContext);
        } catch (Exception ex) {
            MLog.error(this, ex);
        }
        return toJson(jsCallBack, channelID);
    }

    /**
     * Applies every top-level key of the args object to the in-memory web cache; an empty value
     * removes the key. When parsing fails partway, keys already applied stay, and the reply is a
     * ResultData with code -1.
     */
    @LoadJS
    private String updateWebCache(String args, String jsCallBack) {
        ResultData resultData = new ResultData();
        try {
            JSONObject json = new JSONObject(args);
            Iterator<String> it = json.keys();
            if (it != null) {
                while (it.hasNext()) {
                    String key = it.next();
                    String value = json.optString(key);
                    updateWebCacheDO(key, value);
                }
            }
        } catch (Throwable throwable) {
            resultData.code = -1;
            resultData.msg = throwable.getMessage();
            MLog.error(this, "[WebInterface].[DataModule].[setWebCache] error=" + throwable);
        }
        return toJson(jsCallBack, resultData);
    }

    /**
     * Expects {"key": ...}; the value found, or null when missing, goes out through JsonParser.
     * Empty args or a parse error send the literal '[]' to the callback but return a JSON empty
     * string.
     */
    @LoadJS
    private String getWebCache(String args, String jsCallBack) {
        try {
            if (!FP.empty(args)) {
                JSONObject json = new JSONObject(args);
                String result = getWebCache(json.optString("key"));
                MLog.info(this, "[DataModule].getWebCache key=" + json.optString("key") + ",value=" + result);
                if (mJsCallBack != null) {
                    mJsCallBack.callback(jsCallBack, JsonParser.toJson(result));
                }
                return JsonParser.toJson(result);
            }
        } catch (Throwable e) {
            MLog.error("DataModule", "[getWebCache].error=" + e);
        }
        if (mJsCallBack != null) {
            mJsCallBack.callback(jsCallBack, "'[]'");
        }
        return JsonParser.toJson("");
    }

    /**
     * Encodes without calling back; used where a command answers only through its return value or
     * has already called back.
     */
    private String toJson(Object result) {
        return JsonParser.toJson(result);
    }

    /**
     * Shared reply path: one JSON string is pushed to the callback, when one is set, and returned
     * to the caller.
     */
    private String toJson(String jsCallBack, Object result) {
        String json = JsonParser.toJson(result);
        if (mJsCallBack != null) {
            mJsCallBack.callback(jsCallBack, json);
        }
        return json;
    }

    /**
     * Writes or deletes one cache entry; an empty value removes the key instead of storing an
     * empty string, so reading it later gives null.
     */
    public void updateWebCacheDO(String key, String value) {
        MLog.info(this, "[updateWebCache].key=" + key + ",value=" + value);
        if (mWebCacheBundle == null) {
            mWebCacheBundle = new Bundle();
        }
        if (StringUtils.isEmpty(value)) {
            if (mWebCacheBundle.containsKey(key)) {
                mWebCacheBundle.remove(key);
            }
        } else {
            mWebCacheBundle.putString(key, value);
        }
    }


    /**
     * Returns null when the Bundle was never created or lacks the key; reading CACHE_FOR_WEB also
     * deletes it, so a second read returns null.
     */
    public String getWebCache(String key) {
        if (mWebCacheBundle != null && mWebCacheBundle.containsKey(key)) {
            String result = mWebCacheBundle.getString(key);
            if (key.equals(CACHE_FOR_WEB)) {
                mWebCacheBundle.remove(CACHE_FOR_WEB);
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Expects {"userIDs": [...]}; entries are read with optLong, so an entry that is not a number
     * becomes 0. Missing ids, no network or no login each answer code -1 at once. Otherwise the
     * callback id is stored and the request is sent on the main thread, and the real answer
     * arrives later from onQueryBookAnchorBatchResult or the timeout.
     */
    @LoadJS
    private String batchQueryFollowStatus(String args, String cb) {
        try {
            JSONObject json = new JSONObject(args);
            JSONArray userIDs = json.optJSONArray("userIDs");
            if (userIDs == null) {
                ResultData data = new ResultData();
                data.code = -1;
                data.msg = "userIDs is null";
                toJson(cb, data);
            } else {
                List<Long> uids = new ArrayList<>();
                for (int i = 0; i < userIDs.length(); i++) {
                    uids.add(userIDs.optLong(i));
                }
                if (!NetworkUtils.isNetworkStrictlyAvailable(RuntimeContext.sApplicationContext)) {
                    ResultData data = new ResultData();
                    data.code = -1;
                    data.msg = "batchQueryFollowStatus failure network is unavailable";
                    toJson(cb, data);
                    return toJson("");
                }
                if (!LoginUtil.INSTANCE.isLogined()) {
                    ResultData data = new ResultData();
                    data.code = -1;
                    data.msg = "batchQueryFollowStatus failure user not login";
                    toJson(cb, data);
                    return toJson("");
                }
                // Stored before the post, so a later call overwrites it and only the newest
                // query's callback id is used by the result path.
                mQueryBookAnchorBatchCallBack = cb;
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Removing before adding keeps one registration when the page sends
                        // queries back to back.
                        unRegisterNotification();
                        registerNotification();
                        queryBookAnchorBatchReqNoCache(LoginUtil.INSTANCE.getUid(), uids, cb);
                    }
                });

            }
        } catch (Exception e) {
            ResultData data = new ResultData();
            data.code = -1;
            data.msg = e.getMessage();
            toJson(cb, data);
        }
        return toJson("");
    }

    /**
     * Sends the batch query using the current login uid and then arms the timeout; storing the
     * runnable in the field is what marks the query as pending for the result path.
     */
    private void queryBookAnchorBatchReqNoCache(long uid, List<Long> userIds, String cb) {
        RouterServiceManager.INSTANCE.getSubscribeService().queryBookAnchorBatchReqNoCache(LoginUtil.INSTANCE.getUid(), userIds);
        mQueryFollowStatusTimeOutRunnable = new Runnable() {
            @Override
            public void run() {
                synchronized (JSDataHandler.this) {
                    // A newer query replaces the field, so an older timeout finds a different
                    // runnable and does nothing.
                    if (mQueryFollowStatusTimeOutRunnable != this) {
                        return;
                    }
                    ResultData data = new ResultData();
                    data.code = -1;
                    data.msg = "batchQueryFollowStatus failure,time out ";
                    if (mJsCallBack != null) {
                        mJsCallBack.callback(cb, JsonParser.toJson(data));
                    }
                    mQueryBookAnchorBatchCallBack = null;
                    mQueryFollowStatusTimeOutRunnable = null;
                }
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        unRegisterNotification();
                    }
                });
            }
        };
        // Runs on the task executor after the 5000 delay unless removeTask cancels it first in the
        // result path.
        YYTaskExecutor.execute(mQueryFollowStatusTimeOutRunnable, 5000);
    }

    @LoadJS
    private String followAnchor(String args, String cb) {
        ResultData data = new ResultData();
        try {
            JSONObject json = new JSONObject(args);
            long anchorID = json.optLong("anchorID");
            if (anchorID == 0) {
                data.code = -1;
                data.msg = "anchorID is null";
                return toJson(cb, data);
            }
            FollowResult result = new FollowResult();
            if (!NetworkUtils.isNetworkStrictlyAvailable(RuntimeContext.sApplicationContext)) {
                result.setResult(0);
                result.setError("follow failure network is unavailable");
                return toJson(cb, result);
            }
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    unRegisterNotification();
                    registerNotification();
                    subscribe(anchorID, cb);
                }
            });
        } catch (Exception e) {
            // An exception here is only returned as code -1; the page's callback is not called.
            data.code = -1;
            data.msg = "error";
        }
        return JsonParser.toJson(data);
    }

    /**
     * Anchor id and callback are stored before the request is sent, so a result arriving quickly
     * can already match them in onSubscribeResult.
     */
    private void subscribe(long anchorID, String cb) {
        mSubscribeAnchorID = anchorID;
        mSubscribeCallBack = cb;
        RouterServiceManager.INSTANCE.getSubscribeService().subscribe(anchorID);
        // On timeout the page gets a FollowResult with result 0, and the pending anchor (-1),
        // callback and runnable are reset so a late result is ignored.
        mSubscribeTimeOutRunnable = new Runnable() {
            @Override
            public void run() {
                unRegisterNotification();
                FollowResult result = new FollowResult();
                result.setResult(0);
                result.setError("follow failure,time out ");
                if (mJsCallBack != null) {
                    mJsCallBack.callback(cb, JsonParser.toJson(result));
                }
                mSubscribeCallBack = null;
                mSubscribeAnchorID = -1;
                mSubscribeTimeOutRunnable = null;
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        unRegisterNotification();
                    }
                });
            }
        };
        YYTaskExecutor.execute(mSubscribeTimeOutRunnable, 5000);
    }

    /**
     * Cancels the timeout and answers only when the result is for the anchor stored by subscribe;
     * result 1 means success, 0 failure. The callback gets FollowResult.toString() rather than
     * JsonParser output, and emptying the callback id keeps a repeated result from answering
     * twice.
     */
    private void onSubscribeResult(SubscribeResultEventArgs eventArgs) {
        YYTaskExecutor.removeTask(mSubscribeTimeOutRunnable);
        if (mSubscribeAnchorID == eventArgs.getAnchorUid()) {
            FollowResult result = new FollowResult();
            if (eventArgs.isResult()) {
                result.setResult(1);
                result.setError("");
            } else {
                result.setResult(0);
                result.setError("follow failure");
            }
            if (StringUtils.isNotEmpty(mSubscribeCallBack)) {
                mJsCallBack.callback(mSubscribeCallBack, result.toString());
                mSubscribeCallBack = "";
            }
        }
    }

    /**
     * Re-reads state, channel info and top mic id from the live service so the channel commands
     * below do not use the snapshot taken at construction.
     */
    private void refreshChannelState() {
        channelState = RouterServiceManager.INSTANCE.getLiveProxyService().getLiveService().getCurrentChannelState();
        currentChannelInfo = RouterServiceManager.INSTANCE.getLiveProxyService().getLiveService().getCurrentChannelInfo();
        currentTopMicId = RouterServiceManager.INSTANCE.getLiveProxyService().getLiveService().getCurrentTopMicId();
    }

    @LoadJS
    private String getChannelSubSid(String args, String cb) {
        refreshChannelState();
        String s = channelState == ChannelState.In_Channel && currentChannelInfo != null
                ? currentChannelInfo.subSid + "" : "0";
        return toJson(cb, s);
    }

    @LoadJS
    private String getChannelTopASid(String args, String cb) {
        refreshChannelState();
        String s = channelState == ChannelState.In_Channel && currentChannelInfo != null
                ? currentChannelInfo.topASid + "" : "0";
        return toJson(cb, s);
    }

    @LoadJS
    private String getChannelTopMicUid(String args, String cb) {
        refreshChannelState();
        String s = channelState == ChannelState.In_Channel ? currentTopMicId.toString() : "0";
        return toJson(cb, s);
    }

    @LoadJS
    private String getChannelTopSid(String args, String cb) {
        refreshChannelState();
        String s = channelState == ChannelState.In_Channel && currentChannelInfo != null
                ? currentChannelInfo.topSid + "" : "0";
        return toJson(cb, s);
    }

    @LoadJS
    private String joinChannel(String args, String cb) {
        refreshChannelState();
        ResultData data = new ResultData();
        try {
            if (channelState == ChannelState.No_Channel) {
                synchronized (channleInfoMap) {
                    if (!channleInfoMap.isEmpty()) {
                        JSONObject json = new JSONObject(args);
                        String from;
                        if (!json.isNull("from")) {
                            from = json.getString("from"); //获取h5传递过来的进频道路径
                        } else {
                            from = "";
                        }
                        if (channleInfoMap.containsKey("topSid") && channleInfoMap.containsKey("subSid")) {
                            String topSid = channleInfoMap.get("topSid");
                            String subSid = channleInfoMap.get("subSid");
                            String templateID = null;
                            if (channleInfoMap.containsKey("templateId")) {
                                templateID = channleInfoMap.get("templateId");
                            } else {
                                templateID = "0";
                            }
                            joinChannel(StringUtils.safeParseLong(topSid), StringUtils.safeParseLong(subSid), templateID, from, null);
                            channleInfoMap.clear();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Only a JSON parse failure of args reaches here; it is logged and reported as code -1
            // in the normal reply.
            MLog.error(JSDataHandler.this, "joinChannel invoke fail");
            data.code = -1;
        }
        return toJson(cb, data);
    }

    /**
     * Copies the arguments into final locals for the posted runnable, since the live service join
     * is run on the main thread.
     */
    private void joinChannel(long sid, long ssid, String from, String templateID, HashMap<String, String> extendInfo) {
        final long fsid = sid;
        final long fssid = ssid;
        final String ffrom = from;
        final String ftempid = templateID;
        final HashMap<String, String> extend = extendInfo;
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                RouterServiceManager.INSTANCE.getLiveProxyService().getLiveService().joinChannel(fsid, fssid, ffrom, ftempid, extend);
            }
        });
    }

    /**
     * Leaves the current channel on the main thread; the call returns before leaving finishes.
     */
    private void leaveChannel() {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                RouterServiceManager.INSTANCE.getLiveProxyService().getLiveService().leaveCurChannel();
            }
        });
    }

    @LoadJS
    private String quitChannel(String args, String cb) {
        refreshChannelState();
        ResultData data = new ResultData();
        if (channelState == ChannelState.In_Channel) {
            synchronized (channleInfoMap) {
                if (currentChannelInfo != null) {
                    channleInfoMap.put("topSid", currentChannelInfo.topSid + "");
                    channleInfoMap.put("subSid", currentChannelInfo.subSid + "");
                    channleInfoMap.put("templateId", currentChannelInfo.templateid);
                }
            }
            leaveChannel();
        }
        return toJson(cb, data);
    }

    @LoadJS
    private String myUid(String args, String cb) {
        return toJson(cb, LoginUtil.INSTANCE.getUid());
    }

    private UserInfo getUserInfo(long uid) {
        return RouterServiceManager.INSTANCE.getUserService().getCacheUserInfoByUid(uid);
    }

    @LoadJS
    private String currentLoginUserInfo(String args, String jsCallback) {
        JSONObject loginUserInfo = new JSONObject();
        try {
            String nickName = "";
            String iconUrl = "";
            if (LoginUtil.INSTANCE.isLogined()) {
                long yyId = LoginUtil.INSTANCE.getUid();
                UserInfo userInfo = getUserInfo(yyId);
                if (userInfo != null) {
                    if (!FP.empty(userInfo.getReserve1())) {
                        nickName = userInfo.getReserve1();
                    } else {
                        nickName = userInfo.getNickName();
                    }

                    if (!StringUtils.isEmpty(userInfo.getIconUrl())) {
                        iconUrl = userInfo.getIconUrl();
                    } else {
                        if (!StringUtils.isEmpty(userInfo.getIconUrl_100_100())) {
                            iconUrl = userInfo.getIconUrl_100_100();
                        } else {
                            if (!StringUtils.isEmpty(userInfo.getIconUrl_144_144())) {
                                iconUrl = userInfo.getIconUrl_144_144();
                            } else {
                                if (!StringUtils.isEmpty(userInfo.getIconUrl_640_640())) {
                                    iconUrl = userInfo.getIconUrl_640_640();
                                }
                            }
                        }
                    }
                } else {
                    MyAccountInfo loginAccInfo = LoginUtil.INSTANCE.getCurrentAccount();
                    if (loginAccInfo != null && loginAccInfo.getUserId() == yyId) {
                        nickName = loginAccInfo.getName();
                        iconUrl = loginAccInfo.getIconUrl();
                    }
                }
            } else {
                MLog.info("DataModule", "[currentLoginUserInfo] not login !");
            }
            loginUserInfo.put("nickName", nickName);
            loginUserInfo.put("iconUrl", iconUrl);
            if (mJsCallBack != null) {
                // The info is built into a string only when debug logging is enabled.
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug("DataModule", "[currentLoginUserInfo] callback loginUserInfo=" + loginUserInfo.toString());
                }
                mJsCallBack.callback(jsCallback, loginUserInfo.toString());
            }
        } catch (Exception e) {
            MLog.error("DataModule", "get currentLoginUserInfo throwable=" + e);
        }
        return loginUserInfo.toString();
    }

    @LoadJS
    private String isLogined(String args, String jsCallback) {
        return toJson(jsCallback, LoginUtil.INSTANCE.isLogined());
    }

    @LoadJS
    private String getYYVersion(String args, String jsCallback) {
        return toJson(jsCallback, VersionUtil.getLocalVer(RuntimeContext.sApplicationContext).getVersionNameWithoutSnapshot());
    }

    /**
     * H5页面使用Web Ticket
     */
    @LoadJS
    private String webTicket(String args, String jsCb) {
        String token = "";
        if (LoginUtil.INSTANCE.isLogined()) {
            token = LoginProtocol.Provider.getInstance().getWebToken();
        }
        if (mJsCallBack != null) {
            try {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    mJsCallBack.callback("directloading" + jsCb, JsonParser.toJson(URLEncoder.encode(token, "UTF-8")));
                } else {
                    mJsCallBack.callback("directloading" + jsCb, JsonParser.toJson(token));
                }
            } catch (UnsupportedEncodingException e) {
                // If the encoding is refused, the raw token is sent to the callback id without the
                // prefix.
                e.printStackTrace();
                //fallback
                mJsCallBack.callback(jsCb, JsonParser.toJson(token));
            }
        }
        return JsonParser.toJson(token);
    }

    /**
     * 从文件中读取web数据，以K-V形式
     *
     * @param args   key
     * @param jsCb   js回调
     * @return 返回
     */
    @LoadJS
    private String getWebDataFromDisk(String args, String jsCb) {
        if (args != null) {
            try {
                JSONObject json = new JSONObject(args);
                String key = json.optString("key");
                if (key != null) {
                    SharedPreferences preferences = SharedPreferencesUtils.INSTANCE.getSharedPreferences(RuntimeContext.sApplicationContext, WEBDATADISK, Context.MODE_PRIVATE);
                    String result = preferences.getString(key, "");
                    if (!StringUtils.isEmpty(result)) {
                        return toJson(jsCb, result);
                    }
                }
            } catch (Exception e) {
                MLog.error(this, "getWebDataFromDisk error=" + e);
            }
        }
        return toJson(jsCb, "-1");
    }

    /**
     * 缓存web数据，存放在文件中，以K-V形式
     *
     * @param args   key-value数据
     * @param jsCb   js回调
     * @return 返回
     */
    @LoadJS
    private String persistWebData(String args, String jsCb) {
        if (args != null) {
            try {
                JSONObject json = new JSONObject(args);
                String key = json.optString("key");
                String value = json.optString("result");
                if (key != null && value != null) {
                    SharedPreferences preferences = SharedPreferencesUtils.INSTANCE.getSharedPreferences(RuntimeContext.sApplicationContext, WEBDATADISK, Context.MODE_PRIVATE);
                    preferences.edit().putString(key, value).apply();
                    return toJson(jsCb, "ok");
                }
            } catch (Exception e) {
                MLog.error(this, "persistWebData error=" + e);
            }
        }
        return toJson(jsCb, "error");
    }

    @LoadJS
    private String firstTimeGetInTask(String args, String jsCallback) {
        String result = RouterServiceManager.INSTANCE.getTaskService().checkIsFirstTimeGotoTaskCenter() + "";
        mJsCallBack.callback(jsCallback, result);
        return result;
    }

    @LoadJS
    private String gotoFeedback(String args, String jsCallback) {
        RouterServiceManager.INSTANCE.getNavigationService().gotoCustomService();
        return emptyResult;
    }

    @LoadJS
    private String savePreferences(String args, String jsCallback) {
        try {
            JSONObject jsonObject = new JSONObject(args);
            String key = jsonObject.optString("key");
            String value = jsonObject.optString("value");
            SharedPreferences hPreferences = SharedPreferencesUtils.INSTANCE.getSharedPreferences(RuntimeContext.sApplicationContext, "h5", Context.MODE_PRIVATE);
            hPreferences.edit().putString(key, value).apply();
        } catch (Exception e) {
            MLog.error(this, "savePreferences error=" + e);
        }
        return emptyResult;
    }

    @LoadJS
    private String getPreferences(String args, String jsCallback) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject(args);
            String key = jsonObject.optString("key");
            String defValue = jsonObject.optString("default");
            SharedPreferences hPreferences = SharedPreferencesUtils.INSTANCE.getSharedPreferences(RuntimeContext.sApplicationContext, "h5", Context.MODE_PRIVATE);
            result = hPreferences.getString(key, defValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mJsCallBack.callback(jsCallback, JsonParser.toJson(result));
        return JSONObject.quote(result);
    }

    /**
     * Lives as long as this handler instance and is not persisted; saveInMemory and getInMemory
     * are its only readers and writers.
     */
    private HashMap<String, String> mH5Memory = new HashMap<>();

    @LoadJS
    private String saveInMemory(String args, String jsCallback) {
        try {
            JSONObject jsonObject = new JSONObject(args);
            String key = jsonObject.optString("key");
            String value = jsonObject.optString("value");
            mH5Memory.put(key, value);
        } catch (Exception e) {
            MLog.error(this, "savePreferences error=" + e);
        }
        return emptyResult;
    }

    @LoadJS
    private String getInMemory(String args, String jsCallback) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject(args);
            String key = jsonObject.optString("key");
            result = jsonObject.optString("default");
            if (mH5Memory.containsKey(key)) {
                result = mH5Memory.get(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mJsCallBack.callback(jsCallback, JsonParser.toJson(result));
        return JSONObject.quote(result);
    }


    @LoadJS
    private String showToast(String args, String jsCallback) {
        try {
            JSONObject json = new JSONObject(args);
            String content = json.optString("content");
            if (StringUtils.isNotEmpty(content)) {
                ToastUtils.showToast(RuntimeContext.sApplicationContext, content, Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return emptyResult;
    }


    @LoadJS
    private String loadYYCommand(String args, String jsCallback) {
        String commandJson = RouterServiceManager.INSTANCE.getClipboardCommandService().getCommandInfo().getJsonData();
        MLog.info(this, "loadYYCommand = " + commandJson);
        if (mJsCallBack != null) {
            mJsCallBack.callback(jsCallback, commandJson);
        }
        return commandJson;
    }

    @LoadJS
    private String getExperiment(String args, String jsCallback) {
        String team = "";
        try {
            JSONObject jsonObject = new JSONObject(args);
            String experiment = jsonObject.optString("experiment");
            team = RouterServiceManager.INSTANCE.getTaskService().getMyExperimentTeam(experiment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toJson(jsCallback, team);
    }

    @LoadJS
    private String useHeartBless(String args, String jsCallback) {
        if (mProtocol == null) {
            mProtocol = new ProtocolController(mEnv);
        }
        mProtocol.requestUseHeartBless(jsCallback, mJsCallBack);
        return JsonParser.toJson("");
    }

    @LoadJS
    private String aesEncrypt(String args, String jsCallback) {
        try {
            JSONObject o = new JSONObject(args);
            String dataStr = o.optString("data");
            return toJson(jsCallback, AESUtils.aesEncryptHttpParam(dataStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return toJson(jsCallback, "");
    }

    @LoadJS
    private String example(String args, String jsCallback) {
        return toJson(jsCallback, "user@mail.example");
    }

    @LoadJS
    private String addCalendarEvent(String args, String jsCallback) {
        try {
            JSONObject json = new JSONObject(args);
            String title = json.optString("title");
            String desc = json.optString("description");
            JSONArray reminderTimes = json.optJSONArray("reminderTimes");
            //A. 开始提醒时间減times 分钟
            int previousMinutes = json.optInt("previousMinutes");
            List<Long> remiderTimeList = JsonParser.parseJsonList(reminderTimes.toString(), Long.class);
            // Dropping any earlier pending request means only the newest add is replayed after a
            // grant.
            mCalendarEventData = null;

            if (!PermissionsUtils.checkPermissions(RuntimeContext.sApplicationContext, Manifest.permission.READ_CALENDAR) || !PermissionsUtils.checkPermissions(RuntimeContext.sApplicationContext, Manifest.permission.WRITE_CALENDAR)) {
                //没权限，请求权限
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        unRegisterCalendarNotification();
                        registerCalendarNotification();
                    }
                });
                mCalendarEventData = new CalendarEventData(jsCallback, title, desc, remiderTimeList, previousMinutes);
                RouterServiceManager.INSTANCE.getPermissionService().requestPermissions("9", "若您授权日历权限，该权限将用于您预约的活动提醒，建议您允许以免错过奖励。",
                        Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
            } else {
                YYTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        Boolean result = CalendarUtils.INSTANCE.addCalendarEvent(RuntimeContext.sApplicationContext, title, desc, remiderTimeList, previousMinutes);
                        toJson(jsCallback, result);
                        KLog.i(TAG, "addCalendarEvent result: %b", result);
                    }
                });
            }
        } catch (Throwable t) {
            // Failures here, such as a parse error, are logged and the page is told false.
            KLog.e(TAG, "addCalendarEvent", t);
            toJson(jsCallback, false);
        }
        return toJson("");
    }

    @LoadJS
    private String deleteCalendarEvent(String args, String jsCallback) {
        try {
            JSONObject json = new JSONObject(args);
            String title = json.optString("title");

            // Clears any earlier pending delete, so only the latest title is replayed after a
            // grant.
            mDeleteCalendarTitle = null;
            mDeleteCalendarCallback = null;
            if (!PermissionsUtils.checkPermissions(RuntimeContext.sApplicationContext, Manifest.permission.READ_CALENDAR) || !PermissionsUtils.checkPermissions(RuntimeContext.sApplicationContext, Manifest.permission.WRITE_CALENDAR)) {
                //没权限，请求权限
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        unRegisterCalendarNotification();
                        registerCalendarNotification();
                    }
                });
                mDeleteCalendarTitle = title;
                mDeleteCalendarCallback = jsCallback;
                RouterServiceManager.INSTANCE.getPermissionService().requestPermissions("9", "若您授权日历权限，该权限将用于您预约的活动提醒，建议您允许以免错过奖励。",
                        Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
            } else {
                YYTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        Boolean result = CalendarUtils.INSTANCE.deleteCalendarEvent(RuntimeContext.sApplicationContext, title);
                        toJson(jsCallback, result);
                        KLog.i(TAG, "deleteCalendarEvent result: %b", result);
                    }
                });
            }
        } catch (Throwable t) {
            KLog.e(TAG, "deleteCalendarEvent", t);
        }
        return toJson("");
    }

    @LoadJS
    private String getUnifyConfig(String args, String jsCallback) {
        try {
            JSONObject json = new JSONObject(args);
            String key = json.optString("key");
            String def = json.optString("default");
            return toJson(jsCallback, UnifyConfigRepository.INSTANCE.getConfig(key, def));
        } catch (Throwable t) {
            KLog.e(TAG, "getUnifyConfig", t);
        }
        return toJson(jsCallback, "");
    }


    @Override
    public String invoke(String command, String args, String jsCallback) {
        if (command.equals("getImei")) {
            return getImei(args, jsCallback);
        } else if (command.equals("getMac")) {
            return getMac(args, jsCallback);
        } else if (command.equals("getShumeiID")) {
            return getShumeiID(args, jsCallback);
        } else if (command.equals("toThumbnailBase64")) {
            return toThumbnailBase64(args, jsCallback);
        } else if (command.equals("getChannelSource")) {
            return getChannelSource(args, jsCallback);
        } else if (command.equals("updateWebCache")) {
            return updateWebCache(args, jsCallback);
        } else if (command.equals("getWebCache")) {
            return getWebCache(args, jsCallback);
        } else if (command.equals("batchQueryFollowStatus")) {
            return batchQueryFollowStatus(args, jsCallback);
        } else if (command.equals("followAnchor")) {
            return followAnchor(args, jsCallback);
        } else if (command.equals("getChannelSubSid")) {
            return getChannelSubSid(args, jsCallback);
        } else if (command.equals("getChannelTopASid")) {
            return getChannelTopASid(args, jsCallback);
        } else if (command.equals("getChannelTopMicUid")) {
            return getChannelTopMicUid(args, jsCallback);
        } else if (command.equals("getChannelTopSid")) {
            return getChannelTopSid(args, jsCallback);
        } else if (command.equals("joinChannel")) {
            return joinChannel(args, jsCallback);
        } else if (command.equals("quitChannel")) {
            return quitChannel(args, jsCallback);
        } else if (command.equals("myUid")) {
            return myUid(args, jsCallback);
        } else if (command.equals("currentLoginUserInfo")) {
            return currentLoginUserInfo(args, jsCallback);
        } else if (command.equals("isLogined")) {
            return isLogined(args, jsCallback);
        } else if (command.equals("getYYVersion")) {
            return getYYVersion(args, jsCallback);
        } else if (command.equals("webTicket")) {
            return webTicket(args, jsCallback);
        } else if (command.equals("getWebDataFromDisk")) {
            return getWebDataFromDisk(args, jsCallback);
        } else if (command.equals("persistWebData")) {
            return persistWebData(args, jsCallback);
        } else if (command.equals("firstTimeGetInTask")) {
            return firstTimeGetInTask(args, jsCallback);
        } else if (command.equals("gotoFeedback")) {
            return gotoFeedback(args, jsCallback);
        } else if (command.equals("savePreferences")) {
            return savePreferences(args, jsCallback);
        } else if (command.equals("getPreferences")) {
            return getPreferences(args, jsCallback);
        } else if (command.equals("saveInMemory")) {
            return saveInMemory(args, jsCallback);
        } else if (command.equals("getInMemory")) {
            return getInMemory(args, jsCallback);
        } else if (command.equals("showToast")) {
            return showToast(args, jsCallback);
        } else if (command.equals("loadYYCommand")) {
            return loadYYCommand(args, jsCallback);
        } else if (command.equals("getExperiment")) {
            return getExperiment(args, jsCallback);
        } else if (command.equals("useHeartBless")) {
            return useHeartBless(args, jsCallback);
        } else if (command.equals("aesEncrypt")) {
            return aesEncrypt(args, jsCallback);
        } else if (command.equals("example")) {
            return example(args, jsCallback);
        } else if (command.equals("addCalendarEvent")) {
            return addCalendarEvent(args, jsCallback);
        } else if (command.equals("deleteCalendarEvent")) {
            return deleteCalendarEvent(args, jsCallback);
        } else if (command.equals("getUnifyConfig")) {
            return getUnifyConfig(args, jsCallback);
        }
        return "LiteWebView JS invoke : can not find data module";
    }
}
