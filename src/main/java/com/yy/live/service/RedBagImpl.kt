/*
 * Gives access to the red-bag show status. Both calls look up RedBagStatusViewModel through
 * YYViewModelProviders.of(). They then return its show-status LiveData or forward
 * requestShowStatus to it.
 */
package com.yy.live.service

import androidx.lifecycle.MutableLiveData
import com.yy.framework.core.ui.mvvm.YYViewModelProviders
import com.yy.lite.bizapiwrapper.service.live.IRedBagApi
import com.yy.live.module.channel.movie.mvvm.RedBagStatusViewModel

public class RedBagImpl : IRedBagApi {
    override fun getRedBagShowStatusLiveData(): MutableLiveData<Boolean> {
        return YYViewModelProviders.of().get(RedBagStatusViewModel::class.java).getRedBagShowStatusLiveData()
    }

    override fun requestShowStatus() {
        return YYViewModelProviders.of().get(RedBagStatusViewModel::class.java).requestShowStatus()
    }
}
