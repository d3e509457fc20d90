package com.yy.base.yyprotocol;

/**
 * A structure that writes itself into a {@link Pack} and reads itself back from an {@link Unpack}
 * in the same field order.
 */
public interface Marshallable {
    void marshall(Pack pack);

    void unmarshall(Unpack unpack);
}
