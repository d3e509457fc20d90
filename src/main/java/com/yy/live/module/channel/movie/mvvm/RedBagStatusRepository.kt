/*
 * Holds a red-bag display flag and asks the extension service, looked up by router path, for the
 * video task status. update only ever sets true; startRequest does nothing when the lookup gave no
 * service.
 */
package com.yy.live.module.channel.movie.mvvm

import androidx.lifecycle.MutableLiveData
import com.yy.base.logger.KLog
import com.yy.live.PluginServiceManager
import com.yy.live.module.channel.movie.LiveExtensionService

class RedBagStatusRepository {

    companion object {
        private const val TAG = "RedBagStatusRepository"
    }

    private var mLiveExtensionService: LiveExtensionService? =
        PluginServiceManager.routerService.getService("/live/LiveExtensionService") as LiveExtensionService?

    val redBagShowStatusLiveData = MutableLiveData<Boolean>()

    fun startRequest() {
        KLog.i(TAG) { "startRequest" }
        mLiveExtensionService?.requestVideoTaskStatus()
    }

    fun update() {
        redBagShowStatusLiveData.value = true
    }
}
