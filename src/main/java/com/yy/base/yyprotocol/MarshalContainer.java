/*
 * Serializes lists and maps into a Pack as a 4-byte little-endian count followed by each element
 * in iteration order, so map entries appear in whatever order the map's entrySet yields. A null
 * collection or map writes only a count of 0, the same bytes as an empty one. Strings go out as
 * UTF-8 with a 16-bit length, and each element uses the Pack push overload chosen by its static
 * type.
 */
package com.yy.base.yyprotocol;

import java.util.Collection;
import java.util.Map;

/**
 * Writes collections and maps into a {@link Pack}: a 32-bit element count, then the elements (a map
 * entry is its key, then its value). {@link UnmarshalContainer} reads them back.
 */
public class MarshalContainer {

    public static void marshalColUint32(Pack pack, Collection<Uint32> data) {
        // For two values the output is 12 bytes: count 2 as 4 bytes, then 4 bytes per Uint32.
        pack.push(data == null ? 0 : data.size());
        if (data != null) {
            for (Uint32 value : data) {
                pack.push(value);
            }
        }
    }

    public static void marshalColUint64(Pack pack, Collection<Uint64> data) {
        pack.push(data == null ? 0 : data.size());
        if (data != null) {
            for (Uint64 value : data) {
                pack.push(value);
            }
        }
    }

    public static void marshalColString(Pack pack, Collection<String> data) {
        pack.push(data == null ? 0 : data.size());
        if (data != null) {
            for (String value : data) {
                pack.push(value);
            }
        }
    }

    public static void marshalColMarshallable(Pack pack, Collection<? extends Marshallable> data) {
        pack.push(data == null ? 0 : data.size());
        if (data != null) {
            for (Marshallable value : data) {
                // Each element writes its own fields with no per-element length, so the reader
                // must know the element type to find where the next one starts.
                value.marshall(pack);
            }
        }
    }

    public static void marshalColMapStringString(Pack pack, Collection<? extends Map<String, String>> data) {
        pack.push(data == null ? 0 : data.size());
        if (data != null) {
            for (Map<String, String> map : data) {
                // Each map writes its own count, so the stream nests: outer count, then for each
                // map its count and entries.
                marshalMapStringString(pack, map);
            }
        }
    }

    public static void marshalMapStringString(Pack pack, Map<String, String> data) {
        pack.push(data == null ? 0 : data.size());
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                // Key before value; for {"a": "b"} the bytes are count 1 (4 bytes), length 1 (2
                // bytes), 'a', length 1 (2 bytes), 'b', 10 in all.
                pack.push(entry.getKey()).push(entry.getValue());
            }
        }
    }

    /** Same wire form as {@link #marshalMapStringString}. */
    public static void marshalStringMap(Pack pack, Map<String, String> data) {
        marshalMapStringString(pack, data);
    }

    public static void marshalMapStringUint32(Pack pack, Map<String, Uint32> data) {
        pack.push(data == null ? 0 : data.size());
        if (data != null) {
            for (Map.Entry<String, Uint32> entry : data.entrySet()) {
                pack.push(entry.getKey()).push(entry.getValue());
            }
        }
    }

    public static void marshalMapUint32String(Pack pack, Map<Uint32, String> data) {
        pack.push(data == null ? 0 : data.size());
        if (data != null) {
            for (Map.Entry<Uint32, String> entry : data.entrySet()) {
                pack.push(entry.getKey()).push(entry.getValue());
            }
        }
    }

    public static void marshalMapUint32Uint32(Pack pack, Map<Uint32, Uint32> data) {
        pack.push(data == null ? 0 : data.size());
        if (data != null) {
            for (Map.Entry<Uint32, Uint32> entry : data.entrySet()) {
                pack.push(entry.getKey()).push(entry.getValue());
            }
        }
    }

    public static void marshalMapUint16String(Pack pack, Map<Uint16, String> data) {
        pack.push(data == null ? 0 : data.size());
        if (data != null) {
            for (Map.Entry<Uint16, String> entry : data.entrySet()) {
                // Uint16 keys take 2 bytes each, not 4.
                pack.push(entry.getKey()).push(entry.getValue());
            }
        }
    }

    public static void marshalMapUint16Bytes(Pack pack, Map<Uint16, byte[]> data) {
        pack.push(data == null ? 0 : data.size());
        if (data != null) {
            for (Map.Entry<Uint16, byte[]> entry : data.entrySet()) {
                // A byte[] value longer than 65535 bytes makes Pack.push throw
                // IllegalArgumentException, with the count and earlier entries already written.
                pack.push(entry.getKey()).push(entry.getValue());
            }
        }
    }
}
