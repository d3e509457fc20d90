/*
 * Starts frame-rate tracing only when the unified basic config has been parsed and holds an
 * fpsConfig JSON entry whose open flag is 1. The public entry point reads that config. The private
 * overloads then unwrap it into a JSONObject, register an upload listener, and start TraceConfig
 * with limits taken from the JSON or from defaults. One random UUID links the trace report id to
 * the crash-report data built at upload time.
 */
package com.yy.yylite.module.fps

import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.mobile.fps.trace.TraceConfig
import com.yy.mobile.fps.upload.FpsUploader
import com.yy.sdk.crashreport.CrashUtil
import com.yy.yylite.unifyconfig.BssCode
import com.yy.yylite.unifyconfig.UnifyConfig
import com.yy.yylite.unifyconfig.data.BasicConfigData
import org.json.JSONObject
import java.util.UUID

const val TAG = "FpsHelper"
object FpsHelper {

    private const val FPS_CONFIG = "fpsConfig"
    private const val KEY_OPEN = "open"
    private const val KEY_MAX_TIME = "maxTime"
    private const val KEY_MIN_TIME = "minTime"
    private const val KEY_MAX_FILE = "maxFile"

    private const val DEFAULT_MAX_TIME = 5000L
    private const val DEFAULT_MIN_TIME = 80L
    private const val DEFAULT_MAX_FILE = 512

    private const val CRASH_NAME = "AND_CATON"


    fun startFpsMonitor() {
        KLog.i(TAG) {
            "startFpsMonitor"
        }
        val basicConfigData = UnifyConfig.getConfigData(BssCode.BASIC_CONFIG)
        // If the config is missing, of another type or not yet parsed, the call does nothing and
        // no retry is made here.
        if(basicConfigData is BasicConfigData && basicConfigData.isParsed){
            startFpsMonitor(basicConfigData)
        }
    }

    private fun startFpsMonitor(basicConfigData: BasicConfigData) {
        KLog.i(TAG) {
            "startFpsMonitor BasicConfig has parsed"
        }
        basicConfigData.configs?.let {
            it[FPS_CONFIG]?.let {
                // Malformed JSON is logged and swallowed, so monitoring simply stays off.
                try {
                    val fpsConfigJson = JSONObject(it)
                    KLog.i(TAG) {
                        "startFpsMonitor has FPS config"
                    }
                    if (fpsConfigJson.optInt(KEY_OPEN, 0) == 1) {//open fps
                        startFpsMonitor(fpsConfigJson)
                    }
                } catch (e: Exception) {
                    KLog.e(TAG, e){
                        "startFpsMonitor exception"
                    }
                }
            }
        }
    }

    private fun startFpsMonitor(jsonObject: JSONObject) {
        // Used both as reportId and in the upload listener, so the uploaded data carries the same
        // id as the trace.
        val fileUUID = UUID.randomUUID().toString()
        FpsUploader.getInstance().setUploadListener(object : FpsUploader.UploadListener {
            override fun startUpload() {
                val data = CrashUtil.buildReportData(fileUUID, CRASH_NAME, System.currentTimeMillis(), CRASH_NAME, 0)
                FpsUploader.getInstance().upload(data)
            }
        })
        TraceConfig.start(com.yy.mobile.fps.FpsConfig.Builder().context(RuntimeContext.sApplicationContext)
            .appId("YOUR_APP_ID")
            .reportId(fileUUID)
            .maxFile(jsonObject.optInt(KEY_MAX_FILE, DEFAULT_MAX_FILE))
            .maxTime(jsonObject.optLong(KEY_MAX_TIME, DEFAULT_MAX_TIME))
            .minTime(jsonObject.optLong(KEY_MIN_TIME, DEFAULT_MIN_TIME))
            .debug(RuntimeContext.sIsDebuggable)
            .build())
    }
}
