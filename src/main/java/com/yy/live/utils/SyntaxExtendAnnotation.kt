package com.yy.live.utils

/**
 * Marks the live part's small syntax extensions (SyntaxExtend.kt). A marker only: nothing reads it.
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
annotation class SyntaxExtend
