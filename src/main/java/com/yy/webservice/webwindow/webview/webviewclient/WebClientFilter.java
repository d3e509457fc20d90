/*
 * Reads interception settings from a page url's query string and builds from them a chain of
 * CommonWebViewClient filters, where each new filter wraps the previous one. The constructor
 * parses selfDefFilterIdList, selfDefFilterScheme, feedappid and selfDefDownload, then appends
 * selfDefUA to the user agent. shouldOverrideUrlLoading hands each navigation to the outermost
 * filter, and the decision moves inward until some filter returns TRUE or FALSE.
 */
package com.yy.webservice.webwindow.webview.webviewclient;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.yy.base.logger.ChannelLog;
import com.yy.base.utils.json.JsonParser;
import com.yy.base.utils.NumberUtils;

/**
 * @description: WebClient 过滤器
 */
public class WebClientFilter {

    private static final String TAG = "WebClientFilter";

    /**
     * UA扩展的key
     */
    private static final String WEB_URL_UA = "selfDefUA";

    //拦截链装饰器模式，最外层是唯一入口
    private CommonWebViewClient mClient;

    /**
     * Taken from the feedappid query parameter; it stays null when the parameter is absent or
     * reading the query failed.
     */
    private String mAppIDFromUrl;
    /**
     * 是否支持下载
     */
    private boolean mCanDownload = true;

    /**
     * Both steps share one try block, so if filter parsing throws, the user agent is left
     * unchanged and any state set before the throw is kept.
     */
    public WebClientFilter(String url, WebSettings settings){
        try {
            doWebClientFilter(url);
            setExtraUAFromUrl(url, settings);
        } catch (Throwable throwable) {
            ChannelLog.warn(TAG, "WebClientFilter, doWebClientFilter error. url is " + url + "\n" + throwable.toString());
        }
    }


    public String getAppIDFromUrl(){
        return mAppIDFromUrl;
    }

    public boolean canDownload(){
        return mCanDownload;
    }

    /**
     * Returns the outermost filter, or null when the url defined no filters.
     */
    public CommonWebViewClient getBussinessClient(){
        return mClient;
    }


    /**
     * 扩展webViewClient过滤链，增加业务需求同时不修改原有模块代码
     */
    public void doWebClientFilter(String url) {
        if (NumberUtils.isEmpty(url)) {
            return;
        }

        // Trimming first keeps surrounding spaces out of the scheme and query that Uri.parse
        // extracts.
        url = url.trim();
        Uri uri = Uri.parse(url);

        String filterIdListStr = "";
        String schemeStr = "";
        // android.net.Uri throws UnsupportedOperationException for opaque urls such as
        // "mailto:a@b". In that case nothing more is read, so downloads stay allowed and no
        // filters are added.
        try {
            filterIdListStr = uri.getQueryParameter("selfDefFilterIdList");
            schemeStr = uri.getQueryParameter("selfDefFilterScheme");
            mAppIDFromUrl = uri.getQueryParameter("feedappid");
        } catch (Exception e) {
            ChannelLog.error(TAG, "getQueryParameter exception", e);
            return;
        }

        //是否不支持下载的参数
        String downloadParams = uri.getQueryParameter("selfDefDownload");
        // Only the exact value "0" turns downloads off; "false" or an absent parameter leaves them
        // on.
        if ("0".equals(downloadParams)) {
            mCanDownload = false;
        }

        // Both lists must be present; a scheme list without ids, or ids without schemes, adds no
        // filter.
        if (NumberUtils.isEmpty(filterIdListStr) || NumberUtils.isEmpty(schemeStr)) {
            return;
        }
        String[] filterList = filterIdListStr.split(",");
        if (filterList != null && filterList.length > 0) {
            //拦截url的前缀，多个前缀用!隔开，比如:wx!https
            String[] schemeList = schemeStr.split("!");
            if (filterList != null && filterList.length > 0
                    && schemeList != null && schemeList.length > 0) {
                // Each scheme gets its own ClientParams carrying the same id list. For example,
                // ids "1,2" with schemes "wx!https" add four filters; after the reverse insertion
                // below, the chain is checked in the order APP(https), BROWSER(https), APP(wx),
                // BROWSER(wx).
                for (int i = 0; i < schemeList.length; i++) {
                    int length = filterList.length;
                    ClientParams params = new ClientParams();
                    params.scheme = schemeList[i];
                    params.filterIdList = new int[length];
                    for (int j = 0; j < length; j++) {
                        params.filterIdList[j] = NumberUtils.parseInt(filterList[j]);
                    }
                    addWebViweClientFilterList(params);
                }
            }
        }
    }

