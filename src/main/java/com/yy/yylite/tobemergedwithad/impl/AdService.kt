/*
 * Serves the ad middleware's ad kinds and game API through IAdService, and sets the middleware up
 * once per instance. init hands RuntimeContext's application context to the base class, whose
 * one-time onInit gives the middleware an app name, a log adapter, an environment flag, device
 * fields, a metrics listener and three suppliers. It then adds a teenager-mode availability check
 * and a login observer. The ID config, metrics listener and game API are built lazily on first
 * use, and the game API first runs initCmGame. checkIsNativeAd reads the stored config for a
 * position and asks the matching union's type rules.
 */
package com.yy.yylite.tobemergedwithad.impl

import android.app.Application
import android.content.Context
import android.os.Build
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.service.IAdService
import com.yy.base.env.RuntimeContext
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.KLog
import com.yy.base.utils.AppMetaDataUtil
import com.yy.lite.bizapiwrapper.appbase.envsetting.EnvUriSetting
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil
import com.yy.middleware.ad.AdMiddleware
import com.yy.middleware.ad.adconfig.AdAvailabilityCheck
import com.yy.middleware.ad.adconfig.AdConfigRepository
import com.yy.middleware.ad.adconfig.AdPosition
import com.yy.middleware.ad.adunion.supplier.AdMobSupplier
import com.yy.middleware.ad.adunion.supplier.GdtSupplier
import com.yy.middleware.ad.adunion.supplier.TtNetSupplier
import com.yy.middleware.ad.adunion.biztype.ADMUnionAdType
import com.yy.middleware.ad.adunion.biztype.AdUnionCategory
import com.yy.middleware.ad.adunion.biztype.GDTUnionAdType
import com.yy.middleware.ad.adunion.biztype.TTUnionAdType
import com.yy.middleware.ad.kinds.draw.IDrawAd
import com.yy.middleware.ad.kinds.feed.IFeedAd
import com.yy.middleware.ad.kinds.full.IFullAd
import com.yy.middleware.ad.kinds.game.CmGameConfig
import com.yy.middleware.ad.kinds.game.IGameApi
import com.yy.middleware.ad.kinds.nativead.IMiddlewareNativeAd
import com.yy.middleware.ad.kinds.rewardvideo.IRewardVideoAd
import com.yy.middleware.ad.kinds.splash.ISplashAd
import com.yy.middleware.ad.AdTag as AdMetricsUri
import com.yy.middleware.ad.AdTagListener as IAdMetricsProxy
import com.yy.middleware.ad.suppliers.SupplierMarker
import com.yy.middleware.ad.suppliers.ttnet.game.GameImageLoader
import com.yy.middleware.ad.util.info.BaseInfo
import com.yy.router.RouterServiceManager
import com.yy.yylite.baseapi.AESUtils
import com.yy.yylite.commonbase.metrics.BaseMetricsManager
import com.yy.yylite.commonbase.metrics.BaseMetricsUriBuilder
import com.yy.yylite.tobemergedwithad.base.ContextBoundInitializer
import com.yy.yylite.tobemergedwithad.impl.logger.AdLogAdapter

/**
 * 依赖组件：
 * [RuntimeContext]
 * [CommonParamUtil]
 */
@Route(path = "/ad/AdService")
class AdService : ContextBoundInitializer(), IAdService {

    /**
     * Created on first use, which is inside onInit when the suppliers are built.
     */
    private val mAppIdConfig: AdAppIdConfig by lazy {
        AdAppIdConfig()
    }

    /**
     * The lazy value is cached after the first access, so initCmGame runs at most once through
     * this getter, even if it returned early.
     */
    private val mGameApi: IGameApi by lazy {
        initCmGame()
        AdMiddleware.gameApi
    }

    /**
     * First built during onInit, which hands it to the middleware as its listener.
     */
    private val adMetricsProxy: IAdMetricsProxy by lazy {
        createMetricsReporter()
    }

