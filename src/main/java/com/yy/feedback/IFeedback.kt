/*
 * Service contract for showing feedback UI, with or without a FeedbackInfo setup, and for logging
 * feedback events.
 */
package com.yy.feedback

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.yy.appbase.service.IService

interface IFeedback : IService {

    /**
     * Does nothing by default, so implementers need no initialisation.
     */
    override fun init(application: Context?) {}

    fun showFeedbackWithConfig(activity: FragmentActivity?,
                               info: FeedbackInfo)

    fun showFeedback(activity: FragmentActivity?)

    fun logEvent(event: String, yyuid: Long, topSid: Long)
}
