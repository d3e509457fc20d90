/*
 * Handles a call given as four strings, returning a string or null.
 */
package com.yy.appbase.service.js

interface IJsApiHandler {
    fun invoke(module: String, name: String, parameters: String, callback: String): String?
}
