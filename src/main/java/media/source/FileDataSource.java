/*
 * Holds a SourceException subtype, letting callers catch file source failures apart from other
 * sources.
 */
package media.source;

public interface FileDataSource {
    /**
     * A read, open or close of a file source failed.
     */
    final class FileDataSourceException extends SourceException {
        public FileDataSourceException(String message) {
            super(message);
        }
    }
}
