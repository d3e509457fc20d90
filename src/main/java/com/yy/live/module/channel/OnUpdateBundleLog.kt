/*
 * Formats an updated bundle into a log line; a null bundle prints as null.
 */
package com.yy.live.module.channel

import android.os.Bundle

internal class OnUpdateBundleLog(
    private val bundle: Bundle?
) : () -> String {
    override fun invoke(): String = "onUpdateBundle:bundle=$bundle"
}
