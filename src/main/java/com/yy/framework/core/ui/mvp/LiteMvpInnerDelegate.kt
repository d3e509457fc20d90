/*
 * Builds the presenter for a callback class by reflection from its @PresenterAttach annotation,
 * calling a constructor that takes BaseEnv. When the callback class carries @LaunchMode with mode
 * 3, one presenter per callback class is cached in a shared map and returned again. attachView
 * reads the callback's presenter property rather than the value createPresenter returned.
 */
package com.yy.framework.core.ui.mvp

import androidx.collection.ArrayMap
import com.yy.base.logger.KLog
import com.yy.framework.core.BaseEnv
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.module.homepage.BaseEnvModel

class LiteMvpInnerDelegate<P : IMvpWindowPresenter<in V>, V : IMvpView>(callback: MvpInnerDelegateCallback<P, V>) :
    IMvpInnerDelegate<P, V>(callback) {

    companion object {
        const val TAG = "LiteMvpInnerDelegate"

        /**
         * Keyed by the callback's runtime class and shared by every delegate instance.
         */
        var singleInstancePresenters = ArrayMap<Class<*>, IMvpWindowPresenter<*>>()
    }

    /**
     * 这里使用了大量unchecked cast and unsafe cast
     */
    @Suppress("UNCHECKED_CAST", "UNSAFE_CAST")
    override fun createPresenter(): P {
        // The cache lookup runs before the annotation check, so a reused presenter skips
        // reflection entirely.
        val presenter = getSingleInstance()
        if (presenter != null) {
            KLog.i(TAG) { "presenter reused! $presenter" }
            return presenter as P
        }
        val annotation = mMvpInnerDelegateCallback.javaClass.getAnnotation(PresenterAttach::class.java)
        if (annotation == null) {
            throw RuntimeException("can not find @PresenterAttach annotation at class ${mMvpInnerDelegateCallback.javaClass}")
        }
        // getConstructor throws NoSuchMethodException unless the presenter class has a public
        // constructor taking exactly BaseEnv.
        val constructor = annotation.presenterClass.java.getConstructor(BaseEnv::class.java)
        val newPresenter = constructor.newInstance(BaseEnvModel.getBaseEnv()) as P
        if (checkSingleInstance()) {
            singleInstancePresenters[mMvpInnerDelegateCallback.javaClass] = newPresenter as IMvpWindowPresenter<V>
        }
        return newPresenter
    }

    private fun getSingleInstance(): IMvpWindowPresenter<*>? {
        return if (checkSingleInstance()) {
            singleInstancePresenters[mMvpInnerDelegateCallback.javaClass]
        } else {
            null
        }
    }

    private fun checkSingleInstance(): Boolean {
        val launchMode = mMvpInnerDelegateCallback.javaClass.getAnnotation(LaunchMode::class.java)?.mode
        KLog.i(TAG) { "[checkSingleInstance] class:${mMvpInnerDelegateCallback.javaClass} launch_mode: $launchMode" }
        // A missing annotation gives false. Mode 3 gives true and the presenter is cached, while
        // mode 1, for example, builds a new presenter on each call.
        return launchMode != null && launchMode == 3
    }

    override fun attachView(v: V) {
        mMvpInnerDelegateCallback.presenter.attachView(v)
    }

}
