/*
 * Exposes teenager-mode state both as observable LiveData and as a cached synchronous flag.
 */
package com.yy.appbase.service

import androidx.lifecycle.LiveData

interface ITeenagerModeService : IService {

    val isTeenagerModeLiveData : LiveData<Boolean>

    val isTeenagerModeInCache: Boolean
}
