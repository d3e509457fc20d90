/*
 * Wraps LiveData observation so that a forever-observer holds LitePlayerObserver only through a
 * weak reference. Construction runs initObserver, which registers nothing, and observeWeak removes
 * its observer after the target is collected.
 */
package com.yy.yylite.module.homepage

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.lang.ref.WeakReference

class LitePlayerObserver {


    init {
        initObserver()
    }

    private fun <T> LiveData<T>.observeWeak(ob: LitePlayerObserver,
                                            onChanged: LitePlayerObserver.(T) -> Unit) {
        val target = this
        this.observeForever(object : Observer<T> {

            private val mObserverWeak = WeakReference<LitePlayerObserver?>(ob)

            override fun onChanged(t: T) {
                val observer = mObserverWeak.get()
                // Collection is detected only on the next emission, so the observer stays
                // registered until then.
                if (observer == null || onChanged.invoke(observer, t) == null) {
                    target.removeObserver(this)
                }
            }
        })
    }

    private fun initObserver() {

    }
}
