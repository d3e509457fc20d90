/*
 * Binds IHttpService to its implementation by returning a new HttpService each time buildAxisPoint
 * is called.
 */
package tv.athena.http.api

import tv.athena.core.axis.AxisBinder
import tv.athena.http.HttpService

class `IHttpService$$AxisBinder` : AxisBinder<IHttpService> {
    override fun buildAxisPoint(clazz: Class<IHttpService>): IHttpService {
        return HttpService()
    }
}
