package com.yy.appbase.auth

/**
 * One login setting, looked up by its key.
 */
data class AuthConfig(val configKey: Int, val value: String = "")
