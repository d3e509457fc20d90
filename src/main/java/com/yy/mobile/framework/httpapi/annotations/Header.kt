/*
 * Parameter annotation carrying a name, kept at runtime for reflective lookup.
 */
package com.yy.mobile.framework.httpapi.annotations

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

@Retention(RUNTIME)
@Target(VALUE_PARAMETER)
annotation class Header(val name: String)
