/*
 * Names the Thunder calls that ThunderReportUtil times. The singleton objects act as map keys, and
 * the two data classes carry the remote uid whose playback is timed.
 */
package tv.athena.live.streambase.report

/**
 * 用于记录在实现Thunder接口调用的账号函数（要不要计时）
 */
sealed class ThunderFunction {
    // 加入Thunder房间
    object JoinThunderRoom:ThunderFunction()

    object JoinYlkRoom:ThunderFunction()

    // 开启本地视频
    object StartLocalVideo:ThunderFunction()

    // 关闭本地视频
    object StopVideoCall:ThunderFunction()

    // 开启本地音频
    object StartLocalAudio:ThunderFunction()

    // 关闭本地音频
    object StopLocalAudio:ThunderFunction()

    /**
     * Only setJoinYlkStatus acts on this; recordFunctionCall ignores it.
     */
    object ResetYlk:ThunderFunction()

    data class CallStopRemoteVideoStreamByFalse(val uid:String):ThunderFunction()

    data class CallStopRemoteVideoStreamByTrue(val uid:String):ThunderFunction()
}
