/*
 * Fetches live-room and splash advertising configuration over HTTP, caches the splash part in a
 * file under the app cache directory, and decides at launch which cached splash ads may be shown.
 * For splash ads, querySplashAdvertiseData hands the response to SplashAdCallback, which runs
 * updateSpAndResp on a background coroutine and then rewrites or deletes the cache file. On a
 * later launch, parseSplashAdResponse reads that file and filters each ad through
 * getShowSplashAdvertise into splashAdList. Per-ad exposure times, counts and skip flags live in
 * AppPreferences under key prefixes that must match exactly between the readers, the writers and
 * removeSplashBeanSP. parseSplashAdResponse must run before updateSpAndResp compares against
 * mResponse with a non-empty response.
 */
package com.yy.yylite.ad

import android.text.TextUtils
import com.yy.appbase.envsetting.uri.NetworkUriApplier
import com.yy.appbase.util.CommonParamUtils
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.AppLogger
import com.yy.base.logger.LogUtils
import com.yy.base.okhttp.HttpManager
import com.yy.base.okhttp.builder.RequestBuilder
import com.yy.base.okhttp.callback.StringResponseCallback
import com.yy.base.utils.AppPreferences
import com.yy.base.utils.FileUtils
import com.yy.base.utils.TimeUtils
import com.yy.base.utils.json.JsonParser
import com.yy.yylite.ad.adstatics.AdStaticRegistry
import com.yy.yylite.ad.adstatics.IAdStaticInterface
import com.yy.yylite.commonbase.hiido.judge.HiidoReporter
import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import kotlin.math.abs
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.Call
import org.jetbrains.anko.coroutines.experimental.POOL
import org.json.JSONObject
import tv.athena.util.ScreenUtils

object AdvertiseUtils {
    /**
     * Splash ads that passed the show rules on the last parseSplashAdResponse run, in cache-file
     * order; the list is cleared and rebuilt on each run.
     */
    var splashAdList: MutableList<SplashAdBean> = ArrayList()
    /**
     * Every ad parsed from the cache file, shown or not; it is set only after the whole file
     * parsed, and updateSpAndResp uses it to find ads the server dropped.
     */
    var cachedSplashAdList: List<SplashAdBean>? = null
    /**
     * Raw cache-file text from the last parseSplashAdResponse run, or an empty string if there was
     * no file; reading it before that run throws because it is lateinit.
     */
    lateinit var mResponse: String

    /**
     * Awaited by waitForParseSplash; it must be assigned before that call, or the lateinit access
     * throws.
     */
    lateinit var splashState : Deferred<*>

    /** 更新请求到的广告详情  */
    private fun parseAdvertiseResponse(response: String) {
        AppLogger.info("AdvertiseUtils") {
           "parseAdvertiseResponse"
        }
        // An empty response returns before the clear below, so the previously parsed ads stay in
        // AdvertiseDataManager.
        if (TextUtils.isEmpty(response)) {
            return
        }
        // Clearing comes before parsing, so a response that fails to parse leaves the manager
        // empty, or holding only the entries parsed before the failure.
        AdvertiseDataManager.clear()

        try {
            val data = JSONObject(response).optJSONObject("data")
            if (data != null) {
                // The server timestamp and the local clock are stored back to back, so the two
                // values describe the same moment.
                AdvertiseDataManager.setServerTimestamp(data.optLong("sysTimeStamp"))
                AdvertiseDataManager.setLocalTimestamp(System.currentTimeMillis())


                val frontAdList = data.optJSONArray("frontAdList")
                for (t in 0 until frontAdList.length()) {
                    val mAdvertiseBean = JsonParser.parseJsonObject(frontAdList.get(t).toString(), AdvertiseBean::class.java)

                    AppLogger.info("AdvertiseUtils") {
                        "frontAdList[t].toString():" + frontAdList.get(t)
                    }
                    AdvertiseDataManager.getFrontAdList().add(mAdvertiseBean)

                    AppLogger.info("AdvertiseUtils") {
                        "mAdvertiseBean:" + mAdvertiseBean
                    }
                }

                val activeAdListJsonArray = data.optJSONArray("activeAdList")
                for (t in 0 until activeAdListJsonArray.length()) {
                    val _advertiseBean = JsonParser.parseJsonObject(activeAdListJsonArray.get(t).toString(), AdvertiseBean::class.java)
                    AdvertiseDataManager.getActiveAdList().add(_advertiseBean)
                }
            }
        } catch (e: Throwable) {
            LogUtils.error("AdvertiseUtils", e)
        }

    }

