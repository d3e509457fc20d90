package tv.athena.http.api.annotations

/**
 * The parameter's value is sent as form (body) parameters.
 */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class PostParamMap
