package com.yy.mobile.framework.annotation

/**
 *
 *注解实现告诉自动生成注解处理器变量绑定的方法
 *
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class BindData(
)
