/*
 * Holds the list of ad position configs in memory and answers lookups that pick one platform
 * config for an ad position. The list is filled first from a stored copy and then from a network
 * request. init stores the app id and environment flag, reads the stored copy, then starts the
 * request; updateServerConfig repeats only the request. The request goes through the built-in
 * OkHttp helper when AppContextHolder.adListener is null and through that listener otherwise, and
 * an answer with data replaces adConfigList and is written back under CACHE_KEY. Every lookup asks
 * the interceptor manager first, then finds the entry whose typeId matches, then picks a platform
 * by weight or by order after a given category, reporting each outcome to
 * CurrentAdHolder.currentAd through a MetricsUri tag.
 */
package com.yy.middleware.ad.adconfig

import android.text.TextUtils
import com.google.gson.Gson
import com.yy.middleware.ad.AdMiddleware
import com.yy.middleware.ad.AdTag as MetricsUri
import com.yy.middleware.ad.adunion.biztype.ADMUnionAdType
import com.yy.middleware.ad.adunion.biztype.AdUnionCategory
import com.yy.middleware.ad.adunion.biztype.GDTUnionAdType
import com.yy.middleware.ad.adunion.biztype.TTUnionAdType
import com.yy.middleware.ad.adconfig.http.OkHttpClientManager
import com.yy.middleware.ad.adconfig.http.ResultCallback
import com.yy.middleware.ad.common.AppContextHolder
import com.yy.middleware.ad.common.CurrentAdHolder
import com.yy.middleware.ad.common.ThrowableFormatter
import com.yy.middleware.ad.callback.AdLoadCallback
import com.yy.middleware.ad.util.AdConfigPrefs
import com.yy.middleware.ad.util.log.DelegatingLogger
import okhttp3.Request

object AdConfigRepository {

    const val TAG = "AdConfigRepository"

    /**
     * Both URLs are plain mutable fields, so they can be replaced before init; loadData reads them
     * again on every request and picks one by isTestEnv.
     */
    @JvmField var TEST_CONFIG_URL = "https://test.adconfig.example/ad/configs/list"
    @JvmField var CONFIG_URL = "https://adconfig.example/ad/configs/list"

    /**
     * Null until the stored copy or a network answer has been parsed; lookups made while it is
     * null report "typeId or adConfig is invalid" and return null.
     */
    private var adConfigList: List<AdConfig>?= null
    private var isTestEnv = false
    private var bizAppId = ""

    private const val CACHE_KEY = "ad_config_cache_key"

    /**
     * Order matters: the stored list is loaded before the request starts, so lookups have data
     * while the network answer is pending, and that answer overwrites it when it arrives with
     * data.
     */
    fun init(bizAppId: String, isTestEnv: Boolean = false) {
        DelegatingLogger.instance.debug(TAG) { "initReq: bizAppId -> $bizAppId, isTestEnv -> $isTestEnv" }
        this.bizAppId = bizAppId
        this.isTestEnv = isTestEnv
        loadCache()
        loadData()
    }

    /**
     * Reuses the bizAppId and isTestEnv stored by init; before init it requests with the fields'
     * initial values.
     */
    fun updateServerConfig() {
        DelegatingLogger.instance.debug(TAG) { "updateServerConfig:" }
        loadData()
    }

