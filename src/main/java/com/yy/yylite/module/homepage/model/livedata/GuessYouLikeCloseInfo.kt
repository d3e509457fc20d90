/*
 * Produces a single fixed row with module id 0 and type -301.
 */
package com.yy.yylite.module.homepage.model.livedata

import com.yy.appbase.live.data.LineData

class GuessYouLikeCloseInfo {
    fun convertToLineData(): LineData {
        return LineData(0, -301)
    }
}
