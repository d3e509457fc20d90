/*
 * Describes one main-screen tab as mutable properties for icons, names, subscripts and red-dot
 * flags in normal and selected states.
 */
package com.yy.appbase.service

import com.yy.base.utils.DontProguardClass

@DontProguardClass
interface IMainTabItem {
    var tag:String
    var id:Int
    var urlIcon: String
    var selectUrlIcon: String
    var tabName: String
    var selectTabName: String
    var selectSubscript: String
    var barTopRightUrl: String
    var subscript: String
    var showRed: Int
    var selectShowRed: Int
    var previewText: String
    var showGif: String
}
