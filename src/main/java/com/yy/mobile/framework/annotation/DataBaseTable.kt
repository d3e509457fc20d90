/*
 * Parameterless marker for classes and functions, stored in binary output, not reflection-visible.
 */
package com.yy.mobile.framework.annotation

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.FUNCTION)
annotation class DataBaseTable(
)
