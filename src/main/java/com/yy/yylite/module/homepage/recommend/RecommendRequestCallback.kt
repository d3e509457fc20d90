/*
 * Handles the result of a recommendation request for one video, switching to the main dispatcher
 * before touching the video's record or the model's LiveData. A non-empty response builds a new
 * live room from the first video and publishes it with the page id and position. An empty response
 * sets the record's state to 3. A failure resets the state to 0 until the failure limit is passed.
 */
package com.yy.yylite.module.homepage.recommend

import com.yy.appbase.live.data.LiveRoomInfo
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.TaskDispatchers
import com.yy.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.module.homepage.recommend.model.RecommendCallback
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RecommendRequestCallback(
    private val model: ListRecommendViewModel,

    private val info: ShortVideoInfo,

    private val liveRoomInfo: LiveRoomInfo,

    private val pageId: String,

    private val currentPosition: Int
) : RecommendCallback {

    override fun onSuccess(list: List<ShortVideoInfo>) {
        KLog.info("list_recommend_rsp") {
            "[requestRecommendVideoIfNeed] pid = ${info.pid} response list.size = ${list.size}"
        }
        GlobalScope.launch(TaskDispatchers.main) {
            if (!list.isEmpty()) {

                val firstVideo = list[0]

                // Links the recommended video back to the video whose request produced it.
                firstVideo.listRecommendRecord.requestedBy = info

                val newLiveRoom = RecommendRepository.buildLiveRoomInfo(liveRoomInfo, firstVideo)

                model.recommendResult.value =
                    RecommendResult(pageId, currentPosition, liveRoomInfo, newLiveRoom)

            } else {
                info.listRecommendRecord.updateRecommendState(3)
            }
        }
    }


    override fun onFail(reason: String) {
        KLog.info("list_recommend_rsp") {
            "[requestRecommendVideoIfNeed] pid = ${info.pid} onFail reason = $reason"
        }
        GlobalScope.launch(TaskDispatchers.main) {
            val record = info.listRecommendRecord
            // For example, the sixth failure makes failCount 6, which exceeds 5 and sets state 3,
            // while failures one to five each set state 0.
            record.failCount += 1
            // give up after more than 5 failures
            if (record.failCount > 5) {
                record.updateRecommendState(3)
            } else {
                record.updateRecommendState(0)
            }
        }
    }

}
