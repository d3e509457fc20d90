/*
 * Collects one-shot interceptors that build an extra-info map. On the next request whose nav biz
 * is "zkvideo_recomm", it chains them, writes the JSON result into the "extJson" parameter and
 * discards them. addOneTimeInterceptor must run before appendExtJsonIfNeed for anything to be
 * added. Both paths share one lock over the pending list.
 */
package com.yy.yylite.module.homepage.model

import com.yy.base.logger.KLog
import com.yy.base.utils.json.safeToJson
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem

object HomeLivingRequestExtParamsInterceptors {

    private const val TAG = "HLRExtParamsInterceptors"

    interface ExtJsonInterceptor {
        fun intercept(extInfos: Map<String, Any>): Map<String, Any>
    }

    private val ONE_TIME_INTERCEPTORS_LOCK = Any()
    /**
     * Null means nothing is pending. After one use the list is replaced with null rather than
     * emptied.
     */
    private var mOneTimeInterceptors: MutableList<ExtJsonInterceptor>? = null

    /**
     * add a ext json data interceptor that is applied once to the next request
     * whose nav biz is "zkvideo_recomm", and is cleared afterwards
     */
    @Suppress("unused")
    fun addOneTimeInterceptor(extJsonInterceptor: ExtJsonInterceptor) {
        KLog.i(TAG) { "add interceptor: $extJsonInterceptor" }
        synchronized(ONE_TIME_INTERCEPTORS_LOCK) {
            val interceptorList = mOneTimeInterceptors
            if (interceptorList == null) {
                val newList = mutableListOf<ExtJsonInterceptor>()
                newList.add(extJsonInterceptor)
                mOneTimeInterceptors = newList
            } else {
                interceptorList.add(extJsonInterceptor)
            }
        }
    }

    fun appendExtJsonIfNeed(params: MutableMap<String, String>, navInfo: LiveNavInfoItem): MutableMap<String, String> {
        appendOneTimeInterceptors(params, navInfo)
        return params
    }

    private fun appendOneTimeInterceptors(params: MutableMap<String, String>, navInfo: LiveNavInfoItem) {
        // This unlocked check is only a shortcut. The list is read again under the lock because
        // another thread may have used it already.
        if (mOneTimeInterceptors != null && navInfo.biz == "zkvideo_recomm") {
            KLog.i(TAG) { "going to intercept, size: ${mOneTimeInterceptors?.size}" }
            val extInfos: Map<String, Any>? = synchronized(ONE_TIME_INTERCEPTORS_LOCK) {
                val interceptors = mOneTimeInterceptors
                if (interceptors != null && interceptors.isNotEmpty()) {
                    KLog.i(TAG) { "do intercept, size: ${interceptors.size}" }
                    // Starts from an empty map and feeds each interceptor the map returned by the
                    // previous one, so insertion order is application order.
                    var extDatas: Map<String, Any> = LinkedHashMap()
                    for (interceptor in interceptors) {
                        extDatas = interceptor.intercept(extDatas)
                    }
                    mOneTimeInterceptors = null
                    KLog.i(TAG) { "one time interceptors cleared, extInfo result size: ${extDatas.size}" }
                    extDatas
                } else {
                    null
                }
            }
            if (extInfos != null) {
                // If serialization gives null, params stay unchanged, but the interceptors have
                // already been dropped.
                extInfos.safeToJson()?.also {
                    params["extJson"] = it
                    KLog.d(TAG) { "extJson: $it" }
                }
            }
        }
    }
}
