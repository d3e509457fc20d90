// Stand-in for the transvod player SDK's process-wide config (com.yy.transvod.api.VodConfig): the cache
// directory (ends with a separator), the name of the cache index preferences and the most cache files kept.
package com.yy.transvod.api;

public final class VodConfig {
    private static final VodConfig INSTANCE = new VodConfig();

    private volatile String cacheDir;
    private static final String CACHE_MAP = "transvod_cache_map";
    private static final int CACHE_FILES_MAX_COUNT = 100;

    public static VodConfig getInstance() { return INSTANCE; }

    public String getCacheDir() { return cacheDir; }

    /** Sets the cache directory, adding the trailing separator the cache classes expect. */
    public void setCacheDir(String dir) {
        if (dir == null || dir.isEmpty()) {
            cacheDir = null;
        } else {
            cacheDir = dir.endsWith("/") ? dir : dir + "/";
        }
    }

    public String getCacheMap() { return CACHE_MAP; }

    public int getCacheFilesMaxCount() { return CACHE_FILES_MAX_COUNT; }
}
