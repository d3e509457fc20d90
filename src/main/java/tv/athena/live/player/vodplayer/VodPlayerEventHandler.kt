/*
 * Bridges a VodPlayer to one PlayerCallback and one statistics entry. setPlayer attaches the six
 * listeners, and each listener reads the shared callback and proxy fields when an event arrives,
 * so setProxy and setCallback decide who is told and with which player. setContainer and release
 * move the player's view, which exists only after setPlayer has been given a player. The
 * statistics entry lives between setPlayerStatistics and leave. setSceneId can come before or
 * after registration, and release ends with leave, clearing the callback and detaching the view.
 */
package tv.athena.live.player.vodplayer

import android.view.View
import android.view.ViewGroup
import com.yy.transvod.player.OnPlayerErrorListener
import com.yy.transvod.player.OnPlayerFirstVideoFrameShowListener
import com.yy.transvod.player.OnPlayerInfoListener
import com.yy.transvod.player.OnPlayerNetRequestStatusListener
import com.yy.transvod.player.OnPlayerStateUpdateListener
import com.yy.transvod.player.OnPlayerStatisticsListener
import com.yy.transvod.player.VodPlayer
import tv.athena.core.axis.AxisFacade
import tv.athena.live.player.IAthLivePlayerStatisticsService
import tv.athena.live.player.PlayerCallback
import tv.athena.live.player.PlayerDecodeTypes
import tv.athena.live.player.model.PlayerStatistics
import tv.athena.live.player.model.PlayerStatisticsInfo
import tv.athena.live.player.vodplayer.utils.PlayerLog
import tv.athena.live.player.vodplayer.utils.UuidUtil

/**
 * 点播播放器事件处理：把 VodPlayer 的监听事件转成 [PlayerCallback] 的回调（回调里的播放器是代理），
 * 把播放器视图放进业务的容器，并为当前播放登记统计。
 *
 * 事件对应：状态 -> onStateChanged；错误 -> onErrorInfo(what, extra, url)；首帧 -> onPlayStatus（解码方式）
 * 与 onResolutionChanged(宽, 高, 旋转)；网络请求状态 -> onFirstFrame；视频尺寸 -> onVideoSizeChanged 与
 * onNetworkChanged；下载速度（信息 0，字节/秒）-> onRenderStatus（码率 bps）；统计文本 -> onUrlChanged。
 */
class VodPlayerEventHandler {

    companion object {
        private const val TAG = "VodPlayerEventHandler"

        /** onPlayerInfo 的下载速度（字节/秒） */
        private const val INFO_DOWNLOAD_SPEED = 0
    }

    /**
     * This is the source of the view used by setContainer and release, so both do nothing until a
     * player is set.
     */
    private var player: VodPlayer? = null
    private var proxy: VodPlayerProxy? = null

    /**
     * Volatile, so a callback changed by setCallback or cleared by release on one thread is seen
     * by listener calls running on another thread.
     */
    @Volatile
    private var callback: PlayerCallback? = null
    private var container: ViewGroup? = null

    /** 当前播放的统计 id（startPlayStream 的返回值），没有时为 -1 */
    private var statisticsId = -1
    /**
     * Zero means no scene. A scene set before registration is kept here and sent when
     * setPlayerStatistics runs.
     */
    private var sceneId: Long = 0L

    /**
     * The service is looked up on each access and may be null. Every caller then skips its
     * statistics step.
     */
    private val statisticsService: IAthLivePlayerStatisticsService?
        get() = AxisFacade.getService(IAthLivePlayerStatisticsService::class.java)

    private val stateListener = OnPlayerStateUpdateListener { _, state, reason ->
        PlayerLog.info(TAG, "onPlayerStateUpdate state=$state, reason=$reason")
        callback?.onStateChanged(proxy, state, reason)
    }

    private val errorListener = OnPlayerErrorListener { _, url, what, extra ->
        PlayerLog.error(TAG, "onPlayerError url=$url, what=$what, extra=$extra")
        callback?.onErrorInfo(proxy, what, extra, url)
    }

    private val firstFrameListener = OnPlayerFirstVideoFrameShowListener { vodPlayer, width, height, rotate ->
        PlayerLog.info(TAG, "onPlayerFirstVideoFrameShow $width x $height")
        // The callback is read once, so both calls reach the same callback even if release clears
        // the field between them.
        val cb = callback
        // With no player, the decode type is reported as soft decode.
        val hardDecode = vodPlayer?.isH264HwDecodeEnabled ?: false
        cb?.onPlayStatus(proxy, if (hardDecode) PlayerDecodeTypes.hardDecode() else PlayerDecodeTypes.softDecode())
        cb?.onResolutionChanged(proxy, width, height, rotate)
    }

