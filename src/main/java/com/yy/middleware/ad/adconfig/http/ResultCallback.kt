/*
 * Base for asynchronous request callbacks; it reads the subclass's generic superclass through
 * reflection to learn the type Gson should parse the response into.
 */
package com.yy.middleware.ad.adconfig.http

import com.google.gson.internal.`$Gson$Types`
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request

abstract class ResultCallback<T> {

    val type by lazy {
        resolveType(this.javaClass)
    }

    companion object {
        // 无参泛型类,通过反射拿到它的参数类型
        fun resolveType(subclass: Class<*>): Type = run {
            val subclassSuperClass = subclass.genericSuperclass
            if (subclassSuperClass is Class<*>) {
                throw RuntimeException("Miss type parameter.")
            }
            (subclassSuperClass as ParameterizedType).let {
                // 得到泛型里的class类型对象
                val actualTypeArguments = it.actualTypeArguments
                `$Gson$Types`.canonicalize(actualTypeArguments[0])
            }
        }
    }

    // 请求成功回调
    abstract fun onSuccess(result: T)

    // 请求失败回调
    abstract fun onFailure(request: Request, e: Exception)
}
