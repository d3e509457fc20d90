/*
 * Keeps one FeedAdVideoLoad for each activity and ad type, and forwards fetch, preload, release
 * and destroy calls to it. The first of fetch, fetchNotCache or refreshAndPreLoad to run for a
 * pair creates the loader lazily. That first call also decides whether the loader gets the shared
 * per-typeId cache or an empty one. Later calls reuse that loader whatever they ask for. Caches
 * sit in a separate SparseArray keyed by typeId, so they outlive the per-activity loaders that
 * onDestroy removes.
 */
package com.yy.middleware.ad.kinds.feed

import android.app.Activity
import android.util.SparseArray
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.kinds.feed.cache.EmptyCacheImpl
import com.yy.middleware.ad.kinds.feed.cache.FeedAdCacheImpl
import com.yy.middleware.ad.kinds.feed.cache.IFeedCache
import com.yy.middleware.ad.kinds.feed.strategy.FeedAdVideoLoad
import com.yy.middleware.ad.util.log.DelegatingLogger
import kotlinx.coroutines.ExperimentalCoroutinesApi

class FeedAd : IFeedAd {

    /**
     * The outer key is hash(activity) and the inner key is typeId as a string; for example, typeId
     * 7 under an activity with hashCode 12345 is stored at ["12345"]["7"].
     */
    private val mFeedAdMap = HashMap<String, HashMap<String, FeedAdVideoLoad>>()
    /**
     * Caches keyed by integer typeId and shared across activities. Only caches from calls with
     * useCache set to true are stored here, and onDestroy never removes them.
     */
    private val mFeedCacheMap = SparseArray<IFeedCache>()

    @ExperimentalCoroutinesApi
    override suspend fun fetch(activity: Activity, adPosition: AdPosition, pageId: String, position: Int, height: Int): IFeedAdView? {
        val adVideoLoad = getAdVideoLoad(activity, adPosition.typeId.toString())
        val feedAdLoad = adVideoLoad ?: createFeedLoad(activity, adPosition)
        return feedAdLoad.fetch(activity, adPosition, pageId, position, height)
    }

    override suspend fun fetchNotCache(activity: Activity, adPosition: AdPosition, pageId: String, position: Int, height: Int): IFeedAdView? {
        val adVideoLoad = getAdVideoLoad(activity, adPosition.typeId.toString())
        // useCache=false only matters when no loader exists yet for this activity and typeId;
        // otherwise the existing loader serves the call, cached or not.
        val feedAdLoad = adVideoLoad ?: createFeedLoad(activity, adPosition, false)
        return feedAdLoad.fetch(activity, adPosition, pageId, position, height)
    }

    override fun refreshAndPreLoad(activity: Activity, adPosition: AdPosition, pageId: String, loadCount: Int, height: Int) {
        DelegatingLogger.instance.warn("ad_feed_detail") { "FeedAd  -- refreshAndPreLoad ,, " }
        val adVideoLoad = getAdVideoLoad(activity, adPosition.typeId.toString())
        val feedAdLoad = adVideoLoad ?: createFeedLoad(activity, adPosition)
        feedAdLoad.refreshAndPreLoad(activity, adPosition, pageId, loadCount, height)

    }

    /**
     * typeId不为空时只销毁该类型的加载器，为空时销毁该activity下的全部加载器
     */
    override fun onDestroy(activity: Activity, typeId: String) {
        val pageHashMap: HashMap<String, FeedAdVideoLoad>? = mFeedAdMap[hash(activity)]
        if (typeId.isNotEmpty()) {
            val feedAdVideoLoad = pageHashMap?.get(typeId)
            if (feedAdVideoLoad != null) {
                DelegatingLogger.instance.debug("ad_feed_detail") { "FeedAd  -- onDestroy ,,activity=${hash(activity)} ,  typeId=$typeId" }
                feedAdVideoLoad.onDestroy(activity, typeId)
                // Removing the entry means the next fetch for this typeId builds a new loader,
                // which still picks up the shared cache from mFeedCacheMap.
                pageHashMap.remove(typeId)
            }
        } else {
            DelegatingLogger.instance.debug("ad_feed_detail") { "FeedAd  -- onDestroy ,,activity=${hash(activity)}" }
            pageHashMap?.forEach {
                it.value.onDestroyAll()
            }
            pageHashMap?.clear()
            // Only this branch drops the activity's outer entry; the single-type branch leaves the
            // inner map in place even when it becomes empty.
            mFeedAdMap.remove(hash(activity))
        }
        DelegatingLogger.instance.debug("ad_feed_simple") { "FeedAd  -- onDestroy ,, map=$mFeedAdMap" }
    }

    override fun updateConfig() {

    }

    /**
     * Only forwards to a loader that already exists and never creates one, so a release before any
     * fetch does nothing except log.
     */
    override fun releaseAd(activity: Activity, typeId: String, pageId: String) {
        val pageHashMap: HashMap<String, FeedAdVideoLoad>? = mFeedAdMap[hash(activity)]
        val feedAdVideoLoad = pageHashMap?.get(typeId)
        if (feedAdVideoLoad != null) {
            DelegatingLogger.instance.debug("ad_feed_detail") { "FeedAd  -- onReleaseAd ,,activity=${hash(activity)} ,  typeId=$typeId" }
            feedAdVideoLoad.releaseAd(activity, typeId, pageId)
        }
        DelegatingLogger.instance.debug("ad_feed_simple") { "FeedAd  -- releaseAd ,, map=$mFeedAdMap" }
    }

    /**
     * Keys on the hashCode string, so two objects with equal hash codes share one entry.
     */
    private fun hash(key: Any): String {
        return key.hashCode().toString()
    }

    /**
     * 获取软广资源提供者
     */
    private fun getAdVideoLoad(activity: Activity, typeId: String): FeedAdVideoLoad? {
        val feedAdVideoLoad = mFeedAdMap[hash(activity)]?.get(typeId)
        DelegatingLogger.instance.debug("ad_feed_detail") { "getAdVideoLoad hash=${hash(activity)} , pageId=$typeId , map=" + mFeedAdMap.toString() }
        return feedAdVideoLoad
    }

    private fun createFeedLoad(activity: Activity, adPosition: AdPosition, useCache: Boolean = true): FeedAdVideoLoad {
        //以activity的hash、typeId为key，存入到map中
        val typeId = adPosition.typeId.toString()
        var iFeedCache: IFeedCache = if (useCache) FeedAdCacheImpl(typeId) else EmptyCacheImpl()
        // With useCache=true a cache already stored for this typeId wins; useCache=false keeps its
        // own empty cache and leaves the stored one untouched.
        if (useCache) mFeedCacheMap[adPosition.typeId]?.apply {
            iFeedCache = this
        }
        // Puts back the cache that was found, or registers the new one so that other activities
        // with this typeId share it.
        if (useCache) mFeedCacheMap.put(adPosition.typeId, iFeedCache)
        val feedAdVideoLoad = FeedAdVideoLoad(null, iFeedCache)
        // Creates the activity's inner map on first use; the put below overwrites any existing
        // loader for this typeId.
        if (mFeedAdMap[hash(activity)] == null) {
            mFeedAdMap[hash(activity)] = HashMap()
        }
        mFeedAdMap[hash(activity)]?.put(typeId, feedAdVideoLoad)
        return feedAdVideoLoad
    }

}
