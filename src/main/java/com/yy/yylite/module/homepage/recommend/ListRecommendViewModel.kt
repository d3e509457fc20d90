/*
 * Holds recommendation results as LiveData and the maximum recommend count, and offers static
 * helpers that mark a page id as requested and check whether a video may trigger a recommendation
 * request.
 */
package com.yy.yylite.module.homepage.recommend

import androidx.lifecycle.MutableLiveData
import com.yy.appbase.service.ServiceManager
import com.yy.base.logger.KLog
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.YYViewModel
import com.yy.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.module.homepage.recommend.model.RecommendModel

class ListRecommendViewModel(
    baseEnv: BaseEnv,
    serviceManager: ServiceManager
) : YYViewModel(baseEnv) {

    /**
     * Set on the main dispatcher by RecommendRequestCallback whenever a response list is
     * non-empty.
     */
    val recommendResult = MutableLiveData<RecommendResult>()

    var maxCount = 10

    companion object {
        fun recordRequest(pid: String) {
            // Read before markRequested so the log shows the state from before this call.
            var hasSentRequest = RecommendModel.isFirstRequest(pid)
            RecommendModel.markRequested(pid)
            KLog.info("list_recommend_req") {
                "pid = $pid, hasSentRequest = $hasSentRequest"
            }
        }

        fun isCapableToRequest(info: ShortVideoInfo): Boolean {
            // A refusal is logged with the record's state and url; the result is returned either
            // way.
            val canRequest = info.listRecommendRecord.canRequest()
            if (!canRequest) {
                KLog.info("list_recommend_req") {
                    return@info "[canRequest] can not request. recommendState = ${info.listRecommendRecord.recommendState} url = ${info.url}"
                }
            }
            return canRequest
        }
    }
}
