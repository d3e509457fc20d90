/*
 * Defines the binary messages exchanged under one max type and registers them with the live plugin
 * service. Request classes write their fields into a Pack through toString(bs). Response classes
 * read theirs back from an Unpack in unString, always in the same order: a few Uint32 values
 * first, then a string-to-string map. Each class returns its companion's max/min pair from
 * getMaxType/getMinType. registerProtocols must run before these classes are known to the service.
 */
package com.yy.live.module.truelove

import com.yy.base.yyprotocol.ByteString
import com.yy.base.yyprotocol.MarshalContainer
import com.yy.base.yyprotocol.Pack
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.UnmarshalContainer
import com.yy.base.yyprotocol.Unpack
import com.yy.live.PluginServiceManager
import com.yy.yyprotocol.base.protos.IEntProtocol

object TrueLoveProtocol {
    /**
     * Every message in this file reports this same max type, so only the min type tells them
     * apart.
     */
    object MsgMaxType {
        val MSG_MAX_TYPE_MOB_REVENUE_TL = Uint32(8802)
    }

    /**
     * Each request takes a number and its response takes the next one: 7→8, 11→12, 29→30. The
     * values 32 and 38 belong to response-only classes that have no request class here.
     */
    object MsgMinType {
        val TLOVE_MIN_ALLTLOVEANCHOR_REQ = Uint32(7)
        val TLOVE_MIN_ALLTLOVEANCHOR_RSP = Uint32(8)
        val TLOVE_MIN_QRYFANSNUM_REQ = Uint32(11)
        val TLOVE_MIN_QRYFANSNUM_RSP = Uint32(12)
        val TLOVE_MIN_GETMEDALDEFAULT_REQ = Uint32(29)
        val TLOVE_MIN_GETMEDALDEFAULT_RSP = Uint32(30)
        val TLOVE_MIN_MOBPUSH_RSP = Uint32(32)
        val TLOVE_MIN_OpenTLoveNotify_Rsp = Uint32(38)
    }

    /**
     * 注册
     */
    fun registerProtocols() {
        //注册到service
        PluginServiceManager.livePluginService?.let {
            // Because of the safe call, if livePluginService is null nothing is registered and no
            // error is raised.
            it.addProtosMapper(PTLoveAllTrueLoveAnchorReq::class.java,
                    PTLoveAllTrueLoveAnchorRsp::class.java,
                    PTLoveQueryAnchorFansNumReq::class.java,
                    PTLoveQueryAnchorFansNumRsp::class.java,
                    PTLoveGetMedalDefaultReq::class.java,
                    PTLoveGetMedalDefaultRsp::class.java,
                    PTLoveMobPushRsp::class.java,
                    PTLoveOpenLoveNotify_Rsp::class.java)
        }
    }

    /**
     * Request that sends a uid plus an extension map, answered by PTLoveAllTrueLoveAnchorRsp.
     */
    class PTLoveAllTrueLoveAnchorReq : IEntProtocol {
        var uid: Uint32 = Uint32(0)
        var extendInfo: MutableMap<String, String> = mutableMapOf()
        /**
         * Writes uid first, then the map. With uid = 1001 and an empty extendInfo, the payload is
         * the uid followed by an empty-map encoding, so both fields are always present.
         */
        override fun toString(bs: ByteString) {
            val pack = Pack()
            pack.push(uid)
            com.yy.base.yyprotocol.MarshalContainer.marshalMapStringString(pack, extendInfo)
            bs.setBytes(pack.toBytes())
        }

        override fun unString(bs: ByteString) {

        }

        companion object {
            /**
             * These are the same Uint32 objects held in MsgMaxType/MsgMinType, shared by every
             * instance of the class.
             */
            val sMaxType = MsgMaxType.MSG_MAX_TYPE_MOB_REVENUE_TL
            val sMinType = MsgMinType.TLOVE_MIN_ALLTLOVEANCHOR_REQ

        }

        override fun getMaxType(): Uint32 {
            return sMaxType
        }

        override fun getMinType(): Uint32 {
            return sMinType
        }

    }

    /**
     * Response whose anchorList is keyed by Uint32, with a TrueLoveUserData for each entry.
     */
    class PTLoveAllTrueLoveAnchorRsp : IEntProtocol {
        var result: Uint32 = Uint32(0)
        var uid: Uint32 = Uint32(0)
        var anchorList: MutableMap<Uint32, TrueLoveUserData> = mutableMapOf()
        var extendInfo: MutableMap<String, String> = mutableMapOf()
        override fun toString(bs: ByteString) {
        }

