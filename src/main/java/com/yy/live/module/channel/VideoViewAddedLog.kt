/*
 * Stateless singleton that returns the fixed message about adding the audience video view.
 */
package com.yy.live.module.channel

internal object VideoViewAddedLog : () -> String {

    override fun invoke(): String = "updateVideoViewLayout: mVideoLayer.addView(mAudienceVideoView)"
}
