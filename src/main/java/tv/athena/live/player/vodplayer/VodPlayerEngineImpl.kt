/*
 * Registered as the player engine service, this class stores the context, hardware-codec callback,
 * cache directory and settings in initialize. It also installs the DNS callback, starts the
 * statistics service and builds one media downloader. Creating and destroying players is handed to
 * the shared factory singleton, keyed by uuid. Preloading keeps at most one DataSource at a time,
 * because starting a download first stops the previous one. initialize must run before the other
 * calls: until then the context and downloader are null, so created players get a null context and
 * downloads do nothing.
 */
package tv.athena.live.player.vodplayer

import android.content.Context
import android.os.Looper
import android.text.TextUtils
import com.yy.transvod.downloader.MediaDownloader
import com.yy.transvod.downloader.MediaDownloaderOptions
import com.yy.transvod.player.DataSource
import com.yy.transvod.player.VodPlayer
import tv.athena.annotation.ServiceRegister
import tv.athena.core.axis.AxisFacade
import tv.athena.live.player.HwCodecConfig
import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.IAthLivePlayerEngine
import tv.athena.live.player.IAthLivePlayerStatisticsService
import tv.athena.live.player.LogCallback
import tv.athena.live.player.statistics.report.StatisticsReporter
import tv.athena.live.player.vodplayer.utils.GlobalCallbackHolder
import tv.athena.live.player.vodplayer.utils.PlayerLog

@ServiceRegister(serviceInterface = IAthLivePlayerEngine::class)
class VodPlayerEngineImpl : IAthLivePlayerEngine {

    companion object {
        private const val TAG = "VodPlayerEngineImpl"
    }

    // 上下文
    private var mContext: Context? = null

    // 媒体下载
    private var mMediaDownloader: MediaDownloader? = null

    // 视频流地址
    private var mDataSource: DataSource? = null

    private var mCacheDirectory: String? = null

    override fun initialize(context: Context, appId: String, longSetting: Long, intSetting: Int,
            cacheDirectory: String?, looper: Looper?, hwCodecConfig: HwCodecConfig?) {
        mContext = context
        // The factory reads this callback on every createPlayer call to pick hardware decoding.
        // When it is null, H.264 hardware decoding defaults to on and H.265 to off.
        GlobalCallbackHolder.callback = hwCodecConfig
        mCacheDirectory = cacheDirectory
        VodPlayerSettings.stringSettingA = appId
        VodPlayerSettings.longSetting = longSetting
        /**  DNS 配置   */
        VodPlayerPreference.initDns()
        /**  统计上报业务初始化 */
        val statisticsService = AxisFacade.getService(IAthLivePlayerStatisticsService::class.java)
        statisticsService?.init()
        initMediaDownloader()
    }

    private fun initMediaDownloader() {
        val downloaderOptions = MediaDownloaderOptions()
        downloaderOptions.mApplicationContext = getApplicationContext()
        // A null or empty directory falls back to the same default that the factory uses for
        // player caches, so downloads and playback share one location.
        downloaderOptions.mCacheDir = if (TextUtils.isEmpty(mCacheDirectory)) {
            AthLiveMediaPlayerFactory.DEFAULT_CACHE_DIRECTORY
        } else {
            mCacheDirectory
        }
        mMediaDownloader = MediaDownloader(downloaderOptions)
    }


    override fun setLogCallback(logCallback: LogCallback?) {
        PlayerLog.setLogCallback(logCallback)
    }

    override fun deInitialize() {
        // Only the codec callback is cleared, so players created afterwards use the factory's
        // defaults. The context, downloader and current data source are kept.
        GlobalCallbackHolder.callback = null
    }

    override fun createPlayer(uuid: String): IAthLiveMediaPlayer {
        PlayerLog.info(TAG, "createPlayer ---------- $mContext")

        // mContext is still null here if initialize has not run yet.
        return AthLiveMediaPlayerFactory.instance.createPlayer(mContext, mCacheDirectory, uuid)
    }

    /**
     * If no player is stored under this uuid, or it was already released, the call does nothing.
     */
    override fun destroyPlayer(player: IAthLiveMediaPlayer, uuid: String) {
        // The factory releases the player it created under this uuid.
        AthLiveMediaPlayerFactory.instance.releasePlayer(uuid)
    }

    override fun startPlayerEngine(uid: String) {
    }

    override fun stopPlayerEngine() {
    }

    override fun setVodConfigs(map: HashMap<String, String>?) {
        VodPlayerPreference.setMediaConfig(map)
    }

    override fun setHiidoReportUrl(url: String) {
        StatisticsReporter.setReportUrl(url)
    }

    override fun getApplicationContext(): Context? {
        return mContext
    }

    override fun getVersion(): String? {
        return VodPlayer.getVersion()
    }

    override fun isSupportH264HwDecode(): Boolean {
        return VodPlayer.isSupportH264HwDecode()
    }

    override fun isSupportH265HwDecode(): Boolean {
        return VodPlayer.isSupportH265HwDecode()
    }

    override fun startDownloadMedia(url: String, isSupportQuic: Boolean) {
        PlayerLog.info(TAG, "startDownloadMedia url = $url ,isSupportQuic = $isSupportQuic")
        // 先停止之前的下载
        if (mDataSource != null) {
            stopDownloadMedia()
        }
        val protocolKind = if (isSupportQuic) 100 else 0
        val dataSource = DataSource(url, protocolKind, 2, 2, true)
        // This same instance is what stopDownloadMedia later hands back to the downloader.
        mDataSource = dataSource
        val mediaDownloader = mMediaDownloader
        // Before initialize, the downloader is null and nothing starts, but mDataSource is still
        // set.
        mediaDownloader?.startDownloadMedia(dataSource)
    }

    override fun stopDownloadMedia() {
        val dataSource = mDataSource
        if (dataSource != null) {
            PlayerLog.info(TAG, "stopDownloadMedia")
            val mediaDownloader = mMediaDownloader
            mediaDownloader?.stopDownloadMedia(dataSource)
            // Clearing the field makes a second stop, or a stop with no download, a no-op.
            mDataSource = null
        }
    }
}
