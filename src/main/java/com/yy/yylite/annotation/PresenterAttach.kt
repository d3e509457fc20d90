/*
 * A class annotation that names a presenter class. It is retained at runtime so it can be read
 * through reflection.
 */
package com.yy.yylite.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class PresenterAttach(val presenterClass: KClass<*>)
