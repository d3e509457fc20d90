/*
 * Callback contract for emitting values, an error or completion, with cancellation checks.
 */
package com.yy.yyprotocol.rxbus

interface IEmitter<T> {

   fun onNext(value: T)

   fun onError(error: Throwable)

   fun onComplete()

   fun isCancelled(): Boolean
}
