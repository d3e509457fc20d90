/*
 * Wraps a ViewModelProvider built from the given store and factory and limits lookups to
 * YYViewModel subclasses. It returns the instance held for a class or key, or creates one through
 * the factory.
 */
package com.yy.framework.core.ui.mvvm

import androidx.annotation.MainThread
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

class YYViewModelProvider(store: ViewModelStore, factory: ViewModelProvider.Factory) {

    private val mProvider: ViewModelProvider = ViewModelProvider(store, factory)

    @MainThread
    operator fun <T : YYViewModel> get(modelClass: Class<T>): T
            = mProvider.get(modelClass) as T

    @MainThread
    operator fun <T : YYViewModel> get(key: String, modelClass: Class<T>): T
            = mProvider.get(key, modelClass) as T
}
