/*
 * Turns the token stream of an android.util.JsonReader into plain Java values. readObject peeks at
 * the next token and sends it to the reader for that kind, and lists and maps call readObject
 * again for each element, so nesting of any depth comes back as List and Map trees. Each method
 * consumes exactly one value and leaves the reader at the next one.
 */
package app.json;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads one JSON value at a time. A token of the wrong kind makes the JsonReader throw.
 */
public abstract class JsonReaders {

    public interface JsonReaderAdapter {
        Object read(JsonReader reader) throws IOException;
    }

    public static Boolean readBoolean(JsonReader reader) throws IOException {
        return reader.nextBoolean();
    }

    public static Double readDouble(JsonReader reader) throws IOException {
        return reader.nextDouble();
    }

    public static Integer readInt(JsonReader reader) throws IOException {
        return reader.nextInt();
    }

    public static Long readLong(JsonReader reader) throws IOException {
        return reader.nextLong();
    }

    public static String readString(JsonReader reader) throws IOException {
        return reader.nextString();
    }

    public static List<Object> readList(JsonReader reader) throws IOException {
        List<Object> list = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            // Each element goes through readObject, so arrays inside arrays become nested lists.
            list.add(readObject(reader));
        }
        reader.endArray();
        return list;
    }

    public static Map<String, Object> readMap(JsonReader reader) throws IOException {
        Map<String, Object> map = new LinkedHashMap<>();
        reader.beginObject();
        while (reader.hasNext()) {
            // LinkedHashMap keeps the keys in document order; if a key repeats, the later value
            // replaces the earlier one.
            map.put(reader.nextName(), readObject(reader));
        }
        reader.endObject();
        return map;
    }

    public static Object readNullable(JsonReader reader) throws IOException {
        // peek does not consume the token; nextNull does, so the reader moves past the null before
        // the method returns.
        if (reader.peek() == android.util.JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        return readObject(reader);
    }

    /**
     * Any value: numbers come back as Long when whole and Double otherwise.
     */
    public static Object readObject(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_ARRAY:
                return readList(reader);
            case BEGIN_OBJECT:
                return readMap(reader);
            case BOOLEAN:
                return readBoolean(reader);
            case NULL:
                return readNullable(reader);
            case NUMBER:
                // The number is taken as text so its form decides the type: "42" gives Long 42,
                // while "4.5", "1e3" and a whole number too large for a long fail parseLong and
                // come back as Double.
                String number = reader.nextString();
                try {
                    return Long.parseLong(number);
                } catch (NumberFormatException e) {
                    return Double.parseDouble(number);
                }
            default:
                // Reached by a STRING token; the value comes back as the String itself.
                return readString(reader);
        }
    }
}
