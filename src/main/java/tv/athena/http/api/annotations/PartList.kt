package tv.athena.http.api.annotations

import tv.athena.http.api.IMultipartBody

/**
 * The parameter's value is sent as multipart parts (a List of IMultipartBody) in a body of [multipartType].
 */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class PartList(val multipartType: String = IMultipartBody.FORM)
