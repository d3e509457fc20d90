package com.yy.base.yyprotocol;

/**
 * A message that writes its body into a {@link ByteString} and reads it back.
 */
public interface ByteStringable {
    void toString(ByteString out);

    void unString(ByteString from);
}