    private fun loadData() {
        val baseUrl = if (isTestEnv) TEST_CONFIG_URL else CONFIG_URL
        val logTag = MetricsUri("adConfig", "configList")
        CurrentAdHolder.currentAd?.onAdLoaded(logTag)
        // The app id is appended as the only query parameter, for example CONFIG_URL?appId=123.
        val url = "$baseUrl?appId=${bizAppId}"

        // A registered adListener takes over the transport: it receives the full URL and must call
        // back with the raw body string, which this object then parses itself.
        val customClient = AppContextHolder.adListener
        if (customClient == null) {
            DelegatingLogger.instance.debug(TAG) { "loadData, use builtin OkHttpClientManager......" }
            val callback = object : ResultCallback<AdConfigResponse>() {
                override fun onFailure(request: Request, e: Exception) {
                    DelegatingLogger.instance.error(TAG) { "onFailure: error -> $e" }
                    // Network failures report code -1 and leave both adConfigList and the stored
                    // copy untouched.
                    CurrentAdHolder.currentAd?.onAdFailed(logTag, -1, ThrowableFormatter.stackTraceOf(e))
                }

                override fun onSuccess(config: AdConfigResponse) {
                    // A response with null data keeps the previous list and is not written to
                    // the cache.
                    config.data?.let {
                        adConfigList = it
                    }
                    (config.data?.size ?: 0).let {
                        if (it > 0) {
                            CurrentAdHolder.currentAd?.onAdClosed(logTag)
                        } else {
                            CurrentAdHolder.currentAd?.onAdClicked(logTag)
                        }
                    }
                    // The parsed object is serialised again with Gson rather than stored as
                    // received, so the stored text is Gson's rendering of AdConfigResponse, which
                    // loadCache parses back with the same class.
                    if (config.data != null) saveResponse(config)
                    DelegatingLogger.instance.warn(TAG) { "onResponse: parsed, mAdConfigList ->> $adConfigList" }
                }
            }
            OkHttpClientManager.fetchAsync(url, callback)
        } else {
            DelegatingLogger.instance.debug(TAG) { "loadData, use custom BizHttpLoader......" }
            val callback = object : AdLoadCallback {

                override fun onError(code: Int, message: String?, error: Exception?) {
                    DelegatingLogger.instance.error(TAG) { "onFailure: code=$code, message=$message, error -> $error" }
                    // Only a non-null exception is reported as a failure; code and message reach
                    // the log alone.
                    error?.let {
                        CurrentAdHolder.currentAd?.onAdFailed(logTag, -1, ThrowableFormatter.stackTraceOf(it))
                    }
                }

                override fun onSuccess(response: String) {
                    try {
                        // An empty body reports onAdClicked; a non-empty body that parses reports
                        // onAdClosed even when it has no data.
                        if (!TextUtils.isEmpty(response)) {
                            // A body without data keeps the previous list and is not cached.
                            Gson().fromJson(response, AdConfigResponse::class.java)?.data?.let {
                                adConfigList = it
                                saveCache(response)
                            }
                            CurrentAdHolder.currentAd?.onAdClosed(logTag)
                        } else {
                            CurrentAdHolder.currentAd?.onAdClicked(logTag)
                        }
                    } catch (t: Throwable) {
                        DelegatingLogger.instance.error(TAG) { "loadData: onResponse, error, $t" }
                        CurrentAdHolder.currentAd?.onAdFailed(logTag, -2, ThrowableFormatter.stackTraceOf(t))
                    }
                    // The raw response is stored only when it parses and carries data.
                    DelegatingLogger.instance.warn(TAG) { "onResponse: parsed, mAdConfigList =>> $adConfigList" }
                }
            }
            customClient.onEvent(url, callback)
        }
    }

    private fun saveResponse(config: AdConfigResponse) {
        val configStr = Gson().toJson(config)
        AdConfigPrefs.putString(CACHE_KEY, configStr)
    }

    private fun saveCache(configStr: String) {
        AdConfigPrefs.putString(CACHE_KEY, configStr)
    }

    /**
     * Parse errors are only logged and leave adConfigList as it was; a stored body that parses but
     * has no data sets the list to null.
     */
    private fun loadCache() {
        val str = AdConfigPrefs.getString(CACHE_KEY)
        try {
            if (!TextUtils.isEmpty(str)) {
                val config = Gson().fromJson(str, AdConfigResponse::class.java)
                adConfigList = config?.data
                DelegatingLogger.instance.warn(TAG) { "getAdConfigCache: mAdConfigList-> $adConfigList" }
            }
        } catch (e: Throwable) {
            DelegatingLogger.instance.error(TAG) { "getAdConfigCache: error, $e" }
        }
    }

