/*
 * Keeps a per-video like cache, sends like-toggle and like-status requests over the protocol
 * service, and publishes the cache through LiveData. Callers can seed or overwrite entries with
 * setLikeEntityIfNeed. changeLikeStatus and queryLikeStatus hand off to two nested requester
 * objects, and each requester holds one pending callback and one last-request time. When a
 * matching response arrives, the requester writes status and count into the shared map, calls
 * update() to republish it, then invokes the pending callback. The map holds at most 30 entries
 * and evicts the least recently accessed one.
 */
package com.yy.appbase.like

import androidx.lifecycle.MutableLiveData
import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.base.logger.KLog
import com.yy.base.utils.StringUtils
import com.yy.router.RouterServiceManager
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2
import java.util.LinkedHashMap

object VideoLikeRepository {
    private const val TAG = "VideoLikeRepository"
    const val STATUS_LIKE_NORMAL = 0
    const val STATUS_LIKE_PRESSED = 1

    /**
     * Keyed by video id as a string, while responses convert their numeric resid with toString(),
     * so callers must pass ids in that same decimal form to reach the same entry.
     */
    private var mVideoLikeMap: MutableMap<String, VideoLikeEntity> = LRUMap(30)

    /**
     * Its value is always this same map instance, so observers see the map's current contents each
     * time update() assigns it.
     */
    private val mVideoLikeLiveData: MutableLiveData<Map<String, VideoLikeEntity>> =
            MutableLiveData<Map<String, VideoLikeEntity>>()

    private val mChangeLikeStatusRequester = ChangeLikeStatusRequester

    fun getLikeStatusLiveData(): MutableLiveData<Map<String, VideoLikeEntity>> {
        return mVideoLikeLiveData
    }

    /**
     * Toggles: a cached NORMAL entry targets PRESSED, and anything else, including no entry,
     * targets NORMAL. The request carries only the id, so the new state comes from the server
     * reply.
     */
    fun changeLikeStatus(videoId: String, cb: LikeStatusCallback?) {
        updateLikeStatus(videoId, getTargetStatus(videoId), cb)
    }

    /**
     * Inserts a new entity or mutates the cached one in place, but does not call update(), so
     * observers see the change only on the next update().
     */
    fun setLikeEntityIfNeed(videoId: String, status: Int, likeCnt: Int) {
        KLog.i(TAG) { "setLikeEntity: videoId=$videoId, status: $status, likeCnt: $likeCnt" }
        if (!mVideoLikeMap.containsKey(videoId)) {
            mVideoLikeMap[videoId] = VideoLikeEntity(status, likeCnt)
        } else {
            val entity = mVideoLikeMap[videoId]
            if (entity != null) {
                entity.likeStatus = status
                entity.likeCount = likeCnt
            }
        }
    }

    /**
     * Sends when nothing is cached or the cached status differs from the target. With the target
     * from getTargetStatus the two always differ, so each call reaches the requester, where
     * throttling may still drop it.
     */
    private fun updateLikeStatus(videoId: String, targetStatus: Int, cb: LikeStatusCallback?) {
        val entity = mVideoLikeMap[videoId]
        if (null != entity) {
            if (entity.likeStatus != targetStatus) {
                requestChangeStatus(videoId, cb)
            }
        } else {
            requestChangeStatus(videoId, cb)
        }
    }

    /**
     * LiveData's setValue must run on the main thread, so every caller of update() shares that
     * requirement.
     */
    fun update() {
        mVideoLikeLiveData.value = mVideoLikeMap
    }

    /**
     * Example: a cached status of 1 returns 0, a cached status of 0 returns 1, and a missing entry
     * returns 0.
     */
    private fun getTargetStatus(videoId: String): Int {
        val entity = mVideoLikeMap[videoId]
        return if (null != entity && entity.likeStatus == STATUS_LIKE_NORMAL) {
            STATUS_LIKE_PRESSED
        } else {
            STATUS_LIKE_NORMAL
        }
    }

    /**
     * Because the map is access-ordered, a successful lookup also marks that entry most recently
     * used.
     */
    fun getLikeEntity(videoId: String?): VideoLikeEntity? {
        return if (videoId == null) null else mVideoLikeMap[videoId]
    }

    /** The video's like state as the server tells it (LikeStatusRequester). */
    fun queryLikeStatus(videoId: String, cb: LikeStatusCallback) {
        LikeStatusRequester.requestStatus(videoId, cb)
    }

    private fun requestChangeStatus(videoId: String, cb: LikeStatusCallback?) {
        mChangeLikeStatusRequester.requestChangeStatus(videoId, cb)
    }

    /**
     * onGet receives the cache's entity after it has been updated from the reply, and onError
     * reports a failed reply.
     */
    interface LikeStatusCallback {
        fun onGet(videoLikeEntity: VideoLikeEntity)
        fun onError()
    }

