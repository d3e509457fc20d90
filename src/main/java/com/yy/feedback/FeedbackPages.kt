package com.yy.feedback

import android.os.Bundle
import com.yy.feedback.nav.getFeedbackSubmitClassify
import com.yy.lite.bizapiwrapper.feedback.FeedBackSuggestClassify

/**
 * The feedback pages' navigation as the submit page names it: its arguments (the classify that
 * FeedbackService.gotoFeedbackSubmit packs with nav's toBundle) and the feedback navigation host.
 */
object FeedbackPages {

    object SubmitArguments {
        fun getFeedbackSubmitClassify(args: Bundle): FeedBackSuggestClassify = args.getFeedbackSubmitClassify()
    }

    object FeedbackNavigation {
        val instance: com.yy.feedback.nav.FeedbackNavigation
            get() = com.yy.feedback.nav.FeedbackNavigation
    }
}
