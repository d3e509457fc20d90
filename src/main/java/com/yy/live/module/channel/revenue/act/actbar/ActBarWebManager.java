/*
 * Manages the web-page activity banners shown in a live channel, keeping one ActWebView and one
 * IWebManager per activity tag. Activity start and end events from the controller feed a
 * priority-ordered pending list, and getView turns the chosen entry into a shown, loaded page.
 * Calls coming back from the page, such as size requests, page-finished and close, resize the view
 * in the shared ActWindow and answer the script with "1" or "0". The tag-keyed maps,
 * mCurrentActName and mActWindowWidth are shared state that the show, remove and resize paths all
 * read and write.
 */
package com.yy.live.module.channel.revenue.act.actbar;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.yy.base.logger.MLog;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.ScreenUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.URLEncodedUtils.NameValuePair;
import com.yy.base.utils.URLEncodedUtils.URLEncodedUtils;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.service.ILiteWebService;
import com.yy.lite.bizapiwrapper.appbase.ui.task.repository.LiveActRepository;
import com.yy.lite.bizapiwrapper.appbase.ui.utils.ActBannerPadding;
import com.yy.lite.bizapiwrapper.appbase.web.IJsActCallBack;
import com.yy.lite.bizapiwrapper.appbase.web.IWebManager;
import com.yy.lite.bizapiwrapper.appbase.web.WebLayout;
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef;
import com.yy.lite.plugin.live.R;
import com.yy.live.PluginServiceManager;
import com.yy.live.module.channel.revenue.act.ActBaseController;
import com.yy.live.module.channel.revenue.act.ActNotifyData;
import com.yy.live.module.channel.revenue.act.actbar.view.ActWebView;
import com.yy.live.module.channel.revenue.act.actbar.view.ActWindow;
import com.yy.live.module.channel.revenue.act.model.MobileActData;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ActBarWebManager extends ActBaseController {
    private static final String TAG = "ActBarWebManager";

    /**
     * Keyed by activity tag and kept in step with mWebViewBussinessers: showWeb puts into both and
     * removeWeb removes from both, so a tag present in one map is expected in the other.
     */
    private final HashMap<String, ActWebView> mWebViews = new HashMap<>(1);
    /**
     * The manager that loads and drives each tag's page, and receives onPause, onResume and
     * destroy as the shown activity changes.
     */
    private final HashMap<String, IWebManager> mWebViewBussinessers = new HashMap<>(1);
    // 活动入口view的list
    private final ArrayList<MobileActData> mWebsToshow = new ArrayList<>(1);
    /**
     * Created lazily by getWindow on the first showWeb and dropped only in onAppExit.
     */
    private ActWindow mActWindow;
    /**
     * The entry that getView will show. It is the head of the pending list when nothing is
     * current, or else the most recently started activity.
     */
    private MobileActData mShowActData;

    // JS交互回调接口
    private IJsActCallBack mIJsActCallBack;
    // 该值表示的是实际的表现长度，与mShowActData的长度可能不一致
    private int mActWindowWidth = 0;
    /**
     * Tag of the activity whose page was last shown. removeWeb sets it back to null, and
     * onWebActStart uses null to mean nothing is on screen yet.
     */
    private String mCurrentActName;

    public ActBarWebManager(BaseEnv baseEnv , IActManagerCallBack callBack) {
        super(baseEnv , callBack);
    }

    public ActWindow getmActWindow() {
        return mActWindow;
    }

    public int getmActWindowWidth() {
        return mActWindowWidth;
    }

    public void setIActJsCallBack(IJsActCallBack callBack) {
        mIJsActCallBack = callBack;
    }

    /**
     * Acts with no actInfo, no tag, or a blacklisted url and tag pair are dropped before anything
     * is queued.
     */
    public void onWebActStart(MobileActData par_actData) {
        MLog.info(TAG , "onWebActStart: MobileActData:" + par_actData);
        if (par_actData == null || par_actData.actInfo == null)
            return;
        if (StringUtils.isEmpty(par_actData.actInfo.actTag))
            return;
        if (mActCallBack.isInBlackList(par_actData.url , par_actData.actInfo.actTag)) {
            MLog.info(TAG , "onWebActStart: isInBlackList actData=" + par_actData);
            return;
        }
        // Captured before the list changes so that only the empty-to-non-empty transition fires
        // notifyHasWebViewActEvent(true).
        boolean hadWebActs = mWebsToshow.size() > 0 ;

        MLog.info(TAG , "actData:" + par_actData);
        // With nothing current, the highest-priority pending entry wins. Once a page is current,
        // the new act becomes mShowActData whatever its priority, and ACTBAR_SHOW is broadcast
        // only if its tag differs from the current one.
        if (mCurrentActName == null) {
            // 添加活动到待显示列表中
            addActToToShowList(par_actData);
            mShowActData = getMaxpriorityActToShow();
            if (mShowActData != null) {
                MLog.info(TAG , "mShowActData:" + mShowActData);
                NotificationCenter.getInstance().sendNotification(Notification2.obtain(LiveNotificationDef.ACTBAR_SHOW , mShowActData.actInfo.actTag));
            }
        } else {
            ActWebView webView = mWebViews.get(mCurrentActName);
            if (webView != null && !StringUtils.equals(mCurrentActName , par_actData.actInfo.actTag)) {
                addActToToShowList(par_actData);
                webView.getData();
            } else {
                addActToToShowList(par_actData);
            }
            mShowActData = par_actData;
            MLog.info(TAG , "mShowActData2:" + mShowActData);
            if (!mCurrentActName.equals(mShowActData.actInfo.actTag))
                NotificationCenter.getInstance().sendNotification(Notification2.obtain(LiveNotificationDef.ACTBAR_SHOW , mShowActData.actInfo.actTag));
        }

        if (!hadWebActs && mWebsToshow.size() > 0) {
            notifyHasWebViewActEvent(true);
        }
    }

    /**
     * Drops the tag from the pending list, then destroys its view and manager. The "no web act"
     * event fires only when this empties a list that was non-empty.
     */
    public void onWebActEnd(String actTag) {
        if (StringUtils.isEmpty(actTag))
            return;
        boolean hadWebActs = mWebsToshow.size() > 0 ;

        // 删除待显示列表中对应的活动
        removeActFromToShowList(actTag);
        // 删除网页容器
        removeWeb(actTag);

        if (hadWebActs && mWebsToshow.size() <= 0) {
            notifyHasWebViewActEvent(false);
        }

    }

    /**
     * Linear search for the manager whose business handler reports the given web index. It returns
     * the data held by that tag's view, or null if no manager matches.
     */
    public MobileActData getActDataByWebId(int webId) {
        if (mWebViewBussinessers.size() <= 0)
            return null;
        Iterator<String> iter = mWebViewBussinessers.keySet().iterator();
        String findKey = null;
        while (iter.hasNext()) {
            String key = iter.next();
            IWebManager business = mWebViewBussinessers.get(key);
            if (business != null) {
                if (business.getBussinessHandler() != null && business.getBussinessHandler().getWebIndex() == webId) {
                    findKey = key;
                    break;
                }
            }
        }

        if (findKey != null) {
            ActWebView webView = mWebViews.get(findKey);
            return webView != null ? webView.getData() : null;
        } else {
            return null;
        }
    }

    public boolean hasWebAct() {
        return mWebsToshow.size() > 0;
    }

    /**
     * Must be called after onWebActStart has set mShowActData. Otherwise showWeb receives null and
     * returns null.
     */
    public View getView() {
        return showWeb(mShowActData);
    }

    /**
     * 显示网页
     *
     * @param actData 活动信息
     */
    private View showWeb(MobileActData actData) {
        MLog.info(TAG , "showWeb MobileActData:" + actData);
        if (actData == null || actData.actInfo == null)
            return null;
        String actTag = actData.actInfo.actTag;
        if (StringUtils.isEmpty(actTag))
            return null;

        // The previous act's manager is paused before the switch so that only the page on screen
        // keeps running.
        boolean isTheSameAct = StringUtils.equals(mCurrentActName , actTag);
        if (mCurrentActName != null && !isTheSameAct) {
            ActWebView webView = mWebViews.get(mCurrentActName);
            if (webView != null) {
                IWebManager webManager = mWebViewBussinessers.get(mCurrentActName);
                if (webManager != null) {
                    webManager.onPause();
                }
            }
        }

        MLog.info(TAG , "mCurrentActName:" + mCurrentActName + " actData:" + actData);
        mCurrentActName = actTag;

        ActWebView web = mWebViews.get(actTag);

        // A new page starts INVISIBLE and handlePageFinished reveals it. The listener and both map
        // entries are set up before loadUrl so that the page-finished callback can find the
        // manager by tag.
        if (web == null) {
            web = new ActWebView(mContext);
            web.setVisibility(View.INVISIBLE);
            web.setData(actData);

            MyWebManagerCallBack webManagerCallBack = new MyWebManagerCallBack(web);
            IWebManager webManager = getLiteWebService().createWebManager(webManagerCallBack , web);
            ///创建了webmanager
            MLog.info("ActPopupWebViewPresenter", "create webmanager in [showWeb]");

            webManager.setWebViewListener(new MyWebViewEventListener(web));
            webManager.setIActJsCallBack(mIJsActCallBack);
            mWebViews.put(actTag, web);
            mWebViewBussinessers.put(actTag, webManager);
            getWindow().showWebView(web , getWebLayoutFromUrl(actData));
            webManager.loadUrl(actData.url);
            // 切换到其他活动时恢复网页
            if (!isTheSameAct) {
                webManager.onResume();
            }
        } else {
            // The stored data carries the same tag as the map key under which it was put, so this
            // branch normally pushes the new jsonData through refreshAct rather than reloading the
            // url.
            String preActTag = web.getData().actInfo.actTag;
            web.setData(actData);
            IWebManager webManager = mWebViewBussinessers.get(actTag);

            // 加载url
            if (!StringUtils.equals(actData.actInfo.actTag , preActTag)) {
                web.setLayoutParams(getWebLayoutFromUrl(actData));
                webManager.loadUrl(actData.url);
            } else {
                // 通知活动信息变更
                exeJs(web , webManager , "refreshAct" , actData.jsonData , actTag);
            }
            getWindow().showWebView(web , getWebLayoutFromUrl(actData));
            // 恢复可能暂停的网页
            if (!isTheSameAct) {
                webManager.onResume();
            }
        }
        // 把布局设置为占据全屏
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        web.setLayoutParams(lp);

        return web;
    }

    /**
     * The current tag goes through removeWeb first, which destroys its manager and takes it out of
     * the map. The loop then destroys each remaining manager once.
     */
    public void destroy() {
        if (mActWindow != null)
            mActWindow.removeWebView();
        if (mCurrentActName != null)
            removeWeb(mCurrentActName);
        mWebsToshow.clear();
        // 释放服务管理器
        if (mWebViewBussinessers.size() > 0) {
            Iterator<String> iter = mWebViewBussinessers.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                IWebManager worker = mWebViewBussinessers.get(key);
                if (worker != null) {
                    worker.destroy();
                }
            }
            mWebViewBussinessers.clear();
        }
        mWebViews.clear();
    }

    /**
     * Clearing mCurrentActName when the current tag is removed keeps the next showWeb from pausing
     * a manager that has already been destroyed.
     */
    private void removeWeb(final String actTag) {
        // 删除活动对应的网页
        ActWebView web = mWebViews.get(actTag);
        // 删除活动对应的执行器
        IWebManager webService = mWebViewBussinessers.get(actTag);
        if (web != null && mActWindow != null) {
            mActWindow.removeWebView(web, actTag);
        }

        if (webService != null) {
            webService.destroy();
        }

        mWebViews.remove(actTag);
        mWebViewBussinessers.remove(actTag);

        if (StringUtils.equals(actTag, mCurrentActName))
            mCurrentActName = null;
    }

    /**
     * Uses the pixel sizes stored on the data. These may have been set from the url by
     * parseUrlToGetPosition or by earlier resize calls.
     */
    private FrameLayout.LayoutParams getWebLayoutFromUrl(MobileActData actData) {
        FrameLayout.LayoutParams wlp = new FrameLayout.LayoutParams(actData.widthByWeb, actData.heightByWeb);
        return wlp;
    }

    /**
     * 从待显示的活动列表中移除当个元素
     *
     * @param actTag 活动tag
     */
    private void removeActFromToShowList(String actTag) {
        if (mWebsToshow.size() <= 0)
            return;
        MobileActData findActData = null;
        for (MobileActData actData : mWebsToshow) {
            if (actData != null && actData.actInfo != null) {
                if (StringUtils.equals(actData.actInfo.actTag, actTag)) {
                    findActData = actData;
                    break;
                }
            }
        }
        if (findActData != null)
            mWebsToshow.remove(findActData);
    }

    /**
     * Inserts so that index 0 holds the entry to show. Non-zero priorities are ordered high to
     * low, and a newcomer goes before equal ones. A newcomer with priority 0 goes before the first
     * existing 0 entry, or is appended if there is none. For example, list [5,3] plus 4 gives
     * [5,4,3], and adding 0 then gives [5,4,3,0].
     */
    private void addActToToShowList(MobileActData actData) {
        if (actData == null || actData.actInfo == null)
            return;
        String actTag = actData.actInfo.actTag;
        if (StringUtils.isEmpty(actTag))
            return;
        // 检测是否已经在列表中，如果有，则先删除
        removeActFromToShowList(actTag);
        // 判断将要加入的活动优先级是否比列表中第一个活动（最大）还要大
        if (mWebsToshow.size() > 0) {
            int index = -1;

            for (int i = 0; i < mWebsToshow.size(); i++) {
                MobileActData tempActData = mWebsToshow.get(i);
                // A non-zero newcomer skips past priority-0 entries, so 0 entries already ahead of
                // it stay ahead.
                if (0 == tempActData.priority) {
                    if (0 == actData.priority) {
                        index = i;
                        break;
                    } else {
                        continue;
                    }
                } else {
                    if (0 == actData.priority) {
                        continue;
                    } else {
                        if (actData.priority < tempActData.priority) {
                            continue;
                        } else {
                            index = i;
                            break;
                        }
                    }
                }
            }

            if (index == -1) {
                mWebsToshow.add(actData);
            } else
                mWebsToshow.add(index, actData);
        } else {
            mWebsToshow.add(actData);
        }
    }

    private MobileActData getMaxpriorityActToShow() {
        if (mWebsToshow.size() <= 0)
            return null;
        return mWebsToshow.get(0);
    }

    public void updateWebData(String actTag, String jsonData) {
        if (StringUtils.isEmpty(actTag))
            return;
        ActWebView web = mWebViews.get(actTag);
        if (web != null) {
            exeJs(web, mWebViewBussinessers.get(actTag), "refreshAct", jsonData, actTag);
        }
    }

    /**
     * Builds a javascript: url that calls function with jsonData as one JS string argument. For
     * example, refreshAct with {"a":1} becomes javascript:refreshAct("{\"a\":1}"), and null or
     * empty data becomes refreshAct(""). webService only gates the call, because the script runs
     * through the router's web service. Any exception from the lookup or load is logged and
     * swallowed.
     */
    public void exeJs(ActWebView web, IWebManager webService, String function, String jsonData, String actTag) {
        if (webService != null) {
            String script = "";
            if (StringUtils.isEmpty(jsonData))
                jsonData = "";
            if (StringUtils.isEmpty(function))
                function = "";
            script = "javascript:" + function + "(" + toJsStringLiteral(jsonData) + ")";
            try {
                ILiteWebService service = (ILiteWebService) PluginServiceManager.INSTANCE.getRouterService()
                        .getService("/webservice/LiteWebService");
                service.loadJs(web, script);
            } catch (Exception e) {
                MLog.error(TAG, "exeJs error");
            }
        }
    }

    /**
     * JSONObject.quote escapes quotes, backslashes and control characters. U+2028 and U+2029 are
     * also escaped because older JavaScript treats them as line terminators inside string
     * literals, where JSON allows them raw.
     */
    private static String toJsStringLiteral(String value) {
        return JSONObject.quote(value)
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    /**
     * height is in dp. It is converted to px, for example 100dp at density 3 gives 300px. A value
     * taller than the screen is refused with "0" and the layout is left unchanged. Otherwise it is
     * clamped to the max dimen, stored in heightByWeb, applied, and answered with "1".
     */
    public void updateWebHeight(String actTag ,int height , String scriptId) {
        ActWebView web = mWebViews.get(actTag);
        if (web != null && height > 0 ) {
            int screenHeight = ResolutionUtils.dip2Px((float) height);
            if (screenHeight > ScreenUtils.getInstance().getHeightPixels()) {
                ILiteWebService service = getLiteWebService();
                service.loadJs(scriptId , "0" );
                return;
            }
            // If the max dimen were 240px, the 300px above would be applied as 240px.
            int maxHeight = ResourceUtils.getDimen(R.dimen.live_act_bar_max_height );
            if (screenHeight > maxHeight) {
                screenHeight = maxHeight;
            }
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) web.getLayoutParams();
            lp.height = screenHeight;
            MobileActData actData = web.getData();
            if (actData != null)
                actData.heightByWeb = lp.height;
            if (mActWindow != null)
                mActWindow.updateWebLayout(web, lp);

            ILiteWebService service = getLiteWebService();
            service.loadJs(scriptId , "1" );
        } else {
            ILiteWebService service = getLiteWebService();
            service.loadJs(scriptId , "0" );
        }
    }

    /**
     * The same flow as updateWebHeight along the width axis, except that the accepted width is
     * also stored in mActWindowWidth.
     */
    public void updateWebWidth(String actTag ,int width , String scriptId) {
        ActWebView web = mWebViews.get(actTag);
        if (web != null && width > 0 ) {
            int screenWidth = ResolutionUtils.dip2Px((float) width);
            if (screenWidth > ScreenUtils.getInstance().getWidthPixels()) {
                ILiteWebService service = getLiteWebService();
                service.loadJs(scriptId , "0" );
                return;
            }
            int maxWidth = ResourceUtils.getDimen(R.dimen.live_act_bar_max_width );
            if (screenWidth > maxWidth) {
                screenWidth = maxWidth;
            }
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) web.getLayoutParams();
            lp.width = screenWidth;
            MobileActData actData = web.getData();
            if (actData != null)
                actData.widthByWeb = lp.width;
            mActWindowWidth = lp.width;
            if (mActWindow != null)
                mActWindow.updateWebLayout(web, lp);
            ILiteWebService service = getLiteWebService();
            service.loadJs(scriptId , "1" );
        } else {
            ILiteWebService service = getLiteWebService();
            service.loadJs(scriptId , "0" );
        }
    }

    /**
     * Unlike the width and height calls, WebLayout values are used as pixels without dp
     * conversion. The orientation picks the portrait or landscape pair, which is clamped to the
     * max dimens. A non-positive size is answered with "0" only when the web service resolves.
     */
    public void updateWebLayout(String actTag , WebLayout webSize , String scriptId) {
        ActWebView web = mWebViews.get(actTag);
        if (web != null && webSize != null) {
            int screenOrientation = ScreenUtils.getScreenOrientation();
            boolean isPortrait = screenOrientation == Configuration.ORIENTATION_PORTRAIT;
            int width = isPortrait ? webSize.portraitWidth : webSize.landscapeWidth;
            int height = isPortrait ? webSize.portraitHeight : webSize.landscapeHeight;
            int maxWidth = ResourceUtils.getDimen(R.dimen.live_act_bar_max_width);
            int maxHeight = ResourceUtils.getDimen(R.dimen.live_act_bar_max_height);

            width = width > maxWidth ? maxWidth : width;
            height = height > maxHeight ? maxHeight : height;

            if (getLiteWebService() != null) {
                if (width <=0 || height <= 0) {
                    getLiteWebService().loadJs(scriptId, "0");
                    return;
                }
            }
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) web.getLayoutParams();
            lp.width = width;
            lp.height = height;
            // Only the tag "test" gets a 10dp right margin with bottom-right gravity. Every other
            // tag has its right margin reset to 0.
            if (actTag.equals("test")) {
                int dic_10 = ResolutionUtils.dip2Px(10.0F);
                lp.rightMargin = dic_10;

                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            } else {
                lp.rightMargin = 0;
            }
            MobileActData actData = web.getData();
            if (actData != null) {
                actData.widthByWeb = lp.width;
                actData.heightByWeb = lp.height;
            }

            // The applied size is copied into the act data so that handlePageFinished and
            // notifyHasWebViewActEvent later read the size the page asked for.
            mActWindowWidth = lp.width;
            if (mActWindow != null)
                mActWindow.updateWebLayout(web, lp);
            getLiteWebService().loadJs(scriptId, "1");
        } else {
            getLiteWebService().loadJs(scriptId, "0");
        }

    }

    /**
     * Looks up the router service on every call instead of caching it.
     */
    private ILiteWebService getLiteWebService() {
        return (ILiteWebService) PluginServiceManager.INSTANCE.getRouterService().getService("/webservice/LiteWebService");
    }

    /**
     * 通知是否有网页活动
     */
    private void notifyHasWebViewActEvent(boolean hasWebAct) {
        ActNotifyData actData = new ActNotifyData();
        actData.hasActBar = hasWebAct;
        if (hasWebAct) {
            ActWebView webView =  null;
            MobileActData sh = null;
            if (StringUtils.isNotEmpty(mCurrentActName) && mWebViews.size() > 0) {
                webView = mWebViews.get(mCurrentActName);
            }
            if (webView != null) {
                sh = webView.getData();
            }
            if (sh != null) {
                actData.curActBarWidth = sh.widthByWeb;
                actData.curActBarHeight = sh.heightByWeb;
            }
        } else {
            actData.curActBarWidth = 0;
            actData.curActBarHeight = 0;
        }

        mActWindowWidth = actData.curActBarWidth;
        ActBannerPadding.INSTANCE.getCharPadding().put(LiveActRepository.LiveActKeys.NORMAL.getActKey(), actData.hasActBar ? mActWindowWidth : 0);
    }

    /**
     * 网页显示完成，需要执行js，取出活动id，以及渲染活动数据，并且更新显示大小
     */
    private void handlePageFinished(ActWebView webView, String url) {
        if (webView != null && webView.getData() != null && webView.getData().actInfo != null) {
            String jsonData = webView.getData().jsonData;
            String actTag = webView.getData().actInfo.actTag;


            if (!TextUtils.isEmpty(jsonData)) {
                try {
                    JSONObject json = new JSONObject(jsonData);
                    json.put("actId", actTag);
                    jsonData = json.toString();
                } catch (JSONException e) {
                    MLog.error("LiteWeb", "Empty Catch on onPageFinished", e, new Object[0]);
                    jsonData = "";
                }
            }
            exeJs(webView, mWebViewBussinessers.get(actTag), "refreshAct", jsonData, actTag);
            if (webView.getVisibility() == View.INVISIBLE) {
                webView.setVisibility(View.VISIBLE);
            }

            // The stored size is clamped to the max dimens. A non-positive width or height becomes
            // WRAP_CONTENT, so an act whose size was never set sizes to its content.
            int webWidth = webView.getData().widthByWeb;
            int webHeight = webView.getData().heightByWeb;
            int maxWidth = ResourceUtils.getDimen(R.dimen.live_act_bar_max_width);
            int maxHeight = ResourceUtils.getDimen(R.dimen.live_act_bar_max_height);

            webWidth = webWidth > maxWidth ? maxWidth : webWidth;
            webHeight = webHeight > maxHeight ? maxHeight : webHeight;

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) webView.getLayoutParams();

            lp.width = webWidth <= 0 ? FrameLayout.LayoutParams.WRAP_CONTENT : webWidth;
            lp.height = webHeight <= 0 ? FrameLayout.LayoutParams.WRAP_CONTENT : webHeight;

            if (mActWindow != null)
                mActWindow.updateWebLayout(webView, lp);
        }
    }

    @Override
    public void handleOrientationChange(boolean toLandscape) {
        if (mWebViewBussinessers.size() <= 0)
            return;
        String script = "";
        script = "javascript:changeOrientation(" + (toLandscape ? "1" : "0") + ")";
        try {
            if (getLiteWebService() != null) {
                getLiteWebService().loadJs(script);
            }
        } catch (Exception e) {
            MLog.error(TAG, "exeJs error");
        }
    }

    /**
     * 处理web发起的活动结束
     */
    private void handleExitByWeb(String actTag) {
        onWebActEnd(actTag);
    }

    private ActWindow getWindow() {
        if (mActWindow == null)
            mActWindow = new ActWindow();
        return mActWindow;
    }

    @Override
    protected void handleForegroundChange(boolean foreground) {
        if (mCurrentActName != null || mWebViews.size() <= 0) {
            ActWebView curWebView = mWebViews.get(mCurrentActName);
            if (curWebView != null) {
                IWebManager webManager = mWebViewBussinessers.get(mCurrentActName);
                if (webManager != null) {
                    if (foreground)
                        webManager.onResume();
                    else
                        webManager.onPause();
                }
            }
            super.handleForegroundChange(foreground);
        }

    }

    @Override
    protected void onAppExit() {
        destroy();
        mActWindow = null;
    }

    /**
     * Reads the "w" and "h" query parameters as dp and stores them as px. For example, w=80 at
     * density 2 gives widthFromUrl 160. Only a positive result overrides widthByWeb or
     * heightByWeb. A bad URI or number is logged, and any value parsed before the failure stays
     * set.
     */
    public static void parseUrlToGetPosition(String url, MobileActData actData) {
        if (StringUtils.isEmpty(url))
            return;

        try {
            URI uri = new URI(url);

            for (NameValuePair pair : URLEncodedUtils.parse(uri, "UTF-8")) {
                if (pair.getName().equals("w")) {
                    float wdp = Float.parseFloat(pair.getValue());
                    actData.widthFromUrl = ResolutionUtils.dip2Px(wdp);
                    if (actData.widthFromUrl > 0)
                        actData.widthByWeb = actData.widthFromUrl;
                } else if (pair.getName().equals("h")) {
                    float hdp = Float.parseFloat(pair.getValue());
                    actData.heightFromUrl = ResolutionUtils.dip2Px(hdp);
                    if (actData.heightFromUrl > 0)
                        actData.heightByWeb = actData.heightFromUrl;
                }
            }
        } catch (Exception e) {
            MLog.error(TAG, "parse url is error, the url is:" + url);
        }
    }


    /**
     * Bound to one view, so a close request from its page resolves to that view's tag through the
     * inherited mWebView.
     */
    private class MyWebManagerCallBack extends BaseWebManagerCallBack {

        // 构造方法带上关联的webview
        private MyWebManagerCallBack(ActWebView curWebview) {
            super(curWebview);
        }

        /**
         * 处理web的关闭
         */
        @Override
        public void handleExitByWeb() {
            if (mWebView != null && mWebView.getData() != null && mWebView.getData().actInfo != null)
                ActBarWebManager.this.handleExitByWeb(mWebView.getData().actInfo.actTag);
        }
    }

    /**
     * Sends page-finished for its own view, which handlePageFinished then reveals and sizes.
     */
    private class MyWebViewEventListener extends BaseWebViewEventListener {
        private MyWebViewEventListener(ActWebView img) {
            super(img);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            handlePageFinished(mWebView , url);
        }
    }
}