    /**
     * Only one callback is kept, so a newer accepted request replaces the pending one.
     */
    object ChangeLikeStatusRequester {
        private const val TAG = "ChangeLikeStatusRequester"
        private var mLikeStatusCallback: LikeStatusCallback? = null
        /**
         * Time of the last accepted request, reset to 0 when a LikeResp arrives so the next toggle
         * is not throttled.
         */
        private var mRequestTime = 0L
        private val mProtocolCallback: IYYProtocolCallBack = object : IYYProtocolCallBack {
            override fun onReceive(entProtocol: IEntProtocol?) {
                if (entProtocol is VideoLikeProtocol.LikeResp) {
                    KLog.i(TAG) { "onReceive: $entProtocol" }
                    mRequestTime = 0L
                    val resp = entProtocol
                    // A null or nonzero code counts as failure.
                    if (resp.code == null || resp.code != 0) {
                        if (null != mLikeStatusCallback) {
                            mLikeStatusCallback!!.onError()
                        }
                    } else {
                        val id = resp.resid
                        // A reply without resid neither updates the cache nor calls onGet, though
                        // the callback is still cleared below.
                        if (id != null) {
                            var entity = mVideoLikeMap[id.toString()]
                            if (entity != null) {
                                entity.likeCount = resp.likeCount
                                entity.likeStatus = resp.status
                            } else {
                                entity = VideoLikeEntity(resp.status, resp.likeCount)
                            }
                            // The entity is put back even when it was mutated in place, which also
                            // marks it most recently used.
                            mVideoLikeMap[id.toString()] = entity
                            update()
                            if (null != mLikeStatusCallback) {
                                mLikeStatusCallback!!.onGet(entity)
                            }
                        }
                    }
                    mLikeStatusCallback = null
                }
            }

            override fun onReceiveWithContext(entProtocol: IEntProtocol?, contextV2: EntContextV2?) {}

            // Reports failure without clearing the callback or resetting mRequestTime, so the next
            // request still waits out the 800 ms window.
            override fun onError(entProtocol: IEntProtocol?, error: EntError?) {
                if (entProtocol is VideoLikeProtocol.LikeResp) {
                    KLog.e(TAG) { "[onError] error = $error" }
                    if (null != mLikeStatusCallback) {
                        mLikeStatusCallback!!.onError()
                    }
                }
            }
        }

        /**
         * Example: a call at t=1000 is sent, a call at t=1500 (500 < 800) returns without sending
         * or invoking cb, and a call at t=1800 is sent.
         */
        fun requestChangeStatus(videoId: String, cb: LikeStatusCallback?) {
            val now = System.currentTimeMillis()
            // Ignore requests made within 800 ms of the previous one
            if (now - mRequestTime < 800) {
                return
            } else {
                mRequestTime = now
            }
            KLog.i(TAG) { "requestChangeStatus: videoId=$videoId" }
            mLikeStatusCallback = cb
            // The listener is registered on each accepted request before send, so the reply can
            // reach mProtocolCallback.
            RouterServiceManager.getYYProtocolService()?.registerBroadcast(VideoLikeProtocol.LikeResp::class.java, mProtocolCallback)
            val likeReq = VideoLikeProtocol.LikeReq()
            likeReq.resid = StringUtils.parseLong(videoId)
            RouterServiceManager.getYYProtocolService()?.getYYProtocolCore()?.send(likeReq)
        }
    }

    /**
     * Follows the same flow as ChangeLikeStatusRequester for reading the current state, except
     * that mRequestTime is never reset by a reply.
     */
    object LikeStatusRequester {
        private const val TAG = "LikeStatusRequester"
        private var mLikeStatusCallback: LikeStatusCallback? = null
        private var mRequestTime = 0L
        private val mProtocolCallback: IYYProtocolCallBack = object : IYYProtocolCallBack {
            override fun onReceive(entProtocol: IEntProtocol?) {
                if (entProtocol is VideoLikeProtocol.LikeStatusResp) {
                    KLog.i(TAG) { "onReceive: $entProtocol" }
                    val resp = entProtocol
                    if (resp.code == null || resp.code != 0) {
                        if (null != mLikeStatusCallback) {
                            mLikeStatusCallback!!.onError()
                        }
                    } else {
                        val id = resp.resid
                        if (id != null) {
                            var entity = mVideoLikeMap[id.toString()]
                            if (entity != null) {
                                entity.likeStatus = resp.status
                                entity.likeCount = resp.likeCount
                            } else {
                                entity = VideoLikeEntity(resp.status, resp.likeCount)
                            }
                            mVideoLikeMap[id.toString()] = entity
                            update()
                            if (null != mLikeStatusCallback) {
                                mLikeStatusCallback!!.onGet(entity)
                            }
                        }
                    }
                    mLikeStatusCallback = null
                }
            }

            override fun onReceiveWithContext(entProtocol: IEntProtocol?, contextV2: EntContextV2?) {}

            // Only logs, so the pending callback is neither notified nor cleared.
            override fun onError(entProtocol: IEntProtocol?, error: EntError?) {
                if (entProtocol is VideoLikeProtocol.LikeStatusResp) {
                    KLog.e(TAG) { "[onError] error = $error" }
                }
            }
        }

        fun requestStatus(videoId: String, cb: LikeStatusCallback) {
            val now = System.currentTimeMillis()
            // Ignore requests made within 800 ms of the previous one
            if (now - mRequestTime < 800) {
                return
            } else {
                mRequestTime = now
            }
            KLog.i(TAG) { "requestStatus: videoId=$videoId" }
            mLikeStatusCallback = cb
            RouterServiceManager.getYYProtocolService()?.registerBroadcast(VideoLikeProtocol.LikeStatusResp::class.java, mProtocolCallback)
            val likeStatusReq = VideoLikeProtocol.LikeStatusReq()
            likeStatusReq.resid = StringUtils.parseLong(videoId)
            RouterServiceManager.getYYProtocolService()?.getYYProtocolCore()?.send(likeStatusReq)
        }
    }

    /**
     * Passing accessOrder=true makes iteration run from least to most recently accessed.
     * removeEldestEntry runs after each insert and drops the eldest entry once size exceeds
     * maxSize, so with size 30 the 31st distinct id evicts the entry left untouched longest.
     */
    class LRUMap<K : Any?, V : Any?> : LinkedHashMap<K, V> {
        /**
         * The only constructor always overwrites this default.
         */
        private var maxSize = 20

        constructor(size: Int) : super(size, .75f, true) {
            this.maxSize = size
        }

        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean {
            return size > maxSize
        }
    }
}