        /**
         * The read order must match the sender's byte layout. Reading uid before result would
         * shift every later field, including the map that follows.
         */
        override fun unString(bs: ByteString) {
            val up = Unpack(bs.bytes)
            result = up.popUint32()
            uid = up.popUint32()
            // Each map value is read using the layout defined by TrueLoveUserData.unmarshall, so
            // any change there changes how every entry here is parsed.
            com.yy.base.yyprotocol.UnmarshalContainer.unmarshalMapUint32Marshallable(up, anchorList, TrueLoveUserData::class.java);
            com.yy.base.yyprotocol.UnmarshalContainer.unmarshalMapStringString(up, extendInfo)
        }

        companion object {
            val sMaxType = MsgMaxType.MSG_MAX_TYPE_MOB_REVENUE_TL
            val sMinType = MsgMinType.TLOVE_MIN_ALLTLOVEANCHOR_RSP

        }

        override fun getMaxType(): Uint32 {
            return sMaxType
        }

        override fun getMinType(): Uint32 {
            return sMinType
        }

        /**
         * Readable dump of the decoded fields; it does not affect the wire format.
         */
        override fun toString(): String {
            return "PTLoveAllTrueLoveAnchorRsp(result=$result, uid=$uid, anchorList=$anchorList, extendInfo=$extendInfo)"
        }


    }

    /**
     * Marshallable entry of anchorList: five Uint32 values followed by the desc string map.
     */
    class TrueLoveUserData : com.yy.base.yyprotocol.Marshallable {
        var level: Uint32 = Uint32(0)
        var leftday: Uint32 = Uint32(0)
        var xufei_click: Uint32 = Uint32(0)
        var roomid: Uint32 = Uint32(0)
        var cid: Uint32 = Uint32(0)
        var desc: MutableMap<String, String> = mutableMapOf()
        override fun marshall(pack: Pack) {
        }

        /**
         * Fields are read strictly in declaration order, with desc last. Inserting a new field
         * anywhere but the position the sender uses breaks all following reads.
         */
        override fun unmarshall(up: Unpack) {
            level = up.popUint32()
            leftday = up.popUint32()
            xufei_click = up.popUint32()
            roomid = up.popUint32()
            cid = up.popUint32()
            UnmarshalContainer.unmarshalMapStringString(up, desc)
        }

        companion object {
            /**
             * A key string constant; nothing in this file looks it up in desc.
             */
            val EXPIRE_DATE = "expire_date"
        }
    }

    /**
     * Carries anchorId instead of uid, encoded the same way: one Uint32, then the extension map.
     */
    class PTLoveQueryAnchorFansNumReq : IEntProtocol {
        var anchorId: Uint32 = Uint32(0)
        var extendInfo: MutableMap<String, String> = mutableMapOf()
        override fun toString(bs: ByteString) {
            val pack = Pack()
            pack.push(anchorId)
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            bs.setBytes(pack.toBytes())
        }

        override fun unString(bs: ByteString) {
        }

        companion object {
            val sMaxType = MsgMaxType.MSG_MAX_TYPE_MOB_REVENUE_TL
            val sMinType = MsgMinType.TLOVE_MIN_QRYFANSNUM_REQ
        }

        override fun getMaxType(): Uint32 {
            return sMaxType
        }

        override fun getMinType(): Uint32 {
            return sMinType
        }
    }

    class PTLoveQueryAnchorFansNumRsp : IEntProtocol {
        var result: Uint32 = Uint32(0)
        var anchorId: Uint32 = Uint32(0)
        var num: Uint32 = Uint32(0)
        var extendInfo: MutableMap<String, String> = mutableMapOf()
        override fun toString(bs: ByteString) {
        }

        /**
         * Reads result, anchorId and num as three consecutive Uint32 values before the extension
         * map.
         */
        override fun unString(bs: ByteString) {
            val up = Unpack(bs.bytes)
            result = up.popUint32()
            anchorId = up.popUint32()
            num = up.popUint32()
            UnmarshalContainer.unmarshalMapStringString(up, extendInfo)
        }

        companion object {
            val sMaxType = MsgMaxType.MSG_MAX_TYPE_MOB_REVENUE_TL
            val sMinType = MsgMinType.TLOVE_MIN_QRYFANSNUM_RSP
        }

        override fun getMaxType(): Uint32 {
            return sMaxType
        }

        override fun getMinType(): Uint32 {
            return sMinType
        }

