package tv.athena.live.streambase.services.core;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * The body of a service answer or push, read from the front. Strings are a little-endian 16-bit
 * byte count and that many UTF-8 bytes.
 */
public class IncomingPacket {
    protected final ByteBuffer buffer;

    public IncomingPacket(byte[] data) {
        this(data, 0, data == null ? 0 : data.length);
    }

    public IncomingPacket(byte[] data, int offset, int length) {
        buffer = ByteBuffer.wrap(data == null ? new byte[0] : data, offset, length).slice();
        buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    public String popString() {
        try {
            int length = buffer.getShort() & 0xffff;
            byte[] bytes = new byte[length];
            buffer.get(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (BufferUnderflowException e) {
            throw new UnpackException("string beyond the packet's end");
        }
    }

    /**
     * What is left to read, as a copy. Reading it moves nothing, so the operation that decodes a
     * body and the callback that parses it again both get the whole of it.
     */
    public byte[] getBody() {
        ByteBuffer rest = buffer.duplicate();
        byte[] bytes = new byte[rest.remaining()];
        rest.get(bytes);
        return bytes;
    }

    public byte[] getBytes() {
        return getBody();
    }

}
