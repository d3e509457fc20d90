/*
 * Implements the game API by creating one work object per request and returning its runResult.
 * Starting an H5 game and jumping to the game center first read a lazy property, so the SDK
 * preparation call runs once before either. Listing games does not trigger it.
 */
package com.yy.middleware.ad.kinds.game

import com.cmcm.cmgame.a_2
import com.yy.middleware.ad.kinds.game.work.GameCenterTryWork
import com.yy.middleware.ad.kinds.game.work.GetGameListWork
import com.yy.middleware.ad.kinds.game.work.TryH5GameWork

internal const val TAG_GAME = "game_api_sdk"
internal class GameApiImpl: IGameApi {

    /**
     * 首次开始游戏前准备游戏 SDK，只执行一次
     */
    private val readyStartGame by lazy {
        a_2.b()
    }

    override suspend fun getGameInfoList(): InComeGameResult? {
        return GetGameListWork().runResult()
    }

    override suspend fun startH5InComeGame(gameId: String): InComeGameResult? {
        // Reading the lazy value is what triggers the one-time preparation; the value itself is
        // unused.
        readyStartGame
        return TryH5GameWork(gameId).runResult()
    }

    override suspend fun jumpInComeGame(): InComeGameResult? {
        readyStartGame
        return GameCenterTryWork().runResult()
    }

}
