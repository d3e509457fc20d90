/*
 * Keeps the avp token refreshed in the engine. Each refresh builds a JSON token from the business
 * auth token, the current uid and any extra parameters, stores it in avpToken and passes its UTF-8
 * bytes to the engine's updateToken. A refresh runs once when the periodic job is created and then
 * on each tick of a 30-minute job on a TimerScheduler. init, setCallBack, the two extra-parameter
 * methods and certain auth failures all go through startHeartbeats. Auth results from the engine
 * listener drive retryCount, which stops refreshes after repeated failures until a success resets
 * it.
 */
package tv.athena.live.streambase.token

import com.google.gson.JsonObject
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.log.StreamLog
import tv.athena.live.streambase.device.CidUtil
import tv.athena.live.streambase.device.DelayedTaskQueue
import tv.athena.live.streambase.thunder.ThunderEventListener
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.streambase.trigger.IntervalPolicy
import tv.athena.live.streambase.trigger.JobConfig
import tv.athena.live.streambase.trigger.PeriodicJob
import tv.athena.live.streambase.trigger.TimerScheduler

class AvpTokenManager private constructor() {
    /**
     * Counts auth results 10002, 10005 or 10007 since the last result of 0; once it is above
     * MAX_RETRY_COUNT, updateAvpTokenInner skips every refresh.
     */
    private var retryCount = 0

    private var authWebToken: String? = null // 保存来自业务层的鉴权token
    /**
     * Set before the engine call, so it changes even when no engine is available; deInit clears
     * it.
     */
    var avpToken: String? = null
        private set // 保存生成的avp token


    private var callBack: AuthTokenCallback? = null
    private var heartbeatJob: PeriodicJob? = null
    /**
     * Extra top-level fields for the token JSON; putAll overwrites existing keys, and entries
     * survive deInit.
     */
    private val extraParams = mutableMapOf<String, String>()

    private val jobScheduler = TimerScheduler(IntervalPolicy("AvpTokenManager", HEARTBEAT_INTERVAL_MS))
    private val handler = DelayedTaskQueue("AvpTokenManager")

    companion object companion {
        private const val TAG = "AvpTokenManager"

        private const val MAX_RETRY_COUNT = 5 // 更新超过这个次数则不更新
        private const val HEARTBEAT_INTERVAL_MS = 30 * 60 * 1000L // 30min更新一次

        val instance: AvpTokenManager
            get() = InstanceHolder.instance
    }

    private object InstanceHolder {
        val instance = AvpTokenManager()
    }

    /**
     * Only onAuthResult changes state; the other two callbacks just log.
     */
    private val bizAuthListener = object : ThunderEventListener() {
        override fun onAuthResult(msg: Int) {
            super.onAuthResult(msg)
            handleAuthResult(msg)
        }

        override fun onBizAuthResult(bjizType: Boolean, result: Int) {
            super.onBizAuthResult(bjizType, result)
            StreamLog.info(TAG, "onBizAuthResult : $bjizType,  $result")
        }

        override fun onTokenWillExpire(token: ByteArray) {
            super.onTokenWillExpire(token)
            StreamLog.info(TAG, "onTokenWillExpire : $token")
        }
    }

    fun init() {
        StreamLog.info(TAG, "init")
        ThunderManager.getInstance().addListener(bizAuthListener)

        startHeartbeats()
    }

    private fun startHeartbeats() {
        // With a job already present, only the queue's cancel(null) runs, and no new job or
        // immediate refresh happens.
        if (heartbeatJob != null) {
            handler.cancel(null)
        }

        if (heartbeatJob == null) {
            // 创建定时更新token的任务
            heartbeatJob = PeriodicJob(HEARTBEAT_INTERVAL_MS, true, AlwaysTrueJob,
                object : PeriodicJob.JobTickListener {
                    override fun onTick(job: PeriodicJob, control: PeriodicJob.JobControl) {
                        updateAvpTokenInner()
                        // Completes the tick with true right after the refresh, which runs
                        // synchronously inside this callback.
                        control.complete(job, true)
                    }
                },
                JobConfig(true, "Publisher"))

            heartbeatJob?.run {
                StreamLog.info(TAG, "performHeartbeats addJob trigger:$this")
                jobScheduler.addJob(this)
                jobScheduler.start()
                // Refreshes once immediately instead of waiting for the first tick.
                updateAvpTokenInner()
            }

            // When the queue runs this task, it removes the job, clears heartbeatJob so the next
            // startHeartbeats builds a new one, and stops the scheduler if it is still running.
            handler.post("stopTokenHeartBeat") { // 停止token心跳
                heartbeatJob?.let { heartbeatJob ->
                    jobScheduler.removeJob(heartbeatJob)
                }
                heartbeatJob = null
                if (jobScheduler.isRunning()) {
                    StreamLog.info(TAG, "trigger stop")
                    jobScheduler.stop()
                }
            }
        }

    }

