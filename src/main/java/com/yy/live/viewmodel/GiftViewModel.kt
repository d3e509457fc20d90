/*
 * View model that exposes the selected gift count as writable LiveData, which starts empty.
 */
package com.yy.live.viewmodel

import androidx.lifecycle.MutableLiveData

import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.YYViewModel

class GiftViewModel(baseEnv: BaseEnv) : YYViewModel(baseEnv) {

    val selectedGiftNum = MutableLiveData<Int>()

}
