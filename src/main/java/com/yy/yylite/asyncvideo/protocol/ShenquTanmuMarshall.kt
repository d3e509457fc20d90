/*
 * Carries a list of ShenquTanmuInfoMarshall entries and moves it to and from the wire as one
 * collection, using the shared container helpers in both directions.
 */
package com.yy.yylite.asyncvideo.protocol

import com.yy.base.yyprotocol.MarshalContainer
import com.yy.base.yyprotocol.Marshallable
import com.yy.base.yyprotocol.Pack
import com.yy.base.yyprotocol.UnmarshalContainer
import com.yy.base.yyprotocol.Unpack

import java.io.Serializable

class ShenquTanmuMarshall : Marshallable, Serializable {
    /**
     * The list is a val, so unmarshall fills this same list instead of replacing it.
     */
    val content: MutableList<ShenquTanmuInfoMarshall> = ArrayList()

    override fun marshall(pack: Pack) {
        MarshalContainer.marshalColMarshallable(pack, content)
    }

    override fun unmarshall(up: Unpack) {
        UnmarshalContainer.unmarshalColMarshallable(up, content, ShenquTanmuInfoMarshall::class.java)
    }

}