    /**
     * Returns one platform config of the matching position, drawn by weight, with isDisplayLabel
     * copied from the position and mSortIndex set to its index in the position's list. The
     * returned object is the element held in adConfigList, so these two fields are written on the
     * shared instance.
     */
    fun getAdDetailConfig(adPosition: AdPosition): AdPlatformConfig? {
        val logTag = MetricsUri("adConfig", "getPosDetailConfig", adPosition.typeId.toString())
        CurrentAdHolder.currentAd?.onAdLoaded(logTag)
        // When the interceptor manager reports this position as ready, no config is handed out and
        // onAdClicked is reported instead.
        if (AdMiddleware.adInterceptorManager.isReady(adPosition)) {
            CurrentAdHolder.currentAd?.onAdClicked(logTag)
            return null
        }

        // find returns the first entry with this typeId, so later entries with the same typeId are
        // never used.
        val adConfig = adConfigList?.find { it.typeId == adPosition.typeId }
        if (adConfig == null) {
            CurrentAdHolder.currentAd?.onAdFailed(logTag, -2, "typeId or adConfig is invalid")
            return null
        }
        if ((adConfig.adPlatformConfigs?.size ?: 0) == 0) {
            CurrentAdHolder.currentAd?.onAdFailed(logTag, -2, "no platform config matched position demand")
            return null
        }

        val adPlatformConfig = getTopInterestAdDetailConfig(adConfig)
        if (adPlatformConfig != null) {
            CurrentAdHolder.currentAd?.onAdClosed(logTag)
        } else {
            CurrentAdHolder.currentAd?.onAdFailed(logTag, -2, "adPlatformConfig is invalid")
        }
        return adPlatformConfig?.also {
            it.isDisplayLabel = adConfig.isDisplayLabel
            // indexOf gives the first element equal to the chosen one, so with equal duplicates in
            // the list it can differ from the index that was drawn.
            it.mSortIndex = adConfig.adPlatformConfigs?.indexOf(it) ?: -1
            DelegatingLogger.instance.warn(TAG) { "getAdDetailConfig: adPosition=$adPosition, platform=$adPlatformConfig" }
        }
    }

    /**
     * Runs the same checks as getAdDetailConfig under the same tag name, but returns the whole
     * matching entry from adConfigList and leaves the platform choice to the caller.
     */
    fun getAdConfig(adPosition: AdPosition): AdConfig? {
        val logTag = MetricsUri("adConfig", "getPosDetailConfig", adPosition.typeId.toString())
        CurrentAdHolder.currentAd?.onAdLoaded(logTag)
        if (AdMiddleware.adInterceptorManager.isReady(adPosition)) {
            CurrentAdHolder.currentAd?.onAdClicked(logTag)
            return null
        }

        val adConfig = adConfigList?.find { it.typeId == adPosition.typeId }
        if (adConfig == null) {
            CurrentAdHolder.currentAd?.onAdFailed(logTag, -2, "typeId or adConfig is invalid")
            return null
        }
        if ((adConfig.adPlatformConfigs?.size ?: 0) == 0) {
            CurrentAdHolder.currentAd?.onAdFailed(logTag, -2, "no platform config matched position demand")
            return null
        }


        CurrentAdHolder.currentAd?.onAdClosed(logTag)
        return adConfig
    }

