/*
 * Fallback codes and messages used when the SDK reports no error or returns an empty list.
 */
package com.yy.middleware.ad.suppliers.gdt.native_

/**
 * 信息流广告加载出现的错误
 */
enum class NativeAdError(val code: Int, val msg: String) {
    INNER_ERROR(-1, "内部发生异常错误"),
    NO_DATA_ERROR(-2, "数据list为空"),
}
