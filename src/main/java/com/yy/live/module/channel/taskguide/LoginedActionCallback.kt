/*
 * A no-op callback: invoking it changes nothing and returns.
 */
package com.yy.live.module.channel.taskguide

internal object LoginedActionCallback : () -> Unit {

      override fun invoke() {

      }
}
