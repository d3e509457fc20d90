/*
 * Defines a service that opens feedback screens from an activity and uploads feedback text with
 * two user ids.
 */
package com.yy.lite.bizapiwrapper.feedback

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.yy.appbase.service.IService

interface IFeedback : IService {

    /**
     * Empty default, so implementers may skip init.
     */
    override fun init(context: Context?) {}

    fun gotoFeedbackMainPage(activity: FragmentActivity?)
    /**
     * 根据问题类型问题类型进入到意见反馈提交页
     */
    fun gotoFeedbackSubmit(activity: FragmentActivity?, classify: FeedBackSuggestClassify)

    fun uploadFeedback(feedBackMsg: String,uid: Long,yyId : Long)
}
