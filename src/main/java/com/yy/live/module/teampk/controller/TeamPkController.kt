/*
 * Exposes the join state of the channel for flow mode 4 as a Boolean LiveData. It is set to true
 * once joining has succeeded and the room is shown, and false on leaving; each override calls the
 * base handler first.
 */
package com.yy.live.module.teampk.controller

import androidx.lifecycle.MutableLiveData
import com.yy.base.logger.KLog
import com.yy.framework.core.BaseEnv
import com.yy.lite.bizapiwrapper.appbase.live.channel.ChannelInfo
import com.yy.lite.bizapiwrapper.appbase.live.flowmodel.FlowModeType
import com.yy.live.core.LiveContentWindowController

@FlowModeType(modelID = 4)
class TeamPkController(env: BaseEnv) : LiveContentWindowController(env) {

    /**
     * postValue lets the callbacks run off the main thread, but if several posts happen before
     * delivery, observers see only the last one.
     */
    var mChannelJoinStatusLiveData: MutableLiveData<Boolean> = MutableLiveData()


    override fun onLeaveChannel(info: ChannelInfo) {
        super.onLeaveChannel(info)
        KLog.i("TeamPK") { "[onLeaveChannel] : " }
        mChannelJoinStatusLiveData.postValue(
            false
        )
    }

    override fun onJoinChannelSuccessedAndShown() {
        super.onJoinChannelSuccessedAndShown()
        KLog.i("TeamPK") { "[onJoinChannelSuccessedAndShown] : " }
        mChannelJoinStatusLiveData.postValue( true)
    }
}
