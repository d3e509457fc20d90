/*
 * Forwards androidx lifecycle events to four plain callbacks: ON_CREATE, ON_START, ON_STOP and
 * ON_DESTROY call onCreate, onStart, onStop and onDestroy, while ON_RESUME and ON_PAUSE are
 * received and ignored.
 */
package com.yy.yylite.module.my.ui.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

interface ILifecycle : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onLifeCreate() {
        onCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifeResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onLifeStart() {
        onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onLifePause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onLifeStop() {
        onStop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onLifeDestroy() {
        onDestroy()
    }

    /**
     * Implementers fill these in, and they run only through the annotated handlers above.
     */
    fun onCreate()
    fun onStart()
    fun onStop()
    fun onDestroy()
}
