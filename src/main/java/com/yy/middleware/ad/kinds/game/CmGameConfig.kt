/*
 * Holds one game SDK setting: whether H5 play is needed.
 */
package com.yy.middleware.ad.kinds.game

data class CmGameConfig (
    val isNeedH5Play: Boolean
)
