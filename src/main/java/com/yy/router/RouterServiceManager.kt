/*
 * Gives callers one shared entry point for looking up app services by route path. Each getter
 * passes a fixed path to the inherited getService and returns the result as the matching
 * interface. Nullable getters leave the null case to the caller. The four non-null getters force
 * the result with !! and throw if the lookup yields null. The property block at the end re-exposes
 * most getters as Kotlin properties that call them again on every read. doRegisterWhileStartup
 * hands three route paths to initService.
 */
package com.yy.router

import com.yy.appbase.service.IDatabaseService
import com.yy.appbase.service.IExitAppService
import com.yy.appbase.service.IHostTeenagerModeService
import com.yy.appbase.service.IPayExternalService
import com.yy.appbase.service.js.IJsService
import com.yy.appbase.ui.task.INewerTaskService
import com.yy.appbase.video.api.IVideoService
import com.yy.base.permission.IPermissionService
import com.yy.lite.bizapiwrapper.appbase.abtest.IABTestService
import com.yy.lite.bizapiwrapper.appbase.entrance.IHostEntranceService
import com.yy.lite.bizapiwrapper.appbase.live.channel.ILiveMsgService
import com.yy.lite.bizapiwrapper.appbase.navigation.INavigationService
import com.yy.lite.bizapiwrapper.appbase.service.ILiteWebService
import com.yy.lite.bizapiwrapper.appbase.service.ILiveProxy
import com.yy.lite.bizapiwrapper.appbase.service.ILoginService
import com.yy.lite.bizapiwrapper.appbase.task.ITaskService
import com.yy.lite.bizapiwrapper.feedback.IFeedback
import com.yy.lite.bizapiwrapper.service.live.ILiveChannelService
import com.yy.lite.bizapiwrapper.service.live.ILivePluginService
import com.yy.lite.bizapiwrapper.service.live.ILoveLiveService
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.IAsyncVideoService
import com.yy.yylite.module.clipboardcommand.IClipboardCommandService

/**
 * 对外提供的服务入口
 */
object RouterServiceManager : BaseRouterService() {

    private var TAG = "RouterServiceManager"


    @Synchronized
    fun getExitAppService() : IExitAppService? {
        // The nullable cast passes a null lookup through as null, but a non-null object of another
        // type makes the cast throw ClassCastException.
        return getService("/app/AppController") as IExitAppService?
    }

    @Synchronized
    fun getPayExternalService() : IPayExternalService? {
        return getService("/pay/ExternalService") as IPayExternalService?
    }

    @Synchronized
    fun getLiteWebService(): ILiteWebService? {
        return getService("/webservice/LiteWebService") as ILiteWebService?
    }

    @Synchronized
    fun getDatabaseService() : IDatabaseService? {
        return getService("/database/DatabaseService") as IDatabaseService?
    }

    @Synchronized
    fun getFeedbackService() : IFeedback? {
        return getService("/feedback/FeedbackService") as IFeedback?
    }

    @Synchronized
    fun getTaskService() : ITaskService? {
        return getService("/app/TaskController") as ITaskService?
    }

    @Synchronized
    fun getLiveMsgService() : ILiveMsgService? {
        return getService("/live/LiveMsgService") as ILiveMsgService?
    }

    fun getLoveLiveService(): ILoveLiveService {
        // The typed lookup is asserted with !!, so a null result throws NullPointerException here
        // instead of being returned. The teenager-mode, video and permission getters do the same.
        return getService<ILoveLiveService>("/live/LoveLiveController")!!
    }

    @Synchronized
    fun getLiveProxyService() : ILiveProxy? {
        return getService("/live/LiveController") as ILiveProxy?
    }

    fun getTeenagerModeService(): IHostTeenagerModeService {
        return getService<IHostTeenagerModeService>("/app/TeenagerModeService")!!
    }

    fun getVideoService(): IVideoService {
        return getService<IVideoService>("/app/VideoService")!!
    }

    @Synchronized
    fun getAsyncVideoService(): IAsyncVideoService? {
        return getService("/asyncvideo/AsyncVideoController") as IAsyncVideoService?
    }

