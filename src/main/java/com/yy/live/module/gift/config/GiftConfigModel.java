/*
 * Holds the one shared parsed gift configuration and turns a config url into per-type gift lists.
 * Each parse call merges the incoming entry into configEntry and runs a task on YYTaskExecutor.
 * DownloadRunnable fetches the config file or reuses a local one, then ParseRunnable fills the
 * entry's items. onParseResult groups the gift bar by GiftType into currentGift, reports a result
 * code and notifies observers. getConfigWithType serves free and package lists from the entry's
 * items and every other type from currentGift.
 */
package com.yy.live.module.gift.config;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yy.base.logger.MLog;
import com.yy.base.monitor.MonitorCenter;
import com.yy.base.okhttp.OkHttpUtils;
import com.yy.base.okhttp.callback.FileCallBack;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.YYFileUtils;
import com.yy.live.module.gift.info.GiftType;
import com.yy.live.module.gift.info.bean.BaseGiftInfo;
import com.yy.live.module.gift.info.bean.GiftConfigEntry;
import com.yy.live.module.gift.utils.GiftUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public enum GiftConfigModel {
    INSTANCE;

    private static final String TAG = "GiftConfigModel";

    /**
     * Add, remove and notification all lock this list. Observers are called on the thread that ran
     * the parse, in registration order.
     */
    private final List<OnGiftConfigChangeObservable> mObsevers = new ArrayList<>();
    /**
     * Url of the file last downloaded or found locally. When empty, ParseRunnable reads local
     * config; it is cleared whenever a parse yields no items or throws.
     */
    private String mCurrentConfigUrl = "";

    /**
     * Download retries since the running DownloadRunnable started or the last success; both reset
     * it to 0.
     */
    private int mRetryDownload = 0;
    /**
     * The first entry is adopted and then kept while it has items. A later entry only fills its
     * gift bar, and only when that bar is empty; otherwise the later entry is dropped.
     */
    private GiftConfigEntry configEntry = null;

    /**
     * Keyed by GiftType ordinal and replaced as a whole map after each successful parse. Being
     * volatile, readers on other threads see the new map.
     */
    private volatile Map<Integer, List<BaseGiftInfo>> currentGift = new HashMap<>();

    public void parseGiftConfig(final GiftConfigEntry configInfo, final String templateId, OnParseGiftConfigListener listener) {
        if (configEntry != null && !configEntry.getItems().isEmpty()) {
            if (configEntry.getGiftBar().isEmpty()) configEntry.getGiftBar().addAll(configInfo.getGiftBar());
        } else {
            configEntry = configInfo;
        }
        YYTaskExecutor.execute(new ParseRunnable(templateId, listener));
    }

    /**
     * Uses the same merge as the url-less form, but the task downloads first, driven by the url
     * argument rather than the entry's.
     */
    public void parseGiftConfig(final GiftConfigEntry configInfo, final String templateId, final String url, final OnParseGiftConfigListener listener) {
        if (configEntry != null && !configEntry.getItems().isEmpty()) {
            if (configEntry.getGiftBar().isEmpty()) configEntry.getGiftBar().addAll(configInfo.getGiftBar());
        } else {
            configEntry = configInfo;
        }
        YYTaskExecutor.execute(new DownloadRunnable(templateId, url, listener));
    }

    public void registerObserver(OnGiftConfigChangeObservable observable) {
        if (observable != null && !mObsevers.contains(observable)) {
            synchronized (mObsevers) {
                mObsevers.add(observable);
            }
        }
    }

    public void unregisterObserver(OnGiftConfigChangeObservable observable) {
        if (observable != null && mObsevers.contains(observable)) {
            synchronized (mObsevers) {
                mObsevers.remove(observable);
            }
        }
    }

    /**
     * PACKAGE and the free range read configEntry items by ordinal; other types read currentGift.
     * FREE_ALL merges every free ordinal, PACKAGE merges free then paid ordinals, and PAID_ALL
     * merges its ordinals up to PAID_ALL_END. Any other type returns its own list, which may be
     * null. An empty new list comes back when there is no data.
     */
    @Nullable
    public List<BaseGiftInfo> getConfigWithType(GiftType type) {
        if (type == GiftType.PACKAGE || (type.ordinal() >= GiftType.FREE_ALL.ordinal() && type.ordinal() < GiftType.FREE_ALL_END.ordinal())) {
            if (configEntry != null && !configEntry.getItems().isEmpty()) {
                if (type == GiftType.FREE_ALL || type == GiftType.PACKAGE) {
                    List<BaseGiftInfo> list = new ArrayList<>();
                    for (int i = GiftType.FREE_ALL.ordinal(); i < GiftType.FREE_ALL_END.ordinal(); i++) {
                        if (configEntry.getItems().get(i) != null) {
                            list.addAll(configEntry.getItems().get(i));
                        }
                    }
                    if (type == GiftType.PACKAGE) {
                        for (int i = GiftType.PAID_ALL.ordinal(); i < GiftType.PAID_ALL_END.ordinal(); i++) {
                            if (configEntry.getItems().get(i) != null) {
                                list.addAll(configEntry.getItems().get(i));
                            }
                        }
                    }
                    return list;
                }
                return configEntry.getItems().get(type.ordinal());
            }
        } else {
            if (!currentGift.isEmpty()) {
                if (type == GiftType.PAID_ALL) {
                    List<BaseGiftInfo> list = new ArrayList<>();
                    for (int i = type.ordinal(); i < GiftType.PAID_ALL_END.ordinal(); i++) {
                        if (currentGift.get(i) != null) {
                            list.addAll(currentGift.get(i));
                        }
                    }
                    return list;
                }
                return currentGift.get(type.ordinal());
            } else {
                if (currentGift.isEmpty()) {
                    MLog.info(TAG, "getConfigWithType, GiftType: %s currentGift empty", type.name());
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * Reports 10 without touching currentGift or observers. Otherwise valid gift-bar entries get
     * their resources, UNKNOWN types are dropped, and the rest are bucketed by ordinal. The
     * listener hears 0 before observers hear of the change.
     */
    private void onParseResult(GiftConfigEntry configEntry, final String templateId, OnParseGiftConfigListener listener) {
        if (FP.empty(configEntry.getItems())) {
            if (listener != null) {
                listener.onParseResult(10);
            }
        } else {
            Map<Integer, List<BaseGiftInfo>> gifts = new HashMap<>();
            for (BaseGiftInfo giftInfo : configEntry.getGiftBar()) {
                if (giftInfo.isValid()) {
                    giftInfo.genResources(configEntry.getResources());
                    GiftType key = GiftType.convertType(giftInfo.payType, giftInfo.business);
                    if (key != GiftType.UNKNOWN) {
                        List<BaseGiftInfo> list = gifts.get(key.ordinal());
                        if (list == null) list = new ArrayList<>();
                        list.add(giftInfo);
                        gifts.put(key.ordinal(), list);
                    }
                }
            }
            currentGift = gifts;
            if (listener != null) {
                listener.onParseResult(0);
            }
            notifyObserver(templateId);
        }
    }

    private void notifyObserver(final String templateId) {
        MLog.info(TAG, "gift config change, templateId: %s", templateId);
        synchronized (mObsevers) {
            for (OnGiftConfigChangeObservable observable : mObsevers) {
                observable.onGiftConfigChange(templateId);
            }
        }
    }

    /**
     * Checks run in order: an empty url reports 12; the same url with items already present
     * reports 1; a file GiftUtils accepts for this url is parsed without downloading; anything
     * else is fetched into the template's config dir.
     */
    private void downloadConfig(final String templateId, final String url, final OnParseGiftConfigListener listener) {
        MLog.debug(TAG, "downloadConfig with templateId: %s,  url: %s, mCurrentConfigUrl: %s", templateId, url, mCurrentConfigUrl);
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onParseResult(12);
            }
            return;
        }
        if (url.equals(mCurrentConfigUrl) && hadPaidGift()) {
            MLog.debug(TAG, "gift config not change and had parse then no need to parse again, with templateId: %s, url: %s", templateId, url);
            if (listener != null) listener.onParseResult(1);
            return;
        }

        if (GiftUtils.isGiftConfigFileInvalidWithUrl(templateId, url)) {
            MLog.debug(TAG, "gift config file had exist in local and then parse local file, with templateId: %s, url: %s", templateId, url);
            mCurrentConfigUrl = url;
            parseGiftConfig(configEntry, templateId, listener);
            return;
        }

        OkHttpUtils.getDefault().get().url(url).build().execute(
                new FileCallBack(GiftUtils.getConfigFileDir(templateId), GiftUtils.getGiftConfigFileName(url)) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MLog.error(TAG, "download gift config error", e);
                        onDownloadFailed(templateId, url, listener);
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        // A null file is treated like a network error and goes to the retry path.
                        if(null == file) {
                            MLog.error(TAG, "download gift config error, while response file is null");
                            onDownloadFailed(templateId, url, listener);
                        }else{
                            MLog.debug(TAG, "download gift config succeed with url: %s, filePath: %s ", url, file.getAbsolutePath());
                            mRetryDownload = 0;
                            mCurrentConfigUrl = url;
                            // Deletes the template's other config files, leaving only the new
                            // download there.
                            YYFileUtils.removeDirFiles(GiftUtils.getConfigFileDir(templateId), file.getAbsolutePath());
                            parseGiftConfig(configEntry, templateId, listener);
                        }
                    }
                });
    }

    /**
     * Reports 11 on each failure, then retries while the count is 0, 1 or 2. One run therefore
     * makes at most four attempts, and the listener may hear 11 four times.
     */
    private void onDownloadFailed(final String templateId, final String url, final OnParseGiftConfigListener listener) {
        MLog.info(TAG, "onDownloadFailed, mRetryDownload: %d, templateId: %s, url: %s", mRetryDownload, templateId, url);
        if (listener != null) {
            listener.onParseResult(11);
        }
        if (mRetryDownload < 3) {
            mRetryDownload++;
            downloadConfig(templateId, url, listener);
        }
    }

    /**
     * True once the held entry has any items. It gates gift-panel requests in the controller and
     * the unchanged-url skip in downloadConfig.
     */
    public boolean hadPaidGift() {
        return configEntry != null && !configEntry.getItems().isEmpty() && !configEntry.getItems().isEmpty();
    }

    private class DownloadRunnable implements Runnable {
        private String templateId;
        private String url;
        private OnParseGiftConfigListener listener;

        DownloadRunnable(String templateId, String url, OnParseGiftConfigListener listener) {
            this.templateId = templateId;
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void run() {
            // Each new download task starts with a fresh retry budget of three.
            mRetryDownload = 0;
            downloadConfig(templateId, url, listener);
        }
    }

    private class ParseRunnable implements Runnable {
        private String templateId;
        private OnParseGiftConfigListener listener;

        ParseRunnable(String templateId, OnParseGiftConfigListener listener) {
            this.templateId = templateId;
            this.listener = listener;
        }

        /**
         * When parsing leaves no items or throws, the current url and the template's files are
         * cleared, so the same url is not treated as unchanged next time. onParseResult still runs
         * after an exception, so the listener always gets a code.
         */
        @Override
        public void run() {
            try {
                if (TextUtils.isEmpty(mCurrentConfigUrl)) {
                    GiftConfigParse.parseLocalGiftConfig(configEntry, templateId);
                } else {
                    GiftConfigParse.parseGiftConfig(configEntry, templateId, mCurrentConfigUrl);
                }
                if (FP.empty(configEntry.getItems())) {
                    mCurrentConfigUrl = "";
                    YYFileUtils.removeDirFiles(GiftUtils.getConfigFileDir(templateId));
                }
                MLog.info(TAG, "onParseResult");
                onParseResult(configEntry, templateId, listener);
            } catch (Exception e) {
                MLog.error(TAG, "parse gift config error.", e);
                MonitorCenter.INSTANCE.report("Gift-ParserDataError", null, String.format("parseGiftXml error: %s", e));
                mCurrentConfigUrl = "";
                YYFileUtils.removeDirFiles(GiftUtils.getConfigFileDir(templateId));
                onParseResult(configEntry, templateId, listener);
            }
        }
    }
}