    private val netRequestListener = OnPlayerNetRequestStatusListener { _, status, info ->
        PlayerLog.info(TAG, "onPlayerNetRequestStatus status=$status, info=$info")
        callback?.onFirstFrame(proxy, status)
    }

    private val infoListener = object : OnPlayerInfoListener {
        override fun onPlayerInfo(vodPlayer: VodPlayer?, what: Int, extra: Long) {
            // Only the download-speed code is forwarded, and every other info code is dropped.
            if (what == INFO_DOWNLOAD_SPEED) {
                // Bytes per second become bits per second, so 125000 bytes/s is reported as
                // 1000000.
                callback?.onRenderStatus(proxy, (extra * 8).toInt())
            }
        }

        override fun onPlayerVideoSizeUpdate(vodPlayer: VodPlayer?, width: Int, height: Int) {
            callback?.onVideoSizeChanged(proxy, width, height)
            callback?.onNetworkChanged(proxy, width, height)
        }
    }

    private val statisticsListener = OnPlayerStatisticsListener { _, _, statistics ->
        callback?.onUrlChanged(proxy, statistics)
    }

    /**
     * A null player clears the stored player, and no listener is attached.
     */
    fun setPlayer(vodPlayer: VodPlayer?) {
        player = vodPlayer
        vodPlayer?.setOnPlayerStateUpdateListener(stateListener)
        vodPlayer?.setOnPlayerErrorListener(errorListener)
        vodPlayer?.setOnPlayerFirstVideoFrameShowListener(firstFrameListener)
        vodPlayer?.setOnPlayerNetRequestStatusListener(netRequestListener)
        vodPlayer?.setOnPlayerInfoListener(infoListener)
        vodPlayer?.setOnPlayerStatisticsListener(statisticsListener)
    }

    fun setProxy(playerProxy: VodPlayerProxy?) {
        proxy = playerProxy
    }

    fun setCallback(playerCallback: PlayerCallback?) {
        callback = playerCallback
    }

    /**
     * 把播放器视图放进容器，铺满；视图已在别的容器里时先移出。同一个容器再设一次不做事。
     */
    fun setContainer(viewGroup: ViewGroup) {
        // With no player, or a view that is not a View, nothing happens and the recorded container
        // stays unchanged.
        val view = player?.playerView as? View ?: return
        // The view is already in this container, so it is not removed and re-added.
        if (view.parent === viewGroup) {
            container = viewGroup
            return
        }
        (view.parent as? ViewGroup)?.removeView(view)
        viewGroup.addView(
            view,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        container = viewGroup
    }

    fun setRenderMode(mode: Int) {
        player?.setDisplayMode(mode)
    }

    /**
     * 为一次播放登记统计：以 startPlayStream 返回的 id 为键，记下地址、是否走 QUIC、业务信息与场景。
     * 无效 id（小于 0，播放没有开始）不登记。
     */
    fun setPlayerStatistics(id: Int, info: PlayerStatisticsInfo, url: String, isSupportQuic: Boolean) {
        // An invalid id leaves statisticsId unchanged, so setSceneId and leave keep acting on the
        // earlier play.
        if (id < 0) {
            PlayerLog.warn(TAG, "setPlayerStatistics ignored, invalid id $id")
            return
        }
        // With no service the method returns before statisticsId is set, so setSceneId and leave
        // do nothing for this play.
        val service = statisticsService ?: return
        // From here on, setSceneId and leave act on this id.
        statisticsId = id
        service.addATHLivePlayerStatistics(id, PlayerStatistics(url, UuidUtil.generateUuid(), isSupportQuic, info))
        service.setPlayerStatisticsInfo(id, info)
        service.setPlayerUrl(id, url)
        service.setIsSupportQuic(id, isSupportQuic)
        // A scene of 0 is not sent.
        if (sceneId != 0L) {
            service.setSceneId(id, sceneId)
        }
    }

    fun setSceneId(id: Long) {
        sceneId = id
        // Before registration the scene is only stored, and setPlayerStatistics applies it later.
        if (statisticsId >= 0) {
            statisticsService?.setSceneId(statisticsId, id)
        }
    }

    /** 离开当前播放：交由统计补报首次访问后移除 */
    fun leave() {
        if (statisticsId >= 0) {
            statisticsService?.leave(statisticsId)
            // Resetting to -1 makes a second leave, or the leave inside release, a no-op.
            statisticsId = -1
        }
    }

    /** 不再转发事件，并把播放器视图移出容器 */
    fun release() {
        leave()
        // The listeners stay attached to the player, but with the callback gone they forward
        // nothing.
        callback = null
        val view = player?.playerView as? View
        if (view != null) {
            (view.parent as? ViewGroup)?.removeView(view)
        }
        container = null
    }
}
