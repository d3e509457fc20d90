package com.yy.mobile.framework.annotation

/**
 *
 *注解使用服务
 *
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class ServiceRegister(
)
