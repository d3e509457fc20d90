package com.yy.live.module.channelpk.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

/**
 * The number shown over the PK rank result animation: the growth value the side gained, as "+N".
 */
class RankNumView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
    }

    fun setNum(num: Long) {
        text = "+$num"
    }

    fun clearNum() {
        text = ""
    }
}
