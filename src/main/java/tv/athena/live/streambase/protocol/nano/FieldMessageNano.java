/*
 * Serializes its subclasses by reflection. fieldsOf caches each class's public non-static fields
 * sorted by name, and a field's index plus one is its wire number, so writing, sizing and reading
 * agree on the numbering. writeTo and computeSerializedSize walk the fields the same way and must
 * stay in step, since MessageNano's toByteArray sizes its buffer from the latter. mergeFrom reads
 * tags until the end, skips unknown numbers, and appends repeated values and map entries to what
 * the fields already hold.
 */
package tv.athena.live.streambase.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A protobuf message whose fields are its public instance fields, numbered 1, 2, ... in the
 * order of their names. Field kinds: int, long, boolean, String, byte[], a message, arrays of
 * those (repeated) and maps of Integer, Long or String keys to those (repeated entries of key 1
 * and value 2). Default values (0, false, null, empty) are not written.
 */
public abstract class FieldMessageNano extends MessageNano {

    /**
     * Keyed by class; if two threads hit a class first at the same time, both compute the same
     * sorted array and one put wins, with the same result.
     */
    private static final Map<Class<?>, Field[]> FIELDS = new ConcurrentHashMap<>();

    private static Field[] fieldsOf(Class<?> type) {
        Field[] fields = FIELDS.get(type);
        if (fields == null) {
            List<Field> list = new ArrayList<>();
            for (Field field : type.getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    list.add(field);
                }
            }
            fields = list.toArray(new Field[0]);
            // Sorting by name fixes the numbering, since getFields has no set order. Adding or
            // renaming a field renumbers every field after it alphabetically; e.g. in IntRange,
            // max is 1 and min is 2.
            Arrays.sort(fields, Comparator.comparing(Field::getName));
            FIELDS.put(type, fields);
        }
        return fields;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        Field[] fields = fieldsOf(getClass());
        for (int i = 0; i < fields.length; i++) {
            Object value = get(fields[i]);
            // Each map entry becomes its own length-delimited record under this number. An empty
            // map writes nothing, and a null map falls through to isDefault, which also writes
            // nothing.
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    output.writeBytes(i + 1, entryBytes(entry));
                }
            } else if (value != null && value.getClass().isArray() && !(value instanceof byte[])) {
                for (int k = 0; k < Array.getLength(value); k++) {
                    writeValue(output, i + 1, Array.get(value, k));
                }
            } else if (!isDefault(value)) {
                writeValue(output, i + 1, value);
            }
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        Field[] fields = fieldsOf(getClass());
        for (int i = 0; i < fields.length; i++) {
            Object value = get(fields[i]);
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    // Mirrors writeTo branch for branch; a change to one must go into the other,
                    // or the computed size will not match the bytes written.
                    size += CodedOutputByteBufferNano.computeBytesSize(i + 1, entryBytes(entry));
                }
            } else if (value != null && value.getClass().isArray() && !(value instanceof byte[])) {
                for (int k = 0; k < Array.getLength(value); k++) {
                    size += sizeOf(i + 1, Array.get(value, k));
                }
            } else if (!isDefault(value)) {
                size += sizeOf(i + 1, value);
            }
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        Field[] fields = fieldsOf(getClass());
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // The low three bits are the wire type and the rest is the field number; e.g. tag 18
            // is field 2 with wire type 2.
            int number = tag >>> 3;
            // Numbers past the last field are skipped so a sender with more fields still parses;
            // skipField returns false on an end-group tag, which ends this message.
            if (number < 1 || number > fields.length) {
                if (!input.skipField(tag)) {
                    return this;
                }
                continue;
            }
            Field field = fields[number - 1];
            Class<?> type = field.getType();
            try {
                if (Map.class.isAssignableFrom(type)) {
                    Type[] args = ((ParameterizedType) field.getGenericType()).getActualTypeArguments();
                    @SuppressWarnings("unchecked")
                    Map<Object, Object> map = (Map<Object, Object>) field.get(this);
                    // A null map field is replaced with a LinkedHashMap, so entries keep their
                    // arrival order.
                    if (map == null) {
                        map = new LinkedHashMap<>();
                        field.set(this, map);
                    }
                    // Each entry is decoded from its own bytes by a separate decoder. Key and
                    // value classes come from the field's generic declaration, so the field must
                    // be declared with concrete classes such as Map<Integer, String>.
                    readEntry(CodedInputByteBufferNano.newInstance(input.readBytes()), map, (Class<?>) args[0], (Class<?>) args[1]);
                } else if (type.isArray() && type != byte[].class) {
                    Object old = field.get(this);
                    int n = old == null ? 0 : Array.getLength(old);
                    // Each occurrence grows the array by one and copies it; the value is appended
                    // after whatever the field already held.
                    Object grown = Array.newInstance(type.getComponentType(), n + 1);
                    if (old != null) {
                        System.arraycopy(old, 0, grown, 0, n);
                    }
                    Array.set(grown, n, readValue(input, type.getComponentType()));
                    field.set(this, grown);
                } else {
                    // A singular message field that appears again is replaced by a fresh instance,
                    // not merged into the old one.
                    field.set(this, readValue(input, type));
                }
            } catch (IllegalAccessException | InstantiationException e) {
                throw new IOException(e);
            }
        }
    }

    private Object get(Field field) {
        try {
            return field.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isDefault(Object value) {
        return value == null
                || (value instanceof Integer && (Integer) value == 0)
                || (value instanceof Long && (Long) value == 0L)
                || (value instanceof Boolean && !(Boolean) value)
                || (value instanceof String && ((String) value).isEmpty())
                || (value instanceof byte[] && ((byte[]) value).length == 0);
    }

    private static void writeValue(CodedOutputByteBufferNano out, int number, Object value) throws IOException {
        if (value instanceof Integer) {
            out.writeInt32(number, (Integer) value);
        } else if (value instanceof Long) {
            out.writeInt64(number, (Long) value);
        } else if (value instanceof Boolean) {
            out.writeBool(number, (Boolean) value);
        } else if (value instanceof String) {
            out.writeString(number, (String) value);
        } else if (value instanceof byte[]) {
            out.writeBytes(number, (byte[]) value);
        } else if (value instanceof MessageNano) {
            out.writeMessage(number, (MessageNano) value);
        } else if (value != null) {
            // Any other kind, such as a Double or a List, fails at write time instead of being
            // dropped silently.
            throw new IllegalArgumentException("field kind " + value.getClass());
        }
    }

    private static int sizeOf(int number, Object value) {
        if (value instanceof Integer) {
            return CodedOutputByteBufferNano.computeInt32Size(number, (Integer) value);
        } else if (value instanceof Long) {
            return CodedOutputByteBufferNano.computeInt64Size(number, (Long) value);
        } else if (value instanceof Boolean) {
            return CodedOutputByteBufferNano.computeBoolSize(number, (Boolean) value);
        } else if (value instanceof String) {
            return CodedOutputByteBufferNano.computeStringSize(number, (String) value);
        } else if (value instanceof byte[]) {
            return CodedOutputByteBufferNano.computeBytesSize(number, (byte[]) value);
        } else if (value instanceof MessageNano) {
            return CodedOutputByteBufferNano.computeMessageSize(number, (MessageNano) value);
        } else if (value == null) {
            return 0;
        }
        throw new IllegalArgumentException("field kind " + value.getClass());
    }

    private static Object readValue(CodedInputByteBufferNano in, Class<?> type)
            throws IOException, IllegalAccessException, InstantiationException {
        if (type == int.class || type == Integer.class) {
            return in.readInt32();
        } else if (type == long.class || type == Long.class) {
            return in.readInt64();
        } else if (type == boolean.class || type == Boolean.class) {
            return in.readBool();
        } else if (type == String.class) {
            return in.readString();
        } else if (type == byte[].class) {
            return in.readBytes();
        } else if (MessageNano.class.isAssignableFrom(type)) {
            // Nested message classes need an accessible no-argument constructor, since newInstance
            // creates them before reading.
            MessageNano message = (MessageNano) type.newInstance();
            in.readMessage(message);
            return message;
        }
        throw new IOException("field kind " + type);
    }

    private static byte[] entryBytes(Map.Entry<?, ?> entry) {
        // The entry is sized first so the buffer fits exactly. Keys and values are written even at
        // their default here, so an Integer key 0 still costs its tag byte and one value byte.
        int size = sizeOf(1, entry.getKey()) + sizeOf(2, entry.getValue());
        byte[] bytes = new byte[size];
        CodedOutputByteBufferNano out = CodedOutputByteBufferNano.newInstance(bytes);
        try {
            writeValue(out, 1, entry.getKey());
            writeValue(out, 2, entry.getValue());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes;
    }

    private static void readEntry(CodedInputByteBufferNano in, Map<Object, Object> map, Class<?> keyType, Class<?> valueType)
            throws IOException, IllegalAccessException, InstantiationException {
        Object key = null;
        Object value = null;
        while (true) {
            int tag = in.readTag();
            if (tag == 0) {
                break;
            }
            // A repeated key or value number overwrites the earlier read; other numbers are
            // skipped.
            if ((tag >>> 3) == 1) {
                key = readValue(in, keyType);
            } else if ((tag >>> 3) == 2) {
                value = readValue(in, valueType);
            } else if (!in.skipField(tag)) {
                break;
            }
        }
        // A missing key or value takes its type's default; e.g. an entry holding only a value,
        // under Integer keys, is stored under key 0.
        if (key == null) {
            key = defaultOf(keyType);
        }
        if (value == null) {
            value = defaultOf(valueType);
        }
        // A key already present is overwritten, so the last entry with that key wins.
        map.put(key, value);
    }

    private static Object defaultOf(Class<?> type) throws IllegalAccessException, InstantiationException {
        if (type == Integer.class) {
            return 0;
        } else if (type == Long.class) {
            return 0L;
        } else if (type == Boolean.class) {
            return false;
        } else if (type == String.class) {
            return "";
        } else if (type == byte[].class) {
            return new byte[0];
        }
        return type.newInstance();
    }
}
