/*
 * Fetches and caches the game configuration from the server through the protocol service, reports
 * game rewards, and pulls the finished-task count into CmGameTaskCheck. ensureGetGameConfig stores
 * the server values in a private LocalRepository and sets a LiveData flag to true only on a
 * successful response; canShowGame and hasGetConfig read that flag. The constructor registers a
 * login observer that refreshes the task count after each login, and a network listener that
 * retries the config fetch on a non-zero network type until the flag is set.
 */
package com.yy.yylite.module.game

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.yy.appbase.service.IYYLIteProtocolCoreService
import com.yy.base.logger.KLog
import com.yy.base.utils.network.NetworkChangeListener
import com.yy.base.utils.network.NetworkUtils
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil
import com.yy.lite.game.bean.proto.nano.InComeGameModel
import com.yy.yylite.commonbase.hiido.HiidoUtils
import com.yy.router.RouterServiceManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.android.UI
import kotlinx.coroutines.launch

class CmGameRepository(private val taskCheck: CmGameTaskCheck) {
    /**
     * Resolved lazily on first use and may be null; every network method here then returns early
     * without sending anything.
     */
    private val yypService by lazy {
        RouterServiceManager.getService("/app/YYLiteProtocolService") as? IYYLIteProtocolCoreService
    }
    /**
     * Becomes true only after a successful config response and is never reset to false. Assigning
     * value requires the main thread, so ensureGetGameConfig must run there, as the network
     * listener does by launching on UI.
     */
    private lateinit var mGetConfigLiveData: MutableLiveData<Boolean>
    private val localRepository = LocalRepository()

    init {
        mGetConfigLiveData = MutableLiveData()
        //登录监听
        LoginStatusSubscriber.registerObserver(object : LoginStatusObserver {
            override fun onLogout() {
            }

            override fun onLoginSucceed(uid: Long, isNewReg: Boolean) {
                // Launched without a dispatcher, so updateTaskTime runs on the default pool rather
                // than the UI thread.
                GlobalScope.launch {
                    KLog.i("InCome_Game") { "onLoginSuccess update task times " }
                    updateTaskTime()
                }
            }

            override fun onKickoff() {
            }
        })
        //注册网络监听
        NetworkUtils.addNetworkChangeListener(object : NetworkChangeListener {
            override fun onChange(netWorkType: Int) {
                // Once the config is loaded, further network changes are ignored.
                if (hasGetConfig()) {
                    return
                }
                KLog.i("InCome_Game") { "on NetWorkChange , get game config regain ，netWorkType=$netWorkType" }
                //如果有网络变化之后主动再次调用
                if (netWorkType != 0) {
                    GlobalScope.launch(UI) {
                        ensureGetGameConfig()
                    }

                }
            }
        })
    }

    val hasConfigData: LiveData<Boolean>
        get() = mGetConfigLiveData


    //体验时间
    fun getPlayDemoTime(): Int {

        KLog.d("InCome_Game") { "[Repository] get play demo time=${localRepository.getPlayDemoTime()}" }
        return localRepository.getPlayDemoTime()
    }


    /**
     * Needs both a successful fetch and a server status of 1; status stays -1 before any fetch and
     * after a failed response code.
     */
    fun canShowGame(): Boolean {
        return hasConfigData.value == true && localRepository.getStatus() == 1
    }

    //判断当前系统版本是否支持游戏（5.0 及以上）
    private fun isSupport(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    }

    /**
     * The loaded check runs twice: once before sending, and again after the suspending request
     * returns.
     */
    suspend fun ensureGetGameConfig() {
        if (!isSupport()) {
            KLog.i("InCome_Game") { "unSupport to request game config sdk=${Build.VERSION.SDK_INT}" }
            return
        }

        if (hasGetConfig()) {
            return
        }

        KLog.i("InCome_Game") { "update game config from server hasYyp=${yypService != null}" }
        val yyp = yypService ?: return

        val req = InComeGameModel.GetConfigsReq()
        req.uid = LoginUtil.getUid()
        req.hdid = HiidoUtils.getHdid()
        req.appVersion = CommonParamUtil.getAppVersion()

        val configResp = yyp.sendProtocol<Any>(req, InComeGameModel.GetConfigsResp::class.java)
        val respDate = configResp?.resp
        if (configResp == null || respDate !is InComeGameModel.GetConfigsResp) {
            return
        }
        // Another call may have finished while this one was suspended, so its already applied
        // result is kept rather than overwritten.
        if (hasGetConfig()) {
            //如果在网络请求中，请求成功，已经处理完数据，就不能再次处理。
            return
        }
        KLog.i("InCome_Game") {
            "update game config resp: code=${configResp.code} " +
                    ", status=${(configResp.resp as? InComeGameModel.GetConfigsResp)?.status}" +
                    " , mGoldBonus=${(configResp.resp as? InComeGameModel.GetConfigsResp)?.goldBonus}" +
                    " , mDemoTime=${(configResp.resp as? InComeGameModel.GetConfigsResp)?.demoTime}"
        }
        // Only an outer code of 0 applies the config and sets the flag. Any other code resets the
        // local values to -1 and leaves the flag unset, so a later network change fetches again.
        val isSuc = configResp.code == 0

        if (isSuc) {
            val status = (configResp.resp as? InComeGameModel.GetConfigsResp)?.status?.toInt() ?: -1
            val goldBonus = (configResp.resp as? InComeGameModel.GetConfigsResp)?.goldBonus?.toInt() ?: -1
            val demoTimeMin = (configResp.resp as? InComeGameModel.GetConfigsResp)?.demoTime?.toInt() ?: -1
            // The server sends demo time in minutes and it is stored in seconds, e.g. 5 becomes
            // 300. A missing demoTime gives -1 * 60 = -60.
            localRepository.updateConfig(goldBonus, demoTimeMin * 60, status)
            mGetConfigLiveData.value = true
        } else {
            localRepository.updateConfig(-1, -1, -1)
        }
    }

