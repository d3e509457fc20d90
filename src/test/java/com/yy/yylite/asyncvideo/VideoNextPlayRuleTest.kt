package com.yy.yylite.asyncvideo

import android.view.View
import android.widget.TextView
import com.yy.appbase.video.VideoPlayState
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.yylite.LiteApplication
import com.yy.yylite.TestStart
import com.yy.yylite.asyncvideo.videopanel.VideoPanelView
import com.yy.yylite.player.PlayerHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * What plays next, on the page a tap opens from the program's start: once the recommend service has
 * answered the page's request, a video that ends shows the end screen with continuous play off (its
 * default); turned on through the end screen's switch (and saved), it counts down and then plays the
 * first recommended video (the service leaves the one that ended out of its list), with its title
 * and plays.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LiteApplication::class)
class VideoNextPlayRuleTest {

    @Test
    fun atTheEndTheFirstRecommendedVideoPlays() {
        val main = TestStart.fromLauncherOnContentServer()
        TestStart.onWifi()
        TestStart.protocolReady()

        // The page asks the recommend service for the anchor's other videos; this one is two seconds long.
        val page = TestStart.openVideo(main, "第一段")
        val opened = System.currentTimeMillis()
        val panel = page.view!!.findViewById<VideoPanelView>(R.id.mVideoPanel)
        val url = TestStart.contentServer.base() + "/video/1002"
        TestStart.until { PlayerHolder.getCurrentVideoUrl() == url && PlayerHolder.getState() == VideoPlayState.PLAYING.ordinal }

        // At its end the end screen shows, its continuous-play switch off; the user turns it on ...
        TestStart.until { PlayerHolder.getState() == VideoPlayState.COMPLETE.ordinal }
        assertEquals(View.VISIBLE, panel.findViewById<View>(R.id.mVideoEndView).visibility)
        val checkBox = panel.findViewById<View>(R.id.mContinuousPlayCheckBox)
        assertFalse(checkBox.isSelected)
        // The countdown opens the next video by the navigation's gotoVideoDetailPage, which drops an
        // opening within 500 ms (real time) of the last: this page's.
        TestStart.realTimePassed(opened, 500)
        panel.findViewById<View>(R.id.mContinuousPlayLayout).performClick()
        assertTrue(checkBox.isSelected)
        assertTrue(SharedPreferencesUtils.getShortVideoPrf().getBoolean("isContinuousPlay", false))
        assertEquals(url, PlayerHolder.getCurrentVideoUrl())

        // ... the end screen counts down, then plays the anchor's next video.
        TestStart.until { PlayerHolder.getCurrentVideoUrl() == "http://vod.example/1003.flv" }
        TestStart.until { PlayerHolder.getState() == VideoPlayState.PLAYING.ordinal }
        TestStart.until { TestStart.find(TestStart.shown(main).view!!, TextView::class.java, "第二段 80次播放") != null }
    }
}
