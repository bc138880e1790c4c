/*
 * Tests the small call-through helpers and CallbackRegistry under Robolectric, so that Handler and
 * Looper work. One test walks each helper in turn against real JDK, JSON and Android objects,
 * including a framed, encrypted round trip through byte streams. The other fills a registry with
 * entries backed by Disposables and checks closeAll.
 */
package android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import arm.CallbackEntry;
import com.google.gson.stream.JsonToken;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The guarded call helpers and CallbackRegistry. */
@RunWith(RobolectricTestRunner.class)
public class CallHelpersTest {

    @Test
    public void eachGuardedHelperMakesItsCall() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        AtomicBoolean ran = new AtomicBoolean();
        CipherHelper.executeTask(executor, (Runnable) () -> ran.set(true));
        // Calling shutdown and then awaitTermination guarantees the submitted task has finished
        // before ran is read.
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        assertTrue(ran.get());

        // A 16-byte AES key; the test needs only that the encryption here and the decryption
        // inside readEncrypted use the same key.
        SecretKeySpec key = new SecretKeySpec(new byte[16], "AES");
        Cipher aes = CipherHelper.getCipher("AES/ECB/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, key);
        byte[] sealed = aes.doFinal("reply".getBytes());
        AtomicInteger closes = new AtomicInteger();
        // Counts close calls on the sink, so the test can tell that closeStream closed the
        // underlying stream exactly once.
        ByteArrayOutputStream wire = new ByteArrayOutputStream() {
            @Override public void close() { closes.incrementAndGet(); }
        };
        DataOutputStream out = new DataOutputStream(wire);
        // Frame layout: a length int, then the ciphertext, then an unrelated int 42. Reading 42
        // afterwards shows that the frame read consumed exactly its own bytes.
        out.writeInt(sealed.length);
        out.write(sealed);
        out.writeInt(42);
        StreamUtil2.closeStream(out);
        assertEquals(1, closes.get());

        // The source shares the closes counter; after the output's one close, the count must reach
        // 2 once closeReader closes the input.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(wire.toByteArray()) {
            @Override public void close() { closes.incrementAndGet(); }
        });
        List<String> replies = new ArrayList<>();
        // readEncrypted must read the length and the ciphertext, decrypt with the SecureLink
        // cipher and pass the target type with the plaintext to the ByteTarget, which records the
        // single entry String:reply.
        CipherHelper.readEncrypted(new SecureLink("AES/ECB/PKCS5Padding", key),
                (ByteTarget) (type, data) -> replies.add(type.getSimpleName() + ":" + new String(data)), in, String.class);
        assertEquals(Arrays.asList("String:reply"), replies);
        assertEquals(42, StreamUtil2.readIntValue(in));
        PublicKeyLoader.closeReader(in);
        assertEquals(2, closes.get());

        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // Each loader below must rebuild a key whose encoded form equals the encoding of the
        // generated one.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        KeyFactory rsa = KeyFactory.getInstance("RSA");
        assertArrayEquals(pair.getPublic().getEncoded(),
                PublicKeyLoader.generatePublic(rsa, new X509EncodedKeySpec(pair.getPublic().getEncoded())).getEncoded());
        assertArrayEquals(pair.getPrivate().getEncoded(),
                KeyHelper2.generatePrivate(rsa, new PKCS8EncodedKeySpec(pair.getPrivate().getEncoded())).getEncoded());

        HashMap<String, Integer> map = new HashMap<>();
        // put returns the previous value, as Map.put does: null for a new key, then 1 when that
        // value is overwritten with 2.
        assertNull(KeyHelper2.put(map, "a", 1));
        assertEquals(1, KeyHelper2.put(map, "a", 2));
        assertEquals(Integer.valueOf(2), map.get("a"));
        assertEquals("x", IteratorUtil.nextItem(Arrays.asList("x", "y").iterator()));
        assertArrayEquals("abc".getBytes(), JsonUtil.toBytes("abc"));
        JSONObject json = new JSONObject();
        assertSame(json, JsonUtil.putJson(json, "k", 5));
        assertEquals(5, json.getInt("k"));
        assertEquals(JsonToken.END_DOCUMENT, JsonUtil.endToken());

        AtomicBoolean posted = new AtomicBoolean();
        // Robolectric's main looper holds posted work until idle runs it, so posted is checked
        // only after idle.
        assertTrue(JsonUtil.postRunnable(new Handler(Looper.getMainLooper()), (Runnable) () -> posted.set(true)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(posted.get());
        assertSame(Looper.getMainLooper(), KeyHelper.mainLooper());

        Exception target = new Exception("target");
        Exception cause = new Exception("cause");
        // The helper attaches cause to target as a suppressed exception, shown by getSuppressed
        // holding exactly that one.
        ThrowableUtil.addSuppressed(target, cause);
        assertArrayEquals(new Throwable[] {cause}, target.getSuppressed());
    }

    @Test
    public void closeAllDisposesEveryEntryAndEmptiesTheRegistry() {
        CallbackRegistry registry = new CallbackRegistry();
        Disposable first = Disposables.empty();
        Disposable second = Disposables.empty();
        // The entries go straight into the registry's public callbacks map, with no registration
        // method involved.
        registry.callbacks.put("first", entry(first));
        registry.callbacks.put("second", entry(second));
        registry.closeAll();
        assertTrue(first.isDisposed());
        assertTrue(second.isDisposed());
        assertTrue(registry.callbacks.isEmpty());
    }

    /**
     * Wraps a Disposable as a CallbackEntry, so disposing the entry disposes the Disposable the
     * test checks.
     */
    private static CallbackEntry entry(Disposable disposable) {
        return new CallbackEntry() {
            @Override public void dispose() { disposable.dispose(); }
            @Override public boolean isDisposed() { return disposable.isDisposed(); }
        };
    }
}
