/*
 * Plays several users' live streams at once in a multi-seat layout. Callers hand in LiveInfo
 * objects, and the player subscribes each one's original stream through MultiMediaViewProxy, binds
 * users to seats, and reports start, stop, stream and statistics events to the listeners held by
 * BaseLivePlayer. liveInfoSet is the working set that innerStartPlay walks to subscribe or
 * resubscribe streams, while removeCacheSet keeps infos removed by seat so a later updateLiveInfo2
 * can bring them back. Adding, updating and the audio/video switches all end in innerStartPlay;
 * removal and stop paths go through stopStreams before the sets and seats are pruned. Engine
 * play-state events arrive as PlayerMessage codes through the listener built in
 * setupMessageHandle, and video size events arrive through VideoInfoDispatcher, which init
 * registers with ThunderManager and release unregisters.
 */
package tv.athena.live.streamaudience.audience

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import com.yyproto.util.CollectionUtils
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.atomic.AtomicInteger
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.ILivePlayer.PlayState
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessage
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageCenter
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerInfos as PlayerMessageObj
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streamaudience.utils.CallbackHelper.Untyped as CallbackHelper
import tv.athena.live.streambase.log.StreamLog
import tv.athena.live.streambase.thunder.ThunderEventListener
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.thunderapi.entity.VideoPosition

/**
 * 直播播放器
 * 接入端操作主要是通过播放器对象, 然后回调中返回到获取对应的liveInfo
 */
