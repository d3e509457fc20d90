package com.yy.yylite.asyncvideo

import android.view.View
import android.widget.TextView
import com.yy.yylite.LiteApplication
import com.yy.yylite.TestStart
import com.yy.yylite.asyncvideo.videoshare.panel.VideoSharePanel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * Job 28's share: on the video page a tap on a row of the first tab opens, the panel's share button
 * shows the share panel for the playing video, and WeChat, picked there, gets the video through the
 * ShareSDK stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LiteApplication::class)
class VideoShareJobTest {

    @Test
    fun theSharePanelSharesThePlayingVideo() {
        val main = TestStart.fromLauncherOnContentServer()
        TestStart.onWifi()
        TestStart.install("com.tencent.mm")
        val log = File(RuntimeEnvironment.getApplication().filesDir, "sharesdk/shares.log")

        TestStart.until { TestStart.tabList(main, "video")?.findViewById<View>(R.id.video_bottom_view) != null }
        TestStart.tap(TestStart.tabList(main, "video")!!.findViewById(R.id.video_bottom_view))
        val page = TestStart.shown(main)
        TestStart.tap(page.view!!.findViewById(R.id.mBtnShare))
        val panel = page.childFragmentManager.fragments.filterIsInstance<VideoSharePanel>().single()
        TestStart.tap(TestStart.find(panel.requireView(), TextView::class.java, "微信"))

        TestStart.until { log.exists() }
        val line = log.readLines().single()
        assertTrue(line, line.startsWith("Wechat ") && "v9001" in line)
    }
}
