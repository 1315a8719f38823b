/*
 * Each implementation is opened on a DataSpec, read in chunks into a caller's array, and then
 * closed. getUri and getResponseHeaders describe the current opening. Every declared failure is a
 * SourceException subtype and therefore an IOException, so one IOException catch covers them all.
 */
package media.source;

import android.net.Uri;

import java.util.Map;

/**
 * A source of bytes that is opened on a DataSpec, read, and closed.
 */
public interface DataSource {
    long open(DataSpec dataSpec) throws StreamDataSource.DataSourceException, SourceException, ContentDataSource.ContentDataSourceException;

    int read(byte[] buffer, int offset, int length) throws Cache.CacheException, HttpDataSource.HttpDataSourceException, StreamDataSource.DataSourceException, FileDataSource.FileDataSourceException, ContentDataSource.ContentDataSourceException;

    void close() throws Cache.CacheException, HttpDataSource.HttpDataSourceException, StreamDataSource.DataSourceException, SourceException, FileDataSource.FileDataSourceException;

    Uri getUri();

    Map getResponseHeaders();

    void addTransferListener(TransferListener transferListener);
}
