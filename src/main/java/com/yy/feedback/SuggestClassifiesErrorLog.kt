/*
 * Builds, when invoked, a tagged error message that includes the throwable's string form.
 */
package com.yy.feedback

internal class SuggestClassifiesErrorLog(
        private val e: Throwable
) : Function0<String> {
    override fun invoke(): String = "[Suggest].[getFeedbackClassify] ERROR$e"
}
