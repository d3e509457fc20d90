/*
 * Declares the single operation of sending a JavaScript string for execution.
 */
package com.yy.webservice.js.dispatcher

interface IJsDispatcher {
  fun invokeJS(js: String)
}