    /**
     * These getters read AdMiddleware directly and do not call init themselves.
     */
    override fun getSplashAd(): ISplashAd = AdMiddleware.splashAd

    override fun getRewardVideoAd(): IRewardVideoAd = AdMiddleware.rewardVideoAd

    override fun getDrawAd(): IDrawAd = AdMiddleware.drawAd

    override fun getFeedVideoAd(): IFeedAd = AdMiddleware.feedAd

    override fun getFullAd(): IFullAd = AdMiddleware.fullAd

    override fun getGameApi(): IGameApi = mGameApi

    override fun getNativeAd(): IMiddlewareNativeAd = AdMiddleware.nativeAd

    /**
     * The context argument is ignored in favour of RuntimeContext's application context, and
     * repeated calls run onInit only once.
     */
    override fun init(context: Context?) {
        attachContext(RuntimeContext.sApplicationContext)
    }

    override fun onInit() {
        AdMiddleware.init(
            mApplicationContext,
            /* appname */
            "yylite",
            /*logAdapter*/
            AdLogAdapter(),
            /*是否为测试环境*/
            isTestEnv = EnvUriSetting.getUriSetting() != EnvUriSetting.Product,
            baseInfo = createDeviceInfo(),
            // 指标统计埋点代理
            adListener = adMetricsProxy,
            /*广告信息提供者*/
            adSuppliers = arrayOf<SupplierMarker>(
                AdMobSupplier(mAppIdConfig.getAdmAppId()).apply {
                    // All three union flags are switched on for this supplier.
                    isAdMobEnabled = true
                    isGdtEnabled = true
                    isToutiaoEnabled = true
                },
                GdtSupplier(mAppIdConfig.getGdtAppId()),
                TtNetSupplier(mAppIdConfig.getTtAppId()).apply {
                    // The TT supplier gets a fixed app name and the runtime debuggable flag.
                    appName = "追看视频"
                    isDebuggable = RuntimeContext.sIsDebuggable
                }))

        //添加 teenager mode 判断
        AdMiddleware.adInterceptorManager.setAvailability(createTeenagerChecker())

        //监听登陆事件
        LoginStatusSubscriber.registerObserver(object : LoginStatusObserver {
            // Kickoff and logout do nothing here.
            override fun onKickoff() {

            }

            // isAnonymous is not checked, so anonymous logins also trigger the release.
            override fun onLoginSucceed(id: Long, isAnonymous: Boolean) {
                // 在任何登录成功的时候都去尝试释放广告
                AdMiddleware.release()
            }

            override fun onLogout() {

            }
        })

    }

    /**
     * The returned values follow the code, not the method names: getDeviceId gives the app
     * version, getOsVersion the encrypted uid, getNetworkType the encrypted device model and
     * getChannel a fixed "1".
     */
    private fun createDeviceInfo(): BaseInfo = object : BaseInfo() {
        // Encrypted on the first getNetworkType call and reused afterwards.
        private val mModel by lazy {
            AESUtils.aesEncryptHttpParam(Build.MODEL)
        }

        override fun getAppId(): String {
            // Read from the app's metadata on every call.
            return AppMetaDataUtil.getChannelID(RuntimeContext.sApplicationContext)
        }

        override fun getAppKey(): String {
            return AESUtils.aesEncryptHttpParam(CommonParamUtil.getHdid())
        }

        override fun getChannel(): String {
            return "1"
        }

        override fun getDeviceId(): String {
            return CommonParamUtil.getAppVersion()
        }

        override fun getOsVersion(): String {
            // A logged-in user gives the current uid, and anyone else gives the last logged-in
            // uid, so the value can change across logins.
            val uid = if (LoginUtil.isLogined()) {
                LoginUtil.getUid()
            } else {
                LoginUtil.getLastLoginUid()
            }
            return AESUtils.aesEncryptHttpParam(uid.toString())
        }

        override fun getSdkVersion(): String {
            return Build.VERSION.RELEASE
        }

        override fun getNetworkType(): String = mModel
    }

