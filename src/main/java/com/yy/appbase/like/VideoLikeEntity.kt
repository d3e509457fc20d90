/*
 * Holds a video's like status code and its like count, both mutable.
 */
package com.yy.appbase.like

data class VideoLikeEntity(
    var likeStatus: Int,
    var likeCount: Int
)
