/*
 * Contract for a video-page extension controller. It holds a playback lifecycle owner and a host
 * lifecycle owner, a current pid LiveData and an outside-comment controller, and it shows the
 * comment input or dialog with an optional dismiss callback.
 */
package com.yy.appbase.videoext

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

interface IVideoExtController {

    var mLifecycleOwner: LifecycleOwner?

    var mHostLifecycleOwner: LifecycleOwner?

    val mCurrentPidLiveData: MutableLiveData<String>

    val outCommentController: IOutCommentController

    /**
     * 显示评论输入框
     */
    fun showCommentInput(onDismiss: (() -> Unit)? = null)

    /**
     * 显示评论对话框
     */
    fun showCommentDialog(onDismiss: (() -> Unit)? = null)

}
