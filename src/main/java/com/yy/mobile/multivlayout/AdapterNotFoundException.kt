/*
 * Thrown when no binder is registered; the message names the class.
 */
package com.yy.mobile.multivlayout

class AdapterNotFoundException (clazz : Class<* >) : RuntimeException("Do you have registered the binder for {className}.class in the adapter/pool?".replace("{className}", clazz.simpleName))
