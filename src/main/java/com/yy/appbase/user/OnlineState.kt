package com.yy.appbase.user

/**
 * Declaration order fixes each ordinal, so reordering changes ordinal and compareTo results.
 */
enum class OnlineState {
    Offline,//离线
    Invisible,//隐藏
    Left,//刚下线
    InGame,//游戏中
    Busy,//忙碌
    Online//在线
}
