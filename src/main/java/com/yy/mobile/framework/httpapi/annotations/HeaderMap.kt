/*
 * Attribute-free parameter annotation kept at runtime so reflection can detect it.
 */
package com.yy.mobile.framework.httpapi.annotations

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

@Retention(RUNTIME)
@Target(VALUE_PARAMETER)
annotation class HeaderMap
