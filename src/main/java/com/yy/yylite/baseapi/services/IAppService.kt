/*
 * Exposes whether the app is in the foreground as observable LiveData.
 */
package com.yy.yylite.baseapi.services

import androidx.lifecycle.LiveData

import com.yy.appbase.service.IService

interface IAppService : IService {
    /**
     * true 前台
     * false 后台
     */
    val isForeground: LiveData<Boolean>
}
