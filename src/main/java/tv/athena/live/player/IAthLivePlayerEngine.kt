package tv.athena.live.player

import android.content.Context
import android.os.Looper
import java.util.HashMap

/**
 * 通用播放器引擎
 */
interface IAthLivePlayerEngine {

    /**
     * 初始化方法
     */
    fun initialize(
        context: Context, uuid: String,
        sceneId: Long = 0L,
        mode: Int = PlayerDefaults.defaultMode(),
        hiidoUrl: String?, looper: Looper?, config: HwCodecConfig? = null,
    )


    /**
     * 释放引擎
     */
    fun deInitialize()

    /**
     * 设置Hiido上报地址
     * @param url 上报地址
     */
    fun setHiidoReportUrl(url: String)

    /**
     * 设置透传的log日志
     */
    fun setLogCallback(callback: LogCallback?)

    /**
     * 获取底层引擎SDK版本号
     * @return 返回SDK版本号
     */
    fun getVersion(): String?

    /**
     * 是否支持H264硬件解码
     */
    fun isSupportH264HwDecode(): Boolean

    /**
     * 是否支持H265硬件解码
     */
    fun isSupportH265HwDecode(): Boolean

    /**
     * 通知开始播放器相关操作
     */
    fun startPlayerEngine(uid: String)

    /**
     * 开始下载 url
     *
     * @param url 下载地址
     */
    fun startDownloadMedia(url: String, isSupportQuic: Boolean)

    /**
     * 停止下载 url
     *
     */
    fun stopDownloadMedia()

    /**
     * 创建媒体播放器
     *
     * @return 返回引擎中管理的播放器
     */
    fun createPlayer(uuid: String): IAthLiveMediaPlayer

    /**
     * 销毁一个播放器。
     *
     * @param player 播放器
     */
    fun destroyPlayer(player: IAthLiveMediaPlayer, uuid: String)

    /**
     * 通知关闭播放器相关操作
     */
    fun stopPlayerEngine()

    /**
     * vod独有接口
     * @param map      设置VOD独有的参数内容
     */
    fun setVodConfigs(map: HashMap<String, String>?)

    /**
     * 获取context
     */
    fun getApplicationContext(): Context?

}
