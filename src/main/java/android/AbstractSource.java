/*
 * Base class for okio Sources that read from a StreamCodec. It holds the codec, a closed flag, and
 * a ForwardingTimeout over the timeout of the codec's own source. Subclasses supply read. When
 * input ends they call endOfInput, which moves the codec from state 5 to state 6, detaches the
 * timeout and notifies the codec's listener.
 */
package android;

import okio.ForwardingTimeout;
import okio.Source;
import okio.Timeout;

public abstract class AbstractSource implements Source
{

    private static short[] encryptedStrings = {4418, 4421, 4432, 4421, 4436, 4363, 4369};

    private static String decryptString(final int start, final int end, final int t) {
        char[] chars = new char[end-start];
        for(int i=0; i<end-start; i++) {
            chars[i] = (char)(encryptedStrings[start+i] ^ t);
        }
        return new String(chars);
    }

    public boolean closed;
    public final ForwardingTimeout timeout;
    public final StreamCodec connection;

    public AbstractSource(final StreamCodec connection, final Placeholder placeholder) {
        this.connection = connection;
        // Wrapping the codec source's timeout in a ForwardingTimeout lets endOfInput later hand it
        // back through connection.detachTimeout.
        this.timeout = new ForwardingTimeout(this.connection.source.timeout());
    }

    public final void endOfInput(final boolean reuseConnection) {
        final StreamCodec connection = this.connection;
        final int state = connection.state;
        // State 6 means input has already ended, so repeated calls return without touching the
        // timeout or listener again.
        if (state == 6) {
            return;
        }
        if (state != 5) {
            // Any state other than 5 or 6 is rejected, and the message ends with the current state
            // number.
            throw new IllegalStateException(StringBuilders.newBuilder(decryptString(0,7,0x1131)).append(this.connection.state).toString());
        }
        connection.detachTimeout(this.timeout);
        // The codec is marked 6 before the listener runs.
        this.connection.state = 6;
        final StreamListener listener = this.connection.listener;
        if (listener != null) {
            // The listener receives the inverse of reuseConnection.
            listener.streamFinished(!reuseConnection, this.connection);
        }
    }

    @Override
    public Timeout timeout() {
        return this.timeout;
    }
}
