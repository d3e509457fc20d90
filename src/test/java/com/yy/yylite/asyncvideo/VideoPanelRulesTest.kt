package com.yy.yylite.asyncvideo

import android.os.Looper
import android.view.View
import com.yy.appbase.video.VideoPlayState
import com.yy.yylite.LiteApplication
import com.yy.yylite.TestStart
import com.yy.yylite.asyncvideo.videopanel.VideoPanelView
import com.yy.yylite.player.PlayerHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The video panel's rules, on the page a tap opens from the program's start: a failed stream is
 * tried again from the panel, and a video that ends shows the end screen, with nothing played next
 * while no recommended video is known; its play button plays it again, also after the user has left
 * the app and come back, and fullscreen shows the lock button at the panel's left.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LiteApplication::class)
class VideoPanelRulesTest {

    @Test
    fun aFailedStreamIsTriedAgainAndAnEndedVideoShowsTheEndScreen() {
        val main = TestStart.fromLauncherOnContentServer()
        TestStart.onWifi()

        // The video's stream is not on the server yet: the stream fails and the panel offers a retry.
        TestStart.contentServer.missing("1002", true)
        val page = TestStart.openVideo(main, "第一段")
        val panel = page.view!!.findViewById<VideoPanelView>(R.id.mVideoPanel)
        val refresh = panel.findViewById<View>(R.id.mRefreshBtn)
        TestStart.until { PlayerHolder.getState() == VideoPlayState.ERROR.ordinal }
        assertEquals(View.VISIBLE, refresh.visibility)

        // Once it is there, the retry plays it and the error goes.
        TestStart.contentServer.missing("1002", false)
        refresh.performClick()
        TestStart.until { PlayerHolder.getState() == VideoPlayState.PLAYING.ordinal }
        assertEquals(View.GONE, refresh.visibility)

        // At its end the end screen shows; no recommended video is known, so the page stays on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(VideoPlayState.COMPLETE.ordinal, PlayerHolder.getState())
        assertEquals(View.VISIBLE, panel.findViewById<View>(R.id.mVideoEndView).visibility)
        assertSame(page, TestStart.shown(main))
        assertEquals(TestStart.contentServer.base() + "/video/1002", PlayerHolder.getCurrentVideoUrl())

        // Once the user has left the app and come back, the ended video is still on its end screen,
        // and its play button plays it again.
        TestStart.awayFor(100)
        assertEquals(VideoPlayState.COMPLETE.ordinal, PlayerHolder.getState())
        assertEquals(View.VISIBLE, panel.findViewById<View>(R.id.mVideoEndView).visibility)
        panel.findViewById<View>(R.id.mBtnPlayPause).performClick()
        TestStart.until { PlayerHolder.getState() == VideoPlayState.PLAYING.ordinal }

        // Fullscreen adds the lock button to the panel, at its left edge on the screen.
        val children = panel.childCount
        panel.findViewById<View>(R.id.mBtnFullscreen).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(children + 1, panel.childCount)
        val lock = panel.getChildAt(children)
        TestStart.laidOut(main.window.decorView, false)
        assertEquals(View.VISIBLE, lock.visibility)
        assertTrue(TestStart.rect(lock).left < TestStart.rect(panel).left + panel.width / 2)
    }
}
