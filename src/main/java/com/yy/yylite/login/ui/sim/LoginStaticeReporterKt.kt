/*
 * Sends analytics events through HiidoStatis. Each event is built from HiidoEvent.obtain() with an
 * event id, a label and usually a key1 value. Boolean flags choose between paired ids:
 * 55501/55502, 55503/55504 and 55505/55506. Error, result and status functions use only the first
 * id of their pair and put the caller's string, null included, into key1 unchanged. The "Event"
 * variants take the label from the caller and set no key1.
 */
package com.yy.yylite.login.ui.sim

import com.yy.lite.bizapiwrapper.appbase.login.ThirdType
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 * isRetry true sends 55501 and false sends 55502, with label 0001. reportSimLoginAction uses the
 * same ids with label 0002.
 */
fun reportSimLoginOpen(isRetry: Boolean) {
    val eventId = if (isRetry) "55501" else "55502"
    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId(eventId).label("0001").put("key1", "1"))
}

fun reportSimLoginAction(isRetry: Boolean) {
    val eventId = if (isRetry) "55501" else "55502"
    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId(eventId).label("0002").put("key1", "1"))
}

/**
 * Always uses 55501, whatever the retry state, so errors are never filed under 55502.
 */
fun reportSimLoginError(reason: String?) {
    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55501").label("0009").put("key1", reason))
}

fun reportThirdLoginOpen(isFirst: Boolean) {
    val eventId = if (isFirst) "55503" else "55504"
    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId(eventId).label("0001").put("key1", "1"))
}

fun reportThirdLoginError(reason: String?) {
    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55503").label("0006").put("key1", reason))
}

fun reportThirdLoginResult(result: String?) {
    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55503").label("0007").put("key1", result))
}

fun reportBindPhoneOpen(isFirst: Boolean) {
    val eventId = if (isFirst) "55505" else "55506"
    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId(eventId).label("0001").put("key1", "1"))
}

fun reportBindPhoneError(reason: String?) {
    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55505").label("0006").put("key1", reason))
}

fun reportBindPhoneResult(resultCode: String?) {
    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55505").label("0007").put("key1", resultCode))
}

fun reportAuthPageShow() {
    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51027").label("0009").put("key1", "1"))
}

fun reportAuthClick(action: String?) {
    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51027").label("0001").put("key1", action))
}

fun reportAuthResult(errMsg: String?) {
    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("51027").label("0002").put("key1", errMsg))
}

/**
 * The caller's eventId parameter becomes the label, not the event id. The flag alone picks the id.
 */
fun reportSimLoginEvent(isRetry: Boolean, eventId: String?) {
    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId(if (isRetry) "55501" else "55502").label(eventId))
}

fun reportSimLoginStatus(status: String?) {
    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55501").label("0008").put("key1", status))
}

fun reportThirdLoginEvent(isFirst: Boolean, eventId: String?) {
    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId(if (isFirst) "55503" else "55504").label(eventId))
}

fun reportThirdLoginToggle(isFirst: Boolean) {
    // The flag picks id and label as a pair: true gives 55503 with 0013, false gives 55504 with
    // 0007.
    val ids = if (isFirst) "55503" to "0013" else "55504" to "0007"
    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId(ids.first).label(ids.second))
}

fun reportThirdLoginAlt(isFirst: Boolean) {
    // Same pairing scheme as reportThirdLoginToggle: true gives 55503 with 0014, false gives 55504
    // with 0008.
    val ids = if (isFirst) "55503" to "0014" else "55504" to "0008"
    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId(ids.first).label(ids.second))
}

fun reportThirdLoginDenied(isFirst: Boolean) {
    // Only isFirst false reports, as 55504 with label 0006. True sends nothing.
    if (!isFirst) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("55504").label("0006"))
    }
}

fun reportBindPhoneEvent(isFirst: Boolean, action: String) {
    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId(if (isFirst) "55505" else "55506").label(action))
}

@Suppress("UNUSED")
fun getThirdTypeCode(type: ThirdType?): String? {
    // The return inside let exits the function, so the final return null is reached only when type
    // is null.
    type?.let { thirdType ->
        var code = "0"
        when (thirdType) {
            ThirdType.WECHAT -> code = "1"
            ThirdType.QQ -> code = "2"
            ThirdType.SINA -> code = "3"
            ThirdType.MOBILE -> code = "4"
            else -> {}
        }
        return code
    }
    return null
}
