/*
 * Each buildAxisPoint call constructs a new AthThunderEngineImpl and ignores the class argument.
 */
package tv.athena.live.thunderapi

import tv.athena.core.axis.AxisBinder
import tv.athena.live.thunderimpl.AthThunderEngineImpl

class `IAthThunderEngineApi$$AxisBinder` : AxisBinder<IAthThunderEngineApi> {
    override fun buildAxisPoint(clazz: Class<IAthThunderEngineApi>): IAthThunderEngineApi {
        return AthThunderEngineImpl()
    }
}
