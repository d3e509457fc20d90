/*
 * Keeps a small pool of preloaded feed ad views for one tag, so a request can be served without
 * waiting for a load. getCacheAdView first drops destroyed or expired entries. It then takes the
 * oldest remaining view and starts a refill in the caller's scope. preLoadAdView and
 * loadCacheAdView both fill the pool through innerLoadAdView, which starts one load per requested
 * view. The shared list is changed under the mutex in the recycle, take and add paths, and
 * mCacheLoadJob stops a second refill from starting while one is running.
 */
package com.yy.middleware.ad.kinds.feed.cache

import com.yy.middleware.ad.adconfig.AdConfigRepository
import com.yy.middleware.ad.adconfig.AdPlatformConfig
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.kinds.feed.FEED_CACHE_CONTEXT
import com.yy.middleware.ad.kinds.feed.FEED_ERROR_HANDLE
import com.yy.middleware.ad.kinds.feed.FeedInnerLog
import com.yy.middleware.ad.kinds.feed.abs.AbsFeedAdView
import com.yy.middleware.ad.kinds.feed.strategy.FeedParam
import com.yy.middleware.ad.kinds.feed.strategy.IFeedAdLoad
import com.yy.middleware.ad.util.log.DelegatingLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.android.UI
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 *   FeedView 缓存器。
 */
class FeedAdCacheImpl (val tag:String): IFeedCache {

    /**
     * CACHE_SIZE is the loadCount getCacheAdView passes to its refill, and CACHE_TIME is measured
     * in minutes against CacheView.cacheTime().
     */
    companion object {
        //预加载广告的个数
        private const val CACHE_SIZE = 2
        //缓存刷新的时间 30 分钟
        private const val CACHE_TIME = 30
    }

     /**
      * Puts the tag in front of every message; the lambda is run each time this is called.
      */
     fun cacheLog(log:()->String){
        FeedInnerLog.log("Feed_cache","FeedAdCacheImpl: "+tag+" ::: "+log())
    }

    /**
     * Set while a refill started by loadCacheAdView is running, and cleared in its finally block;
     * while it is set, further refill calls only log.
     */
    private var mCacheLoadJob: Job? = null

    @ObsoleteCoroutinesApi
    private val mCacheContext = FEED_CACHE_CONTEXT
    //缓存View
    internal var mCacheAdViews = mutableListOf<CacheView>()

    internal val mCacheSize = CACHE_SIZE

    /**
     * Held while the list is changed by recycleInvalidViews, getCacheAdView and innerLoadAdView.
     */
    private val mute = Mutex()

    val cacheSize: Int
        get() = mCacheAdViews.size



     /**
      * An empty pool gives "mCacheAdViews=null"; otherwise each view's tag, released state and age
      * are written out with a comma after each.
      */
     internal val logCacheMap: String
        get() {
            if (mCacheAdViews.size>0){
                val strBuffer = StringBuffer("mCacheAdViews=[")
                mCacheAdViews.forEach {
                    strBuffer.append("view(tag=${it.tag},isDestroy=${it.isDestroy()},cacheTime=${it.cacheTime()}分钟")
                    strBuffer.append(",")
                }
                strBuffer.append("]")
                return strBuffer.toString()
            }else{
                return "mCacheAdViews=null"
            }
        }


    /**
     * 清除缓存的所有view
     */
    fun clearAll() {
        // Every cached view is released with releaseAd(true) before the list is emptied.
        mCacheAdViews.forEach {
            it.iFeedAdView.releaseAd(true)
        }
        mCacheAdViews.clear()
    }

