/*
 * Translates the annotations on a service interface method and its parameters into calls on a
 * RequestBuilder. applyMethodAnnotation handles the HTTP verb annotation: it looks up a base URL
 * by key and can force https. parseAnnotations walks the annotations of one parameter and feeds
 * that parameter's value into headers, query or body parameters, multipart parts, the body or a
 * full URL. Type checks run against the declared parameter type, and a mismatch throws an
 * IllegalArgumentException built by buildParamError.
 */
package tv.athena.http.parser

import android.util.Log
import tv.athena.http.RequestBuilder
import tv.athena.http.api.IMultipartBody
import tv.athena.http.api.annotations.Body
import tv.athena.http.api.annotations.DELETE
import tv.athena.http.api.annotations.Field
import tv.athena.http.api.annotations.FieldMap
import tv.athena.http.api.annotations.Get
import tv.athena.http.api.annotations.GetParam
import tv.athena.http.api.annotations.GetParamMap
import tv.athena.http.api.annotations.Header
import tv.athena.http.api.annotations.HeaderMap
import tv.athena.http.api.annotations.PUT
import tv.athena.http.api.annotations.Part
import tv.athena.http.api.annotations.PartList
import tv.athena.http.api.annotations.Post
import tv.athena.http.api.annotations.PostParam
import tv.athena.http.api.annotations.PostParamMap
import tv.athena.http.api.annotations.Query
import tv.athena.http.api.annotations.QueryMap
import tv.athena.http.api.annotations.Url
import tv.athena.util.ClazzTypeUtils
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * @Description: 注解解析器
 */
internal object AnnotationParser {

    private var httpPrefix = "http:"
    private var httpsPrefix = "https:"

    private fun upgradeScheme(url: String, isUpgrade: Boolean): String {
        return when {
            url.startsWith(httpsPrefix) -> url
            isUpgrade -> url.replaceFirst(httpPrefix.toRegex(), httpsPrefix)
            else -> url
        }
    }

    /**
     * 用来解析方法上的注解，比如@Get()
     * @param request
     * @param annotation
     * @param <T>
     */

    internal fun <T> applyMethodAnnotation(
        request: RequestBuilder<T>,
        annotation: Annotation,
        mapBaseUrl: Map<String, String>?,
        isUpgradeHttps: Boolean,
    ) {
        // An annotation that is none of the four verbs leaves the method as GET with an empty base
        // and suffix, so the builder receives an empty URL.
        var method = "GET"
        val sufUrl: String
        val baseUrl: String
        when (annotation) {
            is Get -> {
                baseUrl = annotation.baseUrlMapping
                sufUrl = annotation.url
            }

            is Post -> {
                baseUrl = annotation.baseUrlMapping
                sufUrl = annotation.url
                method = "POST"
            }

            is PUT -> {
                baseUrl = annotation.baseUrlMapping
                sufUrl = annotation.url
                method = "PUT"
            }

            is DELETE -> {
                baseUrl = annotation.baseUrlMapping
                sufUrl = annotation.url
                method = "DELETE"
            }

            else -> {
                baseUrl = ""
                sufUrl = ""
            }
        }
        val tempBaseUrl = mapBaseUrl?.get(baseUrl) ?: ""
        val finalUrl = upgradeScheme(tempBaseUrl, isUpgradeHttps) + sufUrl

        request.setMethod(method).setBaseUrl(finalUrl)
    }


    /**
     * 用来解析注解，比如@QueryMap之类的
     * @param requestImpl
     * @param annotations
     * @param type
     */
    internal fun <T> parseAnnotations(
        requestImpl: RequestBuilder<T>,
        annotations: Array<Annotation>,
        type: Type,
        value: Any?,
    ) {
        // Every annotation on the parameter is applied with the same value in array order, so one
        // parameter can feed several targets.
        for (annotation in annotations) {
            applyParamAnnotation(requestImpl, annotation, type, value)
        }
    }

