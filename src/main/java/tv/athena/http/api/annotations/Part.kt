package tv.athena.http.api.annotations

import tv.athena.http.api.IMultipartBody

/**
 * The parameter's value is sent as one multipart part (an IMultipartBody) in a body of [multipartType].
 */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Part(val multipartType: String = IMultipartBody.FORM)
