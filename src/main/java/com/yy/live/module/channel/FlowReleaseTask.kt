/*
 * Runnable that, when run, calls release with argument 4 on the shared FlowModel instance.
 */
package com.yy.live.module.channel

import com.yy.live.flowmodel.FlowModel

internal object FlowReleaseTask: Runnable {
    override fun run() {
        FlowModel.instance.release(4)
    }
}
