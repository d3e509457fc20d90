/*
 * Checks that values pushed into a Pack come back out of an Unpack unchanged and in the same
 * order. It covers single fixed-width integers, a signed int, a string and a byte array, and also
 * maps, lists and Marshallable structures written with MarshalContainer and read with
 * UnmarshalContainer. Each pop must mirror its push one for one, and each round-trip test ends by
 * asserting that the Unpack has no bytes left. The last test expects reading four bytes out of two
 * to throw UnpackException.
 */
package com.yy.base.yyprotocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackUnpackTest {

    /** A small structure marshalled field by field. */
    public static class Item implements Marshallable {
        /**
         * These defaults, 0 and the empty string, hold until unmarshall overwrites both fields.
         */
        public Uint32 id = new Uint32(0);
        public String name = "";

        public Item() {
        }

        Item(long id, String name) {
            this.id = new Uint32(id);
            this.name = name;
        }

        @Override
        public void marshall(Pack pack) {
            // push returns the same Pack, so the two fields are chained in the order unmarshall
            // reads them.
            pack.push(id).push(name);
        }

        @Override
        public void unmarshall(Unpack unpack) {
            id = unpack.popUint32();
            name = unpack.popString();
        }
    }

    @Test
    public void integersAndStringsRoundTripInOrder() {
        // Each unsigned value is the top of its range: 200 is above 127, so a Uint8 read as signed
        // would fail. 4294967295 is 2^32-1, and the Uint64 maximum is given as a string because it
        // is beyond a Java long. The string mixes non-ASCII characters with ASCII.
        byte[] bytes = new Pack()
                .push(new Uint8(200))
                .push(new Uint16(65535))
                .push(new Uint32(4294967295L))
                .push(new Uint64("18446744073709551615"))
                .push(new Int64(-5))
                .push(-7)
                .push("直播 live")
                .push(new byte[]{1, 2, 3})
                .toBytes();

        Unpack unpack = new Unpack(bytes);
        assertEquals(200, unpack.popUint8().intValue());
        assertEquals(65535, unpack.popUint16().intValue());
        assertEquals(4294967295L, unpack.popUint32().longValue());
        assertEquals("18446744073709551615", unpack.popUint64().toString());
        assertEquals(-5L, unpack.popInt64().longValue());
        assertEquals(-7, unpack.popInt());
        assertEquals("直播 live", unpack.popString());
        assertArrayEquals(new byte[]{1, 2, 3}, unpack.popBytes());
        // Zero remaining bytes proves the pops consumed exactly what the pushes wrote.
        assertEquals(0, unpack.size());
    }

    @Test
    public void containersRoundTrip() {
        Map<String, String> extend = new HashMap<>();
        extend.put("k1", "v1");
        // An empty value checks that a zero-length string survives inside a map.
        extend.put("k2", "");
        List<Uint32> uids = new ArrayList<>();
        uids.add(new Uint32(1));
        // 3000000000 is above Integer.MAX_VALUE (2147483647), so this element only round-trips if
        // Uint32 keeps the full unsigned range.
        uids.add(new Uint32(3000000000L));
        Map<Uint32, String> props = new HashMap<>();
        props.put(new Uint32(1001), "name");
        List<Item> items = new ArrayList<>();
        items.add(new Item(7, "seven"));
        items.add(new Item(8, "eight"));

        Pack pack = new Pack();
        MarshalContainer.marshalMapStringString(pack, extend);
        MarshalContainer.marshalColUint32(pack, uids);
        MarshalContainer.marshalMapUint32String(pack, props);
        MarshalContainer.marshalColMarshallable(pack, items);

        Unpack unpack = new Unpack(pack.toBytes());
        Map<String, String> extendOut = new HashMap<>();
        UnmarshalContainer.unmarshalMapStringString(unpack, extendOut);
        List<Uint32> uidsOut = new ArrayList<>();
        UnmarshalContainer.unmarshalColUint32(unpack, uidsOut);
        Map<Uint32, String> propsOut = new HashMap<>();
        UnmarshalContainer.unmarshalMapUint32String(unpack, propsOut);
        List<Item> itemsOut = new ArrayList<>();
        // The element class is passed so that each Item read back can be created before its
        // unmarshall fills it.
        UnmarshalContainer.unmarshalColMarshallable(unpack, itemsOut, Item.class);

        assertEquals(extend, extendOut);
        assertEquals(uids, uidsOut);
        assertEquals(props, propsOut);
        assertEquals(2, itemsOut.size());
        assertEquals(7, itemsOut.get(0).id.intValue());
        assertEquals("eight", itemsOut.get(1).name);
        assertEquals(0, unpack.size());
    }

    @Test
    public void readingPastTheEndThrowsUnpackException() {
        // Only two bytes are written, a Uint16, so the following popUint32, which needs four, must
        // fail.
        Unpack unpack = new Unpack(new Pack().push(new Uint16(1)).toBytes());
        try {
            unpack.popUint32();
        } catch (UnpackException expected) {
            assertTrue(expected.getMessage().contains("need 4 bytes"));
            return;
        }
        // Reached only when popUint32 returned without throwing.
        throw new AssertionError("UnpackException expected");
    }
}
