/*
 * Shows and hides an activity web pop-up for the live channel. JSON strings given to
 * openActPopWebDialog are parsed on the queue task into PopWebData. The parsed data is passed to
 * showPopDialog, which sends it to the navigation service only while the channel window state is
 * 1. In any other state it parks the data in mCacheData until a LIVE_WINDOW_STATE_CHANGE
 * notification reports state 1. mIsOpened blocks new opens while a pop-up is up; hidePopDialog, a
 * failed parse or a POP_DIALOG notification clears it.
 */
package com.yy.live.module.channel.revenue.act.actpopdialog;

import android.util.Log;

import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.StringUtils;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.lite.bizapiwrapper.appbase.core.AppBaseNotificationDef;
import com.yy.lite.bizapiwrapper.live.msg.LiveNotificationDef;
import com.yy.live.PluginServiceManager;
import com.yy.live.module.channel.repository.LiveChannelRepository;
import com.yy.live.module.channel.revenue.act.ActBaseController;
import com.yy.live.module.channel.revenue.act.model.MobileActTagInfo;
import com.yy.live.msg.LiveMsgDef;

import org.json.JSONException;
import org.json.JSONObject;

public class ActPopDialogWebManager extends ActBaseController {
    private static final String TAG = "ActPopDialogWebManager";
    /**
     * Holds at most one pending pop-up; a newer show made while the window state is not 1 replaces
     * the older one.
     */
    private PopWebData mCacheData = null;
    /**
     * Set only when data actually reaches the navigation service; volatile so reads see the latest
     * write across threads.
     */
    private volatile boolean mIsOpened = false;

    /**
     * Both registrations feed notify: without them cached data would never be flushed and nothing
     * outside this class could reset the open flag.
     */
    public ActPopDialogWebManager(BaseEnv env, IActManagerCallBack iActManagerCallBack) {
        super(env, iActManagerCallBack);
        NotificationCenter.getInstance().registerObserver(LiveNotificationDef.POP_DIALOG, this);
        NotificationCenter.getInstance().registerObserver(AppBaseNotificationDef.LIVE_WINDOW_STATE_CHANGE, this);
    }

    @Override
    public void notify(Notification2 notification2) {
        super.notify(notification2);
        // POP_DIALOG only clears the open flag; it hides nothing itself.
        if (notification2.id == LiveNotificationDef.POP_DIALOG) {
            mIsOpened = false;
        } else if (notification2.id == AppBaseNotificationDef.LIVE_WINDOW_STATE_CHANGE && LiveChannelRepository.INSTANCE.getMLiveChannelWindowState() == 1) {
            if (mCacheData != null) {
                // The cache is emptied before showing, so a later state change cannot show the
                // same data a second time.
                PopWebData data = mCacheData;
                mCacheData = null;
                showPopDialog(data);
            }
        }
    }

    private PopWebData createTestData(boolean hasTitle, String actId){
        PopWebData data = new PopWebData();
        data.url = "http://www.baidu.com";
        data.hasTitle = hasTitle;
        data.portraitWidth = 200;
        data.portraitHeight = 400;
        data.landscapeWidth = 200;
        data.landscapeHeight = 400;
        data.actTagInfo = new MobileActTagInfo(TAG, actId);
        return data;
    }

