/*
 * Holds one process-wide BaseEnv; setBaseEnv must run before getBaseEnv, which otherwise throws.
 */
package com.yy.yylite.module.homepage

import com.yy.framework.core.BaseEnv

object BaseEnvModel {
    private lateinit var mBaseEnv: BaseEnv

    fun setBaseEnv(baseEnv: BaseEnv) {
        mBaseEnv = baseEnv
    }

    fun getBaseEnv(): BaseEnv {
        return mBaseEnv
    }
}
