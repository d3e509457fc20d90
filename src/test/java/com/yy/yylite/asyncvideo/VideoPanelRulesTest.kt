package com.yy.yylite.asyncvideo

import android.os.Looper
import android.view.View
import com.yy.appbase.video.VideoPlayState
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo
import com.yy.router.RouterServiceManager
import com.yy.yylite.LiteApplication
import com.yy.yylite.TestStart
import com.yy.yylite.asyncvideo.videopanel.VideoPanelView
import com.yy.yylite.player.PlayerHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration

/**
 * The video panel's rules, on the page a tap opens from the program's start: a failed stream is
 * tried again from the panel, and a video that ends shows the end screen, with nothing played next
 * while no recommended video is known.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LiteApplication::class)
class VideoPanelRulesTest {

    companion object {
        /** An FLV file's header as the player reads it: the onMetaData numbers duration (s), width, height. */
        fun flv(seconds: Double): ByteArray {
            val meta = ByteBuffer.allocate(64)
            meta.put("FLV".toByteArray())
            for ((key, value) in listOf("duration" to seconds, "width" to 640.0, "height" to 360.0)) {
                meta.put(key.toByteArray()).put(0).putDouble(value)
            }
            return meta.array().copyOf(meta.position())
        }
    }

    @Test
    fun aFailedStreamIsTriedAgainAndAnEndedVideoShowsTheEndScreen() {
        val main = TestStart.fromLauncher()
        TestStart.onWifi()

        // The video's file is not there yet: the stream fails and the panel offers a retry.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "1002.flv")
        file.delete()
        RouterServiceManager.getNavigationService()!!.gotoAsyncVideo(AsyncVideoInfo("file://" + file.path, 42L, 2, "1002", "anchor"))
        shadowOf(Looper.getMainLooper()).idle()
        val page = TestStart.shown(main)
        val panel = page.view!!.findViewById<VideoPanelView>(R.id.mVideoPanel)
        val refresh = panel.findViewById<View>(R.id.mRefreshBtn)
        assertEquals(VideoPlayState.ERROR.ordinal, PlayerHolder.getState())
        assertEquals(View.VISIBLE, refresh.visibility)

        // Once it is there, the retry plays it and the error goes.
        file.writeBytes(flv(2.0))
        refresh.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(VideoPlayState.PLAYING.ordinal, PlayerHolder.getState())
        assertEquals(View.GONE, refresh.visibility)

        // At its end the end screen shows; no recommended video is known, so the page stays on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(VideoPlayState.COMPLETE.ordinal, PlayerHolder.getState())
        assertEquals(View.VISIBLE, panel.findViewById<View>(R.id.mVideoEndView).visibility)
        assertSame(page, TestStart.shown(main))
        assertEquals("file://" + file.path, PlayerHolder.getCurrentVideoUrl())
    }
}
