/*
 * Attribute-free value-parameter annotation retained at runtime for reflective detection.
 */
package com.yy.mobile.framework.httpapi.annotations

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

@Retention(RUNTIME)
@Target(VALUE_PARAMETER)
annotation class PostParamMap
