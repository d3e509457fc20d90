/*
 * Factory that builds an IJsApiHandler around a given IJsCallBack.
 */
package com.yy.appbase.service.js

import com.yy.webservice.js.handler.IJsCallBack

interface IJsApiHandlerFactory {
    fun createJSApiHandler(callBack: IJsCallBack): IJsApiHandler
}
