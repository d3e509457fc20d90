/*
 * Message-center API: a suspending list fetch that may return null, plus opening a buddy's message
 * window or a comment detail dialog.
 */
package com.yy.appbase.videoext

interface IVideoExtMsgApi {

    /**
     * 获取Imp消息中心列表数据
     */
    suspend fun getMsgCenterList(): List<ImMsgCenterData>?

    /**
     * 跳转到imp消息窗口
     */
    fun jumpToMsgWindow(buddyId: Long)
    
    /**
     * 展示评论详情
     */
    fun showCommentDetailDialog(commentId: String)
    
}
