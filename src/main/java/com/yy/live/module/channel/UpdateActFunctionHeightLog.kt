/*
 * Logs a height update of the act function layout, tagged with the from label. The height is read
 * from updateLayoutParams when invoke runs, so it shows the value at that moment.
 */
package com.yy.live.module.channel

import android.widget.FrameLayout

internal class UpdateActFunctionHeightLog(
    private val updateLayoutParams: FrameLayout.LayoutParams,
    private val newHeight: Int,
    private val window: LiveChannelWindow,
    private val margin: Int,
    private val from: String
) : () -> String {
    override fun invoke(): String = "[updateActFunctionLayout] $from:  updateHeight, height=${updateLayoutParams.height}"
}
