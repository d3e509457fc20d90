/*
 * Answers JavaScript calls from a web page for the "ui" module and routes game-list, game-center
 * and start-game requests to CmGameManager. Each request returns a placeholder JSON string at
 * once. The real result is produced in a main-thread coroutine and delivered later through
 * IJsCallBack, using the callback id the page supplied. Results are wrapped in ResultData and
 * serialized with JsonParser, and they are dropped when no IJsCallBack was given.
 */
package com.yy.yylite.module.game

import com.yy.appbase.service.js.IJsApiHandler
import com.yy.base.logger.KLog
import com.yy.base.utils.json.JsonParser
import com.yy.lite.bizapiwrapper.appbase.web.base.ResultData
import com.yy.webservice.js.handler.IJsCallBack
import org.json.JSONObject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.UI
import kotlinx.coroutines.launch

class CmGameJSHandler(
    private val mJsCallBack: IJsCallBack?
) : IJsApiHandler {
    /**
     * Returns null for any module other than "ui", and handleUI does the same for any unknown
     * name.
     */
    override fun invoke(module: String, name: String, parameters: String, callback: String): String? {
        when(module) {
            "ui" -> return handleUI(name, parameters, callback)
        }
        return null
    }


    private fun handleUI(name: String, parameters: String, callback: String): String? {
        when(name) {
            "getGameList" -> return getGameList(parameters, callback)

            "jumpInComeGame" -> return jumpInComeGame(parameters, callback)
            "startH5InComeGame" -> return startH5InComeGame(parameters, callback)
        }
        return null
    }

    /**
     * The list is fetched inside the coroutine, and a null list reports an error instead of data.
     */
    private fun getGameList(param: String?, value: String?): String? {//获取游戏列表
        runOnScope{
            val gameInfoMap = CmGameManager.getGameList()
            if(gameInfoMap != null) {
                toCall(value, gameInfoMap)
            } else {
                toCallError(value, -1, "get list is null")
            }
       }
        return toJson("")
    }

    private fun startH5InComeGame(param: String?, value: String?): String? {//开始游戏
        var gameId = ""

        // Invalid JSON or a missing gameId leaves gameId empty, which takes the error branch below
        // without launching a coroutine.
        try {
            val jsonObject = JSONObject(param)
            gameId = jsonObject.optString("gameId") ?: ""
        } catch (e : Exception) {
            KLog.e("InCome_Game", e) {
                "[GameJSHandler] parse h5 game error , params=$param"
            }
            gameId = ""
        }

        if (!gameId.isNullOrEmpty()) {
            runOnScope {
                val result = CmGameManager.startH5InComeGame(gameId)
                // The boolean result is sent as 1 for success and 0 otherwise.
                toCall(value, if (result) 1 else 0)
            }
        } else {//error
            toCallError(value, message = "the gameID is parse error, params=" + param)
        }
        return toJson("")
    }

    //访问游戏主页
    private fun jumpInComeGame(param: String?, value: String?): String? {
        runOnScope {
            val result = CmGameManager.jumpInComeGameCenter()
            toCall(value, if (result) 1 else 0)
        }
        return toJson("")

    }

    /**
     * Wraps any value as ResultData.data, logs the resulting JSON and hands it to the page
     * callback.
     */
    fun toCall(callback: String?, str: Any?) {
        if (mJsCallBack != null) {
            val resultData = ResultData()
            resultData.data = str
            val json = toJson(resultData)
            KLog.i("InCome_Game") {
                "[GameJSHandler] to h5 js call, callback=$callback , json=$json"
            }
            mJsCallBack.callback(callback, json)
        }
    }


    /**
     * The page receives a ResultData built with -1, while errCode and message appear only in the
     * log.
     */
    private fun toCallError(str: String?, errCode: Int = -1, message: String?) {
        if (mJsCallBack != null) {
            val resultData = ResultData(-1)
            KLog.i("InCome_Game") {
                "[GameJSHandler] to h5 js call error , callback=$str , errorCode=$errCode, message=$message "
            }
            mJsCallBack.callback(str, toJson(resultData))
        }
    }

    private fun toJson(o: Any?): String {
        return JsonParser.toJson(o)
    }



}

/**
 * 将runnable放在主线程的协程中执行，异常统一打印日志
 */
fun runOnScope(runnable: suspend () -> Any?) {
    // Exceptions from the block are logged rather than rethrown. Each call creates a new scope on
    // the UI dispatcher, so the launched work is tied to no lifecycle.
    val handler = CoroutineExceptionHandler { _, exception ->
        KLog.e(TAG_GAME, exception) { "CmGameJSHandler run error " }
    }
    CoroutineScope(UI).launch(handler) {
        runnable()
    }
}
