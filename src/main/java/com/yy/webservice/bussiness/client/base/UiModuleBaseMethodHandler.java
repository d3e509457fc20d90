/*
 * Exposes a set of user-interface operations to web pages under the "ui" module. getApiMethod maps
 * a method-name string to one of the IApiMethod fields, and the bridge then invokes that method
 * with a JSON parameter string and an IJSCallback. Most handlers parse the JSON, post the real UI
 * work to the main thread through TaskExecutor, and reply at once with a serialized ResultData,
 * both through the callback and as the return value. Two collaborators passed to the constructor
 * hold the shared state. mUiController drives the title bar, dialogs, toasts and web view
 * settings, and mUidelegate drives window navigation and screen offsets. release() nulls both, so
 * posted runnables re-check them before use. Screen and package queries read EnvConfig.appContext
 * directly on the calling thread.
 */
package com.yy.webservice.bussiness.client.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.yy.base.env.EnvConfig;
import com.yy.base.logger.Logger;
import com.yy.base.taskexecutor.TaskExecutor;
import com.yy.base.utils.ScreenUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.json.JsonUtils;
import com.yy.framework.core.ui.dialog.menu.DialogMenuItem;
import com.yy.framework.core.ui.dialog.menu.DialogMenuItem.DialogMenuItemListener;
import com.yy.webservice.IWebBussinessCallBack;
import com.yy.webservice.bussiness.client.apimodule.INewApiModule;
import com.yy.webservice.webwindow.webview.Utils;
import com.yy.webservice.webwindow.webview.js.ResultData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * js 的通道模块，为网页提供UI界面的服务
 *
 */
public class UiModuleBaseMethodHandler implements INewApiModule {

    /**
     * Log tag used by the navigation-bar-appearance and close-button handlers; the other handlers
     * log with this or with their own literal tags.
     */
    private static final String TAG = "JsUiModuleHandler";

    /**
     * webview的控制器。大部分的控制方法，如修改标题栏，控制进度条都由它执行
     */
    private IWebBussinessCallBack mUiController;

    /**
     * 控制代理，负责页面跳转、关闭窗口等。
     */
    private IUIDelegateEx mUidelegate;

    /**
     * Both collaborators are held until release(). The handlers read them through the fields at
     * run time rather than capturing them, so the runnables they post see a later release().
     */
    public UiModuleBaseMethodHandler(IWebBussinessCallBack uiController, IUIDelegateEx uiDelegate) {
        this.mUiController = uiController;
        this.mUidelegate = uiDelegate;
    }

    /**
     * Module name for this handler set. Method names given to getApiMethod are resolved only
     * within this module.
     */
    @Override
    public String moduleName() {
        return "ui";
    }

    /**
     * Despite its name, rawJsonString is compared as a bare method name, and url and uriPrivilege
     * are not consulted here. An unknown name falls through every branch and returns null. Some
     * public names map to differently named fields: "hideNobleRightButton" maps to
     * onHideNobleRightButton, and "setNavigationBarTitle" maps to onSetNavigationBarTitle.
     */
    @Override
    public IApiMethod getApiMethod(String rawJsonString, String url, int uriPrivilege) {

        IApiMethod apiMethod = null;

        if (StringUtils.isEqual(rawJsonString, "addClientFilter")) {
            apiMethod = addClientFilter;
        } else if (StringUtils.isEqual(rawJsonString, "checkIsInstall")) {
            apiMethod = checkIsInstall;
        } else if (StringUtils.isEqual(rawJsonString, "playAnimation")) {
            apiMethod = playAnimation;
        } else if (StringUtils.isEqual(rawJsonString, "closeAllWindow")) {
            apiMethod = closeAllWindow;
        } else if (StringUtils.isEqual(rawJsonString, "copyText")) {
            apiMethod = copyText;
        } else if (StringUtils.isEqual(rawJsonString, "getOrientation")) {
            apiMethod = getOrientation;
        } else if (StringUtils.isEqual(rawJsonString, "getScreenSize")) {
            apiMethod = getScreenSize;
        } else if (StringUtils.isEqual(rawJsonString, "getScreenSizePX")) {
            apiMethod = getScreenSizePX;
        } else if (StringUtils.isEqual(rawJsonString, "gotoBrowser")) {
            apiMethod = gotoBrowser;
        } else if (StringUtils.isEqual(rawJsonString, "hideBackBtn")) {
            apiMethod = hideBackBtn;
        } else if (StringUtils.isEqual(rawJsonString, "popViewController")) {
            apiMethod = popViewController;
        } else if (StringUtils.isEqual(rawJsonString, "hideNobleRightButton")) {
            apiMethod = onHideNobleRightButton;
        } else if (StringUtils.isEqual(rawJsonString, "isClientSupportAsynWebView")) {
            apiMethod = isClientSupportAsynWebView;
        } else if (StringUtils.isEqual(rawJsonString, "isUsingAsynWebView")) {
            apiMethod = isUsingAsynWebView;
        } else if (StringUtils.isEqual(rawJsonString, "screenWidthHeight")) {
            apiMethod = screenWidthHeight;
        } else if (StringUtils.isEqual(rawJsonString, "setNavigationBar")) {
            apiMethod = setNavigationBar;
        } else if (StringUtils.isEqual(rawJsonString, "setNavigationBarAppearance")) {
            apiMethod = setNavigationBarAppearance;
        } else if (StringUtils.isEqual(rawJsonString, "setNavigationBarTitle")) {
            apiMethod = onSetNavigationBarTitle;
        } else if (StringUtils.isEqual(rawJsonString, "setNavigationRightButton")) {
            apiMethod = setNavigationRightButton;
        } else if (StringUtils.isEqual(rawJsonString, "setTitleWithBackground")) {
            apiMethod = setTitleWithBackground;
        } else if (StringUtils.isEqual(rawJsonString, "setPageBackMode")) {
            apiMethod = setPageBackMode;
        } else if (StringUtils.isEqual(rawJsonString, "setPullRefreshEnable")) {
            apiMethod = setPullRefreshEnable;
        } else if (StringUtils.isEqual(rawJsonString, "setWebviewUA")) {
            apiMethod = setWebviewUA;
        } else if (StringUtils.isEqual(rawJsonString, "showActionSheet")) {
            apiMethod = showActionSheet;
        } else if (StringUtils.isEqual(rawJsonString, "openCameraOrAlbumCommon")) {
            apiMethod = openCameraOrAlbumCommon;
        } else if (StringUtils.isEqual(rawJsonString, "showAlertDialog")) {
            apiMethod = showAlertDialog;
        } else if (StringUtils.isEqual(rawJsonString, "showBackBtn")) {
            apiMethod = showBackBtn;
        } else if (StringUtils.isEqual(rawJsonString, "showNobleRightButton")) {
            apiMethod = onShowNobleRightButton;
        } else if (StringUtils.isEqual(rawJsonString, "showProgressWindow")) {
            apiMethod = showProgressWindow;
        } else if (StringUtils.isEqual(rawJsonString, "showThreeButtonDialog")) {
            apiMethod = showThreeButtonDialog;
        } else if (StringUtils.isEqual(rawJsonString, "toast")) {
            apiMethod = toast;
        } else if (StringUtils.isEqual(rawJsonString, "toJSSupportedWebView")) {
            apiMethod = toJSSupportedWebView;
        } else if (StringUtils.isEqual(rawJsonString, "webViewLog")) {
            apiMethod = webViewLog;
        } else if (StringUtils.isEqual(rawJsonString, "closeWebDialog")) {
            apiMethod = closeWebDialog;
        } else if (StringUtils.isEqual(rawJsonString, "onOutputPageLog")) {
            apiMethod = onOutputPageLog;
        } else if (StringUtils.isEqual(rawJsonString, "enableGoBackAndCloseModal")) {
            apiMethod = enableGoBackAndCloseModal;
        }
        return apiMethod;
    }

