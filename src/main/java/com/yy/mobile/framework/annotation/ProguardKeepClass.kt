package com.yy.mobile.framework.annotation

/**
 *
 *使用此注解括起来的类 混淆时不进行混淆
 *
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
annotation class ProguardKeepClass(
)
