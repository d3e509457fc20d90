/*
 * Holds the single entry point that apps call to set up the ad SDKs and to get the ad-type
 * objects. `init` stores the context, listeners, logger and supplier list, sets up
 * `AdConfigRepository`, and only then marks the object as initialized. Each vendor SDK is started
 * lazily: reading one of the `ensure…SupplierInit` properties finds the matching supplier in the
 * stored array and passes it to that vendor's manager. `initCmGame` uses the server ad config for
 * the game position to decide which of those vendor SDKs to start before it starts the game SDK.
 */
package com.yy.middleware.ad

import android.app.Application
import android.content.Context
import android.os.Build
import com.yy.middleware.ad.adconfig.AdConfigRepository
import com.yy.middleware.ad.adconfig.AdManager as IAdInterceptorManager
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.adconfig.http.AdCommonParams
import com.yy.middleware.ad.adconfig.interceptor.AdInterceptorManager
import com.yy.middleware.ad.adunion.AdMobManager
import com.yy.middleware.ad.adunion.GdtManager
import com.yy.middleware.ad.adunion.TtNetManager
import com.yy.middleware.ad.adunion.supplier.AdMobSupplier as ADMSupplier
import com.yy.middleware.ad.adunion.supplier.GdtSupplier as GDTSupplier
import com.yy.middleware.ad.adunion.supplier.TtNetSupplier as TTNetSupplier
import com.yy.middleware.ad.common.AppContextHolder
import com.yy.middleware.ad.common.CurrentAdHolder
import com.yy.middleware.ad.callback.AdEventListener
import com.yy.middleware.ad.kinds.draw.DrawAd
import com.yy.middleware.ad.kinds.draw.IDrawAd
import com.yy.middleware.ad.kinds.feed.FeedAd
import com.yy.middleware.ad.kinds.feed.IFeedAd
import com.yy.middleware.ad.kinds.full.FullAd
import com.yy.middleware.ad.kinds.full.IFullAd
import com.yy.middleware.ad.kinds.game.CmGameConfig
import com.yy.middleware.ad.kinds.game.GameApiImpl
import com.yy.middleware.ad.kinds.game.GameSdk
import com.yy.middleware.ad.kinds.game.IGameApi
import com.yy.middleware.ad.kinds.nativea.MiddlewareNativeAd
import com.yy.middleware.ad.kinds.nativead.IMiddlewareNativeAd
import com.yy.middleware.ad.kinds.rewardvideo.IRewardVideoAd
import com.yy.middleware.ad.kinds.rewardvideo.RewardVideoAd
import com.yy.middleware.ad.kinds.splash.ISplashAd
import com.yy.middleware.ad.suppliers.SupplierMarker
import com.yy.middleware.ad.suppliers.splash.SplashAdSupplier
import com.yy.middleware.ad.suppliers.ttnet.game.CmGameInitParam
import com.yy.middleware.ad.suppliers.ttnet.game.GameImageLoader
import com.yy.middleware.ad.util.info.BaseInfo
import com.yy.middleware.ad.util.log.DelegatingLogger
import com.yy.middleware.ad.util.log.Logger

/**
 * 广告入口
 */
object AdMiddleware {

    private const val TAG = "AdMiddleware"

    // 用于标识是否进行过初始化
    private var initialized = false

    /**
     * 广告SDK提供商配置，各使用之前一定要记得设置
     */
    private lateinit var mAdSuppliers: Array<SupplierMarker>

    /**
     * 确保广点通SDK初始化
     */
    internal val ensureGDTSupplierInit: Unit by lazy {
        // Runs on the first read of this property. Kotlin's `lazy` records no value when the block
        // throws, so a failed attempt is tried again on the next read. `checkInitialized` comes
        // before `find`, so the `lateinit` array is never read before `init`.
        DelegatingLogger.instance.debug(TAG) { "ensureGDTSupplierInit " }
        checkInitialized()
        val supplier = mAdSuppliers.find { it is GDTSupplier }
            ?: throw RuntimeException("going to use GDT while not setting GDTSupplier when calling AdMiddleware.init")
        // `find` returns the first `GDTSupplier` in array order, so any later duplicate is
        // ignored. The cast cannot fail because `find` matched on that same type.
        GdtManager.init(supplier as GDTSupplier)
    }

    /**
     * 确保穿山甲SDK初始化.
     */
    internal val ensureTTNetSupplierInit: Unit by lazy {
        // Follows the same pattern as the GDT block, but for the TTNet supplier and
        // `TtNetManager`. It throws if `init` has not run or if no `TTNetSupplier` was passed.
        DelegatingLogger.instance.debug(TAG) { "ensureTTNetSupplierInit " }
        checkInitialized()
        val supplier = mAdSuppliers.find { it is TTNetSupplier }
            ?: throw RuntimeException("going to use TTNet while not setting TTNetSupplier when calling AdMiddleware.init")
        TtNetManager.init(supplier as TTNetSupplier)
    }

    /**
     * 确保ADM SDK初始化
     */
    internal val ensureADMSupplierInit: Unit by lazy {
        // Follows the same pattern for the ADM supplier and `AdMobManager`. Only the first
        // `ADMSupplier` in the array is used.
        DelegatingLogger.instance.debug(TAG) { "ensureADMSupplierInit " }
        checkInitialized()
        val supplier = mAdSuppliers.find { it is ADMSupplier }
            ?: throw RuntimeException("going to use ADM while not setting ADMSupplier when calling AdMiddleware.init")
        AdMobManager.init(supplier as ADMSupplier)
    }


