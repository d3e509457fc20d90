/*
 * A routed app service that exposes foreground state as LiveData. Its init does nothing.
 */
package com.yy.yylite.app

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.yylite.baseapi.services.IAppService

@Route(path = "/app/AppService")
class AppService : IAppService {

    override fun init(context: Context?) {

    }

    val mutableForeground: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * This refers to the same object as mutableForeground but is typed read-only, so values posted
     * there reach isForeground observers.
     */
    private val foreground: LiveData<Boolean> = mutableForeground

    override val isForeground: LiveData<Boolean>
        get() = foreground

}
