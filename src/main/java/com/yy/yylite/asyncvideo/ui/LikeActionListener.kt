/*
 * Callback contract with one hook for a like and one for an unlike.
 */
package com.yy.yylite.asyncvideo.ui

interface LikeActionListener {

    fun onLiked()

    fun onUnliked()
}
