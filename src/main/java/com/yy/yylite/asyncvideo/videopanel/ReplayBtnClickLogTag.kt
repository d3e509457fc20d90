/*
 * Supplies the constant "onReplayBtnClick" text as a message lambda.
 */
package com.yy.yylite.asyncvideo.videopanel

//点击重新播放某一个视频
internal object ReplayBtnClickLogTag : () -> String {
    override fun invoke() = "onReplayBtnClick"
}
