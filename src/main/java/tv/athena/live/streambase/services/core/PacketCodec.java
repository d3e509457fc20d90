package tv.athena.live.streambase.services.core;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * The frame of a service message, little-endian:
 * <pre>
 *   int max, int min       the message's major and minor type
 *   long sid               the channel it belongs to
 *   short uriLength        -1 when there is no uri (a server push)
 *   byte[uriLength] uri    UTF-8; a request's uri comes back with its answer
 *   int bodyLength, byte[bodyLength] body
 * </pre>
 * Answers of the business app carry no frame but a uuid: int uuid, then the body.
 */
public final class PacketCodec {

    public interface DecodeCallback {
        void onDecodeSuccess(int major, int submajor, String uri, byte[] data);

        void onDecodeFailed();
    }

    public interface ResponseUriCallback {
        void onDecodeSuccess(int uuid, byte[] data);

        void onDecodeFailed();
    }

    private PacketCodec() {
    }

    public static byte[] encode(int max, int min, long sid, String uri, byte[] body) {
        byte[] uriBytes = uri == null ? null : uri.getBytes(StandardCharsets.UTF_8);
        byte[] data = body == null ? new byte[0] : body;
        int size = 4 + 4 + 8 + 2 + (uriBytes == null ? 0 : uriBytes.length) + 4 + data.length;
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(max).putInt(min).putLong(sid);
        if (uriBytes == null) {
            buffer.putShort((short) -1);
        } else {
            buffer.putShort((short) uriBytes.length).put(uriBytes);
        }
        buffer.putInt(data.length).put(data);
        return buffer.array();
    }

    /** Calls back exactly once: with the frame's parts, or failed for a short or malformed frame. */
    public static void decode(byte[] data, DecodeCallback callback) {
        int major;
        int minor;
        String uri;
        byte[] body;
        try {
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            major = buffer.getInt();
            minor = buffer.getInt();
            buffer.getLong();
            short uriLength = buffer.getShort();
            if (uriLength < -1) {
                throw new UnpackException("uri length " + uriLength);
            }
            if (uriLength == -1) {
                uri = null;
            } else {
                byte[] uriBytes = new byte[uriLength];
                buffer.get(uriBytes);
                uri = new String(uriBytes, StandardCharsets.UTF_8);
            }
            int bodyLength = buffer.getInt();
            if (bodyLength < 0 || bodyLength > buffer.remaining()) {
                throw new UnpackException("body length " + bodyLength);
            }
            body = new byte[bodyLength];
            buffer.get(body);
        } catch (BufferUnderflowException | UnpackException | NullPointerException e) {
            callback.onDecodeFailed();
            return;
        }
        callback.onDecodeSuccess(major, minor, uri, body);
    }

    public static void decodeResponseUri(byte[] data, ResponseUriCallback callback) {
        if (data == null || data.length < 4) {
            callback.onDecodeFailed();
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        int uuid = buffer.getInt();
        byte[] body = new byte[buffer.remaining()];
        buffer.get(body);
        callback.onDecodeSuccess(uuid, body);
    }
}
