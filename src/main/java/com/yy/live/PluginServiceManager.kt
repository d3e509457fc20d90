/*
 * Connects the live plugin to its host app and exposes the host services it needs. `init` stores
 * the plugin manager, and the context, router and plugin APIs are queried from it lazily. Most
 * host services are then looked up by path through the router on first access and cached. `init`
 * runs once: it registers this plugin's service, starts gift config creation, sets up reporting
 * and room flow, creates some services early, signals that the live plugin is ready, and after two
 * seconds runs the startup proxy setup. Any property that reaches `mPluginManager` must be read
 * only after `init`.
 */
package com.yy.live

import android.content.Context

import com.yy.android.small.pluginbase.IPluginManager
import com.yy.appbase.service.IEntranceService
import com.yy.appbase.service.IHostProfileService
import com.yy.appbase.service.ILiveExtensionService
import com.yy.appbase.service.IPayExternalService
import com.yy.appbase.service.IReportService
import com.yy.appbase.service.IShareService
import com.yy.appbase.service.ISubscribeService
import com.yy.appbase.service.IUserService
import com.yy.appbase.service.IYYProtocolService
import com.yy.appbase.service.IYYUriService
import com.yy.lite.api.ApiHolder
import com.yy.lite.api.interfaces.ISharePreferencesUtils
import com.yy.lite.bizapiwrapper.appbase.abtest.IABTestService
import com.yy.lite.bizapiwrapper.appbase.entrance.IHostEntranceService
import com.yy.lite.bizapiwrapper.appbase.navigation.IBizNavigationService
import com.yy.lite.bizapiwrapper.appbase.navigation.INavigationService
import com.yy.lite.bizapiwrapper.appbase.service.ILiteWebService
import com.yy.lite.bizapiwrapper.appbase.service.ILiveProxy
import com.yy.lite.bizapiwrapper.appbase.service.ILoginService
import com.yy.lite.bizapiwrapper.appbase.task.ITaskService
import com.yy.lite.bizapiwrapper.feedback.IFeedback
import com.yy.lite.bizapiwrapper.service.live.ILivePluginService
import com.yy.live.flowmodel.LiveRoomFlowModelManager
import com.yy.live.module.channel.stats.WatchLiveReportHelper
import com.yy.live.module.gift.config.GiftConfigController
import com.yy.router.BaseRouterService
import com.yy.yylite.module.homepage.BaseEnvModel
import com.yy.yylite.plugin.apis.PluginApis
import com.yy.yylite.plugin.apis.UnifyConfigApi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.android.UI

object PluginServiceManager {

    /**
     * `SupervisorJob` keeps a failing child coroutine from cancelling the scope or its siblings,
     * and every launch here runs on the `UI` dispatcher.
     */
    val pluginScope by lazy {
        CoroutineScope(UI + SupervisorJob())
    }

    /**
     * Assigned only in `init`, so reading any lazy property that depends on it before then throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var mPluginManager: IPluginManager
    val context: Context by lazy {
        mPluginManager.query(Context::class.java)
    }
    val routerService: BaseRouterService by lazy {
        mPluginManager.query(BaseRouterService::class.java)
    }
    val pluginApis by lazy {
        mPluginManager.query(PluginApis::class.java)
    }
    val sharedPreferences: ISharePreferencesUtils by lazy {
        ApiHolder.instance.sharedPreferencesUtils
    }
    /**
     * `lazy` caches its first result, including null, so a service missing from the router on
     * first access stays null for the life of this object.
     */
    val loginService: ILoginService? by lazy {
        routerService.getService("/login/LoginService") as ILoginService?
    }
    val liteWebService: ILiteWebService? by lazy {
        routerService.getService("/webservice/LiteWebService") as ILiteWebService?
    }
    /**
     * Uses the same path as `navigationService`, so one object is cast to both interfaces, and a
     * non-null object lacking this one makes the `as` cast throw `ClassCastException`.
     */
    val bizNavigationService: IBizNavigationService? by lazy {
        routerService.getService("/app/NavigationService") as IBizNavigationService?
    }
    val navigationService: INavigationService? by lazy {
        routerService.getService("/app/NavigationService") as INavigationService?
    }
    val livePluginService: ILivePluginService? by lazy {
        routerService.getService("/app/LivePluginService") as ILivePluginService?
    }

