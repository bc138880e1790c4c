/*
 * Robolectric tests for a stream loader and its fetcher, and for a Gson TypeAdapterFactory that
 * pairs a primitive with its boxed class. They also cover the Utils checks, a pass-through
 * DrawableDecoder and TransformOptions. Each test builds its piece directly and checks the results
 * against worked values.
 */
package android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.model.Model;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Glide pieces (fetcher and loader, DrawableDecoder, Utils, TransformOptions) and ModelEncoderPair. */
@RunWith(RobolectricTestRunner.class)
public class GlideGsonPiecesTest {

    @Test
    @SuppressWarnings("unchecked")
    public void fetcherRereadsTheStreamFromTheStartUntilReleased() throws IOException {
        Loader<InputStream> loader = new InputStreamLoader(new LruArrayPool());
        assertEquals(InputStream.class, loader.getDataClass());
        DataFetcher<InputStream> fetcher = loader.buildFetcher(new ByteArrayInputStream("hello".getBytes()));
        InputStream in = fetcher.loadData();
        assertEquals('h', in.read());
        assertEquals('e', in.read());
        byte[] all = new byte[5];
        // A second loadData starts again at the first byte even though two bytes were already
        // read, so all five bytes of hello come back.
        assertEquals(5, fetcher.loadData().read(all));
        assertEquals("hello", new String(all));

        // After cleanup, reading the fetcher's stream throws IOException.
        fetcher.cleanup();
        try {
            fetcher.loadData().read();
            fail();
        } catch (IOException expected) {
        }
        try {
            // buildFetcher casts its model to a stream, so a String model fails with
            // ClassCastException.
            loader.buildFetcher("not a stream");
            fail();
        } catch (ClassCastException expected) {
        }
    }

    @Test
    public void modelEncoderPairServesItsAdapterForThePrimitiveAndTheBoxedClass() {
        TypeAdapter<Integer> tagged = new TypeAdapter<Integer>() {
            @Override public void write(JsonWriter out, Integer value) throws IOException { out.value("n" + value); }
            @Override public Integer read(JsonReader in) throws IOException { return Integer.valueOf(in.nextString().substring(1)); }
        };
        // The factory answers for int and for Integer with the same adapter. The adapter writes n
        // followed by the number and reads by dropping the first character.
        ModelEncoderPair factory = new ModelEncoderPair(int.class, Integer.class, tagged);
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(factory).create();
        assertEquals("\"n7\"", gson.toJson(7));
        // Parsing as int.class shows that the primitive type is matched as well as the boxed one.
        assertEquals(Integer.valueOf(7), gson.fromJson("\"n7\"", int.class));
        assertEquals(Integer.valueOf(8), gson.fromJson("\"n8\"", Integer.class));
        // Any other type, even the supertype Number, gets null, which lets Gson fall back to its
        // own adapters.
        assertNull(factory.create(gson, TypeToken.get(long.class)));
        assertNull(factory.create(gson, TypeToken.get(Number.class)));
        assertTrue(factory.toString().contains(Integer.class.getName()));
    }

    @Test
    public void utilsChecksThreadsSizesDimensionsEqualityAndHex() throws InterruptedException {
        // Robolectric runs the test on its main thread, so the check passes here and fails on the
        // worker thread below.
        assertTrue(Utils.isOnMainThread());
        Utils.assertMainThread();
        AtomicBoolean threw = new AtomicBoolean();
        Thread worker = new Thread(() -> {
            try {
                Utils.assertMainThread();
            } catch (IllegalArgumentException e) {
                threw.set(true);
            }
        });
        worker.start();
        worker.join();
        assertTrue(threw.get());

        // 100 by 50 pixels at 4 bytes each is 20000. A null config is also sized at 4 bytes,
        // ALPHA_8 at 1 byte (5000), RGB_565 at 2 bytes (10000) and RGBA_F16 at 8 bytes (40000).
        assertEquals(20000, Utils.getBitmapByteSize(100, 50, Bitmap.Config.ARGB_8888));
        assertEquals(20000, Utils.getBitmapByteSize(100, 50, null));
        assertEquals(5000, Utils.getBitmapByteSize(100, 50, Bitmap.Config.ALPHA_8));
        assertEquals(10000, Utils.getBitmapByteSize(100, 50, Bitmap.Config.RGB_565));
        assertEquals(40000, Utils.getBitmapByteSize(100, 50, Bitmap.Config.RGBA_F16));
        // Integer.MIN_VALUE is accepted as a dimension, while zero and other negative values are
        // rejected.
        assertTrue(Utils.areDimensionsValid(Integer.MIN_VALUE, 1));
        assertFalse(Utils.areDimensionsValid(0, 1));
        assertFalse(Utils.areDimensionsValid(1, -1));

        Model anything = other -> true;
        // When the first argument is a Model, its own comparison decides, and here it always
        // returns true. With a String first, String.equals rejects the Model.
        assertTrue(Utils.areEqual(anything, "x"));
        assertFalse(Utils.areEqual("x", anything));
        assertTrue(Utils.areEqual(null, null));
        assertFalse(Utils.equalsNullSafe(null, "x"));
        assertEquals(Arrays.asList("a", "b"), Utils.getNonNullList(Arrays.asList("a", null, "b")));

        byte[] digest = new byte[32];
        for (int i = 0; i < digest.length; i++) {
            digest[i] = (byte) (i * 37 - 128);
        }
        // The 32 bytes span signed values, and the result must match the JDK's hex encoding,
        // ignoring case.
        String hex = Utils.bytesToHex(digest);
        assertTrue(java.util.HexFormat.of().formatHex(digest).equalsIgnoreCase(hex));
    }

    @Test
    public void drawableDecoderHandsTheDrawableOnAndTransformOptionsApplies() {
        ColorDrawable drawable = new ColorDrawable(0xFF00FF00);
        DrawableDecoder decoder = new DrawableDecoder();
        assertTrue(decoder.handles(drawable, null));
        // decode returns a resource holding the very same drawable rather than a copy, and returns
        // null for a null source.
        assertSame(drawable, decoder.decode(drawable, 10, 10, null).get());
        assertNull(decoder.decode(null, 10, 10, null));

        // TransformOptions takes the override width and height set on the RequestOptions.
        TransformOptions options = TransformOptions.createFor(new RequestOptions().override(10, 20));
        assertEquals(10, options.getOverrideWidth());
        assertEquals(20, options.getOverrideHeight());
    }
}
