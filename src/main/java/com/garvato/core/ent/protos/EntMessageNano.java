/*
 * Base class for nano protobuf messages that also follow the IEntProtocol string interface:
 * toString serializes the whole message into the given ByteString, and unString decodes that
 * ByteString's bytes into this instance.
 */
package com.garvato.core.ent.protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.yy.base.logger.MLog;
import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.Uint32;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.io.IOException;

public abstract class EntMessageNano extends MessageNano implements IEntProtocol {
    private static final String TAG = "EntMessageNano";

    @Override
    public void toString(ByteString bytes) {
        bytes.setBytes(MessageNano.toByteArray(this));
    }

    @Override
    public void unString(ByteString bytes) {
        try {
            // mergeFrom merges into the current fields rather than replacing the object, so a
            // reused instance can keep values the new bytes do not set.
            mergeFrom(CodedInputByteBufferNano.newInstance(bytes.getBytes()));
        } catch (IOException e) {
            // A decode failure is logged and not rethrown, so the caller gets no signal of it.
            MLog.error(TAG, "Decode message error: ", e);
        }
    }

    @Override
    public Uint32 getMinType() {
        // Both type getters return null here; a subclass that needs a type range must override
        // them.
        return null;
    }

    @Override
    public Uint32 getMaxType() {
        return null;
    }
}
