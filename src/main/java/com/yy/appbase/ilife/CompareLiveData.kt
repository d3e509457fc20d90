/*
 * Wraps MutableLiveData so that observers added through observeValue get the replaced value and
 * the new one on each change.
 */
package com.yy.appbase.ilife

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * @Description:  获取值的时候返回新旧两个数据
 */
class CompareLiveData<T> : MutableLiveData<T>() {

    private var oldValue: T? = null

    override fun setValue(value: T?) {
        // This is read before super.setValue, so it still returns the value being replaced.
        oldValue = getValue()
        super.setValue(value)
    }

    override fun postValue(value: T?) {
        oldValue = getValue()
        super.postValue(value)
    }

    fun observeValue(lifeOwner: LifecycleOwner, onFunction: (oldValue: T?, newValue: T?) -> Unit) {
        super.observe(lifeOwner, Observer {
            onFunction.invoke(oldValue, it)
        })
    }
}
