package com.yy.yyprotocol.base.protos;

import com.yy.base.yyprotocol.Packet;
import com.yy.base.yyprotocol.Uint32;

/**
 * A protocol message that writes its body into a {@link Packet} and reads it back, identified by
 * its max and min type.
 */
public interface IProtocol {
    Uint32 getMaxType();

    Uint32 getMinType();

    void marshall(Packet packet);

    void unmarshall(Packet packet);
}
