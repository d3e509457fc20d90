package com.yy.yylite.abtest.usecase

import com.duowan.mobile.main.kinds.ExperimentKind
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData

/**
 * The full-screen experiment of the audio-visual live rooms: a case may change how a room is
 * joined (ShitingLiveFullBase and its control and treatment groups).
 */
interface IShiTingLiveFullCase : ExperimentKind {
    fun onJoinChannel(joinChannelData: JoinChannelData)
}
