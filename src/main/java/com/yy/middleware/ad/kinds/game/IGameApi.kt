/*
 * Suspending game operations (listing games, starting an H5 game by id, opening the game center)
 * that each return a nullable result.
 */
package com.yy.middleware.ad.kinds.game

interface IGameApi {

    /**
     * 获取游戏列表
     */
    suspend fun getGameInfoList(): InComeGameResult?

    /**
     * 从外面通过gameId 直接开始游玩游戏功能
     */
    suspend fun startH5InComeGame(gameId: String): InComeGameResult?

    /**
     * 跳转到游戏中心
     */
    suspend fun jumpInComeGame(): InComeGameResult?
}
