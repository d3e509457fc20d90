/*
 * Lets the presenter show and hide a loading indicator on the feedback window.
 */
package com.yy.feedback

import com.yy.framework.core.ui.mvp.IMvpView

interface FeedbackWindowView : IMvpView {
    fun showLoading()
    fun hideLoading()
}