    @Synchronized
    fun getHostEntranceService(): IHostEntranceService? {
        return getService("/appbase/EntranceService") as IHostEntranceService?
    }

    @Synchronized
    fun getClipboardCommandService(): IClipboardCommandService?{
        return getService("/app/ClipboardCommandController") as IClipboardCommandService?
    }

    @Synchronized
    fun getNewerTaskService(): INewerTaskService? {
        return getService("/app/NewerTaskController") as INewerTaskService?
    }

    @Synchronized
    fun getAbTestService(): IABTestService? {
        return getService("/app/ABTestService") as IABTestService?
    }

    @Synchronized
    fun getLoginService(): ILoginService? {
        return getService("/login/LoginService") as ILoginService?
    }

    @Synchronized
    fun getNavigationService(): INavigationService? {
        return getService("/app/NavigationService") as INavigationService?
    }

    fun getPermissionService(): IPermissionService {
        return getService<IPermissionService>("/app/PermissionService")!!
    }

    @Synchronized
    fun getJsService(): IJsService?{
        return getService("/webservice/JsService") as IJsService?
    }
    
    fun getLivePluginService(): ILivePluginService?{
        return getService("/app/LivePluginService") as ILivePluginService?
    }

    fun isLivePluginInited(): Boolean {
        val liveService = getLivePluginService()
        // value stays null when the service is missing or its LiveData has not been given a value
        // yet.
        var value = liveService?.isLivePluginInitedLiveData()?.value
        // Elvis binds tighter than && and !=, so this reads as (liveService != null) && (value ?:
        // false). A present service whose LiveData holds null yields false, and only a stored true
        // yields true.
        return liveService != null && value ?: false
    }

    @Synchronized
    fun getLiveChannelService() : ILiveChannelService? {
        return getService("/live/LiveChannelService") as ILiveChannelService?
    }

    /**
     * Passes three route paths to initService in a fixed order, login first. It takes no lock,
     * unlike most getters.
     */
    fun doRegisterWhileStartup() {
        // 启动时默认初始化的服务
        initService<com.yy.appbase.service.IService>("/login/LoginService")
        initService<com.yy.appbase.service.IService>("/app/YYProtocolService")
        initService<com.yy.appbase.service.IService>("/user/UserController")
    }

    // The same services under the property names most Kotlin callers use.
    val payExternalService: IPayExternalService? @JvmName("payExternalService") get() = getPayExternalService()
    val liteWebService: ILiteWebService? @JvmName("liteWebService") get() = getLiteWebService()
    val feedbackService: IFeedback? @JvmName("feedbackService") get() = getFeedbackService()
    val taskService: ITaskService? @JvmName("taskService") get() = getTaskService()
    val liveMsgService: ILiveMsgService? @JvmName("liveMsgService") get() = getLiveMsgService()
    val liveProxyService: ILiveProxy? @JvmName("liveProxyService") get() = getLiveProxyService()
    /**
     * teenagerModeService, videoService and permissionService are non-null only because their
     * getters use !!. Reading them throws when the lookup yields null.
     */
    val teenagerModeService: IHostTeenagerModeService @JvmName("teenagerModeService") get() = getTeenagerModeService()
    val videoService: IVideoService @JvmName("videoService") get() = getVideoService()
    val asyncVideoService: IAsyncVideoService? @JvmName("asyncVideoService") get() = getAsyncVideoService()
    val hostEntranceService: IHostEntranceService? @JvmName("hostEntranceService") get() = getHostEntranceService()
    val newerTaskService: INewerTaskService? @JvmName("newerTaskService") get() = getNewerTaskService()
    val abTestService: IABTestService? @JvmName("abTestService") get() = getAbTestService()
    val loginService: ILoginService? @JvmName("loginService") get() = getLoginService()
    val navigationService: INavigationService? @JvmName("navigationService") get() = getNavigationService()
    val permissionService: IPermissionService @JvmName("permissionService") get() = getPermissionService()
    val livePluginService: ILivePluginService? @JvmName("livePluginService") get() = getLivePluginService()
    val liveChannelService: ILiveChannelService? @JvmName("liveChannelService") get() = getLiveChannelService()
}
