/*
 * Defines a request and response message pair that share the max type 7143 and differ by min type
 * (1001 and 1002). The request writes only its extendInfo map into the given ByteString. The
 * response reads its fields from the bytes in a fixed order and exposes 1/0 flags as booleans.
 */
package com.yy.live.module.bottomBar.protocol

import com.yy.base.yyprotocol.ByteString
import com.yy.base.yyprotocol.MarshalContainer
import com.yy.base.yyprotocol.Pack
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.UnmarshalContainer
import com.yy.base.yyprotocol.Unpack
import com.yy.yyprotocol.base.protos.IEntProtocol

class ActivityProtocol {

    class LiveRoomActivitiesReq : IEntProtocol {
        override fun getMaxType(): Uint32 = sMaxType

        override fun getMinType(): Uint32 = sMinType

        /**
         * Replaces byteString.bytes with the packed map; when byteString is null the packing still
         * runs but the result is dropped.
         */
        override fun toString(byteString: ByteString?) {
            val push = Pack()
            MarshalContainer.marshalMapStringString(push, extendInfo)
            byteString?.bytes = push.toBytes()
        }

        override fun unString(byteString: ByteString?) {

        }

        /**
         * These are instance properties, returned by getMaxType and getMinType; together they
         * identify this message.
         */
        val sMaxType: Uint32 = Uint32(7143)
        val sMinType: Uint32 = Uint32(1001)

        ///额外的扩展信息
        val extendInfo: HashMap<String, String> = HashMap()

    }

    class LiveRoomActivitiesResp : IEntProtocol {
        override fun getMaxType(): Uint32 = sMaxType

        override fun getMinType(): Uint32 = sMinType

        override fun unString(byteString: ByteString?) {
            // Fields are popped in wire order, so reordering or inserting a pop shifts every later
            // field and corrupts the whole response.
            val unpack = Unpack(byteString?.bytes)

            id = unpack.popInt()
            name = unpack.popString()
            iconUrl = unpack.popString()
            newAct = unpack.popInt()
            linkUrl = unpack.popString()
            needLogin = unpack.popInt()
            status = unpack.popInt()
            // Entries are added into the existing extendInfo map, which comes last on the wire.
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
        }

        override fun toString(byteString: ByteString?) {

        }

        /**
         * True only when status is exactly 1; a null status, from a response never unpacked, gives
         * false.
         */
        fun show() = run {
            this.status == 1
        }

        /**
         * needLogin defaults to 0, so this is false until unString sets it.
         */
        fun isNeedLogin() = run {
            this.needLogin == 1
        }

        /**
         * A null newAct gives false.
         */
        fun isNewAct() = run {
            this.newAct == 1
        }

        val sMaxType = Uint32(7143)
        /**
         * The response keeps the request's max type and uses min type 1002 instead of 1001.
         */
        val sMinType = Uint32(1002)

        ///活动id
        var id: Int? = null
        ///活动名称
        var name: String? = null
        ///活动icon
        var iconUrl: String? = null
        ///是否是新活动? 1:新 0:不新
        var newAct: Int? = null
        ///跳转地址
        var linkUrl: String? = null
        ///是否需要UID登陆? 1:是 0:不是
        var needLogin: Int = 0
        ///状态信息? 1:展示 0:不展示
        var status: Int? = null
        ///额外信息
        var extendInfo: HashMap<String, String> = HashMap()


        /**
         * Overrides Any.toString for logging; it is separate from the toString(ByteString)
         * marshalling override.
         */
        override fun toString(): String {
            return "LiveRoomActivitiesResp(sMaxType=$sMaxType, sMinType=$sMinType, id=$id, name=$name, iconUrl=$iconUrl, newAct=$newAct, linkUrl=$linkUrl, needLogin=$needLogin, status=$status, extendInfo=$extendInfo)"
        }


    }


}
