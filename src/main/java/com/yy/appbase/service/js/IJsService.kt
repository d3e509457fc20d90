/*
 * Service that accepts IJsApiHandlerFactory registrations and is bound to the ROUTER_JS_SERVICE
 * route.
 */
package com.yy.appbase.service.js

import androidx.lifecycle.MutableLiveData
import com.yy.appbase.service.IService

//绑定路由
const val ROUTER_JS_SERVICE = "/webservice/JsService"

interface IJsService : IService {
    //注册自定义ApiHandler
    fun registerJsApiHandlerFactory(jsHandlerFactory: IJsApiHandlerFactory)

    /**
     * Mutable, so any holder can post values, not only observe.
     */
    val mH5UpdateInteraction: MutableLiveData<String>
}
