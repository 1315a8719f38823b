/*
 * Exposes JsonReaders.readLong as a JsonReaderAdapter, passing the same reader through and letting
 * IOException propagate.
 */
package app.json;

import android.util.JsonReader;

import java.io.IOException;

public final class LongReader implements JsonReaders.JsonReaderAdapter {

    @Override
    public final Object read(JsonReader reader) throws IOException {
        return JsonReaders.readLong(reader);
    }

}
