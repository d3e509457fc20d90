/*
 * Contract for a presenter that loads an anchor's video works in pages, holds the anchor uid and
 * last-page state, opens replay and, as a NotificationListener, receives the results.
 */
package com.yy.live.module.program.view.anchorwork

import com.yy.framework.core.NotificationListener
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo

interface IAnchorWorksPresenter : NotificationListener {

    /**
     * 获取主播的所有视频作品数据
     */
    fun queryAnchorWorks()

    /**
     * 加载更多
     */
    fun queryAnchorWorksNextPage()

    fun onDestroy()

    var anchorUid: Long

    fun isLastPage(): Boolean

    fun gotoReplay(id: String, resUrl: String, uid: Long,
                   type: Int, fromType : Int, position : Int,
                   nowItems: List<AsyncVideoInfo>? = null)


}
