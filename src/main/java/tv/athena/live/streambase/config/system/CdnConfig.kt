package tv.athena.live.streambase.config.system

/**
 * @param playReportTime  对于直播播放上报(重复周期)
 * @param queryTimeOut   每次RTP流查询CDN超时时长
 * @param queryTimeOutRandomMs 每次RTP流查询CDN随机超时时长，(毫秒)
 * @param queryTimes     RTP流并发查询CDN次数
 * @param audioQueryTimeOut   每次语聊Live流查询CDN超时时长
 * @param audioQueryTimeOutRandomMs 每次语聊Live流查询CDN超时时长偏差值，(毫秒)
 * @param audioQueryTimes     语聊Live流并发查询CDN次数
 */

data class CdnConfig (
    val playReportTime: Int,
    val queryTimeOut: Int,
    val queryTimeOutRandomMs: Int,
    val queryTimes: Int,
    val audioQueryTimeOut: Int,
    val audioQueryTimeOutRandomMs: Int,
    val audioQueryTimes: Int
)
