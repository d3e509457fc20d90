/*
 * Extends CdnEventHandler so three player callbacks first run the base handling (logging, and
 * posting to PlayerMessageCenter for two of them) and then reach the optional CdnEventListener. A
 * null listener makes forwarding a no-op. onResolutionChanged reaches the listener as onVideoPlay,
 * with size passed as elapsed, and onRenderStatus reaches it as onPlayBitRateBps.
 */
package tv.athena.live.streamaudience.audience.play.cdn

import tv.athena.live.player.IAthLiveMediaPlayer

/**
 *
 * @description 事件转发器
 */
internal class CdnEventForwarder(private val listener: CdnEventListener?) : CdnEventHandler() {

    override fun onErrorInfo(player: IAthLiveMediaPlayer?, what: Int, extra: Int, url: String?) {
        super.onErrorInfo(player, what, extra, url)
        listener?.onPlayerError(player, what, extra, url)
    }

    override fun onRenderStatus(player: IAthLiveMediaPlayer?, bitrateBps: Int) {
        super.onRenderStatus(player, bitrateBps)
        listener?.onPlayBitRateBps(player, bitrateBps)
    }

    override fun onResolutionChanged(player: IAthLiveMediaPlayer?, width: Int, height: Int, size: Int) {
        super.onResolutionChanged(player, width, height, size)
        listener?.onVideoPlay(player, width, height, size)
    }


}
