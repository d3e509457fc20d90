/*
 * Sets up the Kinds A/B testing SDK once and answers experiment queries for the app. Because this
 * is a Kotlin object, its init block runs on the first access to any non-const member. So initSdk
 * has finished before any lazy case or query method calls Kinds.getKind. Most query methods look
 * up a kind by its base class, read one flag or number from it, log it under logTag and return it.
 * getMyExperimentTeam instead resolves a raw experiment name after pushing the current uid into
 * the SDK.
 */
package com.yy.yylite.abtest

import com.duowan.mobile.main.kinds.Kinds
import com.duowan.mobile.main.kinds.KindsSetup
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.lite.bizapiwrapper.appbase.envsetting.EnvSettings
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.yylite.BuildConfig
import com.yy.yylite.abtest.usecase.HomePageListRecommendBase
import com.yy.yylite.abtest.usecase.IHomepageOtherPagesPreloadCase
import com.yy.yylite.abtest.usecase.IShiTingLiveFullCase
import com.yy.yylite.abtest.usecase.LiveTabStyleBase
import com.yy.yylite.abtest.usecase.LiveTaskRedBagTypeBase
import com.yy.yylite.abtest.usecase.NearbyCardStyleBase
import com.yy.yylite.abtest.usecase.OtherPagesPreloadDefault
import com.yy.yylite.abtest.usecase.PlayerPerformanceMetricBase
import com.yy.yylite.abtest.usecase.ShortVideoAutoPlayBase
import com.yy.yylite.abtest.usecase.ShortVideoContinuousPlayBase
import com.yy.yylite.commonbase.hiido.HiidoUtils

/**
 * kinds
 * ab test
 */
object ABTestSdkWrapper {
    /** The wrapper itself, for callers that reach it as ABTestSdkWrapper.instance. */
    @JvmField
    val instance: ABTestSdkWrapper = this

    /**
     * Built on first read and kept for the life of the process; unlike the other cases it is a
     * fixed default object, not one chosen through Kinds.
     */
    val homepageOtherPagesPreloadCase: IHomepageOtherPagesPreloadCase by lazy {
        OtherPagesPreloadDefault()
    }

    /**
     * Resolved through Kinds only when first read, which is always after the init block has set up
     * the SDK.
     */
    val shiTingLiveFullCase: IShiTingLiveFullCase by lazy {
        Kinds.getKind(IShiTingLiveFullCase::class.java)
    }

    private const val logTag = "YYABTestSDKWrapper"

    /**
     * Re-applies the logged-in uid before every lookup, so a user change since the last call is
     * reflected in which team is returned.
     */
    fun getMyExperimentTeam(experiment: String): String {
        KLog.i(logTag) { "getMyExperimentTeam uid : ${LoginUtil.uid} " }
        KindsSetup.create().setUid(LoginUtil.uid).apply()
        val teamConfig: String = extractAction(experiment)
        KLog.i(logTag) { "getMyExperimentTeam experiment : $experiment  value : $teamConfig " }
        return teamConfig
    }

    // Prefers the layer config's "action", falls back to the experiment value
    private fun extractAction(caseName: String): String {
        // An empty action counts the same as a missing one and falls through to the experiment
        // value; if that is null too, the result is an empty string.
        var teamConfig = Kinds.getLayerConfig2(caseName).optString("action")
        if (teamConfig.isNullOrEmpty()) {
            teamConfig = Kinds.getExperiment(caseName) ?: ""
        }

        return teamConfig
    }

    fun isSimCardSwitchOn(): Boolean {
        val isSwitchOn: Boolean =
            SharedPreferencesUtils.getAbTestPref().getBoolean("sim_card_switch", true)
        KLog.i(logTag) { "[isSimCardSwitchOn] isSwitchOn= $isSwitchOn" }
        return isSwitchOn

    }

    fun isContinuousPlayDefault(): Boolean {
        val caseTeam =
            Kinds.getKind(ShortVideoContinuousPlayBase::class.java).isEnabled()

        KLog.i(logTag) { "[isContinuousPlayDefault] team = $caseTeam" }
        return caseTeam
    }

    fun isAutoPlaySwitch(): Boolean {
        val caseTeam =
            Kinds.getKind(ShortVideoAutoPlayBase::class.java).isEnabled()

        KLog.i(logTag) { "[isAutoPlaySwitch] team = $caseTeam" }
        return caseTeam
    }

    fun isListRecommendOpen(): Boolean {
        val caseTeam =
            Kinds.getKind(HomePageListRecommendBase::class.java).isEnabled()

        KLog.i(logTag) { "[isListRecommendOpen] team = $caseTeam" }
        return caseTeam
    }

    fun isPlayerPerformMetricOpen(): Boolean {
        val caseTeam =
            Kinds.getKind(PlayerPerformanceMetricBase::class.java).isEnabled()

        KLog.i(logTag) { "[isPlayerPerformMetricOpen] team = $caseTeam" }
        return caseTeam
    }

    fun getNearByCardStyle(): Int {
        val team =
            Kinds.getKind(NearbyCardStyleBase::class.java).getStyle()

        KLog.i(logTag) { "[getNearByCardStyle] team = $team" }
        return team
    }

    fun isLiveTaskNewRedBag(): Boolean {
        // Only type 2 counts as the new red bag form; any other value, such as 1, gives false.
        val b = Kinds.getKind(LiveTaskRedBagTypeBase::class.java).getType()
        KLog.i(logTag){"[getIsLiveTaskNewRedBag] b = $b"}
        return b == 2
    }

    fun isCaseEnabled(): Boolean{
        return Kinds.getKind(LiveTabStyleBase::class.java).isEnabled()
    }

    val variantA: String
        get() = "1"
    val variantB: String
        get() = "2"
    val variantC: String
        get() = "2"

    /**
     * Runs once, when the object is first touched, before any lazy case is evaluated.
     */
    init {
        KLog.i(logTag) { "init abtest sdk" }
        initSdk()
        KLog.i(logTag) { " initKind end" }
    }

    private fun initSdk() {
        // The logger is a real one only in debuggable builds, and the test-environment flag
        // follows the current URI environment setting.
        KindsSetup.setup(
            RuntimeContext.sApplicationContext,
            HiidoUtils.getHiidoAppkey(),
            RuntimeContext.sAppid
        )
            .setTestEnv(EnvSettings.instance()
                .isUriTest())
            .setLogger(if (RuntimeContext.sIsDebuggable) ABTestLogger() else ABTestLogger.NoOpABTestLogger())
            .start()
        // Modules are registered after start() on the already configured SDK.
        KindsSetup.loadModules(BuildConfig.MODULES)
    }


    fun reset() {

    }
}
