/*
 * Defines the side bar item ids, default positions and two list helpers. The extension properties
 * recognise an ISideBarItem by comparing its id with ID_CASH_CHANGE or ID_INVITE_FRIENDS.
 * compareAndRemove and compare search a mutable list with a predicate.
 */
@file:JvmName("SideBarServiceKt")

package com.yy.yylite.module.profile.panel

import com.yy.appbase.ui.widget.ISideBarItem

private const val ID_TASK = 1

//我的钱包
private const val ID_MY_WALLET = 2

//我的特权
private const val ID_MY_PRIVILEGE = 3

//最近访问
private const val ID_RECENTER_VISIT = 4

//我的设置
private const val ID_SETTING = 5

//客服
private const val ID_CUSTOM_SERVICE = 6

//意见反馈
private const val ID_FEED_BACK = 7

//邀请好友
private const val ID_INVITE_FRIENDS = 9

//积分商城
private const val ID_POINTS_MALL = 10

//现金抵扣券
private const val ID_CASH_CHANGE = 11

//游戏广场
private const val ID_GAME_SQUARE = 12

//试玩体验
private const val ID_TRY_PLAY = 13

//消息
const val ID_MY_MSG = 8

val ISideBarItem.isCashTicketItem: Boolean
    get() = this.id == ID_CASH_CHANGE

val ISideBarItem.isInviteFriendItem: Boolean
    get() = this.id == ID_INVITE_FRIENDS

private const val DEFAULT_TASK_POSITION = 10
private const val DEFAULT_MY_PRIVILEGE_POSITION = 40
private const val DEFAULT_RECENTER_VISIT_POSITION = -100
private const val DEFAULT_MY_WALLET_POSITION = -90
private const val DEFAULT_TRY_PLAY_POSITION = 100
private const val DEFAULT_CASH_CHANGE = -80

/**
 * Uses an iterator so removal is allowed during the loop, stops at the first match, and removes
 * only that element. Example: [2,5,5] with {it == 5} becomes [2,5] and returns true; an empty list
 * or no match returns false and leaves the list unchanged.
 */
fun <E> MutableList<E>.compareAndRemove(compare: (E) -> Boolean, remove: Boolean = true): Boolean {
    val iterator = this.iterator()
    while (iterator.hasNext()) {
        val next = iterator.next()
        if (compare(next)) {
            if (remove) {
                iterator.remove()
            }
            return true
        }
    }
    return false
}

/**
 * Same search with remove set to false, so it only reports whether any element matches and never
 * changes the list.
 */
fun <E> MutableList<E>.compare(compare: (E) -> Boolean): Boolean {
    return compareAndRemove(compare, false)
}
