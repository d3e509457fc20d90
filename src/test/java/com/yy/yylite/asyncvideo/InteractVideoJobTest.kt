package com.yy.yylite.asyncvideo

import android.view.View
import android.widget.TextView
import com.yy.appbase.video.VideoPlayState
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider
import com.yy.yylite.LiteApplication
import com.yy.yylite.TestStart
import com.yy.yylite.asyncvideo.videopanel.VideoPanelView
import com.yy.yylite.player.PlayerHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 28's interactive choices: an interactive video of the home page's list, opened by a tap on
 * its row from the program's start, asks the question server (the content server's stand-in) for
 * the question after the option that led to it; when the video ends, its end screen shows that
 * question and its options; an option without a video ends it, and the retry plays the branch
 * again; the option that has a video plays that video in the page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LiteApplication::class)
class InteractVideoJobTest {

    @Test
    fun theEndedVideoAsksItsQuestionAndTheChosenAnswerPlaysNext() {
        val main = TestStart.fromLauncherOnContentServer()
        UriProvider.INTERACT_VIDEO_QUESTION = TestStart.contentServer.base() + "/speed/rubiks/interact/options"
        TestStart.onWifi()

        // The list's interactive video (one second long), tagged as such before its title.
        // The navigation drops a video page's opening within 500 ms of the last (real time), so
        // each tap that opens one waits that long after the last opening.
        val panel = TestStart.openVideo(main, "小鹿").view!!.findViewById<VideoPanelView>(R.id.mVideoPanel)
        var opened = System.currentTimeMillis()

        TestStart.until { PlayerHolder.getState() == VideoPlayState.COMPLETE.ordinal }
        val endView = panel.findViewById<View>(R.id.mVideoEndView)
        assertEquals(View.VISIBLE, endView.visibility)
        TestStart.until { TestStart.find(endView, TextView::class.java, "小鹿接下来去哪儿？") != null }

        // An answer without a video ends it there; 重选上个分支 plays the branch again, to its question.
        TestStart.tap(TestStart.find(endView, TextView::class.java, "回家"))
        TestStart.tapAfter(opened, 500, TestStart.find(endView, TextView::class.java, "重选上个分支"))
        opened = System.currentTimeMillis()
        TestStart.until { PlayerHolder.getState() == VideoPlayState.PLAYING.ordinal }
        assertEquals(TestStart.contentServer.base() + "/video/2001", PlayerHolder.getCurrentVideoUrl())
        TestStart.until { PlayerHolder.getState() == VideoPlayState.COMPLETE.ordinal }
        TestStart.until { TestStart.find(endView, TextView::class.java, "去森林") != null }

        TestStart.tapAfter(opened, 500, TestStart.find(endView, TextView::class.java, "去森林"))
        TestStart.until { PlayerHolder.getCurrentVideoUrl() == "http://vod.example/2002.flv" }
    }
}
