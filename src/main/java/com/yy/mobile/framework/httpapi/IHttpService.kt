/*
 * Service contract: a ServiceProvider config and instances created from given classes.
 */
package com.yy.mobile.framework.httpapi

interface IHttpService {
    interface ServiceProvider {
        fun getService(): IHttpService
    }

    fun config(): ServiceProvider

    fun <T: Any> create(clazz: Class<T>): T
}
