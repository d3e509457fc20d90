/*
 * Exposes an in-app game feature through a game API taken from the router's ad service. It only
 * allows games on Lollipop or newer, once the repository's config says they can be shown, and only
 * credits a play that ran past a minimum time. init registers a JS API handler factory and starts
 * loading the config. Each suspend entry point first awaits ensureGetGameConfig. The WithReport
 * variants check canShowGame, launch the game, check play time, then ask the repository to report
 * the reward.
 */
package com.yy.yylite.module.game

import android.os.Build
import androidx.lifecycle.LiveData
import com.yy.appbase.service.IAdService
import com.yy.appbase.service.js.IJsApiHandler
import com.yy.appbase.service.js.IJsApiHandlerFactory
import com.yy.appbase.service.js.IJsService
import com.yy.base.logger.KLog
import com.yy.router.RouterServiceManager
import com.yy.webservice.js.handler.IJsCallBack
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.android.UI
import kotlinx.coroutines.launch

const val TAG_GAME = "InCome_Game"

object CmGameManager {

    private const val TAG = "InCome_Game"

    /**
     * Resolved once on first use; it is null when the service or its getGameApi is missing, and
     * every caller uses safe calls, so that case yields null or false results.
     */
    private val gameApi by lazy { (RouterServiceManager.getService("/ad/AdService") as IAdService?)?.getGameApi() }
    /**
     * The same instance is handed to the repository, so counts the repository writes are what
     * isTaskFinish and scheduleTask see here.
     */
    private val taskCheck = CmGameTaskCheck()
    private val mRepository: CmGameRepository = CmGameRepository(taskCheck)

    /**
     * Fire-and-forget on GlobalScope: it returns before the repository update has run.
     */
    fun updateTaskTime(){
        GlobalScope.launch {
            mRepository.updateTaskTime()
        }
    }

    fun isTaskFinish(): Boolean{
        return taskCheck.isTaskFinish()
    }

    fun scheduleTask(){
        taskCheck.scheduleTask()
    }

    /**
     * Lollipop is API 21, so older devices get null or false from every game entry point.
     */
    private fun isSupport(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    fun init() {
        registerJS()
        // Runs on the UI dispatcher and is not awaited, so later callers still call
        // ensureGetGameConfig themselves.
        GlobalScope.launch(UI) {
            mRepository.ensureGetGameConfig()
        }
    }

    private fun registerJS() {
        KLog.i(TAG) { "register js APi handler" }
        (RouterServiceManager.getService("/webservice/JsService") as IJsService?)?.registerJsApiHandlerFactory(object : IJsApiHandlerFactory {
            // Each call builds a fresh CmGameJSHandler bound to the given callback.
            override fun createJSApiHandler(callBack: IJsCallBack): IJsApiHandler {
                return CmGameJSHandler(callBack)
            }
        })
    }

    fun getHasConfigData(): LiveData<Boolean> {
        return mRepository.hasConfigData
    }

    fun canShowGame(): Boolean {
        val result = isSupport() && mRepository.canShowGame()
        if (!result) {
            // hasConfigData's value can be null before the LiveData is first set.
            KLog.i(TAG) { "can not show the game, support=${isSupport()} , hasGetConfig=${getHasConfigData().value}" }
        }
        return result
    }

    /**
     * Returns null when unsupported, when the API is missing or when it gives no list; an empty
     * list maps to an empty list.
     */
    suspend fun getGameList(): MutableList<GameInfo>? {
        mRepository.ensureGetGameConfig()
        if (!isSupport()) return null
        val result = gameApi?.getGameInfoList()
        KLog.i(TAG) { "get game list result --- result=$result" }
        if (result != null && result.gameList != null) {
            return result.gameList!!.map {
                GameInfo(it.id, it.name, it.iconUrl, it.trialPlayers)
            }.toMutableList()
        } else {
            KLog.i(TAG) { "get game list error --- --- gameApi=$gameApi , result=$result" }
            return null
        }
    }

    suspend fun startH5InComeGameWithReport(gameId: String): GameReward {
        mRepository.ensureGetGameConfig()
        // The reward is reported only after the support check and a play that passes
        // tryPlaySuccess, in that order.
        if (!canShowGame()) return GameReward(false, "不支持游戏")
        val tryPlaySuccess = startH5InComeGame(gameId)
        if (!tryPlaySuccess) return GameReward(false, "未达到体验时间")
        return mRepository.reportGameReward()
    }

    suspend fun startH5InComeGame(gameId: String): Boolean {
        mRepository.ensureGetGameConfig()
        if (!isSupport()) return false
        val result = gameApi?.startH5InComeGame(gameId) ?: return false
        // A result for a different game id counts as a failed play, even if it ran long enough.
        val success = result.gameId == gameId && tryPlaySuccess(result.playTime)
        KLog.i(TAG) {
            "startH5InComeGame result ---try play success=$success , minPlayTime=${mRepository.getPlayDemoTime()}, result=$result "
        }
        return success
    }

    suspend fun jumpInComeGameCenterWithReport(): GameReward {
        mRepository.ensureGetGameConfig()
        if (!canShowGame()) return GameReward(false, "不支持游戏")
        val tryPlaySuccess = jumpInComeGameCenter()
        if (!tryPlaySuccess) return GameReward(false, "未达到体验时间")
        return mRepository.reportGameReward()
    }

    suspend fun jumpInComeGameCenter(): Boolean {
        mRepository.ensureGetGameConfig()
        if (!isSupport()) return false
        val result = gameApi?.jumpInComeGame()
        KLog.i(TAG) { "jumpInComeGameCenter result ---  minPlayTime=${mRepository.getPlayDemoTime()} , result=$result" }
        return if (result != null) {
            val tryPlaySuccess = tryPlaySuccess(result.playTime)
            KLog.i(TAG) {
                "jumpInComeGameCenter result ---try play success=$tryPlaySuccess , minPlayTime=${mRepository.getPlayDemoTime()} , result=$result "
            }
            return tryPlaySuccess
        } else {
            false
        }
    }

    /**
     * A minimum of 30 with playTime 30 gives false and with 31 gives true; a minimum below 1 makes
     * every play fail.
     */
    private fun tryPlaySuccess(playTime: Int): Boolean {
        val minPlayTime = mRepository.getPlayDemoTime()
        return minPlayTime >= 1 && playTime > minPlayTime
    }


}
