/*
 * Process-wide registry of keys for media that is being cached, held in one lazily created
 * singleton. Each method locks the instance. A null key is ignored, and isCacheingExist also logs
 * it and returns false.
 */
package com.yy.transvod.transvod;

import com.yy.transvod.utils.TLog;

import java.util.HashSet;

public class CachingManager {

    /**
     * Volatile is required by the double-checked locking in getInstance, so no thread sees a
     * partly built instance.
     */
    private volatile static CachingManager singleton;

    public static CachingManager getInstance() {
        if (singleton == null) {
            synchronized (CachingManager.class) {
                if (singleton == null) {
                    singleton = new CachingManager();
                }
            }
        }
        return singleton;
    }

    private CachingManager(){
    }

    /**
     * Read and written only inside synchronized(this) blocks.
     */
    private HashSet<String> mCachingSet = new HashSet<String>();

    boolean isCacheingExist(String md5Url) {
        synchronized (this) {
            if (null == md5Url) {
                TLog.error(this, "isCacheingExist md5Url is null.");
                return false;
            }

            return mCachingSet.contains(md5Url);
        }
    }

    void addCacheing(String md5Url) {
        synchronized (this) {
            if (null == md5Url) {
                return;
            }

            if (!mCachingSet.contains(md5Url)) {
                mCachingSet.add(md5Url);
            }
        }
    }

    void removeCacheing(String md5Url) {
        synchronized (this) {
            if (null == md5Url) {
                return;
            }

            mCachingSet.remove(md5Url);
        }
    }
}