    /**
     * 从url中可以解析出来扩展的ua
     */
    public void setExtraUAFromUrl(String url, WebSettings settings) {
        // The raw selfDefUA value is appended with no separator, so the user agent "X" plus "abc"
        // becomes "Xabc". Calling this twice appends the value twice.
        if (NumberUtils.isEmpty(url)) return;

        // 解析获得扩展字段
        Uri uri = Uri.parse(url);
        String str = "";
        if (uri != null) {
            str = uri.getQueryParameter(WEB_URL_UA);

            if (TextUtils.isEmpty(str)) return;

            if (settings != null) {
                // 拼接UA
                settings.setUserAgentString(settings.getUserAgentString() + str);
            }
        }
    }


    /**
     * 增加WebViewClient过滤，增加新的过滤注意优先级排序
     */
    public void addWebViweClientFilterList(final ClientParams params) {
        // Ids are walked from last to first, and each filter wraps the ones before it, so
        // filterIdList[0] ends up outermost and is checked first. For example, ids [1,3] add
        // HOSTNOTHING, then APP around it.
        if (params.filterIdList == null || params.filterIdList.length <= 0) {
            return;
        }

        for (int i = params.filterIdList.length - 1; i >= 0; i--) {
            CommonWebViewClient filter = null;
            int clientType = params.filterIdList[i];
            if (CommonWebViewClient.ClientType.valueOf(clientType) == CommonWebViewClient.ClientType.APP) {
                filter = new PullAppClient();
            } else if (CommonWebViewClient.ClientType.valueOf(clientType) == CommonWebViewClient.ClientType.BROWSER) {
                filter = new PullBrowserClient();
            } else if (CommonWebViewClient.ClientType.valueOf(clientType) == CommonWebViewClient.ClientType.HOSTNOTHING) {
                filter = new DoNothingClient();
            } else if (CommonWebViewClient.ClientType.valueOf(clientType) == CommonWebViewClient.ClientType.SCHEMENOTHING) {
                filter = new SchemeDoNothingClient();
            }
            if (filter != null) {
                // All filters built from one call share this single ClientParams object, so later
                // changes to it affect every one of them.
                filter.setParams(params);
                addWebViewClientFilter(filter);
            }
        }
    }

    /**
     * 从json字符串解析ClientParams并增加过滤
     */
    public boolean addWebViweClientFilterList(String clientStr) {
        if (NumberUtils.isEmpty(clientStr)) {
            return false;
        }
        ClientParams params = JsonParser.fromJson(clientStr, ClientParams.class);

        if (params != null) {
            addWebViweClientFilterList(params);
            return true;
        } else {
            return false;
        }
    }


    /**
     * 增加WebViewClient额外需要的拦截，默认会传入之前的拦截链进行装饰（装饰器模式）
     */
    private void addWebViewClientFilter(CommonWebViewClient client) {
        // The new client takes the current chain as its inner client, replacing any inner client
        // it already had, and then becomes the single entry point.
        if (mClient != null && client != null) {
            client.setDecorate(mClient);
        }
        mClient = client;
    }


    /**
     * Returns null, not NOT_CATCH, when no filter was ever added, so callers must treat null as
     * "no decision".
     */
    public CommonWebViewClient.LoadValue shouldOverrideUrlLoading(WebView webView, String url) {
        if (mClient != null) {
            return mClient.shouldOverrideUrlLoading(webView, url);
        }
        return null;
    }
}
