/*
 * Round-trips frames through PacketCodec.encode and decode, and checks IncomingPacket's bounds
 * when reading a string. The decode helper copies the success callback's arguments into slots 0 to
 * 3 and sets slot 4 on failure. A test can therefore tell which callback fired, since untouched
 * slots stay null.
 */
package tv.athena.live.streambase.services.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Arrays;

/** The service frame: what a request carries must come back whole, and a broken frame fails. */
public class PacketCodecTest {

    private static Object[] decode(byte[] frame) {
        final Object[] out = new Object[5];
        PacketCodec.decode(frame, new PacketCodec.DecodeCallback() {
            @Override
            public void onDecodeSuccess(int major, int submajor, String uri, byte[] data) {
                out[0] = major;
                out[1] = submajor;
                out[2] = uri;
                out[3] = data;
            }

            @Override
            public void onDecodeFailed() {
                out[4] = Boolean.TRUE;
            }
        });
        return out;
    }

    @Test
    public void frameCarriesTypesUriAndBody() {
        // The body holds a zero and a negative byte, so the test checks an exact byte copy and not
        // only printable values.
        byte[] body = {1, 2, 3, 0, -1};
        Object[] out = decode(PacketCodec.encode(9701, 3, 87814665L, "YLK9029", body));
        assertEquals(9701, out[0]);
        assertEquals(3, out[1]);
        assertEquals("YLK9029", out[2]);
        assertArrayEquals(body, (byte[]) out[3]);
        assertNull(out[4]);
    }

    @Test
    public void pushHasNoUri() {
        // A null uri decodes back to null, and an empty body decodes to an empty array rather than
        // null.
        Object[] out = decode(PacketCodec.encode(9701, 1, 0, null, new byte[0]));
        assertNull(out[2]);
        assertEquals(0, ((byte[]) out[3]).length);
    }

    @Test
    public void truncatedFrameFails() {
        byte[] frame = PacketCodec.encode(9701, 3, 1L, "YLK1", new byte[]{9, 9, 9});
        // Dropping the last two bytes must make decode take the failure callback only, so slot 0
        // stays null.
        Object[] out = decode(Arrays.copyOf(frame, frame.length - 2));
        assertEquals(Boolean.TRUE, out[4]);
        assertNull(out[0]);
    }

    @Test(expected = UnpackException.class)
    public void stringBeyondTheEndIsAnUnpackError() {
        // Three bytes with a leading 10 are expected to make popString throw, because the string
        // it would read runs past the end of the buffer.
        new IncomingPacket(new byte[]{10, 0, 'a'}).popString();
    }
}
