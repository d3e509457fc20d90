/*
 * Defines the messages for asking a server for bottom-tab status and for reading its replies, each
 * identified by a max/min type pair. Requests encode only a string map of extra info. Responses
 * decode a result code, a list of TabStatus entries and a trailing string map. Each TabStatus
 * reads its fields in a fixed order, then fills gif, preview text and a top-right URL from the
 * JSON under its "animation" key. Requests never decode and responses never encode; those methods
 * are empty.
 */
package com.yy.appbase.ui.tabbottom.protocol

import com.yy.base.logger.KLog
import com.yy.base.yyprotocol.ByteString
import com.yy.base.yyprotocol.MarshalContainer
import com.yy.base.yyprotocol.Marshallable
import com.yy.base.yyprotocol.Pack
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.UnmarshalContainer
import com.yy.base.yyprotocol.Unpack
import com.yy.yyprotocol.base.protos.IEntProtocol

import org.json.JSONObject

import java.util.ArrayList
import java.util.HashMap

class TabBottomProtocol {
  class TabStatusReq : IEntProtocol {
    private val extendInfo = HashMap<String, String>()
    override fun getMaxType(): Uint32 {
      return Uint32(7134)
    }

    override fun getMinType(): Uint32 {
      return Uint32(1053)
    }

    /**
     * The payload is only the marshalled map; the type pair 7134/1053 tells the receiver which
     * message it is.
     */
    override fun toString(bs: ByteString?) {
      val pack = Pack()
      MarshalContainer.marshalMapStringString(pack, extendInfo)
      bs?.setBytes(pack.toBytes())
    }

    override fun unString(bs: ByteString) {

    }

  }

  class TabSelectStatusReq : IEntProtocol {

    private val extendInfo = HashMap<String, String>()

    override fun getMaxType(): Uint32 {
      return Uint32(7134)
    }

    override fun getMinType(): Uint32 {
      return Uint32(1073)
    }

    override fun toString(bs: ByteString?) {
      val pack = Pack()
      MarshalContainer.marshalMapStringString(pack, extendInfo)
      bs?.setBytes(pack.toBytes())
    }

    override fun unString(bs: ByteString) {

    }

    /**
     * A repeated key overwrites the earlier value, so only the last value per key is sent.
     */
    fun addExtendInfo(key: String, value: String) {
      extendInfo[key] = value
    }

  }

  class TabStatus : Marshallable {
    var tabId: String = ""
    var code: Int = 0
    var url: String = ""
    var txt: String = ""
    var redp: String = ""
    var showred: Int = 0
    var url2: String = ""
    var txt2: String = ""
    var redp2: String = ""
    var showred2: Int = 0
    var extendInfo: Map<String, String> = HashMap()
    var gif: String = ""
    var previewText: String = ""
    var barTopRightUrl: String = ""

    override fun marshall(pack: Pack?) {

    }

    /**
     * Fields are popped in exactly the sender's order; reordering or skipping one would misread
     * every later field.
     */
    override fun unmarshall(un: Unpack?) {
      un?.apply {
        tabId = popString()
        code = popInt()
        url = popString()
        txt = popString()
        redp = popString()
        showred = popInt()
        url2 = popString()
        txt2 = popString()
        redp2 = popString()
        showred2 = popInt()
        UnmarshalContainer.unmarshalMapStringString(un, extendInfo)
        KLog.i("SubscriptRepository") { "toString=${this@TabStatus.toString()}" }
      }
      // getString throws if any of "url", "text" or "barTopRightUrl" is missing, and the catch
      // only logs it. Fields already set keep their new values: if only "text" is missing, gif is
      // updated while previewText and barTopRightUrl keep their previous values.
      extendInfo["animation"]?.let {
        try {
          val json = JSONObject(it)
          gif = json.getString("url")
          previewText = json.getString("text")
          barTopRightUrl = json.getString("barTopRightUrl")
        } catch (e: Exception) {
          KLog.e("TabStatus", e) { "parse gif error" }
        }
      }
    }

    /**
     * Leaves out gif, previewText and barTopRightUrl.
     */
    override fun toString(): String {
      return "TabStatus(tabId='$tabId', code=$code, url='$url', txt='$txt', redp='$redp', showred=$showred, url2='$url2', txt2='$txt2', redp2='$redp2', showred2=$showred2, extendInfo=$extendInfo)"
    }


  }

  abstract class BaseTabStatusResp : IEntProtocol {

    var result: Int = 0
    var tabs: List<TabStatus> = ArrayList()
    var extendInfo: Map<String, String> = HashMap()
    override fun toString() = "BaseTabStatusResp(result=$result, tabs=$tabs, extendInfo=$extendInfo)"

    /**
     * Wire order is result, then the TabStatus list, then the map.
     */
    override fun unString(bs: ByteString?) {
      val bytes = bs?.bytes
      val unpack = Unpack(bytes)
      result = unpack.popInt()
      UnmarshalContainer.unmarshalColMarshallable(unpack, tabs, TabStatus::class.java)
      UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
    }


    override fun toString(bs: ByteString?) {

    }


  }

  /**
   * Subclasses share this decoding and differ only in their type ids.
   */
  class TabStatusResp : BaseTabStatusResp() {
    override fun getMaxType(): Uint32 {
      return Uint32(7134)
    }

    override fun getMinType(): Uint32 {
      return Uint32(1054)
    }
  }

  class TabSSelectStatusResp : BaseTabStatusResp() {

    override fun getMaxType(): Uint32 {
      return Uint32(7134)
    }

    override fun getMinType(): Uint32 {
      return Uint32(1074)
    }

  }

  /**
   * Its max type is 7118, not the 7134 used by the other messages.
   */
  class TabStatusNotifyResp : BaseTabStatusResp() {
    override fun getMaxType(): Uint32 {
      return Uint32(7118)
    }

    override fun getMinType(): Uint32 {
      return Uint32(7030)
    }

  }
}
