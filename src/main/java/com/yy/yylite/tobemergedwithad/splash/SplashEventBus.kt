package com.yy.yylite.tobemergedwithad.splash

import androidx.lifecycle.MutableLiveData

/**
 * desc   : 广告展示事件 event bus
 */
object SplashEventBus {

    /**
     * Holds only the latest event, and a new observer receives the last posted one at once.
     */
    val events = MutableLiveData<MiddleWareSplashEvent>()
}
