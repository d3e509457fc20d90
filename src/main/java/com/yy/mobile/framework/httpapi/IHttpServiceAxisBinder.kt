/*
 * Axis binder that answers each buildAxisPoint request with a new HttpServiceImpl and ignores the
 * passed class.
 */
package com.yy.mobile.framework.httpapi

import com.yy.mobile.framework.core.axis.AxisBinder
import com.yy.mobile.framework.httpimpl.HttpServiceImpl

class `IHttpService$$AxisBinder` : AxisBinder<IHttpService> {
    override fun buildAxisPoint(clazz: Class<IHttpService>): IHttpService = HttpServiceImpl()
}
