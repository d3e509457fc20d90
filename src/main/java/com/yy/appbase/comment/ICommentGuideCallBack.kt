/*
 * Receives a click on a comment along with its identifying CallBackParam.
 */
package com.yy.appbase.comment

interface ICommentGuideCallBack {
    fun onCommentClicked(callBackParam: CallBackParam)
}
