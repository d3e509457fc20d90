/*
 * Response interceptor that passes each finished request's url, status code and cost to
 * HttpReporter under appScode. The work is wrapped in a CoroutineTask rather than done inline in
 * intercept.
 */
package tv.athena.http.report

import android.util.Log

import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.IResponseInterceptor
import tv.athena.util.report.HttpReporter
import tv.athena.util.taskexecutor.CoroutineTask

/**
 * description: 处理HTTP上报数据的Interceptor
 */
class ReportInterceptor(var appScode:Int) : IResponseInterceptor {

    override fun intercept(request: IRequest<*>, response: IResponse<*>?, cost: Long, t: Throwable?) {
        val task = CoroutineTask(heavyFunction = {
            var statusCode = ""
            if (response != null) {
                // When response is null, for example on failure, statusCode stays an empty string.
                statusCode = response.statusCode.toString()
            }
            var url = request.url ?: ""
            if (url.contains("?")){
                url = url.substring(0, url.indexOf("?"))
            }
            Log.d("HttpReport","sCode : ${appScode} ,url : $url---> statusCode : $statusCode  --->cost : $cost")
            HttpReporter.report(appScode, url, cost, statusCode)

        })
        // The task is started here; intercept returns without waiting for the report to finish.
        task.start()
    }
}
