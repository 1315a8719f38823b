/*
 * Base for decoders that run the subclass's decode on a background thread. Buffers pass between
 * the caller and that thread through fixed pools and two queues, all guarded by one lock. The
 * caller dequeues an input buffer, fills it and queues it; the thread pairs each queued input with
 * a free output buffer, decodes, and queues the result for dequeueOutputBuffer.
 * onReleaseOutputBuffer returns output to the pool, flush discards pending work, and release stops
 * the thread and joins it.
 */
package media.decoder;

import util.Assertions;

import java.util.ArrayDeque;

public abstract class SimpleDecoder implements Decoder {
    private DecoderInputBuffer currentInputBuffer;
    private DecoderException exception;
    private boolean flushed;
    /**
     * Used as stacks: the first availableInputBufferCount slots hold free buffers, which are
     * popped and pushed at the count index.
     */
    private final DecoderInputBuffer[] availableInputBuffers;
    private final DecoderOutputBuffer[] availableOutputBuffers;
    private boolean released;
    private int skippedOutputBuffers;
    private final Object lock = new Object();
    /**
     * Sentinel meaning no start time; while it holds, isAtOrAfterOutputStart lets every timestamp
     * through.
     */
    private long outputStartTimeUs = -9223372036854775807L;
    private final ArrayDeque queuedInputBuffers = new ArrayDeque();
    private final ArrayDeque queuedOutputBuffers = new ArrayDeque();
    private int availableInputBufferCount;
    private int availableOutputBufferCount;
    private final Thread decodeThread = new Thread("ExoPlayer:SimpleDecoder") {
        @Override // java.lang.Thread, java.lang.Runnable
        public void run() {
            SimpleDecoder.this.decodeLoop();
        }
    };

    protected abstract DecoderException createUnexpectedDecodeException(Throwable throwable);

    protected abstract DecoderInputBuffer createInputBuffer();

    protected abstract DecoderOutputBuffer createOutputBuffer();

    protected abstract DecoderException decode(DecoderInputBuffer decoderInputBuffer, DecoderOutputBuffer decoderOutputBuffer, boolean reset);

    /**
     * The passed arrays fix the pool sizes, and each of their slots is overwritten with a fresh
     * buffer. The thread starts last and blocks until input and a free output buffer are both
     * present.
     */
    protected SimpleDecoder(DecoderInputBuffer[] decoderInputBufferArr, DecoderOutputBuffer[] decoderOutputBufferArr) {
        this.availableInputBuffers = decoderInputBufferArr;
        this.availableInputBufferCount = decoderInputBufferArr.length;
        for (int i = 0; i < this.availableInputBufferCount; i++) {
            this.availableInputBuffers[i] = createInputBuffer();
        }
        this.availableOutputBuffers = decoderOutputBufferArr;
        this.availableOutputBufferCount = decoderOutputBufferArr.length;
        for (int i2 = 0; i2 < this.availableOutputBufferCount; i2++) {
            this.availableOutputBuffers[i2] = createOutputBuffer();
        }
        this.decodeThread.start();
    }

    @Override // media.decoder.Decoder
    public final void setOutputStartTimeUs(long timeUs) {
        synchronized (this.lock) {
            // Allowed only while no input buffer is held by the caller or queued, or after a
            // flush.
            Assertions.checkState(this.availableInputBufferCount == this.availableInputBuffers.length || this.flushed);
            this.outputStartTimeUs = timeUs;
        }
    }

    @Override // media.decoder.Decoder
    public final DecoderInputBuffer dequeueInputBuffer() {
        DecoderInputBuffer decoderInputBuffer;
        synchronized (this.lock) {
            // Rethrows any error stored by the decode thread before handing out more work.
            maybeThrowException();
            Assertions.checkState(this.currentInputBuffer == null);
            if (this.availableInputBufferCount == 0) {
                decoderInputBuffer = null;
            } else {
                // Pops the top free buffer: with two buffers, the first call returns index 1 and
                // leaves the count at 1. Null means all buffers are in use.
                decoderInputBuffer = this.availableInputBuffers[--this.availableInputBufferCount];
            }
            this.currentInputBuffer = decoderInputBuffer;
        }
        return decoderInputBuffer;
    }

