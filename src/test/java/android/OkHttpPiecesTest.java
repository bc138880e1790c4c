/*
 * Unit tests, run without any network, for three pieces in this package: Route's value equality
 * and null checks, FrameLogFormatter's frame header lines and its IOException helper, and
 * AbstractSource's end-of-input handling against a StreamCodec. Each test builds its objects
 * directly, using address() for a plain HTTP Address. It checks package-visible fields such as
 * Route.address, codec.state and the formatter's name tables rather than fixed strings.
 */
package android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import javax.net.SocketFactory;
import okhttp3.Address;
import okhttp3.Authenticator;
import okhttp3.ConnectionSpec;
import okhttp3.Dns;
import okhttp3.Protocol;
import okio.Buffer;
import okio.Source;
import okio.Timeout;
import org.junit.Test;

/** OkHttp pieces (Route, FrameLogFormatter, AbstractSource). */
public class OkHttpPiecesTest {

    /**
     * Builds a cleartext HTTP/1.1 Address on port 80 with the system DNS, the default socket
     * factory, the default proxy selector and no TLS parts; the equality test relies on two calls
     * with the same host giving equal Addresses.
     */
    private static Address address(String host) {
        return new Address(host, 80, Dns.SYSTEM, SocketFactory.getDefault(), null, null, null, Authenticator.NONE, null,
                Collections.singletonList(Protocol.HTTP_1_1), Collections.singletonList(ConnectionSpec.CLEARTEXT),
                ProxySelector.getDefault());
    }

    @Test
    public void routeEqualsOnAllThreePartsAndNamesItsSocketAddress() {
        // createUnresolved does no DNS lookup, so the test stays offline, and two unresolved
        // addresses with the same host and port are equal.
        InetSocketAddress socket = InetSocketAddress.createUnresolved("example.com", 80);
        Route route = new Route(address("example.com"), Proxy.NO_PROXY, socket);
        Route same = new Route(address("example.com"), Proxy.NO_PROXY, InetSocketAddress.createUnresolved("example.com", 80));
        assertEquals(route, same);
        assertEquals(route.hashCode(), same.hashCode());
        // Changing only the host, and then only the port, must each break equality, so every part
        // takes part in equals.
        assertNotEquals(route, new Route(address("example.org"), Proxy.NO_PROXY, socket));
        assertNotEquals(route, new Route(route.address, Proxy.NO_PROXY, InetSocketAddress.createUnresolved("example.com", 81)));
        // A Route must never equal its own socket address.
        assertNotEquals(route, socket);
        assertTrue(route.toString().contains(socket.toString()));

        Set<String> messages = new HashSet<>();
        // Each row nulls exactly one constructor argument, in turn the address, the proxy and the
        // socket.
        Object[][] missing = {{null, Proxy.NO_PROXY, socket}, {route.address, null, socket}, {route.address, Proxy.NO_PROXY, null}};
        for (Object[] parts : missing) {
            try {
                new Route((Address) parts[0], (Proxy) parts[1], (InetSocketAddress) parts[2]);
                fail();
            } catch (NullPointerException e) {
                messages.add(e.getMessage());
            }
        }
        // Three distinct messages mean each null argument is reported with its own text, not one
        // shared message.
        assertEquals(3, messages.size());
    }

    @Test
    public void frameHeaderLineNamesTypeAndFlags() {
        // Type 1 and flags 0x4 must appear as the names that the formatter's two tables hold at
        // those indexes.
        String line = FrameLogFormatter.formatFrameHeader(true, 3, 100, (byte) 1, (byte) 0x4);
        assertTrue(line.contains(FrameLogFormatter.frameTypeNames[1]));
        assertTrue(line.contains(FrameLogFormatter.flagNames[0x4]));
        // Flipping only the leading boolean must change the line.
        assertNotEquals(line, FrameLogFormatter.formatFrameHeader(false, 3, 100, (byte) 1, (byte) 0x4));
        // SETTINGS-like types (2, 3, 7, 8) print their flags in binary, zero-padded.
        assertTrue(FrameLogFormatter.formatFrameHeader(true, 3, 100, (byte) 2, (byte) 5).contains(FrameLogFormatter.binaryStrings[5]));
        // Entry 5 is 101 with leading zeros.
        assertTrue(FrameLogFormatter.binaryStrings[5].matches("0+101"));
        // A combined flag name is the two single names joined by one separator character, so the
        // entry for 0x5 is one longer than those for 0x1 and 0x4 together.
        assertEquals(1 + FrameLogFormatter.flagNames[0x1].length() + FrameLogFormatter.flagNames[0x4].length(),
                FrameLogFormatter.flagNames[0x5].length());
    }

    @Test
    public void ioExceptionThrowsTheCheckedExceptionFormatted() {
        try {
            // ioException throws rather than returns, and fills %d with 7 in the message.
            FrameLogFormatter.ioException("stream %d closed", 7);
            fail();
        } catch (Exception e) {
            // Catching Exception and then checking the type shows that a checked IOException is
            // thrown.
            assertTrue(e instanceof IOException);
            assertEquals("stream 7 closed", e.getMessage());
        }
    }

    @Test
    public void endOfInputFinishesOnlyFromTheReadingState() {
        // A 5-second timeout gives a non-zero value, which the test later sees cleared to 0.
        Timeout sourceTimeout = new Timeout().timeout(5, TimeUnit.SECONDS);
        // The raw source always reports end of stream; only its timeout matters here.
        Source raw = new Source() {
            @Override public long read(Buffer sink, long byteCount) { return -1; }
            @Override public Timeout timeout() { return sourceTimeout; }
            @Override public void close() { }
        };
        List<Boolean> finished = new ArrayList<>();
        // The callback records the noNewStreams flag each time it is invoked.
        StreamCodec codec = new StreamCodec(raw, (noNewStreams, c) -> finished.add(noNewStreams));
        AbstractSource body = new AbstractSource(codec, null) {
            @Override public long read(Buffer sink, long byteCount) { return -1; }
            @Override public void close() { }
        };
        // Until end of input, the body's timeout wrapper delegates to the raw source's Timeout.
        assertSame(sourceTimeout, body.timeout.delegate());

        // State 4 is refused: endOfInput must throw, put the state at the end of its message and
        // leave the callback uncalled.
        codec.state = 4;
        try {
            body.endOfInput(true);
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().endsWith("4"));
        }
        assertTrue(finished.isEmpty());

        // From state 5, endOfInput moves the codec to 6 and calls the callback once, which records
        // false. It also detaches the timeout, so the wrapper now delegates to Timeout.NONE and
        // the raw source's Timeout is cleared to 0.
        codec.state = 5;
        body.endOfInput(true);
        assertEquals(6, codec.state);
        assertEquals(Collections.singletonList(false), finished);
        assertSame(Timeout.NONE, body.timeout.delegate());
        assertEquals(0, sourceTimeout.timeoutNanos());

        // Now in state 6, a second call neither throws nor calls back again.
        body.endOfInput(false);
        assertEquals(1, finished.size());
    }
}
