/*
 * Resolves app services by ARouter path string and caches one instance per path. Each typed getter
 * goes through getService(path), which reads mServices and, on a miss, calls initService.
 * initService builds the instance from the registered plugin proxies or else from ARouter,
 * registers it and runs its lazyInit(). ServiceProperty wraps each registered instance so that
 * lazyInit() runs at most once per registration, on the first read, and later reads skip the lock.
 * The deprecated Class-based methods turn a type into a path through getPath and then take the
 * same route. Plugin proxies must be added before the lookups they should serve, because a cached
 * entry is returned without asking any proxy again.
 */
package com.yy.router

import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.Postcard
import com.yy.appbase.service.IAsyncVideoExtService
import com.yy.appbase.service.IBaseLoginService
import com.yy.appbase.service.IBaseNavigationService
import com.yy.appbase.service.IBottomInputService
import com.yy.appbase.service.IDBService
import com.yy.appbase.service.IEntranceService
import com.yy.appbase.service.IHomePagerService
import com.yy.appbase.service.ILiveExtensionService
import com.yy.appbase.service.ILiveFlexibleService
import com.yy.appbase.service.ILocationService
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
import com.yy.appbase.web.IWebService
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KProperty

open class BaseRouterService: IServiceManager {
    private val TAG = "BaseRouterService"
    /**
     * Keyed by route path. A later registerService for the same path replaces the entry, so the
     * new ServiceProperty runs lazyInit() again, even for an instance that was seen before.
     * ConcurrentHashMap lets registerService(path, service), which takes no lock, write while a
     * synchronized getter reads.
     */
    private val mServices =
        ConcurrentHashMap<String, ServiceProperty<out IService>>()

    /**
     * Each IServiceManager getter passes its RouterPath constant to getService(path). A null
     * result means no entry existed and nothing could be built or initialised for that path.
     */
    @Synchronized
    override fun getYYProtocolService(): IYYProtocolService? {
        return getService<IYYProtocolService>(RouterPath.YYPROTOCOL_SERVICE)
    }

    @Synchronized
    override fun getUserService(): IUserService? {
        return getService<IUserService>(RouterPath.USER_SERVICE)
    }

    @Synchronized
    override fun getShareService(): IShareService? {
        return getService<IShareService>(RouterPath.SHARE_SERVICE)
    }

    @Synchronized
    override fun getWebService(): IWebService? {
        return getService<IWebService>(RouterPath.LITEWEB_SERVICE)
    }

    @Synchronized
    @Deprecated("this method return null")
    override fun getDBService(): IDBService? {
        return null
    }

    @Synchronized
    override fun getYYUriService(): IYYUriService? {
        return getService<IYYUriService>(RouterPath.YYURI_HANDLER_SERVICE)
    }

    @Synchronized
    override fun getProfileService(): IProfileService? {
        return getService<IProfileService>(RouterPath.PROFILE_SERVICE)
    }

    @Synchronized
    override fun getSubscribeService(): ISubscribeService? {
        return getService<ISubscribeService>(RouterPath.SUBSCRIBE_SERVICE)
    }

    @Synchronized
    override fun getReportService(): IReportService? {
        return getService<IReportService>(RouterPath.REPORT_SERVICE)
    }

    // The same services under the property names Kotlin callers use.
    val topTipService: ITopTipService? @JvmName("topTipService") get() = getTopTipService()
    val navigationServiceInBase: IBaseNavigationService? @JvmName("navigationServiceInBase") get() = getNavigationServiceInBase()

    /**
     * These getters are outside the IServiceManager interface but resolve their paths the same
     * way. getLiveExtensionSercice is spelled as declared, and callers must use that name.
     */
    @Synchronized
    fun getLiveExtensionSercice(): ILiveExtensionService? {
        return getService<ILiveExtensionService>(RouterPath.LIVEEXTENSION_SERVICE)
    }

    @Synchronized
    fun getLiveFlexibleService(): ILiveFlexibleService? {
        return getService<ILiveFlexibleService>(RouterPath.LIVEFLEXIBLE_SERVICE)
    }

    @Synchronized
    fun getEntranceService(): IEntranceService? {
        return getService<IEntranceService>(RouterPath.ENTRANCE_SERVICE)
    }

    @Synchronized
    fun getExternalEnvSettingService(): IExternalEnvSettingService? {
        return getService<IExternalEnvSettingService>(RouterPath.EXTERNALENVSETTING_SERVICE)
    }

    @Synchronized
    fun getTopTipService(): ITopTipService? {
        return getService<ITopTipService>(RouterPath.TOPTIP_SERVICE)
    }

    @Synchronized
    fun getBottomInputService(): IBottomInputService? {
        return getService<IBottomInputService>(RouterPath.BOTTOMINPUT_SERVICE)
    }

    @Synchronized
    fun getLoginServiceInBase(): IBaseLoginService? {
        return getService<IBaseLoginService>(RouterPath.LOGIN_SERVICE)
    }

    @Synchronized
    fun getNavigationServiceInBase(): IBaseNavigationService? {
        return getService<IBaseNavigationService>(RouterPath.NAVIGATION_SERVICE)
    }

