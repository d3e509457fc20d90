/*
 * Opens one comment dialog at a time for the extension service's current pid. The dialog's title
 * is bound to that pid's shared comment count and its rows to VideoCommentRepository's list, and
 * then the list is requested. Sending posts the input's text and clears it; the repository's reply
 * then updates the count and the list through those LiveData. The out-comment controller follows
 * the current pid, so its single line changes with the video.
 */
package com.yy.yylite.asyncvideo.comment

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.yy.appbase.util.LiveDataUtils
import com.yy.appbase.videoext.IOutCommentController
import com.yy.appbase.videoext.IVideoExtController
import com.yy.base.logger.KLog
import com.yy.router.ServiceRouter
import com.yy.yylite.asyncvideo.R

/**
 * The video page's comments: the comment list of the page's current video (the extension
 * service's current pid) in a dialog, with an input that posts a comment on it.
 */
class VideoExtController(
    override var mLifecycleOwner: LifecycleOwner?,
    override var mHostLifecycleOwner: LifecycleOwner?
) : IVideoExtController {

    /**
     * Uses the extension service's pid LiveData when the service exists, so pid changes made there
     * reach this controller. Without the service, a private empty LiveData keeps the dialog from
     * ever opening.
     */
    override val mCurrentPidLiveData: MutableLiveData<String> =
        ServiceRouter.asyncVideoExtService()?.getCurrentPidLiveData() ?: MutableLiveData()

    override val outCommentController: IOutCommentController = OutCommentController()

    private var dialog: Dialog? = null

    override fun showCommentInput(onDismiss: (() -> Unit)?) {
        showCommentDialog(onDismiss)
        // Focus goes to the dialog that was just opened or to the one already showing. Nothing
        // happens when no dialog could be opened.
        dialog?.findViewById<EditText>(R.id.video_comment_input)?.requestFocus()
    }

    override fun showCommentDialog(onDismiss: (() -> Unit)?) {
        val pid = mCurrentPidLiveData.value
        val activity = (mLifecycleOwner as? Fragment)?.activity
        KLog.i(TAG) { "showCommentDialog pid=$pid" }
        // Nothing opens without a pid or an activity. A second call while a dialog is showing is
        // ignored, so each controller shows at most one dialog.
        if (pid.isNullOrEmpty() || activity == null || dialog?.isShowing == true) {
            return
        }
        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.dialog_video_comment)
        val title = dialog.findViewById<TextView>(R.id.video_comment_title)
        val list = dialog.findViewById<LinearLayout>(R.id.video_comment_list)
        val input = dialog.findViewById<EditText>(R.id.video_comment_input)
        ServiceRouter.asyncVideoExtService()?.getSyncCommentCount(pid)?.let {
            LiveDataUtils.observe(it, mLifecycleOwner, dialog) { count ->
                title.text = if (count == null) activity.getString(R.string.async_video_comment)
                else activity.getString(R.string.async_video_comment_count, count)
            }
        }
        // Each new list replaces all the rows, and a null list leaves the rows empty.
        LiveDataUtils.observe(VideoCommentRepository.getCommentListLiveData(pid), mLifecycleOwner, dialog) { comments ->
            list.removeAllViews()
            comments?.forEach { list.addView(commentView(activity, it)) }
        }
        dialog.findViewById<View>(R.id.video_comment_send).setOnClickListener {
            // The pid captured when the dialog opened is used here. A video change while the
            // dialog is open still posts to the video the dialog was opened for.
            VideoCommentRepository.postComment(pid, input.text.toString())
            input.setText("")
        }
        dialog.setOnDismissListener {
            // Clearing the field lets the next call open a new dialog.
            this.dialog = null
            onDismiss?.invoke()
        }
        this.dialog = dialog
        dialog.show()
        VideoCommentRepository.requestComments(pid)
    }

    private fun commentView(context: Context, text: String) = TextView(context).apply {
        id = R.id.video_comment_item
        this.text = text
    }

    /** The current video's first comment, shown outside the list. */
    private inner class OutCommentController : IOutCommentController {
        /**
         * switchMap moves to the new pid's list whenever the pid changes. For example, after going
         * from pid A to pid B, B's list is shown and later updates to A's list no longer reach it.
         */
        private val comments: LiveData<List<String>> = Transformations.switchMap(mCurrentPidLiveData) {
            VideoCommentRepository.getCommentListLiveData(it)
        }

        override fun isShowCommentData(): LiveData<Boolean> = Transformations.map(comments) { !it.isNullOrEmpty() }

        // the view shows one comment and does not scroll
        override fun resumeOrInterruptScroll(interrupt: Boolean, from: String) {}

        override fun getOutCommentView(context: Context, lifecycleOwner: LifecycleOwner): View {
            val view = TextView(context)
            // Shows the first comment text, or an empty string when the list is null or empty.
            comments.observe(lifecycleOwner) { view.text = it?.firstOrNull() ?: "" }
            return view
        }
    }

    companion object {
        private const val TAG = "VideoExtController"
    }
}