    /**
     * Shows a sample with a title, then after 5000 ms hides it and shows a second sample without a
     * title.
     */
    public void test(){
        showPopDialog(createTestData(true, "llll"));
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                hidePopDialog();
                showPopDialog(createTestData(false, "2222"));
            }
        }, 5000);

    }

    /**
     * 打开活动网页弹窗
     */
    public void openActPopWebDialog(final String jsonData) {
        if (StringUtils.isEmpty(jsonData)) {
            return;
        }
        // While a pop-up is open the new request is dropped, not queued.
        if (mIsOpened) {
            return;
        } else {
            MLog.info(TAG, " openActWindow -> " + jsonData);
        }
        // This one-slot array hands the parse result from the first runnable to the completion
        // runnable.
        final Object[] objects = new Object[1];
        getQueueTask().execute(new YYTaskExecutor.RunnableEx() {
            @Override
            public void run() {
                objects[0] = parserJson(jsonData);
            }
        }, new Runnable() {
            @Override
            public void run() {
                // A null parse result, from bad JSON or a missing key, fails the instanceof check
                // and lands in the else branch.
                if (objects[0] instanceof PopWebData) {
                    showPopDialog((PopWebData) objects[0]);
                }else {
                    mIsOpened = false;
                }
            }
        },  0);
    }

    /**
     * Every show path ends here, and the window state decides between showing now and caching.
     */
    private void showPopDialog(final PopWebData jsonData) {
        MLog.info(TAG, " showPopDialog -> jsonData = "+jsonData);
        if (LiveChannelRepository.INSTANCE.getMLiveChannelWindowState() == 1) {
            mIsOpened = true;
            if (PluginServiceManager.INSTANCE.getBizNavigationService() != null) {
                PluginServiceManager.INSTANCE.getBizNavigationService().showActPopUpWindow(jsonData);
            }
        } else {
            // Outside state 1 nothing is shown and mIsOpened is left unchanged; the data waits for
            // notify.
            mCacheData = jsonData;
        }
    }


    /**
     * 关闭活动窗口
     */
    public void closeActPopWebDialog(final String param) {
        // With a param the close is conditional; an empty or null param hides at once.
        if (StringUtils.isNotEmpty(param)) {
            final Object[] objects = new Object[1];
            getQueueTask().execute(new YYTaskExecutor.RunnableEx() {
                @Override
                public void run() {
                    // Closing is the default, so a param that fails to parse still hides the
                    // pop-up. Only a parsed object with a from key keeps it open: {"from":1} keeps
                    // it, "abc" hides it.
                    objects[0] = true;
                    try {
                        JSONObject jsonObject = new JSONObject(param);
                        if (jsonObject.has("from")) {
                            objects[0] = false;
                        }
                    } catch (JSONException e) {
                        MLog.error(TAG, "->closeActWindow error" + e);
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (objects[0] instanceof Boolean && (boolean) objects[0]) {
                        MLog.info(TAG, " closeActWindow -> " + param);
                        hidePopDialog();
                    } else {
                        MLog.info(TAG, " closeActWindow false -> " + param);
                    }
                }
            }, 0);
        } else {
            MLog.info(TAG, " closeActWindow -> " + param);
            hidePopDialog();
        }

    }

    /**
     * 展示
     */
    public void showPopWebDialg(PopWebData popWebData) {
        // Uses the same open-flag guard as the JSON path, plus a non-empty url check, but shows
        // synchronously without parsing.
        if (null == popWebData || StringUtils.isEmpty(popWebData.url)) {
            return;
        }
        if (mIsOpened) {
            return;
        }
        showPopDialog(popWebData);
    }

    public void hidePopDialog() {
        // The hide message is sent before the flag is cleared, and it is sent even when nothing is
        // open.
        sendMessageSync(LiveMsgDef.ACT_POPUP_WINDOW_HIDE);
        mIsOpened = false;
    }

    /**
     * Any failure to build the JSONObject, not only JSONException, yields null.
     */
    private PopWebData parserJson(String jsonStr) {
        JSONObject json;
        try {
            json = new JSONObject(jsonStr);
        } catch (Exception e) {
            return null;
        }
        return  parserJson(json);
    }

    /**
     * actId, actUrl, and portrait and landscape with x, y, width and height are all required. A
     * missing or non-integer value throws, and the whole result becomes null; an object lacking
     * landscape returns null even with a full portrait block. isTitle is optional and defaults to
     * false.
     */
    private PopWebData parserJson(JSONObject json) {
        PopWebData config = new PopWebData();
        try {
            String actId = json.getString("actId");
            config.url = json.getString("actUrl");
            config.actTagInfo = new MobileActTagInfo(TAG, actId);
            JSONObject jsonPortrait = json.getJSONObject("portrait");
            config.portraitDistanceX = jsonPortrait.getInt("x");
            config.portraitDistanceY = jsonPortrait.getInt("y");
            config.portraitWidth = jsonPortrait.getInt("width");
            config.portraitHeight = jsonPortrait.getInt("height");

            JSONObject jsonLandscape = json.getJSONObject("landscape");
            config.landscapeDistanceX = jsonLandscape.getInt("x");
            config.landscapeDistanceY = jsonLandscape.getInt("y");
            config.landscapeWidth = jsonLandscape.getInt("width");
            config.landscapeHeight = jsonLandscape.getInt("height");
            config.hasTitle = json.optBoolean("isTitle", false);
        } catch (JSONException e) {
            Log.e(TAG, "parserJson", e);
            config = null;
        }
        return config;
    }

    public void destroy() {
        hidePopDialog();
    }

    @Override
    protected void handleExitByWeb() {
        hidePopDialog();
    }

    @Override
    protected void onAppExit() {
        destroy();
    }
}
