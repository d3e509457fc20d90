/*
 * Sends analytics events for a recommend close item, its confirmation dialog and its placeholder.
 * Each public method logs at debug level and calls report with its own fixed label, so all these
 * events share one event id and differ only by label and page id.
 */
package com.yy.yylite.asyncvideo.infopanel2.recommend

import com.yy.base.logger.KLog
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

object RecommendStatistics {
    const val speedSubscribedIdx: String = "speed_subscribedidx"
    const val detailPortrait = "detail_portrait"

    const val logTag = "RecommendStatisticsUtil"

    fun reportExposureCloseItem(pageId: String) {
        KLog.d(logTag) { "[onExposureCloseItem] pageId = $pageId" }
        report("0015", pageId)
    }

    fun reportCloseItemClick(pageId: String) {
        KLog.d(logTag) { "[onCloseItemClicked] pageId = $pageId" }
        report("0016", pageId)
    }

    fun reportShowConfirmCloseDialog(pageId: String) {
        KLog.d(logTag) { "[onShowConfirmCloseDialog] pageId = $pageId" }
        report("0017", pageId)
    }

    fun reportConfirmClosePositive(pageId: String) {
        KLog.d(logTag) { "[onConfirmCloseDialogPositive] pageId = $pageId" }
        report("0018", pageId)
    }

    fun reportConfirmCloseNegative(pageId: String) {
        KLog.d(logTag) { "[onConfirmCloseDialogNegative] pageId = $pageId" }
        report("0019", pageId)
    }

    fun reportExposurePlaceHolder(pageId: String) {
        KLog.d(logTag) { "[onExposureRecommendPlaceHolder] pageId = $pageId" }
        report("0020", pageId)
    }

    fun reportClickPlaceHolder(pageId: String) {
        KLog.d(logTag) { "[onClickedRecommendPlaceHolder] pageId = $pageId" }
        report("0021", pageId)
    }

    /**
     * Builds one HiidoEvent with event id 50003, the given label and the page id under key1, then
     * passes it to HiidoStatis. For example, reportClickPlaceHolder(detailPortrait) sends label
     * 0021 with key1 set to detail_portrait.
     */
    private fun report(label: String, pageId: String) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50003").label(label)
                .put("key1", pageId))
    }
}
