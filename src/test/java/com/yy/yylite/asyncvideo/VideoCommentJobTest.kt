package com.yy.yylite.asyncvideo

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.yy.yylite.LiteApplication
import com.yy.yylite.TestStart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Job 28's comments: the video page that a tap on its row opens from the program's start shows its
 * comment entry with the video's comment count as the ent service tells it (3110/403); a tap opens
 * the comment list (the video's comments, 3110/803, in the order of their seconds), and a comment
 * sent from its input is posted (3110/805): the list and both counts then show it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LiteApplication::class)
class VideoCommentJobTest {

    private fun texts(list: LinearLayout) = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }

    @Test
    fun theCommentEntryOpensTheListAndACommentIsPosted() {
        val main = TestStart.fromLauncherOnContentServer()
        TestStart.onWifi()
        TestStart.protocolReady()

        val page = TestStart.openVideo(main, "一段舞").view!!
        val entry = { page.findViewById<TextView>(R.id.video_comment_entry) }
        TestStart.until { entry()?.text?.toString() == "评论 2" }

        entry().performClick()
        TestStart.until { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.video_comment_list)?.isShown == true }
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<LinearLayout>(R.id.video_comment_list)
        TestStart.until { list.childCount == 2 }
        assertEquals(listOf("来了来了", "这段跳得真好"), texts(list))

        dialog.findViewById<EditText>(R.id.video_comment_input).setText("我也来一段")
        TestStart.tap(dialog.findViewById<View>(R.id.video_comment_send))
        TestStart.until { list.childCount == 3 }
        assertEquals(listOf("我也来一段", "来了来了", "这段跳得真好"), texts(list))
        TestStart.until { entry().text.toString() == "评论 3" }
        assertEquals("评论 3", dialog.findViewById<TextView>(R.id.video_comment_title).text.toString())
    }
}