    /**
     * Picks a platform config at random, weighted by each config's weight; falls back to the first one.
     */
    private fun getTopInterestAdDetailConfig(adConfig: AdConfig): AdPlatformConfig? {
        return kotlin.run {
            adConfig.adPlatformConfigs?.let { list -> list.takeIf { list.isNotEmpty() }?.let {
                // Each config gets a range whose width is 1000 times its absolute weight, starting
                // where the previous one ended; a weight of 0 gives a zero-width range that no
                // draw can fall in.
                val adUrlMap = LinkedHashMap<Int, IntRange>()
                var start = 0
                it.forEachIndexed { index, bean ->
                    val interval = IntRange(start, (Math.abs(bean.weight) * 1000).plus(start))
                    adUrlMap[index] = interval
                    start = interval.endInclusive
                }
                // start now holds the total width; with every weight 0 it stays 0, no draw is made
                // and the first config is returned.
                if (start > 0) {
                    val random = (0 until start).random()
                    // Ranges share their end points, so a draw belongs to the range whose first is
                    // at or below it and whose last is above it. With weights 2 and 3 the ranges
                    // are 0..2000 and 2000..5000 and the draw is in 0..4999: 0..1999 picks index
                    // 0 and 2000..4999 picks index 1.
                    adUrlMap.entries.find { random >= it.value.first && random < it.value.last }
                        ?.let { entry ->
                            val index = entry.key
                            // This return leaves getTopInterestAdDetailConfig directly and skips
                            // the fallback below, because the lambdas it sits in are all inline.
                            return adConfig.adPlatformConfigs?.get(index)
                        }
                }
                it.firstOrNull()
            }
            }
        }
    }

    /**
     * Walks the position's platform list in order: it finds the first config whose category equals
     * thisCategory and returns the one after it, wrapping to the first config when that match is
     * last or absent. With three configs and the match at index 1 it returns index 2 with
     * mSortIndex 2; with the match at index 2 it returns index 0 with mSortIndex 0. There is no
     * up-front size check here; an empty or null list ends in onAdFailed.
     */
    fun getNextSortedAdDetailConfig(
        adPosition: AdPosition,
        thisCategory: AdUnionCategory
    ): AdPlatformConfig? {
        DelegatingLogger.instance.debug(TAG) { "getNextSortedAdDetailConfig: adPosition=$adPosition, thisCategory=$thisCategory" }
        val logTag = MetricsUri("adConfig", "getSNPosDetailConfig", adPosition.typeId.toString())
        CurrentAdHolder.currentAd?.onAdLoaded(logTag)
        if (AdMiddleware.adInterceptorManager.isReady(adPosition)) {
            CurrentAdHolder.currentAd?.onAdClicked(logTag)
            return null
        }

        val adConfig = adConfigList?.find { it.typeId == adPosition.typeId }
        if (adConfig == null) {
            CurrentAdHolder.currentAd?.onAdFailed(logTag, -2, "typeId or adConfig is invalid")
            return null
        }
        val currentIndex = adConfig.adPlatformConfigs?.indexOfFirst {
            it.category == thisCategory.id
        } ?: -1

        // The upper bound is size-1, so only indexes that have a successor qualify; a null list
        // makes currentIndex -1 through the elvis above, so the Int.MAX_VALUE fallback never
        // yields a match.
        val nextPlatformConfig = if (currentIndex in 0 until
            (adConfig.adPlatformConfigs?.size ?: Int.MAX_VALUE)-1) {
            adConfig.adPlatformConfigs?.getOrNull(currentIndex+1)
        } else adConfig.adPlatformConfigs?.firstOrNull()

        if (nextPlatformConfig == null) {
            CurrentAdHolder.currentAd?.onAdFailed(logTag, -2, "nextPlatformConfig is invalid")
            return null
        }else {
            CurrentAdHolder.currentAd?.onAdClosed(logTag)
        }

        return nextPlatformConfig.also {
            it.isDisplayLabel = adConfig.isDisplayLabel
            // Repeats the same condition as above so that mSortIndex matches the index of the
            // config actually returned.
            it.mSortIndex = if (currentIndex in 0 until
                (adConfig.adPlatformConfigs?.size ?: Int.MAX_VALUE)-1) currentIndex+1 else 0
            DelegatingLogger.instance.warn(TAG) { "getNextSortedAdDetailConfig: adPosition=$adPosition, platform=$nextPlatformConfig" }
        }
    }

    /**
     * ======================= 支持原生和非原生返回的广告相关方法 start =======================
     */