    /**
     * Returns a cached view, or null when the pool is empty, and in both cases starts a refill
     * without waiting for it.
     */
    @ObsoleteCoroutinesApi
    override suspend fun getCacheAdView(
        mScope: CoroutineScope,
        param: FeedParam,
        iFeedAdLoad: IFeedAdLoad,
        config: AdPlatformConfig,
        adPosition: AdPosition
    ): AbsFeedAdView? {
        val searchCacheView = withContext(mCacheContext + FEED_ERROR_HANDLE) {
            // supervisorScope returns only after recycleInvalidViews has finished, so expired
            // entries are gone before the take below locks mute.
            supervisorScope {
                launch { recycleInvalidViews() }
            }
            mute.withLock {
                if (mCacheAdViews.size > 0) {
                    // New entries are appended at the end, so index 0 is the oldest. removeToCache
                    // resets its timestamp and flag, so the returned view no longer counts as
                    // cached.
                    val view = mCacheAdViews.removeAt(0)
                    view.removeToCache()
                    view
                } else {
                    null
                }
            }
        }
        // The refill is not awaited. For example, with two views cached, taking one leaves a size
        // of 1, and 2 - 1 > 0 starts a load.
        mScope.launch {
            loadCacheAdView(mCacheSize, param, iFeedAdLoad, config, adPosition)
        }

        return searchCacheView?.iFeedAdView
    }

    /**
     * Tops the pool up to loadCount views without blocking the caller.
     */
    @ObsoleteCoroutinesApi
    override suspend fun preLoadAdView(
        loadCount: Int,
        param: FeedParam,
        iFeedAdLoad: IFeedAdLoad,
        config: AdPlatformConfig,
        adPosition: AdPosition
    ) {
        withContext(mCacheContext) {
            // The launch is given its own SupervisorJob, so withContext does not wait for it, and
            // a failure here does not cancel the caller.
            launch(FEED_ERROR_HANDLE + SupervisorJob())
            {
                cacheLog { "preLoadAdView"}
                recycleInvalidViews()
                // Loads only when the pool is below loadCount; for example, loadCount 3 with 1
                // cached gives 3 - 1 = 2 > 0.
                val size = mCacheAdViews.size
                if (loadCount - size > 0) {
                    // coroutineScope waits for every launch made by innerLoadAdView, so the logs
                    // below report the size after all loads have ended.
                    coroutineScope {
                        innerLoadAdView(
                            this,
                            loadCount,
                            param,
                            iFeedAdLoad,
                            adPosition
                        )
                    }
                    DelegatingLogger.instance.debug("ad_feed_detail"){"iFeedCache:::preLoadAdView End-- cacheSize=${mCacheAdViews.size}"}
                    cacheLog { "preLoadAdView End --- "+logCacheMap }

                } else {
                    cacheLog { "preLoadAdView cache size > load count，$logCacheMap" }
                }
            }
        }
    }


    @ObsoleteCoroutinesApi
    internal suspend fun loadCacheAdView(
        loadCount: Int,
        param: FeedParam,
        iFeedAdLoad: IFeedAdLoad,
        config: AdPlatformConfig,
        adPosition: AdPosition
    ) {
        //等待协程执行结束
        withContext(mCacheContext) {
            cacheLog { "loadCacheAdView"}
            val size = mCacheAdViews.size
            if (loadCount - size > 0) {
                // Only one refill may run at a time; a call made during a refill does not queue
                // another one.
                if (mCacheLoadJob == null) {
                    mCacheLoadJob = launch(FEED_ERROR_HANDLE) {
                        try {
                            coroutineScope {
                                innerLoadAdView(
                                    this,
                                    loadCount,
                                    param,
                                    iFeedAdLoad,
                                    adPosition
                                )
                            }
                            cacheLog { "loadCacheAdView End --- "+logCacheMap }

                            mCacheLoadJob?.cancel()
                        } finally {
                            // Clearing the field, also after a failed refill, lets the next
                            // loadCacheAdView call start a new refill.
                            mCacheLoadJob = null
                        }
                    }
                } else {
                    cacheLog { "has start mCacheLoadJob,,," }
                }
            } else {
                cacheLog { "cache size > load count，$logCacheMap" }
            }
        }
    }





