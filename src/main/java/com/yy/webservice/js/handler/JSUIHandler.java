/*
 * Bridges calls from web-page JavaScript to native Android UI, login, share, pay and window
 * features. A caller passes a command name, a JSON argument string and a page callback name to
 * invoke. invoke selects the matching @LoadJS method by exact string comparison. Most methods
 * parse the arguments with org.json, post the UI work to the main thread through YYTaskExecutor,
 * and return a JSON result at once. Many of them also push the same result to the page through
 * mJsCallBack, while others leave the reply to the host window or service they call. Two one-shot
 * fields, mBindRedirectUrl and mOpenNotificationCallBack, link a request to a later event that
 * arrives through notify.
 */
package com.yy.webservice.js.handler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Message;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.yy.appbase.data.report.ReportParams;
import com.yy.appbase.service.IService;
import com.yy.appbase.service.IShareService;
import com.yy.base.env.RuntimeContext;
import com.yy.base.event.PhoneBindStateEventArgs;
import com.yy.base.logger.MLog;
import com.yy.base.share.wechat.WechatAuthCallback;
import com.yy.base.share.wechat.WechatSendAuthResp;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ExecuteHelperKt;
import com.yy.base.utils.NotificationsUtils;
import com.yy.base.utils.PackageUtils;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ScreenUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.json.JsonParser;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.EventIds2;
import com.yy.framework.core.ui.dialog.OkCancelDialogListener;
import com.yy.framework.core.ui.dialog.popupdialog.ButtonItem;
import com.yy.lite.bizapiwrapper.appbase.core.AppBaseNotificationDef;
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController;
import com.yy.lite.bizapiwrapper.appbase.data.live.OpenActWindowsEventArg;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.appbase.navigation.YYInstallState;
import com.yy.lite.bizapiwrapper.appbase.task.ITaskService;
import com.yy.lite.bizapiwrapper.appbase.web.Utils;
import com.yy.lite.bizapiwrapper.appbase.web.WebLayout;
import com.yy.lite.bizapiwrapper.appbase.web.WebViewSettingBuilder;
import com.yy.lite.bizapiwrapper.appbase.web.base.ResultData;
import com.yy.lite.bizapiwrapper.feedback.FeedBackSuggestClassify;
import com.yy.lite.bizapiwrapper.feedback.FeedBackSuggestInfo;
import com.yy.middleware.ad.adconfig.AdPosition;
import com.yy.middleware.ad.kinds.rewardvideo.RewardVideoAdFailureByUnknown;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.router.RouterServiceManager;
import com.yy.webservice.js.helper.RewardVideoAdHelper;
import com.yy.webservice.js.ui.IJsActUICallBack;
import com.yy.webservice.js.ui.IJsUICallBack;
import com.yy.yylite.appbase.dialog.ConfirmDialog2;
import com.yy.yylite.commonbase.hiido.HiidoUtils;
import com.yy.yylite.pay.info.PaySourceInfo;
import com.yy.yylite.webview.JS;
import com.yy.yylite.webview.LoadJS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.athena.klog.api.KLog;

/**
 * JavaScript bridge module exposed under the name "ui" with IJsApi as its handler type. mContext
 * and the base notify behaviour come from DefaultController.
 */
@JS(name = "ui", handlerClass = IJsApi.class)
public class JSUIHandler extends DefaultController implements IJsApi {
    /**
     * Host window that does the actual UI work. Commands that guard it read it again inside their
     * posted Runnable, because the Runnable runs later and reads the field at that time, not at
     * the time of the call.
     */
    private IJsUICallBack mUICallBack;
    /**
     * Sends a JSON payload to the page function named by a command's callback argument.
     * toJson(cbName, data) and several handlers call it directly, and only when it is non-null.
     */
    private IJsCallBack mJsCallBack;

    /**
     * Environment handed to the constructor and passed on to DefaultController.
     */
    private BaseEnv mEnv;

