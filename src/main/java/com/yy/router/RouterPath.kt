/*
 * Route path strings for shared services. Each value is both an ARouter route and the key under
 * which BaseRouterService caches the instance. An ARouter path starts with a slash and takes its
 * first segment as the route group, so a value here must equal the path the implementing class is
 * registered under, or the lookup finds no route. PERMISSION_SERVICE holds the same string as
 * AppRouterPath.PERMISSION_SERVICE, so the two constants name one route.
 */
package com.yy.router

/**
 * common环境式基础服务
 * 上层模块可以直接用
 */
object RouterPath {
    /**
     * Used by getYYProtocolService and by getPath for IYYProtocolService. YYLITE_PROTOCOL_SERVICE
     * and YYLITE_ORI_PROTOCOL_SERVICE below are different paths, not aliases of this one.
     */
    const val YYPROTOCOL_SERVICE = "/app/YYProtocolService"
    const val ENTRANCE_SERVICE = "/appbase/EntranceService"
    const val BOTTOMINPUT_SERVICE = "/live/BottomInputService"
    const val DATABASE_SERVICE = "/database/DatabaseService"
    const val EXTERNALENVSETTING_SERVICE = "/appbase/ExternalEnvSettingService"
    const val FEEDBACK_SERVICE = "/feedback/FeedbackService"
    /**
     * No typed getter in BaseRouterService uses this path; only the deprecated getService(Class)
     * reaches it, through getPath.
     */
    const val HOMEPAGER_SERVICE = "/app/HomePagerService"
    const val VIDEO_DOWNLOAD_SERVICE = "/player/VideoDownloadService"
    /**
     * Backs getWebService. getPath has no branch for IWebService, so this service cannot be looked
     * up by class.
     */
    const val LITEWEB_SERVICE = "/webservice/LiteWebService"
    const val LIVEEXTENSION_SERVICE = "/live/LiveExtensionService"
    const val LIVEFLEXIBLE_SERVICE = "/live/LiveFlexibleService"
    /**
     * This is a separate route from LOGIN_SERVICE, which is the path that getLoginServiceInBase
     * and getPath use.
     */
    const val LOGIN_PLUGIN_SERVICE = "/login/LoginPluginService"
    const val LOGIN_SERVICE = "/login/LoginService"
    const val NEWERTASK_SERVICE = "/app/NewerTaskController"
    const val HOME_PAGE_VIDEO_SHARE_SERVICE = "/asyncvideo/HomePageVideoShareService"
    const val OKHTTP_SERVICE = "/appbase/OkHttpService"
    const val PAY_EXTERNAL_SERVICE = "/pay/ExternalService"
    const val PROFILE_SERVICE = "/appbase/ProfileController"
    const val REPORT_SERVICE = "/appbase/ReportController"
    const val SHARE_SERVICE = "/share/ShareService"
    const val SUBSCRIBE_SERVICE = "/live/SubscribeController"
    const val TASK_SERVICE = "/app/TaskController"
    const val TOPTIP_SERVICE = "/app/TopTipService"
    const val USER_SERVICE = "/user/UserController"
    const val YYURI_HANDLER_SERVICE = "/app/YYUriHandler"
    const val YYLITE_PROTOCOL_SERVICE = "/app/YYLiteProtocolService"
    const val YYLITE_ORI_PROTOCOL_SERVICE = "/app/YYLiteOriProtocolService"
    const val HOME_PAGE_DADA_SERVICE = "/app/HomePageDataService"
    const val HOME_PAGE_SERVICE = "/app/HomePageService"
    const val CLIPBOARDCOMMAND_SERVICE = "/app/ClipboardCommandController"
    const val AUTOCOMMAND_SERVICE = "/app/AutoCommandService"
    const val MAIN_BOTTOM_TAB_SERVICE = "/app/MainBottomBarService"


    const val TEENAGER_MODE_SERVICE = "/app/TeenagerModeService"

    const val VENUS_SERVICE = "/face/VenusSdkService"

    const val ABTEST_SERVICE = "/app/ABTestService"

    /**
     * 发送指标数据服务
     */
    const val METRICS_REPORT_SERVICE = "/app/MetricsReportService"

    /**
     * 权限管理服务
     */
    const val PERMISSION_SERVICE = "/app/PermissionService"

    const val APP_SERVICE = "/app/AppService"

    /**
     * 异步视频
     */
    const val ASYNCVIDEO_EXT_SERVICE = "/asyncvideo/AsyncVideoExtService"
    const val ASYNCVIDEO_SERVICE = "/asyncvideo/AsyncVideoController"
    const val LIVE_SERVICE = "/live/LiveController"
    const val NAVIGATION_SERVICE = "/app/NavigationService"
    /**
     * Backs getLocationInfoService, whose return type is ILocationService.
     */
    const val LOCATIONINFO_SERVICE = "/app/LocationInfoService"


    const val LIVE_COMMON_SERVICE = "/live/LiveCommonService"

    const val LIVEMSG_SERVICE = "/live/LiveMsgService"

    const val UTIL_SERVICE = "/app/UtilService"
    const val SIDEBAR_SERVICE = "/app/SideBarService"

    const val  VIDEO_SERVICE = "/app/VideoService"
    /**
     * 频道管理类
     */
    const val CHANNEL_SERVICE = "/live/ChannelService"

    const val TRUELOVE_SERVICE = "/live/TrueLoveController"

    const val LOVE_LIVE_SERVICE = "/live/LoveLiveController"

    const val LIVEACTLINK_SERVICE = "/live/LiveActLinkController"


    /**
     * A separate route from CHANNEL_SERVICE, although both are in the live group.
     */
    const val YYLITE_LIVE_CHANNEL_SERVICE = "/live/LiveChannelService"

}
