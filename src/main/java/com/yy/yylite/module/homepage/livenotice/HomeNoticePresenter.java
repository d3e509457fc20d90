/*
 * Polls the followed-live list for the logged-in user and turns changes into a red dot and a short
 * tip. Every sent request and every response reschedules mRequestNoticeTimer, so polling continues
 * at mTimeInterval. A response for the current uid is compared with lastListData: a new entry
 * shows the dot and a tip, which a second timer hides five seconds later. Logout, kick-off and app
 * destroy cancel polling.
 */
package com.yy.yylite.module.homepage.livenotice;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.PrimaryColorUtil;
import com.yy.lite.bizapiwrapper.appbase.live.notice.SubscriptionInfo;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.yylite.unifyconfig.BssCode;
import com.yy.yylite.unifyconfig.UnifyConfig;
import com.yy.yylite.unifyconfig.ConfigListener;
import com.yy.yylite.unifyconfig.data.BasicConfigData;
import com.yy.yylite.unifyconfig.data.ConfigData;

import java.util.ArrayList;
import java.util.List;

public class HomeNoticePresenter implements ILiveNoticeObserver {
    public static final int DEFAULT_TIME_INTERVAL = 2 * 60 * 1000;// 默认2分钟
    private static final String TAG = "HomeNoticePresenter";
    private static final int TIME_UNIT = 60 * 1000;
    private static final int REQUEST_TIME_OUT = 10 * 1000;
    private static final int LIVE_NOTICE_TIPS_SHOW_TIME = 5 * 1000;

    private List<SubscriptionInfo> lastListData = new ArrayList<>();
    INoticeUiCallback mUiCallback;
    private ForegroundColorSpan mNumSpan;
    /**
     * In milliseconds; starts at two minutes and is replaced only by a positive config value.
     */
    private int mTimeInterval = DEFAULT_TIME_INTERVAL;
    /**
     * True until the first tip after login is built, or until an empty or other-user response
     * arrives. It decides whether the tip counts anchors or names one.
     */
    private boolean isFirstNoticeTips = true;

    private Runnable mRequestNoticeTimer = new Runnable() {
        @Override
        public void run() {
            MLog.info(TAG, "mRequestNoticeTimer");
            requestNotice(false);
        }
    };

    private Runnable mNoticeTipsTimer = new Runnable() {
        @Override
        public void run() {
            if (mUiCallback != null)
                mUiCallback.showNoticeTips(false, "");
        }
    };


    private ConfigListener<BasicConfigData> mConfigListener = new ConfigListener<BasicConfigData>() {
        @Override
        public void onUpdateConfig(@NonNull BasicConfigData basicConfigData) {
            if (basicConfigData.getHomeNoticeInterval() > 0) {
                // The config value is in minutes, so 3 becomes 180000 ms; zero or negative values
                // leave the current interval unchanged.
                mTimeInterval = basicConfigData.getHomeNoticeInterval() * HomeNoticePresenter.TIME_UNIT;
                MLog.info(TAG, "HomeNoticeInterval update mTimeInterval: %s", mTimeInterval);
            }
        }
    };

    public HomeNoticePresenter(INoticeUiCallback uiCallback) {
        mUiCallback = uiCallback;
        UnifyConfig.INSTANCE.registerListener(BssCode.BASIC_CONFIG, mConfigListener);
        getHomeNoticeInterval();

    }

    private int getHomeNoticeInterval() {
        ConfigData configData = UnifyConfig.INSTANCE.getConfigData(BssCode.BASIC_CONFIG);
        int homeNoticeInterval = 0;
        if (configData instanceof BasicConfigData) {
            homeNoticeInterval = ((BasicConfigData)configData).getHomeNoticeInterval();
        }
        if (homeNoticeInterval > 0) {
            mTimeInterval = homeNoticeInterval * TIME_UNIT;
        }
        return mTimeInterval;
    }

    /**
     * 刷新已关注开播
     *
     * @param isShowLoading 仅用于日志
     */
    public void requestNotice(boolean isShowLoading) {

        boolean isLogin = LoginUtil.INSTANCE.isLogined();
        MLog.info(TAG, "requestNotice isLogin: %s, showLoading: %s",
                isLogin, isShowLoading);

        // When logged out this does nothing and does not reschedule, so polling stops until a
        // login restarts it.
        if (isLogin) {
            LiveNoticeModel.INSTANCE.requestLivingNotice(LoginUtil.INSTANCE.getUid(), 0, 0);
            startRequestTimer();
        }
    }

    public void onLogin(long uid) {
        LiveNoticeModel.INSTANCE.requestLivingNotice(uid, 0, 0);
        startRequestTimer();
        isFirstNoticeTips = true;
    }

    public void onLogout() {
        stopRequestTimer();
        if (mUiCallback != null) {
            mUiCallback.showNoticeRedDot(false);
            mUiCallback.showNoticeTips(false, "");
        }
        // Clearing this makes every entry count as new after the next login.
        if (lastListData != null)
            lastListData.clear();
        isFirstNoticeTips = true;
    }

