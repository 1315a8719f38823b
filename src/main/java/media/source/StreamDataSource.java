/*
 * Holds a SourceException subtype, letting callers catch stream source failures apart from other
 * sources.
 */
package media.source;

public interface StreamDataSource {
    /**
     * A read, open or close of a stream source failed.
     */
    final class DataSourceException extends SourceException {
        public DataSourceException(String message) {
            super(message);
        }
    }
}
