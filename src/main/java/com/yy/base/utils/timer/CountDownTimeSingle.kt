/*
 * Holds one process-wide mutable Long, elpased, shared as a singleton.
 */
package com.yy.base.utils.timer

object CountDownTimeSingle {

    var elpased: Long = 0

}
