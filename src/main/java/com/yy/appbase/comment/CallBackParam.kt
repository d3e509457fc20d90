/*
 * Identifies a clicked comment by resource id; commentId and commentType default to zero.
 */
package com.yy.appbase.comment

data class CallBackParam(
    val resId: String,
    val commentId: Long = 0L,
    val commentType: Int = 0
) {
    override fun toString(): String {
        return "CallBackParam(resId='$resId', commentId=$commentId, commentType=$commentType)"
    }
}
