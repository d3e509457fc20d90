package com.yy.yylite.module.game

import android.app.Activity
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.TeenagerModeStandIn
import com.yy.yylite.TestStart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Job 30: the my page's game row lists the game center's games, with their players. */
@RunWith(RobolectricTestRunner::class)
class MineGameViewTest {

    @Test
    fun myPageGameRowListsTheGames() {
        // The start's providers and ARouter init: the games come from the routed /ad/AdService.
        TestStart.router()
        RouterServiceManager.registerService("/app/TeenagerModeService", TeenagerModeStandIn())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val view = MineGameView(activity)
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS)

        val table = view.findViewById<LinearLayout>(R.id.mine_game_table)
        assertEquals(4, table.childCount)
        assertEquals("2048", table.getChildAt(0).findViewById<TextView>(R.id.game_item_name).text.toString())
    }
}
