package com.yy.lite.bizapiwrapper.appbase.navigation

/**
 * extra is one mutable field per constant, shared by every holder of that state.
 */
enum class YYInstallState(var extra: String? = null) {
    IDLE,//空闲状态
    DOWNLOADING,//正在下载
    DOWNLOADED,//下载完成，待安装
    INSTALLED,//已安装
}
