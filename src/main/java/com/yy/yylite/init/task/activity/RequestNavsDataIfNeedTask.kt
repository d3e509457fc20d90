/*
 * Starts target.isInitialized() on the POOL dispatcher and returns at once. The Deferred returned
 * by async is not kept, so execute neither waits for nor reads the result.
 */
package com.yy.yylite.init.task.activity

import com.yy.yylite.init.InitManager
import com.yy.yylite.init.task.InitTask
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.jetbrains.anko.coroutines.experimental.POOL
import tv.athena.init.annotation.AppInit

@AppInit
class RequestNavsDataIfNeedTask : InitTask<InitManager>() {
    override fun execute(target: InitManager) {
        GlobalScope.async(POOL, CoroutineStart.DEFAULT) {
            target.isInitialized()
        }
    }

    override fun getTaskName() = "RequestNavsDataIfNeedTask"
}
