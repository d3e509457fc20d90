/*
 * Delivers values as one-off events. Unless the owner is in CREATED state, observerEvent first
 * resets the stored value to null before it observes. Its observer skips nulls, so a value sent
 * before attaching is not replayed.
 */
package com.yy.appbase.ilife

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * @Description: 发送数据之后不会直接call when atached，相当于event的方式
 */
class SingleEventLiveData<T> : MutableLiveData<T>() {

    fun sendEvent(t: T?) {
        super.setValue(t)
    }

    fun postEvent(t: T?) {
        super.postValue(t)
    }

    fun observerEvent(owner: LifecycleOwner, onAction: (t: T) -> Unit) {
        if (owner.lifecycle.currentState != Lifecycle.State.CREATED) {
            super.setValue(null)
        }
        super.observe(owner, Observer {
            if (it == null) return@Observer
            onAction(it)
        })
    }
}
