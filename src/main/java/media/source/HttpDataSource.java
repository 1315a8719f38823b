/*
 * Holds a SourceException subtype, letting callers catch HTTP source failures apart from other
 * sources.
 */
package media.source;

public interface HttpDataSource {
    /**
     * A read, open or close of an HTTP source failed.
     */
    final class HttpDataSourceException extends SourceException {
        public HttpDataSourceException(String message) {
            super(message);
        }
    }
}
