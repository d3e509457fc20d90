/*
 * Page size and request status codes published by the online user ViewModel.
 */
package com.yy.live.module.onlineuser.model

// 每页数量
const val ONLINE_USER_PAGE_SIZE = 20

const val ONLINE_USER_REQUEST_STATUS_START = 0

const val ONLINE_USER_REQUEST_STATUS_SUCCESS = 1

const val ONLINE_USER_REQUEST_STATUS_ERROR = -1
