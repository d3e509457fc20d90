/*
 * Kept from ProGuard so that a question and its answer options can be parsed from JSON.
 * parseJsonObj reads the question text and hands the options array to the shared JSON parser. The
 * parser turns it into choice entities, which replace the current choice list.
 */
package com.yy.yylite.asyncvideo.interactvideo.model

import com.yy.appbase.model.AbsModel
import com.yy.base.utils.DontProguardClass
import com.yy.yylite.asyncvideo.comment.JsonParserHolder
import org.json.JSONObject

@DontProguardClass
class InteractVideoQuesEntity : AbsModel() {

    var videoId: String = ""
    var quesId: String = ""
    var seriesId: String = ""
    var question: String? = ""

    val choiceList: MutableList<InteractVideoChoiceEntity> = mutableListOf()

    override fun parseJsonObj(obj: JSONObject) {
        super.parseJsonObj(obj)

        // optString yields an empty string when the key is missing.
        question = obj.optString("question")

        var optionArr = obj.optJSONArray("options")
        // The array is serialised back to a string so the shared parser can build the list of
        // choice entities.
        val choiceTempList =
            (JsonParserHolder.jsonParser.parseJsonList(
                optionArr.toString(),
                InteractVideoChoiceEntity::class.java
            ))
        // The list is cleared before filling, so parsing the same object again replaces the
        // options rather than adding duplicates.
        choiceList.clear()
        choiceList.addAll(choiceTempList)
    }

    override fun toString(): String {
        return "InteractVideoQuesEntity(seriesId='$seriesId', question='$question', choiceList=$choiceList)"
    }
}
