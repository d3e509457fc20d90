/*
 * Receives the outcome of an upload as an array of URLs, which may be null.
 */
package com.yy.feedback

import com.yy.framework.core.ui.mvp.IMvpView

interface FeedbackUploadView : IMvpView {

    fun onUploadResult(urls: Array<String>?)
}
