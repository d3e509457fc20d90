/*
 * Contract for the anchor works presenter: start and page a works query, hold the anchor uid,
 * report the last page, open replays and receive notifications.
 */
package com.yy.appbase.profile.anchor

import com.yy.framework.core.NotificationListener
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo

interface IAnchorWorksPresenter : NotificationListener {
    fun onDestroy()
    fun queryAnchorWorks()
    fun queryAnchorWorksNextPage()
    fun setAnchorUid(anchorUid: Long)
    fun getAnchorUid(): Long
    fun isLastPage(): Boolean
    fun gotoReplay(id: String, resUrl: String, uid: Long, type: Int, fromType: Int, position: Int, nowItems: List<AsyncVideoInfo>? = null)
}
