/*
 * Holds the config key that LiveBasicConfig reads for its danmu flag.
 */
package com.yy.live.config

object BasicConfigKeys {
    const val IS_DANMU_INVALID_TIME = "is_danmu_invalid_time"

}
