/*
 * Serialization writes the number's toString through BigDecimal and falls back to longValue when
 * that text is not numeric. Deserialization reads the element as a string and picks a constructor
 * by comparing typeOfT with each class using ==. Because of that comparison, the adapter only
 * works when registered for these exact classes.
 */
package com.yy.base.utils.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.yy.base.yyprotocol.Int64;
import com.yy.base.yyprotocol.Uint16;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.Uint64;
import com.yy.base.yyprotocol.Uint8;

import java.lang.reflect.Type;
import java.math.BigDecimal;

/**
 * Gson adapter for the protocol's number types (Int64, Uint8, Uint16, Uint32, Uint64): written
 * as plain json numbers, read from a json number or numeric string (an empty string reads as 0).
 * One instance is registered for each of the types.
 */
public class NumberTypeAdapter implements JsonSerializer<Number>, JsonDeserializer<Number> {

    @Override
    public JsonElement serialize(Number src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return JsonNull.INSTANCE;
        }
        try {
            // Going through toString and BigDecimal writes the digits as that text shows them,
            // with no rounding through long or double.
            return new JsonPrimitive(new BigDecimal(src.toString()));
        } catch (NumberFormatException e) {
            // This path is reached when toString is not plain numeric text, and longValue then
            // decides the written value.
            return new JsonPrimitive(src.longValue());
        }
    }

    @Override
    public Number deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // A json null or an absent element gives a null field, not zero.
        if (json == null || json.isJsonNull()) {
            return null;
        }
        String text;
        try {
            // getAsString accepts both 5 and "5"; an object or array throws, and that is rethrown
            // as a JsonParseException for Gson to report.
            text = json.getAsString();
        } catch (RuntimeException e) {
            throw new JsonParseException("not a number: " + json, e);
        }
        try {
            if (typeOfT == Int64.class) {
                return new Int64(text);
            } else if (typeOfT == Uint8.class) {
                return new Uint8(text);
            } else if (typeOfT == Uint16.class) {
                return new Uint16(text);
            } else if (typeOfT == Uint32.class) {
                return new Uint32(text);
            } else if (typeOfT == Uint64.class) {
                return new Uint64(text);
            }
        } catch (NumberFormatException e) {
            // Any NumberFormatException thrown by the constructors becomes a JsonParseException
            // naming the text and the type.
            throw new JsonParseException("bad number " + text + " for " + typeOfT, e);
        }
        // This is reached for any other typeOfT, including Number itself or a subclass of the five
        // types, since the checks use ==.
        throw new JsonParseException("unsupported number type " + typeOfT);
    }
}
