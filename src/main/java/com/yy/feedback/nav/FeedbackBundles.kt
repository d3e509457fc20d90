/*
 * Stores one FeedBackSuggestClassify in a Bundle under a private key and reads it back, so both
 * sides must go through these two functions.
 */
package com.yy.feedback.nav

import android.os.Bundle
import com.yy.lite.bizapiwrapper.feedback.FeedBackSuggestClassify

private const val KEY_FEEDBACK_SUBMIT_CLASSIFY = "KEY_FEEDBACK_SUBMIT_CLASSIFY"

fun toBundle(feedBackSuggestClassify: FeedBackSuggestClassify) : Bundle{
    val bundle = Bundle()
    bundle.putParcelable(KEY_FEEDBACK_SUBMIT_CLASSIFY, feedBackSuggestClassify)
    return bundle
}

fun Bundle.getFeedbackSubmitClassify() : FeedBackSuggestClassify{
    // Throws if the bundle lacks this key, since the missing value is forced non-null.
    return getParcelable(KEY_FEEDBACK_SUBMIT_CLASSIFY)!!
}