    fun getAdDetailConfigTpl(
        adPosition: AdPosition
    ) = getAdDetailConfigForceType(adPosition, true)

    /**
     * The two wrappers differ only in the flag: Tpl keeps the configs isTplType accepts, Native
     * keeps those isNativeType accepts.
     */
    fun getAdDetailConfigNative(
        adPosition: AdPosition
    ) = getAdDetailConfigForceType(adPosition, false)

    /**
     * @param isTpl 是否是要获取非原生广告配置
     * */
    fun getAdDetailConfigForceType(
        adPosition: AdPosition,
        isTpl: Boolean
    ): AdPlatformConfig? {
        // Separate tag names per flag let the reports tell the template and native lookups apart.
        val logTag =
            MetricsUri(
                "adConfig",
                if (isTpl) "getPosDetailConfigTpl" else "getPosDetailConfigNative",
                adPosition.typeId.toString()
            )
        CurrentAdHolder.currentAd?.onAdLoaded(logTag)
        if (AdMiddleware.adInterceptorManager.isReady(adPosition)) {
            CurrentAdHolder.currentAd?.onAdClicked(logTag)
            return null
        }

        // The filtered list is assigned to the copy, not to the entry in adConfigList, so later
        // lookups still see the unfiltered list.
        val adConfig = adConfigList?.find { it.typeId == adPosition.typeId }?.copy()
        adConfig?.let {
            val totalSize = it.adPlatformConfigs?.size ?: 0
            it.adPlatformConfigs = it.adPlatformConfigs?.filter {
                if (isTpl) it.isTplType() else it.isNativeType()
            }

            val filteredSize = it.adPlatformConfigs?.size ?: 0
            // A size mismatch is only logged; the lookup goes on with the configs that passed.
            if (totalSize != filteredSize)
                DelegatingLogger.instance.error(TAG) { "getAdDetailConfig_ForceType: not all platform configs are " +
                        "native types, totalSize $totalSize, filteredSize=$filteredSize" }
        }
        if (adConfig == null) {
            CurrentAdHolder.currentAd?.onAdFailed(logTag, -2, "typeId or adConfig is invalid")
            return null
        }
        if ((adConfig.adPlatformConfigs?.size ?: 0) == 0) {
            DelegatingLogger.instance.error(TAG) { "getAdDetailConfig_ForceType: no platform config matched position demand" }
            CurrentAdHolder.currentAd?.onAdFailed(
                logTag,
                -2,
                "no platform config matched position demand"
            )
            return null
        }

        // The weighted draw covers only the configs that passed the filter, so their weights are
        // shared out among them alone.
        val adPlatformConfig = getTopInterestAdDetailConfig(adConfig)
        if (adPlatformConfig != null) {
            CurrentAdHolder.currentAd?.onAdClosed(logTag)
        } else {
            CurrentAdHolder.currentAd?.onAdFailed(logTag, -2, "adPlatformConfig is invalid")
        }
        return adPlatformConfig?.also {
            it.isDisplayLabel = adConfig.isDisplayLabel
            // mSortIndex is the position in the filtered list, which can differ from the index in
            // the position's full list.
            it.mSortIndex = adConfig.adPlatformConfigs?.indexOf(it) ?: -1
            DelegatingLogger.instance.warn(TAG) { "getAdDetailConfig_ForceType: adPosition=$adPosition, platform=$adPlatformConfig" }
        }
    }

    /**
     * 根据最后一次已经加载了的广告平台，拿下一个做为配置下发（复用线上顺序）
     * */
    fun getNextSortedAdDetailConfigTpl(
        adPosition: AdPosition,
        thisCategory: AdUnionCategory
    ) = getNextSortedAdDetailConfigForceType(adPosition, thisCategory, true)

    /**
     * The same flag-only wrapper pattern, applied to the ordered walk.
     */
    fun getNextSortedAdDetailConfigNative(
        adPosition: AdPosition,
        thisCategory: AdUnionCategory
    ) = getNextSortedAdDetailConfigForceType(adPosition, thisCategory, false)

