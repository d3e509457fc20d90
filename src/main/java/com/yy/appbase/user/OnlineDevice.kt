package com.yy.appbase.user

/**
 * PC_Mobile means online on both at once, not either one.
 */
enum class OnlineDevice {
    PC,//pc
    Mobile,//手机
    PC_Mobile//手机和PC都在线
}
