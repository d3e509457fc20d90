/*
 * Keeps one config URL's live-nav list in memory and stores its raw config text in a file under
 * the app cache directory, named after the URL. persistence writes the text on a task executor
 * after a 3 s delay, and readFromFile reads it back on the calling thread, passing either the
 * string or a no-cache signal to a callback. A static lock makes file writes and reads take turns
 * across all instances. Volatile flags record whether a read is running, whether a read was
 * reported successful, and whether a request succeeded.
 */
package com.yy.yylite.module.homepage.model;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FileUtils;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HomeLivingNavsCache {

    private static final String TAG = "HomeLivingNavsCache";

    /**
     * 持久化文件缓存路径
     */
    private static final String CACHE_PATH = "/nav/";

    /**
     * True only while readFromFile runs, so hadCacheNavData counts a read in progress as cache
     * being present.
     */
    private volatile boolean mReadingNavFromFile = false;
    private volatile boolean mReadNavSuccess = false;
    private volatile boolean mRequestNavSuccess = false;

    /**
     * 配置下发的url
     */
    private String mUrl;
    /**
     * 缓存的配置list
     */
    private NavListData mNavListData = new NavListData();

    /**
     * 默认选中的页面id
     * string is biz + sub
     */
    private String mDefaultPageId;

    /**
     * Static, so instances with different URLs still share one lock.
     */
    private final static Object mSyncObject = new Object();

    public HomeLivingNavsCache(String url) {
        mUrl = url;
    }

    public boolean hadCacheNavData() {
        // The file check only tests that the file exists, not that its contents can be parsed.
        final boolean result = mReadNavSuccess || mReadingNavFromFile
                || (new File(RuntimeContext.sApplicationContext.getCacheDir(), getCachePath(mUrl))
                .exists());
        MLog.info(TAG, "[hadCacheNavData] result = %b", result);
        return result;
    }

    /**
     * 延迟将配置数据持久化到文件缓存
     */
    public void persistence(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // The write runs about 3000 ms later on the executor, under the same lock that
        // readFromFile takes.
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                writeToFile(data);
            }
        }, 3000L);
    }

    private void writeToFile(String data) {
        synchronized (mSyncObject) {
            try {
                File cacheFile = new File(RuntimeContext.sApplicationContext.getCacheDir(), getCachePath(mUrl));
                FileUtils.writeTextFile(cacheFile, new String[]{data}, false);
            } catch (IOException e) {
                MLog.error(TAG, e);
            }
        }
    }

    public List<LiveNavInfoItem> getNavList() {
        return mNavListData.getNavList();
    }

    public void cacheMemoryList(List<LiveNavInfoItem> navList) {
        MLog.info(TAG, "cacheList:%d", navList.size());
        mNavListData.cacheList(navList);
    }

    public boolean hasNavList() {
        return mNavListData.hasData();
    }

    public void readFromFile(OnReadFileCacheCallback callback) {
        // In both early returns the callback is never called, so callers cannot rely on getting a
        // result from every call.
        if (mReadNavSuccess) {
            return;
        }
        if (mReadingNavFromFile) {
            return;
        }
        mReadingNavFromFile = true;
        synchronized (mSyncObject) {
            final File cacheFile = new File(RuntimeContext.sApplicationContext.getCacheDir(), getCachePath(mUrl));
            // A null result from readBytes is treated as no cache and leads to onNoCache.
            final byte[] data = FileUtils.readBytes(cacheFile);
            if (data != null) {
                // The bytes are decoded with the platform default charset.
                String navStr = new String(data);
                Log.i(TAG, "readFromFile nav: " + navStr);
                if (callback != null) {
                    callback.onCacheRead(navStr);
                }
            } else {
                Log.i(TAG, "readFromFile nav error: ");
                if (callback != null) {
                    callback.onNoCache();
                }
            }
        }
        mReadingNavFromFile = false;
    }

    public void setReadNavSuccess(boolean readNavSuccess) {
        MLog.info(TAG, "setReadNavSuccess:%b", readNavSuccess);
        mReadNavSuccess = readNavSuccess;
    }

    @NotNull
    private static String getCachePath(String url) {
        final String path = encodeUrl(url);
        MLog.info(TAG, "getCachePath:%s", path);
        return CACHE_PATH + "nav_cache_" + path + ".txt";
    }

    private static String encodeUrl(String url) {
        try {
            return URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            MLog.info(TAG, "encodeUrl error ", e);
        }
        // Base64 is used only when the UTF-8 encoding throws.
        return Base64.encodeToString(url.getBytes(), Base64.DEFAULT);
    }

    public void clearDefaultPageIdMap() {
        // An empty id makes the next getDefaultSelectedPageId work it out again from the list.
        mDefaultPageId = "";
    }

    /**
     * The id joins the selected item's biz with the selected sub item's biz. For example, "game"
     * plus "lol" gives "gamelol", and with no sub item selected it gives "gameidx". An empty
     * result is recomputed on every call.
     */
    public String getDefaultSelectedPageId() {
        if (!TextUtils.isEmpty(mDefaultPageId)) {
            return mDefaultPageId;
        }
        final List<LiveNavInfoItem> navList = mNavListData.getNavList();
        final LiveNavInfoItem selected = HomeLivingNavsModel.getSelected(navList);
        if (selected == null) {
            mDefaultPageId = "";
            return "";
        }
        if (TextUtils.isEmpty(mDefaultPageId)) {
            final LiveNavInfoItem subSelected = HomeLivingNavsModel.getSelected(selected.navs);
            // 未选中子导航时使用 "idx"
            mDefaultPageId = new StringBuilder().append(selected.biz)
                    .append(subSelected == null ? "idx" : subSelected.biz).toString();
        }
        return mDefaultPageId;
    }

    /**
     * An id set here wins over the computed one until clearDefaultPageIdMap runs.
     */
    public void putDefaultSelectedPageId(final String oneTwo) {
        MLog.info(TAG, "putDefaultSelectedPageId:%s", oneTwo);
        mDefaultPageId = oneTwo;
    }

    public boolean isReadNavSuccess() {
        return mReadNavSuccess;
    }

    public boolean isRequestNavSuccess() {
        return mRequestNavSuccess;
    }

    public void setRequestNavSuccess(boolean requestNavSuccess) {
        mRequestNavSuccess = requestNavSuccess;
    }

    private static class NavListData {

        /**
         * Nav 缓存数据集合
         */
        private final List<LiveNavInfoItem> mNavList = new ArrayList<>();

        /**
         * The contents are replaced in place, so a list returned earlier by getNavList shows the
         * new items. A null list fails in addAll.
         */
        public void cacheList(List<LiveNavInfoItem> navList) {
            mNavList.clear();
            mNavList.addAll(navList);
        }

        public List<LiveNavInfoItem> getNavList() {
            return mNavList;
        }

        public boolean hasData() {
            return !mNavList.isEmpty();
        }
    }
    
    /**
     * Both methods run on the thread that called readFromFile, while the shared lock is held.
     */
    public interface OnReadFileCacheCallback {
        void onCacheRead(String data);

        void onNoCache();
    }
}
