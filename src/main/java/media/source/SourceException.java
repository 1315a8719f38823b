/*
 * Base of every source failure; it is an IOException, so I/O callers catch it.
 */
package media.source;

import java.io.IOException;

/**
 * A source failed to open or close.
 */
public class SourceException extends IOException {
    public SourceException(String message) {
        super(message);
    }
}