    fun queryLiveAdvertiseData() {
        AppLogger.info("AdvertiseUtils") {
            "queryLiveAdvertiseData"
        }
        // The request is built and executed on Dispatchers.Default, and the response callback
        // feeds parseAdvertiseResponse.
        GlobalScope.launch(Dispatchers.Default) {
            val params = CommonParamUtils.getDefaultParams()
            params["period"] = 86400.toString()
            val call = (HttpManager.getInstance().get().url(
                NetworkUriApplier.LIVE_ADVERTISE_URL) as RequestBuilder).params(params).build()
            call.execute(object : StringResponseCallback() {
                override fun onResponse(response: String, id: Int) {
                    AppLogger.info("AdvertiseUtils") {
                        "response:" + response
                    }
                    parseAdvertiseResponse(response)
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    AppLogger.error("AdvertiseUtils") {
                        e.toString()
                    }
                }
            })
        }
    }

    fun querySplashAdvertiseData() {
        AppLogger.info("AdvertiseUtils") {
            "querySplashAdvertiseData"
        }
        // Statistics for the request go to the interface registered under 0, the same one
        // SplashAdCallback later reports the response or the failure to.
        val statInterface = AdStaticRegistry.getInterface(0)
        statInterface?.onRequest(IAdStaticInterface.AdStaticRequest(IAdStaticInterface.AdType.Splash))
        HiidoReporter.reportEvent("20030913", "1001")
        val params = CommonParamUtils.getDefaultParams()
        params["period"] = 86400.toString()
        val call = (HttpManager.getInstance().get().url(
            NetworkUriApplier.SPLASH_ADVERTISE_URL) as RequestBuilder).params(params).build()
        // The result is handled by SplashAdCallback, which updates or deletes the splash cache
        // file read by parseSplashAdResponse.
        call.execute(SplashAdCallback())
    }

    private fun writeToFile(data: String, name: String) {
        AppLogger.info("AdvertiseUtils") { "writeToFile data=$data" }
        try{
            // The false flag overwrites the file instead of appending, so the cache only ever
            // holds the latest serialized list.
            FileUtils.writeFile(getCacheFile(name), arrayOf(data), false)
        } catch (e: IOException) {
            AppLogger.exception("AdvertiseUtils", e)
        }
    }

    private fun readFromFile(name: String): String {
        val file = getCacheFile(name)
        val byteArray = FileUtils.readBytes(file)
        // A missing or unreadable file yields null here, and the method turns that into an empty
        // string, which parseSplashAdResponse treats as no cached ads.
        return if (byteArray != null) {
            AppLogger.info("AdvertiseUtils") { "FileUtils.readBytes(file) this==$byteArray" }
            String(byteArray)
        } else {
            ""
        }
    }

    private fun deleteFile(name: String) : Boolean{
        AppLogger.info("AdvertiseUtils"){"deleteFile"}
        return FileUtils.deleteFile(getCacheFile(name))
    }

    private fun getCacheFile(name: String): File {
        val context = RuntimeContext.sApplicationContext
        val cacheDir =  context.cacheDir
        // The names passed in start with a slash, but File(parent, child) still resolves them
        // beneath cacheDir, so the file lands in an ad subfolder of the app cache.
        return File(cacheDir, name)
    }

