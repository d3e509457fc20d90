/*
 * Keeps a registry of app services keyed by their interface class and hands out one instance per
 * key. registerService wraps an instance in a ServiceHolder, and getService resolves that holder,
 * which runs the service's lazyInit once on first use. When a key has no holder, createService
 * builds the instance or fetches it from RouterServiceManager, then registers and resolves it so
 * later lookups hit the map. The ServiceDelegate and lazy properties feed the typed getters and
 * the shared instances that createService hands out. registerDefaultServices must run before the
 * login, live, protocol and user interfaces are requested, because createService has no branch for
 * them and getService would then return null.
 */
package com.yy.yylite.app

import com.yy.appbase.entrance.EntranceService
import com.yy.appbase.envsetting.ExternalEnvSettingService
import com.yy.appbase.profile.ProfileController
import com.yy.appbase.service.IBaseLoginService
import com.yy.appbase.service.IBaseNavigationService
import com.yy.appbase.service.IBottomInputService
import com.yy.appbase.service.IDBService
import com.yy.appbase.service.IEntranceService
import com.yy.appbase.service.IHomePagerService
import com.yy.appbase.service.IHostProfileService
import com.yy.appbase.service.ILiveExtensionService
import com.yy.appbase.service.ILiveFlexibleService
import com.yy.appbase.service.ILocationService
import com.yy.appbase.service.IPayExternalService
import com.yy.appbase.service.IProfileService
import com.yy.appbase.service.IReportService
import com.yy.appbase.service.IService
import com.yy.appbase.service.IServiceManager
import com.yy.appbase.service.IShareService
import com.yy.appbase.service.ISideBarService
import com.yy.appbase.service.ISubscribeService
import com.yy.appbase.service.ITopTipService
import com.yy.appbase.service.IUserService
import com.yy.appbase.service.IUtilsService
import com.yy.appbase.service.IYYProtocolService
import com.yy.appbase.service.IYYUriService
import com.yy.appbase.service.externalenvsetting.IExternalEnvSettingService
import com.yy.appbase.ui.task.INewerTaskService
import com.yy.appbase.web.IWebService
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.lite.bizapiwrapper.appbase.abtest.IABTestService
import com.yy.lite.bizapiwrapper.appbase.entrance.IHostEntranceService
import com.yy.lite.bizapiwrapper.appbase.live.channel.ILiveMsgService
import com.yy.lite.bizapiwrapper.appbase.navigation.INavigationService
import com.yy.lite.bizapiwrapper.appbase.service.ILiteWebService
import com.yy.lite.bizapiwrapper.appbase.service.ILiveService
import com.yy.lite.bizapiwrapper.appbase.service.ILoginService
import com.yy.lite.bizapiwrapper.appbase.task.ITaskService
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.IAsyncVideoService
import com.yy.live.module.task.ILiveActLinkService
import com.yy.live.module.truelove.ITrueLoveService
import com.yy.router.RouterServiceManager
import com.yy.yylite.LiveServiceLocator as LiveCommonServiceProvider
import com.yy.yylite.abtest.ABTestService
import com.yy.yylite.module.clipboardcommand.ClipboardCommandController
import com.yy.yylite.module.clipboardcommand.IClipboardCommandService
import com.yy.yylite.module.homepage.service.HomePagerService
import com.yy.yylite.module.homepage.service.IHostHomePagerService
import com.yy.yylite.module.homepage.toptip.TopTipService
import com.yy.yylite.module.location.LocationInfoService
import com.yy.yylite.module.newertask.NewerTaskController
import com.yy.yylite.module.profile.panel.IHostSideBarService
import com.yy.yylite.module.profile.panel.SideBarService
import com.yy.yylite.module.task.TaskController
import com.yy.yylite.module.utils.UtilService
import com.yy.yylite.module.yyuri.YYUriHandler

import java.util.concurrent.ConcurrentHashMap

import kotlin.LazyThreadSafetyMode
import kotlin.reflect.KProperty

/**
 * Marked deprecated, with a message that points callers to RouterServiceManager.
 */
@Deprecated(message = "已废弃请使用RouterServiceManager")
class ServiceManager : IServiceManager {

    /**
     * A ConcurrentHashMap, so registration and lookup may happen from several threads; registering
     * a key again replaces its holder.
     */
    private val holders = ConcurrentHashMap<Class<out IService>, ServiceHolder<out IService>>()

