package tv.athena.live.player.vodplayer

import android.content.Context
import android.text.TextUtils
import com.yy.transvod.player.PlayerOptions
import com.yy.transvod.player.VodPlayer
import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.vodplayer.utils.GlobalCallbackHolder
import tv.athena.live.player.vodplayer.utils.PlayerLog
import java.util.concurrent.ConcurrentHashMap

/**
 * @Description 创建播放器接口
 */
class AthLiveMediaPlayerFactory private constructor() {

    /**
     * Each created proxy is held under its uuid until releasePlayer.
     */
    private val playersByUuid = ConcurrentHashMap<String, VodPlayerProxy>()

    /**
     * 使用engine 播发器创建接口
     * @param context 上下文
     * @param cacheDirectory 缓存路径
     * @param uuid 播放器的标识
     * @return 播放器代理接口 [IAthLiveMediaPlayer]
     */
    fun createPlayer(context: Context?, cacheDirectory: String?, uuid: String): IAthLiveMediaPlayer {
        PlayerLog.info(TAG, "getAthLiveMediaPlayer cacheDirectory =$cacheDirectory ,uuid =$uuid")
        val vodPlayerEventHandler = VodPlayerEventHandler()
        val options = PlayerOptions()
        options.cacheDirectory = if (TextUtils.isEmpty(cacheDirectory)) DEFAULT_CACHE_DIRECTORY else cacheDirectory

        // With no codec config registered, H264 hardware decoding defaults on and H265 defaults
        // off.
        val is264Hw = GlobalCallbackHolder.callback?.isH264HwDecodeSupported() ?: true
        val is265Hw = GlobalCallbackHolder.callback?.isH265HwDecodeSupported() ?: false

        options.avcCodec = if (is264Hw) 1 else 0
        options.hevcCodec = if (is265Hw) 1 else 0
        PlayerLog.info(TAG, "getAthLiveMediaPlayer is264Hw:$is264Hw, is265Hw:$is265Hw")

        options.audioCodec = 0
        options.videoSeekMode = 1
        options.usingSurfaceView = true
        val vodPlayer = VodPlayer(context, options)
        // The handler and the proxy reference each other, so both links are set before the proxy
        // is returned.
        vodPlayerEventHandler.setPlayer(vodPlayer)
        val playerProxy = VodPlayerProxy(vodPlayer)
        vodPlayerEventHandler.setProxy(playerProxy)
        playersByUuid[uuid] = playerProxy
        playerProxy.setEventHandler(vodPlayerEventHandler)
        return playerProxy
    }

    /**
     * 释放播放器
     * @param uuid String 播放器ID
     */
    fun releasePlayer(uuid: String) {
        PlayerLog.info(TAG, "releasePlayer uuid =$uuid")
        // Does nothing if no player exists for this uuid.
        playersByUuid.remove(uuid)?.releasePlayer()
    }

    /**
     * 释放播放器的 runnable
     */
    inner class ReleasePlayerRunnable(private val uuid: String) : Runnable {
        override fun run() {
            PlayerLog.info(TAG, "releasePlayerRunnable run ")
        }
    }


    companion object Companion {
        private const val TAG = "AthLiveMediaPlayerFactory"
        const val DEFAULT_TIMEOUT_MS = 3000L
        const val DEFAULT_CACHE_DIRECTORY = "/sdcard/yy_video/"
        /**
         * Built once under a lock, so every caller shares one set of players.
         */
        val instance: AthLiveMediaPlayerFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AthLiveMediaPlayerFactory()
        }
    }
}
