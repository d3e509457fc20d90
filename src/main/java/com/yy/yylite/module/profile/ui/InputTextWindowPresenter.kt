package com.yy.yylite.module.profile.ui

import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.network.NetworkChangeListener

class InputTextWindowPresenter{
    inner class NetworkListener : NetworkChangeListener {
        override fun onChange(net: Int) {
            // For net values 5 and 0, the loading view is hidden on the main thread.
            if (net == 5 || net == 0) {
                YYTaskExecutor.postToMainThread {
                    hideLoadingView()
                }
            }
        }
    }

    /**
     * The log text is built only when this is invoked.
     */
    class ValidateUserNameLog(val txt:String):Function0<String>{
        override fun invoke() = "isArtistName validateUserName $txt"
    }
}