class MultiLivePlayer @JvmOverloads constructor(videoPositions: List<VideoPosition>, bgPosition: VideoPosition?=null, bgBitmap: Bitmap?=null) :
    BaseLivePlayer() {
    /**
     * Built lazily by setupMessageHandle and then reused, so the same instance is registered and
     * later unregistered with PlayerMessageCenter.
     */
    private var messageHandler: PlayerMessageCenter.MessageListener? = null
    /**
     * Registered with the Thunder engine in init and unregistered in release; setVideoInfoCallback
     * changes the callback it forwards to.
     */
    private var videoInfoDispatcher = VideoInfoDispatcher()
    /**
     * Optional. Without it, requestUpdateSeat logs an error and innerStartPlay looks up no seat,
     * so only seats set through updateSeat2 or updateSeats exist.
     */
    private var seatUpdateHandler: SeatUpdateRequestHandler? = null
    /**
     * 上麦座位的数量
     */
    private val videoPositionCount = CollectionUtils.size(videoPositions)
    /**
     * 需要拉流的LiveInfo集合
     */
    private val liveInfoSet: MutableSet<LiveInfo?> = Collections.synchronizedSet(HashSet())
    /**
     * Infos removed with removeLiveInfoBySeat2 are parked here so updateLiveInfo2 can still find
     * them by uid and move them back into liveInfoSet; addLiveInfos2, removeLiveInfos,
     * updateLiveInfo2 and stopPlay take entries back out.
     */
    private val removeCacheSet: MutableSet<LiveInfo?> = Collections.synchronizedSet(HashSet())
    /**
     * 管理了显示以及拉流逻辑
     */
    private var mediaManager: MultiMediaViewProxy
    /**
     * Both switches start true. A change while playState is not Stopped reruns innerStartPlay, so
     * every stream is resubscribed with the new audio/video mix.
     */
    private var videoEnabled: Boolean
    private var audioEnabled: Boolean
    /**
     * Set to Connecting by innerStartPlay and by message 100, to Playing by 101, and to Stopped by
     * 102 and by stopStreams; the audio/video setters only resubscribe when it is not Stopped.
     */
    private var playState: PlayState
    private var requestCounter: AtomicInteger

    init {
        StreamLog.info(TAG, "construct: " + this.hashCode() + ", videoPositionSize=" + videoPositionCount)
        // mediaManager is built first because most public methods pass rendering, seat bookkeeping
        // and stream registration to it.
        mediaManager = MultiMediaViewProxy(
            ThunderManager.getInstance().getThunderEngine(),
            videoPositions, bgPosition, bgBitmap
        )
        // Paired with unRegisterEventListener in release; a player that is never released stays
        // registered with the shared ThunderManager.
        ThunderManager.getInstance().registerEventListener(videoInfoDispatcher)
        videoEnabled = true
        audioEnabled = true
        playState = PlayState.Stopped
        requestCounter = AtomicInteger(0)
    }

    /**
     * Passes the new background bitmap and position to mediaManager.
     */
    fun updateVideoBackground(bitmap: Bitmap, bgPosition: VideoPosition) {
        StreamLog.info(TAG, "updateMultiVideoBackground called" + this.hashCode())
        mediaManager.updateMultiVideoBackground(bitmap, bgPosition)
    }

    /**
     * 创建多麦GLsurfaceView
     * @param context Context
     */
    fun createMediaView(context: Context): View? {
        StreamLog.info(TAG, "createMediaView called" + this.hashCode())
        return mediaManager.createMediaView(context)
    }

    fun destroyMediaView() {
        StreamLog.info(TAG, "destroyMediaView:" + this.hashCode())
        mediaManager.destroyMediaView()
    }

    /**
     * Returns the synchronized set itself, not a copy, so it reflects later adds and removes.
     * Collections.synchronizedSet requires callers to lock on the set while iterating, as
     * innerStartPlay does.
     */
    fun getLiveInfoSet(): Set<LiveInfo?> {
        return liveInfoSet
    }

    /**
     * Always true, marking this player as the multi-seat kind of BaseLivePlayer.
     */
    override fun isMultiVideo(): Boolean{
        return true
    }

    /**
     * 对于不需要视频显示的，仅停止视频解码, 并不删除当前的视频流
     * @param enableVideo
     */
    fun setVideoEnabled(enableVideo: Boolean): Int {
        StreamLog.info(TAG, "setVideoEnabled:$enableVideo")
        // Returns 1 when the value is unchanged and nothing is resubscribed, and 0 after a change.
        if (videoEnabled == enableVideo) return 1
        videoEnabled = enableVideo
        // Before playback has started, only the flag is stored; it takes effect when
        // innerStartPlay later subscribes each stream.
        if (playState != PlayState.Stopped) { //已经启动播放了
            //更新流
            innerStartPlay()
        }
        return 0
    }

    /**
     * 对于不需要音频播放的，仅停止音频解码, 并不删除当前的视频流
     * @param enableAudio
     */
    fun setAudioEnabled(enableAudio: Boolean): Int {
        StreamLog.info(TAG, "setAudioEnable:$enableAudio")
        // Same contract as setVideoEnabled: 1 when unchanged, 0 after a change, with a resubscribe
        // only once playback has started.
        if (audioEnabled == enableAudio) {
            return 1
        }
        audioEnabled = enableAudio
        if (playState != PlayState.Stopped) { //已经启动播放了
            //更新流
            innerStartPlay()
        }
        return 0
    }

    fun getVideoBitmap(): Bitmap?{
        return mediaManager.getVideoScreenShot()
    }

    fun getSeatBitmap(seatIdx: Int): Bitmap?{
        // Takes a screenshot of one seat, selected by seat index, whereas getVideoBitmap captures
        // the whole view.
        return mediaManager.getVideoScreenShotBySeat(seatIdx)
    }

    /**
     * setZOrderOnTop
     *
     * 是否将surfaceview设置到顶层
     *
     * @param onTop 设为顶层
     */
    fun setZOrderOnTop(onTop: Boolean) {
        StreamLog.info(TAG, "setZOrderOnTop called with: onTop = [$onTop]")
        mediaManager.setZOrderOnTop(onTop)
    }

    /**
     * 播放器的surface放置到屏幕上和媒体surface之间。
     *
     * @param isMediaOverlay
     */
    fun setZOrderMediaOverlay(isMediaOverlay: Boolean) {
        StreamLog.info(TAG, "setZOrderMediaOverlay called with: isMediaOverlay = [$isMediaOverlay]")
        mediaManager.setZOrderMediaOverlay(isMediaOverlay)
    }

    /**
     * 添加liveInfo
     * @param liveInfos Set<LiveInfo>
     *
     * @return 添加成功为0, 其他为失败
     */
    fun addLiveInfos2(liveInfos: Set<LiveInfo?>?): Int {
        // Null and empty input are both rejected with 1002 before any state is touched.
        if (CollectionUtils.isEmpty(liveInfos)) {
            StreamLog.error(TAG, "addLiveInfos infoMap must not null")
            return 1002
        }
        // Iterates over a copy of the caller's set. An info added again after a seat removal is
        // taken out of removeCacheSet, so it is no longer treated as parked.
        for (liveInfo in HashSet(liveInfos!!)) {
            if (removeCacheSet.contains(liveInfo)) {
                StreamLog.info(TAG, "addLiveInfos() remove from RemoveCacheSet: = [$liveInfo]")
                removeCacheSet.remove(liveInfo)
            }
            liveInfoSet!!.add(liveInfo)
        }
        StreamLog.info(TAG, "addLiveInfos :$liveInfoSet")
        // Listeners get one onStreamInfoNotify for every info in the whole set, not only for the
        // new ones.
        notifyStreamInfos(liveInfoSet)
        //启动
        return startPlay()
    }

    /**
     * 根据座位删除liveInfo
     * @param seatIdx 座位idx
     *
     * @return 删除成功为0
     */
    fun removeLiveInfoBySeat2(seatIdx: Int): Int{
        StreamLog.info(TAG, "removeLiveInfoBySeat() called with: seat = [" + seatIdx + "]")
        val removeInfoSet: MutableSet<LiveInfo> = HashSet()
        // A seat counts as occupied only when it exists and its userId is non-zero; that user is
        // then matched to a LiveInfo by uid.
        val seatItem = mediaManager.findBySeatIdx(seatIdx)
        if (seatItem != null && seatItem.userId != 0L) {
            val info = findLiveInfoByUid(liveInfoSet, seatItem.userId)
            if (info != null) {
                removeInfoSet.add(info)
            }
        }
        var ret = 0
        if (!CollectionUtils.isEmpty(removeInfoSet)) {
            // needCacheRemove=true parks the removed info in removeCacheSet, so a later
            // updateLiveInfo2 for the same uid can restore it.
            ret = innerRemoveLiveInfos2(removeInfoSet, true)
        } else {
            StreamLog.error(TAG, "removeLiveInfoBySeat() called with: seat = [" + seatIdx + "], not found LiveInfo")
            // With no matching LiveInfo, the seat is still cleared by its userId but the call
            // reports 1004. Example: seat 2 is held by uid 500, whose info was never added.
            if(seatItem != null) {
                StreamLog.warn(TAG, "removeLiveInfoBySeat() called with: remove seatItem =$seatItem")
                mediaManager.removeSeat(seatItem.userId)
            }
            ret = 1004
        }
        return ret
    }

    fun removeLiveInfos(liveInfos: Set<LiveInfo?>?): Int {
        StreamLog.info(TAG, "removeLiveInfos:$liveInfos")
        // A null set returns 1, and an empty set reaches stopStreams and returns 1002. Unlike
        // removal by seat, removed infos are also dropped from removeCacheSet.
        if (null == liveInfos) return 1
        return innerRemoveLiveInfos2(liveInfos, false)
    }

    /**
     * 完整地移除liveInfo
     * @param saleSet 需要移除的LiveInfo集合
     * @param needCacheRemove 是否放入移除缓存
     */
    private fun innerRemoveLiveInfos2(saleSet: Set<LiveInfo?>, needCacheRemove: Boolean): Int {
        StreamLog.info(TAG, "innerRemoveLiveInfos() called with: saleSet = $saleSet, needCacheRemove =$needCacheRemove")
        // Streams are stopped first, and the sets and seats are pruned only when stopStreams
        // returns 0. An empty saleSet therefore yields 1002 and changes nothing.
        val result = stopStreams(saleSet)
        if (result == 0) {
            // Every item in saleSet is pruned, including items stopStreams skipped because they
            // had no streams or were not in liveInfoSet.
            for (item in saleSet) {
                if (needCacheRemove) {
                    removeCacheSet.add(item)
                } else {
                    removeCacheSet.remove(item)
                }
                liveInfoSet!!.remove(item)
                // Seats are released by uid; a null item passes a null uid to removeSeat.
                mediaManager.removeSeat(item?.uid)
            }
            //更新liveInfo
            notifyStreamInfos(liveInfoSet)
            StreamLog.info(TAG, "innerRemoveLiveInfos Success, RemoveCacheSet=$removeCacheSet")
            return result
        }
        return result
    }

    fun updateLiveInfo2(liveInfo: LiveInfo?): Int {
        if (null == liveInfo) {
            StreamLog.error(TAG, "Can not update null object to LivePlayer")
            return 1
        }
        // Infos are matched by uid, first in the active set and then in removeCacheSet; 1004 is
        // returned when neither set holds the uid.
        var oldInfo: LiveInfo? = findLiveInfoByUid(liveInfoSet, liveInfo.uid)
        if (oldInfo == null) {
            StreamLog.info(TAG, "updateLiveInfo() can not found: uid =" + liveInfo.uid + " from mLiveInfoSet")
            oldInfo = findLiveInfoByUid(removeCacheSet, liveInfo.uid)
            if (oldInfo == null) {
                StreamLog.info(TAG, "updateLiveInfo() can not found: uid =" + liveInfo.uid + " from mRemoveCacheSet")
                return 1004
            }
        }
        StreamLog.info(
            TAG,
            "updateLiveInfo() -------------------- \nfrom = [" + oldInfo + "] \n to = [" + liveInfo + "]"
        )
        // Equal objects with the same video and audio set sizes count as no stream change. The new
        // object replaces the old one, listeners are told, and 1 is returned without
        // resubscribing.
        if (oldInfo == liveInfo
            && CollectionUtils.size(oldInfo.videoSet) == CollectionUtils.size(liveInfo.videoSet) && CollectionUtils.size(
                oldInfo.audioSet
            ) == CollectionUtils.size(liveInfo.audioSet)
        ) {
            StreamLog.info(TAG, "updateLiveInfo old & new is same,")
            removeCacheSet.remove(oldInfo)
            liveInfoSet!!.remove(oldInfo)
            liveInfoSet!!.add(liveInfo)
            //更新liveInfo
            notifyStreamInfos(liveInfoSet)
            return 1
        }
        // From here on, the old info leaves both sets. An info found only in removeCacheSet
        // therefore becomes active again when the new one is added below.
        removeCacheSet.remove(oldInfo)
        liveInfoSet!!.remove(oldInfo)
        // When video goes away, rendering of the old original stream is unregistered and listeners
        // get onStop with the old info. The new info is still resubscribed afterwards by
        // innerStartPlay.
        if (oldInfo.hasVideo() && !liveInfo.hasVideo()) {
            StreamLog.info(TAG, "updateLiveInfo() notify stop, UID=" + oldInfo.uid)
            val finalVideo = getOriginalStream2(oldInfo)
            if (finalVideo != null) {
                StreamLog.info(TAG, "updateLiveInfo() unRegisterVideoStream $finalVideo")
                //主播视频流关闭时，删除渲染
                mediaManager.unRegisterStream(finalVideo, false, true)
            }
            notifyPlayStateListeners(object : CallbackHelper.EventCallback {
                override fun onCallback(eventHandler: Any?) {
                    notifyStop(eventHandler as ILivePlayer.PlayStateListener)
                }
                fun notifyStop(handler: ILivePlayer.PlayStateListener){
                    handler.onStop(
                        this@MultiLivePlayer,
                        oldInfo,
                        getOriginalStream2(oldInfo)
                    )
                }
            })

        }
        // Losing audio only unregisters the stream; no play-state callback is sent for it.
        if (oldInfo.hasAudio() && !liveInfo.hasAudio()) {
            val finalAudio = getOriginalStream2(oldInfo)
            if (finalAudio != null) {
                StreamLog.info(TAG, "updateLiveInfo() unRegisterAudioStream $finalAudio")
                mediaManager.unRegisterStream(finalAudio, true, false)
            }
        }
        // Adding the new object and then calling innerStartPlay resubscribes every active info,
        // not just this one.
        liveInfoSet!!.add(liveInfo)
        //更新liveInfo
        notifyStreamInfos(liveInfoSet)
        //启动播放
        return innerStartPlay()
    }


    /**
     * 根据当前的liveInfo更新 座位-用户
     *
     * @param uid 用户uid
     * @param seatIdx 用户对应的座位idx
     */
    fun updateSeat2(uid: Long, seatIdx: Int) {
        StreamLog.info(
            TAG,
            "updateSeat() called with: uid = [$uid], seat = [$seatIdx]"
        )
        innerUpdateSeat2(uid, seatIdx)
    }

    private fun innerUpdateSeat2(uid: Long, seatIdx: Int) {
        StreamLog.info(
            TAG,
            "innerUpdateSeat() called with: uid = [$uid], seat = [" + seatIdx + "], maxCount = " + videoPositionCount
        )
        // A negative seat or uid is ignored without a log, so a negative answer from
        // SeatUpdateRequestHandler.getSeatByUid creates no seat.
        if (seatIdx < 0 || uid < 0) {
            return
        }
        // The seat is created or reused for this uid and index, and linked only when the resulting
        // item has a non-negative seatIdx.
        val seatItem = mediaManager.createSeatIfNotExists(uid, seatIdx)
        if(seatItem.seatIdx >= 0) {
            mediaManager.link(seatItem)
        }
    }


    fun setRequestUpdateSeatHandler(requestUpdateSeatHandler: SeatUpdateRequestHandler?) {
        StreamLog.info(TAG, "setRequestUpdateSeat() called")
        // Replaces any earlier handler; null disables seat lookups in requestUpdateSeat.
        seatUpdateHandler = requestUpdateSeatHandler
    }

    fun setVideoInfoCallback(callback: VideoInfoCallback?) {
        StreamLog.info(TAG, "setVideoInfoCallback called with: callback = [$callback]")
        // The same callback goes to both the Thunder dispatcher and mediaManager.
        videoInfoDispatcher.setCallback(callback)
        mediaManager.setVideoInfoCallback(callback)
    }

    fun startPlay(): Int {
        StreamLog.info(TAG, "startPlay:" + this.hashCode())
        return innerStartPlay()
    }

    private fun innerStartPlay(): Int {
        StreamLog.info(TAG, "innerStartPlay:" + this.hashCode())

        // Holding the set's lock keeps other threads from adding or removing infos through the
        // synchronized set while it is walked.
        synchronized(liveInfoSet) {
            if (!CollectionUtils.isEmpty(liveInfoSet)) {
                for (liveInfo in liveInfoSet) {
                    // Infos without streams are skipped. getOriginalStream2 relies on this check,
                    // since it reads element 0 when no stream has type 0.
                    if (liveInfo == null || CollectionUtils.isEmpty(liveInfo.streamInfoList)) {
                        StreamLog.error(TAG, "innerStartPlay current stream is nil:$liveInfo")
                        continue
                    }
                    //更新seat
                    requestUpdateSeat(liveInfo.uid)
                    // The seat is resolved just above, before the subscription, so the findByUid
                    // lookup below can see it. Each pass unregisters and re-registers the stream,
                    // so repeated calls act as a refresh.
                    val curVideo = getOriginalStream2(liveInfo)
                    //订阅流
                    val streamSubscribe = subscribeStream(curVideo, audioEnabled, videoEnabled)
                    // Events are sent only for users with a seat. With video on, onStart is sent
                    // once until the seat's status leaves SEAT_VIDEO_START; with video off, onStop
                    // is sent on every call.
                    var seatItem = mediaManager.findByUid(liveInfo.uid)
                    if (seatItem != null) {
                        if(videoEnabled){
                            //更新seatItem状态
                            if(seatItem.status != SeatItem.Status.SEAT_VIDEO_START){
                                seatItem.status = SeatItem.Status.SEAT_VIDEO_START
                                StreamLog.info(TAG, "innerStartPlay postEvent onStart enableVideo: $videoEnabled ; seatItem : $seatItem")
                                notifyPlayStateListeners(object : CallbackHelper.EventCallback {
                                    override fun onCallback(eventHandler: Any?) {
                                        notifyStart(eventHandler as ILivePlayer.PlayStateListener)
                                    }
                                    fun notifyStart(handler: ILivePlayer.PlayStateListener) {
                                        handler.onStart(this@MultiLivePlayer, liveInfo, streamSubscribe)
                                    }
                                })
                            }
                        } else{
                            StreamLog.info(TAG, "innerStartPlay postEvent onStop enableVideo: $videoEnabled ; seatItem : $seatItem")
                            notifyPlayStateListeners(object : CallbackHelper.EventCallback {
                                override fun onCallback(eventHandler: Any?) {
                                    notifyStop(eventHandler as ILivePlayer.PlayStateListener)
                                }
                                fun notifyStop(handler: ILivePlayer.PlayStateListener) {
                                    handler.onStop(this@MultiLivePlayer, liveInfo, streamSubscribe)
                                }
                            })
                        }
                    }
                }
                // The state becomes Connecting only when the set is non-empty; with an empty set
                // nothing changes and 0 is still returned.
                playState = PlayState.Connecting
            }
        }
        // Always 0, so startPlay and addLiveInfos2 report success even when every info was
        // skipped.
        return 0
    }


    fun stopPlay(): Int {
        StreamLog.info(TAG, "stopPlay execute:" + this.hashCode())
        //销毁所有的渲染
        val result = stopStreams(liveInfoSet)
        // An empty set makes stopStreams return 1002, which stopPlay passes on without clearing
        // anything.
        if(result == 0){
            synchronized(liveInfoSet) {
                val iterator = liveInfoSet.iterator()
                while(iterator.hasNext()){
                    val item = iterator.next()
                    // Each removed info is also dropped from removeCacheSet and its seat is freed;
                    // infos held only in removeCacheSet stay there.
                    removeCacheSet.remove(item)
                    mediaManager.removeSeat(item?.uid)
                    iterator.remove()
                }
            }
            StreamLog.info(TAG, "remove all Success")
        }
        return result
    }

    /**
     * 停止拉流
     * @param saleSet 需要停止的LiveInfoset
     *
     * @return 成功为0
     */
    private fun stopStreams(saleSet: Set<LiveInfo?>): Int {
        StreamLog.info(TAG, "stopPlay : " + this.hashCode())
        // The input is copied because callers such as stopPlay pass liveInfoSet itself and change
        // it afterwards; null elements survive the copy and are skipped below.
        val sets1: MutableSet<LiveInfo?> = HashSet(saleSet)
        if (CollectionUtils.isEmpty(sets1)) {
            StreamLog.error(TAG, "stopPlayer infoMap must not null")
            return 1002
        }
        for (liveInfo in sets1) {
            if (CollectionUtils.isEmpty(liveInfo?.streamInfoList)) {
                StreamLog.error(TAG, "stopPlay current stream is nil:$liveInfo")
                continue
            }
            // Only infos still in liveInfoSet are stopped, so stopping an info that was already
            // removed does nothing.
            if (!liveInfoSet!!.contains(liveInfo)) {
                StreamLog.warn(TAG, "stopPlay liveInfo not found uid:" + liveInfo?.uid)
                continue
            }
            val streamInfo = getOriginalStream2(liveInfo)
            if(streamInfo != null){
                mediaManager.unRegisterAllStream(streamInfo)
                // playState becomes Stopped as soon as any single info is stopped, even while
                // other infos stay subscribed.
                playState = PlayState.Stopped
                notifyPlayStateListeners(object : CallbackHelper.EventCallback {
                    override fun onCallback(eventHandler: Any?) {
                        notifyStop(eventHandler as ILivePlayer.PlayStateListener)
                    }

                    fun notifyStop(handler: ILivePlayer.PlayStateListener) {
                        handler.onStop(
                            this@MultiLivePlayer,
                            liveInfo,
                            streamInfo
                        )
                    }
                })
            }
        }
        // Returns 0 even when every entry was skipped; only an empty input gives 1002.
        return 0
    }

    override fun release() {
        StreamLog.info(TAG, "release:" + this.hashCode())
        // The base release runs first. Streams are then unregistered, the set is cleared, the view
        // proxy is released and the dispatcher is detached from ThunderManager; removeCacheSet is
        // left as it is.
        super.release()
        //取消订阅
        for (liveInfo in liveInfoSet!!) {
            // Infos without streams are skipped because getOriginalStream2 would read element 0 of
            // an empty list.
            val curVideo = if (CollectionUtils.isEmpty(liveInfo?.streamInfoList)) {
                null
            } else {
                getOriginalStream2(liveInfo)
            }
            if (curVideo != null) {
                mediaManager.unRegisterAllStream(curVideo)
            }
        }
        //主动移除一次
        liveInfoSet!!.clear()
        mediaManager.release()
        ThunderManager.getInstance().unRegisterEventListener(videoInfoDispatcher)
    }

    private fun requestUpdateSeat(uid: Long) {
        // Without a handler no seat is requested, so such users stay seatless and innerStartPlay
        // sends them no start or stop events.
        if (seatUpdateHandler == null) {
            StreamLog.error(TAG, "requestUpdateSeat call, mRequestUpdateSeatHandler must not be null.")
            return
        }
        //如果seat不存在, 查找一次
        if (mediaManager.findByUid(uid) == null) {
            // The handler is asked only when the uid has no seat yet, so existing seat bindings
            // are not overwritten here.
            val seatIdx: Int = seatUpdateHandler!!.getSeatByUid(uid)
            StreamLog.info(TAG, "requestUpdateSeat getSeatByUid, uid=" + uid + ",seat=" + seatIdx)
            innerUpdateSeat2(uid, seatIdx)
        }
    }

    private fun subscribeStream(streamInfo: StreamInfo?, enableAudio: Boolean, enableVideo: Boolean): StreamInfo? {
        var ret: StreamInfo? = null
        if (null != streamInfo) {
            // The previous registration is dropped first so that a changed audio/video mix
            // replaces it.
            mediaManager.unRegisterStream(streamInfo, enableVideo, enableAudio)
            // Disabled parts are set to null in a new StreamInfo that keeps the type. Example:
            // audio on and video off registers StreamInfo(null, audio, type), while streamInfo
            // itself is left unchanged.
            val audioInfo = if (enableAudio) streamInfo.audio else null
            val videoInfo = if (enableVideo) streamInfo.video else null
            ret = StreamInfo(videoInfo, audioInfo, streamInfo.type)
            mediaManager.registerStream(ret)
            StreamLog.info(TAG, "subscribe, enableAudio:$enableAudio, enableVideo:$enableVideo")
        } else {
            StreamLog.error(TAG, "subscribe streamInfo = null")
        }
        // null when no stream was given; innerStartPlay then passes null to onStart or onStop.
        return ret
    }

    /**
     * 根据uid查找对应的liveInfo
     * @param uid
     * @return
     */
    fun getLiveInfoByUid(uid: String): LiveInfo? {
        // Compares the uid's string form, so "123" matches uid 123; the first match is returned.
        liveInfoSet.forEach {
            if (TextUtils.equals(it?.uid.toString(), uid)) {
                return it
            }
        }
        return null
    }

    /**
     * Sends one onStreamInfoNotify per info; infos with an empty stream list are reported with a
     * null stream.
     */
    private fun notifyStreamInfos(liveInfoSet: Set<LiveInfo?>) {
        for (liveInfo in liveInfoSet) {
            val finalInfo = liveInfo
            val finalStream = if (CollectionUtils.isEmpty(finalInfo?.streamInfoList)) {
                null
            } else {
                getOriginalStream2(finalInfo)
            }
            StreamLog.info(TAG, "createStreamInfoNotify() called with: streamInfo --> [" + finalStream + "]")
            notifyStreamInfoListeners(object : CallbackHelper.EventCallback {
                override fun onCallback(handler: Any?) {
                    notifyStreamInfo(handler as ILivePlayer.StreamInfoListener)
                }

                fun notifyStreamInfo(streamInfoListener: ILivePlayer.StreamInfoListener) {
                    (streamInfoListener as ILivePlayer.StreamInfoListener).onStreamInfoNotify(
                        this@MultiLivePlayer,
                        finalInfo,
                        finalStream
                    )
                }
            })
        }
    }

    /**
     * 获取LiveInfo中的最原始的流
     * @param liveInfo
     * @return
     */
    private fun getOriginalStream2(liveInfo: LiveInfo?): StreamInfo? {
        if (null == liveInfo) return null
        for (stream in liveInfo.streamInfoList) {
            // A stream of type 0 is preferred. Failing that, the first stream is returned, so
            // callers must ensure the list is not empty.
            if (stream.type == 0) {
                return stream
            }
        }
        StreamLog.warn(TAG, "getOriginalStream() had not found originStream: liveInfo = [$liveInfo]")
        return liveInfo.streamInfoList[0]
    }

    private fun findLiveInfoByUid(liveInfoSet: Set<LiveInfo?>, uid: Long): LiveInfo? {
        liveInfoSet.forEach {
            // The first info with the uid wins; null entries never match a Long uid.
            if (it?.uid == uid) {
                return it
            }
        }
        return null
    }

    /**
     * 根据StreamName查找对应的liveInfo
     * @param streamName
     * @return
     */
    fun getLiveInfoByStreamName(streamName: String): LiveInfo? {
        liveInfoSet.forEach {
            // Only the video stream name is compared, so streams without video never match.
            it?.streamInfoList?.forEach { streamInfo ->
                if (streamInfo?.video?.streamName == streamName) {
                    return it
                }
            }
        }
        return null
    }

    fun setSeatMute(seat: Int){
        // Passes the seat index to mediaManager.stopAudioBySeat; setSeatVolume is its counterpart
        // and calls startAudioBySeat.
        mediaManager.stopAudioBySeat(seat)
    }

    fun setSeatVolume(seat: Int){
        mediaManager.startAudioBySeat(seat)
    }

    /**
     * 根据座位查找对应的liveInfo
     * @param seatItem
     * @return
     */
    fun getLiveInfoBySeat(seatItem: SeatItem): LiveInfo? {
        liveInfoSet.forEach {
            // Matches on the seat's userId, so a seat with userId 0 matches only an info whose uid
            // is 0.
            if (it?.uid == seatItem.userId) {
                return it
            }
        }
        return null
    }

    fun muteUserVideo(uid :String) {
        // Passes the uid to mediaManager.stopAudioByUid; unmuteUserVideo is its counterpart and
        // calls startAudioByUid.
        mediaManager.stopAudioByUid(uid)
    }

    fun unmuteUserVideo(uid :String) {
        mediaManager.startAudioByUid(uid)
    }

    fun updateSeats(positions:List<Pair<Long, Int>>){
        // Applies each (uid, seatIdx) pair in list order through updateSeat2; pairs with a
        // negative value are skipped there.
        positions.forEach {
            updateSeat2(it.first, it.second)
        }
    }

    /**
     * Forwards width and height from Thunder's onStreamStatus to the current VideoInfoCallback.
     * The frame rate is not passed on, and nothing is forwarded while no callback is set.
     */
    class VideoInfoDispatcher : ThunderEventListener() {
        private var callback: VideoInfoCallback? = null
        override fun onStreamStatus(uid: String, videoWidth: Int, videoHeight: Int, frameRate: Int) {
            super.onStreamStatus(uid, videoWidth, videoHeight, frameRate)
            if (null != callback) {
                callback!!.onVideoSizeChanged(uid, videoWidth, videoHeight)
            }
        }

        fun setCallback(callback: VideoInfoCallback?) {
            this.callback = callback
        }
    }

    /**
     * Supplies the seat index for a uid when innerStartPlay meets a user without a seat; a
     * negative index leaves that user seatless.
     */
    interface SeatUpdateRequestHandler {
        fun getSeatByUid(uid: Long): Int
    }

    /**
     * 设置当前流播放状态的消息响应
     */
    override fun setupMessageHandle() {
        // The listener is created once and reused, so repeated setup registers the same object
        // that teardownMessageHandle later removes.
        if (messageHandler == null) {
            messageHandler = object : PlayerMessageCenter.MessageListener {
                override fun handleMessage(msg: PlayerMessage) {
                    // Each known code casts msg.obj to its own info type; codes not listed here
                    // are ignored.
                    when (msg.what) {
                        200 -> { //统计信息
                            // Statistics go to data listeners without looking up a LiveInfo.
                            notifyDataListeners(object : CallbackHelper.EventCallback {
                                override fun onCallback(eventHandler: Any?) {
                                    notifyViewerStat(eventHandler as ILivePlayer.DataListener)
                                }

                                fun notifyViewerStat(handler: ILivePlayer.DataListener) {
                                    handler.onVideoViewerStatNotify(
                                        this@MultiLivePlayer,
                                        msg.obj as PlayerMessageObj.VideoViewerStatInfo
                                    )
                                }
                            })
                            return
                        }
                        201 -> { //sei数据
                            notifyDataListeners(object : CallbackHelper.EventCallback {
                                override fun onCallback(eventHandler: Any?) {
                                    notifySeiData(eventHandler as ILivePlayer.DataListener)
                                }

                                fun notifySeiData(handler: ILivePlayer.DataListener) {
                                    val seiData = msg.obj as PlayerMessageObj.SeiData
                                    // Unlike the other codes, this lookup runs inside the
                                    // callback, and the listener is called even when no LiveInfo
                                    // matches the uid, receiving null.
                                    val liveInfo = getLiveInfoByUid(seiData.uid)

                                    handler.onLiveStreamSeiData(
                                        this@MultiLivePlayer,
                                        liveInfo,
                                        seiData
                                    )
                                }
                            })
                            return
                        }
                        307 -> { //video fps
                            val fpsInfo = msg.obj as PlayerMessageObj.FpsInfo
                            // Fps and bitrate events for uids not in liveInfoSet are dropped.
                            val liveInfo = getLiveInfoByUid(fpsInfo.uid)
                            if (liveInfo != null) {
                                notifyPlayerEventListeners(object : CallbackHelper.EventCallback {
                                    override fun onCallback(eventHandler: Any?) {
                                        notifyFps(eventHandler as ILivePlayer.PlayerEventListener)
                                    }

                                    fun notifyFps(handler: ILivePlayer.PlayerEventListener) {
                                        handler.onUpdateVideoFps(
                                            this@MultiLivePlayer,
                                            liveInfo,
                                            fpsInfo
                                        )
                                    }
                                })
                            }
                            return
                        }
                        308 -> { //video bit rate
                            val bitRateInfo = msg.obj as PlayerMessageObj.BitRateInfo
                            val liveInfo = getLiveInfoByUid(bitRateInfo.uid)
                            if (liveInfo != null) {
                                notifyPlayerEventListeners(object : CallbackHelper.EventCallback {
                                    override fun onCallback(eventHandler: Any?) {
                                        notifyBitRate(eventHandler as ILivePlayer.PlayerEventListener)
                                    }

                                    fun notifyBitRate(handler: ILivePlayer.PlayerEventListener) {
                                        handler.onUpdateVideoBitrate(
                                            this@MultiLivePlayer,
                                            liveInfo,
                                            bitRateInfo
                                        )
                                    }
                                })
                            }
                            return
                        }
                        100 -> {
                            // playState is updated before the uid lookup, so it changes even when
                            // the event belongs to an unknown uid.
                            playState = PlayState.Connecting
                            val status = msg.obj as PlayerMessageObj.VideoStreamStatus
                            val liveInfo = getLiveInfoByUid(status.uid)
                            if (liveInfo != null) {
                                notifyPlayStateListeners(object : CallbackHelper.EventCallback {
                                    override fun onCallback(eventHandler: Any?) {
                                        notifyVideoStart(eventHandler as ILivePlayer.PlayStateListener)
                                    }

                                    fun notifyVideoStart(handler: ILivePlayer.PlayStateListener) {
                                        StreamLog.info(TAG, "setupMessageHandle onVideoStart [$liveInfo]")
                                        handler.onStart(
                                            this@MultiLivePlayer,
                                            liveInfo,
                                            getOriginalStream2(liveInfo)
                                        )
                                    }
                                })
                            }
                            return
                        }
                        101 -> {
                            playState = PlayState.Playing
                            val status = msg.obj as PlayerMessageObj.VideoStreamStatus
                            val liveInfo = getLiveInfoByUid(status.uid)
                            if (liveInfo != null) {
                                notifyPlayStateListeners(object : CallbackHelper.EventCallback {
                                    override fun onCallback(eventHandler: Any?) {
                                        notifyVideoPlaying(eventHandler as ILivePlayer.PlayStateListener)
                                    }

                                    fun notifyVideoPlaying(handler: ILivePlayer.PlayStateListener) {
                                        // Marking the seat SEAT_VIDEO_START here keeps
                                        // innerStartPlay from sending a second onStart for the
                                        // same seat.
                                        val seatItem = mediaManager.findByUid(liveInfo.uid)
                                        if (seatItem != null) {
                                            seatItem.status = SeatItem.Status.SEAT_VIDEO_START
                                        }
                                        StreamLog.info(TAG, "setupMessageHandle onVideoPlaying [seatItem: $seatItem]")
                                        handler.onPlaying(
                                            this@MultiLivePlayer,
                                            liveInfo,
                                            getOriginalStream2(liveInfo)
                                        )
                                    }
                                })
                            }
                            return
                        }
                        102 -> {
                            playState = PlayState.Stopped
                            val status = msg.obj as PlayerMessageObj.VideoStreamStatus
                            val liveInfo = getLiveInfoByUid(status.uid)
                            if (liveInfo != null) {
                                notifyPlayStateListeners(object : CallbackHelper.EventCallback {
                                    override fun onCallback(eventHandler: Any?) {
                                        notifyVideoStop(eventHandler as ILivePlayer.PlayStateListener)
                                    }

                                    fun notifyVideoStop(handler: ILivePlayer.PlayStateListener) {
                                        val seatItem = mediaManager.findByUid(liveInfo.uid)
                                        if (seatItem != null) {
                                            // SEAT_VIDEO_STOP lets the next innerStartPlay with
                                            // video enabled send onStart for this seat again.
                                            seatItem.status = SeatItem.Status.SEAT_VIDEO_STOP
                                        }
                                        StreamLog.info(TAG, "setupMessageHandle onVideoStop [seatItem: $seatItem]")
                                        handler.onStop(
                                            this@MultiLivePlayer,
                                            liveInfo,
                                            getOriginalStream2(liveInfo)
                                        )
                                    }
                                })
                            }
                            return
                        }
                        300 -> { //首帧
                            val firstFrameInfo = msg.obj as PlayerMessageObj.FirstFrameSeeInfo
                            // First-frame, decoder and size events follow the same pattern:
                            // resolve the uid, then notify player-event listeners only for known
                            // infos.
                            val liveInfo = getLiveInfoByUid(firstFrameInfo.uid)
                            if (liveInfo != null) {
                                notifyPlayerEventListeners(object : CallbackHelper.EventCallback {
                                    override fun onCallback(eventHandler: Any?) {
                                        notifyFirstFrame(eventHandler as ILivePlayer.PlayerEventListener)
                                    }

                                    fun notifyFirstFrame(handler: ILivePlayer.PlayerEventListener) {
                                        handler.onFirstFrameRenderNotify(
                                            this@MultiLivePlayer,
                                            liveInfo,
                                            firstFrameInfo
                                        )
                                    }
                                })
                            }
                            return
                        }
                        301 -> { //解码信息
                            val decoderInfo = msg.obj as PlayerMessageObj.VideoDecoderInfo
                            val liveInfo = getLiveInfoByUid(decoderInfo.uid)
                            if (liveInfo != null) {
                                notifyPlayerEventListeners(object : CallbackHelper.EventCallback {
                                    override fun onCallback(eventHandler: Any?) {
                                        notifyVideoDecoder(eventHandler as ILivePlayer.PlayerEventListener)
                                    }

                                    fun notifyVideoDecoder(handler: ILivePlayer.PlayerEventListener) {
                                        handler.onVideoDecoderNotify(
                                            this@MultiLivePlayer,
                                            liveInfo,
                                            decoderInfo
                                        )
                                    }
                                })
                            }
                            return
                        }
                        302 -> { //流 Size
                            val sizeInfo = msg.obj as PlayerMessageObj.VideoSizeInfo2
                            val liveInfo = getLiveInfoByUid(sizeInfo.uid)
                            if (liveInfo != null) {
                                notifyPlayerEventListeners(object : CallbackHelper.EventCallback {
                                    override fun onCallback(eventHandler: Any?) {
                                        notifyVideoSize(eventHandler as ILivePlayer.PlayerEventListener)
                                    }

                                    fun notifyVideoSize(handler: ILivePlayer.PlayerEventListener) {
                                        handler.onVideoSizeChanged(
                                            this@MultiLivePlayer,
                                            liveInfo,
                                            sizeInfo
                                        )
                                    }
                                })
                            }
                            return
                        }
                    }
                }

                // Accepts every message; filtering by code happens in handleMessage.
                override fun shouldHandle(msg: PlayerMessage): Boolean {
                    return true
                }
            }
        }
        StreamLog.info(TAG, "setupMessageHandle: $messageHandler")
        PlayerMessageCenter.INSTANCE.register(messageHandler)
    }

    override fun teardownMessageHandle() {
        StreamLog.info(TAG, "unSetupMessageHandle: $messageHandler")
        // Unregisters the cached listener; a later setupMessageHandle registers the same instance
        // again.
        PlayerMessageCenter.INSTANCE.unRegister(messageHandler)
    }


    companion object {
        private const val TAG = "MultiLivePlayer"
    }
}
