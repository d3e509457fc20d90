package tv.athena.live.player

/**
 * 软硬解配置：业务告诉播放器 H264 / H265 是否用硬件解码，播放器创建时读取。
 */
interface HwCodecConfig {
    fun isH264HwDecodeSupported(): Boolean

    fun isH265HwDecodeSupported(): Boolean
}
