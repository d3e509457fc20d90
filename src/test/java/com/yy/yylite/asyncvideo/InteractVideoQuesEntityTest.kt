package com.yy.yylite.asyncvideo

import com.yy.yylite.asyncvideo.interactvideo.model.InteractVideoQuesEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The question answer's rules that the choice view rests on: an option carries its branch video
 * only when the answer gives one (a choice without shows that the answer has no video), and a
 * question parsed again holds the new options, not both.
 */
@RunWith(RobolectricTestRunner::class)
class InteractVideoQuesEntityTest {

    @Test
    fun onlyOptionsWithAVideoCarryItAndAReparseReplacesTheOptions() {
        val entity = InteractVideoQuesEntity()
        entity.parseJson("""{"code": 0, "data": {"question": "去哪儿？", "options": [
            {"optionId": 1, "answer": "去森林", "hasVideo": 1, "videoInfo": {"pid": "2002", "resUrl": "http://v/2002.flv"}},
            {"optionId": 2, "answer": "回家", "hasVideo": 0}]}}""")
        assertTrue(entity.isSuccess())
        assertEquals("去哪儿？", entity.question)
        assertEquals(listOf("去森林", "回家"), entity.choiceList.map { it.answer })
        assertTrue(entity.choiceList[0].hasVideoInfo())
        assertEquals("http://v/2002.flv", entity.choiceList[0].videoInfo!!.resUrl)
        assertFalse(entity.choiceList[1].hasVideoInfo())

        entity.parseJson("""{"code": 0, "data": {"question": "再选", "options": [{"optionId": 3, "answer": "留下"}]}}""")
        assertEquals(listOf("留下"), entity.choiceList.map { it.answer })
    }
}