    /**
     * Property delegate that caches the first non-null result of getService. A null result is not
     * cached, so the next read tries again.
     */
    private inner class ServiceDelegate<T : IService>(private val serviceClass: Class<T>) {
        private var service: IService? = null
        operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
            // No lock here, so two threads reading for the first time may each call getService.
            if (service == null) {
                service = getService(serviceClass)
            }
            return service as T
        }
    }

    /**
     * Each delegate is a separate field so that each interface keeps its own cache behind the
     * property that uses it.
     */
    private val userServiceDelegate = ServiceDelegate(IUserService::class.java)
    private val shareServiceDelegate = ServiceDelegate(IShareService::class.java)
    private val webServiceDelegate = ServiceDelegate(IWebService::class.java)
    private val yyUriServiceDelegate = ServiceDelegate(IYYUriService::class.java)
    private val dbServiceDelegate = ServiceDelegate(IDBService::class.java)
    private val profileServiceDelegate = ServiceDelegate(IProfileService::class.java)
    private val subscribeServiceDelegate = ServiceDelegate(ISubscribeService::class.java)
    private val reportServiceDelegate = ServiceDelegate(IReportService::class.java)
    private val yyProtocolServiceDelegate = ServiceDelegate(IYYProtocolService::class.java)

    private val mUserService: IUserService by userServiceDelegate
    private val mShareService: IShareService by shareServiceDelegate
    private val mWebService: IWebService by webServiceDelegate
    private val mYYUriService: IYYUriService by yyUriServiceDelegate
    private val mDBService: IDBService by dbServiceDelegate
    private val mProfileService: IProfileService by profileServiceDelegate
    private val mSubscribeService: ISubscribeService by subscribeServiceDelegate
    private val mReportService: IReportService by reportServiceDelegate
    private val mYYProtocolService: IYYProtocolService by yyProtocolServiceDelegate

    /**
     * LazyThreadSafetyMode.NONE gives no synchronization; the instance is made on first read, and
     * createService shares it between two interface keys.
     */
    private val sideBarServiceLazy = lazy(LazyThreadSafetyMode.NONE) { SideBarService() }

    private val profileControllerLazy = lazy(LazyThreadSafetyMode.NONE) { ProfileController() }

    private val entranceServiceLazy = lazy(LazyThreadSafetyMode.NONE) { EntranceService() }

    private val navigationServiceLazy = lazy(LazyThreadSafetyMode.NONE) { RouterServiceManager.getNavigationService() }

    /**
     * Default lazy mode, which is synchronized. The value is read in registerDefaultServices, and
     * a null from the router leaves both login keys unregistered.
     */
    private val loginServiceLazy = lazy{ RouterServiceManager.getLoginService() }

    private val yyUriHandlerLazy = lazy {
        YYUriHandler()
    }

    /**
     * One HomePagerService serves both IHomePagerService and IHostHomePagerService.
     */
    private val homePagerServiceLazy = lazy{
        HomePagerService()
    }

    private val mSideBarService: SideBarService by sideBarServiceLazy
    private val mProfileServiceInternal: ProfileController by profileControllerLazy
    private val mEntranceService: EntranceService by entranceServiceLazy
    private val mNavigationService: INavigationService? by navigationServiceLazy
    private val mLoginService: ILoginService? by loginServiceLazy
    private val mYYUriHandlerService by yyUriHandlerLazy
    private val mHomePagerService by homePagerServiceLazy

    /**
     * Always makes a new holder, so lazyInit for this instance waits until its first resolve, even
     * if an earlier holder for the key had already run it.
     */
    override fun <T : IService> registerService(iService: Class<T>, service: T) {
        holders[iService] = ServiceHolder(iService, service)
    }

    /**
     * Example: the first getService(ITopTipService::class.java) finds no holder, logs an error in
     * debuggable builds, and createService builds a TopTipService, registers it and runs lazyInit.
     * A second call then finds the holder with cachedService set and returns at once.
     */
    override fun <T : IService> getService(iService: Class<T>): T {
        var service = holders[iService]?.resolve() as T?
        if (RuntimeContext.sIsDebuggable && service == null) {
            KLog.e("ServiceManager") { "getting $iService while not registered yet" }
        }
        if (service == null) {
            service = createService(iService)
            // This logs even when createService found nothing for the key.
            KLog.i("ServiceManager") { "getting $iService lazy create" }
        }
        // If the key was neither registered nor known to createService, null is returned through
        // the unchecked cast.
        return service as T
    }

    // Creates a service that was not registered yet and registers it for later lookups.
    private fun <T : IService> createService(c: Class<T>): T? {
        var service: IService? = null
        // Matches the Class objects exactly, so only the interfaces listed below are recognized; a
        // subtype key falls through and yields null.
        when (c) {

            ITrueLoveService::class.java -> {
                service = RouterServiceManager.getService("/live/TrueLoveController")
            }

            // Both keys get the same object but separate holders, so lazyInit runs on that object
            // once for each key that is resolved.
            ISideBarService::class.java, IHostSideBarService::class.java -> {
                service = mSideBarService
            }

            IBottomInputService::class.java -> {
                service = RouterServiceManager.getService("/live/BottomInputService")
            }

            IEntranceService::class.java, IHostEntranceService::class.java -> {
                service = mEntranceService
            }

            // A new instance is built here, but registering it below means this branch only runs
            // again if the key is looked up before registration completes.
            IUtilsService::class.java -> {
                service = UtilService()
            }

            ITopTipService::class.java -> {
                service = TopTipService()
            }

            IExternalEnvSettingService::class.java -> {
                service = ExternalEnvSettingService()
            }

            ILiveMsgService::class.java -> {
                service = RouterServiceManager.getLiveMsgService()
            }

            IABTestService::class.java -> {
                service = ABTestService()
            }

            INewerTaskService::class.java -> {
                service = NewerTaskController()
            }

            INavigationService::class.java, IBaseNavigationService::class.java -> {
                service = RouterServiceManager.getNavigationService()
            }

            ILiveActLinkService::class.java -> {
                service = RouterServiceManager.getService("/live/LiveActLinkController")
            }

            IProfileService::class.java, IHostProfileService::class.java -> {
                service = mProfileServiceInternal
            }

            IHomePagerService::class.java, IHostHomePagerService::class.java -> {
                service = mHomePagerService
            }

            ILocationService::class.java -> {
                service = LocationInfoService()
            }

            IClipboardCommandService::class.java -> {
                service = ClipboardCommandController()
            }

            IWebService::class.java -> {
                service = RouterServiceManager.getLiteWebService()
            }

            IShareService::class.java -> {
                service = RouterServiceManager.getShareService()
            }

            IReportService::class.java -> {
                service = RouterServiceManager.getReportService()
            }

            // The same route is also used for ILiveExtensionService below; each key still gets its
            // own holder.
            ISubscribeService::class.java -> {
                service = RouterServiceManager.getService("/live/LiveExtensionService")
            }

            ILiveExtensionService::class.java -> {
                service = RouterServiceManager.getService("/live/LiveExtensionService")
            }

            IAsyncVideoService::class.java -> {
                service = RouterServiceManager.getAsyncVideoService()
            }

            ITaskService::class.java -> {
                service = TaskController()
            }

            ILiveFlexibleService::class.java -> {
                service = RouterServiceManager.getService("/live/LiveFlexibleService")
            }

            IPayExternalService::class.java -> {
                service = RouterServiceManager.getPayExternalService()
            }

            ILiteWebService::class.java -> {
                service = RouterServiceManager.getLiteWebService()
            }
        }
        // Registering first and then resolving makes sure lazyInit has run before the caller
        // receives the instance.
        if (service != null) {
            registerService(c, service as T)
            holders[c]?.resolve()
        }

        return service as T?
    }


    /**
     * Registers the services that createService cannot build. Calling it again replaces their
     * holders with new ones.
     */
    fun registerDefaultServices() {
        // The same login object is stored under both interfaces, each with its own holder.
        mLoginService?.let {
            registerService(IBaseLoginService::class.java, it)
            registerService(ILoginService::class.java, it)
        }
        val liveServiceProxy = LiveCommonServiceProvider.getLiveCommonService()?.liveServiceProxy
        // The type check skips both a null proxy and a proxy that is not an ILiveService.
        if (liveServiceProxy is ILiveService) {
            registerService(ILiveService::class.java, liveServiceProxy)
        }
        // A new YYProtocolService is made on every call of this method.
        registerService(IYYProtocolService::class.java, YYProtocolService())
        RouterServiceManager.getUserService()?.let { registerService(IUserService::class.java, it) }
    }

    /**
     * Goes through the delegate, so the first call resolves the registered holder and later calls
     * reuse the cached instance.
     */
    override fun getDBService(): IDBService? {
        return mDBService
    }

    override fun getYYProtocolService(): IYYProtocolService? {
        return mYYProtocolService
    }

    override fun getYYUriService(): IYYUriService? {
        return mYYUriService
    }

    /**
     * Asks the router directly on each call rather than going through holders, so no lazyInit is
     * triggered here.
     */
    override fun getUserService(): IUserService? {
        return RouterServiceManager.getUserService()
    }

    /**
     * Also bypasses the holder map and the shareServiceDelegate cache.
     */
    override fun getShareService(): IShareService? {
        return RouterServiceManager.getShareService()
    }

    override fun getWebService(): IWebService? {
        return mWebService
    }

    /**
     * Resolves via getService, which creates or returns the shared ProfileController when nothing
     * else was registered for IProfileService.
     */
    override fun getProfileService(): IProfileService? {
        return mProfileService
    }

    override fun getSubscribeService(): ISubscribeService? {
        return mSubscribeService
    }

    override fun getReportService(): IReportService? {
        return mReportService
    }

    /**
     * Pairs an interface with its instance and delays that instance's lazyInit until the first
     * resolve.
     */
    private class ServiceHolder<T : IService>(private val serviceClass: Class<T>, private val actualService: T) {

        /**
         * Volatile so that the lock-free read in resolve sees the value only after lazyInit has
         * finished and the write is published.
         */
        @Volatile
        private var cachedService: IService? = null

        fun resolve(): T {
            // Fast path that takes no lock once the service is initialized.
            cachedService?.let { return it as T }

            // Double-checked locking on the holder itself, so lazyInit runs at most once per
            // holder even under concurrent calls.
            synchronized(this) {
                if (cachedService == null) {
                    KLog.i("ServiceManager") { "lazy init service: $serviceClass, $actualService" }
                    // lazyInit runs before cachedService is set; if it throws, cachedService stays
                    // null and the next resolve tries again.
                    actualService.lazyInit()
                    cachedService = actualService
                }
                return cachedService as T
            }
        }

    }
}
