/*
 * Data holder pairing a player with a vnvr string that defaults to empty when omitted.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.event

import tv.athena.live.streamaudience.ILivePlayer

data class AudienceVideoPlayerVNvrIsOneEvent(val player: ILivePlayer?, val vnvr: String? = "")
