/*
 * Fetches a game list through an asynchronous callback and hands a random window of up to four
 * entries to a suspended caller. executeWorking stores the caller's continuation, cancelling any
 * earlier one, and passes the shared callback object to com.cmcm.cmgame.a_2.a. onSuccess or
 * onFailed later resumes that continuation while it is still active. A list of exactly four
 * entries stays in cacheGameList, so runResult returns it instead of calling super.runResult().
 */
package com.yy.middleware.ad.kinds.game.work

import com.cmcm.cmgame.callback.GameListCallback as a_2
import com.cmcm.cmgame.gamedata.bean.GameInfo
import com.yy.middleware.ad.kinds.game.InComeGameInfo
import com.yy.middleware.ad.kinds.game.InComeGameResult
import com.yy.middleware.ad.util.log.DelegatingLogger
import kotlinx.coroutines.CancellableContinuation

/**
 * 获取游戏列表信息
 */
class GetGameListWork(override val timeOut: Long = 3000L,
                      override val name: String = "GetList"
) : GameWork() {

    /**
     * Keeps the last mapped window. Shorter windows are stored too, but runResult never serves
     * them.
     */
    private var cacheGameList : List<InComeGameInfo>? = null

    /**
     * Holds the caller waiting for the callback. It is null when no request is pending.
     */
    private var gameListContinuation : CancellableContinuation<in InComeGameResult>? = null

    private val getGameListCallback = object : a_2 {
        override fun onSuccess(list: MutableList<GameInfo>?, flag: Boolean) {
            list?.let {gameInfos ->
                DelegatingLogger.instance.debug("game_api_sdk"){
                    " getGameInfoList success -- " +
                    " getGameInfoList size=${gameInfos.size} -- " +
                    "  "
                }
                // Returns from onSuccess before touching the continuation. The caller is not
                // resumed, and gameListContinuation stays set.
                if(gameInfos.isEmpty()){
                    return
                }
                gameListContinuation?.takeIf { it.isActive }?.let {
                    val maxRange = gameInfos.size.coerceAtMost(4)
                    // With 10 games, startPos is drawn from 0..6, so startPos+4 never passes 10.
                    // With 3 games, the start is 0 and maxRange is 3, so all three are taken.
                    val startPos = if(gameInfos.size > 4) {
                        (0..(gameInfos.size - 4)).random()
                    } else 0
                    DelegatingLogger.instance.debug("game_api_sdk"){
                        " getGameInfoList success -- " +
                        "startPos=$startPos , endPos=${maxRange + startPos} " +
                        "  "
                    }
                    // The end index is exclusive. Each entry gets a fake player count from
                    // randomCreatePlayers, between 11000 and 19999.
                    cacheGameList = gameInfos.subList(startPos , maxRange + startPos).map {gameInfo ->
                        InComeGameInfo(gameInfo.gameId, gameInfo.getName(), gameInfo.iconUrlSquare, randomCreatePlayers().toString())
                    }
                    val result = InComeGameResult(gameList = cacheGameList)
                    it.resumeWith(kotlin.Result.success(result))
                }
                // This is cleared even when the continuation was no longer active, so a late
                // callback finds nothing to resume.
                gameListContinuation = null
            }
        }

        override fun onFailed(error: Throwable?) {
            DelegatingLogger.instance.log("game_api_sdk", error){
                " getGameInfoList fail -- " +
                " getGameInfoList fail -- " +
                "  "
            }
            // Failure resumes with a success Result whose gameList is null, not with an exception.
            // Callers must check the list for null.
            gameListContinuation?.takeIf {it.isActive }?.let{
                val result = InComeGameResult(gameList = null)
                it.resumeWith(kotlin.Result.success(result))
            }
            gameListContinuation = null
        }

    }

    //给展示的游戏滞留人数随机生成
    private fun randomCreatePlayers() = 10000 + (1000..9999).random()

    override fun executeWorking(continuation: CancellableContinuation<in InComeGameResult>) {
        //取消之前的等待
        gameListContinuation?.cancel()
        gameListContinuation = continuation
        // The same callback object serves every request, so results go to whichever continuation
        // is stored when they arrive.
        com.cmcm.cmgame.a_2.a(getGameListCallback)
    }

    override fun finishWork(result: InComeGameResult?) {
        gameListContinuation = null
    }

    override suspend fun runResult(): InComeGameResult? {
        // Only a cached window of exactly four entries short-circuits the call.
        cacheGameList?.takeIf { it.size == 4 }?.let {
            return InComeGameResult(gameList = cacheGameList)
        }
        return super.runResult()
    }


}
