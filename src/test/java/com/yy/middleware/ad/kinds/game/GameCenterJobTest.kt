package com.yy.middleware.ad.kinds.game

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.LinearLayout
import android.widget.ScrollView
import com.cmcm.cmgame.GameView
import com.yy.appbase.service.IAdService
import com.yy.middleware.ad.R
import com.yy.middleware.ad.kinds.game.ui.GameCenterActivity
import com.yy.router.RouterServiceManager
import com.yy.yylite.TestStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Job 30: the game center lists the games, opens the one clicked and reports the time played. */
@RunWith(RobolectricTestRunner::class)
class GameCenterJobTest {

    private lateinit var app: Application

    @Before
    fun setUp() {
        // The start's providers (the setting flags the app's image loader reads) and ARouter init.
        app = TestStart.router()
    }

    private fun gameApi(): IGameApi = RouterServiceManager.getService<IAdService>("/ad/AdService")!!.getGameApi()

    @Test
    fun gameCenterOpensTheClickedGameAndReportsPlayTime() {
        var result: InComeGameResult? = null
        GlobalScope.launch(Dispatchers.Main) { result = gameApi().jumpInComeGame() }
        shadowOf(Looper.getMainLooper()).idle()
        val start = shadowOf(app).nextStartedActivity
        assertEquals(GameCenterActivity::class.java.name, start.component!!.className)

        val controller = Robolectric.buildActivity(GameCenterActivity::class.java, start).setup()
        val rows = ((controller.get().findViewById<GameView>(R.id.gameView).getChildAt(0) as ScrollView)
            .getChildAt(0) as LinearLayout)
        assertEquals(4, rows.childCount)
        rows.getChildAt(1).performClick()
        val game = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, game.action)
        assertEquals("https://game-svc.example/h5/snake/index.html", game.dataString)

        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS)
        controller.pause().resume()
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(InComeGameResult("All", 30), result)
    }
}
