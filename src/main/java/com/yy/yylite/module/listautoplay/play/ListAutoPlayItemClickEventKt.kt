@file:JvmName("ListAutoPlayItemClickEventKt")

package com.yy.yylite.module.listautoplay.play

//点击直播室列表item播放直播流的事件
internal const val AUTO_PLAY_LIST_CLICK_TO_PLAY = 1

//点击直播室列表item进入直播间的事件
internal const val AUTO_PLAY_LIST_CLICK_TO_ENTER_ROOM = 2

//更新点击的item位置
internal const val AUTO_PLAY_LIST_UPDATE_POSITION = 3
