/*
 * Sets out the MVP contract for the suggestion screen. The presenter loads the classify list and
 * passes it to the view through showClassifies, then opens submission for the classify the user
 * picks.
 */
package com.yy.feedback.suggest

import androidx.fragment.app.FragmentActivity
import com.yy.framework.core.ui.mvp.IMvpView
import com.yy.framework.core.ui.mvp.IMvpWindowPresenter
import com.yy.lite.bizapiwrapper.feedback.FeedBackSuggestClassify

interface SuggestContract {

    interface SuggestPresenter : IMvpWindowPresenter<SuggestView> {
        fun loadClassifies()
        fun openSubmit(activity: FragmentActivity, classify: FeedBackSuggestClassify)
        fun release()
    }

    interface SuggestView : IMvpView {
        fun showClassifies(classifies: List<FeedBackSuggestClassify>)
    }
}