    private fun createTeenagerChecker(): AdAvailabilityCheck = object : AdAvailabilityCheck {
        // Returns the teenager-mode service's cached flag unchanged, so availability equals what
        // that cache reports on each check.
        override fun isAvailable(): Boolean = RouterServiceManager.getTeenagerModeService().isTeenagerModeInCache

    }

    /**
     * Each callback rebuilds a metrics URI from the tag's key, subTag and tertiaryTag and sends it
     * to a different BaseMetricsManager call: loaded starts a request, clicked reports empty,
     * failed reports an error and closed reports success.
     */
    private fun createMetricsReporter(): IAdMetricsProxy = object : IAdMetricsProxy {

        override fun onAdLoaded(uri: AdMetricsUri) {
            BaseMetricsUriBuilder(uri.key).subTag(uri.subTag).tertiaryTag(uri.tertiaryTag).also {
                BaseMetricsManager.startRequest(it)
            }
        }

        override fun onAdClicked(uri: AdMetricsUri) {
            BaseMetricsUriBuilder(uri.key).subTag(uri.subTag).tertiaryTag(uri.tertiaryTag).also {
                BaseMetricsManager.reportEmpty(it)
            }
        }

        override fun onAdFailed(uri: AdMetricsUri, code: Int, message: String) {
            BaseMetricsUriBuilder(uri.key).subTag(uri.subTag).tertiaryTag(uri.tertiaryTag).also {
                // The last argument is true only when code is -1; for example, code 3 passes
                // false.
                BaseMetricsManager.reportError(it, code, message, (code == -1))
            }
        }

        override fun onAdClosed(uri: AdMetricsUri) {
            BaseMetricsUriBuilder(uri.key).subTag(uri.subTag).tertiaryTag(uri.tertiaryTag).also {
                BaseMetricsManager.reportSuccess(it)
            }
        }
    }

    /**
     * Returns false when the position has no config or its category is not GDT, ADM or TT;
     * otherwise the matching union decides from the config's adType.
     */
    override fun checkIsNativeAd(adPosition: AdPosition): Boolean {
        var isNativeAd = false
        AdConfigRepository.getAdDetailConfig(adPosition)?.let {
            when (it.category) {
                AdUnionCategory.GDT.id -> {
                    isNativeAd = GDTUnionAdType.isNativeUnified(it.adType)
                }
                AdUnionCategory.ADM.id -> {
                    isNativeAd = ADMUnionAdType.isNativeUnified(it.adType)
                }
                AdUnionCategory.TT.id -> {
                    isNativeAd = TTUnionAdType.isNativeUnified(it.adType)
                }
                else -> { }
            }
        }
        return isNativeAd
    }

    /**
     * 专门用在CmGame上面
     */
    fun initCmGame() {
        // Outside the main process it logs an error and returns without initializing.
        if (!RuntimeContext.sIsMainProcess) {
            KLog.e("AdService") { "can not init CmGame in other process" }
            return
        }
        KLog.i("AdService") { "initCmGame" }
        val loader = object : GameImageLoader {
            // A null view skips loading, and the context argument is not used.
            override fun loadImage(context: Context?, url: String?, view: ImageView?, placeholderRes: Int) {
                view?.let {
                    ImageLoader.loadImage(it, url, placeholderRes)
                }
            }
        }

        // Initialization happens only when the context is an Application; otherwise it returns
        // quietly after the first log line.
        RuntimeContext.sApplicationContext.let {
            if (it is Application) {
                KLog.i("AdService") { "AdMiddleware.initCmGame" }
                // Passes a CmGameConfig built with false, plus the image loader defined above.
                AdMiddleware.initCmGame(it, "YOUR_CMGAME_APP_ID", "https://game-svc.example", CmGameConfig(false), loader)
            }
        }
    }

}
