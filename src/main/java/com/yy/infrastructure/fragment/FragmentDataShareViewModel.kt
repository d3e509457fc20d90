/*
 * Keeps one LiveData per class name, made on first request, so fragments sharing this ViewModel
 * exchange values keyed by type.
 */
package com.yy.infrastructure.fragment

import androidx.lifecycle.MutableLiveData

import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.YYViewModel

internal class FragmentDataShareViewModel(baseEnv: BaseEnv) : YYViewModel(baseEnv) {
    private val businessDataMap = HashMap<String, MutableLiveData<Any>>()
    fun <T> getBusinessLiveData(clazz: Class<T>): MutableLiveData<T>? {
        val name = clazz.name
        if (!businessDataMap.containsKey(name)) {
            businessDataMap[name] = MutableLiveData<Any>()
        }
        // The cast is unchecked because entries are stored as Any.
        @Suppress("UNCHECKED_CAST")
        return businessDataMap[name] as MutableLiveData<T>?
    }
}