    /**
     * 清空token数据，移除监听
     */
    fun deInit() {

        StreamLog.info(TAG, "deInit")

        // 清空
        authWebToken = null
        avpToken = null

        //移除监听
        ThunderManager.getInstance().removeListener(bizAuthListener)

        // heartbeatJob, callBack and extraParams are not reset here, so while heartbeatJob is
        // still set, a later startHeartbeats will not build a new job.
        handler.cancel(null)
    }

    private fun handleAuthResult(msg: Int) {
        when (msg) {
            0 -> {
                StreamLog.infoFormatted(TAG, "handleLiveSystemSdkAuthRes auth success, msg: %s", msg)
                retryCount = 0
            }

            // 这些错误码需要重新更新token
            10002, 10005, 10007 -> {
                StreamLog.errorFormatted(TAG, "handleLiveSystemSdkAuthRes called with: msg: %s, will update token", msg)
                // If this call refreshes, it does so before the increment: on the sixth failure in
                // a row the refresh still sees 5 and runs, then the count becomes 6 and later
                // refreshes are skipped.
                startHeartbeats()   // 重启定时任务
                retryCount++
            }

            else -> {
                StreamLog.infoFormatted(TAG, "handleLiveSystemSdkAuthRes called with: msg: %s, do nothing", msg)
            }
        }
    }

    /**
     * 设置获取鉴权token的回调，并启动定时任务
     */
    fun setCallBack(callBack: AuthTokenCallback) {
        this.callBack = callBack
        startHeartbeats()
    }

    /**
     * 合并额外参数，并启动定时任务
     */
    fun updateWithExtra(extra: Map<String, String>?) {
        StreamLog.infoFormatted(TAG, "updateAvpTokenWithExtra: extra:%s", extra)
        // A null map throws NullPointerException before anything is merged or restarted.
        if (extra == null) {
            throw NullPointerException()
        }
        extraParams.putAll(extra)
        startHeartbeats()
    }

    /**
     * 移除某些额外参数，并启动定时任务
     */
    fun removeExtraAndUpdate(extra: Map<String, String>) {
        StreamLog.infoFormatted(TAG, "removeAndUpdateAvpTokenExtra: extra:%s", extra)
        // Only the keys of extra are used; their values are ignored, and keys not present are
        // skipped.
        for (item in extra.keys) {
            extraParams.remove(item)
        }
        startHeartbeats()
    }

    private fun updateAvpTokenInner() {
        if (retryCount > MAX_RETRY_COUNT) {
            StreamLog.info(TAG, "updateAvpTokenInner retry count is $retryCount, ignore update token")
            return
        }
        // Without a callback authWebToken is null; the error is only logged, the token is still
        // built, and Gson writes "auth" as JSON null.
        authWebToken = callBack?.getAuthWebToken()
        if (authWebToken == null) {
            StreamLog.error(TAG, "updateAvpTokenInner authToken == null")
        }

        val base = JsonObject()
        base.addProperty("auth", authWebToken)
        base.addProperty("uid", YLKLive.getInstance().uid)
        // Result shape: {"base":{"auth":…,"uid":…}} plus one top-level field per extra entry. An
        // extra with key "base" replaces the base object, because JsonObject.add overwrites
        // existing keys.
        val tokenJson = JsonObject()
        tokenJson.add("base", base)
        if (extraParams.isNotEmpty()) {
            for ((key, value) in extraParams) {
                // A value is written as a JSON number when CidUtil returns something other than
                // -1, otherwise as the original string.
                val valueInt = CidUtil.parseIntOrDefault(value, -1)
                if (valueInt != -1) tokenJson.addProperty(key, valueInt) else tokenJson.addProperty(key, value)
            }
        }
        avpToken = tokenJson.toString()

        // If getEngineApi() returns null, updateToken is not called and the logged value is null.
        val updateTokenValue = ThunderManager.getInstance().getEngineApi()?.updateToken(tokenJson.toString().toByteArray(Charsets.UTF_8))
        StreamLog.info(
            TAG,
            "updateAvpTokenInner, updateTokenValue : $updateTokenValue ; retryCount: $retryCount"
        )
    }

    interface AuthTokenCallback {
        // 获取业务层auth
        fun getAuthWebToken(): String
    }
}
