/*
 * ClickableSpan that forwards clicks to a lambda and lets the caller choose underlining.
 */
package com.yy.yylite.asyncvideo.infopanel2.recommend

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class UnderlineClickableSpan(private val onClicked: (View) -> Unit, private val needShowUnderLine: Boolean) : ClickableSpan() {
    override fun onClick(widget: View) {
        onClicked(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Set after super, which already underlines, so false removes it.
        ds.isUnderlineText = needShowUnderLine
    }

}
