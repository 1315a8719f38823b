/*
 * Holds a SourceException subtype, letting callers catch content provider failures apart from
 * file, HTTP or stream ones.
 */
package media.source;

public interface ContentDataSource {
    /**
     * A read, open or close of a content provider source failed.
     */
    final class ContentDataSourceException extends SourceException {
        public ContentDataSourceException(String message) {
            super(message);
        }
    }
}