    /**
     * 异步等待闪屏广告数据请求回来后再进行处理
     * 该方法调用会阻塞主线程
     */
    @Throws(InterruptedException::class)
    fun waitForParseSplash(){
        // The wait blocks the calling thread until splashState completes, so on the main thread
        // the UI stalls for as long as the splash work takes.
        runBlocking {
            val await = splashState.await()
            AppLogger.info("AdvertiseUtils"){"waitForParseSplash await:$await"}
        }
    }

    /**
     * Returns the time spent in parseSplashAdResponse in milliseconds, measured with the wall
     * clock.
     */
    fun parseSplashAdResponseTimed(): Long {
        val start = System.currentTimeMillis()
        parseSplashAdResponse()
        return System.currentTimeMillis() - start
    }

    fun parseSplashAdResponse() {
        AppLogger.info("AdvertiseUtils"){"parseSplashAdResponse startTime:"+System.currentTimeMillis() }
        splashAdList.clear()

        // mResponse is assigned even when the file is empty, which initializes it for the
        // comparison in updateSpAndResp.
        mResponse = readFromFile("/ad/splash_cache.txt")
        AppLogger.info("AdvertiseUtils") { "response::$mResponse" }

        if (!TextUtils.isEmpty(mResponse)) {
            try {
                val obj = com.google.gson.JsonParser().parse(mResponse.trim())
                val data = obj.asJsonObject.jr("data")
                // The file holds the list that updateSpAndResp has already sorted by descending
                // priority, so splashAdList keeps that priority order.
                val adList = JsonParser.parseJsonList(data, SplashAdBean::class.java)

                for (it in adList) {
                    AppLogger.info("SplashBean") { "parse it! $it" }
                    // These union keys are per category and are read for every ad, but
                    // getShowSplashAdvertise only uses them when the category is above ACTIVE.
                    val lastExposeTime = AppPreferences.getPreferences().getLong("SPLASH_UNION_AD_EXPOSE_TIME_${it.category}", 0)
                    val exposedCount = AppPreferences.getPreferences().getInt("SPLASH_UNION_AD_EXPOSE_COUNT_${it.category}", 0)
                    val showSplashAdvertise  = getShowSplashAdvertise(it, lastExposeTime, exposedCount)
                    val mRequest = IAdStaticInterface.AdStaticRequest(IAdStaticInterface.AdType.Splash)
                        .setSlotId(it.slotId ?: "")
                        .setSource("")
                        .setSequence(0)

                    if (showSplashAdvertise != null) {
                        AppLogger.info("AdvertiseUtils"){"endTime:"+System.currentTimeMillis() }
                        splashAdList.add(showSplashAdvertise)
                        // Availability statistics go to the interface registered for the ad's
                        // category, one report per parsed ad.
                        val statInterface = AdStaticRegistry.getInterface(it.category)
                        statInterface?.onAdAvailable(mRequest)
                    } else {
                        val statInterface = AdStaticRegistry.getInterface(it.category)
                        statInterface?.onAdUnavailable(mRequest)
                    }
                }
                // This line is reached only if every ad parsed and was evaluated; after an
                // exception the previous cached list stays in place.
                cachedSplashAdList = adList
            } catch (e: Throwable) {
                AppLogger.exception("AdvertiseUtils", e)
            }
        }
        AppLogger.info("AdvertiseUtils"){"endTime:"+System.currentTimeMillis() }
    }

    /**
     * Writes the timestamp that getShowSplashAdvertise compares with today to decide whether the
     * stored count still applies.
     */
    fun saveSplashUnionExposeTime(category: Int, exposeTime: Long) {
        AppPreferences.getPreferences().edit().putLong("SPLASH_UNION_AD_EXPOSE_TIME_$category", exposeTime).apply()
    }

    fun incrementSplashUnionExposeCount(category: Int) {
        // The count is read and written back as separate steps, and parseSplashAdResponse reads
        // the same key for the next launch's decision.
        val exposeCount = AppPreferences.getPreferences().getInt("SPLASH_UNION_AD_EXPOSE_COUNT_$category", 0)
        AppPreferences.getPreferences().edit().putInt("SPLASH_UNION_AD_EXPOSE_COUNT_$category", exposeCount + 1).apply()
    }

