package com.yy.yyprotocol.base.protos;

import com.yy.base.yyprotocol.PacketBuffer;
import com.yy.base.yyprotocol.Uint32;

/**
 * A protocol message that writes its body into a {@link PacketBuffer} and reads it back,
 * identified by its max and min type.
 */
public interface EntProtocol {
    Uint32 maxType();

    Uint32 minType();

    void marshal(PacketBuffer packet);

    void unmarshal(PacketBuffer packet);
}