    public void onKickOff() {
        stopRequestTimer();
        if (mUiCallback != null) {
            mUiCallback.showNoticeRedDot(false);
            mUiCallback.showNoticeTips(false, "");
        }
        if (lastListData != null)
            lastListData.clear();
        isFirstNoticeTips = true;
    }

    public void setYYProtocolService() {
        LiveNoticeModel.INSTANCE.registerObserver(this);

        requestNotice(false);
    }

    /**
     * 已关注的直播状态回调
     */
    @Override
    public void onQueryLiveNoticeRsp(int result, int pageNumber, int endFlag, int size, List<SubscriptionInfo> list, long uid) {
        MLog.info(TAG, "onQueryLiveNoticeRsp result: %d, pageNo: %d, endFlag: %d, size: %d, list.size: %s, uid: %d",
                result, pageNumber, endFlag, size, FP.size(list), uid);
        // 要保证下次还能请求！
        startRequestTimer();

        // An empty list or another user's response uses up the first-tip state, so the next tip
        // names an anchor instead of counting them.
        if (FP.empty(list) || uid != LoginUtil.INSTANCE.getUid()) {
            isFirstNoticeTips = false;
        }
        // A response for a uid that is no longer logged in leaves the UI and lastListData
        // untouched.
        if (uid != LoginUtil.INSTANCE.getUid()) {
            return;
        }

        boolean hasLiveList = haveNewLiveList(list);
        if (hasLiveList) {
            mUiCallback.showNoticeRedDot(true);
            CharSequence text = getNoticeTipsText(list);
            if (!TextUtils.isEmpty(text)) {
                MLog.info(TAG, "send message to show notice Tip");
                mUiCallback.showNoticeTips(true, text);
            }
        } else {
            mUiCallback.showNoticeRedDot(false);
        }
        // The hide timer restarts whether or not a tip was shown, so a shown tip stays for five
        // seconds after the latest response.
        YYTaskExecutor.removeRunnableFromMainThread(mNoticeTipsTimer);
        YYTaskExecutor.postToMainThread(mNoticeTipsTimer, LIVE_NOTICE_TIPS_SHOW_TIME);
        // The whole current list replaces the previous one, so an entry that disappears for one
        // response and then returns counts as new again.
        lastListData.clear();
        lastListData.addAll(list);
    }

    /**
     * Removes from a copy of curList every entry equal to one in lastListData; anything left over
     * is new. For example, with last [A,B] and current [B,C], B is removed and C remains, so the
     * result is true.
     */
    private boolean haveNewLiveList(List<SubscriptionInfo> curList) {
        if (FP.empty(curList)) {
            return false;
        }

        List<SubscriptionInfo> diffList = new ArrayList<>();
        diffList.addAll(curList);

        for (int i = 0; i < curList.size(); i++) {
            for (SubscriptionInfo info : lastListData) {
                if (curList.get(i).equals(info)) {
                    diffList.remove(info);
                }
            }
        }
        return diffList.size() > 0;
    }

    private void startRequestTimer() {
        // Removing the pending task first keeps only one poll scheduled, however often this is
        // called.
        YYTaskExecutor.removeTask(mRequestNoticeTimer);
        YYTaskExecutor.execute(mRequestNoticeTimer, mTimeInterval);
    }

    private void stopRequestTimer() {
        YYTaskExecutor.removeTask(mRequestNoticeTimer);
    }

    @Nullable
    private CharSequence getNoticeTipsText(List<SubscriptionInfo> list) {
        if (FP.empty(list)) {
            return null;
        }

        String showTips;
        int spanStart;
        int spanEnd;
        // The first tip counts the entries. With 3 entries the text is 你关注的主播3个正在直播, and the
        // colored span covers index 6 to 7, the digit after the six-character prefix.
        if (isFirstNoticeTips) {
            isFirstNoticeTips = false;
            String num = String.valueOf(list.size());
            showTips = "你关注的主播" + num + "个正在直播";
            spanStart = 6;
            spanEnd = spanStart + num.length();
        } else {
            // Later tips name the first entry, coloring from index 4 (right after the
            // four-character prefix) for the length of the name.
            String nickName = list.get(0).getName();
            showTips = "你关注的" + nickName + "正在开播";
            spanStart = 4;
            spanEnd = spanStart + nickName.length();
        }

        if (mNumSpan == null) {
            mNumSpan = new ForegroundColorSpan(PrimaryColorUtil.INSTANCE.getPrimaryColorInt());
        }
        SpannableStringBuilder textSpan = new SpannableStringBuilder(showTips);
        textSpan.setSpan(mNumSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return textSpan;
    }

    public void onItemClick(View itemContainer, SubscriptionInfo info) {
        if (mUiCallback != null) {
            mUiCallback.onItemClick(itemContainer, info);
        }
    }

    public void onAppRestart() {
        // Queues a poll on the main thread after 1000 ms; if the user is logged in, that poll
        // reschedules itself through requestNotice.
        YYTaskExecutor.postToMainThread(mRequestNoticeTimer, 1000);
    }

    public void onAppDestroy() {
        // The timer runnable may be queued on the main thread by onAppRestart or in the executor
        // by startRequestTimer, so both queues are cleared.
        YYTaskExecutor.removeRunnableFromMainThread(mRequestNoticeTimer);
        stopRequestTimer();
    }
}
