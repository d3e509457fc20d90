package com.yy.yylite.asyncvideo.interactvideo.view

import android.graphics.Color
import android.text.TextPaint
import android.text.style.BackgroundColorSpan

/**
 * The "互动视频" tag in front of an interactive video's title: white text on orange.
 */
class InteractVideoSpan : BackgroundColorSpan(Color.parseColor("#FFFF7F00")) {

    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)
        textPaint.color = Color.WHITE
        textPaint.isFakeBoldText = true
    }
}
