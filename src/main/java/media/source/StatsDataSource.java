/*
 * Wraps another data source, passing every call through while keeping statistics: a running count
 * of bytes read, plus the URI and response headers from the latest open.
 */
package media.source;

import android.net.Uri;

import util.Assertions;

import java.util.Collections;
import java.util.Map;

public final class StatsDataSource implements DataSource {
    private long bytesTransferred;
    private Uri lastOpenedUri;
    private Map lastResponseHeaders;
    private final DataSource upstream;

    public StatsDataSource(DataSource dataSource) {
        this.upstream = Assertions.checkNotNull(dataSource);
        // Defaults before any open: an empty URI and no headers.
        this.lastOpenedUri = Uri.EMPTY;
        this.lastResponseHeaders = Collections.emptyMap();
    }

    @Override // media.source.DataSource
    public int read(byte[] buffer, int offset, int length) throws Cache.CacheException, HttpDataSource.HttpDataSourceException, StreamDataSource.DataSourceException, FileDataSource.FileDataSourceException, ContentDataSource.ContentDataSourceException {
        int read = this.upstream.read(buffer, offset, length);
        // -1 signals end of input and is not counted; the total covers all opens because it is
        // never reset.
        if (read != -1) {
            this.bytesTransferred += read;
        }
        return read;
    }

    @Override // media.source.DataSource
    public void close() throws Cache.CacheException, HttpDataSource.HttpDataSourceException, StreamDataSource.DataSourceException, SourceException, FileDataSource.FileDataSourceException {
        this.upstream.close();
    }

    @Override // media.source.DataSource
    public long open(DataSpec dataSpec) throws StreamDataSource.DataSourceException, SourceException, ContentDataSource.ContentDataSourceException {
        // The requested URI is stored first. The finally block then uses the upstream's resolved
        // URI when it is non-null, and takes its headers, whether open succeeds or throws.
        this.lastOpenedUri = dataSpec.uri;
        this.lastResponseHeaders = Collections.emptyMap();
        try {
            return this.upstream.open(dataSpec);
        } finally {
            Uri uri = getUri();
            if (uri != null) {
                this.lastOpenedUri = uri;
            }
            this.lastResponseHeaders = getResponseHeaders();
        }
    }

    @Override // media.source.DataSource
    public Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override // media.source.DataSource
    public void addTransferListener(TransferListener transferListener) {
        // Checked here, so a null listener fails at this call rather than inside upstream.
        Assertions.checkNotNull(transferListener);
        this.upstream.addTransferListener(transferListener);
    }

    @Override // media.source.DataSource
    public Uri getUri() {
        return this.upstream.getUri();
    }

    public long getBytesTransferred() {
        return this.bytesTransferred;
    }

    public Uri getLastOpenedUri() {
        return this.lastOpenedUri;
    }

    public Map getLastResponseHeaders() {
        return this.lastResponseHeaders;
    }
}
