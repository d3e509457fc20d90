/*
 * Maps a boolean to a codec flag string through a private helper.
 */
package com.yy.yylite.asyncvideo

/**
 * true 返回 "2"，false 返回 "1"
 */
fun toCodecFlag(boolean: Boolean): String {
    return toFlagString(boolean)
}

private fun toFlagString(boolean: Boolean): String{
    return if(boolean){
        "2"
    }else{
        "1"
    }
}
