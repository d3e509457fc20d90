package tv.athena.http.api.annotations

/**
 * The parameter's value is sent as the full url of the request, replacing the method's.
 */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Url
