/*
 * Namespace for a SourceException subtype, so callers can catch cache failures separately.
 */
package media.source;

public interface Cache {
    /**
     * A read, open or close of a cache failed.
     */
    final class CacheException extends SourceException {
        public CacheException(String message) {
            super(message);
        }
    }
}
