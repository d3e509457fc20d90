package com.yy.appbase.ui.widget

import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.yy.appbase.comment.CommentGuideAttrs
import com.yy.appbase.comment.CommentGuideParam
import com.yy.appbase.comment.ICommentGuideCallBack

/**
 * 功能描述：评论引导类
 */
interface ICommentGuide {
    /**
     * 创建评论引导视图
     */
    fun createCommentGuide(
        guideAttrs: CommentGuideAttrs,
        param: MutableLiveData<CommentGuideParam>,
        callBack: ICommentGuideCallBack
    ): ViewGroup?
}