    val liveExtensionService: ILiveExtensionService? by lazy {
        routerService.getService("/live/LiveExtensionService") as ILiveExtensionService?
    }

    val abTestService: IABTestService? by lazy {
        routerService.getService("/app/ABTestService") as IABTestService?
    }
    val shareService: IShareService? by lazy {
        routerService.getService("/share/ShareService") as IShareService?
    }
    val profileService: IHostProfileService? by lazy {
        routerService.getService("/appbase/ProfileController") as IHostProfileService?
    }
    val entranceService: IEntranceService? by lazy {
        routerService.getService("/appbase/EntranceService") as IEntranceService?
    }
    val liveProxyService: ILiveProxy? by lazy {
        routerService.getService("/live/LiveController") as ILiveProxy?
    }
    val userService: IUserService? by lazy {
        routerService.userService
    }
    /**
     * Unlike the router lookups, this is non-null and comes from the plugin API registry rather
     * than a path.
     */
    val configApi: UnifyConfigApi by lazy {
        pluginApis.get(UnifyConfigApi::class.java)
    }
    val payExternalService: IPayExternalService? by lazy {
        routerService.getService("/pay/ExternalService") as IPayExternalService?
    }
    val yyUriService: IYYUriService? by lazy {
        routerService.getService("/app/YYUriHandler") as IYYUriService?
    }
    val subscribeService: ISubscribeService? by lazy {
        routerService.getService("/live/SubscribeController") as ISubscribeService?
    }
    val feedbackService: IFeedback? by lazy {
        routerService.getService("/feedback/FeedbackService") as IFeedback?
    }

    val reportService: IReportService? by lazy {
        routerService.getService("/appbase/ReportController") as IReportService?
    }

    val taskService: ITaskService? by lazy {
        routerService.getService("/app/TaskController") as ITaskService?
    }

    /**
     * Shares its path with `entranceService`, so the registered object must implement both
     * interfaces for both casts to succeed.
     */
    val hostEntranceService: IHostEntranceService? by lazy {
        routerService.getService("/appbase/EntranceService") as IHostEntranceService?
    }

    private var inited = false

    /**
     * Later calls return at once and keep the first plugin manager.
     */
    fun init(pluginManager: IPluginManager) {
        if (inited) {
            return
        }
        // Set before the steps below, so a nested call to `init` during setup also returns early.
        inited = true
        // Must come before `registerService`, which reads `routerService` and so needs the
        // manager.
        mPluginManager = pluginManager
        registerService()
        initGiftController()
        WatchLiveReportHelper.init()
        LiveRoomFlowModelManager.liveRoomPreInit()
        preInitService()
        // If the service or its live data is missing, the safe calls skip the signal.
        livePluginService?.isLivePluginInitedLiveData()?.postValue(true)
        postInitService()
    }

    private fun postInitService() {
        // `delay` suspends the coroutine without blocking the main thread, so `init` returns
        // before this block runs.
        pluginScope.launch(UI) {
            delay(2000)
            ServiceProxy.initByStartUp()
            // Reading the property only triggers the lazy router lookup, and the value is
            // discarded.
            liveExtensionService //一部分service 需要先实例化一下
        }
    }

    /**
     * Reading these properties forces their lookups during `init` rather than on first later use.
     */
    private fun preInitService(){
        subscribeService//先实例化一下
        liveProxyService//先实例化一下
    }

    private fun registerService() {
        LivePluginService().registerService(routerService)
    }

    /**
     * Assigned inside a launched coroutine, so it is not set when `init` returns, and reading it
     * first throws.
     */
    lateinit var mGiftConfigController: GiftConfigController
    private fun initGiftController(){
        pluginScope.launch(UI) {
            mGiftConfigController = GiftConfigController(BaseEnvModel.getBaseEnv())
        }
    }

    // Read from routerService, not the field that the setter writes.
    var yyProtocolService: IYYProtocolService? = null
        get() = routerService.yyProtocolService

    /**
     * Falls back to 0 when no login service is registered.
     */
    fun getUid(): Long {
        return loginService?.getCurrentLoginUid() ?: 0
    }
}
