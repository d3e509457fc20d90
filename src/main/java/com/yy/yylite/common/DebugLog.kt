package com.yy.yylite.common

/**
 * Marks a method or constructor whose calls are worth tracing in debug builds (arguments, result and
 * time taken). The mark only documents the call site; it changes nothing at run time.
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
@Retention(AnnotationRetention.BINARY)
annotation class DebugLog
