/*
 * Fetches two kinds of advertising data over HTTP and turns them into state the rest of the app
 * reads. Live-channel ads are parsed right away into AdvertiseDataManager. Splash ads go the other
 * way: the raw response is only written to a cache file, and a later parseSplashAdResponse call
 * reads that file to set isShowSplash. So each splash decision uses the response saved by an
 * earlier query. waitForParseSplash blocks on splashState, which must be assigned before it is
 * called.
 */
package com.yy.live.module.channel.utils

import android.text.TextUtils
import com.yy.appbase.envsetting.urls.UrlSettings
import com.yy.appbase.util.CommonParamUtil
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.okhttp.OkHttpManager
import com.yy.base.okhttp.builder.GetBuilder
import com.yy.base.okhttp.callback.StringCallback
import com.yy.base.utils.FileUtils
import com.yy.base.utils.SharedPrefUtils
import com.yy.base.utils.TimeUtils
import com.yy.base.utils.json.JsonUtils
import java.io.File
import java.io.IOException
import kotlinx.coroutines.experimental.Deferred
import kotlinx.coroutines.experimental.runBlocking
import okhttp3.Call
import org.jetbrains.anko.coroutines.experimental.bg
import org.json.JSONObject

object AdvertiseUtils {


    /**
     * 请求直播广告
     */
    fun queryLiveAdvertiseData() {
        KLog.debug("AdvertiseUtils") { "queryLiveAdvertiseData" }
        val params = CommonParamUtil.createCommonParams()
        params["period"] = "86400"
        (OkHttpManager.getInstance().get().url(UrlSettings.LIVE_ADVERTISE_URL) as GetBuilder).params(params)
                .build().execute(object : StringCallback() {
            override fun onResponse(response: String, id: Int) {
                KLog.debug("AdvertiseUtils") { "response:${response}" }
                parseAdvertiseResponse(response)
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                KLog.error("AdvertiseUtils") { "${e.toString()}" }
            }
        })
    }

    /**
     * Loaded from preferences at the start of each splash parse; it can only be changed from
     * inside this object.
     */
    var exposedCount = 0
        private set
    /**
     * Stays false until a parse finds an eligible splash ad, and is set again by every parse.
     */
    var isShowSplash = false
        private set
    /**
     * Timestamp of the last union-ad exposure, read from preferences; only its calendar day is
     * compared.
     */
    private var unionExposeTime: Long = 0

    /**
     * lateinit, so calling waitForParseSplash before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var splashState: Deferred<*>

    /**
     * 请求闪屏广告
     */
    fun querySplashAdvertiseData() {
        KLog.debug("AdvertiseUtils") { "querySplashAdvertiseData" }
        val params = CommonParamUtil.createCommonParams()
        params["period"] = "86400"

        (OkHttpManager.getInstance().get().url(UrlSettings.SPLASH_ADVERTISE_URL) as GetBuilder).params(params)
                .build().execute(object : StringCallback() {
            override fun onResponse(response: String, id: Int) {
                KLog.info("AdvertiseUtils") { "response:${response}" }
                // An empty body is skipped, so the previously cached splash response remains in
                // place.
                if (!TextUtils.isEmpty(response)) {
                    // The file write runs in a background task rather than on the callback thread.
                    bg {
                        saveToCache(response, "/ad/splash_cache.txt")
                    }

                }
            }

            override fun onError(call: Call, e: Exception, id: Int) {
                KLog.error("AdvertiseUtils") { "querySplashAdvertiseData onError $e" }
            }

        })
    }


    fun waitForParseSplash() {
        // Blocks the calling thread until splashState completes.
        runBlocking {
            val await = splashState.await()
            KLog.debug("AdvertiseUtils") { "waitForParseSplash await:$await" }
        }
    }


