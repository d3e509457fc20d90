package com.yy.mobile.framework.annotation

/**
 *
 *注解调用返回时回调
 *
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class MessageBinding(
)
