/*
 * Data holder for IMainTabItem with separate icon, name, subscript and red-dot fields for the
 * normal and selected states.
 */
package com.yy.appbase.ui.tabbottom.model

import com.yy.appbase.service.IMainTabItem

/**
 * Each field has a default, so a bare SimpleTabBottomItem() has empty strings and zero values.
 */
data class SimpleTabBottomItem(
    override var tag: String = "",
    override var id: Int = 0,
    //正常状态
    override var urlIcon: String = "",
    override var tabName: String = "",
    override var subscript: String = "",
    override var showRed: Int = 0,
    //选中状态
    override var selectUrlIcon: String = "",
    override var selectTabName: String = "",
    override var selectSubscript: String = "",
    override var selectShowRed: Int = 0,
    override var showGif: String = "",
    override var previewText: String = "",
    override var barTopRightUrl: String = ""
) : IMainTabItem