    /**
     * 开屏广告实现类, 单例
     */
    public val splashAd: ISplashAd by lazy {
        // Unlike the `ensure` properties, the public ad-type properties do not call
        // `checkInitialized`. They can be created before `init`.
        SplashAdSupplier()
    }

    /**
     * 信息流广告实现类
     */
    public val feedAd: IFeedAd by lazy {
        FeedAd()
    }

    /**
     * 激励视频广告实现类
     */
    public val rewardVideoAd: IRewardVideoAd by lazy {
        RewardVideoAd()
    }

    /**
     * 自渲染广告实现类
     */
    public val nativeAd: IMiddlewareNativeAd by lazy {
        MiddlewareNativeAd()
    }

    /**
     * Draw广告实现类
     */
    public val drawAd: IDrawAd by lazy {
        DrawAd()
    }

    /**
     * 广告拦截器
     */
    public val adInterceptorManager: IAdInterceptorManager by lazy {
        AdInterceptorManager()
    }


    /**
     * 小游戏接口
     */
    public val gameApi: IGameApi by lazy {
        GameApiImpl()
    }

    /**
     * 全屏插屏广告实现类, 单例
     */
    public val fullAd: IFullAd by lazy {
        FullAd()
    }

    /**
     * 检查是否已调用 init
     */
    private fun checkInitialized() {
        // Only the flag set at the end of `init` is checked. The supplier array itself is not
        // validated.
        if (!initialized) {
            throw RuntimeException("must call [AdMiddleware.init] function before u get the ad interfaces")
        }
    }

    /**
     * 初始化
     *
     * @param applicationContext
     * @param appId 应用在广告服务中的唯一标识
     * @param logger 自定义日志, 若未提供则使用默认
     * @param adSuppliers 广告SDK提供商，可配置多个
     */
    public fun init(
        applicationContext: Context,
        appId: String,
        logger: Logger? = null,
        adSuppliers: Array<SupplierMarker>,
        isTestEnv: Boolean = false,
        baseInfo: BaseInfo? = null,
        eventListener: AdEventListener? = null,
        adListener: AdTagListener? = null
    ) {
        // `eventListener` is assigned even when null, so passing null clears an earlier listener.
        // The logger, base info and tag listener are changed only when they are non-null.
        AppContextHolder.applicationContext = applicationContext
        AppContextHolder.adListener = eventListener
        baseInfo?.apply {
            DelegatingLogger.instance.warn(TAG) { "setParamCallback: hdid=${baseInfo.getDeviceId()}, appVersion=${baseInfo.getSdkVersion()}" }
            AdCommonParams.setInfoListener(baseInfo)
        }
        logger?.apply {
            DelegatingLogger.instance.setLogger(this)
        }
        adListener?.apply {
            CurrentAdHolder.currentAd = this
        }
        // A second call to `init` replaces this array. Any `ensure` property that already
        // completed keeps the vendor SDK set up from the earlier supplier.
        mAdSuppliers = adSuppliers
        AdConfigRepository.init(appId, isTestEnv)

        // The flag is set last. If `AdConfigRepository.init` throws, the flag stays false even
        // though the suppliers are already stored.
        initialized = true
        DelegatingLogger.instance.debug(TAG) { "init, suppliers: ${adSuppliers.joinToString()}" }
    }

    /**
     * 更新服务端广告配置
     */
    public fun release() {
        // Asks `AdConfigRepository` to update the server ad config. The suppliers and the
        // initialized flag are left as they are.
        AdConfigRepository.updateServerConfig()
    }


    /**
     * 初始化小游戏SDK
     */
    public fun initCmGame(
        app: Application,
        cmGameAppId: String,
        cmGameAppHost: String,
        cmConfig: CmGameConfig,
        imageLoader: GameImageLoader
    ) {

        // The version check comes before `checkInitialized`. On older systems the method returns
        // quietly even if `init` was never called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {//安卓系统版本要求:小游戏SDK仅支持 >= 5.0 系统
            DelegatingLogger.instance.debug(TAG) { "安卓系统版本要求:小游戏SDK仅支持>=5.0系统" }
            return
        }
        checkInitialized()
        val config = AdConfigRepository.getAdConfig(AdPosition.CmGameAD)

        DelegatingLogger.instance.debug(TAG) { "游戏广告配置: config=$config" }
        // With no `GDTSupplier` configured, `orEmpty` gives an empty id here instead of throwing,
        // unlike `ensureGDTSupplierInit`.
        val gdtAppId = (mAdSuppliers.find { it is GDTSupplier } as? GDTSupplier)?.appId.orEmpty()

        val initParam = CmGameInitParam(cmGameAppId, cmGameAppHost, gdtAppId, config)
        // TTNet is started before GDT, and both before the game SDK. If the config for a vendor is
        // present but its supplier was not passed to `init`, the matching `ensure` read throws,
        // and `GameSdk.initSdk` is never reached.
        if (initParam.buildTTAdConfigInfo() != null) {
            DelegatingLogger.instance.debug(TAG) { "游戏头条广告配置不为空，初始化游戏头条广告" }
            ensureTTNetSupplierInit
        }
        if (initParam.buildGdtAdConfigInfo() != null) {
            DelegatingLogger.instance.debug(TAG) { "游戏广点通广告配置不为空，初始化游戏广点通广告" }
            ensureGDTSupplierInit
        }
        // Runs only after every vendor SDK named in the game config has been started.
        GameSdk.initSdk(app, initParam.toGameInitData(), cmConfig, imageLoader)

    }

}
