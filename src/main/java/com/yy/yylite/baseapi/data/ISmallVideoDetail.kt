/*
 * Extends the small video contract with serializable detail fields; implementers must back each as
 * a mutable property, several nullable.
 */
package com.yy.yylite.baseapi.data

import com.yy.base.utils.DontProguardClass

import java.io.Serializable

@DontProguardClass
interface ISmallVideoDetail:ISmallVideo,Serializable {

    var uid: Long
    var resId: String
    var resUrl: String
    var desc: String?
    var videoType: String
    var videoModuleType: Int //1 颜值模块 2 萌宠模块
    var anchorHeader: String?
    var anchorName: String?
    var cover: String?
}
