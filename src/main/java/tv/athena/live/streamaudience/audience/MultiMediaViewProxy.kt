/*
 * Turns a list of remote users' streams into one multi-seat video view and lets callers control
 * playback per seat. registerStream and unRegisterStream switch a user's remote audio and video on
 * or off, and subscribe to the user's room only when it differs from the joined room.
 * createMediaView builds a single view from the engine's player factory and applies the seat
 * layout and background to it. It then binds every seat in seatMap to that view through link.
 * seatMap (uid to SeatItem) and thunderVideoCanvases (uid to canvas) are shared by seat creation,
 * linking, removal, screenshots and per-seat audio control.
 */
package tv.athena.live.streamaudience.audience

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.text.TextUtils
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import com.yyproto.utils.CollectionUtils
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streambase.log.StreamLog
import tv.athena.live.streambase.utils.ObservableValue
import tv.athena.live.streambase.report.ThunderFunction
import tv.athena.live.streambase.report.ThunderReportUtil
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.thunderapi.IAthThunderEngineApi
import tv.athena.live.thunderapi.entity.MultiVideoLayout
import tv.athena.live.thunderapi.entity.ThunderVideoCanvas2
import tv.athena.live.thunderapi.entity.VideoPosition
import tv.athena.live.thunderapi.callback.IAthIVideoDecodeObserver
import tv.athena.live.thunderapi.factory.ViewType

/**
 * @des 调用引导层，获取player的mediaView，将数据传给引导层实现播放
 */
