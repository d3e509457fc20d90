package com.yy.yylite.module.listautoplay.play

/**
 * 直播列表item的点击事件
 */
internal data class ListAutoPlayItemClickEvent(
    val position: Int,  //点击的位置
    val eventType: Int, //事件类型
)
