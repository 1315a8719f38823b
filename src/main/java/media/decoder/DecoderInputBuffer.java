/*
 * Holds one reusable sample that a caller fills and a decoder reads. Flags are tested bitwise, so
 * several can be set together.
 */
package media.decoder;

import java.nio.ByteBuffer;

/**
 * One sample to decode: its bytes, time and flags (4 end of stream, 134217728 first sample).
 */
public class DecoderInputBuffer {
    public static final int FLAG_END_OF_STREAM = 4;
    public static final int FLAG_FIRST_SAMPLE = 134217728;

    public ByteBuffer data;
    public long timeUs;
    public int flags;

    /**
     * Reallocates only when the buffer is missing or too small. Growing drops the existing bytes,
     * and capacity never shrinks.
     */
    public void ensureSpaceForWrite(int length) {
        if (data == null || data.capacity() < length) {
            data = ByteBuffer.allocate(length);
        }
    }

    public boolean isEndOfStream() {
        return (flags & FLAG_END_OF_STREAM) != 0;
    }

    public boolean isFirstSample() {
        return (flags & FLAG_FIRST_SAMPLE) != 0;
    }

    /**
     * Resets the buffer's position and limit but keeps the allocation for reuse, without erasing
     * its bytes.
     */
    public void clear() {
        flags = 0;
        timeUs = 0;
        if (data != null) data.clear();
    }
}
