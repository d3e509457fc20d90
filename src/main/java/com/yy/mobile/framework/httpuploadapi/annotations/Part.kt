/*
 * Parameter annotation kept at runtime whose contentType defaults to multipart/form-data when not
 * given.
 */
package com.yy.mobile.framework.httpuploadapi.annotations

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

@Retention(RUNTIME)
@Target(VALUE_PARAMETER)
annotation class Part(val contentType: String = "multipart/form-data")