    fun hasGetConfig(): Boolean {
        return mGetConfigLiveData.value == true
    }


    /**
     * Reports success only when the service exists, a response arrives, and both the outer and
     * inner codes are 0. Gold and demo time are passed on as strings, empty when absent.
     */
    suspend fun reportGameReward(): GameReward {
        KLog.i("InCome_Game") { "report game reward to server" }
        val yypService = yypService ?: return GameReward(false).apply {
            KLog.e("InCome_Game") { "report game happens error " }
        }
        val reportReq = InComeGameModel.ReportReq()
        reportReq.uid = LoginUtil.getUid()
        reportReq.hdid = HiidoUtils.getHdid()
        reportReq.appVersion = CommonParamUtil.getAppVersion()

        val reportResp = yypService.sendProtocol<Any>(reportReq, InComeGameModel.ReportResp::class.java)

        if (reportResp == null) {
            KLog.e("InCome_Game") { "report game happens error " }
            return GameReward(false)
        }

        KLog.i("InCome_Game") { "report game success code=${reportResp.code} ,resp=${reportResp.resp as? InComeGameModel.ReportResp}" }
        if (reportResp.code != 0) {
            return GameReward(false)
        }

        return if ((reportResp.resp as? InComeGameModel.ReportResp)?.code?.toInt() == 0) {
            val goldCoins = (reportResp.resp as? InComeGameModel.ReportResp)?.goldBonus?.toString().orEmpty()
            val leftTimes = (reportResp.resp as? InComeGameModel.ReportResp)?.demoTime?.toString().orEmpty()
            GameReward(true, gold = goldCoins, demoTime = leftTimes)
        } else {
            GameReward(false)
        }
    }

    /**
     * Returns silently when the service is missing, the response has the wrong type or the code is
     * non-zero. A missing finishTimes is passed on as 0.
     */
    suspend fun updateTaskTime() {
        KLog.i("InCome_Game") { "request the task time from server" }
        val yypService = yypService ?: return
        val req = InComeGameModel.GetFininsTimesReq()
        req.uid = LoginUtil.getUid()

        val res = yypService.sendProtocol<Any>(req, InComeGameModel.GetFininsTimesResp::class.java)
        if (res?.resp !is InComeGameModel.GetFininsTimesResp || res.code != 0) {
            return
        }
        KLog.i("InCome_Game") { "request the task time on receive: resp=${res.resp}" }
        val taskTime = (res.resp as? InComeGameModel.GetFininsTimesResp)?.finishTimes?.toInt() ?: 0

        taskCheck.updateTaskTimes(taskTime)
    }

    /**
     * Holds the config in memory only; -1 in every field means nothing has been loaded yet.
     */
    private class LocalRepository {
        private var mGoldBonus = -1
        private var mDemoTime = -1
        private var mStatus = -1

        fun getPlayDemoTime(): Int {
            return mDemoTime
        }

        fun getStatus(): Int {
            return mStatus
        }

        /**
         * Stores the values as given, so demoTime is in whatever unit the caller passes, which is
         * seconds from ensureGetGameConfig.
         */
        fun updateConfig(goldBonus: Int, demoTime: Int, status: Int) {
            mGoldBonus = goldBonus
            mDemoTime = demoTime
            mStatus = status
            KLog.i("InCome_Game") {
                "[Repository] update the config, mGoldBonus=$goldBonus , mDemoTime=$demoTime , mStatus=$status"
            }
        }

    }

}
