package com.yy.yylite.baseapi.util

/**
 * @param likeNum  <=0 返回空串
 *                 1~999 原样返回
 *                 1000~9999 needK 为 true 时显示为 x.xk，否则原样返回
 *                 10000 及以上显示为 x.xw
 */
fun formatSimplifyNumForAll(likeNum: Int, needK: Boolean = true): String {
    return if (likeNum <= 0) ""
    else if (likeNum in 1..999) likeNum.toString()
    else if (likeNum in 1000..9999) {
        // Integer division truncates before scaling. For example, 1999 becomes 19/10f and shows as
        // 1.9k, never rounded up.
        if (needK) String.format("%.1fk", likeNum / 100 / 10f)
        else likeNum.toString()
    } else String.format("%.1fw", likeNum / 1000 / 10f)
}
