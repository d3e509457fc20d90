/*
 * Supplies the fixed log text for a successful getFeedbackClassify, built only when invoked.
 */
package com.yy.feedback

internal object FeedbackClassifySuccessLog : Function0<String> {
    override fun invoke(): String = "getFeedbackClassify success"
}