class MultiMediaViewProxy(
    private val engine: IAthThunderEngineApi?,
    private var mVideoPositions: List<VideoPosition>,
    private var backgroundPosition: VideoPosition?,
    private var backgroundBitmap: Bitmap?
) : IAthIVideoDecodeObserver {

    companion object {
        private const val TAG = "MultiMediaViewProxy"
        private const val ERROR = -400
    }

    /**
     * Fixed at construction from the initial position list, so getVideoScreenShot always walks
     * this many seats.
     */
    private val seatCount: Int = CollectionUtils.size(mVideoPositions)

    /**
     * Passes false for both flags, which in unRegisterStream means both remote video and remote
     * audio are stopped.
     */
    fun unRegisterAllStream(streamInfo: StreamInfo): Int {
        StreamLog.info(TAG, "unRegisterAllStream called")
        return unRegisterStream(streamInfo, false, false)
    }

    /**
     * @param stopRemoteVideo 为false时停止拉取远端视频流
     * @param stopRemoteAudio 为false时停止拉取远端音频流
     */
    fun unRegisterStream(streamInfo: StreamInfo, stopRemoteVideo: Boolean, stopRemoteAudio: Boolean): Int {
        StreamLog.info(TAG, "unRegisterStream called $streamInfo")
        // A null thunderInfo, or an empty room or uid below, returns ERROR before any engine call
        // is made.
        val thunderInfo = streamInfo.thunderInfo ?: return ERROR
        if (TextUtils.isEmpty(thunderInfo.thunderRoom)) {
            StreamLog.info(TAG, "unRegisterStream thunderRoom == null or empty")
            return ERROR
        }
        if (TextUtils.isEmpty(thunderInfo.thunderUid)) {
            StreamLog.info(TAG, "unRegisterStream thunderUid == null or empty")
            return ERROR
        }

        // Passing null detaches this proxy, so onVideoDecodeFrame stops receiving frames for this
        // uid.
        engine?.registerVideoDecodeFrameObserver(thunderInfo.thunderUid, null)

        var videoRet = ERROR
        var audioRet = ERROR
        val joinedRoomId = ThunderManager.getInstance().joinedRoomId
        ///当前房间已经进入，则不进行删除取流操作
        var subscribe = ERROR
        // The stream is dropped from subscription only when a room is joined and the stream
        // belongs to a different room. For example, joined "A" and stream room "B" removes it,
        // while an empty joined id or a stream in room "A" skips the call.
        if (!TextUtils.isEmpty(joinedRoomId) && !TextUtils.equals(joinedRoomId, thunderInfo.thunderRoom)) {
            StreamLog.info(TAG, "unRegisterStream removeSubscrible [uid: ${thunderInfo.thunderUid}]")
            ThunderReportUtil.recordFunctionCall(ThunderFunction.CallStopRemoteVideoStreamByTrue(thunderInfo.thunderUid))
            subscribe = engine!!.removeSubscribe(thunderInfo.thunderRoom, thunderInfo.thunderUid)
        }
        // A false flag means stop. A true flag leaves videoRet at ERROR, so the combined result
        // cannot be 0.
        if (!stopRemoteVideo) {
            StreamLog.info(TAG, "unRegisterStream stopRemoteVideoStream true [uid :${thunderInfo.thunderUid}]")
            ThunderReportUtil.recordFunctionCall(ThunderFunction.CallStopRemoteVideoStreamByTrue(thunderInfo.thunderUid))
            videoRet = engine!!.stopRemoteVideoStream(thunderInfo.thunderUid, true)
        }
        if (!stopRemoteAudio) {
            StreamLog.info(TAG, "unRegisterStream stopRemoteAudioStream true [uid: ${thunderInfo.thunderUid}]")
            audioRet = engine!!.stopRemoteAudioStream(thunderInfo.thunderUid, true)
        }

        StreamLog.info(
            TAG,
            "unRegisterStream called, " +
                "[thunderInfo = $thunderInfo ] ," +
                "[videoRet = $videoRet] ," +
                "[audioRet = $audioRet] ," +
                "[joinedRoomId = $joinedRoomId]" +
                ", [subscribe = $subscribe]"
        )
        // A bitwise OR of the two results, which is 0 only when both engine calls ran and returned
        // 0. For example, with audio skipped, ERROR or 0 gives -400.
        return videoRet or audioRet
    }

    fun registerStream(streamInfo: StreamInfo): Int {
        StreamLog.info(TAG, "registerStream called $streamInfo")

        val thunderInfo = streamInfo.thunderInfo
        if (thunderInfo == null) {
            StreamLog.info(TAG, "registerStream thunderInfo == null")
            return ERROR
        }

        if (TextUtils.isEmpty(thunderInfo.thunderRoom)) {
            StreamLog.info(TAG, "registerStream thunderInfo thunderRoom == null or empty")
            return ERROR
        }

        if (TextUtils.isEmpty(thunderInfo.thunderUid)) {
            StreamLog.info(TAG, "registerStream thunderInfo thunderUid == null or empty")
            return ERROR
        }

        // Registers this proxy so decoded frames for the uid reach onVideoDecodeFrame and from
        // there the frame-pts callback.
        engine?.registerVideoDecodeFrameObserver(thunderInfo.thunderUid, this)

        var videoRet = ERROR
        var audioRet = ERROR
        val joinedRoomId = ThunderManager.getInstance().joinedRoomId
        var subscribe = ERROR
        //当前房间已经进入，则不进行取流操作
        if (!TextUtils.isEmpty(joinedRoomId) && !TextUtils.equals(joinedRoomId, thunderInfo.thunderRoom)) {
            StreamLog.info(TAG, "registerStream addSubscribe")
            ThunderReportUtil.recordFunctionCall(ThunderFunction.CallStopRemoteVideoStreamByFalse(thunderInfo.thunderUid))
            subscribe = engine!!.addSubscribe(thunderInfo.thunderRoom, thunderInfo.thunderUid)
        }

        // Only the media that StreamInfo actually carries is resumed. A missing video or audio
        // part leaves its result at ERROR, so the OR on return is non-zero.
        if (streamInfo.video != null) {
            StreamLog.info(TAG, "registerStream [stopRemoteVideoStream false ] - [uid: ${thunderInfo.thunderUid}]")
            ThunderReportUtil.recordFunctionCall(ThunderFunction.CallStopRemoteVideoStreamByFalse(thunderInfo.thunderUid))
            videoRet = engine!!.stopRemoteVideoStream(thunderInfo.thunderUid, false)
        }
        if (streamInfo.audio != null) {
            StreamLog.info(TAG, "registerStream [stopRemoteAudioStream false] -  [uid: ${thunderInfo.thunderUid}]")
            audioRet = engine!!.stopRemoteAudioStream(thunderInfo.thunderUid, false)
        }
        StreamLog.info(
            TAG,
            "registerStream called, " +
                " thunderInfo = $thunderInfo ," +
                "videoRet = $videoRet ," +
                "audioRet =$audioRet" +
                ",joinedRoomId = $joinedRoomId" +
                ", subscribe = $subscribe"
        )
        return videoRet or audioRet
    }

    /**
     * 创建媒体视图
     */
    fun createMediaView(context: Context): View? {
        StreamLog.info(TAG, "createMediaView")
        val playerFactoryManager = engine?.playerFactoryManager
        // The view is built only once. Later calls skip creation and only rebind seats, which is
        // also what happens after destroyMediaView clears mediaView.
        if (this.mediaView == null && playerFactoryManager != null) {
            this.mediaView = playerFactoryManager.createView(context, ViewType.WATCH)
            val tx = mediaView as? ViewGroup
            // mediaView must be assigned before this call, because createMultiVideoLayout returns
            // null without a view.
            multiVideoLayout = createMultiVideoLayout()
            val value = engine?.setMultiVideoViewLayout(multiVideoLayout)
            StreamLog.info(TAG, "createMediaView value = $value")
            // Re-applies the stored z-order flags to the new SurfaceView, since values set before
            // the view existed were never applied to it.
            updateSurfaceProperties()
        }

        // 将所有座位重新绑定到当前视图
        for (entry in seatMap.entries) {
            link(entry.value)
        }

        return mediaView
    }

    /**
     * Creates multi video layout.
     *
     * @return the multi video layout
     */
    private fun createMultiVideoLayout(): MultiVideoLayout? {
        return if (mediaView == null) {
            null
        } else {
            // Positions are copied into a new list, so later changes to the layout do not touch
            // mVideoPositions.
            MultiVideoLayout(0, mediaView!!, backgroundBitmap, getVideoPositions(), backgroundPosition)
        }
    }

    private fun getVideoPositions(): ArrayList<VideoPosition> {
        mVideoPositions.forEachIndexed { index, v ->
            StreamLog.info(TAG, "getVideoPositions() $index -- $v")
        }
        return ArrayList(mVideoPositions)
    }

    /**
     * Only the view reference is dropped. Seats and cached canvases are kept so a later
     * createMediaView can relink them.
     */
    fun destroyMediaView() {
        StreamLog.info(TAG, "destroyMediaView")
        mediaView = null
    }

    /**
     * 截屏
     *
     * @return the video screen shot
     */
    fun getVideoScreenShot(): Bitmap? {
        val mediaViewLp = mediaView?.layoutParams
        StreamLog.info(TAG, "getVideoScreenShot called, mMultiMediaView =$mediaView, mediaViewLp = $mediaViewLp")
        if (mediaView == null || mediaViewLp == null || mVideoPositions.size == 0) {
            return null
        }

        // The bitmap size comes from the view's layout params when they hold a pixel size,
        // otherwise from the view's laid-out size.
        val width = if (mediaViewLp.width > 0) mediaViewLp.width else mediaView!!.width
        val height = if (mediaViewLp.height > 0) mediaViewLp.height else mediaView!!.height
        if (width <= 0 || height <= 0) {
            return null
        }
        val bitmap = Bitmap.createBitmap(
            width, height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Each seat's screenshot is scaled into its layout rectangle. For example, a position of
        // x=10, y=20, width=100, height=50 gives the rect (10,20)-(110,70). Seats with no user or
        // no capture are left transparent.
        for (i in 0 until seatCount) {
            val screenShotBySeat = getVideoScreenShotBySeat(i)
            if (screenShotBySeat != null) {
                val videoPosition = mVideoPositions[i]
                val rect = Rect()
                rect.left = videoPosition.x
                rect.right = rect.left + videoPosition.width
                rect.top = videoPosition.y
                rect.bottom = rect.top + videoPosition.height
                canvas.drawBitmap(screenShotBySeat, null, rect, null)
            }
        }
        return bitmap
    }

    fun getVideoScreenShotBySeat(seatIndex: Int): Bitmap? {
        var ret: Bitmap? = null
        val seatItem = findBySeatIdx(seatIndex)
        StreamLog.info(TAG, "getVideoScreenShotBySeat called, seatIndex = $seatIndex, seatItem = $seatItem")
        if (seatItem != null) {
            // The engine captures by uid string, so the seat is resolved to its user first. The
            // result is null when no seat has this index or there is no engine.
            ret = engine?.captureRemoteScreenShot(seatItem.userId.toString())
        }
        return ret
    }

    /**
     * 设置Surface ontop属性 <br></br>
     * <br></br>
     * [.setZOrderOnTop]<br></br>
     * [.setZOrderMediaOverlay]<br></br>
     *
     *
     *
     * [.setZOrderOnTop] [.setZOrderMediaOverlay] 用于当前
     * 设置所属SurfaceView的Z轴位置:<br></br>
     * null/false null/false 表示位于window下面<br></br>
     * true false 表示位于window上面<br></br>
     * false true 表示位于surfaceview上面<br></br>
     * (同时setZOrderOnTop(true)，setZOrderMediaOverlay(true)无意义<br></br>
     *
     * @param onTop SurfaceView Z轴位置,既是否位于所在进程window的上面，
     */
    fun setZOrderOnTop(onTop: Boolean) {
        StreamLog.info(TAG, "setZOrderOnTop called with: onTop = [$onTop]")
        // Only the observable is updated. The observer set up in observeProperties applies the
        // value to the SurfaceView if one exists right now.
        isMediaOnTop.set(onTop)
    }

    /**
     * 设置Surface setZOrderMediaOverlay属性
     *
     * @see MultiMediaViewProxy.setZOrderOnTop
     *
     */
    fun setZOrderMediaOverlay(isMediaOverlay: Boolean) {
        StreamLog.info(TAG, "setZOrderMediaOverlay called with: isMediaOverlay = [$isMediaOverlay]")
        this.isMediaOverlay.set(isMediaOverlay)
    }

    fun setVideoInfoCallback(callback: VideoInfoCallback?) {
        StreamLog.info(TAG, "setVideoInfoCallback called with: callback = [$callback]")
        // The observer in observeProperties copies this into videoInfoCallback, which
        // onVideoDecodeFrame reads.
        this.videoInfoCallbackValue.set(callback)
    }

    /**
     * Clears the view and all seat and canvas caches. A later createMediaView therefore has no
     * seats to relink until they are created again.
     */
    fun release() {
        StreamLog.info(TAG, "release called")
        mediaView = null
        seatMap.clear()
        thunderVideoCanvases.clear()
    }

    private fun updateSurfaceProperties() {
        StreamLog.info(TAG, "MultiMediaViewProxy reloadProperty")
        val surfaceView = findSurfaceView()
        surfaceView?.setZOrderOnTop(isMediaOnTop.get())

        val surfaceView2 = findSurfaceView()
        surfaceView2?.setZOrderMediaOverlay(isMediaOverlay.get())
    }

    /**
     * Returns the first direct child of mediaView that is a SurfaceView. It returns null when
     * there is no view, the view is not a ViewGroup, or no child is a SurfaceView.
     */
    private fun findSurfaceView(): SurfaceView? {
        var surfaceView: SurfaceView? = null
        if (mediaView != null) {
            val viewGroup = mediaView as? ViewGroup
            if (viewGroup != null) {
                for (j in 0 until viewGroup.childCount) {
                    val childRenderView = viewGroup.getChildAt(j)
                    if (childRenderView is SurfaceView) {
                        surfaceView = childRenderView
                        break
                    }
                }
            }
        }
        return surfaceView
    }

    fun stopAudioBySeat(seatIndex: Int) {
        val seatItem = findBySeatIdx(seatIndex)
        StreamLog.info(TAG, "stopAudioBySeat called, seatIndex = $seatIndex, seatItem = $seatItem")
        if (seatItem != null) {
            StreamLog.info(
                TAG, "stopAudioBySeat called, ret = ${
                engine?.stopRemoteAudioStream(seatItem.userId.toString(), true)
                }"
            )
        }
    }

    fun startAudioBySeat(seatIndex: Int) {
        val seatItem = findBySeatIdx(seatIndex)
        StreamLog.info(TAG, "stopAudioBySeat called, seatIndex = $seatIndex, seatItem = $seatItem")
        if (seatItem != null) {
            StreamLog.info(
                TAG, "startAudioBySeat called, ret = ${
                engine?.stopRemoteAudioStream(seatItem.userId.toString(), false)
                }"
            )
        }
    }

    fun stopAudioByUid(uid: String) {
        // This works by uid string directly, with no seat lookup needed.
        val ret = engine!!.stopRemoteAudioStream(uid, true)
        StreamLog.info(TAG, "stopAudioByUid called, uid = $uid, ret = $ret ")
    }

    fun startAudioByUid(uid: String) {
        val ret = engine!!.stopRemoteAudioStream(uid, false)
        StreamLog.info(TAG, "startAudioByUid called, uid = $uid, ret = $ret ")
    }

    private val videoInfoCallbackValue: ObservableValue<VideoInfoCallback?> = ObservableValue(null)
    private val seatMap = ConcurrentHashMap<Long, SeatItem>(seatCount)
    /**
     * A copy of videoInfoCallbackValue kept in sync by its observer, so the frame callback reads a
     * plain field.
     */
    private var videoInfoCallback: VideoInfoCallback? = null
    private var multiVideoLayout: MultiVideoLayout? = null
    /**
     * Shared by createMediaView, link, screenshots and findSurfaceView. It is null until created
     * and again after destroyMediaView or release.
     */
    private var mediaView: View? = null
    private val isMediaOverlay = ObservableValue<Boolean>(false)
    private val isMediaOnTop = ObservableValue<Boolean>(false)
    /**
     * One canvas per uid, reused by link so that relinking only updates the view and seat index.
     */
    private val thunderVideoCanvases = HashMap<Long, ThunderVideoCanvas2>()

    /**
     * Placed after the field declarations so the observables exist when observeProperties
     * subscribes to them.
     */
    init {
        observeProperties()
    }

    fun createSeatIfNotExists(uid: Long, seatNo: Int): SeatItem {
        StreamLog.info(TAG, "createSeatIfNotExists called with: uid = [$uid], seatNo = [$seatNo]")
        // An existing uid keeps its SeatItem and only moves to the new seat number. A new uid gets
        // a fresh item. In both cases the item is stored under the uid.
        synchronized(seatMap) {
            var seatItem = findByUid(uid)
            if (seatItem == null) {
                seatItem = SeatItem()
                seatItem.userId = uid
                seatItem.seatIdx = seatNo
            } else {
                seatItem.seatIdx = seatNo
            }
            addSeatItemToMap(uid, seatItem)

            StreamLog.info(TAG, "createSeatIfNotExists called, seatItem:$seatItem")
            return seatItem
        }
    }

    @Synchronized
    fun findBySeatIdx(seatIndex: Int): SeatItem? {
        // A linear scan that returns the first seat with this index. If two uids share an index,
        // which one is found depends on the map's iteration order.
        for ((_, value) in seatMap) {
            if (value.seatIdx == seatIndex) {
                return value
            }
        }
        return null
    }

    @Synchronized
    fun findByUid(uid: Long): SeatItem? {
        StreamLog.info(TAG, "findByUid:$uid, caches:$seatMap")
        return seatMap[uid]
    }

    @Synchronized
    fun removeSeat(uid: Long?): SeatItem? {
        // Dropping the cached canvas means that if the uid returns, link builds a new canvas
        // instead of reusing the old one.
        thunderVideoCanvases.remove(uid)
        return seatMap.remove(uid)
    }

    fun link(seatItem: SeatItem?): Int {
        // Returned unchanged for a null seat, a userId of 0, or a missing engine. Otherwise the
        // engine's setRemoteVideoCanvas result is returned.
        var ret = -13
        if (seatItem != null && seatItem.userId != 0L) {
            var thunderVideoCanvas = thunderVideoCanvases[seatItem.userId]
            if (thunderVideoCanvas == null) {
                thunderVideoCanvas = ThunderVideoCanvas2(mediaView, 2, seatItem.userId.toString(), seatItem.seatIdx)
                thunderVideoCanvases[seatItem.userId] = thunderVideoCanvas

            } else {
                // A reused canvas is pointed at the current mediaView and seat index, which may
                // have changed since it was created.
                thunderVideoCanvas.view = mediaView
                thunderVideoCanvas.seatIdx = seatItem.seatIdx
            }
            if (engine != null) {
                ret = engine!!.setRemoteVideoCanvas(thunderVideoCanvas)
            }
            StreamLog.info(TAG, "link called, SeatItem:$seatItem" +
                ", ret:$ret" +
                ", thunderVideoCanvas:$thunderVideoCanvas")
        }
        return ret
    }

    private fun observeProperties() {
        videoInfoCallbackValue.observe(this, false, object : ObservableValue.Callback<VideoInfoCallback?> {
            override fun onChanged(isInit: Boolean, oldValue: VideoInfoCallback?, newValue: VideoInfoCallback?) {
                videoInfoCallback = newValue
            }
        })

        isMediaOnTop.observe(this, false, object : ObservableValue.Callback<Boolean> {
            override fun onChanged(isInit: Boolean, oldValue: Boolean, newValue: Boolean) {
                // Applies the flag to whichever SurfaceView exists when the value changes. Before
                // a view exists this has no effect, and updateSurfaceProperties applies it later.
                val surfaceView = findSurfaceView()
                surfaceView?.setZOrderOnTop(newValue)
            }
        })
        isMediaOverlay.observe(this, false, object : ObservableValue.Callback<Boolean> {
            override fun onChanged(isInit: Boolean, oldValue: Boolean, newValue: Boolean) {
                val surfaceView = findSurfaceView()
                surfaceView?.setZOrderMediaOverlay(newValue)
            }
        })
    }

    private fun addSeatItemToMap(uid: Long, seatItem: SeatItem) {
        StreamLog.info(TAG, "addSeatItemToMap called ,uid: $uid, seatItem: $seatItem, uidSeatMap: $seatMap")
        seatMap[uid] = seatItem
    }

    fun updateMultiVideoBackground(bitmap: Bitmap, bgPosition: VideoPosition) {
        StreamLog.info(TAG, "updateMultiVideoBackground called")
        this.backgroundBitmap = bitmap
        this.backgroundPosition = bgPosition

        // With no layout yet this builds one, but the result is still null if no media view
        // exists. The new background then only takes effect in createMediaView.
        if (multiVideoLayout == null) {
            multiVideoLayout = createMultiVideoLayout()
        } else {
            multiVideoLayout!!.backgroundPosition = backgroundPosition
            multiVideoLayout!!.backgroundBitmap = backgroundBitmap
        }

        engine?.setMultiVideoViewLayout(multiVideoLayout)
    }

    /**
     * Only the uid and timestamp are forwarded. The frame size and pixel data are ignored here.
     */
    override fun onVideoDecodeFrame(uid: String, w: Int, h: Int, data: ByteArray, dateLen: Int, pts: Long) {
        videoInfoCallback?.onVideoFramePts(uid, pts)
    }
}