    /**
     * @return 解析闪屏广告耗时
     */
    fun parseSplashAdResponse(): Long {
        // The return value is elapsed milliseconds; for example, a start at 1000 and a return at
        // 1012 yields 12.
        val startTime = System.currentTimeMillis()
        KLog.debug("AdvertiseUtils") { "parseSplashAdResponse startTime:${System.currentTimeMillis()}" }
        var response = ""
        // Uses the same relative path that querySplashAdvertiseData passes to saveToCache.
        val cacheFile = File(RuntimeContext.sApplicationContext.cacheDir, "/ad/splash_cache.txt")
        // A missing or unreadable file leaves response empty, which leads to isShowSplash = false.
        FileUtils.readFileBytes(cacheFile)?.let {
            response = String(it)
        }
        KLog.debug("AdvertiseUtils") { "response::$response" }
        if (!TextUtils.isEmpty(response)) {
            try {
                val jsonObject = JSONObject(response)
                jsonObject.optJSONArray("data")?.let {

                    val splashAds = it

                    unionExposeTime = SharedPrefUtils.getPreferences().getLong("SPLASH_UNION_AD_EXPOSE_TIME", 0)
                    exposedCount = SharedPrefUtils.getPreferences().getInt("SPLASH_UNION_AD_EXPOSE_COUNT", 0)

                    // The first eligible ad wins, and the loop returns early without checking
                    // later entries.
                    for (i in 0 until it.length()) {
                        val splashAd = splashAds[i].toString()
                        KLog.debug("AdvertiseUtils") { "canShowSplashAdvertise ad:${splashAd}" }
                        var adBean = JsonUtils.fromJson(splashAd, SplashAdBean::class.java)

                        // ACTIVE ads and unknown categories never qualify; only UNION ads can turn
                        // the splash on.
                        val can = when (adBean.category) {
                            SplashCategory.ACTIVE.value -> {
                                false
                            }
                            SplashCategory.UNION.value -> { // 联运广告
                                val currentTime = System.currentTimeMillis()
                                // On the same day, the stored count must also be below
                                // exposeTimes. For example, with exposeTimes 3, a count of 2
                                // passes and a count of 3 fails.
                                if (TimeUtils.isSameDay(unionExposeTime, currentTime)) { //显示过
                                    KLog.debug("AdvertiseUtils") { "exposedCount:${exposedCount}" }
                                    //根据次数和时间对比是否可以显示
                                    adBean.exposeTimes > 0 && exposedCount < adBean.exposeTimes && (currentTime >= adBean.startTime && currentTime <= adBean.endTime)
                                } else {
                                    // A new day resets the persisted exposure count to 0 before
                                    // the time-window check.
                                    SharedPrefUtils.getPreferences().edit().putInt("SPLASH_UNION_AD_EXPOSE_COUNT", 0).apply()
                                    // Both ends of the time window are inclusive.
                                    adBean.exposeTimes > 0 && (currentTime >= adBean.startTime && currentTime <= adBean.endTime)
                                }
                            }
                            else -> {
                                false
                            }
                        }
                        if (can) {
                            isShowSplash = true
                            KLog.debug("AdvertiseUtils") { "isShowSplash=$isShowSplash endTime:${System.currentTimeMillis()}" }
                            return System.currentTimeMillis() - startTime
                        }
                    }
                }
            } catch (e: Throwable) {
                KLog.logThrowable("AdvertiseUtils", e)
            }
        }
        isShowSplash = false
        KLog.debug("AdvertiseUtils") { "isShowSplash=$isShowSplash endTime:${System.currentTimeMillis()}" }
        return System.currentTimeMillis() - startTime
    }


    /**
     * 解析广告
     */
    fun parseAdvertiseResponse(response: String) {
        // The manager is cleared only for a non-empty response. A parse failure after clearing
        // leaves it empty or partly filled.
        KLog.debug("AdvertiseUtils") { "parseAdvertiseResponse" }
        if (!TextUtils.isEmpty(response)) {
            AdvertiseDataManager.clear()
            try {
                val jsonObject = JSONObject(response)
                val opt = jsonObject.optJSONObject("data")
                if (opt != null) {
                    // Server and local timestamps are stored at the same moment, so the two clocks
                    // are paired.
                    AdvertiseDataManager.setServerTimeStamp(opt.optLong("sysTimeStamp").toLong())
                    AdvertiseDataManager.setLocalTimeStamp(System.currentTimeMillis())
                    // If "frontAdList" is absent, it is treated as an empty list and "activeAdList"
                    // is still parsed.
                    val frontAdList = opt.optJSONArray("frontAdList")
                    for (t in 0 until (frontAdList?.length() ?: 0)) {
                        val adBean = JsonUtils.fromJson(frontAdList[t].toString(), AdvertiseBean::class.java)
                        KLog.debug("AdvertiseUtils") {
                            "frontAdList[t].toString():${frontAdList[t]}"
                        }
                        AdvertiseDataManager.getFrontAdList().add(adBean)
                        KLog.debug("AdvertiseUtils") {
                            "mAdvertiseBean:${adBean}"
                        }
                    }
                    // This array has no null fallback. If the key is missing, length() throws, and
                    // the catch below ends parsing while keeping the front ads already added.
                    val activeAdList = opt.optJSONArray("activeAdList")
                    for (t in 0 until activeAdList.length()) {
                        val adBean = JsonUtils.fromJson(activeAdList[t].toString(), AdvertiseBean::class.java)
                        AdvertiseDataManager.getActiveAdList().add(adBean)
                    }


                }
            } catch (e: Throwable) {
                MLog.error("AdvertiseUtils", e)
            }

        }
    }


    /**
     * 持久化广告
     */
    fun saveToCache(response: String, fileName: String) {
        // The file is overwritten, not appended to. Only IOException is caught, and the call can
        // run on a background task.
        try {
            val cacheFile = File(RuntimeContext.sApplicationContext.cacheDir, fileName)
            FileUtils.writeLines(cacheFile, arrayOf(response), false)
        } catch (e: IOException) {
            KLog.logThrowable("AdvertiseUtils", e)
        }
    }

    /**
     * The value is compared with SplashAdBean.category when deciding splash eligibility.
     */
    enum class SplashCategory(val value: Int) {
        ACTIVE(1),
        UNION(2)//联运
    }


}
