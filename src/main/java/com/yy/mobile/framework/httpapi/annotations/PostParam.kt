/*
 * Parameter annotation kept at runtime that carries a name readable through reflection.
 */
package com.yy.mobile.framework.httpapi.annotations

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

@Retention(RUNTIME)
@Target(VALUE_PARAMETER)
annotation class PostParam(val name: String)