    private fun getProperResource(imageList: ArrayList<SplashImageBean>?): String? {
        AppLogger.info("AdvertiseUtils") {
            "getProperResource: imageList=$imageList"
        }
        val screenWH = ScreenUtils.getScreenRatio(RuntimeContext.sApplicationContext, null)
        var closestWH = Float.MAX_VALUE
        var imageUrl: String? = null

        if (imageList != null) {
            for (it in imageList) {
                // The image whose width/height ratio is closest to the screen ratio wins, and ties
                // keep the earlier image because the comparison is strict. Example: screen 0.5625
                // with images of 0.5 and 0.6 gives differences of 0.0625 and 0.0375, so the 0.6
                // image is chosen. A null or empty list returns null.
                if (abs(it.width.toFloat() / it.height - screenWH) < abs(closestWH - screenWH)) {
                    closestWH = it.width.toFloat() / it.height
                    imageUrl = it.image
                }
            }
        }
        AppLogger.info("AdvertiseUtils") {
            "getProperResource: imageUrl:$imageUrl"
        }
        return imageUrl
    }

    private fun getShowSplashAdvertise(
        splashAd: SplashAdBean,
        lastExposeTime: Long,
        exposedCount: Int
    ): SplashAdBean? {
        AppLogger.info("AdvertiseUtils") { "canShowSplashAdvertise ad:$splashAd" }
        // Categories above ACTIVE use the per-category time and count passed in. On the same day
        // the ad needs exposedCount < exposeTimes and the current time within [startTime,
        // endTime]. Example: exposeTimes 2 and exposedCount 2 returns null. With these categories
        // an exposeTimes of 0 never shows, while ACTIVE treats 0 as unlimited.
        if (splashAd.category > SplashCategory.ACTIVE.value) {
            val currentTime = System.currentTimeMillis()
            if (TimeUtils.isSameDay(lastExposeTime, currentTime)) {
                AppLogger.info("AdvertiseUtils") { "exposedCount:$exposedCount" }
                if (splashAd.exposeTimes > 0 && exposedCount < splashAd.exposeTimes
                    && currentTime >= splashAd.startTime && currentTime <= splashAd.endTime
                ) {
                    return splashAd
                }
            } else {
                // On a new day the stored count is reset to 0 before the check, so the count test
                // is left out; the exposure time itself is not updated here.
                AppPreferences.getPreferences().edit().putInt("SPLASH_UNION_AD_EXPOSE_COUNT_" + splashAd.category, 0).apply()
                if (splashAd.exposeTimes > 0 && currentTime >= splashAd.startTime
                    && currentTime <= splashAd.endTime
                ) {
                    return splashAd
                }
            }
        } else if (splashAd.category == SplashCategory.ACTIVE.value) {
            // Once the skip flag for this advertiseId is set, the ad stays hidden until
            // removeSplashBeanSP clears the flag.
            if (AppPreferences.getPreferences().getBoolean("SPLASH_ACTIVE_AD_SKIP" + splashAd.advertiseId, false)) {
               AppLogger.info("AdvertiseUtils"){
                    "active splash is skip"
                }
                return null
            }
            val currentTime = System.currentTimeMillis()
            // ACTIVE ads keep their time, count and skip flag per advertiseId, with no underscore
            // before the id, unlike the union keys, which are per category.
            val lastExposeTimeInternal = AppPreferences.getPreferences().getLong("SPLASH_ACTIVE_AD_EXPOSE_TIME" + splashAd.advertiseId, 0)

            AppLogger.info("AdvertiseUtils"){"lastExposeTime:$lastExposeTimeInternal"}
            return if (TimeUtils.isSameDay(lastExposeTimeInternal, currentTime)) {
                val activeExposedCount = AppPreferences.getPreferences().getInt("SPLASH_ACTIVE_AD_EXPOSE_COUNT" + splashAd.advertiseId, 0)
                AppLogger.info("AdvertiseUtils"){"activeExposedCount:$activeExposedCount"}
                if (!isWithinShowTime(splashAd, currentTime, activeExposedCount)) {
                    null
                } else {
                    splashAd
                }
            } else {
                //新的一天重置曝光次数
                AppPreferences.getPreferences().edit().putInt("SPLASH_ACTIVE_AD_EXPOSE_COUNT" + splashAd.advertiseId, 0).apply()
                if (!isWithinShowTime(splashAd, currentTime, 0)) {
                    null
                } else {
                    splashAd
                }
            }
        }

        // Categories below ACTIVE, such as 0 or negative values, are never shown.
        return null
    }

