/*
 * Listens for the local broadcast action cmgamesdk_game_state and logs the game state and play
 * time each broadcast carries. registerReceive and unRegisterReceive both use the single receiver
 * instance this class holds, so they pair up.
 */
package com.yy.middleware.ad.kinds.game.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.yy.middleware.ad.util.log.DelegatingLogger

class GameStateReceive {
    /**
     * Reads the game id, name, type (default 0), state and play time (default 0), but only logs
     * the state and play time; nothing is forwarded.
     */
    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override
        fun onReceive(context: Context?, intent: Intent?) {
            // A null intent is ignored.
            intent?.let {
                val gameId = it.getStringExtra("game_id")
                val gameName = it.getStringExtra("game_name")
                val gameType = it.getIntExtra("game_type", 0) // 游戏类型
                val gameState = it.getStringExtra("game_state")
                val playTime = it.getLongExtra("play_time", 0)
                DelegatingLogger.debug("game_api_sdk") {
                    "  Broadcast onReceive the gameState=$gameState , playTime=$playTime"
                }
            }
        }
    }

    fun registerReceive(context: Context) {
        DelegatingLogger.debug("game_api_sdk") { "registerReceive" }
        // LocalBroadcastManager delivers only in-process broadcasts whose action matches this
        // filter.
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(mBroadcastReceiver, IntentFilter("cmgamesdk_game_state"))
    }

    fun unRegisterReceive(context: Context) {
        DelegatingLogger.debug("game_api_sdk") { "unRegisterReceive" }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mBroadcastReceiver)
    }
}
