package com.yy.appbase.util

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.lang.ref.WeakReference

@Deprecated(message = "不建议使用，容易出现内存泄漏，GC做生命周期是不可靠的")
fun <T, O> LiveData<T>.observeWeak(actualObserver: O, onChanged: (T?) -> Unit) {
    // Removal happens only inside onChanged, so this stays registered until a change arrives after
    // actualObserver is collected.
    observeForever(object : Observer<T> {
        private val mObserverWeakRef: WeakReference<O> = WeakReference(actualObserver)
        override fun onChanged(t: T?) {
            val actualObserver = mObserverWeakRef.get()
            if (actualObserver != null) {
                onChanged(t)
            } else {
                // Observer 的弱引用都销毁了，就把自己给移除，不用继续监听了。
                removeObserver(this)
            }
        }

    })
}
fun <T, O> LiveData<T>.observeWeakWithLifeOwner(lifecycleOwner: LifecycleOwner? = null, actualObserver: O, onChanged: (T?) -> Unit) {
    if (lifecycleOwner != null) {
        // With an owner, actualObserver is ignored and removal follows the lifecycle.
        observe(lifecycleOwner, object : Observer<T> {
            override fun onChanged(t: T?) {
                onChanged(t)
            }
        })
    } else {
        observeWeak(actualObserver, onChanged)
    }
}
fun <T> LiveData<T>.observeForeverUntil(expectValues: Array<T>, runOnce: () -> Unit) {
    observeForever(object : Observer<T> {
        override fun onChanged(t: T?) {
            // Compared with ==; the observer is removed before runOnce, so runOnce runs at most
            // once. With empty expectValues it never unregisters.
            for (value in expectValues) {
                if (t == value) {
                    removeObserver(this)
                    runOnce()
                    return
                }
            }
        }
    })
}

/**
 * The same wait in function form: runOnce runs once, when the live data takes one of the values.
 */
@JvmName("observeLiveDataForeverUntil")
fun <T> observeForeverUntil(liveData: LiveData<T>, expectValues: Array<T>, runOnce: () -> Unit) {
    liveData.observeForeverUntil(expectValues, runOnce)
}

/**
 * Waits for one value: runOnce runs once, when the live data takes it.
 */
@JvmName("observeLiveDataForeverUntilValue")
fun <T> observeForeverUntil(liveData: LiveData<T>, expectValue: T, runOnce: () -> Unit) {
    liveData.observeForever(object : Observer<T> {
        override fun onChanged(t: T?) {
            if (t == expectValue) {
                liveData.removeObserver(this)
                runOnce()
            }
        }
    })
}

/**
 * Observes for [view] as long as [lifecycleOwner] lives; unset (null) values are not passed on.
 */
fun <T> LiveData<T>.observeWithView(lifecycleOwner: LifecycleOwner, view: View, onChanged: (T) -> Unit) {
    observeWeakWithLifeOwner(lifecycleOwner, view) { value -> value?.let(onChanged) }
}
