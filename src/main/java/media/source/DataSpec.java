/*
 * Immutable holder of the Uri a DataSource is opened on.
 */
package media.source;

import android.net.Uri;

/**
 * Where to read from.
 */
public final class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
