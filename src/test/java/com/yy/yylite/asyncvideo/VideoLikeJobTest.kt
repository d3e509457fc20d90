package com.yy.yylite.asyncvideo

import android.widget.TextView
import com.yy.yylite.LiteApplication
import com.yy.yylite.TestStart
import com.yy.yylite.asyncvideo.infopanel2.ui.InfoPanelRecyclerView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 28's info panel and like: the video page a tap opens from the program's start shows the
 * title the tapped item's details give (handed on by the navigation) and the video's like count as
 * the ent service tells it (7210/1003); a tap on the like row likes the video (7210/1001): the row
 * then shows it liked, with one like more.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LiteApplication::class)
class VideoLikeJobTest {

    @Test
    fun theVideoPageShowsItsLikesAndATapLikesIt() {
        val main = TestStart.fromLauncherOnContentServer()
        TestStart.onWifi()
        TestStart.protocolReady()

        val page = TestStart.openVideo(main, "一段舞").view!!
        val rows = { TestStart.listTexts(page, InfoPanelRecyclerView::class.java, R.id.info_item_text) }
        TestStart.until { "赞 12" in rows() }
        assertTrue(rows().toString(), "一段舞 7次播放" in rows())

        TestStart.tap(TestStart.find(page, TextView::class.java, "赞 12"))
        TestStart.until { "已赞 13" in rows() }
    }
}
