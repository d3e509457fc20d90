/*
 * Kept from ProGuard so that JSON parsing can map one answer option of a question onto these
 * fields.
 */
package com.yy.yylite.asyncvideo.interactvideo.model

import com.yy.base.utils.DontProguardClass
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo

@DontProguardClass
class InteractVideoChoiceEntity {

    /**
     * -1 marks an option whose id was never set.
     */
    var optionId: Int = -1
    var answer: String = ""
    /**
     * This integer flag is separate from hasVideoInfo, which checks only whether videoInfo is
     * non-null.
     */
    var hasVideo: Int = 0
    var resid: String? = ""
    var videoInfo: ShortVideoInfo? = null

    fun hasVideoInfo(): Boolean {
        return videoInfo != null
    }

    override fun toString(): String {
        return "InteractVideoChoiceEntity(optionId='$optionId', answer='$answer', hasVideo=$hasVideo, resid=$resid, videoInfo=$videoInfo)"
    }


}
