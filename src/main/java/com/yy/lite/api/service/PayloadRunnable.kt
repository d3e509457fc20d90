/*
 * Runnable base with a mutable, nullable payload slot for the task's data.
 */
package com.yy.lite.api.service

abstract class PayloadRunnable : Runnable{
    var payload:Any? = null
}
