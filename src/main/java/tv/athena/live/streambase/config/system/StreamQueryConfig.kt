package tv.athena.live.streambase.config.system

/**
 *
 * @param queryTimeout   每次RTP流查询CDN超时时长
 * @param queryTimeoutRandomMs 每次RTP流查询CDN随机超时偏差值，(毫秒)
 * @param queryTimes     RTP流并发查询CDN次数
 */
data class StreamQueryConfig(
    val queryTimeout: Int,
    val queryTimeoutRandomMs: Int,
    val queryTimes: Int
)
