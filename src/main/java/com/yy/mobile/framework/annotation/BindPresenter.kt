package com.yy.mobile.framework.annotation

/**
 *
 *该注解代表使用时扫描并使用的是这个类
 *
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class BindPresenter(
)
