/*
 * Formats the creation bundle into a log line; a null bundle prints as null.
 */
package com.yy.live.module.channel

import android.os.Bundle

internal class OnCreateLog(
    private val bundle: Bundle?
) : () -> String {
    override fun invoke(): String = "onCreate:bundle=$bundle"
}
