/*
 * Builds a new LogService whenever this binder is asked for an ILogService.
 */
package tv.athena.klog.api

import tv.athena.core.axis.AxisBinder
import tv.athena.klog.hide.LogService

class `ILogService$$AxisBinder` : AxisBinder<ILogService> {
    override fun buildAxisPoint(clazz: Class<ILogService>): ILogService {
        return LogService()
    }
}
