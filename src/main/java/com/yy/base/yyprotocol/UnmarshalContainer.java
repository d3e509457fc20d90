/*
 * Deserializes counted lists and maps from an Unpack into caller-supplied containers, reading each
 * count through popCount and then exactly that many elements in stream order. Nothing is cleared
 * first, so results are appended or merged into what the container already holds, and a repeated
 * map key keeps the last value read. Marshallable elements are built reflectively by newInstance
 * and then fill themselves from the stream. Nested forms such as lists of maps or maps of lists
 * call the single-level readers, each consuming its own count.
 */
package com.yy.base.yyprotocol;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads what {@link MarshalContainer} wrote: a 32-bit element count, then the elements. Elements
 * are added to the collection or map the caller passes in.
 */
public class UnmarshalContainer {

    private static int popCount(Unpack unpack) {
        // The count is read as unsigned: bits 0xFFFFFFFF become 4294967295 rather than -1, so the
        // size check below rejects it instead of the loop silently skipping it.
        long count = unpack.popInt() & 0xFFFFFFFFL;
        // Every element takes at least one byte, so a larger count means a broken message.
        if (count > unpack.size()) {
            throw new UnpackException("element count " + count + " larger than the " + unpack.size() + " bytes left");
        }
        return (int) count;
    }

    private static <T extends Marshallable> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            // Lets private no-argument constructors be used as well as public ones.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            // Any reflection failure, such as a missing no-argument constructor or a constructor
            // that throws, surfaces as UnpackException.
            throw new UnpackException(e);
        }
    }

    public static void unmarshalColUint32(Unpack unpack, Collection<Uint32> out) {
        for (int i = popCount(unpack); i > 0; i--) {
            out.add(unpack.popUint32());
        }
    }

    public static void unmarshalColUint64(Unpack unpack, Collection<Uint64> out) {
        for (int i = popCount(unpack); i > 0; i--) {
            out.add(unpack.popUint64());
        }
    }

    public static void unmarshalColString(Unpack unpack, Collection<String> out) {
        for (int i = popCount(unpack); i > 0; i--) {
            out.add(unpack.popString());
        }
    }

    /** Each element is a new instance of elementClass (which needs a no-argument constructor). */
    public static <T extends Marshallable> void unmarshalColMarshallable(Unpack unpack, Collection<T> out, Class<T> elementClass) {
        for (int i = popCount(unpack); i > 0; i--) {
            // A fresh instance per element, so elements never share state; it reads its own
            // fields, which must match what its marshall wrote, before the next element starts.
            T element = newInstance(elementClass);
            element.unmarshall(unpack);
            out.add(element);
        }
    }

    public static void unmarshalColMapStringString(Unpack unpack, Collection<Map<String, String>> out) {
        for (int i = popCount(unpack); i > 0; i--) {
            // Each element gets a new HashMap, so the entry order of the stream is not kept.
            Map<String, String> map = new HashMap<>();
            unmarshalMapStringString(unpack, map);
            out.add(map);
        }
    }

    public static void unmarshalColMapUint32String(Unpack unpack, Collection<Map<Uint32, String>> out) {
        for (int i = popCount(unpack); i > 0; i--) {
            Map<Uint32, String> map = new HashMap<>();
            unmarshalMapUint32String(unpack, map);
            out.add(map);
        }
    }

    public static void unmarshalColMapUint32MapStringString(Unpack unpack, Collection<Map<Uint32, Map<String, String>>> out) {
        for (int i = popCount(unpack); i > 0; i--) {
            Map<Uint32, Map<String, String>> map = new HashMap<>();
            // Wire form: outer count, then per map an inner count, then per entry a 4-byte key
            // followed by a counted string map.
            for (int j = popCount(unpack); j > 0; j--) {
                Uint32 key = unpack.popUint32();
                Map<String, String> value = new HashMap<>();
                unmarshalMapStringString(unpack, value);
                map.put(key, value);
            }
            out.add(map);
        }
    }

    public static void unmarshalMapStringString(Unpack unpack, Map<String, String> out) {
        for (int i = popCount(unpack); i > 0; i--) {
            // The key is popped into a local first so it is read before the value, matching the
            // writer's key-then-value order.
            String key = unpack.popString();
            out.put(key, unpack.popString());
        }
    }

    /** Same wire form as {@link #unmarshalMapStringString}. */
    public static void unmarshalStringMap(Unpack unpack, Map<String, String> out) {
        unmarshalMapStringString(unpack, out);
    }

    public static void unmarshalMapStringUint32(Unpack unpack, Map<String, Uint32> out) {
        for (int i = popCount(unpack); i > 0; i--) {
            String key = unpack.popString();
            out.put(key, unpack.popUint32());
        }
    }

    public static void unmarshalMapUint32String(Unpack unpack, Map<Uint32, String> out) {
        for (int i = popCount(unpack); i > 0; i--) {
            Uint32 key = unpack.popUint32();
            out.put(key, unpack.popString());
        }
    }

    public static void unmarshalMapUint32Uint32(Unpack unpack, Map<Uint32, Uint32> out) {
        for (int i = popCount(unpack); i > 0; i--) {
            Uint32 key = unpack.popUint32();
            out.put(key, unpack.popUint32());
        }
    }

    public static void unmarshalMapUint32ListUint32(Unpack unpack, Map<Uint32, List<Uint32>> out) {
        for (int i = popCount(unpack); i > 0; i--) {
            Uint32 key = unpack.popUint32();
            List<Uint32> value = new ArrayList<>();
            // The value list carries its own count, read by unmarshalColUint32 with the same size
            // check.
            unmarshalColUint32(unpack, value);
            out.put(key, value);
        }
    }

    public static <T extends Marshallable> void unmarshalMapUint32Marshallable(Unpack unpack, Map<Uint32, T> out, Class<T> valueClass) {
        for (int i = popCount(unpack); i > 0; i--) {
            Uint32 key = unpack.popUint32();
            T value = newInstance(valueClass);
            value.unmarshall(unpack);
            out.put(key, value);
        }
    }

    public static void unmarshalMapUint16String(Unpack unpack, Map<Uint16, String> out) {
        for (int i = popCount(unpack); i > 0; i--) {
            // Uint16 keys take 2 bytes, so this reads a different layout from the Uint32-keyed
            // maps.
            Uint16 key = unpack.popUint16();
            out.put(key, unpack.popString());
        }
    }

    public static void unmarshalMapUint16Bytes(Unpack unpack, Map<Uint16, byte[]> out) {
        for (int i = popCount(unpack); i > 0; i--) {
            Uint16 key = unpack.popUint16();
            // Values are read by popBytes, pairing with the byte arrays marshalMapUint16Bytes
            // writes.
            out.put(key, unpack.popBytes());
        }
    }
}
