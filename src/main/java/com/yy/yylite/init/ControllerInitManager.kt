/*
 * Drives startup-phase setup through the phase methods onStart, onStartupImmediately,
 * onJoinChannelSuccess and onStartupIdle. Each of them builds lazily held controllers or looks up
 * router services. Getter calls whose results are discarded are made only for the side effect of
 * setting up that service. setEnv must come before any phase touches a lazy controller, because
 * each controller receives env on first access and would otherwise get null.
 */
package com.yy.yylite.init

import com.yy.base.logger.KLog
import com.yy.framework.core.BaseEnv
import com.yy.router.RouterServiceManager
import com.yy.yylite.module.clipboardcommand.ClipboardCommandController
import com.yy.yylite.module.homepage.HomePageController
import com.yy.yylite.module.homepage.livenotice.HomeNoticeController
import com.yy.yylite.module.profile.panel.IHostSideBarService
import com.yy.yylite.module.report.HeadLineReportController
import com.yy.yylite.module.upgrade.UpgradeClientController
import com.yy.yylite.unifyconfig.UnifyConfigController

private const val TAG = "ControllerInitManager"

class ControllerInitManager {
    /**
     * Null until setEnv is called; each lazy controller reads it at its first access.
     */
    private var env: BaseEnv? = null
    /**
     * Built once on first access; a later setEnv call does not reach a controller that already
     * exists.
     */
    private val mUnifyConfigController: UnifyConfigController by lazy { UnifyConfigController(env) }
    private val mUpgradeClientController: UpgradeClientController by lazy { UpgradeClientController(env) }
    private val mHomeNoticeClientController: HomeNoticeController by lazy { HomeNoticeController(env) }
    private val mHeadLineReportController by lazy { HeadLineReportController(env) }
    private val mHomePageController by lazy { HomePageController(env) }

    fun setEnv(env: BaseEnv) {
        this.env = env
    }

    fun onJoinChannelSuccess() {
        KLog.i(TAG) { "doOnJoinChannelSuccess" }
        RouterServiceManager.getLiveProxyService()?.initServiceByStartup()
        //完成新手任务业务初始化
        RouterServiceManager.getNewerTaskService()
        //完成直播扩展服务初始化
        RouterServiceManager.getLiveExtensionSercice()
    }

    fun onStartupIdle() {
        KLog.i(TAG) { "doOnStartupIdle" }
        RouterServiceManager.getNewerTaskService()
        RouterServiceManager.getShareService()
        // The first access to this property builds the report controller here, unless an earlier
        // access already did.
        mHeadLineReportController.tryReport()
    }

    fun onStartupImmediately() {
        KLog.i(TAG) { "doOnStartupImmediately" }
        //访问属性以触发懒加载初始化
        mUnifyConfigController
        mUpgradeClientController
        mHomeNoticeClientController
        (RouterServiceManager.getService("/app/SideBarService") as IHostSideBarService?)?.reqSideBarConfig()
        (RouterServiceManager.getService("/app/ClipboardCommandController") as? ClipboardCommandController)?.onStartupFinish()
        RouterServiceManager.getYYUriService()
        RouterServiceManager.getLiteWebService()
        RouterServiceManager.getAsyncVideoService()
        RouterServiceManager.getTaskService()
    }

    fun onStart() {
        KLog.i(TAG) { "doInStart" }
        //访问属性以触发懒加载初始化
        mHomePageController
        // Runs after HomePageController has been built, since the property access comes first.
        RouterServiceManager.doRegisterWhileStartup()
    }
}
