/*
 * Decodes an incoming text-chat service message; marshall writes nothing, so an instance is only
 * ever filled by unmarshall. unmarshall reads the outer buffer in a fixed field order. It hands
 * one embedded byte block to a nested TextChatMarshallable through a separate Unpack, so the
 * nested parse works only on that block.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.Marshallable
import com.yy.base.yyprotocol.Pack
import com.yy.base.yyprotocol.Uint16
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.UnmarshalContainer
import com.yy.base.yyprotocol.Unpack

import java.io.Serializable

class PTextChatServiceMarshall : Marshallable , Serializable {

    var from : Uint32 = Uint32(0)
    var topsid : Uint32 = Uint32(0)
    var sid : Uint32 = Uint32(0)
    var textChat : TextChatMarshallable = TextChatMarshallable()
    /**
     * Reading nick, reserver1 or reserver2 before unmarshall has run throws, because they are
     * lateinit.
     */
    lateinit var nick : String
    lateinit var reserver1: ByteArray
    lateinit var reserver2: ByteArray
    var extendInfo : MutableMap<Uint16, ByteArray> = HashMap()

    // Receive-only message: nothing is written.
    override fun marshall(pack: Pack) {
    }

    override fun unmarshall(up: Unpack) {
        // Leading header fields are read and discarded.
        up.popInt()
        up.popInt()
        up.popUint16().toShort()
        from = up.popUint32()
        topsid = up.popUint32()
        sid = up.popUint32()
        // The chat body arrives as one byte block, and a second Unpack reads it. The outer read
        // position therefore sits right after the block, whatever the body holds.
        val bufTextChat = up.popBytes()
        val up2 = Unpack(bufTextChat)
        textChat.unmarshall(up2)
        reserver1 = up.popBytes()
        reserver2 = up.popBytes()
        // nick comes after the two reserved blocks on the wire, so reordering these reads would
        // shift every later field, including the extension map.
        nick = up.popString()
        UnmarshalContainer.unmarshalMapUint16Bytes(up, extendInfo)
    }

    override fun toString(): String {
        return "MobileLiveReplayFlowMarshall { from = $from, topsid = $topsid, sid = $sid," +
                " textChat = $textChat, nick = $textChat, extendInfo = $extendInfo }"
    }

}
