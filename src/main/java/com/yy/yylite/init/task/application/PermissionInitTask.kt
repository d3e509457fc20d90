/*
 * Starts the app's SDKs in stages tied to the user's privacy-policy and phone-state answers.
 * initialize must run first, because it stores the application that every stage reads. It then
 * starts Hiido and reads two lazies. In the main process these lazies hand blocks to
 * permissionService; in other processes they run the same inits at once. Each lazy lets its stage
 * run at most once per process, however often its run function is called.
 */
package com.yy.yylite.init.task.application

import com.yy.base.env.RuntimeContext
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.lite.bizapiwrapper.appbase.privacy.PolicyPermission
import com.yy.router.RouterServiceManager
import com.yy.yylite.LiteApplication
import com.yy.yylite.app.permission.PermissionState
import com.yy.yylite.login.ui.sim.SimLoginController

object PermissionInitTask {
    private const val TAG = "PermissionTask"

    /**
     * Set only by initialize. Every lazy below reads it, so reading one of them before initialize
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mLiteApplication: LiteApplication

    /**
     * Both the answered block and the granted block call this, and the lazy makes LogInitTask run
     * once even when both blocks fire.
     */
    private val ensureInitLogTaskLazy = lazy {
        log("ensureInitLogTaskInMain init first")
        LogInitTask().init(mLiteApplication)
    }

    private fun runEnsureInitLogTask() = ensureInitLogTaskLazy.value

    /**
     * In the main process this waits on runOncePolicyPermissionAnswered, then starts log, crash,
     * preload and Stetho, marks Hiido as answered and registers the IMEI stage. Other processes
     * run the four inits at once and skip the Hiido and IMEI steps.
     */
    private val runAfterPermissionDecisionLazy = lazy {
        if (RuntimeContext.sIsMainProcess) {
            RouterServiceManager.permissionService.runOncePolicyPermissionAnswered {
                log("run runAfterPermissionDecisionLazyTask")
                runEnsureInitLogTask()
                CrashSdkInitTask().init(mLiteApplication)
                AppPreLoadTask().initialize(mLiteApplication)
                StethoInitTask().init(mLiteApplication)
                HiidoSDK.instance().setPolicyAnswered(true)
                // Reached only from the main-process answered block, so the IMEI stage is
                // registered only after that block runs.
                runAfterImeiPermissionTask()
                log("run runAfterPermissionDecisionLazyTask END END")
            }
        } else {
            LogInitTask().init(mLiteApplication)
            CrashSdkInitTask().init(mLiteApplication)
            AppPreLoadTask().initialize(mLiteApplication)
            StethoInitTask().init(mLiteApplication)
        }
    }

    private fun runAfterPermissionDecisionTask() = runAfterPermissionDecisionLazy.value

    /**
     * This stage waits on runOncePolicyPermissionGranted rather than on the answered call. Other
     * processes start push directly.
     */
    private val policyPermissionLazy = lazy {
        if (RuntimeContext.sIsMainProcess) {
            RouterServiceManager.permissionService.runOncePolicyPermissionGranted {
                log("run policyPermissionLazyTask")
                runEnsureInitLogTask()
                PushInitTask().init(mLiteApplication)
                // The operator's one-tap sign-in: the SIM's phone and network info that the login
                // windows read (JumpStrategy, SimLoginPresenter).
                SimLoginController.init()
                log("run policyPermissionLazyTask END END")
            }
        } else {
            PushInitTask().init(mLiteApplication)
        }
    }

    private fun runPolicyPermissionTask() = policyPermissionLazy.value

    /**
     * Outside the main process this lazy does nothing.
     */
    private val runAfterImeiPermissionLazy = lazy {
        if (RuntimeContext.sIsMainProcess) {
            RouterServiceManager.permissionService.runAfterIMEIPermission {
                log("run imeiPermiisionAnswerLazyTask")
                HiidoSDK.instance().allowImei()
                HiidoSDK.instance().reportDeviceInfo()
                log("run imeiPermiisionAnswerLazyTask END END")
            }
        }
    }

    private fun runAfterImeiPermissionTask() = runAfterImeiPermissionLazy.value

    fun initialize(app: LiteApplication) {
        mLiteApplication = app

        HiidoSdkInitTask().init(mLiteApplication)

        runAfterPermissionDecisionTask()

        runPolicyPermissionTask()

        // The stages are registered before these calls, which pass answers that PolicyPermission
        // and PermissionState already hold on to permissionService in the main process.
        if (PolicyPermission.hasPolicyPermission && RuntimeContext.sIsMainProcess) {
            RouterServiceManager.permissionService.updatePolicyAndBasicPermissionsAnswered(true)
            RouterServiceManager.permissionService.policyConfirmLiveData.value = true
        }

        if (PermissionState.hasPhoneStatePermission() && RuntimeContext.sIsMainProcess) {
            RouterServiceManager.permissionService.updateIMEIPermission(true)
        }
    }

    // Logging is a no-op.
    private fun log(msg: String) {}
}
