/*
 * Package-private contract for the location engine: live and cached lookups, a validity check over
 * an interval, updating or deleting the user's location, and shutdown.
 */
package com.yy.location;

/*
 * 定位核心接口，相关处理都在这里
 */
interface ILocationCore
{
    void onTerminate();

    /**
     * 实时获取最近位置信息
     */
    LocationCache getRecentLocationInfo(long seq, int cacheTimeout);

    /**
     * 获取内存中缓存的最近位置信息
     * 一般不需要直接调用该方法，以返回某个线程中缓存的定位结果
     */
    LocationCache getCacheRecentLocationInfo();

    /**
     * 获取文件中缓存的最近位置信息
     */
    LocationCache getPersistCacheLocation();

    boolean isLocationValid(int intervalTime);

    void getRealRecentLocation(long seq, int type);

    void upadateMyLocation();

    void deleteMyLocation();
}