    @Throws(RuntimeException::class)
    @Suppress("TooGenericExceptionThrown", "LongMethod", "ComplexMethod")
    private fun <T> applyParamAnnotation(
        request: RequestBuilder<T>,
        annotation: Annotation,
        type: Type,
        value: Any?,
    ) {
        // Checks use the erased declared type, so a parameter declared as Any fails the String
        // checks even when its value is a String.
        val rawParameterType = ClazzTypeUtils.getRawType(type)
        when (annotation) {
            is Url -> {
                if (rawParameterType != String::class.java) {
                    throw buildParamError("@Url  must be of type String: $rawParameterType")
                }
                // Because toString is used, a null argument becomes the text "null" instead of
                // failing.
                request.fullUrl = value.toString()
            }

            is Header -> {
                if (rawParameterType != String::class.java) {
                    throw buildParamError("@Header  must be of type String: $rawParameterType")
                }
                request.addHeader(annotation.key, value as String)
            }

            is HeaderMap -> {
                checkMapType(rawParameterType, type)
                request.addHeaders(value as Map<String, String>)
            }

            is PostParam -> {
                // PostParam and Field are handled the same way, as are GetParam and Query; a null
                // value is sent as the text "null".
                request.addBodyParam(annotation.key, value.toString())
            }

            is PostParamMap -> {
                checkMapType(rawParameterType, type)
                request.addBodyParams(value as Map<String, String>)
            }

            is GetParam -> {
                request.addParam(annotation.key, value.toString())
            }

            is GetParamMap -> {
                checkMapType(rawParameterType, type)
                request.addParams(value as Map<String, String>)
            }

            is Part -> {
                // The multipart type is set before the value is checked, so it stays on the
                // builder even when the check throws. The check looks at the runtime value, not
                // the declared type.
                request.setMultiPartType(annotation.multipartType)
                if (value is IMultipartBody) {
                    request.addMultipartBody(value)
                } else {
                    throw buildParamError("@Part  must be of type MultipartBody: $rawParameterType")
                }
            }

            is PartList -> {
                request.setMultiPartType(annotation.multipartType)
                // Resolves the declared type as a List and requires its first type argument to be
                // an IMultipartBody subtype, so a raw List, or a List of some other element type,
                // is rejected before any cast.
                if (List::class.java.isAssignableFrom(rawParameterType)) {
                    val type = ClazzTypeUtils.getSupertype(type, rawParameterType!!, List::class.java)
                    if (type is ParameterizedType) {
                        if (IMultipartBody::class.java.isAssignableFrom(ClazzTypeUtils.getRawType(ClazzTypeUtils.getTypeArgument(0, type)))) {
                            request.addMultipartBodies(value as List<IMultipartBody>)
                        } else {
                            throw buildParamError("PartList   must be of type IMultipageBody -> Type " + ClazzTypeUtils.getTypeArgument(0, type))
                        }
                    } else {
                        throw buildParamError("List must include generic types (e.g., List<IMultipartBody>)")
                    }
                } else {
                    throw buildParamError("List parameter type must be List")
                }
            }

            is Field -> {
                request.addBodyParam(annotation.key, value.toString())
            }

            is FieldMap -> {
                checkMapType(rawParameterType, type)
                request.addBodyParams(value as Map<String, String>)
            }

            is Query -> {
                request.addParam(annotation.key, value.toString())
            }

            is QueryMap -> {
                checkMapType(rawParameterType, type)
                request.addParams(value as Map<String, String>)
            }

            is Body -> {
                // A null body is skipped, which leaves any earlier body in place.
                value?.let { request.setBody(it) }
            }

            else -> {
                // Unknown annotations are only logged, so the parameter is ignored instead of
                // failing the call.
                Log.e("HttpService:", "else ----------------------->annotation:" + annotation.javaClass.name)
            }
        }

    }

    @Throws(RuntimeException::class)
    private fun checkMapType(parameterType: Class<*>?, entiretype: Type) {
        // Only a Map subtype gets past this first check, and then both type arguments must be
        // exactly String; for example, Map<String, Int> or a raw Map throws.
        if (Map::class.java.isAssignableFrom(parameterType)) {
            val type = ClazzTypeUtils.getSupertype(entiretype, parameterType!!, Map::class.java)
            if (type is ParameterizedType) {
                val keyType = ClazzTypeUtils.getTypeArgument(0, type)
                val valueType = ClazzTypeUtils.getTypeArgument(1, type)
                if (String::class.java == keyType && String::class.java == valueType) {
                    // Key and value are String.
                } else {
                    throw buildParamError("Map keys or values must be of type String -> keyType:$keyType ,valueType $valueType")
                }
            } else {
                throw buildParamError("Map must include generic types (e.g., Map<String, String>)")
            }
        } else {
            throw buildParamError("Map parameter type must be Map")
        }
    }

    private fun formatError(message: String, vararg args: Any): RuntimeException {
        return buildException(null, message, *args)
    }

    /**
     * The shown callers pass no format arguments, so the message goes through String.format
     * unchanged, and the cause is null.
     */
    private fun buildException(cause: Throwable?, message: String, vararg args: Any): RuntimeException {
        return IllegalArgumentException(String.format(message, *args), cause)
    }

    private fun buildParamError(message: String, vararg args: Any): RuntimeException {
        // Every parameter error gets the same suffix appended before formatting.
        return formatError("$message (parameter #)", *args)
    }
}
