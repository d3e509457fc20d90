package com.yy.appbase.ui.widget.status

private const val TAG = "StatusRecyclerView"
/**
 * Public default tip texts; the log tag stays private to this file.
 */
const val DEFAULT_NO_DATA_TIP = "暂无数据"
const val DEFAULT_NETWORK_ERROR = "服务异常，请稍后下拉重试"
const val DEFAULT_SERVICE_ERROR = "网络异常，请检查网络后下拉重试"
