package com.yy.mobile.framework.annotation

/**
 *
 *使用此注解括起来的方法 混淆时不进行混淆
 *
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
annotation class ProguardKeepMethod(
)
