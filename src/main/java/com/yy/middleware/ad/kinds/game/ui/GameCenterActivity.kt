/*
 * Hosts the game view, adds up the play time reported by the game SDK, and passes the total to
 * listeners when the screen closes. onCreate calls finish() if GameSdk has no application.
 * Otherwise it inflates the layout, and initCmGame registers this activity with a_2 once per
 * callback interface it implements and starts the broadcast receiver. Most callbacks only log, but
 * gamePlayTimeCallback adds to mPlayTime. onDestroy nulls a view field by reflection, makes a
 * series of a_2 calls and unregisters the receiver. Last, it sends the total to GameEventNotify.
 */
package com.yy.middleware.ad.kinds.game.ui

import android.app.Activity
import android.os.Bundle
import com.cmcm.cmgame.GameView
import com.cmcm.cmgame.a_2
import com.cmcm.cmgame.c_2
import com.cmcm.cmgame.d_2
import com.cmcm.cmgame.e_2
import com.cmcm.cmgame.f_2
import com.cmcm.cmgame.g_2
import com.cmcm.cmgame.IGamePlayTimeCallback
import com.yy.middleware.ad.R
import com.yy.middleware.ad.kinds.game.GameSdk
import com.yy.middleware.ad.kinds.game.InComeGameResult
import com.yy.middleware.ad.util.log.DelegatingLogger

class GameCenterActivity : Activity(), c_2, d_2, e_2, f_2, g_2, IGamePlayTimeCallback {
    private val receiver = GameStateReceive()
    /**
     * Sum of the positive play-time reports for this activity instance; for example, reports of
     * 30, -1 and 45 leave 75.
     */
    private var mPlayTime = 0

    private fun log(s: String) {
        DelegatingLogger.debug("game_api_sdk") { "[GameCenter] $s" }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log("---onCreate--")
        if (GameSdk.getApplication() == null) {
            DelegatingLogger.verbose("game_api_sdk") {
                "[GameCenter] get the application is null , return finish this"
            }
            // onDestroy still runs after this finish(), reaching its cleanup and notification with
            // nothing initialised and mPlayTime still 0.
            finish()
            return
        }
        setContentView(R.layout.activity_ad_game)
        initCmGame()
    }

    private fun initCmGame() {
        findViewById<GameView>(R.id.gameView).inflate(this)
        // Each cast picks a different a_2.a overload, one per callback interface this activity
        // implements.
        a_2.a(this as c_2)
        a_2.a(this as IGamePlayTimeCallback)
        a_2.a(this as e_2)
        a_2.a(this as d_2)
        a_2.a(this as f_2)
        a_2.a(this as g_2)
        // Paired with unRegisterReceive in onDestroy, so the receiver lives as long as the
        // activity.
        receiver.registerReceive(this)
    }


    override fun onGameAdAction(gameId: String?, adType: Int, adAction: Int, adChannel: String?) {
        log("---onGameAdAction-- gameId=$gameId, adType=$adType ,adAction=$adAction ,adChannel=$adChannel  ")
    }

    /**
     *              gameName ：游戏名称
     *              gameID ：游戏ID
     */
    override fun gameClickCallback(gameName: String?, gameID: String?) {
        log("---gameClickCallback-- gameName=$gameName, gameID=$gameID ")
    }


    override fun onGameAccount(loginInfo: String?) {
        log("---onGameAccount-- loginInfo=$loginInfo ")
    }

    override fun gameExitInfoCallback(gameExitInfo: String?) {
        log("---gameExitInfoCallback-- gameExitInfo=$gameExitInfo ")
    }


    override fun gamePlayTimeCallback(gameId: String?, playTime: Int) {
        log("---gamePlayTimeCallback-- gameId=$gameId, playTime=$playTime ")
        // Zero or negative reports are ignored, so they can never lower the total.
        if (playTime > 0) mPlayTime += playTime
    }

    //游戏列表准备好了
    override fun onGameListReady() {
        log("---onGameListReady--")
    }

    override fun onDestroy() {
        super.onDestroy()
        log("---onDestroy--")
        // Its own try/catch keeps a reflection failure from stopping the rest of onDestroy.
        fixHeapLeak()
        a_2.e()
        // The cast selects the a_2.a overload that takes com.cmcm.cmgame.g.a_2 and passes null to
        // it.
        a_2.a(null as com.cmcm.cmgame.g.a_2?)
        a_2.f()
        a_2.h()
        a_2.i()
        a_2.g()
        a_2.j()
        receiver.unRegisterReceive(this)
        // Listeners get the total only here, once for each destroyed activity, after the screen
        // has closed.
        GameEventNotify.notifyAll(InComeGameResult(playTime = mPlayTime))
    }


    /**
     * 通过反射的方式设置为null
     */
    private fun fixHeapLeak() {
        // Sets the GameView field declared as "try" on this activity's gameView to null. Any
        // Throwable, such as a missing field or a null view, is logged rather than thrown.
        try {
            GameView::class.java.getDeclaredField("try")
                .apply { isAccessible = true }.set(findViewById<GameView>(R.id.gameView), null)
            log("---reflate the activity null , fix heap success--")
        } catch (e: Throwable) {
            e.printStackTrace()
            log("onDestroy error throwable=${e.message}")
        }
    }
}