    /**
     * Drops both collaborators. After this, handlers that check them before posting report code
     * -1, while handlers that only check inside their runnable still report success and simply do
     * nothing.
     */
    @Override
    public void release() {
        mUiController = null;
        mUidelegate = null;
    }

    /**
     * A "show" of true opens a progress dialog with defaults of an empty label, cancelable true
     * and a timeout of 5000; a false or missing "show" hides any progress instead. Only
     * unparseable JSON sets code -1.
     */
    private IApiMethod showProgressWindow = new IApiMethod() {
        @Override
        public String invoke(String jsonParam, final IJSCallback callback) {
            ResultData data = new ResultData();
            try {
                JSONObject obj = new JSONObject(jsonParam);
                boolean show = obj.optBoolean("show", false);
                if (show) {
                    final String label = obj.optString("label", "");
                    final boolean cancelable = obj.optBoolean("cancelable", true);
                    final int timeout = obj.optInt("timeout", 5000);

                    // The label, cancelable flag and timeout are copied into final locals so the
                    // main-thread runnable can capture them after invoke has returned.
                    TaskExecutor.postToMainThread(new Runnable() {

                        @Override
                        public void run() {
                            if (mUiController != null) {
                                mUiController.showProgressDialog(label, cancelable, timeout);
                            }
                        }
                    });
                } else {
                    TaskExecutor.postToMainThread(new Runnable() {

                        @Override
                        public void run() {
                            if (mUiController != null) {
                                mUiController.hideProgress();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                Logger.error(this, e);
                data.code = -1;
            }
            // The callback receives the bare ResultData JSON, without the single quotes that most
            // other handlers put around their callback payload, and it fires before the posted
            // dialog work has run.
            callback.invokeCallback(JsonUtils.toJson(data));
            return JsonUtils.toJson(data);
        }

    };

    /**
     * Builds one menu item per entry of the "buttons" array. Each item's click reports its
     * zero-based position through the callback. For example, with buttons ["Share","Delete"],
     * tapping Delete sends the serialized number 1. The return value is always JSON true, and the
     * callback stays silent until a button is tapped.
     */
    private IApiMethod showActionSheet = new IApiMethod() {
        @Override
        public String invoke(String jsonParam, final IJSCallback callback) {
            String title = "";

            final List<DialogMenuItem> buttons = new ArrayList<DialogMenuItem>();
            try {
                JSONObject obj = new JSONObject(jsonParam);
                // A missing "title" becomes an empty string, and an empty title is passed to the
                // list dialog as "".
                title = obj.optString("title", "");

                JSONArray jsarry = obj.optJSONArray("buttons");
                for (int i = 0; i < jsarry.length(); i++) {
                    // The loop index is copied into a final local so that each listener reports
                    // its own position, not the loop variable's final value.
                    final int finalI = i;
                    buttons.add(new DialogMenuItem(jsarry.getString(i), new DialogMenuItemListener() {

                        @Override
                        public void onClick() {
                            callback.invokeCallback(JsonUtils.toJson(finalI));
                        }

                    }));
                }
            } catch (Throwable e) {
                // If parsing stops partway, the items added before the failure are kept and are
                // still shown below.
                Logger.error(this, e);
            }

            final String fTitle = title;
            TaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mUiController != null) {
                        // The dialog is shown only when at least one button was built and the
                        // controller exposes a dialog manager; otherwise the request is dropped
                        // without any reply.
                        if (buttons.size() > 0 && mUiController.getDialogManager() != null) {
                            mUiController.getDialogManager().showListDialog(TextUtils.isEmpty(fTitle) ? "" : fTitle, buttons, true, true);
                        }
                    }
                }
            });

            return JsonUtils.toJson(true);
        }
    };

    /**
     * 设置WebView的宽, web上报宽高，native不做调整
     */
    public IApiMethod setWebViewWidth = new IApiMethod() {
        @Override
        public String invoke(String jsonParam, IJSCallback callback) {
            ResultData resultData = new ResultData();
            return JsonUtils.toJson(resultData);
        }
    };

    /**
     * 设置WebView的高，web上报宽高，native不做调整
     */
    public IApiMethod setWebViewHeight = new IApiMethod() {
        @Override
        public String invoke(String jsonParam, IJSCallback callback) {

            ResultData resultData = new ResultData();
            return JsonUtils.toJson(resultData);
        }
    };

    /**
     * Forwards the raw JSON and only the callback's name to the controller on the main thread.
     * This handler never calls the callback itself, so any reply to the page depends on the
     * controller.
     */
    private IApiMethod setNavigationRightButton = new IApiMethod() {

        @Override
        public String invoke(final String jsParam, final IJSCallback jsCallback) {
            Logger.debug("JsUiModuleHandler", "invoke setNavigationRightButton");
            ResultData rs = new ResultData();

            TaskExecutor.postToMainThread(new Runnable() {

                @Override
                public void run() {
                    if (mUiController != null) {
                        mUiController.setNavigationRightButton(jsParam, jsCallback.getCallbackName());
                    }
                }
            });

            String result = JsonUtils.toJson(rs);
            return result;
        }
    };

    /**
     * Reports the screen size in dp, truncated to whole numbers by the int cast. For example, a
     * pxToDp result of 392.7 for the width is sent as 392. The callback receives a plain JSON
     * object such as {"screenWidthDp":392,"screenHeightDp":850}, while the return value is always
     * the default ResultData.
     */
    private IApiMethod screenWidthHeight = new IApiMethod() {

        @Override
        public String invoke(String jsonParam, IJSCallback callback) {
            ResultData rs = new ResultData();
            String result = JsonUtils.toJson(rs);
            try {

                int screenWidth = ScreenUtils.getScreenWidth(EnvConfig.appContext);
                int screenHeight = ScreenUtils.getScreenHeight(EnvConfig.appContext);
                int dpwidth = (int) ScreenUtils.pxToDp(screenWidth, EnvConfig.appContext);
                int dpheight = (int) ScreenUtils.pxToDp(screenHeight, EnvConfig.appContext);
                Logger.info(this, "screenWidthHeight widthDp:" + dpwidth + " heightDp:" + dpheight);
                JSONObject dpJson = new JSONObject();
                dpJson.put("screenWidthDp", dpwidth);
                dpJson.put("screenHeightDp", dpheight);

                if (callback != null) {
                    Logger.info(this, "web get screenWidthHeight dp info:" + dpJson);
                    callback.invokeCallback(dpJson.toString());
                }

            } catch (Exception e) {
                // Any failure while measuring or building the JSON makes the callback receive "0"
                // instead of an object.
                callback.invokeCallback("0");
                Logger.warn(this, "screenWidthHeight error:" + e.getMessage());
            }
            return result;
        }
    };

    /**
     * Hands the raw JSON and the callback name to the title bar action on the main thread. The
     * quoted success reply below is sent before that work runs, so errors thrown there are only
     * logged and never reach the page.
     */
    private IApiMethod setNavigationBarAppearance = new IApiMethod() {

        @Override
        public String invoke(final String jsParam, final IJSCallback jsCallback) {
            Logger.info(TAG, "setNavigationBarAppearance");
            final ResultData rs = new ResultData();

            TaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Both the controller and its title bar action are checked inside the
                        // runnable because release() may have run between posting and execution.
                        if (mUiController != null && mUiController.getJsChangeTitleBarAction() != null) {
                            mUiController.getJsChangeTitleBarAction().setNavigationBarAppearance(jsParam, jsCallback.getCallbackName());
                        }
                    } catch (Throwable e) {
                        Logger.error(TAG, e);
                    }
                }
            });

            if (jsCallback != null) {
                // The JSON is wrapped in single quotes, the same form most handlers here use for
                // callback payloads.
                String msg = "'" + JsonUtils.toJson(rs) + "'";
                jsCallback.invokeCallback(msg);
            }
            return JsonUtils.toJson(rs);
        }
    };

    /**
     * Always answers "0", both to the callback and as the return value.
     */
    private IApiMethod isUsingAsynWebView = new IApiMethod() {
        @Override
        public String invoke(String jsonParam, IJSCallback callback) {
            Logger.info("uimodule", "isUsingAsynWebView");
            String result = "0";
            if (callback != null) {
                callback.invokeCallback(result);
            }
            return result;
        }
    };

    /**
     * Always answers the serialized integer 1, both to the callback and as the return value.
     */
    private IApiMethod isClientSupportAsynWebView = new IApiMethod() {
        @Override
        public String invoke(String jsonParam, IJSCallback callback) {

            ResultData resultData = new ResultData();
            Integer result = 1;
            Logger.info("uimodule", "isClientSupportAsynWebView");
            if (callback != null) {
                callback.invokeCallback(JsonUtils.toJson(result));
            }
            return JsonUtils.toJson(result);
        }
    };

    private IApiMethod closeWebDialog = new IApiMethod() {
        @Override
        public String invoke(String jsonParam, IJSCallback callback) {
            ResultData resultData = new ResultData();

            Logger.info("uimodule", "closeWebDialog");
            if (callback != null) {
                callback.invokeCallback("'" + JsonUtils.toJson(resultData) + "'");
            }
            return JsonUtils.toJson(resultData);
        }
    };

    /**
     * Expects a "fgtpwdAccount" string in the parameter and writes it to the info log. Bad JSON or
     * a missing key sets code -1 and the exception message, returns early and sends that failure
     * to the callback.
     */
    private IApiMethod onOutputPageLog = new IApiMethod() {
        @Override
        public String invoke(String jsonParam, IJSCallback callback) {
            ResultData rs = new ResultData();

            try {
                JSONObject json = new JSONObject(jsonParam);
                String account = json.getString("fgtpwdAccount");
                Logger.info("UIModule", "onOutputPageLog(): Modify or GetBack Password Called, User Account:" + account);
            } catch (JSONException e) {
                rs.code = -1;
                rs.msg = e == null ? "null" : e.getMessage();
                Logger.warn("UIModule", "onOutputPageLog error=" + e);
                if (callback != null) {
                    callback.invokeCallback("'" + JsonUtils.toJson(rs) + "'");
                }
                return JsonUtils.toJson(rs);
            }

            if (callback != null) {
                callback.invokeCallback("'" + JsonUtils.toJson(rs) + "'");
            }
            return JsonUtils.toJson(rs);
        }
    };

    /**
     * 客户端网页添加有效网址过滤
     */
    private IApiMethod addClientFilter = new IApiMethod() {
        @Override
        public String invoke(String jsonParam, IJSCallback callback) {

            ResultData resultData = new ResultData();
            if (mUiController != null) {
                mUiController.addWebViweClientFilterList(jsonParam);
            }

            if (callback != null) {
                callback.invokeCallback("'" + JsonUtils.toJson(resultData) + "'");
            }
            return JsonUtils.toJson(resultData);
        }
    };

    /**
     * WEB控制下拉刷新功能开关
     */
    private IApiMethod setPullRefreshEnable = new IApiMethod() {
        @Override
        public String invoke(String jsonParam, IJSCallback callback) {
            Logger.info(this, "msmith setPullRefreshEnable");

            ResultData resultData = new ResultData();
            try {
                if (!StringUtils.isEmpty(jsonParam)) {
                    final JSONObject jsonObject = new JSONObject(jsonParam);
                    TaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mUiController != null) {
                                // The parsed JSONObject is read inside the runnable. The flag is
                                // therefore taken when the main thread runs, but the object is not
                                // changed after posting.
                                mUiController.enablePullRefreshMode(jsonObject.optBoolean("isRefresh"));
                            }
                        }
                    });

                }
            } catch (Throwable e) {
                Logger.warn(this, "stop invoke setPullRefreshEnable,invalid context.");
                resultData.code = -1;
            }
            if (callback != null) {
                callback.invokeCallback("'" + JsonUtils.toJson(resultData) + "'");
            }
            return JsonUtils.toJson(resultData);
        }
    };

    /**
     * app是否安装
     */
    private IApiMethod checkIsInstall = new IApiMethod() {
        @Override
        public String invoke(String jsonParam, IJSCallback callback) {
            if (!Logger.isDebugDisabled()) {
                Logger.debug(this, "msmith checkIsInstall");
            }

            ResultData resultData = new ResultData();

            JSONObject result = null;
            try {
                result = new JSONObject(jsonParam);
            } catch (JSONException e) {
                resultData.code = -1;
                resultData.msg = e == null ? "null" : e.getMessage();
                Logger.warn(this, "checkIsInstall error=" + e);
                if (callback != null) {
                    callback.invokeCallback("'" + JsonUtils.toJson(resultData) + "'");
                }
                return JsonUtils.toJson(resultData);
            }

            Iterator<String> packageNames = result.keys();
            List<PackageInfo> packageInfoList = null;
            try {
                // getInstalledPackages(0) asks the package manager for the packages visible to the
                // app, with no extra flags. A null application context throws here, and the
                // Throwable catch turns that into code -1.
                if (EnvConfig.appContext.getPackageManager() != null) {
                    packageInfoList = EnvConfig.appContext.getPackageManager().getInstalledPackages(0);
                }
            } catch (Throwable e) {
                resultData.code = -1;
                resultData.msg = e == null ? "null" : e.getMessage();
                Logger.warn(this, "checkIsInstall error=" + e);
                if (callback != null) {
                    callback.invokeCallback("'" + JsonUtils.toJson(resultData) + "'");
                }
                return JsonUtils.toJson(resultData);
            }

            // An empty installed-package list is treated as a failure rather than as "nothing
            // installed", so no key gets a 0.
            if (packageNames == null || packageInfoList == null || packageInfoList.size() == 0) {
                resultData.code = -1;
                Logger.warn(this, "packageInfoList or it is null");
                if (callback != null) {
                    callback.invokeCallback("'" + JsonUtils.toJson(resultData) + "'");
                }
                return JsonUtils.toJson(resultData);
            }

            try {

                while (packageNames.hasNext()) {
                    String packageName = packageNames.next();
                    // Each key is first set to 0 so that it stays 0 unless a matching package name
                    // is found in the linear scan below.
                    result.put(packageName, 0);
                    for (int i = 0; i < packageInfoList.size(); i++) {
                        if (packageInfoList.get(i).packageName.equals(packageName)) {
                            // The scan stops at the first exact packageName match. The cost is
                            // therefore at most the number of keys times the number of installed
                            // packages.
                            result.put(packageName, 1);
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                resultData.code = -1;
                resultData.msg = e == null ? "null" : e.getMessage();
                Logger.warn(this, "checkIsInstall error=" + e);
                if (callback != null) {
                    callback.invokeCallback("'" + JsonUtils.toJson(resultData) + "'");
                }
                return JsonUtils.toJson(resultData);
            }
            if (callback != null) {
                // The JSON object text is wrapped in single quotes for the callback, while the
                // return value carries it unwrapped.
                callback.invokeCallback("'" + (result == null ? "{}" : result.toString()) + "'");
            }

            return result == null ? "{}" : result.toString();
        }
    };

    /**
     * 动画效果开关
     */
    private IApiMethod playAnimation = new IApiMethod() {
        @Override
        public String invoke(String jsonParam, IJSCallback callback) {
            if (!Logger.isDebugDisabled()) {
                Logger.debug(this, "msmith playAnimation");
            }
            ResultData resultData = new ResultData();
            if (callback != null) {
                callback.invokeCallback("'" + JsonUtils.toJson(resultData) + "'");
            }
            return JsonUtils.toJson(resultData);
        }
    };

    /**
     * Posts closeAllWindow to the delegate on the main thread. The quoted success reply goes out
     * immediately, before any window has closed, and it is sent even if the delegate has already
     * been released.
     */
    private IApiMethod closeAllWindow = new IApiMethod() {

        @Override
        public String invoke(String jsonParam, IJSCallback callback) {

            if (!Logger.isDebugDisabled()) {
                Logger.debug("msmith", "invoke closeAllWindow");
            }

            final ResultData resultData = new ResultData();

            TaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mUidelegate != null) {
                        mUidelegate.closeAllWindow();
                    }
                }
            });

            if (callback != null) {
                callback.invokeCallback("'" + JsonUtils.toJson(resultData) + "'");
            }
            return JsonUtils.toJson(resultData);
        }
    };

    /**
     * Copies the "text" value to the system clipboard through the platform's older
     * android.text.ClipboardManager. The callback gets "1" on success and "0" on any failure,
     * including a missing "text" key. The return value is always the default ResultData, whatever
     * happened.
     */
    public IApiMethod copyText = new IApiMethod() {
        @Override
        public String invoke(String jsonParam, IJSCallback callback) {

            ResultData resultData = new ResultData();
            try {
                JSONObject result = new JSONObject(jsonParam);

                // getString throws when the key is absent, so a missing "text" ends in the catch
                // block rather than copying an empty string.
                String text = result.getString("text");

                @SuppressWarnings("deprecation")
                ClipboardManager cmb = (ClipboardManager) EnvConfig.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(text);
                callback.invokeCallback("1");
            } catch (Exception e) {
                callback.invokeCallback("0");
                Logger.warn(this, "copyText error:" + e.getMessage());
            }
            return JsonUtils.toJson(resultData);
        }
    };

    /**
     * Reports {"isLandscape":1} only when the configuration orientation is ORIENTATION_LANDSCAPE.
     * Portrait, undefined and a null application context all give 0.
     */
    private IApiMethod getOrientation = new IApiMethod() {

        @Override
        public String invoke(String jsonParam, IJSCallback callback) {

            final JSONObject result = new JSONObject();

            try {
                Context context = EnvConfig.appContext;
                if (context != null) {
                    int ori = context.getResources().getConfiguration().orientation; // 获取屏幕方向
                    if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                        result.put("isLandscape", 1);
                    } else {
                        result.put("isLandscape", 0);
                    }
                } else {
                    result.put("isLandscape", 0);
                }
                if (callback != null) {
                    // JSONObject.quote turns the object text into a JSON string literal. For
                    // example, {"isLandscape":0} becomes "{\"isLandscape\":0}", quotes included,
                    // so the page receives a string that it must parse again.
                    callback.invokeCallback(JSONObject.quote(result.toString()));
                }

            } catch (Exception e) {
                Logger.error(this, e);
            }

            // The return value passes the already-quoted string through JsonUtils.toJson once
            // more. It is built even when the catch block ran, in which case it carries whatever
            // keys were set before the failure.
            return JsonUtils.toJson(JSONObject.quote(result.toString()));
        }
    };

    /**
     * Reports pixel sizes in which "w" is always the shorter screen side and "h" is the longer
     * side minus the delegate's top offset, whatever the orientation. For example, a 1080x2340
     * screen with a top offset of 200 gives {"w":1080,"h":2140}, and the same screen in landscape,
     * 2340x1080, gives the same answer.
     */
    private IApiMethod getScreenSizePX = new IApiMethod() {
        @Override
        public String invoke(String jsonParam, IJSCallback callback) {

            JSONObject resString = new JSONObject();
            // When the delegate is null, nothing is measured, the callback is never called, and
            // the return value is the serialized text of an empty object.
            if (mUidelegate != null) {
                int topOffsetHeightInPX = mUidelegate.getScreenSizePX().top;
                if (!Logger.isVerboseDisabled()) {
                    Logger.verbose(this, "webviewcontrol:topheight" + topOffsetHeightInPX);
                }
                try {
                    int screenWidth = ScreenUtils.getScreenWidth(EnvConfig.appContext);
                    int screenHeight = ScreenUtils.getScreenHeight(EnvConfig.appContext);

                    // A square screen takes the else branch, which gives the same result because
                    // both sides are equal.
                    if (screenWidth < screenHeight) { // 竖屏
                        resString.put("w", screenWidth);
                        resString.put("h", screenHeight - topOffsetHeightInPX);
                    } else { // 横屏
                        resString.put("w", screenHeight);
                        resString.put("h", screenWidth - topOffsetHeightInPX);
                    }
                    if (callback != null) {
                        callback.invokeCallback(JSONObject.quote(resString.toString()));
                    }
                    if (!Logger.isVerboseDisabled()) {
                        Logger.verbose(this, "webviewcontrol:screentsize" + resString.toString());
                    }
                } catch (Exception e) {
                    Logger.error(this, e);
                }
            }
            return JsonUtils.toJson(resString.toString());
        }
    };

    /**
     * Same layout as getScreenSizePX, but each size is divided by the display density, giving
     * float dp values. For example, 1080x2340 with a top offset of 150 and a density of 3 gives
     * {"w":360.0,"h":730.0}. A null delegate or application context returns the empty object
     * early, without calling the callback.
     */
    private IApiMethod getScreenSize = new IApiMethod() {

        @Override
        public String invoke(String jsonParam, IJSCallback callback) {

            JSONObject resString = new JSONObject();
            if (mUidelegate == null || EnvConfig.appContext == null) {
                return JsonUtils.toJson(resString.toString());
            }

            try {
                int topOffsetHeightInPX = mUidelegate.getScreenSizePX().top;
                if (!Logger.isVerboseDisabled()) {
                    Logger.verbose(this, "webviewcontrol:topheight" + topOffsetHeightInPX);
                }
                // A density of 0 is guarded below: in that case the raw pixel values are reported
                // instead of dividing by zero.
                float density = EnvConfig.appContext.getResources().getDisplayMetrics().density;
                Logger.info(this, "webviewcontrol:" + density);
                int screenWidth = ScreenUtils.getScreenWidth(EnvConfig.appContext);
                int screenHeight = ScreenUtils.getScreenHeight(EnvConfig.appContext);

                if (screenWidth < screenHeight) { // 竖屏
                    if (density != 0) {
                        resString.put("w", screenWidth / density);
                        // The top offset is subtracted in pixels before the division, so it is
                        // scaled together with the height.
                        resString.put("h", (screenHeight - topOffsetHeightInPX) / density);
                    } else {
                        resString.put("w", screenWidth);
                        resString.put("h", screenHeight - topOffsetHeightInPX);
                    }
                } else { // 横屏
                    if (density != 0) {
                        resString.put("w", screenHeight / density);
                        resString.put("h", (screenWidth - topOffsetHeightInPX) / density);
                    } else {
                        resString.put("w", screenHeight);
                        resString.put("h", screenWidth - topOffsetHeightInPX);
                    }
                }
                if (callback != null) {
                    callback.invokeCallback(JSONObject.quote(resString.toString()));
                }
                if (!Logger.isVerboseDisabled()) {
                    Logger.verbose(this, "webviewcontrol:screentsize" + resString.toString());
                }
            } catch (Exception e) {
                Logger.error(this, e);
            }

            return JsonUtils.toJson(resString.toString());
        }
    };

    /**
     * Opens the "url" value through the delegate on the main thread. Unparseable JSON leaves the
     * url null, and a missing key gives "", so both are skipped by the emptiness check in the
     * runnable. The quoted success reply is sent in every case, before the browser opens.
     */
    private IApiMethod gotoBrowser = new IApiMethod() {

        @Override
        public String invoke(String jsonParam, IJSCallback callback) {
            if (!Logger.isDebugDisabled()) {
                Logger.debug("msmith", "invoke gotoBrowser");
            }

            ResultData resultData = new ResultData();
            JSONObject jsonObject = null;
            String tmpUrl = null;
            try {
                jsonObject = new JSONObject(jsonParam);
                tmpUrl = jsonObject.optString("url", "");
            } catch (JSONException e) {
                Logger.warn(this, "gotoBrowser error:" + e.getMessage());
            }
            final String url = tmpUrl;

            TaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {

                    if (mUidelegate != null && StringUtils.isNotEmpty(url)) {
                        mUidelegate.navToBrower(url);
                    }
                }
            });

            if (callback != null) {
                callback.invokeCallback("'" + JsonUtils.toJson(resultData) + "'");
            }
            return JsonUtils.toJson(resultData);
        }
    };

    /**
     * Posts showBackBtn to the title bar action. The quoted success reply is sent at once, even
     * when the controller or its title bar action is missing and nothing will be shown.
     */
    private IApiMethod showBackBtn = new IApiMethod() {

        @Override
        public String invoke(String jsonParam, IJSCallback callback) {
            if (!Logger.isDebugDisabled()) {
                Logger.debug("msmith", "invoke showBackBtn");
            }

            final ResultData resultData = new ResultData();

            TaskExecutor.postToMainThread(new Runnable() {

                @Override
                public void run() {

                    if (null != mUiController && mUiController.getJsChangeTitleBarAction() != null) {
                        mUiController.getJsChangeTitleBarAction().showBackBtn();
                    }
                }
            });

            if (callback != null) {
                callback.invokeCallback("'" + JsonUtils.toJson(resultData) + "'");
            }
            return JsonUtils.toJson(resultData);
        }
    };

    /**
     * Mirror of showBackBtn. It posts hideBackBtn, and the success reply does not depend on the
     * title bar action being present.
     */
    private IApiMethod hideBackBtn = new IApiMethod() {

        @Override
        public String invoke(String jsonParam, IJSCallback callback) {
            if (!Logger.isDebugDisabled()) {
                Logger.debug("msmith", "invoke hideBackBtn");
            }

            final ResultData resultData = new ResultData();

            TaskExecutor.postToMainThread(new Runnable() {

                @Override
                public void run() {

                    if (null != mUiController && mUiController.getJsChangeTitleBarAction() != null) {
                        mUiController.getJsChangeTitleBarAction().hideBackBtn();
                    }
                }
            });

            if (callback != null) {
                callback.invokeCallback("'" + JsonUtils.toJson(resultData) + "'");
            }
            return JsonUtils.toJson(resultData);
        }
    };

    /**
     * Asks the controller on the main thread to run its exit check, with both flags false. The
     * quoted success reply goes out before that check runs.
     */
    private IApiMethod popViewController = new IApiMethod() {

        @Override
        public String invoke(String jsonParam, IJSCallback callback) {
            final ResultData resultData = new ResultData();

            TaskExecutor.postToMainThread(new Runnable() {

                @Override
                public void run() {

                    if (null != mUiController) {
                        mUiController.checkExit(false, false);
                    }
                }
            });
            if (callback != null) {
                callback.invokeCallback("'" + JsonUtils.toJson(resultData) + "'");
            }
            return JsonUtils.toJson(resultData);
        }
    };

    /**
     * The ResultData passed to the helper can be set to -1 only by synchronous parse errors before
     * this method returns. Later failures inside the dialog callbacks change the object but cannot
     * affect the string already returned.
     */
    private IApiMethod showAlertDialog = new IApiMethod() {
        @Override
        public String invoke(final String jsonParam, final IJSCallback callback) {
            ResultData rs = new ResultData();

            handleShowAlertDialog(jsonParam, rs, callback);

            return JsonUtils.toJson(rs);
        }
    };

    /**
     * Same pattern as showAlertDialog. The returned ResultData reflects only failures that occur
     * before the dialog is posted.
     */
    private IApiMethod showThreeButtonDialog = new IApiMethod() {
        @Override
        public String invoke(String jsonParam, IJSCallback callback) {
            ResultData rs = new ResultData();

            handleShowThreeButtonDialog(jsonParam, rs, callback);

            return JsonUtils.toJson(rs);
        }
    };

    /**
     * 显示吐司
     */
    private IApiMethod toast = new IApiMethod() {
        @Override
        public String invoke(String jsonParam, IJSCallback callback) {

            ResultData resultData = new ResultData();

            try {
                final JSONObject obj = new JSONObject(jsonParam);
                final String msg = obj.optString("msg", "");
                int temp = obj.optInt("duration", 1);
                final int duration = (temp == 1) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;

                TaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mUiController != null) {
                            mUiController.showToast(msg, duration);
                        }
                    }
                });

            } catch (Exception e) {
                Logger.error(this, e);
                resultData.code = -1;
            }

            String result = JsonUtils.toJson(resultData);
            if (callback != null) {
                callback.invokeCallback(result);
            }

            return result;
        }
    };

    /**
     * Checks the controller and its title bar action before posting, returning code -1 when either
     * is absent, and checks again inside the runnable in case release() runs in between. No reply
     * is sent to the callback here; only its name is forwarded along with the raw JSON.
     */
    private IApiMethod setNavigationBar = new IApiMethod() {

        @Override
        public String invoke(final String jsParam, final IJSCallback jsCallback) {
            if (!Logger.isDebugDisabled()) {
                Logger.debug("tlee", "invoke setNavigationBar");
            }

            ResultData resultData = new ResultData();

            if (mUiController != null && mUiController.getJsChangeTitleBarAction() != null) {
                TaskExecutor.postToMainThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mUiController != null && mUiController.getJsChangeTitleBarAction() != null) {
                            // jsCallback is dereferenced on the main thread, so this handler
                            // relies on a non-null callback, unlike the handlers that guard their
                            // callback.
                            mUiController.getJsChangeTitleBarAction().setNavigationBar(jsParam, jsCallback.getCallbackName());
                        }
                    }
                });

            } else {
                Logger.warn(this, "invalid context.");
                resultData.code = -1;
            }

            String result = JsonUtils.toJson(resultData);
            return result;
        }
    };

    /**
     * 展示右上角的按钮
     */
    private IApiMethod onShowNobleRightButton = new IApiMethod() {

        @Override
        public String invoke(String jsonParam, IJSCallback callback) {
            if (!Logger.isDebugDisabled()) {
                Logger.debug("jdoe", "invoke onShowNobleRightButton");
            }

            ResultData resultData = new ResultData();

            if (mUiController != null && mUiController.getJsChangeTitleBarAction() != null) {
                TaskExecutor.postToMainThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mUiController != null && mUiController.getJsChangeTitleBarAction() != null) {
                            mUiController.getJsChangeTitleBarAction().showNobleRightButtonMore();
                        }
                    }
                });

            } else {
                Logger.warn(this, "invalid context.");
                resultData.code = -1;
            }
            if (callback != null) {
                callback.invokeCallback("'" + JsonUtils.toJson(resultData) + "'");
            }
            return JsonUtils.toJson(resultData);
        }
    };

    /**
     * Runs on the calling thread without posting. A "type" of 1 calls takePhoto(238) and a "type"
     * of 2 calls takePhoto(239). Any other value, including a missing "type", which reads as 0,
     * returns code -1 with an explanatory string in data. The success reply is sent at once and
     * does not carry any photo result.
     */
    private IApiMethod openCameraOrAlbumCommon = new IApiMethod() {
        @Override
        public String invoke(String jsonParam, IJSCallback callback) {
            Logger.debug(this, "msmith openCameraOrAlbumCommon");

            ResultData resultData = new ResultData();
            try {
                JSONObject obj = new JSONObject(jsonParam);
                int type = obj.optInt("type");
                switch (type) {
                    case 1: {
                        // A released controller throws here, and the Throwable catch below reports
                        // that as code -1 instead of crashing the bridge call.
                        mUiController.takePhoto(238);
                        break;
                    }
                    case 2: {
                        mUiController.takePhoto(239);
                        break;
                    }
                    default: {
                        Logger.warn(this, "stop invoke openCameraOrAlbumCommon,type not found.");
                        resultData.code = -1;
                        resultData.data = "stop invoke openCameraOrAlbumCommon,type not found.";
                        if (callback != null) {
                            callback.invokeCallback("'" + JsonUtils.toJson(resultData) + "'");
                        }
                        // This early return sends the failure reply once and skips the shared
                        // reply at the end of the method.
                        return JsonUtils.toJson(resultData);
                    }
                }
            } catch (Throwable e) {
                Logger.warn(this, "stop invoke openCameraOrAlbumCommon,invalid error=" + e);
                resultData.code = -1;
            }

            if (callback != null) {
                callback.invokeCallback("'" + JsonUtils.toJson(resultData) + "'");
            }
            return JsonUtils.toJson(resultData);
        }
    };

    /**
     * 隐藏右上角的按钮
     */
    private IApiMethod onHideNobleRightButton = new IApiMethod() {

        @Override
        public String invoke(String jsonParam, IJSCallback callback) {
            if (!Logger.isDebugDisabled()) {
                Logger.debug("jdoe", "invoke onHideNobleRightButton");
            }

            ResultData resultData = new ResultData();

            if (mUiController != null && mUiController.getJsChangeTitleBarAction() != null) {
                TaskExecutor.postToMainThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mUiController != null && mUiController.getJsChangeTitleBarAction() != null) {
                            mUiController.getJsChangeTitleBarAction().hideNobleRightButtonMore();
                        }
                    }
                });

            } else {
                Logger.warn(this, "invalid context.");
                resultData.code = -1;
            }
            if (callback != null) {
                callback.invokeCallback("'" + JsonUtils.toJson(resultData) + "'");
            }
            return JsonUtils.toJson(resultData);
        }
    };

    /**
     * The JSON is parsed only inside the main-thread runnable. Bad JSON or a missing "title" is
     * therefore only logged, while the page has already received a quoted success reply.
     */
    private IApiMethod onSetNavigationBarTitle = new IApiMethod() {

        @Override
        public String invoke(final String param, final IJSCallback callback) {
            Logger.info("jdoe", "invoke onSetNavigationBarTitle：" + param);
            ResultData resultData = new ResultData();

            if (mUiController != null && mUiController.getJsChangeTitleBarAction() != null) {
                TaskExecutor.postToMainThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            final JSONObject obj = new JSONObject(param);
                            if (mUiController != null && mUiController.getJsChangeTitleBarAction() != null) {
                                // getString throws on a missing "title", so a partial parameter
                                // never clears the title to an empty string.
                                mUiController.getJsChangeTitleBarAction().setNavigationBarTitle(obj.getString("title"));
                            }
                        } catch (Exception e) {
                            Logger.errorWithMessage(this, "error jsSupportWebAcitivity is null", e, new Object[0]);
                        }
                    }
                });

            } else {
                Logger.warn(this, "invalid context.");
                resultData.code = -1;
            }

            if (callback != null) {
                callback.invokeCallback("'" + JsonUtils.toJson(resultData) + "'");
            }
            return JsonUtils.toJson(resultData);
        }
    };

    /**
     * Reads "backMode" and "lastLayerUrl", each defaulting to "", and hands them to the controller
     * on the main thread. The work is posted only when both the controller and its title bar
     * action exist. Regardless, the callback receives '[]' and the return value is an empty
     * string.
     */
    private IApiMethod setPageBackMode = new IApiMethod() {

        @Override
        public String invoke(final String param, final IJSCallback callback) {
            if (mUiController != null && mUiController.getJsChangeTitleBarAction() != null) {
                TaskExecutor.postToMainThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            if (!Logger.isVerboseDisabled()) {
                                Logger.verbose(this, "setpageBackMode param: " + param);
                            }
                            JSONObject obj = new JSONObject(param);
                            String backMode = obj.optString("backMode", "");
                            String lastLayerUrl = obj.optString("lastLayerUrl", "");
                            if (mUiController != null && mUiController.getJsChangeTitleBarAction() != null) {
                                // The title bar action is checked, but the call goes to the
                                // controller itself, so both must still be present when the
                                // runnable runs.
                                mUiController.onSetPageBackMode(backMode, lastLayerUrl);
                            }
                        } catch (Exception e) {
                            Logger.error(this, e);
                        }
                    }
                });

            }

            if (callback != null) {
                callback.invokeCallback("'[]'");
            }
            return "";
        }
    };

    /**
     * 设置是否启用关闭按钮
     */
    public IApiMethod enableGoBackAndCloseModal = new IApiMethod() {
        @Override
        public String invoke(String jsonParam, IJSCallback callback) {

            ResultData resultData = new ResultData();
            try {
                JSONObject obj = new JSONObject(jsonParam);
                final boolean enable = obj.optBoolean("enable", false);
                TaskExecutor.postToMainThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            if (mUiController != null && mUiController.getJsChangeTitleBarAction() != null) {
                                mUiController.enableCloseBtn(enable);
                            }
                        } catch (Exception e) {
                            Logger.error(this, e);
                        }
                    }
                });

                if (callback != null) {
                    callback.invokeCallback("");
                }
            } catch (Exception e) {
                resultData.code = -1;
                Logger.error(TAG, e);
            }

            return JsonUtils.toJson(resultData);
        }
    };

    private IApiMethod setLayout = new IApiMethod() {

        @Override
        public String invoke(String jsonParam, IJSCallback callback) {

            if (!Logger.isDebugDisabled()) {
                Logger.debug("tlee", "invoke setLayout");
            }

            ResultData resultData = new ResultData();
            return JsonUtils.toJson(resultData);
        }
    };

    private IApiMethod showAct = new IApiMethod() {

        @Override
        public String invoke(String jsonParam, IJSCallback callback) {

            if (!Logger.isDebugDisabled()) {
                Logger.debug("tlee", "invoke showAct");
            }

            ResultData resultData = new ResultData();
            return JsonUtils.toJson(resultData);
        }
    };

    private IApiMethod openActWindow = new IApiMethod() {

        @Override
        public String invoke(String jsonParam, IJSCallback callback) {

            if (!Logger.isDebugDisabled()) {
                Logger.debug("tlee", "invoke openActWindow");
            }

            ResultData resultData = new ResultData();
            try {
                JSONObject obj = new JSONObject(jsonParam);
                int winType = obj.optInt("windowType");
            } catch (Exception e) {
                Logger.info(this, "openActWindow " + e.toString());
            }
            if (callback != null) {
                callback.invokeCallback("'" + JsonUtils.toJson(resultData) + "'");
            }
            return JsonUtils.toJson(resultData);
        }
    };

    private IApiMethod closeActWindow = new IApiMethod() {

        @Override
        public String invoke(String jsonParam, IJSCallback callback) {

            if (!Logger.isDebugDisabled()) {
                Logger.debug("tlee", "invoke closeActWindow");
            }

            ResultData resultData = new ResultData();
            if (callback != null) {
                callback.invokeCallback("'" + JsonUtils.toJson(resultData) + "'");
            }
            return JsonUtils.toJson(resultData);
        }
    };

    /**
     * Forwards the raw JSON and the callback name, or null when there is no callback, to the title
     * bar action on the main thread. A quoted success reply is also sent immediately, before that
     * work runs.
     */
    private IApiMethod setTitleWithBackground = new IApiMethod() {

        @Override
        public String invoke(final String param, final IJSCallback callback) {

            final ResultData resultData = new ResultData();

            TaskExecutor.postToMainThread(new Runnable() {

                @Override
                public void run() {
                    if (null != mUiController && mUiController.getJsChangeTitleBarAction() != null) {
                        mUiController.getJsChangeTitleBarAction().setTitleWithBackground(param, callback != null ? callback.getCallbackName() : null);
                    }
                }
            });

            if (callback != null) {
                callback.invokeCallback("'" + JsonUtils.toJson(resultData) + "'");
            }
            return JsonUtils.toJson(resultData);
        }
    };

    private IApiMethod setLayoutPX = new IApiMethod() {

        @Override
        public String invoke(String jsonParam, IJSCallback callback) {

            if (!Logger.isDebugDisabled()) {
                Logger.debug("tlee", "invoke setLayout");
            }

            ResultData resultData = new ResultData();
            return JsonUtils.toJson(resultData);
        }
    };

    /**
     * JS 内部网页转成,JS 支持的WebView中
     */
    public IApiMethod toJSSupportedWebView = new IApiMethod() {
        @Override
        public String invoke(String jsonParam, IJSCallback callback) {

            ResultData resultData = new ResultData();

            try {
                JSONObject jsonObject = new JSONObject(jsonParam);
                final String url = jsonObject.optString("url");

                TaskExecutor.postToMainThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mUidelegate != null && StringUtils.isNotEmpty(url)) {
                            mUidelegate.toJSSupportedWebView(url);
                        }
                    }
                });

            } catch (JSONException e) {
                Logger.warn(this, "get url error:" + e.getMessage());
                resultData.code = -1;
                JsonUtils.toJson(resultData);
            }

            if (callback != null) {
                callback.invokeCallback("'" + JsonUtils.toJson(resultData) + "'");
            }
            return JsonUtils.toJson(resultData);
        }
    };

    /**
     * 设置WebView的UA
     */
    private IApiMethod setWebviewUA = new IApiMethod() {
        @Override
        public String invoke(String jsonParam, final IJSCallback callback) {

            ResultData resultData = new ResultData();
            Logger.info(this, "setWebViewUA:" + jsonParam);
            String ua = null;
            try {
                ua = new JSONObject(jsonParam).optString("ua");
            } catch (JSONException e) {
                callback.invokeCallback("0");
                return "0";
            }

            final String newUA = ua;

            TaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mUiController != null) {
                        mUiController.appendUserAgentString(newUA);
                        // callback is used without a null check both here and in the parse-failure
                        // path, so this handler needs a callback from the bridge.
                        callback.invokeCallback("1");
                    } else {
                        callback.invokeCallback("0");
                    }
                }
            });

            return JsonUtils.toJson(resultData);
        }
    };

    private IApiMethod webViewLog = new IApiMethod() {
        @Override
        public String invoke(String jsonParam, IJSCallback callback) {

            ResultData resultData = new ResultData();
            Logger.warn(this, "Bench webViewLog resultData = " + resultData);
            if (callback != null) {
                callback.invokeCallback("'" + JsonUtils.toJson(resultData) + "'");
            }
            return JsonUtils.toJson(resultData);
        }
    };

    private IApiMethod startMonitor = new IApiMethod() {
        @Override
        public String invoke(String jsonParam, IJSCallback callback) {

            ResultData resultData = new ResultData();
            Logger.info(this, jsonParam);
            if (callback != null) {
                callback.invokeCallback("'" + JsonUtils.toJson(resultData) + "'");
            }
            return JsonUtils.toJson(resultData);
        }
    };

    /**
     * @Description: 显示2个按钮的confirm框
     */
    private void handleShowAlertDialog(String jsonParam, final ResultData resultData, final IJSCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(jsonParam);
            final String title = jsonObject.optString("title", "");
            final String message = jsonObject.optString("message", "");
            JSONArray buttonArray = jsonObject.optJSONArray("buttons");

            if (message.length() > 0) {
                final String btnStr1;
                final String btnStr2;
                final String btnStr3 = "";

                // Only the first two labels are read; any further entries in "buttons" are
                // ignored.
                int length = buttonArray.length();
                if (length > 2) {
                    length = 2;
                }
                String tempString1 = null;
                String tempString2 = null;
                for (int i = 0; i < length; i++) {
                    if (i == 0) {
                        tempString1 = buttonArray.optString(i);
                    } else {
                        tempString2 = buttonArray.optString(i);
                    }
                }
                // The labels are crossed over before display. For buttons ["Cancel","OK"], "OK" is
                // passed in the first button slot and "Cancel" in the last slot. The positive
                // click then reports index 1, matching "OK"'s position in the array, and the
                // negative click reports 0, matching "Cancel". With a single label, the first slot
                // gets null and the label goes to the last slot.
                btnStr1 = tempString2;
                btnStr2 = tempString1;

                // Posting with a delay of 0 still defers the dialog to a later turn of the main
                // thread, after invoke has returned its ResultData.
                TaskExecutor.postToMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mUiController != null) {
                            Utils.IAlertDialogCallBack dialogCallback = new Utils.IAlertDialogCallBack() {
                                @Override
                                public void onPositiveButtonClicked() {
                                    try {
                                        JSONObject positiveButtonArg = new JSONObject();
                                        positiveButtonArg.put("index", 1);
                                        positiveButtonArg.put("error", "");

                                        if (callback != null) {
                                            // The payload is the object text turned into a JSON
                                            // string literal, for example
                                            // "{\"index\":1,\"error\":\"\"}", quotes included.
                                            callback.invokeCallback(JSONObject.quote(positiveButtonArg.toString()));
                                        }

                                    } catch (Exception e) {
                                        Logger.error(this, e);
                                        // resultData was already serialized and returned by the
                                        // time this runs, so setting the code to -1 only affects
                                        // the fallback payload sent in the next line.
                                        resultData.code = -1;
                                        if (callback != null) {
                                            callback.invokeCallback(JsonUtils.toJson(resultData));
                                        }
                                    }

                                }

                                // The middle slot always receives the empty btnStr3, so there is
                                // no neutral button click to report.
                                @Override
                                public void onNeutralButtonClicked() {
                                }

                                @Override
                                public void onNegativeButtonClicked() {
                                    try {
                                        JSONObject negativeButtonArg = new JSONObject();
                                        negativeButtonArg.put("index", 0);
                                        negativeButtonArg.put("error", "");

                                        if (callback != null) {
                                            callback.invokeCallback(JSONObject.quote(negativeButtonArg.toString()));
                                        }

                                    } catch (Exception e) {
                                        Logger.error(this, e);
                                        resultData.code = -1;
                                        if (callback != null) {
                                            callback.invokeCallback(JsonUtils.toJson(resultData));
                                        }
                                    }
                                }

                                @Override
                                public void onCancled() {
                                    // Cancelling the dialog reports index 0, the same answer as
                                    // the negative button, so the page cannot tell the two apart.
                                    try {
                                        JSONObject cancelArg = new JSONObject();
                                        cancelArg.put("index", 0);
                                        cancelArg.put("error", "");

                                        if (callback != null) {
                                            callback.invokeCallback(JSONObject.quote(cancelArg.toString()));
                                        }
                                    } catch (Exception e) {
                                        Logger.error(this, e);
                                        resultData.code = -1;
                                        if (callback != null) {
                                            callback.invokeCallback(JsonUtils.toJson(resultData));
                                        }
                                    }
                                }
                            };

                            // The argument order is title, message, the first slot, the empty
                            // middle slot and the last slot, followed by a true flag and the
                            // callback object defined above.
                            mUiController.showAlertDialog(title, message, btnStr1, btnStr3, btnStr2, true, dialogCallback);
                        }
                    }
                }, 0L);
            }
        } catch (Exception e) {
            Logger.error(this, e);
            resultData.code = -1;
        }
    }

    /**
     * @Description: 展示3个按钮的对话框
     */
    private void handleShowThreeButtonDialog(String jsonParam, final ResultData resultData, final IJSCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(jsonParam);
            final String title = jsonObject.optString("title", "");
            final String message = jsonObject.optString("message", "");
            JSONArray buttonArray = jsonObject.optJSONArray("buttons");

            if (message.length() > 0) {
                // A missing "buttons" array makes this first optString call throw, which lands in
                // the catch below with code -1 and no callback.
                final String btnStr1 = buttonArray.optString(0);
                final String btnStr2 = buttonArray.optString(1);
                final String btnStr3 = buttonArray.optString(2);

                TaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the two-button variant, this posts with no delay and simply drops
                        // the dialog if the controller was released before the runnable ran.
                        if (mUiController == null) {
                            return;
                        }
                        // The three labels are passed in array order, with a false flag where the
                        // two-button variant passes true.
                        mUiController.showAlertDialog(title, message, btnStr1, btnStr2, btnStr3, false, new Utils.IAlertDialogCallBack() {
                            @Override
                            public void onPositiveButtonClicked() {
                                try {
                                    JSONObject positiveButtonArg = new JSONObject();
                                    positiveButtonArg.put("index", 0);
                                    positiveButtonArg.put("error", "");

                                    if (callback != null) {
                                        callback.invokeCallback(JSONObject.quote(positiveButtonArg.toString()));
                                    }
                                } catch (Exception e) {
                                    Logger.error(this, e);
                                    resultData.code = -1;
                                    if (callback != null) {
                                        callback.invokeCallback(JsonUtils.toJson(resultData));
                                    }
                                }

                            }

                            @Override
                            public void onNeutralButtonClicked() {
                                try {
                                    JSONObject neutailButtonArg = new JSONObject();
                                    neutailButtonArg.put("index", 1);
                                    neutailButtonArg.put("error", "");

                                    if (callback != null) {
                                        callback.invokeCallback(JSONObject.quote(neutailButtonArg.toString()));
                                    }
                                } catch (Exception e) {
                                    Logger.error(this, e);
                                    resultData.code = -1;
                                    if (callback != null) {
                                        callback.invokeCallback(JsonUtils.toJson(resultData));
                                    }
                                }
                            }

                            @Override
                            public void onNegativeButtonClicked() {
                                try {
                                    JSONObject negativeButtonArg = new JSONObject();
                                    negativeButtonArg.put("index", 2);
                                    negativeButtonArg.put("error", "");

                                    if (callback != null) {
                                        callback.invokeCallback(JSONObject.quote(negativeButtonArg.toString()));
                                    }
                                } catch (Exception e) {
                                    Logger.error(this, e);
                                    resultData.code = -1;
                                    if (callback != null) {
                                        callback.invokeCallback(JsonUtils.toJson(resultData));
                                    }
                                }
                            }

                            @Override
                            public void onCancled() {
                            }
                        });
                    }
                });

            } else {
                // An empty or missing message is the only case that sends a synchronous failure
                // reply. The reply is the bare ResultData JSON, code -1 with data holding
                // {"index":-1,"error":...}, not a quoted string. Without a callback, resultData is
                // left at success.
                if (callback != null) {
                    JSONObject str = new JSONObject();
                    str.put("index", -1);
                    str.put("error", "Error: message and buttons is required.");

                    resultData.code = -1;
                    resultData.data = str;
                    callback.invokeCallback(JsonUtils.toJson(resultData));
                }
            }
        } catch (Exception e) {
            Logger.error(this, e);
            resultData.code = -1;
        }
    }
}
