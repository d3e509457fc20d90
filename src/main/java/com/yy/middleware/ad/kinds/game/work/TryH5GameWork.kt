/*
 * Passes mGameId and a play-time callback to a_2, then suspends the caller until the callback
 * reports a game id and seconds played. executeWorking cancels any earlier pending continuation
 * before storing the new one, then calls a_2.b and a_2.a. finishWork calls a_2.f and drops the
 * continuation.
 */
package com.yy.middleware.ad.kinds.game.work

import com.cmcm.cmgame.a_2
import com.cmcm.cmgame.IGamePlayTimeCallback
import com.yy.middleware.ad.kinds.game.InComeGameResult
import com.yy.middleware.ad.util.log.DelegatingLogger
import kotlinx.coroutines.CancellableContinuation

/**
 * 尝试打开h5 游戏
 */
class TryH5GameWork (private val mGameId : String,
                     override val timeOut : Long = -1L,
                     override val name : String = "TryH5Game"
) : GameWork() {

    /**
     * Holds the caller waiting for the play-time report. Only finishWork resets it to null.
     */
    private var tryGameContinuation : CancellableContinuation<in InComeGameResult>? = null

    /**
     * 游戏中心返回的游戏回调
     */
    private val gamePlayCallBack = IGamePlayTimeCallback { gameId, playTimeInSeconds ->
        DelegatingLogger.instance.debug("game_api_sdk"){
            "play the game over ," +
                    "mGameId=$mGameId " +
                    "game=$gameId, playTime=$playTimeInSeconds , " +
                    "isActive=${tryGameContinuation?.isActive}"
        }
        // After a resume, the continuation is no longer active, so any repeated callback is
        // skipped.
        tryGameContinuation?.takeIf { it.isActive}?.let {
            // The result uses the gameId reported by the callback, not mGameId.
            val result = InComeGameResult(gameId = gameId, playTime = playTimeInSeconds)
            it.resumeWith(kotlin.Result.success(result))
        }
    }

    override fun executeWorking(continuation: CancellableContinuation<in InComeGameResult>) {
        DelegatingLogger.instance.debug("game_api_sdk"){
            "[$name] start h5 game , gameID=$mGameId "
        }

        // Cancels a caller still waiting from an earlier run before it is replaced.
        tryGameContinuation?.cancel()
        tryGameContinuation = continuation
        a_2.b(mGameId)
        a_2.a(gamePlayCallBack)
    }

    override fun finishWork(result: InComeGameResult?) {
        // Runs for any result, including null.
        a_2.f()
        tryGameContinuation = null
    }
}
