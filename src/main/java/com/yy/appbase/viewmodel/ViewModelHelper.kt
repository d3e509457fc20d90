package com.yy.appbase.viewmodel

import androidx.fragment.app.Fragment
import com.yy.framework.core.ui.mvvm.YYViewModel
import com.yy.framework.core.ui.mvvm.YYViewModelProviders

/**
 * A page's view model as the page's views read it: the one its fragment holds.
 */
object ViewModelHelper {
    fun <T : YYViewModel> getViewModel(fragment: Fragment, clazz: Class<T>): T = YYViewModelProviders.of(fragment).get(clazz)
}
