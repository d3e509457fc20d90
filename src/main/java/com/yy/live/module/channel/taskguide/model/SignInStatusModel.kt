/*
 * Singleton holding one mutable flag and two strings, initially false and empty.
 */
package com.yy.live.module.channel.taskguide.model

object SignInStatusModel {
    var signStatus = false
    var skipLink = ""
    var gold = ""
}
