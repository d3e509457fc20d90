/*
 * Holds the two integer priority levels for HTTP requests, NORMAL 1 and HIGH 2.
 */
package tv.athena.http.api.annotations

object PriorityLevel {
    /**
     * 普通优先级别，着重考虑请求的吞吐量时采用
     */
    const val NORMAL = 1

    /**
     * 高优先级别，优先或者要求快速调度的请求采用
     */
    const val HIGH = 2
}
