package media.source;

/**
 * Handed to a source that reports its transfers; StatsDataSource passes it on upstream.
 */
public interface TransferListener {
}