    private fun isWithinShowTime(
        splashAdBean: SplashAdBean,
        currentTime: Long,
        exposedCount: Int
    ): Boolean {
        //判断显示次数和显示时间是否满足要求
        if (exposedCount >= splashAdBean.exposeTimes && splashAdBean.exposeTimes != 0
            || currentTime < splashAdBean.startTime
            || currentTime > splashAdBean.endTime
        ) {
            // An exposeTimes of 0 means the count is not limited, but the start and end dates
            // still apply.
            return false
        }

        //判断显示时间
        if (splashAdBean.exposeTimes == 0) {
            // With unlimited exposures the daily open and close window is skipped entirely.
            return true
        } else if (!TextUtils.isEmpty(splashAdBean.openTime) && !TextUtils.isEmpty(splashAdBean.closeTime)) {
            // Both bounds are built on today's date from "HH:mm:ss" strings. Example: openTime
            // "09:00:00" and closeTime "22:00:00" at 23:10 puts closetime before now, so the
            // method returns false. A string that does not split into exactly three parts also
            // returns false.
            val now = Date(currentTime)
            val openTimeArray = splashAdBean.openTime.split(":")
            if (openTimeArray.size != 3) {
                return false
            }
            val opentime = GregorianCalendar().apply {
                this.time = now
                set(Calendar.HOUR_OF_DAY, openTimeArray[0].toInt())
                set(Calendar.MINUTE, openTimeArray[1].toInt())
                set(Calendar.SECOND, openTimeArray[2].toInt())
            }

            val closeTimeArray = splashAdBean.closeTime.split(":")
            if (closeTimeArray.size != 3) {
                return false
            }
            val closetime = GregorianCalendar().apply {
                this.time = now
                set(Calendar.HOUR_OF_DAY, closeTimeArray[0].toInt())
                set(Calendar.MINUTE, closeTimeArray[1].toInt())
                set(Calendar.SECOND, closeTimeArray[2].toInt())
            }

            if (opentime.time.after(now) || closetime.time.before(now)) {
                return false
            }
        }
        // If either openTime or closeTime is empty, no daily window applies and the count and date
        // checks above decide on their own.
        return true
    }

    /**
     * Returns the serialized list to store, sorted by descending priority. It returns an empty
     * string when the response is empty, equals mResponse, has no data array or no entries, or
     * fails to parse. The caller treats an empty result as a signal to delete the cache.
     */
    fun updateSpAndResp(newResp: String): String {
        AppLogger.info("AdvertiseUtils"){"updateSpAndResp"}
        var retResp = ""
        val newResponseList = ArrayList<SplashAdBean>()
        if (!TextUtils.isEmpty(newResp) && mResponse != newResp) {
            try {
                val data = JSONObject(newResp).optJSONArray("data")
                if (data != null) {
                    for (t in 0 until data.length()) {
                        val splashAdBean = JsonParser.parseJsonObject(data.get(t).toString(), SplashAdBean::class.java)
                        // For ACTIVE ads the chosen image is resolved once here and the image list
                        // is emptied, so the cached file holds only the chosen URL.
                        resolveActiveImage(splashAdBean)
                        newResponseList.add(splashAdBean)
                    }
                    // Sorting by descending priority fixes the order that parseSplashAdResponse
                    // and splashAdList later follow.
                    newResponseList.sortWith { a, b ->
                        b.priority.compareTo(a.priority)
                    }
                    if (newResponseList.size > 0) {
                        retResp = JsonParser.toJson(SplashAdResBean(newResponseList))
                    }
                    AppLogger.info("AdvertiseUtils") { "retResp:: $retResp" }
                }
            } catch (e: Throwable) {
                AppLogger.exception("AdvertiseUtils", e)
            }
        }

        //检查旧数据：本地存下来的闪屏和服务器请求的闪屏若有不同需要移除本地的
        cachedSplashAdList?.forEach {
            if (!newResponseList.contains(it)) {
                AppLogger.info("AdvertiseUtils"){"newResponseList do not constain $it"}
                removeSplashBeanSP(it)
            }
        }
        return retResp
    }

