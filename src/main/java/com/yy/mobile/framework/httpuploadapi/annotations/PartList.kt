/*
 * Parameter annotation kept at runtime whose contentType defaults to multipart/mixed when not
 * given.
 */
package com.yy.mobile.framework.httpuploadapi.annotations

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

@Retention(RUNTIME)
@Target(VALUE_PARAMETER)
annotation class PartList(val contentType: String = "multipart/mixed")