    public final void queueInputBuffer(DecoderInputBuffer decoderInputBuffer) {
        synchronized (this.lock) {
            maybeThrowException();
            Assertions.checkArgument(decoderInputBuffer == this.currentInputBuffer);
            this.queuedInputBuffers.addLast(decoderInputBuffer);
            // Wakes the thread only if a free output buffer also exists; otherwise
            // onReleaseOutputBuffer wakes it later.
            signalDecodeLoop();
            this.currentInputBuffer = null;
        }
    }

    @Override // media.decoder.Decoder
    public void queueInputBuffer(Object inputBuffer) {
        queueInputBuffer((DecoderInputBuffer) inputBuffer);
    }

    @Override // media.decoder.Decoder
    public final DecoderOutputBuffer dequeueOutputBuffer() {
        synchronized (this.lock) {
            maybeThrowException();
            if (this.queuedOutputBuffers.isEmpty()) {
                return null;
            }
            return (DecoderOutputBuffer) this.queuedOutputBuffers.removeFirst();
        }
    }

    @Override // media.decoder.Decoder
    public final void flush() {
        synchronized (this.lock) {
            // Marks the flush for the decode thread: its next decode gets reset set to true, and
            // output from a decode already running is dropped.
            this.flushed = true;
            this.skippedOutputBuffers = 0;
            // Input buffers held by the caller or queued return to the free pool; each queued
            // output buffer is released through its own release().
            DecoderInputBuffer decoderInputBuffer = this.currentInputBuffer;
            if (decoderInputBuffer != null) {
                releaseInputBuffer(decoderInputBuffer);
                this.currentInputBuffer = null;
            }
            while (!this.queuedInputBuffers.isEmpty()) {
                releaseInputBuffer((DecoderInputBuffer) this.queuedInputBuffers.removeFirst());
            }
            while (!this.queuedOutputBuffers.isEmpty()) {
                ((DecoderOutputBuffer) this.queuedOutputBuffers.removeFirst()).release();
            }
        }
    }

    @Override // media.decoder.Decoder
    public void release() {
        synchronized (this.lock) {
            // The decode thread checks released after waking and exits; join waits for it, and an
            // interrupt during the wait is restored on this thread.
            this.released = true;
            this.lock.notify();
        }
        try {
            this.decodeThread.join();
        } catch (InterruptedException unused) {
            Thread.currentThread().interrupt();
        }
    }

    protected final void setInitialInputBufferSize(int i) {
        // Valid only before any input buffer is handed out, so every buffer in the pool gets
        // resized.
        Assertions.checkState(this.availableInputBufferCount == this.availableInputBuffers.length);
        for (DecoderInputBuffer decoderInputBuffer : this.availableInputBuffers) {
            decoderInputBuffer.ensureSpaceForWrite(i);
        }
    }

    protected final boolean isAtOrAfterOutputStart(long timeUs) {
        boolean result;
        synchronized (this.lock) {
            long startTimeUs = this.outputStartTimeUs;
            result = startTimeUs == -9223372036854775807L || timeUs >= startTimeUs;
        }
        return result;
    }

    private boolean hasQueuedInput() {
        // Decoding needs both pending input and a free output buffer; waking the thread on input
        // alone would only make it wait again.
        return !this.queuedInputBuffers.isEmpty() && this.availableOutputBufferCount > 0;
    }

    private void signalDecodeLoop() {
        if (hasQueuedInput()) {
            this.lock.notify();
        }
    }