    /**
     * @param isTpl 是否是要获取非原生广告配置
     * */
    fun getNextSortedAdDetailConfigForceType(
        adPosition: AdPosition,
        thisCategory: AdUnionCategory,
        isTpl: Boolean
    ): AdPlatformConfig? {
        DelegatingLogger.instance.debug(TAG) { "getNextSortedAdDetailConfig: adPosition=$adPosition, thisCategory=$thisCategory" }
        val logTag =
            MetricsUri(
                "adConfig",
                if (isTpl) "getSNPosDetailConfigTpl" else "getSNPosDetailConfigNative",
                adPosition.typeId.toString()
            )
        CurrentAdHolder.currentAd?.onAdLoaded(logTag)
        if (AdMiddleware.adInterceptorManager.isReady(adPosition)) {
            CurrentAdHolder.currentAd?.onAdClicked(logTag)
            return null
        }

        val adConfig = adConfigList?.find { it.typeId == adPosition.typeId }
        if (adConfig == null) {
            CurrentAdHolder.currentAd?.onAdFailed(logTag, -2, "typeId or adConfig is invalid")
            return null
        }

        // Filtering before the search means both the current index and the wrap-around count only
        // configs of the requested kind; if the config for thisCategory was filtered out,
        // currentIndex is -1 and the first remaining config is returned.
        val copy = adConfig.copy()
        copy.adPlatformConfigs = copy.adPlatformConfigs?.filter {
            if (isTpl) it.isTplType() else it.isNativeType()
        }

        val currentIndex = copy.adPlatformConfigs?.indexOfFirst {
            it.category == thisCategory.id
        } ?: -1

        val nextPlatformConfig = if (currentIndex in 0 until
            (copy.adPlatformConfigs?.size ?: Int.MAX_VALUE)-1) {
            copy.adPlatformConfigs?.getOrNull(currentIndex+1)
        } else copy.adPlatformConfigs?.firstOrNull()

        if (nextPlatformConfig == null) {
            CurrentAdHolder.currentAd?.onAdFailed(logTag, -2, "nextPlatformConfig is invalid")
            return null
        }else {
            CurrentAdHolder.currentAd?.onAdClosed(logTag)
        }

        return nextPlatformConfig.also {
            it.isDisplayLabel = adConfig.isDisplayLabel
            it.mSortIndex = if (currentIndex in 0 until
                (copy.adPlatformConfigs?.size ?: Int.MAX_VALUE)-1) currentIndex+1 else 0
            DelegatingLogger.instance.warn(TAG) { "getNextSortedAdDetailConfig: adPosition=$adPosition, platform=$nextPlatformConfig" }
        }
    }


    /**
     * Only the ADM, TT and GDT categories are recognised; a config of any other category fails
     * both checks and is dropped by both filters.
     */
    private fun AdPlatformConfig.isNativeType(): Boolean =
        when (this.category) {
            AdUnionCategory.ADM.id -> ADMUnionAdType.isNativeUnified(this.adType)
            AdUnionCategory.TT.id -> TTUnionAdType.isNativeUnified(this.adType)
            AdUnionCategory.GDT.id -> GDTUnionAdType.isNativeUnified(this.adType)
            else -> false
        }

    /**
     * The category picks which class decides; for example, a TT config is judged only by
     * TTUnionAdType.isInfoFeedLeftImageText.
     */
    private fun AdPlatformConfig.isTplType(): Boolean =
        when (this.category) {
            AdUnionCategory.ADM.id -> ADMUnionAdType.isInfoFeedTopImageText(this.adType)
            AdUnionCategory.TT.id -> TTUnionAdType.isInfoFeedLeftImageText(this.adType)
            AdUnionCategory.GDT.id -> GDTUnionAdType.isNativeExpressTopPicTxt(this.adType)
            else -> false
        }


    /**
     * ======================= 原生和非原生方法 end  =======================
     */
}