    /**
     * 无效的view回收
     */
    internal suspend fun recycleInvalidViews() {
        mute.withLock {
            if (mCacheAdViews.size > 0) {
                // An explicit iterator allows entries to be removed while the list is walked.
                val iterator = mCacheAdViews.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (checkAdViewIsInvalid(item)) {

                        cacheLog { "checkAdViewIsInvalid remove ::: category=${item.tag}, isDestroy=${item.isDestroy()} , cacheTime=${item.cacheTime()}" }
                        iterator.remove()
                        item.removeToCache()
                        // Release runs on the UI dispatcher while mute is still held, so takes and
                        // adds wait until it is done.
                        withContext(UI) { item.iFeedAdView.releaseAd() }
                    }
                }
            }
            cacheLog { "recycleInvalidViews:::end ${logCacheMap}" }
        }

    }

    /**
     * 是否是过期的cache
     */
    private fun checkAdViewIsInvalid(view: CacheView): Boolean {
        // A released view is invalid whatever its age.
        val isDestroy = view.isDestroy()
        if (isDestroy) return true
        //缓存超过指定的时间
        return view.cacheTime() > CACHE_TIME
    }

    /**
     * 添加缓存view
     */
    internal fun innerLoadAdView(scope: CoroutineScope, loadCount: Int, param: FeedParam, iFeedLoad:IFeedAdLoad, adPosition: AdPosition){
        cacheLog { "innerLoadAdView: loadCount=${loadCount}" }
        // Starts loadCount independent loads, not just the shortfall; a missing template ends only
        // that one launch.
        repeat(loadCount){
            scope.launch {
                val adConfigTpl = AdConfigRepository.getAdDetailConfigTpl(adPosition)
                if (adConfigTpl == null) {
                    return@launch
                }
                // A new param is built from the caller's fields and adPosition.
                val feedParam = FeedParam(param.activity,param.pageId,-1,param.height,adPosition)
                val adView = iFeedLoad.loadFeedAdView(feedParam, adConfigTpl)

                adView?.let {
                    // A loader result that is not an AbsFeedAdView throws ClassCastException here.
                    val cacheView = CacheView(adView as AbsFeedAdView)
                    // The view is stamped before it is added, so its age is counted from this
                    // moment.
                    cacheView.addToCache()
                    mute.withLock { mCacheAdViews.add(cacheView) }
                    DelegatingLogger.instance.debug("ad_feed_detail"){"iFeedCache::: innerLoadAdView: 缓存加入View成功 -- cacheSize=${mCacheAdViews.size}"}
                    cacheLog { "innerLoadAdView: 缓存加入View成功，$logCacheMap ------" }

                }?:let{
                    cacheLog { "innerLoadAdView: 缓存加入View失败，$logCacheMap ------" }
                    DelegatingLogger.instance.debug("ad_feed_detail"){"iFeedCache::: innerLoadAdView: 缓存加入View失败 fail -- cacheSize=${mCacheAdViews.size}"}

                }
            }
        }
    }




    /**
     * Pairs a view with the time it entered the pool; a stamp of 0 means it is not in the pool.
     */
    internal class CacheView(val iFeedAdView: AbsFeedAdView) {

        private var mAddToCacheTime: Long = 0

        fun addToCache(){
            mAddToCacheTime = System.currentTimeMillis()
            iFeedAdView.isAddToCache = true
        }
        fun removeToCache(){
            mAddToCacheTime = 0
            iFeedAdView.isAddToCache = false
        }

        val tag:String
            get() {
                return iFeedAdView.category
            }

        /**
         * 缓存的时长

         */
        fun cacheTime(): Long {
            // A view that is not cached reports an age of 0.
            if (mAddToCacheTime == 0L) return 0L

            val currentTimeMillis = System.currentTimeMillis()
            val cache = currentTimeMillis - mAddToCacheTime

            // Integer division truncates, so 95,000 ms gives 95 s, which gives 1 minute.
            return cache / 1000L / 60L

        }

        /**
         * Takes the released state from the wrapped view.
         */
        fun isDestroy(): Boolean {
            return iFeedAdView.isReleased()
        }

    }

}