        override fun toString(): String {
            return "PTLoveQueryAnchorFansNumRsp(result=$result, anchorId=$anchorId, num=$num, extendInfo=$extendInfo)"
        }

    }

    /**
     * Same layout as the other requests, but its map field is named extend rather than extendInfo.
     */
    class PTLoveGetMedalDefaultReq : IEntProtocol {
        var uid: Uint32 = Uint32(0)
        var extend: MutableMap<String, String> = mutableMapOf()
        override fun toString(bs: ByteString) {
            val pack = Pack();
            pack.push(uid)
            MarshalContainer.marshalMapStringString(pack, extend);
            bs.setBytes(pack.toBytes())
        }

        override fun unString(bs: ByteString) {

        }

        companion object {
            val sMaxType = MsgMaxType.MSG_MAX_TYPE_MOB_REVENUE_TL
            val sMinType = MsgMinType.TLOVE_MIN_GETMEDALDEFAULT_REQ
        }

        override fun getMaxType(): Uint32 {
            return sMaxType
        }

        override fun getMinType(): Uint32 {
            return sMinType
        }

    }

    class PTLoveGetMedalDefaultRsp : IEntProtocol {
        var result: Uint32 = Uint32(0)
        var state: Uint32 = Uint32(0)
        var anchorid: Uint32 = Uint32(0)
        var extend: MutableMap<String, String> = mutableMapOf()
        override fun toString(bs: ByteString) {
        }

        /**
         * Order on the wire is result, state, anchorid, then extend.
         */
        override fun unString(bs: ByteString) {
            val up = Unpack(bs.bytes)
            result = up.popUint32()
            state = up.popUint32()
            anchorid = up.popUint32()
            UnmarshalContainer.unmarshalMapStringString(up, extend)
        }

        companion object {
            val sMaxType = MsgMaxType.MSG_MAX_TYPE_MOB_REVENUE_TL
            val sMinType = MsgMinType.TLOVE_MIN_GETMEDALDEFAULT_RSP
        }

        override fun getMaxType(): Uint32 {
            return sMaxType
        }

        override fun getMinType(): Uint32 {
            return sMinType
        }

        override fun toString(): String {
            return "PTLoveGetMedalDefaultRsp(result=$result, state=$state, anchorid=$anchorid, extend=$extend)"
        }


    }

    /**
     * Push message with no result field: the payload begins directly with uid, then anchorid.
     */
    class PTLoveMobPushRsp : IEntProtocol {
        var uid: Uint32 = Uint32(0)
        var anchorid: Uint32 = Uint32(0)
        var extend: MutableMap<String, String> = mutableMapOf()
        override fun toString(bs: ByteString) {
        }

        override fun unString(bs: ByteString) {
            val up = Unpack(bs.bytes)
            uid = up.popUint32()
            anchorid = up.popUint32()
            UnmarshalContainer.unmarshalMapStringString(up, extend)
        }

        companion object {
            val sMaxType = MsgMaxType.MSG_MAX_TYPE_MOB_REVENUE_TL
            val sMinType = MsgMinType.TLOVE_MIN_MOBPUSH_RSP
        }

        override fun getMaxType(): Uint32 {
            return sMaxType
        }

        override fun getMinType(): Uint32 {
            return sMinType
        }

        override fun toString(): String {
            return "PTLoveMobPushRsp(uid=$uid, anchorid=$anchorid, extend=$extend)"
        }

    }

    class PTLoveOpenLoveNotify_Rsp : IEntProtocol {
        var anchorid: Uint32 = Uint32(0)
        var uid: Uint32 = Uint32(0)
        var result: Uint32 = Uint32(0)
        var extend: MutableMap<String, String> = mutableMapOf()
        override fun toString(bs: ByteString) {
        }

        /**
         * The order here differs from PTLoveGetMedalDefaultRsp: anchorid comes first and result
         * comes third. Each class's reads must follow its own layout.
         */
        override fun unString(bs: ByteString) {
            val up = Unpack(bs.bytes)
            anchorid = up.popUint32()
            uid = up.popUint32()
            result = up.popUint32()
            UnmarshalContainer.unmarshalMapStringString(up, extend)
        }

        companion object {
            val sMaxType = MsgMaxType.MSG_MAX_TYPE_MOB_REVENUE_TL
            val sMinType = MsgMinType.TLOVE_MIN_OpenTLoveNotify_Rsp
        }

        override fun getMaxType(): Uint32 {
            return sMaxType
        }

        override fun getMinType(): Uint32 {
            return sMinType
        }

    }
}