    @Synchronized
    fun getUtilsService(): IUtilsService? {
        return getService<IUtilsService>(RouterPath.UTIL_SERVICE)
    }

    fun getSideBarService(): ISideBarService? {
        return getService<ISideBarService>(RouterPath.SIDEBAR_SERVICE)
    }

    fun getAsyncVideoExtService(): IAsyncVideoExtService? {
        return getService<IAsyncVideoExtService>(RouterPath.ASYNCVIDEO_EXT_SERVICE)
    }

    fun getLocationInfoService(): ILocationService? {
        return getService<ILocationService>(RouterPath.LOCATIONINFO_SERVICE)
    }

    @Deprecated(
        message = "please get Service by path",
        replaceWith = ReplaceWith("getService(path: String)")
    )
    /**
     * Only the twenty interfaces listed in getPath resolve. Any other class yields null, including
     * a subtype of a listed interface or IWebService, because getPath compares Class objects
     * exactly.
     */
    override fun <T : IService> getService(iService: Class<T>): T? {
        //这个间接调用个内部的接口
        val path = getPath(iService)
        if (path != null) {
            return getService(path)
        }
        return null
    }

    @Deprecated(
        "unused",
        ReplaceWith("registerService(path: String, service: T)")
    )
    /**
     * With an unmapped class the call registers nothing and logs nothing, so the caller gets no
     * sign that it failed.
     */
    override fun <T : IService> registerService(iService: Class<T>, service: T) {
        //这个间接调用个内部的接口
        val path = getPath(iService)
        if (path != null) {
            registerService(path, service)
        }
    }

    /**
     * Runs lazyInit() on nothing. The instance is initialised on its first read through getService
     * or initService. Replacing an existing path drops the old wrapper, and a caller that already
     * holds the old instance keeps it.
     */
    fun <T : IService> registerService(path: String, service: T) {
        mServices[path] =
            ServiceProperty<T>(
                path,
                service
            )
    }

    /**
     * Returns the service registered under path. If there is none, it builds one through
     * initService (plugin proxies first, then ARouter), registers it and runs its lazyInit() before
     * handing it out, as ServiceManager.createService does (a caller that keeps the service, such
     * as PluginServiceManager, looks it up once). Returns null when nothing can be built or
     * building throws.
     */
    @Synchronized
    fun <T : IService> getService(path: String): T? {
        var ret: IService? = null
        val property = mServices[path]
        if (property != null) {
            ret = property.getValue()
        }
        // In debuggable builds every miss logs this error, including the ordinary first lookup
        // that the lazy creation below then satisfies.
        if (RuntimeContext.sIsDebuggable && ret == null) {
            KLog.e(TAG) { "getting $path while not registered yet" }
        }
        if (ret == null) {
            //尝试去拿一下试试
            try {
                // lazyInit = false makes initService read the new entry at once, so the instance
                // returned here has already run lazyInit(). For example, the first
                // getService(RouterPath.TOPTIP_SERVICE) finds no entry, then builds, registers,
                // initialises and returns the service. A second call takes the property branch
                // above and gets the cached _value without entering ServiceProperty's lock.
                ret = initService<T>(
                    path, false
                )
                KLog.i(TAG) {
                    "getting $path lazy create"
                }
                // T is erased to IService and ret is already an IService, so this cast yields null
                // only when initService returned null. The stack trace shows which caller asked
                // for a path that nothing could build.
                return (ret as? T).also {
                    if (it == null) {
                        KLog.e(
                            TAG
                        ) { "[getService] $path null, stack:" + Log.getStackTraceString(Throwable()) }
                    }
                }
            } catch (e: Exception) {
                // An exception from building or from lazyInit() is logged, not rethrown, and ret
                // stays null, so the method returns null. An exception with no message is
                // swallowed without any log line.
                e.message?.let {
                    KLog.e(TAG) { it }
                }
            }
        }
        return ret as T?
    }

    /**
     * Duplicates are found with contains, that is with equals, so a proxy added twice is still
     * queried once. Insertion order is the order in which buildPluginService asks the proxies.
     */
    @Synchronized
    fun addPluginServiceProxy(pluginServiceProxy: PluginServiceProxy) {
        if (!mServiceProxies.contains(pluginServiceProxy)) {
            mServiceProxies.add(pluginServiceProxy)
            KLog.d(TAG) {
                "[PluginProxy] addPluginServiceProxy name:" + pluginServiceProxy.name
            }
        }
    }

    private fun <T : IService> buildPluginService(path: String): T? {
        // The first proxy that returns non-null wins, and the proxies after it are not asked about
        // that path.
        for (proxy in mServiceProxies) {
            val service: IService? = proxy.buildPluginService(path)
            if (service != null) {
                KLog.i(TAG) {
                    "[PluginProxy] buildPluginService: path=" + path + " , " + service
                }
                return service as T?
            }
        }
        return null
    }

