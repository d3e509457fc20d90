/*
 * Calls SharePanelModel.loadShareItems three times with the same id and callback, and reads the
 * rows it sets on liveItems after each call: row 0 holds the platform items and row 1 the action
 * items. The second flag switches the middle action between subscribe and unsubscribe, and the
 * third flag removes it. A click sent through an item's callback reaches the test's callback with
 * that item.
 */
package com.yy.yylite.asyncvideo.videoshare.panel

import com.yy.base.env.RuntimeContext
import com.yy.base.share.SharePlatform
import com.yy.yylite.asyncvideo.videoshare.panel.view.HorizontalItem
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The video share panel's rows: the platforms first, then like, the subscribe toggle on own feeds, and report. */
@RunWith(RobolectricTestRunner::class)
class SharePanelModelTest {

    /**
     * Names of the items whose callback fired, in click order; it starts empty, so the final check
     * sees only the one click.
     */
    private val clicked = mutableListOf<String>()
    private val callback = object : HorizontalItem.ItemClickCallback {
        override fun onItemClick(item: HorizontalItem) {
            clicked.add(item.name)
        }
    }

    @Before
    fun setUp() {
        RuntimeContext.sApplicationContext = RuntimeEnvironment.getApplication()
    }

    @Test
    fun rowsFollowTheFeedAndItsSubscribeState() {
        val model = SharePanelModel()

        model.loadShareItems("42", true, true, callback)
        // The value is read straight after the call, so the rows are already set when
        // loadShareItems returns; the !! fails the test if nothing was set.
        val rows = model.liveItems.value!!
        assertEquals(
            listOf(SharePlatform.Wechat, SharePlatform.WechatMoments, SharePlatform.QQ, SharePlatform.QZone,
                SharePlatform.Sina_Weibo, SharePlatform.COPY_URL),
            rows[0].items.map { (it as SharePanelModel.PlatformShareItem).platform })
        assertEquals(listOf("赞", "收藏", "举报"), rows[1].items.map { it.name })

        model.loadShareItems("42", false, true, callback)
        // With the second flag false, the middle action (row 1, index 1) becomes
        // SharePlatform.UnSubscribe.
        assertEquals(SharePlatform.UnSubscribe, (model.liveItems.value!![1].items[1] as SharePanelModel.ActionShareItem).platform)

        model.loadShareItems("42", true, false, callback)
        val actions = model.liveItems.value!![1].items
        // With the third flag false the subscribe action is gone, leaving two actions, so index 1
        // is now report.
        assertEquals(listOf("赞", "举报"), actions.map { it.name })

        // Calling the item's own callback acts as a tap: the item passes itself on, so exactly one
        // name is recorded.
        actions[1].callback!!.onItemClick(actions[1])
        assertEquals(listOf("举报"), clicked)
    }
}
