/*
 * Holds shared log tags, an event id and JavaScript URL templates for the lite web view. JvmField
 * exposes each one to Java as a plain static field. WEB_TAKE_PHOTO_RESULT takes a fresh id from
 * EventIds2.nextId when the object is first initialized.
 */
package com.yy.webservice.js.helper

import com.yy.framework.core.EventIds2

import kotlin.jvm.JvmField

object LiteWebDef {

    @JvmField
    var TAG_LOAD = "LiteWeb_load"

    @JvmField
    var TAG_REQ = "LiteWeb_req"

    @JvmField
    var TAG_RSP = "LiteWeb_rsp"

    @JvmField
    var TAG_EXT = "LiteWeb_ext"

    @JvmField
    val WEB_TAKE_PHOTO_RESULT = EventIds2.nextId()

    /**
     * The two %s slots take a method name and then an argument. This variant passes the argument
     * through JSON.parse, so it needs a JSON string, whereas INVOKE_WEB_METHOD inserts its
     * argument as a literal.
     */
    @JvmField
    var INVOKE_WEB_METHOD_TWO =
        "javascript:try{window.YYApiCore.invokeWebMethod('%s',JSON.parse(%s))}catch(e){if(console)console.log(e)}"

    @JvmField
    var INVOKE_WEB_METHOD =
        "javascript:try{window.YYApiCore.invokeWebMethod('%s',%s)}catch(e){if(console)console.log(e)}"

    @JvmField
    var INVOKE_WEB_METHOD_EVENT_PUSH =
        "javascript:try{ window.appEventPush(%s) }catch(e){if(console)console.log(e)}"

    @JvmField
    var DIRECT_LOADING = "directloading"

    @JvmField
    var URL_KF = "https://support.example/app/im.html"

    @JvmField
    var URL_KF_CENTER = "https://support.example/"

}
