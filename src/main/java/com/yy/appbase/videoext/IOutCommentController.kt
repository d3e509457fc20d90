/*
 * Contract for an outside comment view: a LiveData flag for showing comment data, scroll pause or
 * resume control, and creating its View.
 */
package com.yy.appbase.videoext

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

interface IOutCommentController {
    fun isShowCommentData(): LiveData<Boolean>
    fun resumeOrInterruptScroll(interrupt: Boolean, from: String = "")
    fun getOutCommentView(context: Context, lifecycleOwner: LifecycleOwner): View
}
