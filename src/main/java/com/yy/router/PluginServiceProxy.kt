/*
 * Lets a plugin supply services by path, ahead of ARouter routes.
 */
package com.yy.router

import com.yy.appbase.service.IService

interface PluginServiceProxy {
    /**
     * 根据path构建该代理提供的服务，不提供则返回null
     */
    fun <T : IService?> buildPluginService(path: String): T?
    val name: String
}