    /**
     * The observer registration is posted instead of run inline, so PHONE_BIND_STATE events only
     * reach notify after the main thread has run that Runnable; events raised before then are not
     * seen.
     */
    public JSUIHandler(BaseEnv env, IJsUICallBack uiCallBack, IJsCallBack jsCallBack) {
        super(env);
        mJsCallBack = jsCallBack;
        mUICallBack = uiCallBack;
        mEnv = env;
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                registerNotification();
            }
        });
    }

    /**
     * Subscribes this controller to phone-binding state changes, which notify routes to
     * onJsCallBackPhoneBindState.
     */
    private void registerNotification() {
        NotificationCenter.getInstance().registerObserver(EventIds2.PHONE_BIND_STATE, this);
    }

    /**
     * The first argument is used directly as a URL and is not parsed as JSON. An empty value is
     * skipped. The reply is always a default ResultData, which is both returned and pushed to the
     * callback.
     */
    @LoadJS
    private String addClientFilter(String mUrl, String callback) {
        ResultData resultData = new ResultData();
        if (mUICallBack != null && StringUtils.isNotEmpty(mUrl)) {
            mUICallBack.addWebViweClientFilterList(mUrl);
        }
        return toJson(callback, resultData);
    }


    /**
     * Expects a JSON object whose keys are package names and replaces each value with 1 if an
     * installed package has that exact name, or 0 if none does. Example: {"a.b":"","c.d":""} with
     * only a.b installed gives {"a.b":1,"c.d":0}. A parse error, a PackageManager failure, or a
     * null or empty package list produces code -1, which is both called back and returned.
     */
    @LoadJS
    private String checkIsInstall(String args, String callback) {
        ResultData resultData = new ResultData();
        JSONObject paramObject;
        try {
            paramObject = new JSONObject(args);
        } catch (JSONException e) {
            resultData.code = -1;
            resultData.msg = e.getMessage();
            MLog.error(this, "checkIsInstall error=" + e);
            if (mJsCallBack != null) {
                mJsCallBack.callback(callback, JsonParser.toJson(resultData));
            }
            return JsonParser.toJson(resultData);
        }
        // The key iterator is taken from the same object that is updated below. Every put targets
        // a key that already exists, so only the values change.
        Iterator<String> keys = paramObject.keys();
        PackageManager pm;
        List<PackageInfo> packageInfoList = null;
        try {
            pm = RuntimeContext.sApplicationContext.getPackageManager();
            if (pm != null) {
                // Flag 0 asks for basic package info only; the code needs nothing more than
                // packageName.
                packageInfoList = pm.getInstalledPackages(0);
            }
        } catch (Throwable throwable) {
            resultData.code = -1;
            resultData.msg = throwable.getMessage();
            MLog.error(this, "checkIsInstall error=" + throwable);
            if (mJsCallBack != null) {
                mJsCallBack.callback(callback, JsonParser.toJson(resultData));
            }
            return JsonParser.toJson(resultData);
        }
        // A null or empty installed list counts as a failure, so no key is ever reported as 0
        // merely because the list could not be read.
        if (keys != null && packageInfoList != null && packageInfoList.size() != 0) {
            try {
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Each key is set to 0 first, so a key with no match in the scan below ends as
                    // 0.
                    paramObject.put(key, 0);
                    // Linear scan that stops at the first match, so the cost is the number of keys
                    // times the number of installed packages.
                    for (int i = 0; i < packageInfoList.size(); i++) {
                        if (packageInfoList.get(i).packageName.equals(key)) {
                            paramObject.put(key, 1);
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                resultData.code = -1;
                resultData.msg = e.getMessage();
                MLog.error(this, "checkIsInstall error=" + e);
                if (mJsCallBack != null) {
                    mJsCallBack.callback(callback, JsonParser.toJson(resultData));
                }
                return JsonParser.toJson(resultData);
            }
        } else {
            resultData.code = -1;
            MLog.error(this, "packageInfoList or it is null");
            if (mJsCallBack != null) {
                mJsCallBack.callback(callback, JsonParser.toJson(resultData));
            }
            return JsonParser.toJson(resultData);
        }
        // On success the updated object text, not a ResultData, is serialized, called back and
        // returned.
        return toJson(callback, paramObject.toString());
    }

    /**
     * Same behaviour as closeAllWindow; the arguments are not read.
     */
    @LoadJS
    private String closeWebView(String args, String callback) {
        return closeAllWindow(args, callback);
    }

    /**
     * Same behaviour as closeAllWindow; the arguments are not read.
     */
    @LoadJS
    private String closeWebPage(String args, String callback) {
        return closeAllWindow(args, callback);
    }

    /**
     * Reports success at once. The close itself runs later on the main thread, so the returned
     * code says nothing about whether a window actually closed.
     */
    @LoadJS
    private String closeAllWindow(String args, String callback) {
        ResultData resultData = new ResultData();
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (mUICallBack != null) {
                    mUICallBack.closeAllWindow();
                }
            }
        });

        return toJson(callback, resultData);
    }

    /**
     * Asks the title-bar action to show the back button on the main thread. It is skipped silently
     * when the host or its title-bar action is missing, and success is reported either way.
     */
    @LoadJS
    private String showBackBtn(String args, String callback) {
        ResultData resultData = new ResultData();
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (null != mUICallBack && null != mUICallBack.getJsChangeTitleBarAction()) {
                    mUICallBack.getJsChangeTitleBarAction().showBackBtn();
                }
            }
        });

        return toJson(callback, resultData);
    }

    /**
     * Mirror of showBackBtn that hides the back button, with the same silent skip and
     * unconditional success.
     */
    @LoadJS
    private String hideBackBtn(String args, String callback) {
        ResultData resultData = new ResultData();
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (null != mUICallBack && null != mUICallBack.getJsChangeTitleBarAction()) {
                    mUICallBack.getJsChangeTitleBarAction().hideBackBtn();
                }
            }
        });
        return toJson(callback, resultData);
    }

    /**
     * Reads actUrl, alpha, portrait, landscape and backGroudColor (spelled that way) and opens a
     * second web view through the web service. A missing alpha becomes NaN through optDouble, and
     * missing sizes become 0. Only a JSON parse error sets code -1, because the window is built
     * later on the UI thread.
     */
    @LoadJS
    private String openHalfWindow(final String str, String callback) {
        ResultData resultData = new ResultData();
        try {
            JSONObject obj = new JSONObject(str);
            final String actUrl = obj.optString("actUrl");
            final float alpha = (float) obj.optDouble("alpha");
            final int portrait = obj.optInt("portrait");
            final int landscape = obj.optInt("landscape");
            final String backgroundColor = obj.optString("backGroudColor");
            ExecuteHelperKt.runOnUiThread(new Function0<Unit>() {
                @Override
                public Unit invoke() {

                    // Builder set-up shared by both orientations. Only the gravity and size chosen
                    // below differ between them.
                    WebViewSettingBuilder builder = new WebViewSettingBuilder()
                            .setWebMode(1)
                            .setNeedTitle(false)
                            .setDisablePullRefresh(true)
                            .setNeedRemoveBackWindow(false)
                            .setBackgoundColor(backgroundColor)
                            .setUrl(actUrl)
                            .setAlpha(alpha);
                    // Orientation is read when the UI task runs, not when the page called. In
                    // landscape, the width is landscape dp converted to px, or half the screen
                    // height when landscape is 0 or less, and the height fills the parent. In
                    // portrait, the height is portrait dp converted to px, or half the screen
                    // height, and the width fills the parent. Example: portrait 0 on a 1920 px
                    // tall screen gives a height of 960.
                    int orientation = ScreenUtils.getScreenOrientation();
                    int width = ViewGroup.LayoutParams.MATCH_PARENT;
                    int height = ViewGroup.LayoutParams.MATCH_PARENT;
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (landscape > 0) {
                            width = ResolutionUtils.dip2Px(landscape);
                        } else {
                            width = ResolutionUtils.getScreenHeight(RuntimeContext.sApplicationContext) / 2;
                        }
                        // Gravity value for the landscape layout; portrait passes a different
                        // value below.
                        builder.webViewGravity(11);
                    } else {
                        if (portrait > 0) {
                            height = ResolutionUtils.dip2Px(portrait);
                        } else {
                            height = ResolutionUtils.getScreenHeight(RuntimeContext.sApplicationContext) / 2;
                        }
                        builder.webViewGravity(12);
                    }
                    builder.webViewSize(width, height);
                    RouterServiceManager.INSTANCE.getWebService().loadUrl(builder.build());
                    return Unit.INSTANCE;
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            resultData.code = -1;
        }
        return toJson(callback, resultData);
    }

    /**
     * Dismisses the host's web dialog on the UI thread when a host exists; success is always
     * reported.
     */
    @LoadJS
    private String closeHalfWindow(String args, String callback) {
        ResultData resultData = new ResultData();
        ExecuteHelperKt.runOnUiThread(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (mUICallBack != null) {
                    mUICallBack.dismissWebDialog();
                }
                return Unit.INSTANCE;
            }
        });
        return toJson(callback, resultData);
    }

    /**
     * Requires a "text" key; getString throws when it is missing. The page callback receives the
     * plain string "1" on success or "0" on any exception. The returned default ResultData is
     * separate from that callback and is not sent to it. The clipboard is written on the calling
     * thread.
     */
    @LoadJS
    private String copyText(String args, String callback) {
        ResultData resultData = new ResultData();
        try {
            JSONObject paramObject = new JSONObject(args);
            String text = paramObject.getString("text");
            ClipboardManager cmb = (ClipboardManager) RuntimeContext.sApplicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(text);
            mJsCallBack.callback(callback, "1");
        } catch (Exception e) {
            mJsCallBack.callback(callback, "0");
            MLog.error(this, "copyText error:" + e.getMessage());
        }
        return JsonParser.toJson(resultData);
    }

    /**
     * Ignores its arguments, never calls back, and returns a default ResultData.
     */
    @LoadJS
    private String getSugToken(String args, String callback) {
        ResultData resultData = new ResultData();
        return JsonParser.toJson(resultData);
    }

    /**
     * Builds {"isLandscape":1} or {"isLandscape":0} from the application configuration; a missing
     * context reports 0. The same object text is both called back and returned unserialized.
     */
    @LoadJS
    private String getOrientation(String args, String callback) {
        JSONObject resultObj = new JSONObject();
        try {
            Context context = RuntimeContext.sApplicationContext;
            if (context != null) {
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    resultObj.put("isLandscape", 1);
                } else {
                    resultObj.put("isLandscape", 0);
                }
            } else {
                resultObj.put("isLandscape", 0);
            }
        } catch (Exception e) {
            MLog.error(this, e);
        }
        if (mJsCallBack != null) {
            mJsCallBack.callback(callback, resultObj.toString());
        }
        return resultObj.toString();
    }

    /**
     * Reports the screen size in density-independent units. The shorter side is always reported as
     * w, and the longer side minus the host's top inset as h, so portrait and landscape give the
     * same numbers. Example: 1080x1920 px, density 3 and a top inset of 72 give w 360 and h 616.
     * With no host, nothing is called back and an empty object is serialized.
     */
    @LoadJS
    private String getScreenSize(String args, String callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (mUICallBack != null) {
                int topHeight = mUICallBack.getScreenSizePX().top;
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug(this, "webviewcontrol:topheight" + topHeight);
                }
                float density = RuntimeContext.sApplicationContext
                        .getResources().getDisplayMetrics().density;
                MLog.info(this, "webviewcontrol:" + density);
                int width = ResolutionUtils
                        .getScreenWidth(RuntimeContext.sApplicationContext);
                int height = ResolutionUtils
                        .getScreenHeight(RuntimeContext.sApplicationContext);
                // Equal width and height take the else branch, which gives the same result because
                // both sides are equal.
                if (width < height) {
                    // A zero density would make the division meaningless, so raw pixel values are
                    // used instead.
                    if (0.0 != density) {
                        jsonObject.put("w", width / density);
                        jsonObject.put("h", (height - topHeight) / density);
                    } else {
                        jsonObject.put("w", width);
                        jsonObject.put("h", height - topHeight);
                    }
                } else {
                    // 横屏和竖屏显示一样
                    if (0.0 != density) {
                        jsonObject.put("w", height / density);
                        jsonObject.put("h", (width - topHeight) / density);
                    } else {
                        jsonObject.put("w", height);
                        jsonObject.put("h", (width - topHeight));
                    }
                }
                if (mJsCallBack != null) {
                    mJsCallBack.callback(callback, jsonObject.toString());
                }
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug(this, "webviewcontrol:screentsize" + jsonObject.toString());
                }
            }
        } catch (Exception e) {
            MLog.error(this, e);
        }
        return JsonParser.toJson(jsonObject.toString());

    }

    /**
     * Pixel version of getScreenSize: the same shorter-side-as-w rule, with no density division.
     * Example: 1080x1920 px with a top inset of 72 gives w 1080 and h 1848. Without a host, no
     * callback is made.
     */
    @LoadJS
    private String getScreenSizePX(String args, String callback) {
        JSONObject jsonObject = new JSONObject();
        if (mUICallBack != null) {
            int topHeight = mUICallBack.getScreenSizePX().top;
            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug(this, "webviewcontrol:topheight" + topHeight);
            }
            try {
                int width = ResolutionUtils
                        .getScreenWidth(RuntimeContext.sApplicationContext);
                int height = ResolutionUtils
                        .getScreenHeight(RuntimeContext.sApplicationContext);
                if (width < height) {
                    jsonObject.put("w", width);
                    jsonObject.put("h", height - topHeight);
                } else {
                    // 横屏和竖屏显示一样
                    jsonObject.put("w", height);
                    jsonObject.put("h", (width - topHeight));
                }
                if (mJsCallBack != null) {
                    mJsCallBack.callback(callback, jsonObject.toString());
                }
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug(this, "webviewcontrol:screentsize" + jsonObject.toString());
                }

            } catch (Exception e) {
                MLog.error(this, e);
            }
        }
        return JsonParser.toJson(jsonObject.toString());

    }

    /**
     * Converts the screen width and height from px to dp, and the int cast truncates any fraction.
     * Example: 1080 px at density 3 gives 360. On failure the callback gets the serialized number
     * 0. The return value is the raw object text, which may be empty at that point.
     */
    @LoadJS
    private String screenWidthHeight(String args, String callback) {
        JSONObject jSONObject = new JSONObject();
        try {
            int width = (int) ResolutionUtils.convertPixelsToDp(ResolutionUtils
                            .getScreenWidth(RuntimeContext.sApplicationContext),
                    RuntimeContext.sApplicationContext);
            int height = (int) ResolutionUtils.convertPixelsToDp(ResolutionUtils
                            .getScreenHeight(RuntimeContext.sApplicationContext),
                    RuntimeContext.sApplicationContext);
            MLog.info(this, "screenWidthHeight widthDp:" + width + " heightDp:" + height);
            jSONObject.put("screenWidthDp", width);
            jSONObject.put("screenHeightDp", height);
            if (mJsCallBack != null) {
                mJsCallBack.callback(callback, jSONObject.toString());
            }

        } catch (Exception e) {
            if (mJsCallBack != null) {
                mJsCallBack.callback(callback, toJson(0));
            }
            MLog.error(this, "screenWidthHeight error:" + e.getMessage());
        }
        return jSONObject.toString();
    }

    /**
     * Reads the "mUrl" key. A parse failure leaves the URL null, so the posted task does nothing,
     * yet success is still returned and called back.
     */
    @LoadJS
    private String gotoBrowser(String args, String callback) {
        ResultData resultData = new ResultData();
        String mUrl = null;
        try {
            JSONObject obj = new JSONObject(args);
            mUrl = obj.optString("mUrl", "");
        } catch (JSONException e) {
            MLog.error(this, "gotoBrowser error:" + e.getMessage());
        }
        final String url = mUrl;
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (mUICallBack != null && StringUtils.isNotEmpty(url)) {
                    mUICallBack.navToBrower(url);
                }
            }
        });

        return toJson(callback, resultData);
    }

    /**
     * Asks the host to leave the page through checkExit(false, false). Unlike most commands, it
     * returns the result without calling back.
     */
    @LoadJS
    private String popViewController(String args, String callback) {
        ResultData resultData = new ResultData();
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (mUICallBack != null) {
                    mUICallBack.checkExit(false, false);
                }
            }
        });

        return toJson(resultData);
    }

    /**
     * The host and its title-bar action are checked on the calling thread, so a missing one fails
     * fast with code -1 and a callback. The posted task checks only the host again.
     */
    @LoadJS
    private String onHideNobleRightButton(String args, String callback) {
        ResultData resultData = new ResultData();
        if (null == mUICallBack || null == mUICallBack.getJsChangeTitleBarAction()) {
            MLog.error(this, "invalid context.");
            resultData.code = -1;
            return toJson(callback, resultData);
        }

        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (mUICallBack == null) return;
                mUICallBack.getJsChangeTitleBarAction().hideNobleRightButtonMore();
            }
        });
        return toJson(callback, resultData);
    }

    /**
     * Constant answer 1, both called back and returned.
     */
    @LoadJS
    private String isClientSupportAsynWebView(String args, String callback) {
        return toJson(callback, 1);
    }

    /**
     * Constant answer 0, both called back and returned.
     */
    @LoadJS
    private String isUsingAsynWebView(String args, String callback) {
        return toJson(callback, 0);
    }

    /**
     * Passes the raw parameters and the callback name to the title-bar action, which answers the
     * page itself. This method's own result, including the -1 failure, is returned without a
     * callback.
     */
    @LoadJS
    private String setNavigationBar(final String jsParam, final String callback) {
        ResultData resultData = new ResultData();
        if (null == mUICallBack || null == mUICallBack.getJsChangeTitleBarAction()) {
            MLog.error(this, "invalid context.");
            resultData.code = -1;
            return JsonParser.toJson(resultData);
        }

        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (mUICallBack == null || mUICallBack.getJsChangeTitleBarAction() == null)
                    return;
                mUICallBack.getJsChangeTitleBarAction().setNavigationBar(jsParam, callback);
            }
        });

        return JsonParser.toJson(resultData);
    }

    /**
     * Always reports success immediately. The work is posted, and any exception it throws is
     * caught and logged there.
     */
    @LoadJS
    private String setNavigationBarAppearance(final String jsParam, final String callback) {
        ResultData resultData = new ResultData();

        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mUICallBack == null || mUICallBack.getJsChangeTitleBarAction() == null)
                        return;
                    mUICallBack.getJsChangeTitleBarAction().setNavigationBarAppearance(jsParam, callback);
                } catch (Throwable e) {
                    MLog.error("AbstractController", e);
                }
            }
        });
        return toJson(callback, resultData);
    }

    /**
     * Requires a "title" key. A missing key or bad JSON is only logged inside the posted task,
     * after success has already been returned.
     */
    @LoadJS
    private String onSetNavigationBarTitle(final String jsParam, String callback) {
        ResultData resultData = new ResultData();
        if (null == mUICallBack || null == mUICallBack.getJsChangeTitleBarAction()) {
            MLog.error(this, "invalid context.");
            resultData.code = -1;
            return toJson(callback, resultData);
        }
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (mUICallBack == null) return;
                JSONObject paramObject;
                try {
                    paramObject = new JSONObject(jsParam);
                    String title = paramObject.getString("title");
                    mUICallBack.getJsChangeTitleBarAction().setNavigationBarTitle(title);
                } catch (Exception e) {
                    MLog.error(this, "error jsSupportWebAcitivity is null", e);
                }
            }
        });

        return toJson(callback, resultData);
    }

    /**
     * Hands the raw parameters and the callback name to the host, which is responsible for
     * replying. The returned result is not called back.
     */
    @LoadJS
    private String setNavigationRightButton(final String jsParam, final String callback) {
        ResultData resultData = new ResultData();

        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (mUICallBack == null) return;
                mUICallBack.setNavigationRightButton(jsParam, callback);
            }
        });

        return JsonParser.toJson(resultData);
    }

    /**
     * Delegates to the title-bar action on the main thread with the raw parameters and callback
     * name. Success is always reported.
     */
    @LoadJS
    private String setTitleWithBackground(final String jsParam, final String callback) {
        ResultData resultData = new ResultData();
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (mUICallBack != null && mUICallBack.getJsChangeTitleBarAction() != null) {
                    mUICallBack.getJsChangeTitleBarAction().setTitleWithBackground(jsParam, callback);
                }
            }
        });
        return toJson(callback, resultData);
    }

    /**
     * Reads backMode and lastLayerUrl, each defaulting to an empty string, inside the posted task.
     * Whatever happens, the reply is the serialized string "[]", both called back and returned.
     */
    @LoadJS
    private String setPageBackMode(final String params, final String callback) {
        if (mUICallBack != null && null != mUICallBack.getJsChangeTitleBarAction()) {
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mUICallBack == null) return;
                    try {
                        if (!MLog.isLogLevelAboveDebug()) {
                            MLog.debug(this, "setpageBackMode param: " + params);
                        }
                        JSONObject jsonObj = new JSONObject(params);
                        String backMode = jsonObj.optString("backMode", "");
                        String lastLayerUrl = jsonObj.optString("lastLayerUrl", "");
                        mUICallBack.onSetPageBackMode(backMode, lastLayerUrl);
                    } catch (Exception e) {
                        MLog.error(this, e);
                    }
                }
            });
        }
        return toJson(callback, "[]");
    }

    /**
     * Empty parameters do nothing and still succeed. "isRefresh" defaults to false, so a JSON
     * object without it disables pull-to-refresh.
     */
    @LoadJS
    private String setPullRefreshEnable(String params, String callback) {
        ResultData resultData = new ResultData();
        try {
            if (!StringUtils.isEmpty(params)) {
                final JSONObject jsonObject = new JSONObject(params);
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mUICallBack) {
                            mUICallBack.enablePullRefreshMode(jsonObject.optBoolean("isRefresh"));
                        }
                    }
                });
            }
        } catch (Throwable throwable) {
            MLog.error(this, "stop invoke setPullRefreshEnable,invalid context.");
            resultData.code = -1;
        }
        return toJson(callback, resultData);
    }

    /**
     * Reads the "ua" key, which defaults to an empty string. Bad JSON makes this return and call
     * back the serialized "0" at once. Otherwise the page is answered from the main thread with
     * "1" when a host appended the string, or "0" when there is no host. The returned ResultData
     * is not called back, so the page gets a single reply.
     */
    @LoadJS
    private String setWebviewUA(String params, String callback) {
        ResultData resultData = new ResultData();
        MLog.info(this, "setWebViewUA:" + params);
        final String newUA;
        try {
            JSONObject jo = new JSONObject(params);
            newUA = jo.optString("ua", "");
        } catch (JSONException e) {
            return toJson(callback, "0");
        }

        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (mUICallBack != null) {
                    mUICallBack.appendUserAgentString(newUA);
                    if (mJsCallBack != null) {
                        mJsCallBack.callback(callback, "1");
                    }
                } else if (mJsCallBack != null) {
                    mJsCallBack.callback(callback, "0");
                }
            }
        });
        return JsonParser.toJson(resultData);
    }

    /**
     * Builds one popup button per entry in "buttons", and tapping one calls back with that
     * button's zero-based index. Example: ["A","B"] with B tapped sends the serialized 1. A
     * missing buttons array throws inside the try, leaving no items, so no dialog is shown. The
     * return value is the serialized true, with no callback.
     */
    @LoadJS
    private String showActionSheet(final String params, final String callback) {
        String title = "";
        final List<ButtonItem> buttonItems = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(params);
            title = jsonObject.optString("title", "");
            JSONArray buttons = jsonObject.optJSONArray("buttons");
            for (int i = 0; i < buttons.length(); i++) {
                final int finalI = i;
                ButtonItem buttonItem = new ButtonItem(buttons.getString(i), new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        if (mJsCallBack != null) {
                            mJsCallBack.callback(callback, JsonParser.toJson(finalI));
                        }
                    }
                });
                buttonItems.add(buttonItem);
            }
        } catch (Throwable throwable) {
            MLog.error(this, throwable);
        }

        final String fTitle = title;
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (null != mUICallBack && buttonItems.size() > 0) {
                    if (mUICallBack.getDialogManager() != null) {
                        mUICallBack.getDialogManager().showCommonPopupDialog(TextUtils.isEmpty(fTitle) ? "" : fTitle, buttonItems,true,true);
                    }
                }
            }
        });
        return JsonParser.toJson(true);
    }

    /**
     * Type 1 passes 238 to takePhoto and type 2 passes 239. Any other value, including a missing
     * type (optInt gives 0), returns code -1 with a message in data. takePhoto is called on the
     * calling thread, not posted.
     */
    @LoadJS
    private String openCameraOrAlbumCommon(String params, String callback) {
        ResultData resultData = new ResultData();
        try {
            JSONObject paramObj = new JSONObject(params);
            int type = paramObj.optInt("type");
            switch (type) {
                case 1:
                    if (null != mUICallBack) {
                        mUICallBack.takePhoto(238);
                    }
                    break;
                case 2:
                    if (null != mUICallBack) {
                        mUICallBack.takePhoto(239);
                    }
                    break;
                default:
                    MLog.error(this, "stop invoke openCameraOrAlbumCommon,type not found.");
                    resultData.code = -1;
                    resultData.data = "stop invoke openCameraOrAlbumCommon,type not found.";
                    return toJson(callback, resultData);
            }
        } catch (Throwable throwable) {
            MLog.error(this, "stop invoke openCameraOrAlbumCommon,invalid error=" + throwable);
            resultData.code = -1;
        }

        return toJson(callback, resultData);
    }

    /**
     * The returned result reflects only argument parsing; the user's choice reaches the page later
     * through the callback.
     */
    @LoadJS
    private String showDialog2(String args, String callback) {
        ResultData resultData = new ResultData();
        handleShowDialog(args, resultData, callback);
        return JsonParser.toJson(resultData);
    }

    /**
     * Same split as showDialog2: parse status in the return value, the chosen button later through
     * the callback.
     */
    @LoadJS
    private String showAlertDialog(String args, String callback) {
        ResultData resultData = new ResultData();
        handleShowAlertDialog(args, resultData, callback);
        return JsonParser.toJson(resultData);
    }

    /**
     * Shows a two-button alert only when "message" is non-empty; an empty message returns code 0
     * with no dialog and no callback. Up to two button labels are taken, and a missing buttons
     * array with a message throws, giving -1. A positive click reports index 1, while a negative
     * click or cancel reports index 0. Changes to resultData inside the click handlers happen
     * after the method has returned, so they only affect callback payloads.
     */
    private void handleShowAlertDialog(String args, final ResultData resultData, final String callback) {
        try {
            JSONObject paramObject = new JSONObject(args);
            final String title = paramObject.optString("title", "");
            final String message = paramObject.optString("message", "");
            final JSONArray buts = paramObject.optJSONArray("buttons");
            String buttonStr1 = null;
            String buttonStr2 = null;
            if (message.length() > 0) {
                int size = buts.length();
                // At most two labels are used. Example: three buttons keep only the first two, and
                // one button leaves the second label null.
                size = size > 2 ? 2 : size;
                for (int i = 0; i < size; i++) {
                    if (i == 0) {
                        buttonStr1 = buts.optString(i);
                    } else {
                        buttonStr2 = buts.optString(i);
                    }
                }
                // Copied into final locals so the anonymous Runnable below can capture them.
                final String finalButton = buttonStr1;
                final String finalButton2 = buttonStr2;

                // Posted with a delay of 0, which still defers showing the dialog to the main
                // thread queue.
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == mUICallBack) return;
                        Utils.IAlertDialogCallBack iDialogCallBack = new Utils.IAlertDialogCallBack() {
                            @Override
                            public void onPositiveButtonClicked() {
                                try {
                                    JSONObject resultObj = new JSONObject();
                                    resultObj.put("index", 1);
                                    resultObj.put("error", "");
                                    if (mJsCallBack != null) {
                                        mJsCallBack.callback(callback, resultObj.toString());
                                    }
                                } catch (Exception e1) {
                                    MLog.error(this, e1);
                                    resultData.code = -1;
                                    if (mJsCallBack != null) {
                                        mJsCallBack.callback(callback, JsonParser.toJson(resultData));
                                    }
                                }

                            }

                            // The neutral button is given an empty label in the call below, and a
                            // neutral click sends nothing to the page.
                            @Override
                            public void onNeutralButtonClicked() {

                            }

                            @Override
                            public void onNegativeButtonClicked() {
                                try {
                                    JSONObject resultObj = new JSONObject();
                                    resultObj.put("index", 0);
                                    resultObj.put("error", "");
                                    if (mJsCallBack != null) {
                                        mJsCallBack.callback(callback, resultObj.toString());
                                    }
                                } catch (Exception e1) {
                                    MLog.error(this, e1);
                                    resultData.code = -1;
                                    if (mJsCallBack != null) {
                                        mJsCallBack.callback(callback, JsonParser.toJson(resultData));
                                    }
                                }

                            }

                            @Override
                            public void onCancled() {
                                try {
                                    JSONObject resultObj = new JSONObject();
                                    resultObj.put("index", 0);
                                    resultObj.put("error", "");
                                    if (mJsCallBack != null) {
                                        mJsCallBack.callback(callback, resultObj.toString());
                                    }
                                } catch (Exception e1) {
                                    MLog.error(this, e1);
                                    resultData.code = -1;
                                    if (mJsCallBack != null) {
                                        mJsCallBack.callback(callback, JsonParser.toJson(resultData));
                                    }
                                }
                            }
                        };

                        // The first label goes in the fifth argument, the second label in the
                        // third, and an empty string fills the neutral slot.
                        mUICallBack.showAlertDialog(title, message, finalButton2, "", finalButton, true, iDialogCallBack);
                    }
                }, 0);
            }
        } catch (Exception e) {
            MLog.error(this, e);
            resultData.code = -1;
        }
    }

    /**
     * Shows a ConfirmDialog2 when "message" is non-empty, using only the first button label (null
     * when the array is empty). OK reports index 1 and cancel reports index 0. Both handlers then
     * dismiss the dialog through the host's dialog manager. A missing buttons array with a message
     * throws and gives -1.
     */
    private void handleShowDialog(String args, final ResultData resultData, final String callback) {
        try {
            JSONObject paramObject = new JSONObject(args);
            final String title = paramObject.optString("title", "");
            final String message = paramObject.optString("message", "");
            final JSONArray buts = paramObject.optJSONArray("buttons");
            String buttonStr1 = null;
            if (message.length() > 0) {
                int size = buts.length();
                // Capped at two entries, but only the first label is passed to the dialog.
                size = size > 2 ? 2 : size;
                for (int i = 0; i < size; i++) {
                    if (i == 0) {
                        buttonStr1 = buts.optString(i);
                    } else {
                        buts.optString(i);
                    }
                }
                final String finalButton = buttonStr1;

                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == mUICallBack) return;
                        OkCancelDialogListener dialogListener = new OkCancelDialogListener() {
                            @Override
                            public void onCancel() {
                                try {
                                    JSONObject resultObj = new JSONObject();
                                    resultObj.put("index", 0);
                                    resultObj.put("error", "");
                                    if (mJsCallBack != null) {
                                        mJsCallBack.callback(callback, resultObj.toString());
                                    }
                                } catch (Exception e1) {
                                    MLog.error(this, e1);
                                    resultData.code = -1;
                                    if (mJsCallBack != null) {
                                        mJsCallBack.callback(callback, JsonParser.toJson(resultData));
                                    }
                                }
                                if (mUICallBack != null) {
                                    mUICallBack.getDialogManager().dismissDialog();
                                }
                            }

                            @Override
                            public void onOk() {
                                try {
                                    JSONObject resultObj = new JSONObject();
                                    resultObj.put("index", 1);
                                    resultObj.put("error", "");
                                    if (mJsCallBack != null) {
                                        mJsCallBack.callback(callback, resultObj.toString());
                                    }
                                } catch (Exception e1) {
                                    MLog.error(this, e1);
                                    resultData.code = -1;
                                    if (mJsCallBack != null) {
                                        mJsCallBack.callback(callback, JsonParser.toJson(resultData));
                                    }
                                }
                                if (mUICallBack != null) {
                                    mUICallBack.getDialogManager().dismissDialog();
                                }
                            }
                        };

                        mUICallBack.getDialogManager().showDialog(new ConfirmDialog2(title, message, finalButton, dialogListener));
                    }
                }, 0);
            }
        } catch (Exception e) {
            MLog.error(this, e);
            resultData.code = -1;
        }
    }

    /**
     * Mirror of onHideNobleRightButton: a fail-fast check on the calling thread, then showing the
     * noble "more" button on the main thread.
     */
    @LoadJS
    private String onShowNobleRightButton(String args, String callback) {
        ResultData resultData = new ResultData();
        if (null == mUICallBack || null == mUICallBack.getJsChangeTitleBarAction()) {
            MLog.error(this, "invalid context.");
            resultData.code = -1;
            return toJson(callback, resultData);
        }
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (mUICallBack == null) return;
                mUICallBack.getJsChangeTitleBarAction().showNobleRightButtonMore();
            }
        });

        return toJson(callback, resultData);
    }

    /**
     * "show" defaults to false, so arguments without it hide the progress window. When showing,
     * label defaults to an empty string, cancelable to true, and timeout to 5000. Only a JSON
     * parse error sets code -1.
     */
    @LoadJS
    private String showProgressWindow(String args, String callback) {
        ResultData resultData = new ResultData();
        try {
            JSONObject paramObject = new JSONObject(args);
            final boolean isShow = paramObject.optBoolean("show", false);
            if (isShow) {
                final String label = paramObject.optString("label", "");
                final boolean isSupported = paramObject.optBoolean("cancelable", true);
                final int timeOut = paramObject.optInt("timeout", 5000);

                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mUICallBack == null) return;
                        mUICallBack.showProgressDialog(label, isSupported, timeOut);
                    }
                });
            } else {

                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mUICallBack == null) return;
                        mUICallBack.hideProgress();
                    }
                });
            }

        } catch (Exception e) {
            MLog.error(this, e);
            resultData.code = -1;
        }
        return toJson(callback, resultData);
    }

    /**
     * The return value carries only the synchronous outcome; the button index arrives later
     * through the callback.
     */
    @LoadJS
    private String showThreeButtonDialog(final String args, final String callback) {
        ResultData resultData = new ResultData();
        handleShowThreeButtonDialog(args, resultData, callback);
        return JsonParser.toJson(resultData);
    }

    /**
     * Requires a non-empty message. Labels 0, 1 and 2 are read with optString, so missing entries
     * become empty strings. A positive click reports 0, neutral 1 and negative 2, and cancel sends
     * nothing. The labels are passed in order into the third to fifth arguments, with the
     * cancelable flag set to false. A message present with no buttons array throws and gives -1.
     */
    private void handleShowThreeButtonDialog(final String args, final ResultData resultData, final String callback) {
        try {
            JSONObject paramObject = new JSONObject(args);
            final String title = paramObject.optString("title", "");
            final String message = paramObject.optString("message", "");
            final JSONArray buts = paramObject.optJSONArray("buttons");
            if (message.length() > 0) {
                final String button1 = buts.optString(0);
                final String button2 = buts.optString(1);
                final String button3 = buts.optString(2);

                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == mUICallBack) return;
                        Utils.IAlertDialogCallBack iDialogCallBack = new Utils.IAlertDialogCallBack() {
                            @Override
                            public void onPositiveButtonClicked() {
                                try {
                                    JSONObject resultObj = new JSONObject();
                                    resultObj.put("index", 0);
                                    resultObj.put("error", "");
                                    if (mJsCallBack != null) {
                                        mJsCallBack.callback(callback, resultObj.toString());
                                    }
                                } catch (Exception e1) {
                                    MLog.error(this, e1);
                                    resultData.code = -1;
                                    if (mJsCallBack != null) {
                                        mJsCallBack.callback(callback, JsonParser.toJson(resultData));
                                    }
                                }
                            }

                            @Override
                            public void onNeutralButtonClicked() {
                                try {
                                    JSONObject resultObj = new JSONObject();
                                    resultObj.put("index", 1);
                                    resultObj.put("error", "");
                                    if (mJsCallBack != null) {
                                        mJsCallBack.callback(callback, resultObj.toString());
                                    }
                                } catch (Exception e1) {
                                    MLog.error(this, e1);
                                    resultData.code = -1;
                                    if (mJsCallBack != null) {
                                        mJsCallBack.callback(callback, JsonParser.toJson(resultData));
                                    }
                                }

                            }

                            @Override
                            public void onNegativeButtonClicked() {
                                try {
                                    JSONObject resultObj = new JSONObject();
                                    resultObj.put("index", 2);
                                    resultObj.put("error", "");
                                    if (mJsCallBack != null) {
                                        mJsCallBack.callback(callback, resultObj.toString());
                                    }
                                } catch (Exception e1) {
                                    MLog.error(this, e1);
                                    resultData.code = -1;
                                    if (mJsCallBack != null) {
                                        mJsCallBack.callback(callback, JsonParser.toJson(resultData));
                                    }
                                }
                            }

                            @Override
                            public void onCancled() {
                            }
                        };

                        mUICallBack.showAlertDialog(title, message, button1, button2, button3, false, iDialogCallBack);
                    }
                });
            } else {
                // With an empty message, the page receives index -1 and an error text wrapped in a
                // -1 ResultData. resultData is changed only when mJsCallBack exists, so without it
                // the method returns code 0.
                if (mJsCallBack != null) {
                    JSONObject resultObj = new JSONObject();
                    resultObj.put("index", -1);
                    resultObj.put("error", "Error: message and buttons is required.");
                    resultData.code = -1;
                    resultData.data = resultObj;
                    mJsCallBack.callback(callback, JsonParser.toJson(resultData));
                }
            }
        } catch (Exception e) {
            MLog.error(this, e);
            resultData.code = -1;
        }
    }

    /**
     * Shows nothing when msg is empty. A duration of 1 is kept, and every other value becomes
     * Toast.LENGTH_SHORT; for example, 2 becomes 0. A gravity of "center", in any letter case,
     * uses the default toast, which takes no duration. The toast is requested on the calling
     * thread.
     */
    @LoadJS
    private String toast(String args, String callback) {
        ResultData resultData = new ResultData();
        try {
            JSONObject paramObject = new JSONObject(args);
            final String msg = paramObject.optString("msg", "");
            int durationTemp = paramObject.optInt("duration", 1);
            final int duration = durationTemp == 1 ? 1 : Toast.LENGTH_SHORT;
            String gravityTemp = paramObject.optString("gravity", "");
            final String gravity = gravityTemp;
            if (StringUtils.isNotEmpty(msg)) {
                if ("center".equalsIgnoreCase(gravity))
                    ToastUtils.INSTANCE.showDefaultToast(RuntimeContext.sApplicationContext, msg);
                else
                    ToastUtils.showToast(RuntimeContext.sApplicationContext, msg, duration);
            }
        } catch (Exception e) {
            MLog.error(this, e);
            resultData.code = -1;
        }
        return toJson(callback, resultData);
    }

    /**
     * Reads "mUrl", which defaults to an empty string, and opens it in the host's JS-enabled web
     * view on the main thread; an empty URL is skipped. Bad JSON gives code -1.
     */
    @LoadJS
    private String toJSSupportedWebView(String args, String callback) {
        ResultData resultData = new ResultData();
        try {
            JSONObject paramObject = new JSONObject(args);
            final String mUrl = paramObject.optString("mUrl");

            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mUICallBack != null && StringUtils.isNotEmpty(mUrl)) {
                        mUICallBack.toJSSupportedWebView(mUrl);
                    }
                }
            });
        } catch (JSONException e) {
            MLog.error(this, "get mUrl error:" + e.getMessage());
            resultData.code = -1;
            JsonParser.toJson(resultData);
        }

        return toJson(callback, resultData);
    }

    /**
     * Ignores its arguments; it logs a default ResultData at error level and reports success.
     */
    @LoadJS
    private String webViewLog(String args, String callback) {
        ResultData resultData = new ResultData();
        MLog.error(this, "Bench webViewLog resultData = " + resultData);
        return toJson(callback, resultData);

    }

    /**
     * Logs the call and reports success. Neither the arguments nor the host are touched.
     */
    @LoadJS
    private String closeWebDialog(String args, String callback) {
        ResultData resultData = new ResultData();
        MLog.info("uimodule", "closeWebDialog");
        return toJson(callback, resultData);
    }

    /**
     * Requires "fgtpwdAccount" and writes it to the info log. A missing key or bad JSON gives code
     * -1 with the exception message, which is called back and returned.
     */
    @LoadJS
    private String onOutputPageLog(String args, String callback) {
        ResultData resultData = new ResultData();
        try {
            JSONObject paramObject = new JSONObject(args);
            String fgtpwd_Account = paramObject.getString("fgtpwdAccount");

            MLog.info("UIModule", "onOutputPageLog(): Modify or GetBack Password Called, User Account:" + fgtpwd_Account);
        } catch (JSONException e) {
            resultData.code = -1;
            resultData.msg = e.getMessage();
            MLog.error("UIModule", "onOutputPageLog error=" + e);
            if (mJsCallBack != null) {
                mJsCallBack.callback(callback, JsonParser.toJson(resultData));
            }
            return JsonParser.toJson(resultData);
        }
        return toJson(callback, resultData);
    }

    /**
     * "enable" defaults to false. The page is called back at once with an empty string, before the
     * posted task runs. The final ResultData is returned without a further callback. The posted
     * task calls enableCloseBtn only when the host and its title-bar action both exist.
     */
    @LoadJS
    private String enableGoBackAndCloseModal(String args, final String callback) {
        ResultData resultData = new ResultData();
        try {
            final boolean isBackAllWindow;
            JSONObject obj = new JSONObject(args);
            isBackAllWindow = obj.optBoolean("enable", false);
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mUICallBack != null && null != mUICallBack.getJsChangeTitleBarAction()) {
                            mUICallBack.enableCloseBtn(isBackAllWindow);
                        }
                    } catch (Exception e1) {
                        MLog.error(this, e1);
                    }
                }
            });
            if (mJsCallBack != null) {
                mJsCallBack.callback(callback, "");
            }
        } catch (Exception e) {
            resultData.code = -1;
            MLog.error("AbstractController", e);
        }
        return JsonParser.toJson(resultData);
    }

    /**
     * Returns null only when mContext is null. A context that is not an Activity makes the cast
     * throw ClassCastException, and that exception reaches the caller.
     */
    @Nullable
    private Activity getActivity() {
        return (Activity) mContext;
    }

    /**
     * Needs an Activity and a "downLoadUrl" key; a missing key throws JSONException and gives code
     * -2. Optional keys that are absent or JSON null become empty strings. If packageName names an
     * installed app, that app is launched and msg is set to "start app!". Otherwise an empty
     * download URL gives -1, and any other case reports success.
     */
    @LoadJS
    private String downLoadAndOpen(String args, String callback) {
        ResultData resultData = new ResultData();
        Activity activity = getActivity();
        if (activity == null) {
            resultData.code = -1;
            MLog.error(this, "stop invoke uimodule downLoadAndOpen,contextHolder is null.");
            return toJson(callback, resultData);
        }
        try {
            JSONObject jsonObj = new JSONObject(args);
            String mUrl = jsonObj.getString("downLoadUrl");
            String packageName = jsonObj.isNull("packageName") ? "" : jsonObj.getString("packageName");
            String mIconUrl = jsonObj.isNull("iconUrl") ? "" : jsonObj.getString("iconUrl");
            String mName = jsonObj.isNull("fileName") ? "" : jsonObj.getString("fileName");
            String mDescription = jsonObj.isNull("fileDescription") ? "" : jsonObj.getString("fileDescription");
            String filetype = jsonObj.isNull("fileType") ? "" : jsonObj.getString("fileType");
            // getPackageInfo throws for a package that is not installed, and a null launch intent
            // makes startActivity throw. Both are caught, so the method falls through to the URL
            // check.
            try {
                if (!StringUtils.isEmpty(packageName)) {
                    activity.getPackageManager().getPackageInfo(packageName, 0);
                    Intent it = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                    activity.startActivity(it);
                    resultData.msg = "start app!";
                    return toJson(callback, resultData);
                }
            } catch (Throwable e) {
                MLog.info(this, "not install pn=" + packageName);
            }
            if (StringUtils.isEmpty(mUrl)) {

                resultData.code = -1;
                resultData.msg = " mUrl is null!";
                MLog.info(this, "[downLoadOrOpenApp].[error mUrl is null]");
                return toJson(callback, resultData);
            }
        } catch (JSONException e) {
            resultData.msg = e.getMessage();
            resultData.code = -2;
            MLog.info(this, "[downLoadOrOpenApp].[error] " + e.getMessage());
        }

        return toJson(callback, resultData);
    }

    /**
     * Puts "1" or "0" for being in a live channel and calls back with JSONObject.quote of the
     * object text, which is a JSON string literal, not an object. The closing toJson then calls
     * the same callback a second time with the ResultData. On an exception, only the -1 ResultData
     * is sent.
     */
    @LoadJS
    private String isMinLive(String args, String callback) {
        ResultData resultData = new ResultData();
        JSONObject jSONObject = new JSONObject();
        try {

            jSONObject.put("isMinLive", RouterServiceManager.INSTANCE.getLiveProxyService().getLiveService().isInLiveChannel() ? "1" : "0");
            if (mJsCallBack != null) {
                mJsCallBack.callback(callback, JSONObject.quote(jSONObject.toString()));
            }
        } catch (Exception e) {
            MLog.error(this, e);
            resultData.code = -1;
            return toJson(callback, resultData);
        }
        return toJson(callback, resultData);
    }

    /**
     * Requires "code" and "uid"; "isJumpSuccessed" is optional. Any other code than "0" simply
     * reports success. For "0", the method returns at once when the page will navigate itself or a
     * redirect URL is set. Otherwise it shows a toast and closes the page after 2000 ms. A missing
     * key gives -1.
     */
    @LoadJS
    private String onBindPhoneResult(String args, String callback) {
        ResultData resultData = new ResultData();
        try {
            JSONObject paramObject = new JSONObject(args);
            String code = paramObject.getString("code");
            boolean isJumpSuccessed = false;
            if (paramObject.has("isJumpSuccessed")) {
                isJumpSuccessed = paramObject.getBoolean("isJumpSuccessed");
            }
            //设置了跳转地址不需要处理此处。客户端根据此地址进行跳转
            boolean hasRedirectUrl = !StringUtils.isEmpty(mBindRedirectUrl);
            // hasRedirectUrl must be computed before this call, because the call opens the
            // redirect and sets mBindRedirectUrl to null.
            onJsCallBackPhoneBindState(code, paramObject.getString("uid"));
            MLog.info("AbstractController", "[onBindPhoneResult] pramObj=" + paramObject);
            if (code.equals("0")) {//Success
                MLog.info("UIModule", "onBindPhoneResult success!");
                if (isJumpSuccessed || hasRedirectUrl) {
                    return toJson(callback, resultData);
                } else {
                    //has bind mobile success, dissmiss webView
                    ToastUtils.showToast(RuntimeContext.sApplicationContext, "绑定成功", Toast.LENGTH_SHORT);
                    // The delay leaves the success toast on screen before checkExit closes the
                    // page.
                    YYTaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mUICallBack != null) {
                                mUICallBack.checkExit(false, false);
                            }
                        }
                    }, 2000);
                }
            }
        } catch (JSONException e) {
            resultData.code = -1;
            resultData.msg = e.getMessage();
            MLog.error("UIModule", "onBindPhoneResult error=" + e);
            return toJson(callback, resultData);
        }
        return toJson(callback, resultData);
    }

    public void onJsCallBackPhoneBindState(String bindCode, String uid) {
        MLog.info("AbstractController", "[onJsCallBackPhoneBindState openBindPhone] code=" + bindCode + ", uid=" + uid);
        String state;
        if (StringUtils.isEmpty(bindCode)) {
            bindCode = "";
        }
        if (bindCode.equals("0")) {
            state = "1";
        } else {
            state = "0";
        }
        if (!StringUtils.isEmpty(mBindRedirectUrl)) {//有跳转链接
            // The state is appended as raw text, so the stored URL must already end where the
            // value belongs, for example after "=".
            String url = mBindRedirectUrl + state;
            try {
                openUrl(url);
            } catch (Throwable e) {
                MLog.error("AbstractController", "[onJsCallBackPhoneBindState] throwable=" + e);
            }
            mBindRedirectUrl = null;
        }
    }

    /**
     * The URL is loaded on the main thread through the lite web service with an empty second
     * argument.
     */
    private void openUrl(final String url) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                RouterServiceManager.INSTANCE.getLiteWebService().loadUrl(url, "");
            }
        });
    }

    /**
     * Calls the base handler first. Phone-bind events are turned into strings and sent through the
     * same path as the page-reported result. A FOREGROUND_CHANGED event whose argument is true
     * answers a pending openNotificationSetting. That observer is only registered by
     * openNotification.
     */
    @Override
    public void notify(Notification2 args) {
        super.notify(args);
        if (args.args instanceof PhoneBindStateEventArgs) {
            PhoneBindStateEventArgs eventArgs = (PhoneBindStateEventArgs) args.args;
            onJsCallBackPhoneBindState(String.valueOf(eventArgs.getState()), String.valueOf(eventArgs.getUid()));
        } else if (args.id == EventIds2.FOREGROUND_CHANGED && args.args instanceof Boolean && ((Boolean) (args.args))) {
            // 来自设置界面返回前台，回调openNotification
            MLog.info("AbstractController", "from setting page return foreground , callback OpenNotification  ");
            // true selects the branch that reads the current notification permission instead of
            // reporting failure.
            callBackOpenNotification(true);
        }
    }

    /**
     * Requires "code". When it equals "0" and a host exists, checkExit runs directly on the
     * calling thread, not posted. A missing key gives -1.
     */
    @LoadJS
    private String onGetBackPasswordResult(String args, String callback) {
        ResultData resultData = new ResultData();
        try {
            JSONObject paramObject = new JSONObject(args);
            String code = paramObject.getString("code");
            if (code.equals("0")) {//Success
                if (mUICallBack != null) {
                    MLog.info("UIModule", "onGetBackPasswordResult success!");
                    mUICallBack.checkExit(false, false);
                }
            }
        } catch (JSONException e) {
            resultData.code = -1;
            resultData.msg = e.getMessage();
            MLog.error("UIModule", "onGetBackPasswordResult error=" + e);
            return toJson(callback, resultData);
        }
        return toJson(callback, resultData);
    }

    /**
     * Same flow as onGetBackPasswordResult, with the page closed on the calling thread after a
     * successful password change.
     */
    @LoadJS
    private String onModifyPasswordResult(String args, String callback) {
        ResultData resultData = new ResultData();
        try {
            JSONObject paramObject = new JSONObject(args);
            String code = paramObject.getString("code");
            if (code.equals("0")) {//Success
                if (mUICallBack != null) {
                    MLog.info("UIModule", "onModifyPasswordResult success!");
                    //has modify password success, dissmiss webView
                    mUICallBack.checkExit(false, false);
                }
            }
        } catch (JSONException e) {
            resultData.code = -1;
            resultData.msg = e.getMessage();
            MLog.error("UIModule", "onModifyPasswordResult error=" + e);
            return toJson(callback, resultData);
        }
        return toJson(callback, resultData);
    }

    /**
     * Pending redirect for phone binding. openBindPhone sets it, possibly to an empty string.
     * onBindPhoneResult reads it, and onJsCallBackPhoneBindState consumes it and sets it back to
     * null.
     */
    private String mBindRedirectUrl;

    /**
     * Stores "redirectUrl" (empty when missing), then opens the binding page. An exception
     * anywhere gives -1, but a redirect stored before the failure stays pending.
     */
    @LoadJS
    private String openBindPhone(String params, String callback) {
        ResultData resultData = new ResultData();
        try {
            JSONObject jsonObj = new JSONObject(params);
            mBindRedirectUrl = jsonObj.optString("redirectUrl", "");
            toBindPhoneNumberWebWindow();
        } catch (Exception e) {
            MLog.error(this, e);
            resultData.code = -1;
        }
        MLog.info("AbstractController", "[openBindPhone] resultData=" + resultData + ", mBindRedirectUrl=" + mBindRedirectUrl);
        return toJson(callback, resultData);
    }

    /**
     * Builds the binding page URL by appending appid, action=1, a one-time ticket from
     * LoginProtocol, ticketType=2, the current uid and device data. The values are concatenated as
     * they are.
     */
    private void toBindPhoneNumberWebWindow() {
        final String url = UriProvider.YY_UDB_BINDPHONE_URL + "?appid=YOUR_UDB_APP_ID" +
                "&action=1&ticket=" + LoginProtocol.Provider.getInstance().getOTP("YOUR_UDB_APP_ID") +
                "&ticketType=2" +
                "&yyuid=" + LoginUtil.INSTANCE.getUid() +
                "&deviceData=" + LoginProtocol.Provider.getInstance().getDeviceData();
        openUrl(url);
    }

    //goto
    @LoadJS
    private String __goto(String params, String callback) {
        // Reached through the command name "goto", which cannot be a Java method name because goto
        // is a reserved word. Reads "uri" (empty when missing) and hands it to the URI service on
        // the main thread. Only a parse error gives -1.
        ResultData resultData = new ResultData();
        try {
            JSONObject jsonObj = new JSONObject(params);
            final String uri = jsonObj.optString("uri", "");
            MLog.info(this, "goto uri:" + params);
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    RouterServiceManager.INSTANCE.getYYUriService().handleUriString(uri);
                }
            });
        } catch (Exception e) {
            MLog.error(this, e);
            resultData.code = -1;
        }
        return toJson(callback, resultData);
    }

    /**
     * Without an Activity context, it returns code 1, not -1, with a message. Otherwise it starts
     * the location-source settings screen with request code 0, and any exception there is
     * swallowed after success has already been returned.
     */
    @LoadJS
    private String openSettings(String parms, String callback) {
        ResultData resultData = new ResultData();
        if (mContext == null || !(mContext instanceof Activity)) {
            resultData.code = 1;
            resultData.msg = "open gps location setting page failed!";
        } else {
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                        ((Activity) mContext).startActivityForResult(intent, 0);
                    } catch (Exception e) {
                    }
                }
            });
        }
        return toJson(callback, resultData);
    }

    /**
     * Opens the login popup with no toast; the arguments are ignored and success is reported.
     */
    @LoadJS
    private String showLoginDialog(String parms, String callback) {
        ResultData resultData = new ResultData();
        showLoginDialog(null);
        return toJson(callback, resultData);
    }

    /**
     * The toast appears only for non-empty text, and the login popup then opens on the main thread
     * in every case.
     */
    private void showLoginDialog(final String toast) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isEmpty(toast)) {
                    ToastUtils.showToast(RuntimeContext.sApplicationContext, TextUtils.isEmpty(toast) ? "登录后才能使用该功能" : toast, Toast.LENGTH_SHORT);
                }
                RouterServiceManager.INSTANCE.getLoginService().showLoginPopupDialog();
            }
        });
    }

    /**
     * Shows the login popup, preceded by a toast when "text" is non-empty. The reply is always the
     * serialized true, both called back and returned, even after a parse error.
     */
    @LoadJS
    private String showLoginDialogWithText(String params, String cb) {
        try {
            JSONObject paramObject = new JSONObject(params);
            String text = paramObject.optString("text", "");
            showLoginDialog(text);
        } catch (Exception e) {
            MLog.error(this, e);
        }
        return toJson(cb, true);
    }

    /**
     * Opens the login popup and returns an empty string, without a callback.
     */
    @LoadJS
    private String showLoginPage(String parms, String callback) {
        showLoginDialog(null);
        return "";
    }

    /**
     * Same as showLoginDialog: the popup opens with no toast and success is called back.
     */
    @LoadJS
    private String showNewLoginDialog(String parms, String callback) {
        ResultData resultData = new ResultData();
        showLoginDialog(null);
        return toJson(callback, resultData);
    }

    /**
     * Forwards the raw parameters, the callback name and the launcher icon to the share service,
     * which replies to the page. The returned result is not called back, and code -1 only reflects
     * an exception thrown synchronously.
     */
    @LoadJS
    private String share(String params, String callback) {
        ResultData resultData = new ResultData();
        try {
            RouterServiceManager.INSTANCE.getShareService().share(params, callback, getTastService().getLauncherIcon());
        } catch (Exception e) {
            MLog.error("AbstractController", "stop invoke uimodule share,invalid context.");
            resultData.code = -1;
        }
        return toJson(resultData);
    }

    /**
     * Delegates the raw parameters and callback name to the task service, and returns a default
     * ResultData without a callback.
     */
    @LoadJS
    private String shareInviteFriends(String params, String callback) {
        getTastService().shareInviteFriends(params, callback);
        return toJson(new ResultData());
    }

    /**
     * Empty arguments skip parsing and report success. extendInfo is flattened into a string map
     * with optString, so a numeric value such as 5 becomes "5". type, chid and suid fall back to 0
     * when missing. Only a parse or other throwable sets -1.
     */
    @LoadJS
    private String showReportView(String args, String callback) {
        ResultData resultData = new ResultData();
        try {
            if (StringUtils.isNotEmpty(args)) {
                JSONObject paramObject = new JSONObject(args);
                JSONObject extendInfoObject = paramObject.optJSONObject("extendInfo");
                Map<String, String> extendInfo = new HashMap<String, String>();
                if (extendInfoObject != null) {
                    Iterator keys = extendInfoObject.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        String value = extendInfoObject.optString(key);
                        extendInfo.put(key, value);
                    }
                }
                ReportParams reportParams = new ReportParams();
                reportParams.type = paramObject.optInt("type");
                reportParams.chid = paramObject.optLong("chid");
                reportParams.suid = paramObject.optLong("suid");
                reportParams.content = paramObject.optString("content");
                reportParams.extParUrlEncoder = paramObject.optString("extParUrlEncoder");
                reportParams.extProductorParm = paramObject.optString("extProductParam");
                reportParams.extendInfo = extendInfo;
            }
        } catch (Throwable throwable) {
            MLog.error("AbstractController", "stop invoke showReportView,invalid context.error=" + throwable);
            resultData.code = -1;
        }

        return toJson(callback, resultData);
    }

    /**
     * Returns the Hiido device id, serialized and also called back.
     */
    @LoadJS
    private String hdid(String params, String callback) {
        return toJson(callback, HiidoUtils.getHdid());
    }

    /**
     * Returns a bare status code instead of a ResultData: 3 when "mUrl" is empty, and 1 otherwise,
     * including on bad JSON. The callback name goes into PaySourceInfo so that the pay module
     * answers the page; this method never calls back.
     */
    @LoadJS
    private String payByAli(String params, final String callback) {
        String arg = "[payByAli] rechargeAmount invalid !";
        String resultCode = JsonParser.toJson(1);
        String orderUrl;
        try {
            JSONObject paramObject = new JSONObject(params);
            orderUrl = paramObject.optString("mUrl", "");
            MLog.info("AbstractController", "[payByAli] orderUrl=" + orderUrl);
            if (StringUtils.isEmpty(orderUrl)) {
                MLog.warn("AbstractController", arg);
                resultCode = JsonParser.toJson(3);
            } else {
                Message msg = Message.obtain();
                PaySourceInfo paySourceInfo = new PaySourceInfo();
                paySourceInfo.orderUrl = orderUrl;
                paySourceInfo.callback = callback;
                RouterServiceManager.INSTANCE.getPayExternalService().payModuleByAli(paySourceInfo);
            }
        } catch (Exception e) {
            MLog.error("AbstractController", e);
        }
        return resultCode;
    }

    /**
     * Same contract as payByAli, with the order handed to the WeChat pay path.
     */
    @LoadJS
    private String payByWX(String params, final String callback) {
        String arg = "[payByWX] rechargeAmount invalid !";
        String resultCode = JsonParser.toJson(1);
        String orderUrl;
        try {
            JSONObject paramObject = new JSONObject(params);
            orderUrl = paramObject.optString("mUrl", "");
            MLog.info("AbstractController", "[payByWX] orderUrl=" + orderUrl);
            if (StringUtils.isEmpty(orderUrl)) {
                MLog.warn("AbstractController", arg);
                resultCode = JsonParser.toJson(3);
            } else {
                Message msg = Message.obtain();
                PaySourceInfo paySourceInfo = new PaySourceInfo();
                paySourceInfo.orderUrl = orderUrl;
                paySourceInfo.callback = callback;
                RouterServiceManager.INSTANCE.getPayExternalService().payModuleByWx(paySourceInfo);
            }
        } catch (Exception e) {
            MLog.error("AbstractController", e);
        }
        return resultCode;
    }

    /**
     * Constant true, both called back and returned.
     */
    @LoadJS
    private String isSupportAliPay(String params, final String callback) {
        return toJson(callback, true);
    }

    /**
     * Starts from true and switches to false when the pay service reports no WeChat support. The
     * result is called back and returned, but after an exception the page gets no callback and the
     * default true is returned.
     */
    @LoadJS
    private String isSupportWXPay(String params, final String callback) {
        String result = JsonParser.toJson(true);
        try {
            if (!RouterServiceManager.INSTANCE.getPayExternalService().getSupportWX()) {
                result = JsonParser.toJson(false);
            }
            if (mJsCallBack != null) {
                mJsCallBack.callback(callback, result);
            }
        } catch (Exception e) {
            MLog.error("AbstractController", e);
        }
        return result;
    }

    /**
     * Requires integer "source" and "balance"; "extendInfo" is an optional object. The callback
     * name travels in PaySourceInfo, so the shortcut pay page answers the page. The page is opened
     * on the main thread.
     */
    @LoadJS
    private String onShortCutPayDialog(String params, final String callback) {
        ResultData resultData = new ResultData();
        try {
            final JSONObject paramObject = new JSONObject(params);
            final int source = paramObject.getInt("source");
            final int balance = paramObject.getInt("balance");
            final JSONObject extendInfo = paramObject.has("extendInfo") ? paramObject.getJSONObject("extendInfo") : null;
            final PaySourceInfo paySourceInfo = new PaySourceInfo();
            paySourceInfo.balance = balance;
            paySourceInfo.currentWebSource = source;
            paySourceInfo.currentWebSourceExtendObj = extendInfo;
            paySourceInfo.callback = callback;
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    RouterServiceManager.INSTANCE.getPayExternalService().showSortCutPage(paySourceInfo);
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
        resultData.code = -1;
        return JsonParser.toJson(resultData.toString());
    }

    /**
     * Posts the task dialog, passing it the callback name so the task service can reply, and
     * returns the serialized true.
     */
    @LoadJS
    private String showLoginTaskDialog(final String params, final String cbName) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                RouterServiceManager.INSTANCE.getTaskService().showLoginTaskDialog(cbName);
            }
        });
        return JsonParser.toJson(true);
    }

    /**
     * The minutes are filled in by the posted task, and the callback receives {"watchMinute":n}.
     * The return value is built from the object before that task has necessarily run, so the page
     * should rely on the callback.
     */
    @LoadJS
    private String getTodayWatchLiveTime(String params, final String cbName) {
        final JSONObject jsonObject = new JSONObject();
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (mJsCallBack != null) {
                    try {
                        jsonObject.put("watchMinute", getTastService().getTodayWatchLiveTime());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mJsCallBack.callback(cbName, jsonObject.toString());
                }
            }
        });

        return JsonParser.toJson(jsonObject.toString());
    }

    /**
     * The task service does the copy and the reply on the main thread; this method only returns
     * the serialized true.
     */
    @LoadJS
    private String saveTextToClipBoard(final String params, final String cbName) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                getTastService().saveTextToClipBoard(params, cbName);
            }
        });
        return JsonParser.toJson(true);
    }

    /**
     * Fetches the task service on every call; it is not cached.
     */
    private ITaskService getTastService() {
        return RouterServiceManager.INSTANCE.getTaskService();
    }


    /**
     * The try covers only the posting of the task. An exception thrown by doShare happens later on
     * the main thread and does not reach this catch.
     */
    @LoadJS
    private String shareCode(final String params, final String cbName) {
        try {
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    getTastService().doShare(params, cbName);
                }
            });
        } catch (Throwable throwable) {
            if (mJsCallBack != null) {
                mJsCallBack.callback(cbName, JsonParser.toJson("{msg:}" + throwable.getMessage()));
            }
        }
        return JsonParser.toJson(true);
    }

    /**
     * With a non-null context, the page always receives {"result":0}. A null context returns -1
     * without a callback.
     */
    @LoadJS
    private String checkOpenLive(String parms, String callback) {
        ResultData resultData = new ResultData();
        if (mContext != null) {
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("result", 0);
                if (mJsCallBack != null) {
                    mJsCallBack.callback(callback, jSONObject.toString());
                }
            } catch (Exception e) {
                MLog.error("AbstractController", e);
                resultData.code = -1;
                if (mJsCallBack != null) {
                    mJsCallBack.callback(callback, JsonParser.toJson(resultData));
                }
            }
        } else {
            MLog.error("AbstractController", "checkOpenLive, invalid context.");
            resultData.code = -1;
        }
        return JsonParser.toJson(resultData);
    }

    /**
     * Constant false, both called back and returned.
     */
    @LoadJS
    private String isParentMode(String args, String callback) {
        return toJson(callback, false);
    }

    /**
     * Constant "0", serialized, called back and returned.
     */
    @LoadJS
    private String showParentsModeDialog(String args, String callback) {
        return toJson(callback, "0");
    }

    /**
     * Reports the task service's invite red-dot flag as a serialized boolean, both called back and
     * returned.
     */
    @LoadJS
    private String showTaskCenterRedDot(String args, String callback) {
        boolean isInvite = getTastService().isInviteNewMsg();
        MLog.info("AbstractController", "[showTaskCenterRedDot] " + isInvite);
        return toJson(callback, isInvite);
    }

    /**
     * Clears the invite red dot and returns the serialized "0" without a callback.
     */
    @LoadJS
    private String getInTaskCenter(String args, String callback) {
        getTastService().clearInviteRedDot();
        return JsonParser.toJson("0");
    }

    /**
     * Same posting and error handling as shareCode, delegating to shareIncoming and returning the
     * serialized "0".
     */
    @LoadJS
    private String shareIncoming(final String params, final String callback) {
        try {
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    getTastService().shareIncoming(params, callback);
                }
            });
        } catch (Throwable throwable) {
            if (mJsCallBack != null) {
                mJsCallBack.callback(callback, JsonParser.toJson("{msg:}" + throwable.getMessage()));
            }
        }
        return JsonParser.toJson("0");
    }

    /**
     * Broadcasts the sign-in status update and returns the quoted string "0", with no callback.
     */
    @LoadJS
    private String onSignedIn(String args, String callback) {
        NotificationCenter.getInstance().sendNotification(Notification2.obtain(AppBaseNotificationDef.INSTANCE.getUPDATE_SIGN_IN_STATUS()));
        return JSONObject.quote(0 + "");
    }

    /**
     * Opens feedback submission with a fixed classification label and an empty item list; the
     * arguments are not read.
     */
    @LoadJS
    private String gotoFeedbackSubmit(String args, String callback) {
        ResultData resultData = new ResultData();
        try {
            ArrayList<FeedBackSuggestInfo> mItems = new ArrayList<FeedBackSuggestInfo>();
            FeedBackSuggestClassify classify = new FeedBackSuggestClassify("其他问题", "", mItems, "");
            RouterServiceManager.INSTANCE.getNavigationService().gotoFeedbackSubmit(classify);
        } catch (Throwable e) {
            MLog.error("AbstractController", e);
            resultData.code = -1;
        }
        return JsonParser.toJson(resultData);
    }

    /**
     * Broadcasts the gift-panel notification and returns a default ResultData without a callback.
     */
    @LoadJS
    private String openGiftPanel(String args, String callback) {
        ResultData resultData = new ResultData();
        NotificationCenter.getInstance().sendNotification(Notification2.obtain(AppBaseNotificationDef.SHOW_GIFT_PANEL));
        return JsonParser.toJson(resultData);
    }

    /**
     * Reports whether the task service says the user is in a channel, both called back and
     * returned.
     */
    @LoadJS
    private String isInChannel(String args, String callback) {
        return toJson(callback, getTastService().isInChannel());
    }

    /**
     * Broadcasts task completion and returns a default ResultData without a callback.
     */
    @LoadJS
    private String newerTaskComplete(String args, String callback) {
        ResultData resultData = new ResultData();
        NotificationCenter.getInstance().sendNotification(Notification2.obtain(AppBaseNotificationDef.INSTANCE.getNEWER_TASK_ACTIVITY_COMPLETE()));
        return JsonParser.toJson(resultData);
    }

    /**
     * Parsing happens inside the posted task, so the string returned here is already built before
     * any failure. Setting code -1 there changes nothing the page sees. Missing width or height
     * become 0.
     */
    @LoadJS
    private String setWebViewSize(String params, String callback) {
        ResultData resultData = new ResultData();
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject paramObject = new JSONObject(params);
                    int width = paramObject.optInt("width");
                    int height = paramObject.optInt("height");
                    if (null != mUICallBack) {
                        mUICallBack.setWebViewSize(width, height);
                    }
                } catch (Throwable throwable) {
                    MLog.error("AbstractController", throwable);
                    resultData.code = -1;
                }
            }
        });
        return JsonParser.toJson(resultData);
    }

    /**
     * Same timing as setWebViewSize, but it calls changeWebViewSize on the host.
     */
    @LoadJS
    private String changeWebViewSize(String params, String callback) {
        ResultData resultData = new ResultData();
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject paramObject = new JSONObject(params);
                    int width = paramObject.optInt("width");
                    int height = paramObject.optInt("height");
                    if (null != mUICallBack) {
                        mUICallBack.changeWebViewSize(width, height);
                    }
                } catch (Throwable throwable) {
                    MLog.error("AbstractController", throwable);
                    resultData.code = -1;
                }
            }
        });
        return JsonParser.toJson(resultData);
    }

    /**
     * Posts the image share to the task service, which replies to the page. The catch only covers
     * failures while posting.
     */
    @LoadJS
    private String shareImage(final String params, final String callback) {
        ResultData resultData = new ResultData();
        try {
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    getTastService().shareImage(params, callback);
                }
            });
        } catch (Exception e) {
            MLog.error("AbstractController", e);
            resultData.msg = e.getMessage();
            resultData.code = -1;
        }
        return JsonParser.toJson(resultData);
    }

    /**
     * Returns an empty string; no callback and no measurement.
     */
    @LoadJS
    private String getInputHeight(String params, String callback) {
        return "";
    }

    /**
     * 新的特殊webview嵌套活动，打开页面
     */
    @LoadJS
    private String openActWindow(String str, final String callback) {
        // windowType 0 means the first argument is true, and a missing key or bad JSON also leaves
        // it at 0. A host that implements IJsActUICallBack receives the call directly. Otherwise a
        // LIVE_OPEN_ACT_WINDOW notification carries the same flag and the raw argument string.
        // This runs on the calling thread.
        MLog.verbose("hsj", "invoke openActWindow");
        ResultData resultData = new ResultData();
        int windwoType = 0;
        try {
            JSONObject paramObject = new JSONObject(str);
            windwoType = paramObject.optInt("windowType");
        } catch (Exception e) {
            MLog.info("AbstractController", "openActWindow " + e.toString());
        }
        if (null != mUICallBack && mUICallBack instanceof IJsActUICallBack) {
            ((IJsActUICallBack) mUICallBack).openActWindow(windwoType == 0, str);
        } else {
            OpenActWindowsEventArg openActWindowsEventArg = new OpenActWindowsEventArg(windwoType == 0, str);
            NotificationCenter.getInstance().sendNotification(Notification2.obtainWithArgs(AppBaseNotificationDef.LIVE_OPEN_ACT_WINDOW, openActWindowsEventArg));
        }

        return toJson(callback, resultData);
    }

    /**
     * 关闭新的web活动
     */
    @LoadJS
    private String closeActWindow(String str, final String callback) {
        // windowType 0, also used when the value is missing or unparseable, closes with (true,
        // null). Any other value passes false and the raw argument string. Without an
        // IJsActUICallBack host, nothing is closed and success is still reported.
        ResultData resultData = new ResultData();

        int windwoType = 0;
        try {
            JSONObject paramObject = new JSONObject(str);
            windwoType = paramObject.optInt("windowType");
        } catch (Exception e) {
            MLog.info("AbstractController", "openActWindow " + e.toString());
        }
        if (null != mUICallBack && mUICallBack instanceof IJsActUICallBack) {
            if (windwoType == 0) {
                ((IJsActUICallBack) mUICallBack).closeActWindow(true, null);
            } else {
                ((IJsActUICallBack) mUICallBack).closeActWindow(false, str);
            }
        }
        return toJson(callback, resultData);
    }

    /**
     * Reads actId and w, where a missing w is 0. Bad JSON gives -1 "fail" with a callback.
     * Otherwise the callback name goes to updateWebWidth for the host to answer, and this result
     * is returned without a callback.
     */
    @LoadJS
    private String setWebViewWidth(String str, final String callback) {
        ResultData resultData = new ResultData();
        String actId = null;
        int w = 0;
        try {
            JSONObject paramObject = new JSONObject(str);
            actId = paramObject.optString("actId");
            w = paramObject.optInt("w");
        } catch (JSONException e) {
            MLog.info("AbstractController", "setWebViewWidth ", e);
            resultData.code = -1;
            resultData.msg = "fail";
            return toJson(callback, resultData);
        }
        if (null != mUICallBack && mUICallBack instanceof IJsActUICallBack) {
            ((IJsActUICallBack) mUICallBack).updateWebWidth(actId, w, callback);
        }
        return toJson(resultData);
    }

    /**
     * Height counterpart of setWebViewWidth, with key "h" and updateWebHeight.
     */
    @LoadJS
    private String setWebViewHeight(String str, final String callback) {
        ResultData resultData = new ResultData();
        String actId = null;
        int h = 0;
        try {
            JSONObject paramObject = new JSONObject(str);
            actId = paramObject.optString("actId");
            h = paramObject.optInt("h");
        } catch (JSONException e) {
            MLog.info("AbstractController", "setWebViewHeight " + e.toString());
            resultData.code = -1;
            resultData.msg = "fail";
            return toJson(callback, resultData);
        }
        if (null != mUICallBack && mUICallBack instanceof IJsActUICallBack) {
            ((IJsActUICallBack) mUICallBack).updateWebHeight(actId, h, callback);
        }
        return toJson(resultData);
    }

    /**
     * Requires "portrait" and "landscape" objects, each with integer x, y, width and height, for
     * example {"actId":"a","portrait":{"x":0,"y":100,"width":720,"height":400},"landscape":{...}}.
     * Any missing field makes webLayout null, and that null is still passed to the host together
     * with actId if it was read. The host answers through the callback.
     */
    @LoadJS
    private String setLayoutPX(String str, final String callback) {
        if (!MLog.isLogLevelAboveVerbose()) {
            MLog.verbose("hsj", "invoke setLayout");
        }
        ResultData resultData = new ResultData();
        JSONObject paramObject;
        String actId = null;
        WebLayout webLayout = new WebLayout();
        try {
            paramObject = new JSONObject(str);
            actId = paramObject.optString("actId");
            JSONObject pJson = paramObject.getJSONObject("portrait");
            webLayout.portraitX = pJson.getInt("x");
            webLayout.portraitY = pJson.getInt("y");
            webLayout.portraitWidth = pJson.getInt("width");
            webLayout.portraitHeight = pJson.getInt("height");

            JSONObject lJson = paramObject.getJSONObject("landscape");
            webLayout.landscapeX = lJson.getInt("x");
            webLayout.landscapeY = lJson.getInt("y");
            webLayout.landscapeWidth = lJson.getInt("width");
            webLayout.landscapeHeight = lJson.getInt("height");
        } catch (Exception e) {
            MLog.info("AbstractController", "setWebLayoutPX ", e);
            webLayout = null;
        }

        if (null != mUICallBack && mUICallBack instanceof IJsActUICallBack) {
            ((IJsActUICallBack) mUICallBack).setLayoutPX(actId, webLayout, callback);
        }
        return toJson(resultData);
    }

    /**
     * Forwards the raw argument string to an IJsActUICallBack host; success is reported either
     * way.
     */
    @LoadJS
    private String webDataToServer(String str, final String callback) {
        ResultData resultData = new ResultData();
        if (null != mUICallBack && mUICallBack instanceof IJsActUICallBack) {
            ((IJsActUICallBack) mUICallBack).webDataToServer(str);
        }
        return toJson(callback, resultData);
    }

    /**
     * Fixed channel type "12", serialized, called back and returned.
     */
    @LoadJS
    private String channeltype(String args, String callback) {
        return toJson(callback, "12");
    }

    /**
     * Fixed empty channel id.
     */
    @LoadJS
    private String channelid(String args, String callback) {
        return toJson(callback, "");
    }

    /**
     * Fixed empty channel token.
     */
    @LoadJS
    private String channeltoken(String args, String callback) {
        return toJson(callback, "");
    }

    /**
     * Always fails with code -1 and a fixed message; the arguments are not read.
     */
    @LoadJS
    private String startDisplay(String args, String callback) {
        ResultData resultData = new ResultData();
        resultData.code = -1;
        resultData.msg = "接口已下线";
        return toJson(callback, resultData);
    }

    /**
     * Starts the game center through the task service on the calling thread and reports success.
     */
    @LoadJS
    private String startGameCenter(String args, String callback) {
        ResultData resultData = new ResultData();
        RouterServiceManager.INSTANCE.getTaskService().startGameCenter();
        return toJson(callback, resultData);
    }

    /**
     * Code 0 when the install state is INSTALLED at call time, and -1 otherwise, including a null
     * LiveData value. openOrInstallYY is called in both cases with "from" and "deepLink", which
     * default to empty strings.
     */
    @LoadJS
    private String openOrInstallYY(String args, String callback) {
        ResultData resultData = new ResultData();
        try {
            JSONObject obj = new JSONObject(args);
            String deepLink = obj.optString("deepLink");
            String from = obj.optString("from");
            if (RouterServiceManager.INSTANCE.getNavigationService().getYyInstallStateLiveData().getValue() == YYInstallState.INSTALLED) {
                resultData.code = 0;
            } else {
                resultData.code = -1;
            }
            RouterServiceManager.INSTANCE.getNavigationService().openOrInstallYY(from, deepLink);
        } catch (Exception e) {
            MLog.error(this, "[openOrInstallYY] error");
            resultData.code = -1;
        }
        return toJson(callback, resultData);
    }

    /**
     * Reads typeId and the "paegId" key (spelled that way) and maps typeId to an AdPosition. An
     * unknown position, NONE or bad JSON returns and calls back 201. Without an Activity, the
     * unknown-failure error code is sent. Otherwise the helper later calls back with its error
     * code through toJson, and this method returns a default ResultData without a callback.
     */
    @LoadJS
    private String watchRewardVideoAd(String args, String callback) {
        ResultData resultData = new ResultData();
        int typeId = 0;
        String paegId = null;
        AdPosition position = null;
        try {
            JSONObject obj = new JSONObject(args);
            typeId = obj.optInt("typeId");
            paegId = obj.optString("paegId");
            position = AdPosition.Lookup.fromTypeId(typeId);
        } catch (Exception e) {
            MLog.error("AbstractController", "watchRewardVideoAd param error", e);
        }
        // optString never returns null, so paegId is null only when parsing failed before it was
        // read.
        if (paegId == null || position == null || position == AdPosition.NONE) {
            return toJson(callback, 201);
        }
        Activity activity = getActivity();
        if (activity == null) {
            return toJson(callback, RewardVideoAdFailureByUnknown.INSTANCE.getErrorCode());
        }
        RewardVideoAdHelper rewardVideo = new RewardVideoAdHelper();
        final String cbName = callback;
        rewardVideo.start(activity, position, paegId, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer errorCode) {
                toJson(cbName, errorCode);
                MLog.info("RewardVideoAd", "callback %s: %d", cbName, errorCode);
                return null;
            }
        });
        return toJson(resultData);
    }

    /**
     * Fails with -1 when there is no Activity, and with -7 when the WeChat client package is not
     * installed. The share service is then looked up by route. Its result fills code from errCode,
     * msg from errStr and data from the auth code, and a null response gives -1. The method
     * returns the serialized empty string, and if the service is not an IShareService, no callback
     * is made here.
     */
    @LoadJS
    private String wechatAuth(String params, String callback) {
        ResultData resultData = new ResultData();
        final Activity activity = getActivity();
        if (activity == null) {
            resultData.code = -1;
            resultData.msg = "activity不能为空";
            return toJson(callback, resultData);
        }
        if (!PackageUtils.isAppInstalled(activity, "com.tencent.mm")) {
            resultData.code = -7;
            resultData.msg = "未安装微信客户端";
            return toJson(callback, resultData);
        }
        IService service = RouterServiceManager.INSTANCE.getService("/share/ShareService");
        if (service instanceof IShareService) {
            final String cbName = callback;
            ((IShareService) service).wechatAuth(activity, "YOUR_WECHAT_APP_ID", new WechatAuthCallback() {
                @Override
                public void onResult(WechatSendAuthResp resp) {
                    KLog.d("AbstractController", "resp=" + resp);
                    if (resp != null) {
                        KLog.d("AbstractController", "errCode=" + resp.getErrCode() + ",errMsg=" + resp.getErrStr());
                        resultData.code = resp.getErrCode();
                        resultData.msg = resp.getErrStr();
                        resultData.data = resp.getCode();
                        toJson(cbName, resultData);
                    } else {
                        resultData.code = -1;
                        resultData.msg = "返回结果为空";
                        toJson(cbName, resultData);
                    }

                }
            });
        }
        return toJson("");
    }

    /**
     * On the main thread, it hands the raw parameters to the login service and then closes every
     * window. mUICallBack is dereferenced without a check, so a host is required.
     */
    @LoadJS
    private String lgnBindMobileSuccess(final String param, final String callback) {
        final ResultData resultData = new ResultData();
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                RouterServiceManager.INSTANCE.getLoginService().loginFromH5BindPhone(param);
                mUICallBack.closeAllWindow();
            }
        });
        return toJson(callback, resultData);
    }

    /**
     * Callback name waiting for the result of the notification settings screen. openNotification
     * sets it, and callBackOpenNotification sets it to null after replying.
     */
    private String mOpenNotificationCallBack = "";

    /**
     * data is true when NotificationsUtils reports a status of 1, and false otherwise; the result
     * is both called back and returned.
     */
    @LoadJS
    private String checkNotificationEnable(String params, String callback) {
        ResultData resultData = new ResultData();
        resultData.data = NotificationsUtils.getNotificationStatus(RuntimeContext.sApplicationContext) == 1;
        return toJson(callback, resultData);
    }

    /**
     * When notifications are already enabled, it answers at once with data true. Otherwise it
     * opens the app's settings on the main thread, directly if it is already there, and returns
     * the serialized empty string without a callback. The real answer comes from
     * callBackOpenNotification.
     */
    @LoadJS
    private String openNotificationSetting(final String params, final String callback) {

        boolean isNotificationOpen = NotificationsUtils.getNotificationStatus(RuntimeContext.sApplicationContext) == 1;
        if (isNotificationOpen) {
            ResultData resultData = new ResultData();
            resultData.data = true;
            return toJson(callback, resultData);
        } else {
            if (YYTaskExecutor.isMainThread()) {
                openNotification(callback);
            } else {
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        openNotification(callback);
                    }
                });
            }
        }
        return toJson("");
    }

    /**
     * Requires a non-null mUICallBack, which is dereferenced directly. With no status-bar callback
     * it returns -1 with a message, which is also called back. On success the serialized empty
     * string is returned without a callback.
     */
    @LoadJS
    private String setTransparentStatusUI(final String params, String cbName) {
        if (mUICallBack.getITransStatusUICallBack() != null) {
            mUICallBack.getITransStatusUICallBack().setTransparentStatusUI(params);
        } else {
            ResultData data = new ResultData();
            data.code = -1;
            data.msg = "setTransparentStatusUI error getTransStatusUICallBack is null";
            return toJson(cbName, data);
        }
        return JsonParser.toJson("");
    }

    /**
     * Same contract as setTransparentStatusUI, applied to the status bar background colour.
     */
    @LoadJS
    private String setStatusBarBgColor(final String params, String cbName) {
        if (mUICallBack.getITransStatusUICallBack() != null) {
            mUICallBack.getITransStatusUICallBack().setStatusBarBgColor(params);
        } else {
            ResultData data = new ResultData();
            data.code = -1;
            data.msg = "setStatusBarBgColor error getTransStatusUICallBack is null";
            return toJson(cbName, data);
        }
        return JsonParser.toJson("");
    }

    /**
     * Same contract as setTransparentStatusUI, applied to the status bar text colour.
     */
    @LoadJS
    private String setStatusBarTextColor(final String params, String cbName) {
        if (mUICallBack.getITransStatusUICallBack() != null) {
            mUICallBack.getITransStatusUICallBack().setStatusBarTextColor(params);
        } else {
            ResultData data = new ResultData();
            data.code = -1;
            data.msg = "setStatusBarTextColor error getTransStatusUICallBack is null";
            return toJson(cbName, data);
        }
        return JsonParser.toJson("");
    }


    /**
     * The callback is stored and the foreground observer registered before the settings screen
     * starts, so returning to the app triggers notify and a reply. The URI has the form "package:"
     * plus this app's package name, for example "package:com.example.app". If no activity can
     * handle it, the page is answered at once with a failure.
     */
    private void openNotification(String callback) {
        mOpenNotificationCallBack = callback;
        //给自己注册notification事件
        NotificationCenter.getInstance().registerObserver(EventIds2.FOREGROUND_CHANGED, this);
        try {
            Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            callBackOpenNotification(false);
        }
    }

    /**
     * true reports the current permission as data, read when the app returns to the foreground.
     * false reports -1 with a message asking the user to open the settings manually. Both paths
     * unregister the observer and clear the callback, so each request gets one reply.
     */
    private void callBackOpenNotification(Boolean isFromSettingForeground) {
        ResultData resultData = new ResultData();
        if (mOpenNotificationCallBack != null) {
            if (isFromSettingForeground) {
                resultData.data = NotificationsUtils.getNotificationStatus(RuntimeContext.sApplicationContext) == 1;
                toJson(mOpenNotificationCallBack, resultData);
            } else {
                resultData.code = -1;
                resultData.msg = "请手动打开设置页面,开启通知";
                toJson(mOpenNotificationCallBack, resultData);
            }
        }
        NotificationCenter.getInstance().unregisterObserver(EventIds2.FOREGROUND_CHANGED, this);
        mOpenNotificationCallBack = null;
    }

    /**
     * Serializes without touching the page, for commands whose reply comes later or from
     * elsewhere.
     */
    private String toJson(Object data) {
        return JsonParser.toJson(data);
    }

    /**
     * Serializes data once, sends that exact text to the page when a bridge exists, and returns
     * the same text, so the callback and the return value match.
     */
    private String toJson(String cbName, Object data) {
        String json = JsonParser.toJson(data);
        if (mJsCallBack != null) {
            mJsCallBack.callback(cbName, json);
        }
        return json;

    }

    /**
     * Posts "actionSource" to the JS service's LiveData so observers elsewhere react. An empty
     * value still succeeds, with a hint in msg, while a parse failure gives -1 and echoes the raw
     * arguments in msg.
     */
    @LoadJS
    private String onH5UpdateInteractionBridge(String args, String callback) {
        ResultData resultData = new ResultData();
        try {
            String actionSource = "";
            try {
                JSONObject object = new JSONObject(args);
                actionSource = object.optString("actionSource", "");
                MLog.error("AbstractController", "onH5UpdateInterfaceBridge: actionSource=" + actionSource);
                // postValue hands the value to LiveData, which delivers it to observers on the
                // main thread, so this call works from any thread.
                RouterServiceManager.INSTANCE.getJsService().getMH5UpdateInteraction().postValue(actionSource);
                resultData.code = 0;
                resultData.msg = "ok";
                if (StringUtils.isEmpty(actionSource)) {
                    resultData.msg = "you should best set param actionSource";
                }
            } catch (Throwable t) {
                MLog.error("AbstractController", "onH5UpdateInterfaceBridge: param error", t);
                resultData.code = -1;
                resultData.msg = "onH5UpdateInterfaceBridge param parse error, param=" + args;
            }
        } catch (Throwable e) {

        }
        return toJson(callback, resultData);
    }

    @Override
    public String invoke(String cmd, String args, String callback) {
        if (cmd.equals("addClientFilter")) {
            return addClientFilter(args, callback);
        } else if (cmd.equals("checkIsInstall")) {
            return checkIsInstall(args, callback);
        } else if (cmd.equals("closeWebView")) {
            return closeWebView(args, callback);
        } else if (cmd.equals("closeWebPage")) {
            return closeWebPage(args, callback);
        } else if (cmd.equals("closeAllWindow")) {
            return closeAllWindow(args, callback);
        } else if (cmd.equals("showBackBtn")) {
            return showBackBtn(args, callback);
        } else if (cmd.equals("hideBackBtn")) {
            return hideBackBtn(args, callback);
        } else if (cmd.equals("openHalfWindow")) {
            return openHalfWindow(args, callback);
        } else if (cmd.equals("closeHalfWindow")) {
            return closeHalfWindow(args, callback);
        } else if (cmd.equals("copyText")) {
            return copyText(args, callback);
        } else if (cmd.equals("getSugToken")) {
            return getSugToken(args, callback);
        } else if (cmd.equals("getOrientation")) {
            return getOrientation(args, callback);
        } else if (cmd.equals("getScreenSize")) {
            return getScreenSize(args, callback);
        } else if (cmd.equals("getScreenSizePX")) {
            return getScreenSizePX(args, callback);
        } else if (cmd.equals("screenWidthHeight")) {
            return screenWidthHeight(args, callback);
        } else if (cmd.equals("gotoBrowser")) {
            return gotoBrowser(args, callback);
        } else if (cmd.equals("popViewController")) {
            return popViewController(args, callback);
        } else if (cmd.equals("onHideNobleRightButton")) {
            return onHideNobleRightButton(args, callback);
        } else if (cmd.equals("isClientSupportAsynWebView")) {
            return isClientSupportAsynWebView(args, callback);
        } else if (cmd.equals("isUsingAsynWebView")) {
            return isUsingAsynWebView(args, callback);
        } else if (cmd.equals("setNavigationBar")) {
            return setNavigationBar(args, callback);
        } else if (cmd.equals("setNavigationBarAppearance")) {
            return setNavigationBarAppearance(args, callback);
        } else if (cmd.equals("onSetNavigationBarTitle")) {
            return onSetNavigationBarTitle(args, callback);
        } else if (cmd.equals("setNavigationRightButton")) {
            return setNavigationRightButton(args, callback);
        } else if (cmd.equals("setTitleWithBackground")) {
            return setTitleWithBackground(args, callback);
        } else if (cmd.equals("setPageBackMode")) {
            return setPageBackMode(args, callback);
        } else if (cmd.equals("setPullRefreshEnable")) {
            return setPullRefreshEnable(args, callback);
        } else if (cmd.equals("setWebviewUA")) {
            return setWebviewUA(args, callback);
        } else if (cmd.equals("showActionSheet")) {
            return showActionSheet(args, callback);
        } else if (cmd.equals("openCameraOrAlbumCommon")) {
            return openCameraOrAlbumCommon(args, callback);
        } else if (cmd.equals("showDialog2")) {
            return showDialog2(args, callback);
        } else if (cmd.equals("showAlertDialog")) {
            return showAlertDialog(args, callback);
        } else if (cmd.equals("onShowNobleRightButton")) {
            return onShowNobleRightButton(args, callback);
        } else if (cmd.equals("showProgressWindow")) {
            return showProgressWindow(args, callback);
        } else if (cmd.equals("showThreeButtonDialog")) {
            return showThreeButtonDialog(args, callback);
        } else if (cmd.equals("toast")) {
            return toast(args, callback);
        } else if (cmd.equals("toJSSupportedWebView")) {
            return toJSSupportedWebView(args, callback);
        } else if (cmd.equals("webViewLog")) {
            return webViewLog(args, callback);
        } else if (cmd.equals("closeWebDialog")) {
            return closeWebDialog(args, callback);
        } else if (cmd.equals("onOutputPageLog")) {
            return onOutputPageLog(args, callback);
        } else if (cmd.equals("enableGoBackAndCloseModal")) {
            return enableGoBackAndCloseModal(args, callback);
        } else if (cmd.equals("downLoadAndOpen")) {
            return downLoadAndOpen(args, callback);
        } else if (cmd.equals("isMinLive")) {
            return isMinLive(args, callback);
        } else if (cmd.equals("onBindPhoneResult")) {
            return onBindPhoneResult(args, callback);
        } else if (cmd.equals("onGetBackPasswordResult")) {
            return onGetBackPasswordResult(args, callback);
        } else if (cmd.equals("onModifyPasswordResult")) {
            return onModifyPasswordResult(args, callback);
        } else if (cmd.equals("openBindPhone")) {
            return openBindPhone(args, callback);
        } else if (cmd.equals("goto")) {
            return __goto(args, callback);
        } else if (cmd.equals("openSettings")) {
            return openSettings(args, callback);
        } else if (cmd.equals("showLoginDialog")) {
            return showLoginDialog(args, callback);
        } else if (cmd.equals("showLoginDialogWithText")) {
            return showLoginDialogWithText(args, callback);
        } else if (cmd.equals("showLoginPage")) {
            return showLoginPage(args, callback);
        } else if (cmd.equals("showNewLoginDialog")) {
            return showNewLoginDialog(args, callback);
        } else if (cmd.equals("share")) {
            return share(args, callback);
        } else if (cmd.equals("shareInviteFriends")) {
            return shareInviteFriends(args, callback);
        } else if (cmd.equals("showReportView")) {
            return showReportView(args, callback);
        } else if (cmd.equals("hdid")) {
            return hdid(args, callback);
        } else if (cmd.equals("payByAli")) {
            return payByAli(args, callback);
        } else if (cmd.equals("payByWX")) {
            return payByWX(args, callback);
        } else if (cmd.equals("isSupportAliPay")) {
            return isSupportAliPay(args, callback);
        } else if (cmd.equals("isSupportWXPay")) {
            return isSupportWXPay(args, callback);
        } else if (cmd.equals("onShortCutPayDialog")) {
            return onShortCutPayDialog(args, callback);
        } else if (cmd.equals("showLoginTaskDialog")) {
            return showLoginTaskDialog(args, callback);
        } else if (cmd.equals("getTodayWatchLiveTime")) {
            return getTodayWatchLiveTime(args, callback);
        } else if (cmd.equals("saveTextToClipBoard")) {
            return saveTextToClipBoard(args, callback);
        } else if (cmd.equals("shareCode")) {
            return shareCode(args, callback);
        } else if (cmd.equals("checkOpenLive")) {
            return checkOpenLive(args, callback);
        } else if (cmd.equals("isParentMode")) {
            return isParentMode(args, callback);
        } else if (cmd.equals("showParentsModeDialog")) {
            return showParentsModeDialog(args, callback);
        } else if (cmd.equals("showTaskCenterRedDot")) {
            return showTaskCenterRedDot(args, callback);
        } else if (cmd.equals("getInTaskCenter")) {
            return getInTaskCenter(args, callback);
        } else if (cmd.equals("shareIncoming")) {
            return shareIncoming(args, callback);
        } else if (cmd.equals("onSignedIn")) {
            return onSignedIn(args, callback);
        } else if (cmd.equals("gotoFeedbackSubmit")) {
            return gotoFeedbackSubmit(args, callback);
        } else if (cmd.equals("openGiftPanel")) {
            return openGiftPanel(args, callback);
        } else if (cmd.equals("isInChannel")) {
            return isInChannel(args, callback);
        } else if (cmd.equals("newerTaskComplete")) {
            return newerTaskComplete(args, callback);
        } else if (cmd.equals("setWebViewSize")) {
            return setWebViewSize(args, callback);
        } else if (cmd.equals("changeWebViewSize")) {
            return changeWebViewSize(args, callback);
        } else if (cmd.equals("shareImage")) {
            return shareImage(args, callback);
        } else if (cmd.equals("getInputHeight")) {
            return getInputHeight(args, callback);
        } else if (cmd.equals("openActWindow")) {
            return openActWindow(args, callback);
        } else if (cmd.equals("closeActWindow")) {
            return closeActWindow(args, callback);
        } else if (cmd.equals("setWebViewWidth")) {
            return setWebViewWidth(args, callback);
        } else if (cmd.equals("setWebViewHeight")) {
            return setWebViewHeight(args, callback);
        } else if (cmd.equals("setLayoutPX")) {
            return setLayoutPX(args, callback);
        } else if (cmd.equals("webDataToServer")) {
            return webDataToServer(args, callback);
        } else if (cmd.equals("channeltype")) {
            return channeltype(args, callback);
        } else if (cmd.equals("channelid")) {
            return channelid(args, callback);
        } else if (cmd.equals("channeltoken")) {
            return channeltoken(args, callback);
        } else if (cmd.equals("startDisplay")) {
            return startDisplay(args, callback);
        } else if (cmd.equals("startGameCenter")) {
            return startGameCenter(args, callback);
        } else if (cmd.equals("openOrInstallYY")) {
            return openOrInstallYY(args, callback);
        } else if (cmd.equals("watchRewardVideoAd")) {
            return watchRewardVideoAd(args, callback);
        } else if (cmd.equals("wechatAuth")) {
            return wechatAuth(args, callback);
        } else if (cmd.equals("lgnBindMobileSuccess")) {
            return lgnBindMobileSuccess(args, callback);
        } else if (cmd.equals("checkNotificationEnable")) {
            return checkNotificationEnable(args, callback);
        } else if (cmd.equals("openNotificationSetting")) {
            return openNotificationSetting(args, callback);
        } else if (cmd.equals("setTransparentStatusUI")) {
            return setTransparentStatusUI(args, callback);
        } else if (cmd.equals("setStatusBarBgColor")) {
            return setStatusBarBgColor(args, callback);
        } else if (cmd.equals("setStatusBarTextColor")) {
            return setStatusBarTextColor(args, callback);
        } else if (cmd.equals("onH5UpdateInteractionBridge")) {
            return onH5UpdateInteractionBridge(args, callback);
        }
        return "LiteWebView JS invoke : can not find ui module";
    }
}