    private fun resolveActiveImage(splashBean: SplashAdBean) {
        if (splashBean.category == SplashCategory.ACTIVE.value) {
            splashBean.advertiseImage = getProperResource(splashBean.imageList)
            splashBean.imageList?.clear()
        }
    }

    private fun removeSplashBeanSP(mSplashAdBean: SplashAdBean) {
        AppLogger.info("AdvertiseUtils"){"removeSplashBean: $mSplashAdBean"}
        // Only UNION_TT keys are cleared, even though getShowSplashAdvertise treats every category
        // above ACTIVE as a union ad.
        if (mSplashAdBean.category == SplashCategory.UNION_TT.value) {
            AppPreferences.getPreferences().edit().remove("SPLASH_UNION_AD_EXPOSE_TIME_" + mSplashAdBean.category)
                .remove("SPLASH_UNION_AD_EXPOSE_COUNT_" + mSplashAdBean.category).apply()
        } else if (mSplashAdBean.category == SplashCategory.ACTIVE.value) {
            AppPreferences.getPreferences().edit().remove("SPLASH_ACTIVE_AD_EXPOSE_TIME" + mSplashAdBean.advertiseId)
                .remove("SPLASH_ACTIVE_AD_EXPOSE_COUNT" + mSplashAdBean.advertiseId)
                .remove("SPLASH_ACTIVE_AD_SKIP" + mSplashAdBean.advertiseId)
                .apply()
        }
    }

    class SplashAdCallback : StringResponseCallback() {
        override fun onResponse(response: String, id: Int) {
            AppLogger.debug("AdvertiseUtils"){"response:$response,current Thread:${Thread.currentThread()}"}
            if(!TextUtils.isEmpty(response)) {
                // The update and the file write run on POOL, and the Deferred is never awaited, so
                // the file may change after onResponse has already returned.
                GlobalScope.async(POOL, CoroutineStart.DEFAULT) {
                    val hasUpdate = AdvertiseUtils.updateSpAndResp(response)
                    // an empty result clears the cache; it is only rewritten when deleting fails
                    if (!TextUtils.isEmpty(hasUpdate) || !AdvertiseUtils.deleteFile("/ad/splash_cache.txt")) {
                        AdvertiseUtils.writeToFile(hasUpdate, "/ad/splash_cache.txt")
                    }
                }
                // The response event is reported only for non-empty responses, while the
                // statistics callback below runs for every response.
                HiidoReporter.reportEvent("20030913", "1002")
            }

            val statInterface = AdStaticRegistry.getInterface(0)
            statInterface?.onResponseReceived(IAdStaticInterface.AdStaticRequest(IAdStaticInterface.AdType.Splash))
        }

        override fun onError(call: Call, e: Exception, id: Int) {
            AppLogger.error("AdvertiseUtils") { "querySplashAdvertiseData onError $e" }
            val statInterface = AdStaticRegistry.getInterface(0)
            statInterface?.onRequestFailed(IAdStaticInterface.AdStaticRequest(IAdStaticInterface.AdType.Splash))
        }
    }

    /**
     * The values are the integers stored in SplashAdBean.category and compared against it
     * throughout this file.
     */
    enum class SplashCategory(val value: Int) {
        ACTIVE(1),
        UNION_TT(2)
    }
}
