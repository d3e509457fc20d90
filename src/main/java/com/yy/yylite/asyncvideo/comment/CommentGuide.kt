package com.yy.yylite.asyncvideo.comment

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.yy.appbase.comment.CallBackParam
import com.yy.appbase.comment.CommentGuideAttrs
import com.yy.appbase.comment.CommentGuideParam
import com.yy.appbase.comment.ICommentGuideCallBack
import com.yy.appbase.ui.widget.ICommentGuide
import com.yy.appbase.util.LiveDataUtils
import com.yy.base.env.RuntimeContext
import com.yy.router.ServiceRouter
import com.yy.yylite.asyncvideo.R

/**
 * The comment entry of a video (VideoCommentLayout adds it): "评论 N" with the count of the video
 * that the guide's parameters name, asked of the server whenever that video changes; a tap hands
 * the video on to the callback, which opens the comment list.
 */
class CommentGuide : ICommentGuide {

    override fun createCommentGuide(
        guideAttrs: CommentGuideAttrs,
        param: MutableLiveData<CommentGuideParam>,
        callBack: ICommentGuideCallBack
    ): ViewGroup? {
        val context = RuntimeContext.sApplicationContext ?: return null
        val container = FrameLayout(context)
        val entry = TextView(context)
        entry.id = R.id.video_comment_entry
        entry.text = context.getString(R.string.async_video_comment)
        container.addView(entry)
        var resId = ""
        LiveDataUtils.observe(param, null, container) { guideParam ->
            guideParam ?: return@observe
            container.visibility = guideParam.mGuideVisibility
            if (guideParam.resId.isEmpty() || TextUtils.equals(resId, guideParam.resId)) {
                return@observe
            }
            resId = guideParam.resId
            val asked = resId
            ServiceRouter.asyncVideoExtService()?.getSyncCommentCount(resId)?.let { count ->
                LiveDataUtils.observe(count, null, entry) {
                    // a count of the video shown before this one no longer shows
                    if (asked != resId) return@observe
                    entry.text = if (it == null) context.getString(R.string.async_video_comment)
                    else context.getString(R.string.async_video_comment_count, it)
                }
            }
            VideoCommentRepository.requestCommentCount(resId)
        }
        entry.setOnClickListener {
            if (resId.isNotEmpty()) {
                callBack.onCommentClicked(CallBackParam(resId))
            }
        }
        container.visibility = View.VISIBLE
        return container
    }
}
