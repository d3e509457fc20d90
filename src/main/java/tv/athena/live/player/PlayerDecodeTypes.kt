/*
 * Exposes the decode codes 1 to 4 only through getters and keeps the constants private.
 */
package tv.athena.live.player

/**
 * 播放器上报的解码方式（onPlayStatus 的取值）
 */
object PlayerDecodeTypes {
    /**
     * Hard and soft decoding of the original stream are 1 and 2; transcoded streams use 3 and 4.
     */
    private const val HARD_DECODE = 1
    private const val SOFT_DECODE = 2
    private const val TRANSCODE_HARD_DECODE = 3
    private const val TRANSCODE_SOFT_DECODE = 4

    /** 硬解 */
    fun hardDecode(): Int = HARD_DECODE

    /** 软解 */
    fun softDecode(): Int = SOFT_DECODE

    /** 转码流硬解 */
    fun transcodeHardDecode(): Int = TRANSCODE_HARD_DECODE

    /** 转码流软解 */
    fun transcodeSoftDecode(): Int = TRANSCODE_SOFT_DECODE
}
