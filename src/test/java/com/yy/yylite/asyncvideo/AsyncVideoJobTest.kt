package com.yy.yylite.asyncvideo

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.profile.event.QueryFansNumEventArgs
import com.yy.appbase.video.VideoPlayState
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationListener
import com.yy.router.ServiceRouter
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Job 28: from the program's start, a tap on a video of the home page's short-video list (below its
 * picture, which goes through the navigation service's gotoAsyncVideo) opens the video page that the
 * home page service's detail factory gives, and the page plays the video through the player stand-in
 * (on wifi: on mobile data the page waits for the user's leave), its anchor row the author's name
 * and fans; the page's video panel follows the
 * player, and its play/pause button pauses it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LiteApplication::class)
class AsyncVideoJobTest {

    @Test
    fun aTappedVideoPlaysInTheVideoPage() {
        val main = TestStart.fromLauncherOnContentServer()
        TestStart.onWifi()
        TestStart.protocolReady()

        TestStart.until { TestStart.tabList(main, "video")?.findViewById<View>(R.id.video_bottom_view) != null }
        TestStart.tabList(main, "video")!!.findViewById<View>(R.id.video_bottom_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = TestStart.shown(main)
        assertTrue("video page shown: $page", page is AsyncVideoFragment)
        assertEquals(TestStart.contentServer.base() + "/video/v9001", PlayerHolder.getCurrentVideoUrl())
        TestStart.until { PlayerHolder.getState() == VideoPlayState.PLAYING.ordinal }
        // The anchor row: the author's name as the user info server answers, his fans as the ent service counts them.
        TestStart.until { TestStart.find(page.view!!, TextView::class.java, "阿海") != null
                && TestStart.find(page.view!!, TextView::class.java, "2 粉丝") != null }
        // A fans count asked elsewhere for another user (uid 1, with none) leaves the anchor's.
        val otherAnswered = AtomicBoolean()
        val answers = NotificationListener { n -> if ((n.obj as? QueryFansNumEventArgs)?.anchorId == 1L) otherAnswered.set(true) }
        NotificationCenter.instance().registerObserver(NotificationIdDef.PROFILE, answers)
        ServiceRouter.instance.profileService!!.queryFansNum(1L)
        TestStart.until { otherAnswered.get() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue("the anchor keeps his 2 fans", TestStart.find(page.view!!, TextView::class.java, "0 粉丝") == null
                && TestStart.find(page.view!!, TextView::class.java, "2 粉丝") != null)
        NotificationCenter.instance().unregisterObserver(NotificationIdDef.PROFILE, answers)

        val playPause = page.view!!.findViewById<VideoPanelView>(R.id.mVideoPanel).findViewById<View>(R.id.mBtnPlayPause)
        assertTrue("the panel shows the video playing", playPause.isSelected)
        playPause.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(VideoPlayState.PAUSED.ordinal, PlayerHolder.getState())
        assertFalse("the panel shows the video paused", playPause.isSelected)
        assertEquals(View.VISIBLE, playPause.visibility)
    }
}
