/*
 * Defines the four messages for liking a video and for querying its like state. All four share max
 * type 7210 and use min types 1001 to 1004: like request, like response, status request and status
 * response. Requests only serialize: toString(ByteString) packs resid, then extendInfo, into the
 * buffer, and their unString is empty. Responses only deserialize: unString pops code, resid,
 * status and likeCount in that order, then extendInfo, while their toString(ByteString) does
 * nothing. toString() gives a readable dump.
 */
package com.yy.appbase.like

import com.yy.base.yyprotocol.ByteString
import com.yy.base.yyprotocol.MarshalContainer
import com.yy.base.yyprotocol.Pack
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.UnmarshalContainer
import com.yy.base.yyprotocol.Unpack
import com.yy.yyprotocol.base.protos.IEntProtocol

//点赞相关的protocol

class VideoLikeProtocol {

    /**
     * 点赞请求
     */
    class LikeReq : IEntProtocol {
        /**
         * The max and min type pair identifies the message; the four classes here differ only in
         * the min type.
         */
        val sMax = Uint32(7210)
        val sMin = Uint32(1001)
        var resid: Long? = null
        var extendInfo = HashMap<String, String>()

        override fun getMaxType(): Uint32 {
            return sMax
        }

        override fun getMinType(): Uint32 {
            return sMin
        }

        override fun unString(bs: ByteString?) {

        }

        override fun toString(bs: ByteString?) {
            val p = Pack()
            // An unset resid goes out as 0L, so the packet always carries the Long before the map.
            p.push(resid ?: 0L)
            MarshalContainer.marshalMapStringString(p, extendInfo)
            bs?.bytes = p.toBytes()
        }
    }

    /**
     * 点赞返回的信息
     */
    class LikeResp : IEntProtocol {
        val sMax = Uint32(7210)
        val sMin = Uint32(1002)
        var code: Int? = null
        var resid: Long? = null
        var status: Int = 0
        var likeCount: Int = 0
        var extendInfo = HashMap<String, String>()

        override fun getMaxType(): Uint32 {
            return sMax
        }

        override fun getMinType(): Uint32 {
            return sMin
        }

        override fun unString(bs: ByteString?) {
            // Fields must be popped in the exact order the sender pushed them; any change
            // misaligns every field after it.
            val unpack = Unpack(bs?.bytes)
            code = unpack.popInt()
            resid = unpack.popLong()
            status = unpack.popInt()
            likeCount = unpack.popInt()
            // This fills the existing extendInfo map rather than replacing it.
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
        }

        override fun toString(): String {
            // extendInfo is left out of the text.
            return "LikeResp(code=$code, resid=$resid, status=$status, likeCount=$likeCount)"
        }

        /**
         * Does nothing, so a response cannot be serialized through this class.
         */
        override fun toString(bs: ByteString?) {
        }
    }

    /**
     * 点赞状态查询请求
     */
    class LikeStatusReq : IEntProtocol {
        val sMax = Uint32(7210)
        /**
         * Only this min type sets it apart from LikeReq; the packed body has the same layout.
         */
        val sMin = Uint32(1003)
        var resid: Long? = null
        var extendInfo = HashMap<String, String>()

        override fun getMaxType(): Uint32 {
            return sMax
        }

        override fun getMinType(): Uint32 {
            return sMin
        }

        override fun unString(bs: ByteString?) {

        }

        override fun toString(bs: ByteString?) {
            val p = Pack()
            p.push(resid ?: 0L)
            MarshalContainer.marshalMapStringString(p, extendInfo)
            bs?.bytes = p.toBytes()
        }
    }

    /**
     * 点赞状态返回的信息
     */
    class LikeStatusResp : IEntProtocol {
        val sMax = Uint32(7210)
        val sMin = Uint32(1004)
        var code: Int? = null
        var resid: Long? = null
        var status: Int = 0
        var likeCount: Int = 0
        var extendInfo = HashMap<String, String>()

        override fun getMaxType(): Uint32 {
            return sMax
        }

        override fun getMinType(): Uint32 {
            return sMin
        }

        override fun unString(bs: ByteString?) {
            // Uses the same field order as LikeResp, so both responses parse the same way apart
            // from their min type.
            val unpack = Unpack(bs?.bytes)
            code = unpack.popInt()
            resid = unpack.popLong()
            status = unpack.popInt()
            likeCount = unpack.popInt()
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
        }

        override fun toString(): String {
            return "LikeStatusResp(code=$code, resid=$resid, status=$status, likeCount=$likeCount)"
        }

        override fun toString(bs: ByteString?) {
        }
    }
}
