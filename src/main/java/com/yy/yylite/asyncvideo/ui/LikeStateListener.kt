/*
 * Callback contract with one hook for show and one for hide.
 */
package com.yy.yylite.asyncvideo.ui

interface LikeStateListener {

    fun onShow()

    fun onHide()
}