    // The stored decoder exception is rethrown without being declared.
    private void maybeThrowException() {
        try {
            DecoderException decoderException = this.exception;
            if (decoderException != null) {
                throw decoderException;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private void releaseInputBuffer(DecoderInputBuffer decoderInputBuffer) {
        decoderInputBuffer.clear();
        this.availableInputBuffers[this.availableInputBufferCount++] = decoderInputBuffer;
    }

    private void releaseOutputBuffer(DecoderOutputBuffer decoderOutputBuffer) {
        decoderOutputBuffer.clear();
        this.availableOutputBuffers[this.availableOutputBufferCount++] = decoderOutputBuffer;
    }

    /**
     * Returns a consumed output buffer to the pool and wakes the thread if queued input was
     * waiting for one.
     */
    protected void onReleaseOutputBuffer(DecoderOutputBuffer decoderOutputBuffer) {
        synchronized (this.lock) {
            releaseOutputBuffer(decoderOutputBuffer);
            signalDecodeLoop();
        }
    }

    private boolean decodeNext() throws InterruptedException {
        DecoderOutputBuffer decoderOutputBuffer;
        DecoderInputBuffer decoderInputBuffer;
        boolean wasFlushed;
        synchronized (this.lock) {
            while (!this.released && !hasQueuedInput()) {
                this.lock.wait();
            }
            if (this.released) {
                return false;
            }
            decoderInputBuffer = (DecoderInputBuffer) this.queuedInputBuffers.removeFirst();
            decoderOutputBuffer = this.availableOutputBuffers[--this.availableOutputBufferCount];
            // The flush flag is read and cleared under the lock, so only one decode sees reset as
            // true.
            wasFlushed = this.flushed;
            this.flushed = false;
        }
        // End-of-stream input is not decoded; the output only carries the end-of-stream flag.
        if (decoderInputBuffer.isEndOfStream()) {
            decoderOutputBuffer.addFlag(DecoderInputBuffer.FLAG_END_OF_STREAM);
        } else {
            decoderOutputBuffer.timeUs = decoderInputBuffer.timeUs;
            if (decoderInputBuffer.isFirstSample()) {
                decoderOutputBuffer.addFlag(DecoderInputBuffer.FLAG_FIRST_SAMPLE);
            }
            // Buffers timed before the start are still decoded but marked to be dropped.
            if (!isAtOrAfterOutputStart(decoderInputBuffer.timeUs)) {
                decoderOutputBuffer.shouldBeSkipped = true;
            }
            DecoderException error = null;
            // A RuntimeException or OutOfMemoryError is turned into a DecoderException by the
            // subclass. Either way the error is stored and the loop stops, so the next caller-side
            // call rethrows it.
            try {
                error = decode(decoderInputBuffer, decoderOutputBuffer, wasFlushed);
            } catch (RuntimeException e) {
                error = createUnexpectedDecodeException(e);
            } catch (OutOfMemoryError e2) {
                error = createUnexpectedDecodeException(e2);
            }
            if (error != null) {
                synchronized (this.lock) {
                    this.exception = error;
                }
                return false;
            }
        }
        synchronized (this.lock) {
            // A flush during decode makes this output stale, so it is released instead of queued.
            if (this.flushed) {
                decoderOutputBuffer.release();
            } else if (decoderOutputBuffer.shouldBeSkipped) {
                this.skippedOutputBuffers++;
                decoderOutputBuffer.release();
            } else {
                decoderOutputBuffer.skippedOutputBufferCount = this.skippedOutputBuffers;
                this.skippedOutputBuffers = 0;
                this.queuedOutputBuffers.addLast(decoderOutputBuffer);
            }
            releaseInputBuffer(decoderInputBuffer);
        }
        return true;
    }

    /**
     * Runs until decodeNext returns false on release or a decode error; an interrupt is rethrown
     * unchecked and ends the thread.
     */
    private void decodeLoop() {
        boolean decoded;
        do {
            try {
                decoded = decodeNext();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        } while (decoded);
    }

    /**
     * T is inferred as RuntimeException at the call site, so the compiler accepts the throw while
     * the erased cast lets any Throwable through.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
