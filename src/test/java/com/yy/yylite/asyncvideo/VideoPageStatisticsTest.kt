package com.yy.yylite.asyncvideo

import com.yy.hiidostatis.api.HiidoSDK
import com.yy.lite.bizapiwrapper.yylite.asyncvideo.msg.AsyncVideoInfo
import com.yy.yylite.LiteApplication
import com.yy.yylite.TestStart
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * The video page's reports, once the program has started: the entry type and its extra come from
 * where the video was opened.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LiteApplication::class)
class VideoPageStatisticsTest {

    @Before
    fun setUp() {
        TestStart.fromLauncher()
    }

    private fun lastReport(): String =
        File(HiidoSDK.instance().getContext().filesDir, "hiido/reports.log").readLines().last()

    @Test
    fun entryTypeAndExtraFollowTheSource() {
        // A recommended video (source 6) names the recommend token and its place.
        VideoPageStatistics.reportAsyncVideoEnter(true,
            AsyncVideoInfo("http://video.example/1.mp4", 7L, 2, "v1", "anchor", sourceType = 6,
                locationId = 3, recommendToken = "tok"))
        var line = lastReport()
        assertTrue(line, line.contains("eid=55201&label=0005"))
        assertTrue(line, line.contains("key1=1") && line.contains("key2=105") && line.contains("key4=tok_3"))
        assertTrue(line, line.contains("key5=v1") && line.contains("key6=7"))

        // An anchor-list video (source 4) and a top-banner one (source 5) share the entry type.
        VideoPageStatistics.reportAsyncVideoExit(false,
            AsyncVideoInfo("http://video.example/1.mp4", 7L, 2, "v1", "anchor", sourceType = 5))
        line = lastReport()
        assertTrue(line, line.contains("label=0007") && line.contains("key1=0"))
        assertTrue(line, line.contains("key2=102") && line.contains("key4=2"))

        // The recommend list's exposure is a half-screen report: key1 takes the non-fullscreen value.
        VideoPageStatistics.reportAsyncVideoRecommendListExpose("g", "i", "2", "1",
            AsyncVideoInfo("http://video.example/1.mp4", 7L, 2, "v1", "anchor", sourceType = 6))
        line = lastReport()
        assertTrue(line, line.contains("label=0008") && line.contains("key1=0") && line.contains("key4=105"))
    }
}
