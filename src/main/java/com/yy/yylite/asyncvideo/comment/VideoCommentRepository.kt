/*
 * Sends comment requests for a video id through the YY protocol service and turns the broadcast
 * replies into shared state. Counts go into CommentRepository, and comment texts go into one
 * MutableLiveData per id, kept in commentLists. Every send first touches registered, so the reply
 * handlers are set up on the first request. Only replies with result 0 change state; errors are
 * only logged.
 */
package com.yy.yylite.asyncvideo.comment

import androidx.lifecycle.MutableLiveData
import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.base.logger.KLog
import com.yy.base.utils.StringUtils
import com.yy.lite.bizapiwrapper.yylite.module.homepage.comment.CommentRepository
import com.yy.router.RouterServiceManager
import com.yy.yylite.asyncvideo.protocol.PAddShenquCommentReq
import com.yy.yylite.asyncvideo.protocol.PAddShenquCommentRsp
import com.yy.yylite.asyncvideo.protocol.PQueryShenquBarrageReq
import com.yy.yylite.asyncvideo.protocol.PQueryShenquBarrageRsp
import com.yy.yylite.asyncvideo.protocol.ShenquCommentCountReq
import com.yy.yylite.asyncvideo.protocol.ShenquCommentCountRsp
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2

/**
 * A video's comments as the ent service tells them: the count (3110/403), the list (the video's
 * first barrage block, 3110/803, its texts in the order of their time keys) and a posted comment
 * (3110/805, after which the count and the list are asked again). Counts go to CommentRepository,
 * which the extension service's getSyncCommentCount reads.
 */
object VideoCommentRepository : IYYProtocolCallBack {
    private const val TAG = "VideoCommentRepository"

    /**
     * One LiveData per video id. It is created the first time it is asked for and never removed,
     * so observers of an id keep receiving later lists for it.
     */
    private val commentLists = HashMap<String, MutableLiveData<List<String>>>()

    /**
     * Computed only once, on the first send. Its value is true even when the protocol service was
     * missing at that time.
     */
    private val registered by lazy {
        RouterServiceManager.getYYProtocolService()?.let {
            it.registerBroadcast(ShenquCommentCountRsp::class.java, this)
            it.registerBroadcast(PQueryShenquBarrageRsp::class.java, this)
            it.registerBroadcast(PAddShenquCommentRsp::class.java, this)
        }
        true
    }

    fun getCommentListLiveData(pid: String): MutableLiveData<List<String>> {
        return commentLists.getOrPut(pid) { MutableLiveData() }
    }

    /**
     * The id is parsed to a Long, and the reply's resId is turned back into a string to pick the
     * key. For example, pid "007" is sent as 7, and its reply lands under "7".
     */
    fun requestCommentCount(pid: String) = send(ShenquCommentCountReq(StringUtils.parseLong(pid)))

    fun requestComments(pid: String) = send(PQueryShenquBarrageReq(StringUtils.parseLong(pid), 0))

    fun postComment(pid: String, content: String) {
        // A blank comment sends nothing. Any other comment is trimmed first, so "  hi " posts
        // "hi".
        if (content.isNotBlank()) {
            send(PAddShenquCommentReq(StringUtils.parseLong(pid), content.trim()))
        }
    }

    private fun send(req: IEntProtocol) {
        KLog.i(TAG) { "send $req" }
        registered
        RouterServiceManager.getYYProtocolService()?.getYYProtocolCore()?.send(req)
    }

    override fun onReceive(entProtocol: IEntProtocol?) {
        when (entProtocol) {
            is ShenquCommentCountRsp -> if (entProtocol.result.toInt() == 0) {
                CommentRepository.setCommentCount(entProtocol.resId.toString(), entProtocol.comCount.toInt())
            }
            is PQueryShenquBarrageRsp -> if (entProtocol.result.toInt() == 0) {
                // Blocks are ordered by their keys read as numbers, so key "10" comes after "9".
                // Each block's texts keep their own order and are flattened into one list.
                val texts = entProtocol.content.entries.sortedBy { it.key.toLong() }
                        .flatMap { entry -> entry.value.content.map { it.content } }
                getCommentListLiveData(entProtocol.resId.toString()).value = texts
            }
            is PAddShenquCommentRsp -> {
                KLog.i(TAG) { "post result=${entProtocol.result}" }
                if (entProtocol.result.toInt() == 0) {
                    val pid = entProtocol.resId.toString()
                    // The reply carries the new count, which is stored right away. The list is
                    // then asked for again so that the new comment appears in it.
                    CommentRepository.setCommentCount(pid, entProtocol.comCount.toInt())
                    requestComments(pid)
                }
            }
        }
    }

    override fun onReceiveWithContext(entProtocol: IEntProtocol?, contextV2: EntContextV2?) {}

    override fun onError(entProtocol: IEntProtocol?, error: EntError?) {
        KLog.e(TAG) { "[onError] $entProtocol error = $error" }
    }
}
