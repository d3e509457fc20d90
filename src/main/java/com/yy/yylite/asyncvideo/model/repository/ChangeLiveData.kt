package com.yy.yylite.asyncvideo.model.repository

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A LiveData whose observers hear each change with the value before it.
 */
class ChangeLiveData<T> : MutableLiveData<T>() {

    fun observeChange(owner: LifecycleOwner, onChange: (old: T?, new: T?) -> Unit) {
        var old: T? = null
        observe(owner, Observer {
            val previous = old
            old = it
            onChange(previous, it)
        })
    }
}
