/*
 * Formats a new bundle into a log line; a null bundle prints as null.
 */
package com.yy.live.module.channel

import android.os.Bundle

internal class OnNewBundleLog(
    private val bundle: Bundle?
) : () -> String {
    override fun invoke(): String = "onNewBundle:bundle=$bundle"
}
