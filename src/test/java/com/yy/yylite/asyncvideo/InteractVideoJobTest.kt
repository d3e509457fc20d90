package com.yy.yylite.asyncvideo

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.yy.appbase.video.VideoPlayState
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.router.RouterServiceManager
import com.yy.yylite.LiteApplication
import com.yy.yylite.TestStart
import com.yy.yylite.asyncvideo.videopanel.VideoPanelView
import com.yy.yylite.player.PlayerHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File

/**
 * Job 28's interactive choices: an interactive video that the navigation opens from the program's
 * start asks the question server (the content server's stand-in) for the question after the option
 * that led to it; when the video ends, its end screen shows that question and its options, and the
 * option that has a video plays that video in the page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LiteApplication::class)
class InteractVideoJobTest {

    @Test
    fun theEndedVideoAsksItsQuestionAndTheChosenAnswerPlaysNext() {
        val main = TestStart.fromLauncherOnContentServer()
        UriProvider.INTERACT_VIDEO_QUESTION = TestStart.contentServer.base() + "/speed/rubiks/interact/options"
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))

        val file = File(RuntimeEnvironment.getApplication().cacheDir, "2001.flv")
        file.writeBytes(VideoPanelRulesTest.flv(1.0))
        val url = "file://" + file.path
        RouterServiceManager.getNavigationService()!!.gotoAsyncVideo(AsyncVideoInfo(url, 42L, 2, "2001", "anchor",
                shortVideoInfo = ShortVideoInfo(resUrl = url, pid = "2001", desc = "小鹿", users = 7, sid = 0, ssid = 0,
                        tpl = 0, sizeRatio = 0, speedTpl = 0, moduleId = 0, moduleType = 0, updatetime = 0,
                        subscribedStatus = 0, isInteractVideo = 1, seriesId = 77, optionId = 0)))
        shadowOf(Looper.getMainLooper()).idle()
        val panel = TestStart.shown(main).view!!.findViewById<VideoPanelView>(R.id.mVideoPanel)

        TestStart.until { PlayerHolder.getState() == VideoPlayState.COMPLETE.ordinal }
        val endView = panel.findViewById<View>(R.id.mVideoEndView)
        assertEquals(View.VISIBLE, endView.visibility)
        TestStart.until { TestStart.find(endView, TextView::class.java, "小鹿接下来去哪儿？") != null }
        assertNotNull(TestStart.find(endView, TextView::class.java, "回家"))

        TestStart.tap(TestStart.find(endView, TextView::class.java, "去森林"))
        TestStart.until { PlayerHolder.getCurrentVideoUrl() == "http://vod.yy.com/2002.flv" }
    }
}
