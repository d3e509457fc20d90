/*
 * Function annotation kept at runtime, with optional path and baseUrl attributes read through
 * reflection.
 */
package com.yy.mobile.framework.httpapi.annotations

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.FUNCTION

@Retention(RUNTIME)
@Target(FUNCTION)
annotation class Post(val path: String = "", val baseUrl: String = "")
