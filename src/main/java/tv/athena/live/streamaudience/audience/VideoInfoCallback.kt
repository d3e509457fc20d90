/*
 * Receives per-stream video size changes and decoded frame timestamps.
 */
package tv.athena.live.streamaudience.audience

/**
 * @des 监听流的相关信息的接口
 */
interface VideoInfoCallback {

    fun onVideoSizeChanged(view: String, width: Int, height: Int)

    fun onVideoFramePts(view: String, pts: Long)
}
