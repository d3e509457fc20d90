/*
 * Singleton that plugins use to look up host-side API implementations. init stores the env and
 * registers itself with PluginManager under PluginApis. It also registers four child APIs there,
 * then publishes true on pluginsReady. get maps a requested interface class to one of twelve
 * lazily created implementations. So the remaining eight are reachable only through get. Both
 * paths read the same lazy fields, so a child registered in init is the same instance get later
 * returns.
 */
package com.yy.yylite.app.plugin

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.yy.android.small.plugin.PluginManager
import com.yy.framework.core.BaseEnv
import com.yy.lite.bizapiwrapper.service.live.ILiveTabTaskController
import com.yy.live.module.avpage.LiveTabTaskController
import com.yy.yylite.app.state.AppStateHolder
import com.yy.yylite.plugin.apis.AbTestApi
import com.yy.yylite.plugin.apis.AppStateApi
import com.yy.yylite.plugin.apis.BS2HelperApi
import com.yy.yylite.plugin.apis.CommonInfoApi
import com.yy.yylite.plugin.apis.FaceHelperApi
import com.yy.yylite.plugin.apis.FeedbackApi
import com.yy.yylite.plugin.apis.IFileTransferApi
import com.yy.yylite.plugin.apis.PluginApis
import com.yy.yylite.plugin.apis.QrCodeApi
import com.yy.yylite.plugin.apis.RechargeApi
import com.yy.yylite.plugin.apis.UnifyConfigApi
import com.yy.yylite.plugin.apis.UpdateResApi

/**
 * 插件系统的api入口
 * <p/>
 *
 * 初始化时：
 * 1. 注册自身进插件系统
 * 2. 注册各业务子api进插件系统
 */
object AppPluginApis : PluginApis {

    /**
     * init时传入的基础Env
     */
    @SuppressLint("StaticFieldLeak")
    private var env: BaseEnv? = null

    //<editor-fold desc="child apis">
    private val faceHelper: FaceHelperApiImpl by lazy { FaceHelperApiImpl() }
    /**
     * Each child is built on first access, whether from init or from get, and then reused for the
     * life of the process.
     */
    private val rechargeApi: RechargeApiImpl by lazy { RechargeApiImpl() }
    private val updateResApi: UpdateResApiImpl by lazy { UpdateResApiImpl() }
    private val feedbackApi: FeedbackApiImpl by lazy { FeedbackApiImpl() }
    private val commonInfoApi: CommonInfoImpl by lazy { CommonInfoImpl() }
    private val bs2HelperApi: BS2HelperApiImpl by lazy { BS2HelperApiImpl() }
    /**
     * AppStateHolder and LiveTabTaskController are objects, so these lazies just return the
     * existing singleton.
     */
    private val appStateApi: AppStateHolder by lazy { AppStateHolder }
    private val unifyConfigApi: UnifyConfigApiImpl by lazy { UnifyConfigApiImpl() }
    private val qrCodeApi: QrCodeApiImpl by lazy { QrCodeApiImpl() }
    private val abTestApi: AbTestApiImpl by lazy { AbTestApiImpl() }
    private val fileTransferApi: FileTransferApiImpl by lazy { FileTransferApiImpl() }
    private val liveTabTaskController: LiveTabTaskController by lazy { LiveTabTaskController }
    //</editor-fold>

    /** init完成后置为true */
    private val pluginsReadyData = MutableLiveData<Boolean>()

    /**
     * Read-only view for observers; it holds no value until init runs, then holds true.
     */
    val pluginsReady: LiveData<Boolean>
        get() = pluginsReadyData

    /**
     * 注册插件api并通知就绪
     */
    fun init(baseEnv: BaseEnv) {
        env = baseEnv

        PluginManager.INSTANCE.register(PluginApis::class.java, this)

        PluginManager.INSTANCE.register(RechargeApi::class.java, rechargeApi)
        PluginManager.INSTANCE.register(UpdateResApi::class.java, updateResApi)
        PluginManager.INSTANCE.register(FeedbackApi::class.java, feedbackApi)
        PluginManager.INSTANCE.register(CommonInfoApi::class.java, commonInfoApi)

        // LiveData.setValue must run on the main thread, so init has to be called there.
        pluginsReadyData.value = true
    }

    /**
     * The cast to T is unchecked and relies on the when branches pairing each interface with its
     * implementation. For example, get(QrCodeApi::class.java) returns qrCodeApi. Any class not
     * listed throws a RuntimeException naming that class.
     */
    override fun <T> get(pluginApi: Class<T>): T {

        // Branches match by Class equality, so only the exact interface class works. For example,
        // get(QrCodeApiImpl::class.java) falls to the else branch and throws.
        return when (pluginApi) {
            FaceHelperApi::class.java -> faceHelper
            RechargeApi::class.java -> rechargeApi
            UpdateResApi::class.java -> updateResApi
            FeedbackApi::class.java -> feedbackApi
            CommonInfoApi::class.java -> commonInfoApi
            BS2HelperApi::class.java -> bs2HelperApi
            AppStateApi::class.java -> appStateApi
            UnifyConfigApi::class.java -> unifyConfigApi
            QrCodeApi::class.java -> qrCodeApi
            AbTestApi::class.java -> abTestApi
            IFileTransferApi::class.java -> fileTransferApi
            ILiveTabTaskController::class.java -> liveTabTaskController
            else -> throw RuntimeException("api ${pluginApi.name} not supported")
        } as T
    }
}
