/*
 * Data holder bundling a player, its LiveInfo and StreamInfo, and a CdnPlayFailEvent imported
 * under the alias ckw, with every field nullable.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.event

import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.streamline.CdnPlayFailEvent as ckw
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo

data class AudienceVideoPlayerPlayFailEvent(
    val player: ILivePlayer?,
    val liveInfo: LiveInfo?,
    val streamInfo: StreamInfo?,
    val cdnPlayFailEvent: ckw?,
)
