/*
 * Holds a stream name, an id and a source, which the stat helper remembers per play and matches
 * against report strings.
 */
package com.yy.yylite.player.model

import com.yy.base.utils.DontProguardClass

@DontProguardClass
data class PlayerData (
        var url: String,                                                                    // 流name
        var pid: String,                                                                    // 唯一标识
        var source: String
)
