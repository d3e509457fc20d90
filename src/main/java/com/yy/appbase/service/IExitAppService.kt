package com.yy.appbase.service

/**
 * 退出App服务
 */
interface IExitAppService : IService {

    /**
     * 退出App
     */
    fun exit()
}
