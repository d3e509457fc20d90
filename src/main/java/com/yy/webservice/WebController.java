/*
 * Opens web pages through the IWebService looked up from the service manager, filling in the
 * stored default user agent when the caller leaves it empty. It also exposes one
 * WebDisplayCallback that forwards web business lifecycle, redirect and HTTPS checks, and button
 * events to the IWebServiceCallBack given at construction. The forwarding tolerates a null
 * callback.
 */
package com.yy.webservice;

import com.yy.appbase.controller.BaseController;
import com.yy.appbase.service.IWebService;
import com.yy.appbase.web.WebBusiness;
import com.yy.appbase.web.WebDisplayCallback;
import com.yy.appbase.web.WebEnvSettings;
import com.yy.base.utils.StringUtils;
import com.yy.framework.core.Environment;

public class WebController extends BaseController {

    private static final String TAG = "WebController";

    private String mDefaultUa;//webview初始UA

    /**
     * Each method forwards to mCallBack when it is set. With no callback, inWebRedirectBlackList
     * returns false, convertToHttps returns the URL unchanged, and the void events are dropped.
     */
    private WebDisplayCallback mWebDisplayCallback = new WebDisplayCallback() {
        @Override
        public void onWebBussinessCreated(WebBusiness webBusiness) {
            if (mCallBack != null) {
                mCallBack.onWebBussinessCreated(webBusiness);
            }
        }

        @Override
        public void onWebBussinessDestroyed(WebBusiness webBusiness) {
            if (mCallBack != null) {
                mCallBack.onWebBussinessDestroyed(webBusiness);
            }
        }

        @Override
        public boolean inWebRedirectBlackList(String url) {
            if (mCallBack != null) {
                return mCallBack.inWebRedirectBlackList(url);
            }
            return false;
        }

        @Override
        public String convertToHttps(String url) {
            if (mCallBack != null) {
                return mCallBack.convertToHttps(url);
            }
            return url;
        }

        @Override
        public void onNobleMoreClicked() {
            if (mCallBack != null) {
                mCallBack.onNobleMoreClicked();
            }
        }

        @Override
        public void onBindPhoneSkipBtnClicked() {
            if (mCallBack != null) {
                mCallBack.onBindPhoneSkipBtnClicked();
            }
        }

        @Override
        public void onFeedBackRightBtnClicked(String scheme) {
            if (mCallBack != null) {
                mCallBack.onFeedBackRightBtnClicked(scheme);
            }
        }

        @Override
        public void onBindPhoneWebPageExit() {
            if (mCallBack != null) {
                mCallBack.onBindPhoneWebPageExit();
            }
        }
    };
    private IWebServiceCallBack mCallBack;

    public WebController(Environment environment, String defaultUserAgent, IWebServiceCallBack callBack) {
        super(environment);
        mDefaultUa = defaultUserAgent;
        mCallBack = callBack;
    }

    public void loadUrl(String url, String titleInfo) {
        // An empty URL is ignored, and no settings object is obtained for it.
        if (StringUtils.isEmpty(url)) return;
        WebEnvSettings webEnvSettings = WebEnvSettings.obtain();
        webEnvSettings.url = url;
        webEnvSettings.title = titleInfo;
        loadUrl(webEnvSettings);
    }

    public void loadUrl(WebEnvSettings webEnvSettings) {
        if (webEnvSettings == null) return;

        // The stored default user agent is filled in only when the caller left defaultUa empty, so
        // an explicit value wins.
        if (StringUtils.isEmpty(webEnvSettings.defaultUa)) {
            webEnvSettings.defaultUa = mDefaultUa;
        }
        // The service is looked up again on every call, and the settings object is handed to it.
        getServiceManager().getService(IWebService.class).loadUrl(webEnvSettings);
    }

    public WebDisplayCallback getWebDisplayCallback() {
        return mWebDisplayCallback;
    }

    public interface IWebServiceCallBack {
        void onWebBussinessCreated(WebBusiness webBusiness);

        void onWebBussinessDestroyed(WebBusiness webBusiness);

        boolean inWebRedirectBlackList(String url);

        String convertToHttps(String url);

        void onNobleMoreClicked();

        void onBindPhoneSkipBtnClicked();

        void onFeedBackRightBtnClicked(String url);

        void onBindPhoneWebPageExit();
    }
}