    /**
     * A plugin proxy takes precedence over the ARouter route for the same path. A navigation()
     * result that is not an IService counts as absent, and nothing is registered. With lazyInit =
     * true, the returned instance has not run lazyInit() yet; that happens on its first lookup
     * through mServices. It runs under the router's lock, as the getters do, so ARouter's lock is
     * always taken after the router's (a service whose init looks another one up cannot deadlock a
     * lookup on another thread).
     */
    @Synchronized
    protected fun <T : IService> initService(path: String, lazyInit: Boolean = true): T? {
        KLog.d(TAG) { "init $path" }
        var service: IService? =
            buildPluginService<IService>(path)
        if (service == null) {
            service = build(path).navigation() as? IService
        }

        if (service != null) {
            // The service is registered even when lazyInit is true, so the next getService finds
            // the entry and initialises it on that read.
            registerService(path, service)
            if (!lazyInit) {
                // Reading through the stored wrapper, rather than calling lazyInit() directly,
                // marks the wrapper as initialised, so later reads do not run lazyInit() again.
                val property = mServices[path] //马上初始化一下拿一下value的初始化
                property?.getValue()
            }
        }
        return service as T?
    }

    // 即 ARouter.getInstance().build(path)
    protected fun build(path: String): Postcard {
        return ARouter.getInstance()
            .build(path)
    }

    private fun getPath(iService: Class<out IService?>): String? {
        // Adding a service to the deprecated Class-based API means adding a branch here. Without
        // one, getService(Class) returns null and registerService(Class, ...) does nothing for
        // that type.
        if (iService == IExternalEnvSettingService::class.java) {
            return RouterPath.EXTERNALENVSETTING_SERVICE
        } else if (iService == IBaseLoginService::class.java) {
            return RouterPath.LOGIN_SERVICE
        } else if (iService == IBaseNavigationService::class.java) {
            return RouterPath.NAVIGATION_SERVICE
        } else if (iService == IBottomInputService::class.java) {
            return RouterPath.BOTTOMINPUT_SERVICE
        } else if (iService == IEntranceService::class.java) {
            return RouterPath.ENTRANCE_SERVICE
        } else if (iService == IHomePagerService::class.java) {
            return RouterPath.HOMEPAGER_SERVICE
        } else if (iService == ILiveExtensionService::class.java) {
            return RouterPath.LIVEEXTENSION_SERVICE
        } else if (iService == ILiveFlexibleService::class.java) {
            return RouterPath.LIVEFLEXIBLE_SERVICE
        } else if (iService == ILocationService::class.java) {
            return RouterPath.LOCATIONINFO_SERVICE
        } else if (iService == IProfileService::class.java) {
            return RouterPath.PROFILE_SERVICE
        } else if (iService == IReportService::class.java) {
            return RouterPath.REPORT_SERVICE
        } else if (iService == IShareService::class.java) {
            return RouterPath.SHARE_SERVICE
        } else if (iService == ISideBarService::class.java) {
            return RouterPath.SIDEBAR_SERVICE
        } else if (iService == IAsyncVideoExtService::class.java) {
            return RouterPath.ASYNCVIDEO_EXT_SERVICE
        } else if (iService == ISubscribeService::class.java) {
            return RouterPath.SUBSCRIBE_SERVICE
        } else if (iService == ITopTipService::class.java) {
            return RouterPath.TOPTIP_SERVICE
        } else if (iService == IUserService::class.java) {
            return RouterPath.USER_SERVICE
        } else if (iService == IUtilsService::class.java) {
            return RouterPath.UTIL_SERVICE
        } else if (iService == IYYProtocolService::class.java) {
            return RouterPath.YYPROTOCOL_SERVICE
        } else if (iService == IYYUriService::class.java) {
            return RouterPath.YYURI_HANDLER_SERVICE
        }
        return null
    }

    private class ServiceProperty<T : IService>(
        private val mPath: String,
        private val mActualService: T
    ) {
        @Volatile
        private var _value: IService? = null

        private var mInitializing = false

        /**
         * Lets the wrapper back a Kotlin by-delegated property. Both thisRef and property are
         * ignored.
         */
        operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return getValue()
        }

        fun getValue(): T {
            // The fast path takes no lock once _value has been set.
            val localValue = _value
            if (localValue != null) {
                return localValue as T
            }
            // The second check runs under this wrapper's monitor. A thread that waited while
            // another ran lazyInit() finds _value set and returns it without running lazyInit()
            // again.
            synchronized(this) {
                return (_value ?: run {
                    val localValue = mActualService
                    // A reentrant getValue() on this thread (the lock is reentrant) sees
                    // mInitializing and returns the instance instead of running lazyInit() again.
                    // _value is published only after lazyInit() has finished.
                    if (mInitializing) return localValue
                    mInitializing = true
                    KLog.i(
                        "BaseRouterService"
                    ) { "lazy init service: $mPath, $mActualService" }
                    localValue.lazyInit() //这里初始化
                    _value = localValue
                    localValue
                }) as T
            }
        }
    }

    /**
     * A plain ArrayList, written in addPluginServiceProxy and read in buildPluginService. Both are
     * reached only under the router's lock, because buildPluginService's one caller, initService,
     * is synchronized.
     */
    private val mServiceProxies: MutableList<PluginServiceProxy> = ArrayList()
}
