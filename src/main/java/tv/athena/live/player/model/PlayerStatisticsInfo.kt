package tv.athena.live.player.model

/**
 * 业务给播放器统计的信息，进入每条统计上报：场景 id、用户 euid、频道（cln）、应用版本（appInfo）、
 * 设备 hdid、下载地址（线路）、包名（SDK 版本）。
 */
data class PlayerStatisticsInfo(
    var sceneId: Int,
    var euid: String?,
    var cln: String?,
    var appInfo: String?,
    var hdid: String?,
    var downloadUrl: String?,
    var packageName: String?
)
