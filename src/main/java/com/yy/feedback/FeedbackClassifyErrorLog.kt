/*
 * Builds, only when invoked, a log message for a getFeedbackClassify failure with its exception.
 */
package com.yy.feedback

internal class FeedbackClassifyErrorLog(
    private val e: Exception
) : Function0<String> {
    override fun invoke(): String = "getFeedbackClassify error e = $e"
}
