/*
 * Carries one decoded result with its time, flags and skip bookkeeping. The owning SimpleDecoder
 * is fixed at construction and gets the buffer back on release.
 */
package media.decoder;

import java.nio.ByteBuffer;

/**
 * One decoded output. release() hands it back to the decoder that made it.
 */
public class DecoderOutputBuffer {
    private final SimpleDecoder owner;

    public ByteBuffer data;
    public long timeUs;
    public int flags;
    public boolean shouldBeSkipped;
    public int skippedOutputBufferCount;

    public DecoderOutputBuffer(SimpleDecoder owner) {
        this.owner = owner;
    }

    /**
     * Ors the flag in, so flags already set stay set.
     */
    public void addFlag(int flag) {
        flags |= flag;
    }

    public void clear() {
        flags = 0;
        timeUs = 0;
        shouldBeSkipped = false;
        skippedOutputBufferCount = 0;
        if (data != null) data.clear();
    }

    public void release() {
        owner.onReleaseOutputBuffer(this);
    }
}
