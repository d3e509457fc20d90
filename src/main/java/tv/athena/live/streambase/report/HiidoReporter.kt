/*
 * Wraps a MetricsHandler built from the Hiido SDK's context and options, and sends return-code
 * metrics through it under DEFAULT_METRICS, adding the current user id when there is one.
 */
package tv.athena.live.streambase.report

import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.handler.MetricsHandler
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.log.StreamLog
import java.util.HashMap

object HiidoReporter {

    var metricsHandler: MetricsHandler? = null
    var version = ""
    const val TAG = "SMHiidoReport"

    init {
        initMetricsHandler()
    }

    private fun initMetricsHandler(){
        val context=HiidoSDK.instance().getContext()
        val option= HiidoSDK.instance().getOptions()
        val appKey= Env.instance().appIds.appId.toString()
        // The version string is versionName_versionCode and is also logged with each report.
        version =  "${Env.instance().protoConfig.versionName}_${Env.instance().protoConfig.versionCode}"
        val expire=option.getExpireSeconds()
        metricsHandler = MetricsHandler(context, appKey, version,expire)
        // Registers DEFAULT_METRICS, the name every report below uses, with 15 * 60 = 900.
        metricsHandler!!.registerMetrics("DEFAULT_METRICS", 15 * 60L)
        StreamLog.info(TAG, "initMetricsHandler expire - ${option.getExpireSeconds()}; appKey - $appKey ; version - $version")
    }

    fun reportReturnCode(appKey: Int, uriCode: String, t: Long, rCode: String?) = sendReturnCode(appKey, uriCode, t, rCode)

    /**
     * When the caller passes an extendMap, uid is written into that same map. The method rebuilds
     * the handler if it is null, and an Exception from any step is logged and not rethrown.
     */
    fun sendReturnCode(appKey:Int,uriCode:String, t: Long, rCode: String?, extendMap: HashMap<String, String>? = null) {
        try{
            var element=extendMap?: hashMapOf()
            if(YLKLive.getInstance().uid>0){
                element["uid"] =  YLKLive.getInstance().uid.toString()
            }
            if(metricsHandler==null){
                initMetricsHandler()
            }
            StreamLog.info(TAG,"reportReturnCode [scode: $appKey] [uriCode : $uriCode] [time : $t] [code : $rCode] [version: $version]")
            metricsHandler?.reportReturnCode("DEFAULT_METRICS", appKey, uriCode, t,rCode,element )
        }catch (ex:Exception){
            StreamLog.error(TAG,"reportReturnCode error ${ex.message}")
        }
    }

}
