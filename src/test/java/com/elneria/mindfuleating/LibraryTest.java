/*
 * Unit tests for the shared library pieces: JSON readers, binding functions, SimpleDecoder,
 * StatsDataSource, SwipeRevealManager with SwipeRevealLayout, and AppHelper's insets, package,
 * product and reminder rules. Small fakes supply the inputs: a decoder that copies one byte and a
 * source that serves ten bytes. The decoder checks poll with short sleeps, because an output may
 * not be ready when the queue call returns.
 */
package com.elneria.mindfuleating;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.JsonReader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.binding.ModelFunction;
import app.binding.ModelResolver;
import app.binding.StringFunction;
import app.insets.AppHelper;
import app.json.*;
import media.decoder.DecoderException;
import media.decoder.DecoderInputBuffer;
import media.decoder.DecoderOutputBuffer;
import media.decoder.SimpleDecoder;
import media.source.DataSource;
import media.source.DataSpec;
import media.source.SnapshotMap;
import media.source.StatsDataSource;
import media.source.StreamDataSource;
import media.source.TransferListener;
import preferences.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static Object read(JsonReaders.JsonReaderAdapter adapter, String json) throws IOException {
        JsonReader reader = new JsonReader(new java.io.StringReader(json));
        // Lenient mode lets a bare top-level value such as true or 7 be read, which a strict
        // JsonReader rejects.
        reader.setLenient(true);
        return adapter.read(reader);
    }

    @Test
    public void jsonReadersReadTheirValues() throws IOException {
        assertEquals(true, read(new BooleanReader(), "true"));
        assertEquals(1.5, read(new DoubleReader(), "1.5"));
        assertEquals(7, read(new IntReader(), "7"));
        assertEquals(1L << 40, read(new LongReader(), "1099511627776"));
        assertEquals("a", read(new app.json.StringReader(), "\"a\""));
        assertNull(read(new NullableReader(), "null"));
        assertEquals(Arrays.asList(1L, "x", Arrays.asList(2.5)), read(new ListReader(), "[1, \"x\", [2.5]]"));
        Map<?, ?> map = (Map<?, ?>) read(new MapReader(), "{\"a\": {\"b\": null}, \"c\": [true]}");
        assertEquals(Collections.singletonMap("b", null), map.get("a"));
        assertEquals(Arrays.asList(true), map.get("c"));
        // ObjectReader returns for an object the same map MapReader does.
        assertEquals(map, read(new ObjectReader(), "{\"a\": {\"b\": null}, \"c\": [true]}"));
        assertThrows(IllegalStateException.class, () -> read(new IntReader(), "true"));
        assertThrows(IllegalStateException.class, () -> read(new ListReader(), "{}"));
    }

    @Test
    public void bindingFunctionsResolveModels() {
        ModelResolver resolver = new ModelResolver(Collections.singletonMap("user", "Ann"));
        assertEquals("Ann", new ModelFunction().invoke(resolver, new ModelResolver.ModelParam("user", "guest")));
        assertEquals("guest", new ModelFunction().invoke(resolver, new ModelResolver.ModelParam("owner", "guest")));
        assertEquals("Bob", new StringFunction().invoke("Bob", new ModelResolver.ModelParam("user", "guest")));
        assertEquals("guest", new StringFunction().invoke("", new ModelResolver.ModelParam("user", "guest")));
        assertThrows(ClassCastException.class, () -> new ModelFunction().invoke("x", null));
    }

    /** Decodes by copying the first input byte; a byte of 9 is a decode error. */
    private static final class ByteDecoder extends SimpleDecoder {
        ByteDecoder() {
            // Two input and two output slots; inputs start with 4-byte buffers, enough for the
            // single byte written at index 0.
            super(new DecoderInputBuffer[2], new DecoderOutputBuffer[2]);
            setInitialInputBufferSize(4);
        }

        @Override
        protected DecoderInputBuffer createInputBuffer() {
            return new DecoderInputBuffer();
        }

        @Override
        protected DecoderOutputBuffer createOutputBuffer() {
            return new DecoderOutputBuffer(this);
        }

        @Override
        protected DecoderException createUnexpectedDecodeException(Throwable th) {
            return new DecoderException("unexpected", th);
        }

        @Override
        protected DecoderException decode(DecoderInputBuffer input, DecoderOutputBuffer output, boolean reset) {
            // The absolute get reads index 0 whatever the buffer's position.
            byte value = input.data.get(0);
            // decode reports failure by returning the exception, and the caller meets it later
            // from dequeueOutputBuffer.
            if (value == 9) return new DecoderException("bad sample");
            output.data = java.nio.ByteBuffer.wrap(new byte[]{value});
            return null;
        }
    }

    /**
     * Writes with an absolute put, so the buffer's position stays at 0.
     */
    private static void queue(SimpleDecoder decoder, int value, long timeUs, int flags) throws DecoderException {
        DecoderInputBuffer input = decoder.dequeueInputBuffer();
        input.data.put(0, (byte) value);
        input.timeUs = timeUs;
        input.flags = flags;
        decoder.queueInputBuffer(input);
    }

    /**
     * Polls up to 200 times, 5 ms apart, which is about a second, before giving up.
     */
    private static DecoderOutputBuffer output(SimpleDecoder decoder) throws Exception {
        for (int i = 0; i < 200; i++) {
            DecoderOutputBuffer output = decoder.dequeueOutputBuffer();
            if (output != null) return output;
            Thread.sleep(5);
        }
        throw new AssertionError("no output");
    }

    @Test
    public void decoderDecodesSkipsAndFlushes() throws Exception {
        ByteDecoder decoder = new ByteDecoder();
        decoder.setOutputStartTimeUs(1000);
        queue(decoder, 1, 500, DecoderInputBuffer.FLAG_FIRST_SAMPLE);
        queue(decoder, 2, 999, 0);
        Thread.sleep(50);
        // Skipped buffers never come out, so after 50 ms nothing is ready yet.
        assertNull(decoder.dequeueOutputBuffer());
        queue(decoder, 3, 1000, 0);
        DecoderOutputBuffer kept = output(decoder);
        assertEquals(3, kept.data.get(0));
        assertEquals(1000, kept.timeUs);
        assertEquals(2, kept.skippedOutputBufferCount);
        kept.release();
        // An end-of-stream input yields an output that carries only that flag.
        queue(decoder, 0, 2000, DecoderInputBuffer.FLAG_END_OF_STREAM);
        DecoderOutputBuffer end = output(decoder);
        assertEquals(DecoderInputBuffer.FLAG_END_OF_STREAM, end.flags);
        end.release();
        assertNotNull(decoder.dequeueInputBuffer());
        decoder.flush();
        // assertThrows passes as soon as either dequeue throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> {
            decoder.dequeueInputBuffer();
            decoder.dequeueInputBuffer();
        });
        decoder.flush();
        // A byte of 9 makes decode return an error, which dequeueOutputBuffer then throws with the
        // message unchanged.
        queue(decoder, 9, 3000, 0);
        Thread.sleep(100);
        DecoderException error = assertThrows(DecoderException.class, () -> decoder.dequeueOutputBuffer());
        assertEquals("bad sample", error.getMessage());
        decoder.release();
    }

    /** A caller's source: 10 bytes, read 4 at a time, with a redirect and a header. */
    private static final class FakeSource implements DataSource {
        int left;
        Uri uri;
        boolean failOpen;
        TransferListener listener;

        @Override
        public long open(DataSpec dataSpec) throws StreamDataSource.DataSourceException {
            // failOpen lets the test make open throw.
            if (failOpen) throw new StreamDataSource.DataSourceException("refused");
            left = 10;
            // getUri then reports a Uri different from the one requested.
            uri = Uri.parse(dataSpec.uri + "/final");
            return left;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) {
            // Once all ten bytes are served it returns -1; reads of 4 return 4, 4, 2, then -1.
            if (left == 0) return -1;
            int n = Math.min(length, left);
            left -= n;
            return n;
        }

        @Override
        public void close() {
            uri = null;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public Map getResponseHeaders() {
            // Headers exist only while a Uri is set, so a closed or failed source reports an empty
            // map.
            return uri == null ? Collections.emptyMap() : Collections.singletonMap("Server", Arrays.asList("test"));
        }

        @Override
        public void addTransferListener(TransferListener transferListener) {
            listener = transferListener;
        }
    }

    @Test
    public void statsDataSourceCountsAndRemembers() throws IOException {
        FakeSource upstream = new FakeSource();
        StatsDataSource source = new StatsDataSource(upstream);
        assertEquals(Uri.EMPTY, source.getLastOpenedUri());
        assertEquals(10, source.open(new DataSpec(Uri.parse("https://a.example/x"))));
        byte[] buffer = new byte[4];
        while (source.read(buffer, 0, 4) != -1) { }
        assertEquals(10, source.getBytesTransferred());
        assertEquals(Uri.parse("https://a.example/x/final"), source.getLastOpenedUri());
        assertEquals(Collections.singletonMap("Server", Arrays.asList("test")), source.getLastResponseHeaders());
        source.close();
        source.open(new DataSpec(Uri.parse("https://b.example/y")));
        source.read(buffer, 0, 4);
        assertEquals(14, source.getBytesTransferred());
        upstream.failOpen = true;
        // Clearing the Uri makes the fake report empty headers after the failed open.
        upstream.uri = null;
        assertThrows(StreamDataSource.DataSourceException.class, () -> source.open(new DataSpec(Uri.parse("https://c.example/z"))));
        assertEquals(Uri.parse("https://c.example/z"), source.getLastOpenedUri());
        assertEquals(Collections.emptyMap(), source.getLastResponseHeaders());
        TransferListener listener = new TransferListener() { };
        source.addTransferListener(listener);
        // addTransferListener passes the same listener straight to the upstream source.
        assertSame(listener, upstream.listener);
        assertThrows(NullPointerException.class, () -> new StatsDataSource(null));
        SnapshotMap snapshot = new SnapshotMap();
        // Two snapshot calls with no change in between return the same map instance, and that map
        // rejects put.
        assertSame(snapshot.snapshot(), snapshot.snapshot());
        assertThrows(UnsupportedOperationException.class, () -> snapshot.snapshot().put("a", "b"));
    }

    /**
     * Back view 100 wide and front view 300 wide, so the reveal width is 100 and open puts the
     * front at -100.
     */
    private SwipeRevealLayout swipeLayout() {
        SwipeRevealLayout layout = new SwipeRevealLayout(context);
        layout.addView(new View(context), new FrameLayout.LayoutParams(100, 50));
        layout.addView(new View(context), new FrameLayout.LayoutParams(300, 50));
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 300, 50);
        return layout;
    }

    @Test
    public void swipeManagerKeepsStatesPerKey() {
        SwipeRevealManager manager = new SwipeRevealManager();
        SwipeRevealLayout first = swipeLayout();
        SwipeRevealLayout second = swipeLayout();
        manager.bindLayout(first, "a");
        manager.bindLayout(second, "b");
        manager.setOpened("a");
        Host.idleFor(500);
        assertEquals(-100, first.getChildAt(1).getTranslationX(), 0.1);
        manager.setKeepOpen(true);
        second.open(false);
        Host.idleFor(500);
        assertEquals(0, first.getChildAt(1).getTranslationX(), 0.1);
        manager.bindLayout(first, "b");
        // Rebinding first to key b applies b's open state at once, with no animation to wait for.
        assertEquals(-100, first.getChildAt(1).getTranslationX(), 0.1);
        manager.setClosed("c");
        manager.bindLayout(second, "c");
        // setClosed on a key that no layout is bound to is kept and applied when a layout binds to
        // it.
        assertEquals(0, second.getChildAt(1).getTranslationX(), 0.1);
        manager.lockLayouts("c");
        // A locked layout refuses ACTION_DOWN, so onTouchEvent returns false.
        assertFalse(second.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    @Test
    public void insetsMarginsStartFromTheLayoutMargin() {
        View view = new View(context);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(10, 10);
        params.topMargin = 16;
        view.setLayoutParams(params);
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 30)).build();
        assertSame(WindowInsetsCompat.CONSUMED, AppHelper.applyTopMargin(view, insets));
        AppHelper.applyTopMargin(view, insets);
        assertEquals(40, params.topMargin);
        AppHelper.applyBottomMargin(view, insets);
        AppHelper.applyBottomMargin(view, insets);
        assertEquals(30, params.bottomMargin);
    }

    @Test
    public void helperRules() {
        assertTrue(AppHelper.isPackageListed("a,mindfuleating"));
        assertFalse(AppHelper.isPackageListed("a, mindfuleating"));
        assertFalse(AppHelper.isPackageListed(null));
        assertEquals(PrefKeys.rainAudioFile, AppHelper.mapProductKey("RAIN"));
        assertEquals(PrefKeys.lettingGoAudioFile, AppHelper.mapProductKey(AppStrings.lettingGoTitle));
        assertEquals(PrefKeys.pureEmbraceAudioFile, AppHelper.mapProductKey("Unknown"));
        assertEquals(AppStrings.eightHoursLabel, AppHelper.getOptionLabel(8));
        assertEquals("", AppHelper.getOptionLabel(0));
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).get();
        assertFalse(AppHelper.isPackageInstalled(activity, "com.whatsapp"));
        assertFalse(AppHelper.isPackageInstalled(null, "com.whatsapp"));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        shadowOf(context.getPackageManager()).installPackage(info);
        // isPackageInstalled is false for a null activity and becomes true once the shadow package
        // manager lists the package.
        assertTrue(AppHelper.isPackageInstalled(activity, "com.whatsapp"));
    }

    @Test
    public void reminderIsDueUntilAChoiceAndAgainWhenItsDatePassed() {
        SharedPreferences prefs = PrefsHelper.get(context);
        assertTrue(AppHelper.isReminderDue(context));
        AppHelper.saveDismissDate(context, PrefKeys.noThanksKey);
        assertFalse(AppHelper.isReminderDue(context));
        prefs.edit().putString(PrefKeys.noThanksKey, "01-01-2020").apply();
        assertTrue(AppHelper.isReminderDue(context));
        prefs.edit().putString(PrefKeys.noThanksKey, "not a date").apply();
        assertFalse(AppHelper.isReminderDue(context));
        AppHelper.saveDismissDate(context, "other");
        assertEquals("not a date", prefs.getString(PrefKeys.noThanksKey, null));
        assertNull(prefs.getString("other", null));
    }
}
