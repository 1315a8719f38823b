/*
 * Callers dequeue an input buffer, fill it, queue it back, then poll for output buffers until
 * flush or release.
 */
package media.decoder;

/**
 * A decoder fed with input buffers that hands back output buffers.
 */
public interface Decoder {
    void setOutputStartTimeUs(long timeUs);

    DecoderInputBuffer dequeueInputBuffer() throws DecoderException;

    void queueInputBuffer(Object inputBuffer) throws DecoderException;

    DecoderOutputBuffer dequeueOutputBuffer() throws DecoderException;

    void flush();

    void release();
}
