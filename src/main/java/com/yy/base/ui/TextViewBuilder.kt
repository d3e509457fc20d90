/*
 * Creates a YYTextView for this context, runs the given setup block on it and returns it.
 */
package com.yy.base.ui

import android.content.Context
import com.yy.base.memoryrecycle.views.YYTextView

public fun Context.createTextView(init: YYTextView.() -> Unit): YYTextView {
    val yyTextView = YYTextView(this)
    yyTextView.init()
    return yyTextView
}
